/*
 * Holds several unrelated helper roles in one class, and the meaning of the untyped slots source,
 * extra and target and of flag depends on which constructor or factory filled them. One role
 * registers and unregisters a network callback. Another wraps an output and reuses one m5 per id
 * for type-3 requests. A third reads format and version bits from a QR BitGrid, caches them and
 * unmasks the grid. Others act as a file-cache editor, as reference counters for table ids that
 * report state changes, and as a logging and auto-init helper. Calling a method whose role does
 * not match how the object was built fails on a cast.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.BaseBundle;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.internal.ads.as0;
import com.google.android.gms.internal.ads.do0;
import com.google.android.gms.internal.ads.fg1;
import com.google.android.gms.internal.ads.gg1;
import com.google.android.gms.internal.ads.i30;
import com.google.android.gms.internal.ads.il_2;
import com.google.android.gms.internal.ads.j51;
import com.google.android.gms.internal.ads.j5_2;
import com.google.android.gms.internal.ads.jl_2;
import com.google.android.gms.internal.ads.k1_2;
import com.google.android.gms.internal.ads.kg1;
import com.google.android.gms.internal.ads.l8_2;
import com.google.android.gms.internal.ads.m5;
import com.google.android.gms.internal.ads.n40;
import com.google.android.gms.internal.ads.ng1;
import com.google.android.gms.internal.ads.ps0;
import com.google.android.gms.internal.ads.q1_2;
import com.google.android.gms.internal.ads.qg1;
import com.google.android.gms.internal.ads.sq0;
import com.google.android.gms.internal.ads.t90;
import com.google.android.gms.internal.ads.tr0;
import com.google.android.gms.internal.ads.yr0;
import com.google.android.gms.internal.ads.z0_2;
import com.google.android.gms.internal.ads.z8_2;
import com.google.android.gms.internal.ads.z9_2;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.concurrent.Executor;

import app.core2.PendingTask;
import async.TaskSource;
import common.EventHandler;
import components.EventBus;
import diskcache.CacheEntry;
import diskcache.FileCache;
import events.Subscriber;
import platform.AppInstance;
import qrcode.BitGrid;
import qrcode.FormatInfo;
import qrcode.MaskPatterns;
import qrcode.QrVersion;
import qrcode.ReadException;
import runtime.NullChecks;

public final class ConnectivityMonitor implements com.bumptech.glide.manager.p_2, z0_2, ng1 {
    /**
     * The BitGrid for the QR readers, the CacheEntry for an editor, long[] use counts for tables,
     * the Context for logging, the Subscriber for ensureInitialized, or the wrapped z0_2 output.
     */
    public Object source;
    /**
     * The cached QrVersion, the editor's per-value written flags, last-seen active states per
     * table, the logging Executor, the read auto-init Boolean, or a listener.
     */
    public Object extra;
    /**
     * The cached FormatInfo, the owning FileCache, per-table change codes, the Task that log work
     * chains on, the FirebaseMessaging instance, or the SparseArray of wrappers.
     */
    public Object target;
    /**
     * Transposes appendBit reads, marks pending table changes, records that ensureInitialized ran,
     * enables log building, or records that h() served a non-type-3 request.
     */
    public boolean flag;
    /**
     * Static, so every instance writes the same value into each log record built by
     * buildAndSendLog.
     */
    public static volatile int sourceId = 1;

    /**
     * Precondition for a() and b(): extra must be set to a jl_2 first, and target must also be a
     * glide r callback, because both methods cast these slots.
     */
    public ConnectivityMonitor(z8_2 target) {
        flag = false;
        source = null;
        extra = null;
        this.target = target;
    }

    @Override
    public boolean a() {
        jl_2 provider = (jl_2) extra;
        // Sampled before registering, so flag reflects connectivity at registration time even if
        // registration then fails.
        flag = ((ConnectivityManager) provider.get()).getActiveNetwork() != null;
        try {
            ((ConnectivityManager) provider.get()).registerDefaultNetworkCallback((com.bumptech.glide.manager.r) target);
            return true;
        } catch (RuntimeException e) {
            // Level 5 is Log.WARN, so the warning is logged only when that tag allows warnings;
            // the return value still reports the failure.
            if (Log.isLoggable("ConnectivityMonitor", 5)) {
                Log.w("ConnectivityMonitor", "Failed to register callback", e);
            }
            return false;
        }
    }

    @Override
    public void b() {
        ((ConnectivityManager) ((jl_2) extra).get()).unregisterNetworkCallback((com.bumptech.glide.manager.r) target);
    }

    // Shifts one module into bits; the coordinates are swapped when flag is set.
    public int appendBit(int x, int y, int bits) {
        BitGrid matrix = (BitGrid) source;
        boolean set = flag ? matrix.get(y, x) : matrix.get(x, y);
        // Shifts left and sets the low bit for a set module, so the first module read ends up most
        // significant: set, clear, set from 0 gives 0b101 = 5.
        return set ? bits << 1 | 1 : bits << 1;
    }

    @Override
    public void d() {
        ((z0_2) source).d();
        // flag is set by h() when a non-type-3 request passed through, and only then is field i
        // set on every cached wrapper.
        if (flag) {
            for (int i = 0; i < ((SparseArray) target).size(); i++) {
                ((m5) ((SparseArray) target).valueAt(i)).i = true;
            }
        }
    }

    @Override
    public ps0 e(int index, il_2 group, int[] arr) {

        fg1 selector = new fg1((qg1) source, (kg1) extra);
        int size = ((int[]) target)[index];
        yr0 empty = as0.c;
        do0.g(4, "initialCapacity");
        Object[] objArr = new Object[4];
        int count = 0;


        for (int i = 0; i < group.a; i++) {
            gg1 item = new gg1(index, group, i, (kg1) extra, arr[i], flag, selector);
            int next = count + 1;
            // Grows the array only when the capacity returned by tr0.d exceeds the current length,
            // so the first four items fit without copying.
            int capacity = tr0.d(objArr.length, next);
            if (capacity > objArr.length) {
                objArr = Arrays.copyOf(objArr, capacity);
            }
            objArr[count] = item;
            count = next;
        }
        // count is passed with the array because slots past count may be unused spare capacity.
        return as0.F(count, objArr);
      }

    /**
     * Swaps every pair of mirrored modules by flipping both bits wherever they differ, which
     * transposes the grid: a pair holding 1 and 0 becomes 0 and 1. The loops assume width equals
     * height.
     */
    public void makeSymmetric() {
        BitGrid matrix = (BitGrid) source;
        int i = 0;
        while (i < matrix.width) {
            for (int j = i + 1; j < matrix.height; j++) {
                if (matrix.get(i, j) != matrix.get(j, i)) {
                    int[] bits = matrix.bits;
                    int rowSize = matrix.rowSize;
                    // Words are laid out as row * rowSize + column / 32, with bit column & 31, the
                    // same layout applyMask uses.
                    int first = (i * rowSize) + (j / 32);
                    bits[first] = bits[first] ^ (1 << (j & 31));
                    int second = (i / 32) + (rowSize * j);
                    bits[second] = bits[second] ^ (1 << (i & 31));
                }
            }
            i++;
        }
    }

    public void commit() throws IOException {
        // Hands this editor to FileCache.completeEdit with false as the second argument; the
        // edit's state lives in the cache and its entry.
        FileCache.completeEdit((FileCache) target, this, false);
    }

    @Override
    public q1_2 h(int id, int type) {
        z0_2 output = (z0_2) source;
        // Non-type-3 requests pass straight through but set flag, so the next d() marks all cached
        // wrappers.
        if (type != 3) {
            flag = true;
            return output.h(id, type);
        }

        SparseArray sparseArray = (SparseArray) target;
        m5 acquisition = (m5) sparseArray.get(id);
        if (acquisition != null) {
            return acquisition;
        }
        // The first type-3 request for an id wraps the output's own result with extra, and later
        // requests for that id return the same cached wrapper.
        m5 acquisition2 = new m5(output.h(id, 3), (j5_2) extra);
        sparseArray.put(id, acquisition2);
        return acquisition2;
    }

    @Override
    public void i(k1_2 value) {
        ((z0_2) source).i(value);
    }

    public FormatInfo readFormatInfo() throws ReadException {
        // The result is cached in target, so the grid is read only until a decode succeeds.
        FormatInfo cached = (FormatInfo) target;
        if (cached != null) {
            return cached;
        }
        int secondBits = 0;
        int firstBits = 0;
        // First copy: 15 bits read along index 8, taking 0..5, 7 and 8 on one axis and 7 and 5..0
        // on the other, so index 6 is skipped.
        for (int i = 0; i < 6; i++) {
            firstBits = appendBit(i, 8, firstBits);
        }
        int formatBits = appendBit(8, 7, appendBit(8, 8, appendBit(7, 8, firstBits)));
        for (int j = 5; j >= 0; j--) {
            formatBits = appendBit(8, j, formatBits);
        }
        int dimension = ((BitGrid) source).height;
        // Second copy: 7 bits down from the far edge on one axis, then 8 bits up to the far edge
        // on the other, 15 bits in all.
        int stop = dimension - 7;
        for (int j = dimension - 1; j >= stop; j--) {
            secondBits = appendBit(8, j, secondBits);
        }
        for (int i = dimension - 8; i < dimension; i++) {
            secondBits = appendBit(i, 8, secondBits);
        }
        FormatInfo info = FormatInfo.decode(formatBits, secondBits);
        if (info == null) {
            // retry with the 0x5412 mask removed
            info = FormatInfo.decode(formatBits ^ 0x5412, secondBits ^ 0x5412);
        }
        // Storing null on failure leaves the cache empty, so a later call decodes again before
        // throwing again.
        target = info;
        if (info == null) {
            throw ReadException.getInstance();
        }
        return info;
    }

    public QrVersion readVersionInfo() throws ReadException {
        QrVersion cached = (QrVersion) extra;
        if (cached != null) {
            return cached;
        }
        int dimension = ((BitGrid) source).height;
        // Dimension equals 17 + 4 × version: 41 gives 6 and is returned without reading any bits
        // or caching, while 45 gives 7 and needs the version blocks.
        int provisional = (dimension - 17) / 4;
        if (provisional <= 6) {
            return QrVersion.forNumber(provisional);
        }
        int stop = dimension - 11;
        int bits = 0;
        // Reads a 6 × 3 block of 18 bits, with j from 5 down to 0 and i across the three indices
        // dimension-9 to dimension-11.
        for (int j = 5; j >= 0; j--) {
            for (int i = dimension - 9; i >= stop; i--) {
                bits = appendBit(i, j, bits);
            }
        }
        QrVersion version = QrVersion.decodeVersion(bits);
        // A decoded version is accepted only if it matches the grid size, so a misread that
        // decodes to another version falls through to the second copy.
        if (version != null && version.number * 4 + 17 == dimension) {
            extra = version;
            return version;
        }
        int otherBits = 0;
        // The second copy is the same block with the axes swapped; if it also fails or mismatches,
        // the read fails.
        for (int i = 5; i >= 0; i--) {
            for (int j = dimension - 9; j >= stop; j--) {
                otherBits = appendBit(i, j, otherBits);
            }
        }
        QrVersion other = QrVersion.decodeVersion(otherBits);
        if (other == null || other.number * 4 + 17 != dimension) {
            throw ReadException.getInstance();
        }
        extra = other;
        return other;
    }

    public void applyMask() {
        // Does nothing unless readFormatInfo has already cached format info in target.
        if ((FormatInfo) target != null) {
            int[] iArr = new int[8];
            System.arraycopy(MaskPatterns.patterns, 0, iArr, 0, 8);
            int mask = iArr[((FormatInfo) target).dataMask];
            BitGrid matrix = (BitGrid) source;
            int dimension = matrix.height;
            for (int i = 0; i < dimension; i++) {
                for (int j = 0; j < dimension; j++) {
                    // XOR flips each masked module, so calling this twice restores the original
                    // grid.
                    if (MaskPatterns.isMasked(mask, i, j)) {
                        int[] bits = matrix.bits;
                        int index = (matrix.rowSize * i) + (j / 32);
                        bits[index] = bits[index] ^ (1 << (j & 31));
                    }
                }
            }
        }
    }

    public File getFile() {
        File file;
        // Holds the cache's lock so the entry's current editor and its dirty files cannot change
        // while this runs.
        synchronized ((FileCache) target) {
            CacheEntry entry = (CacheEntry) source;
            // An editor that is no longer the entry's current one may not write.
            if (entry.currentEditor != this) {
                throw new IllegalStateException();
            }
            // For an entry that is not yet readable, marks value 0 as written in the flags
            // allocated by the CacheEntry constructor.
            if (!entry.readable) {
                ((boolean[]) extra)[0] = true;
            }
            file = entry.dirtyFiles[0];
            ((FileCache) target).directory.mkdirs();
        }
        return file;
    }

    /**
     * Reports per-table transitions since the last call: 1 when a count became positive, 2 when it
     * dropped to zero, 0 otherwise. Counts {2,0} with previous states {false,true} give {1,2}.
     */
    public int[] computeChanges() {
        synchronized (this) {
            if (!this.flag) {
                // Returns null when no acquire or release has crossed zero since the last call.
                return null;
            }
            long[] counts = (long[]) this.source;
            int length = counts.length;
            for (int i = 0; i < length; i++) {
                boolean active = counts[i] > 0;
                if (active != ((boolean[]) this.extra)[i]) {
                    ((int[]) this.target)[i] = active ? 1 : 2;
                } else {
                    ((int[]) this.target)[i] = 0;
                }
                ((boolean[]) this.extra)[i] = active;
            }
            this.flag = false;
            // Returns a copy, so callers cannot alter the array reused on the next call.
            return (int[]) ((int[]) this.target).clone();
        }
    }

    public static ConnectivityMonitor create(Context context, Executor executor, boolean autoInit) {
        TaskSource completion = new TaskSource();
        // Starts background work on the executor that completes completion's task, t90 when
        // autoInit is true and n40 otherwise; later log calls chain on that task.
        if(autoInit) executor.execute(new t90(context, completion, 16, false));
        else executor.execute(new n40(20, completion));
        ConnectivityMonitor cm = new ConnectivityMonitor();
        cm.source = context;
        cm.extra = executor;
        cm.target = completion.task;
        // flag here means log records are built; with false, buildAndSendLog only chains i30.
        cm.flag = autoInit;
        return cm;
    }

     public synchronized void ensureInitialized() {
        if (this.flag) {
            return;
        }
        // Reads the stored preference once; null means neither shared preferences nor manifest
        // meta-data set it.
        this.extra = readAutoInitPreference();
        if (this.extra == null) {
            // Subscribes an EventHandler to the EventBus in source only when no explicit
            // preference exists.
            EventHandler handler = new EventHandler(15);
            Subscriber subscriber = (Subscriber) this.source;
            ((EventBus) subscriber).subscribe(handler);
        }
        this.flag = true;
    }

    /**
     * An explicit preference wins; otherwise the answer falls back to isDefaultEnabled on the app
     * instance.
     */
    public synchronized boolean isAutoInitEnabled() {
        ensureInitialized();
        Boolean bool = (Boolean) this.extra;
        if (bool != null) {
            return bool.booleanValue();
        }
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
        return firebaseMessaging.a.isDefaultEnabled();
    }


    /**
     * Increments each id's use count and returns true if any count went from 0 to 1. Duplicate ids
     * count twice: [3,3] from 0 gives 2 and true. Ids index the array directly, so an out-of-range
     * id throws.
     */
    public boolean acquireTables(int... tableIds) {
        NullChecks.requireParameter(tableIds, "tableIds");
        synchronized(this) {
            boolean changed = false;
            for (int id : tableIds) {
                long[] tablesNoUpdateTable = (long[]) this.source;
                long count = tablesNoUpdateTable[id];
                if (count++ == 0L) {
                    changed = true;
                    this.flag = true;
                }
                tablesNoUpdateTable[id] = count;
 
            }
            return changed;
        }
    }

    /**
     * Decrements each id's count and returns true, setting flag, when a count goes from 1 to 0.
     */
    public boolean releaseTables(int... tableIds) {
        NullChecks.requireParameter(tableIds, "tableIds");
        synchronized (this) {
            boolean changed = false;
            for (int id : tableIds) {
                long[] tablesNoUpdateTable = (long[]) this.source;
                long count = tablesNoUpdateTable[id];
                if (count-- == 1) {
                    changed = true;
                    this.flag = true;
                }
                tablesNoUpdateTable[id] = count;
            }
            return changed;
        }
    }

    /**
     * Checks the stored "auto_init" preference first and then the manifest meta-data, with 128
     * being PackageManager.GET_META_DATA; it returns null when neither is set or the package is
     * not found.
     */
    public Boolean readAutoInitPreference() {
        AppInstance app = ((FirebaseMessaging) this.target).a;
        app.ensureActive();
        Context context = app.context;
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.firebase.messaging", 0);
        if (sharedPreferences.contains("auto_init")) {
            return Boolean.valueOf(sharedPreferences.getBoolean("auto_init", false));
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo info = packageManager.getApplicationInfo(context.getPackageName(), 128);
                if (info != null) {
                    BaseBundle bundle = info.metaData;
                    if (bundle != null && bundle.containsKey("firebase_messaging_auto_init_enabled")) {
                        return Boolean.valueOf(info.metaData.getBoolean("firebase_messaging_auto_init_enabled"));
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException unused) {
            return null;
        }
        return null;
    }

    /**
     * Same as buildAndSendLog with no event id and no instance id.
     */
    public void logError(int reasonLevel, long timestamp, Exception e){
        buildAndSendLog(reasonLevel, timestamp, e, null, null);
    }

    /**
     * Logs an event with no exception, event id or instance id.
     */
    public void logEvent(int reasonLevel, long timestamp){
        buildAndSendLog(reasonLevel, timestamp, null, null, null);
    }
 
    /**
     * Builds a record with the package name, timestamp and sourceId, plus the stack trace and
     * exception class name if e is present and the ids if they are present. It then chains
     * sending, with reasonLevel, after target's task on the executor.
     */
    public PendingTask buildAndSendLog(int reasonLevel, long timestamp, Exception e, String eventId, String instanceId)
    {
        if(!flag){
            return ((Task)target).d((Executor) extra, new i30(28));
        }

        Context context = (Context) source;
        j51 builder = z9_2.w();
        // builder.d() precedes every field write, and the pattern is kept before each setter.
        builder.d();
        z9_2.x((z9_2) builder.c, context.getPackageName());

        builder.d();
        z9_2.B((z9_2) builder.c, timestamp);

        builder.d();
        z9_2.D((z9_2) builder.c, sourceId);


        if (e != null) {

            Object separator = sq0.a;
            StringWriter stringWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(stringWriter));
            builder.d();
            z9_2.C((z9_2) builder.c, stringWriter.toString());

            builder.d();
            z9_2.A((z9_2) builder.c, e.getClass().getName());
        }



        if (instanceId != null) {
            builder.d();
            z9_2.y((z9_2) builder.c, instanceId);
        }

        if (eventId != null) {
            builder.d();
            z9_2.z((z9_2) builder.c, eventId);
        }
        return ((Task) target).d((Executor) extra, new androidx.appcompat.app.i(builder, reasonLevel, 7));
    }

    /**
     * Leaves target null and flag false.
     */
    public ConnectivityMonitor(Object owner, l8_2 listener) {
        this.flag = false;
        this.source = owner;
        this.extra = listener;
        this.target = null;
    }

    public ConnectivityMonitor(z0_2 output, j5_2 listener) {
        this.source = output;
        this.extra = listener;
        // Sets up the wrapping role used by h(), d() and i(); flag starts false.
        this.target = new SparseArray<>();
    }

    public ConnectivityMonitor(FileCache cache, CacheEntry entry) {
        this.target = cache;
        this.source = entry;
        // Write flags exist only for entries not yet readable, matching getFile, which marks them
        // only in that case.
        this.extra = !entry.readable ? new boolean[cache.valueCount] : null;
    }

    /**
     * Used by create, which fills every slot afterwards.
     */
    public ConnectivityMonitor() {
    }
}
