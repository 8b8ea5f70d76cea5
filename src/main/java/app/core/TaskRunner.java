/*
 * Runs one of many unrelated jobs on a single target object, chosen by the integer given at
 * construction. run switches on taskId, casts target to the type that case needs and calls into
 * it; ids 0 through 28 each have their own case and any other id takes the default branch. The
 * longer jobs sit in separate methods: refreshing table invalidation state inside a transaction,
 * releasing a wake lock on timeout, and checking or downloading a native library file. Both fields
 * are set once, and every other piece of state belongs to the target.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.lifecycle.b0_2;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.ads.nl_2;
import com.google.android.gms.internal.ads.zq_2;
import com.huawei.android.hms.ppskit.PpsCoreService;
import com.huawei.location.lite.common.util.filedownload.DownloadFileParam;
import com.huawei.location.vdr.VdrManager;
import com.huawei.openalliance.ad.ppskit.aav;
import com.huawei.openalliance.ad.ppskit.or_2;
import com.huawei.openalliance.ad.ppskit.qf_2;
import com.huawei.openalliance.ad.ppskit.utils.bf_2;
import com.huawei.openalliance.ad.ppskit.utils.dc;
import com.huawei.openalliance.ad.ppskit.utils.du;
import com.huawei.openalliance.ad.ppskit.vf_2;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;

import ads.AdEventListener;
import ads.AdFailureTask;
import ads.AdLoadFailureTask;
import ads.InitCompleteTask;

import app.adlog.AdLog;
import app.apiclient.ClientConnection;
import app.apiclient.ConnectionAttempt;
import app.billing.SelectionListener;
import app.billingclient.BillingClientCore;
import app.billingclient.BillingOutcome;
import app.billingclient.BillingOutcomes;
import app.billingclient.ConnectionTimeoutTask;
import app.billingconnection.BillingServiceHolder;
import app.binding.ServiceBinding;
import app.client.ApiClient;
import app.collections.GrowingSet;
import app.constants.EmptySetHolder;
import app.drag.DragController;
import app.drawable.AnimatedDrawable;
import app.ephemeris.EphemerisClock;
import app.io.Closeables;
import app.iteration.SafeIterator;
import app.listeners.ListenerSlot;
import app.logging.Logger;
import app.messaging.CancelListener;
import app.messaging.CancelListenerSlot;
import app.messaging.PendingRpc;
import app.power.WakeLockHolder;
import app.prefs.PreferenceStore;
import app.refs.TrackedReference;
import app.runtime.Intrinsics;
import app.signout.SignOutNotice;
import app.sqlite.SqlDatabase;
import app.sqlite.SqlStatement;
import app.tasks.CompletionListener;
import app.tasks.TaskRelay;
import app.util.DbQueryUtil;
import app.vdr.VdrDownloadHandler;
import app.vdr.VdrFileManager;
import app.vdrpaths.VdrPaths;
import app.waiting.WaitCallback;

public final class TaskRunner implements Runnable {

    /**
     * Chooses the case in run; it is fixed at construction, so one instance always performs the
     * same job.
     */
    public final int taskId;

    /**
     * Object the chosen case acts on; its runtime type must match that case's cast, or run throws
     * ClassCastException.
     */
    public final Object target;

    public TaskRunner(int taskId, Object target) {
        this.taskId = taskId;
        this.target = target;
    }

    /**
     * Reads the pending field and resets it to the shared static value inside one synchronized
     * block, so no write synchronized on the same monitor can fall between the two; the taken
     * value is passed on only after the lock is released.
     */
    private final void notifyPendingResult() {
        Object pendingValue;
        synchronized (((b0_2) target).a) {
            pendingValue = ((b0_2) target).f;
            ((b0_2) target).f = b0_2.k;
        }
        ((b0_2) target).e(pendingValue);
    }

    /**
     * Looks up the listener and calls onComplete while still holding the slot's lock; a null
     * listener means nothing runs.
     */
    private final void flushCallback() {
        synchronized (((ListenerSlot) target).lock) {
            CompletionListener listener = (CompletionListener) ((ListenerSlot) target).listener;
            if (listener != null) {
                listener.onComplete();
            }
        }
    }

    /**
     * Acts only if the lock is still held when the timeout fires. releaseAll runs first; if the
     * lock still reports being held after that, heldCount is forced to 1 before one more release
     * call.
     */
    private final void forceReleaseOnTimeout() {
        WakeLockHolder wakeLock = (WakeLockHolder) target;
        synchronized (wakeLock.lock) {
            if (wakeLock.isHeld()) {
                Log.e("WakeLock", String.valueOf(wakeLock.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                wakeLock.releaseAll();
                if (wakeLock.isHeld()) {
                    wakeLock.heldCount = 1;
                    wakeLock.release();
                }
            }
        }
    }

    /**
     * Same pattern as flushCallback, but for the cancel listener: onCanceled runs under the slot's
     * lock and only when a listener is set.
     */
    private final void cancelTask() {
        synchronized (((CancelListenerSlot) target).lock) {
            CancelListener listener = (CancelListener) ((CancelListenerSlot) target).listener;
            if (listener != null) {
                listener.onCanceled();
            }
        }
    }

    /**
     * Decides whether the native library file on disk can be reused or must be downloaded again,
     * reading the last update time and stored version from the sp_libVdr_filename preferences. The
     * whole check, including starting a download, runs while holding the VdrFileManager class
     * lock, so concurrent checks run one after another.
     */
    private final void checkVdrPlugin() {
        long lastUpdateTime;
        Thread.currentThread().setName("Loc-VDR-CheckPlugin" + hashCode());
        VdrFileManager fileManager = (VdrFileManager) target;
        synchronized (VdrFileManager.class) {
            fileManager.prefs = new PreferenceStore("sp_libVdrSo_filename");
            lastUpdateTime = fileManager.prefs.getLong("libVdr_last_time");
            long currentTime = System.currentTimeMillis();
            // Example: a last update three days ago gives a difference of 259200000 ms, below
            // 604800000, so an existing file is reused.
            long timeDiff = currentTime - lastUpdateTime;
            fileManager.currentVersion = fileManager.prefs.getString("libVdr_version_num");
            File file = new File(VdrPaths.libraryFilePath);
            Logger.info("VdrFileManager", "the file isFileExist is " + file.exists());
            // The library is reused while it is younger than seven days.
            if (file.exists() && timeDiff < 604800000L) {
                Logger.info("VdrFileManager", "libVdr file is exists and is not need update");
                // Reports success to the load callback directly; the download branch does not call
                // it here.
                fileManager.loadCallback.handleLoadResult(true);
            } else {
                Logger.info("VdrFileManager", "libVdr file is not exists or determine whether the libVdr file needs to be updated ");
                // The request names the archive to fetch and the directory to save it in, then
                // ServiceBinding starts it with a VdrDownloadHandler bound to the same file
                // manager.
                DownloadFileParam downloadFileParam = new DownloadFileParam();
                downloadFileParam.setFileName("libVdr.7z");
                downloadFileParam.setSaveFilePath(VdrPaths.saveDirectory);
                downloadFileParam.setServiceType("Vdr");
                downloadFileParam.setSubType("libVdr");
                SelectionListener selectionListener = new SelectionListener(12, fileManager);
                new ServiceBinding(12, downloadFileParam, selectionListener).start(new VdrDownloadHandler(fileManager));
            }
        }
    }

    /**
     * Collects the first column of every log row marked invalidated = 1, builds the result through
     * DbQueryUtil.build and, when it is not empty, runs the tracker's cleanup statement. In case 0
     * this runs inside a write transaction, so the read and the cleanup are committed together.
     */
    public GrowingSet queryInvalidatedTables() {
        InvalidationTracker tracker = (InvalidationTracker) target;
        GrowingSet tableIds = new GrowingSet();
        Closeable closeable = (Closeable) tracker.database.query(new androidx.emoji2.text.s_2("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", 1));
        try {
            Cursor cursor = (Cursor) closeable;
            while (cursor.moveToNext()) {
                tableIds.add(Integer.valueOf(cursor.getInt(0)));
            }
        } catch (Throwable error) {
            try {
                throw error;
            } finally {
                Closeables.closeFinally(closeable, error);
            }
        }
        // Normal path: the cursor is closed with no pending error before the result is built.
        Closeables.closeFinally(closeable, null);
        GrowingSet invalidated = DbQueryUtil.build(tableIds);
        // An empty result skips the write, so a refresh with no changes issues only the SELECT.
        if (!invalidated.backing.isEmpty()) {
            if (((InvalidationTracker) target).cleanupStatement == null) {
                throw new IllegalStateException("Required value was null.");
            }
            SqlStatement statement = ((InvalidationTracker) target).cleanupStatement;
            if (statement == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            statement.execute();
        }
        return invalidated;
    }

    // Runs the job selected by taskId on the target object.
    @Override
    public final void run() {
        switch (taskId) {
            // Refresh of table invalidation: the database read lock is held while the log is read
            // and is released in the finally block before any observer is called.
            case 0:
                {
                    Lock lock = ((InvalidationTracker) target).database.readWriteLock.readLock();
                    Intrinsics.checkNotNullExpressionValue(lock, "readWriteLock.readLock()");
                    lock.lock();
                    Set set;
                    refresh: {
                        try {
                            // All three checks must pass: the tracker is initialized,
                            // compareAndSet switches the pending flag from true to false, and no
                            // transaction is already open. Of several runs only the one that makes
                            // the switch goes on. If any check fails, control leaves through
                            // finally and returns without notifying.
                            if (((InvalidationTracker) target).ensureInitialized() && ((InvalidationTracker) target).pendingRefresh.compareAndSet(true, false) && !((InvalidationTracker) target).database.getOpenHelper().getWritableDatabase().inTransaction()) {
                                SqlDatabase db = ((InvalidationTracker) target).database.getOpenHelper().getWritableDatabase();
                                // setTransactionSuccessful is reached only when the query returns,
                                // so a thrown query leaves endTransaction to finish an
                                // unsuccessful transaction.
                                db.beginTransaction();
                                try {
                                    set = queryInvalidatedTables();
                                    db.setTransactionSuccessful();
                                } finally {
                                    db.endTransaction();
                                }
                                break refresh;
                            }
                        } catch (IllegalStateException e) {
                            Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
                            set = EmptySetHolder.INSTANCE;
                            break refresh;
                        } catch (SQLiteException e) {
                            Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
                            set = EmptySetHolder.INSTANCE;
                            break refresh;
                        } finally {
                            lock.unlock();
                        }
                        // Reached only when a check above failed; every successful or caught path
                        // breaks out of the labelled block instead.
                        return;
                    }
                    // Each observer entry receives the same set of table ids, walked under the
                    // observer map's lock; the loop ends by returning once the iterator is
                    // exhausted.
                    if (!set.isEmpty()) {
                        InvalidationTracker tracker = (InvalidationTracker) target;
                        synchronized (tracker.observerMap) {
                            Iterator iterator = tracker.observerMap.iterator();
                            while (true) {
                                SafeIterator entries = (SafeIterator) iterator;
                                if (!entries.hasNext()) {
                                    return;
                                }
                                ((TableObserverEntry) ((Map.Entry) entries.next()).getValue()).notifyTables(set);
                            }
                        }
                    }
                    return;
                }
            case 1:
                notifyPendingResult();
                return;
            case 2:
                ((MotionLayout) target).H.a();
                return;
            case 3:
                ((DragController) target).setDragState(0);
                return;
            case 4:
                ((TaskRelay) target).delegate.dispatch();
                return;
            case 5:
                {
                    com.bumptech.glide.n_2 requestManager = (com.bumptech.glide.n_2) target;
                    requestManager.d.e(requestManager);
                    return;
                }
            case 6:
                {
                    com.google.android.gms.ads.internal.overlay.b_2 overlay = (com.google.android.gms.ads.internal.overlay.b_2) target;
                    if (overlay.i_2) {
                        overlay.d.finish();
                    }
                    return;
                }
            case 7:
                ((com.google.android.gms.ads.internal.overlay.d_2) target).o();
                return;
            case 8:
                {
                    // Asks the input method service to show the keyboard for this view; flag 1 is
                    // SHOW_IMPLICIT.
                    View view = (View) target;
                    ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 1);
                    return;
                }
            case 9:
                {
                    Context service = (PpsCoreService) target;
                    qf_2.a(service.getApplicationContext()).a(service.getPackageName());
                    du.a(service);
                    dc.a(service).b();
                    Context applicationContext = service.getApplicationContext();
                    if (!bf_2.b(applicationContext)) {
                        aav.c(applicationContext);
                    }
                    or_2.a(service);
                    return;
                }
            case 10:
                new vf_2(((com.huawei.android.hms.ppskit.b_2) target).c).b("");
                return;
            case 11:
                ((com.yandex.metrica.g_2) target).b.a();
                return;
            case 12:
                {
                    // The pending call is failed with an IOException whose message is TIMEOUT; the
                    // warning is logged only when fail returns true.
                    IOException timeout = new IOException("TIMEOUT");
                    if (((PendingRpc) target).fail(timeout)) {
                        Log.w("Rpc", "No response");
                    }
                    return;
                }
            case 13:
                flushCallback();
                return;
            case 14:
                {
                    Thread.currentThread().setName("Loc-Vdr-EphUpdate" + hashCode());
                    VdrManager manager = (VdrManager) target;
                    // The provider's result always replaces the current ephemeris, but the expiry
                    // time and the update flag change only when it is non-null; a null result
                    // leaves both as they were.
                    manager.currentEphemeris = manager.ephProvider.e();
                    if (manager.currentEphemeris != null) {
                        manager.ephExpiredTime = EphemerisClock.expirationTime();
                        manager.updateEphemeris.set(true);
                    }
                    return;
                }
            case 15:
                {
                    // Any Throwable from the state listener's onServiceDisconnected is caught and
                    // logged, so it does not escape run.
                    BillingServiceHolder holder = (BillingServiceHolder) target;
                    try {
                        ((BillingClientCore) holder.client).stateListener.onServiceDisconnected();
                    } catch (Throwable e) {
                        com.google.android.gms.internal.play_billing.u_2.i("BillingClient",
                                "Exception calling onBillingServiceDisconnected.", e);
                    }
                    return;
                }
            case 16:
                {
                    ConnectionTimeoutTask task = (ConnectionTimeoutTask) target;
                    BillingClientCore client = task.client;
                    // The connection state is reset to 0 before the timeout is logged under code
                    // 24 with the request key and the SERVICE_TIMEOUT outcome is delivered.
                    client.setConnectionState(0);
                    BillingOutcome outcome = BillingOutcomes.SERVICE_TIMEOUT;
                    client.logResult(24, task.requestKey, outcome);
                    task.deliverResult(outcome);
                    return;
                }
            case 17:
                forceReleaseOnTimeout();
                return;
            case 18:
                ((WaitCallback) target).onWaitFinished();
                return;
            case 19:
                ((ClientConnection) target).signOut();
                return;
            case 20:
                {
                    ApiClient client = ((ClientConnection) ((SignOutNotice) target).connection).client;
                    // The reason names the client's runtime class, for example a class
                    // com.example.Client gives com.example.Client disconnecting because it was
                    // signed out.
                    client.disconnect(client.getClass().getName().concat(" disconnecting because it was signed out."));
                    return;
                }
            // Reports a failed connection with ConnectionResult status 4, which that class defines
            // as SIGN_IN_REQUIRED.
            case 21:
                ((ConnectionAttempt) target).callbacks.onConnectionFailed(new ConnectionResult(4));
                return;
            case 22:
                cancelTask();
                return;
            case 23:
                checkVdrPlugin();
                return;
            case 24:
                {
                    AnimatedDrawable drawable = (AnimatedDrawable) target;
                    // The drawable is marked animating before invalidateSelf requests a redraw.
                    drawable.setAnimating(true);
                    drawable.invalidateSelf();
                    return;
                }
            case 25:
                {
                    com.google.android.gms.internal.ads.or_2 referenceTracker = (com.google.android.gms.internal.ads.or_2) target;
                    // Drains the reference queue for as long as the thread lives.
                    while (true) {
                        try {
                            while (true) {
                                // remove blocks until a reference is enqueued, and each one is
                                // handed to g.
                                referenceTracker.g((TrackedReference) ((ReferenceQueue) referenceTracker.d).remove());
                            }
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                    }
                }
            case 26:
                {
                    // A missing listener means no notification; otherwise onAdFailedToLoad is
                    // called with code 1 and a RemoteException is logged as a warning.
                    AdEventListener listener = ((AdLoadFailureTask) target).loader.listener;
                    if (listener != null) {
                        try {
                            if (false) {
                                throw (RemoteException) null;
                            }
                            listener.onAdFailedToLoad(1);
                        } catch (RemoteException e) {
                            AdLog.warn("Could not notify onAdFailedToLoad event.", e);
                        }
                    }
                    return;
                }
            case 27:
                {
                    // Same notification as case 26, but the listener is read from the task itself
                    // instead of its loader.
                    AdEventListener listener = ((AdFailureTask) target).listener;
                    if (listener != null) {
                        try {
                            if (false) {
                                throw (RemoteException) null;
                            }
                            listener.onAdFailedToLoad(1);
                        } catch (RemoteException e) {
                            AdLog.warn("Could not notify onAdFailedToLoad event.", e);
                        }
                    }
                    return;
                }
            case 28:
                {
                    // When a listener is set it receives an empty list through P2; a
                    // RemoteException is only logged.
                    nl_2 listener = ((InitCompleteTask) target).listener;
                    if (listener != null) {
                        try {
                            if (false) {
                                throw (RemoteException) null;
                            }
                            listener.P2(Collections.EMPTY_LIST);
                        } catch (RemoteException e) {
                            AdLog.warn("Could not notify onComplete event.", e);
                        }
                    }
                    return;
                }
            default:
                {
                    // Any taskId outside 0 to 28 lands here; a null target skips the call, and a
                    // RemoteException is logged as an error.
                    zq_2 listener = (zq_2) target;
                    if (listener != null) {
                        try {
                            if (false) {
                                throw (RemoteException) null;
                            }
                            listener.d(1);
                        } catch (RemoteException e) {
                            AdLog.error("#007 Could not call remote method.", e);
                        }
                    }
                    return;
                }
        }
    }
}
