/*
 * Packs many unrelated roles into one final class. The int type chosen by each constructor picks
 * the role, and every method reads primary and secondary through casts that only fit the
 * constructor of that role. A method called on a holder built for another role fails with
 * ClassCastException, though the billing log methods catch that. Roles that keep state between
 * calls include a lazily built span collector, a billing logger whose stored context can be
 * rewritten, a cached decrypting string reader, a deque guarded by the object in primary, a
 * reference-counted lock map and a fragment lifecycle subscriber. In each role the constructor
 * must run first, and the later calls work on what it stored.
 */
package app.core2;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;

import androidx.datastore.preferences.protobuf.j1_2;
import androidx.emoji2.text.a0_2;
import androidx.emoji2.text.c0_2;
import androidx.emoji2.text.z_2;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.g0_2;
import androidx.fragment.app.s0_2;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import app.core2.b_2;
import app.core2.h_2;
import app.core2.j_2;

import com.e1c.mobile.inappbilling.huawei.InAppPurchaseManagerImpl;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ads.ad_2;
import com.google.android.gms.internal.ads.fb0;
import com.google.android.gms.internal.ads.sb0;
import com.google.android.gms.internal.play_billing.d3_2;
import com.google.android.gms.internal.play_billing.e3_2;
import com.google.android.gms.internal.play_billing.g3;
import com.google.android.gms.internal.play_billing.j3_2;
import com.google.android.gms.internal.play_billing.m3_2;
import com.google.android.gms.internal.play_billing.n3_2;
import com.google.android.gms.internal.play_billing.r3_2;
import com.google.android.gms.internal.play_billing.t3;
import com.google.android.gms.internal.play_billing.u3_2;
import com.google.android.gms.internal.play_billing.v3;
import com.google.android.gms.internal.play_billing.y3;
import com.google.android.gms.internal.play_billing.z3_2;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.tasks.Task;
import com.huawei.location.sdm.Sdm;
import com.vk.push.common.Logger;
import com.vk.push.core.domain.repository.MetadataRepository;
import com.yandex.metrica.uiaccessor.FragmentLifecycleCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Multi-purpose holder; what {@code primary} and {@code secondary} contain depends on {@code type}.
 */
public final class TypedHolder implements androidx.emoji2.text.r, g7.a_2, f3.w_2, is.h_2, g7.c_2, ca.e_2, ll.b_2, t9.b_2 {

    /**
     * Set once by a constructor and never changed; toString and the int-based constructors switch
     * on it to pick a layout for the two fields.
     */
    public final int type;

    /**
     * Not final because several methods replace it after construction: b creates it lazily,
     * logBillingEventFull and logDurationEvent swap in a rebuilt context, and stopSdm clears it.
     */
    public Object primary;
    /**
     * Also reassigned after construction; subscribe fills it with the callback it creates.
     */
    public Object secondary;

    /**
     * Stores both values exactly as given, with no checks and no defaults.
     */
    public TypedHolder(int type, Object primary, Object secondary) {
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final boolean b(CharSequence text, int start, int end, z_2 rasterizer) {
        // When bit 4 of rasterizer.c is set, this returns true before the spannable exists or any
        // span is added. If every range takes this path, getResult returns null.
        if ((rasterizer.c & 4) > 0) {
            return true;
        }
        // The spannable is built only for the first range that needs a span. A Spannable input is
        // wrapped directly, and other text is first copied into a SpannableString. Later calls
        // reuse it, so all spans collect on one object.
        if ((c0_2) this.primary == null) {
            primary = new c0_2(text instanceof Spannable ? (Spannable) text : new SpannableString(text));
        }
        ((e6.g_2) secondary).getClass();
        ((c0_2) primary).setSpan(new a0_2(rasterizer), start, end, 33);
        return true;
    }

    @Override
    public final Object getResult() {
        // Returns null when b never reached the span branch.
        return (c0_2) this.primary;
    }

    /**
     * Same layout as the first constructor with the argument order changed; unusedFlag is not
     * read.
     */
    public TypedHolder(Object secondary, Object primary, int type, boolean unusedFlag) {
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Type 17 keeps tokens in primary and puts a fresh plain Object in secondary.
     */
    public TypedHolder(o5.d_2 tokens) {
        this.type = 17;
        this.primary = tokens;
        this.secondary = new Object();
    }

    /**
     * Case 14 suits releaseLock, with a HashMap keyed by safeKey plus the j9.c_2 that receives
     * freed entries. Case 22 suits putResourceClasses. Case 15 leaves both fields null. Every
     * other value gets the two weak maps that notifyListeners copies.
     */
    public TypedHolder(int type) {
        this.type = type;
        switch (type) {
            case 14:
                primary = new HashMap<>();
                secondary = new j9.c_2(26);
                break;
            case 15:
                break;
            case 22:
                this.primary = new AtomicReference<>();
                this.secondary = new s.e_2(0);
                break;
            default:
                // Both maps are wrapped with Collections.synchronizedMap, which locks on the
                // wrapper itself. notifyListeners locks the same wrapper objects while copying, so
                // a copy never overlaps a write made through the wrapper.
                primary = Collections.synchronizedMap(new WeakHashMap<>());
                secondary = Collections.synchronizedMap(new WeakHashMap<>());
                break;
        }
    }

    /**
     * Type 0 keeps the database in primary for getTags; secondary is built from the same database.
     */
    public TypedHolder(WorkDatabase_Impl database) {
        this.type = 0;
        this.primary = database;
        this.secondary = new b_2(database, 6);
        new h_2(database, 20);
    }

    /**
     * Type 8 sets up toString and addParam: secondary is the object being described and primary
     * the growing list of name=value strings. Any other type makes primary the lock object and
     * secondary the deque used by enqueue, dequeue, clear and size.
     */
    public TypedHolder(int type, Object value) {
        this.type = type;
        switch (type) {
            case 8:
                h6.q_2.i(value);
                secondary = value;
                primary = new ArrayList<>();
                break;
            default:
                primary = value;
                secondary = new fm.h_2();
                break;
        }
    }

    @Override
    public final String toString() {
        switch (this.type) {
            case 8:
                // Builds SimpleName{p1, p2}. For example, with the params ["a=1", "b=2"] it gives
                // Name{a=1, b=2}. The separator goes only between entries, so an empty list gives
                // Name{}.
                StringBuilder sb = new StringBuilder(100);
                sb.append(secondary.getClass().getSimpleName());
                sb.append('{');
                ArrayList params = (ArrayList) this.primary;
                int size = params.size();
                for (int index = 0; index < size; index++) {
                    sb.append((String) params.get(index));
                    if (index < size - 1) {
                        sb.append(", ");
                    }
                }
                sb.append('}');
                return sb.toString();
            case 18:
                // Type 18 returns fixed text in which the key is always empty, whatever the holder
                // stores.
                return "SecurityResourcesReader{mKey=, encrypt=true}";
            default:
                return super.toString();
        }
    }

    public TypedHolder(e8.e_2 encoderFactory) {
        this.type = 3;
        this.primary = new HashMap<>();
        this.secondary = encoderFactory;
    }

    /**
     * Type 6 is the billing logger: primary is the log context copied into every record, and
     * secondary is the transport that every log method hands records to.
     */
    public TypedHolder(Context context, n3_2 logContext) {
        this.type = 6;
        fb0 transport = new fb0();
        try {
            u4.q_2.b(context);
            transport.c = u4.q_2.a().c(s4.a_2.e).a("PLAY_BILLING_LIBRARY", new r4.c_2("proto"), new e8.e_2());
        } catch (Throwable unused) {
            // Any failure while setting up the transport is swallowed here. The constructor still
            // completes, with transport.b set to true and transport.c left unset.
            transport.b = true;
        }
        secondary = transport;
        primary = logContext;
    }

    /**
     * Type 18 pairs an empty cache for getString with the reader holder whose c field getString
     * reads.
     */
    public TypedHolder(Context context, String name) {
        this.type = 18;
        this.primary = new ConcurrentHashMap<>();
        this.secondary = new o5.d_2(context, name, 15);
    }

    /**
     * Type 1 keeps the fragment in primary and the maps service in secondary, which
     * registerCallback uses.
     */
    public TypedHolder(SupportMapFragment supportMapFragment, b7.e_2 mapsService) {
        this.type = 1;
        secondary = mapsService;
        h6.q_2.i(supportMapFragment);
        primary = supportMapFragment;
    }

    /**
     * from and data both go through rm.i.e with their names, but only data and handler are kept.
     */
    public TypedHolder(String from, Map data, pr.a_2 handler) {
        this.type = 16;
        rm.i.e(from, "from");
        rm.i.e(data, "data");
        this.primary = data;
        this.secondary = handler;
    }

    public TypedHolder(Context context) {
        this.type = 23;
        this.primary = context;
        this.secondary = em.a_2.d(new vh.i(6, this));
    }

    /**
     * Type 20 passes this holder into createLogger, and config is not stored.
     */
    public TypedHolder(MetadataRepository metadataRepository, l4.d_2 config, br.a_2 loggerFactory) {
        this.type = 20;
        this.primary = metadataRepository;
        this.secondary = Logger.DefaultImpls.createLogger(loggerFactory, this);
    }

    /**
     * Type 13 leaves secondary null until the first subscribe with a FragmentActivity.
     */
    public TypedHolder(ll.a_2 listener) {
        this.type = 13;
        this.primary = listener;
    }

    @Override
    public final void onSuccess(final Object object) {
        // Applies the function stored in transform.c to the value. An outcome that is not an em.i
        // goes to the observer's onSuccess, and any failure that em.j_2.a extracts goes to its
        // onError.
        is.h_2 resultObserver = (is.h_2) this.primary;
        is.c_2 transform = (is.c_2) this.secondary;
        Object outcome;
        try {
            // A Throwable from the function is caught and turned into an outcome by em.a_2.b
            // rather than being thrown to the caller.
            outcome = ((qm.l_2) transform.c).invoke(object);
        } catch (Throwable error) {
            outcome = em.a_2.b(error);
        }
        if (!(outcome instanceof em.i)) {
            resultObserver.onSuccess(outcome);
        }
        Throwable failure = em.j_2.a(outcome);
        if (failure != null) {
            resultObserver.onError(failure);
        }
    }

    @Override
    public final void onError(Throwable error) {
        // Errors bypass the transform and go straight to the observer in primary.
        rm.i.e(error, "e");
        ((is.h_2) this.primary).onError(error);
    }

    /**
     * A null event returns silently. Otherwise the method builds one record from logContext plus
     * the event and passes it to the transport in secondary. Any Throwable, including a
     * ClassCastException when this holder is not type 6, is logged under BillingLogger and
     * swallowed, so logging never throws into the caller.
     */
    public final void logPurchaseEvent(e3_2 event, n3_2 logContext) {
        if (event == null) {
            return;
        }
        try {
            u3_2 builder = v3.t();
            builder.d(logContext);
            builder.c();
            v3.n((v3) builder.c, event);
            ((fb0) secondary).q((v3) builder.a());
        } catch (Throwable error) {
            com.google.android.gms.internal.play_billing.u_2.i("BillingLogger", "Unable to log.", error);
        }
    }

    /**
     * Same shape as logPurchaseEvent, but the record carries a status in place of an event.
     */
    public final void logStatusEvent(g3 status, n3_2 logContext) {
        if (status == null) {
            return;
        }
        try {
            u3_2 builder = v3.t();
            builder.d(logContext);
            builder.c();
            v3.o((v3) builder.c, status);
            ((fb0) secondary).q((v3) builder.a());
        } catch (Throwable error) {
            com.google.android.gms.internal.play_billing.u_2.i("BillingLogger", "Unable to log.", error);
        }
    }

    /**
     * Copies the event with flag written into its details and leaves the stored context untouched.
     * A duration of 0 uses the stored context as is. For example, a duration of 250 logs a copy of
     * the context holding 250, while primary stays without it, so the next log call does not
     * inherit that duration.
     */
    public final void logBillingEventWithFlag(e3_2 event, long duration, boolean flag) {
        e3_2 updatedEvent;
        n3_2 logContext;
        try {
            d3_2 eventBuilder = (d3_2) event.g();
            r3_2 detailsBuilder = (r3_2) event.o().g();
            detailsBuilder.c();
            t3.n((t3) detailsBuilder.c, flag);
            eventBuilder.c();
            e3_2.r((e3_2) eventBuilder.c, (t3) detailsBuilder.a());
            updatedEvent = (e3_2) eventBuilder.a();
            if (duration == 0) {
                logContext = (n3_2) this.primary;
            } else {
                m3_2 contextBuilder = (m3_2) ((n3_2) this.primary).g();
                contextBuilder.c();
                n3_2.r((n3_2) contextBuilder.c, duration);
                logContext = (n3_2) contextBuilder.a();
            }
            logPurchaseEvent(updatedEvent, logContext);
        } catch (Throwable error) {
            com.google.android.gms.internal.play_billing.u_2.i("BillingLogger", "Unable to log.", error);
        }
    }

    /**
     * Unlike logBillingEventWithFlag, code is written into the stored context and saved back to
     * primary, so later calls such as logBillingEvent or logBillingSkuEvent also carry it. The
     * duration still goes only into a per-call copy.
     */
    public final void logBillingEventFull(e3_2 event, int code, long duration, boolean flag) {
        try {
            m3_2 contextBuilder = (m3_2) ((n3_2) this.primary).g();
            contextBuilder.c();
            n3_2.p((n3_2) contextBuilder.c, code);
            this.primary = (n3_2) contextBuilder.a();
            d3_2 eventBuilder = (d3_2) event.g();
            r3_2 detailsBuilder = (r3_2) event.o().g();
            detailsBuilder.c();
            t3.n((t3) detailsBuilder.c, flag);
            eventBuilder.c();
            e3_2.r((e3_2) eventBuilder.c, (t3) detailsBuilder.a());
            e3_2 updatedEvent = (e3_2) eventBuilder.a();
            n3_2 logContext;
            if (duration == 0) {
                logContext = (n3_2) this.primary;
            } else {
                m3_2 timedBuilder = (m3_2) ((n3_2) this.primary).g();
                timedBuilder.c();
                n3_2.r((n3_2) timedBuilder.c, duration);
                logContext = (n3_2) timedBuilder.a();
            }
            logPurchaseEvent(updatedEvent, logContext);
        } catch (Throwable error) {
            com.google.android.gms.internal.play_billing.u_2.i("BillingLogger", "Unable to log.", error);
        }
    }

    /**
     * Has no null guard, unlike logPurchaseEvent and logBillingMetadata, and always uses the
     * stored context unchanged.
     */
    public final void logBillingSkuEvent(j3_2 skuEvent) {
        try {
            u3_2 builder = v3.t();
            builder.d((n3_2) this.primary);
            builder.c();
            v3.p((v3) builder.c, skuEvent);
            ((fb0) secondary).q((v3) builder.a());
        } catch (Throwable error) {
            com.google.android.gms.internal.play_billing.u_2.i("BillingLogger", "Unable to log.", error);
        }
    }

    /**
     * Same record path as logBillingSkuEvent, but with an info section and no null guard.
     */
    public final void logBillingInfo(y3 info) {
        try {
            fb0 transport = (fb0) this.secondary;
            u3_2 builder = v3.t();
            builder.d((n3_2) this.primary);
            builder.c();
            v3.r((v3) builder.c, info);
            transport.q((v3) builder.a());
        } catch (Throwable error) {
            com.google.android.gms.internal.play_billing.u_2.i("BillingLogger", "Unable to log.", error);
        }
    }

    /**
     * A null metadata returns before any record is built.
     */
    public final void logBillingMetadata(z3_2 metadata) {
        if (metadata == null) {
            return;
        }
        try {
            u3_2 builder = v3.t();
            builder.d((n3_2) this.primary);
            builder.c();
            v3.s((v3) builder.c, metadata);
            ((fb0) secondary).q((v3) builder.a());
        } catch (Throwable error) {
            com.google.android.gms.internal.play_billing.u_2.i("BillingLogger", "Unable to log.", error);
        }
    }

    /**
     * Checks the cache first. On a miss it decrypts through the reader in the secondary holder.
     * reader.a selects the scheme, and the decryptor built on first use stays in reader.d, so
     * later misses skip building it again. For example, the first getString("k", d) decrypts and
     * caches the value, and the second returns it without touching the reader.
     */
    @Override
    public final String getString(String key, String defaultValue) {
        ConcurrentHashMap cache = (ConcurrentHashMap) this.primary;
        String cached = (String) cache.get(key);
        if (cached != null) {
            return cached;
        }
        u9.d_2 reader = (u9.d_2) ((o5.d_2) this.secondary).c;
        String value;
        switch (reader.a) {
            // Scheme 0 always uses the four fixed resource entries under the agc_ prefix, with
            // PBKDF2WithHmacSHA1 at 5000 iterations. The key itself is also looked up under agc_.
            case 0: {
                String scope = reader.c;
                Context context = reader.b;
                if (reader.d == null) {
                    String part1 = n6.a_2.b(context, scope, "agc_",
                            "/AD91D45E3E72DB6989DDCB13287E75061FABCB933D886E6C6ABEF0939B577138");
                    String part2 = n6.a_2.b(context, scope, "agc_",
                            "/B314B3BF013DF5AC4134E880AF3D2B7C9FFBE8F0305EAC1C898145E2BCF1F21C");
                    String part3 = n6.a_2.b(context, scope, "agc_",
                            "/C767BD8FDF53E53D059BE95B09E2A71056F5F180AECC62836B287ACA5793421B");
                    String salt = n6.a_2.b(context, scope, "agc_",
                            "/DCB3E6D4C2CF80F30D89CDBC412C964DA8381BB84668769391FBCC3E329AD0FD");
                    sb0 keyParams = new sb0(part1, part2, part3, salt, "PBKDF2WithHmacSHA1", 5000);
                    reader.d = new com.bumptech.glide.manager.u_2(keyParams);
                }
                value = reader.d.k(n6.a_2.b(context, scope, "agc_", key), defaultValue);
                break;
            }
            // Other schemes first read the crypto_component entry under agc_plugin_. They decode
            // it with u9.a_2.a and parse it as JSON carrying rx, ry, rz, salt, iterationCount and
            // algorithm. A parse or encoding error is logged and leaves the decryptor null.
            default: {
                String scope = reader.c;
                Context context = reader.b;
                if (reader.d == null) {
                    String component = n6.a_2.b(context, scope, "agc_plugin_", "crypto_component");
                    com.bumptech.glide.manager.u_2 decryptor;
                    if (component != null) {
                        try {
                            String json = new String(u9.a_2.a(component), "utf-8");
                            JSONObject object = new JSONObject(json);
                            String rx = object.getString("rx");
                            String ry = object.getString("ry");
                            String rz = object.getString("rz");
                            String salt = object.getString("salt");
                            int iterationCount = object.getInt("iterationCount");
                            String algorithm = object.getString("algorithm");
                            sb0 keyParams = new sb0(rx, ry, rz, salt, algorithm, iterationCount);
                            decryptor = new com.bumptech.glide.manager.u_2(keyParams);
                        } catch (UnsupportedEncodingException | JSONException | IllegalArgumentException e) {
                            Log.e("AGC_FlexibleDecrypt", "FlexibleDecrypt exception: " + e.getMessage());
                            decryptor = null;
                        }
                    } else {
                        decryptor = null;
                    }
                    reader.d = decryptor;
                }
                // Falls back to the fixed key parts when no flexible decryptor could be built.
                if (reader.d == null) {
                    Log.w("AGC_FlexibleDecrypt", "decrypt Flexible Decrypt error, use old instead");
                    Log.d("AGC_FixedDecrypt", "init");
                    String part1 = n6.a_2.b(context, scope, "agc_",
                            "/AD91D45E3E72DB6989DDCB13287E75061FABCB933D886E6C6ABEF0939B577138");
                    String part2 = n6.a_2.b(context, scope, "agc_",
                            "/B314B3BF013DF5AC4134E880AF3D2B7C9FFBE8F0305EAC1C898145E2BCF1F21C");
                    String part3 = n6.a_2.b(context, scope, "agc_",
                            "/C767BD8FDF53E53D059BE95B09E2A71056F5F180AECC62836B287ACA5793421B");
                    String salt = n6.a_2.b(context, scope, "agc_",
                            "/DCB3E6D4C2CF80F30D89CDBC412C964DA8381BB84668769391FBCC3E329AD0FD");
                    sb0 keyParams = new sb0(part1, part2, part3, salt, "PBKDF2WithHmacSHA1", 5000);
                    reader.d = new com.bumptech.glide.manager.u_2(keyParams);
                }
                // The key is looked up under the agc_plugin_ prefix even when the fixed-key
                // fallback built the decryptor, unlike scheme 0.
                value = reader.d.k(n6.a_2.b(context, scope, "agc_plugin_", key), defaultValue);
                break;
            }
        }
        // A null result is returned as defaultValue without being cached, so each later lookup of
        // that key decrypts again.
        if (value == null) {
            return defaultValue;
        }
        cache.put(key, value);
        return value;
    }

    /**
     * Binds workSpecId as the single query argument and calls database.b() before running the
     * query. The result list is sized to the row count, and DISTINCT makes each tag appear once.
     */
    public final ArrayList getTags(String workSpecId) {
        a2.u_2 query = a2.u_2.b(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?");
        query.e(1, workSpecId);
        WorkDatabase database = (WorkDatabase_Impl) this.primary;
        database.b();
        Cursor cursor = vd.f_2.d(database, query, false);
        try {
            ArrayList tags = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                tags.add(cursor.getString(0));
            }
            return tags;
        } finally {
            // Closing the cursor and releasing the query sit in finally, so both happen even if
            // reading a row throws.
            cursor.close();
            query.l();
        }
    }

    /**
     * Like logBillingEventFull, the code is saved into the stored context for every later call,
     * but the event goes out unchanged with no flag added. A nonzero duration is applied only to a
     * copy built from the updated context.
     */
    public final void logDurationEvent(e3_2 event, int code, long duration) {
        n3_2 logContext;
        try {
            m3_2 contextBuilder = (m3_2) ((n3_2) this.primary).g();
            contextBuilder.c();
            n3_2.p((n3_2) contextBuilder.c, code);
            logContext = (n3_2) contextBuilder.a();
            this.primary = logContext;
            if (duration != 0) {
                m3_2 timedBuilder = (m3_2) logContext.g();
                timedBuilder.c();
                n3_2.r((n3_2) timedBuilder.c, duration);
                logContext = (n3_2) timedBuilder.a();
            }
            logPurchaseEvent(event, logContext);
        } catch (Throwable error) {
            com.google.android.gms.internal.play_billing.u_2.i("BillingLogger", "Unable to log.", error);
        }
    }

    /**
     * Appends name=value. String.valueOf turns a null value into the text null, and entries keep
     * insertion order for toString.
     */
    public final void addParam(Object value, String name) {
        ((ArrayList) this.primary).add(nc.a_2.j(name, "=", String.valueOf(value)));
    }

    /**
     * enqueue, dequeue, clear and size all lock the same primary object, so deque operations from
     * different threads never interleave.
     */
    public final void enqueue(es.d_2 element) {
        synchronized (this.primary) {
            ((fm.h_2) this.secondary).addLast(element);
        }
    }

    /**
     * Returns null when the deque is empty.
     */
    public final es.d_2 dequeue() {
        es.d_2 slot;
        synchronized (this.primary) {
            fm.h_2 itemQueue = (fm.h_2) this.secondary;
            boolean empty = itemQueue.isEmpty();
            slot = (es.d_2) (empty ? null : itemQueue.removeFirst());
            // Any entry of another kind is rejected.
            if (!(slot instanceof es.b_2) && !(slot instanceof es.c_2)) {
                // The element is already removed from the deque when j1_2(10) is thrown. The only
                // kinds accepted are es.b_2, es.c_2 and the single es.a_2.a instance.
                if (!rm.i.a(slot, es.a_2.a) && slot != null) {
                    throw new j1_2(10);
                }
            }
        }
        return slot;
    }

    public final void clear() {
        synchronized (this.primary) {
            ((fm.h_2) this.secondary).clear();
        }
    }

    public final int size() {
        int size;
        synchronized (this.primary) {
            size = ((fm.h_2) this.secondary).v();
        }
        return size;
    }

    @Override
    public final void d(Task task) {
        // When the task completes, its completion source is removed from registry.e while holding
        // registry.f, the same lock the registry guards that set with.
        j8.i registry = (j8.i) this.primary;
        g7.h_2 completionSource = (g7.h_2) this.secondary;
        synchronized (registry.f) {
            registry.e.remove(completionSource);
        }
    }

    @Override
    public final void p(gs.h_2 event) {
        ((is.h_2) this.primary).p(event);
    }

    /**
     * Copies both maps under their own locks and then iterates the copies, so the locks are not
     * held while listeners run and later changes to the maps do not affect this pass.
     */
    public final void notifyListeners(boolean force, Status status) {
        HashMap resultMap;
        HashMap taskMap;
        synchronized ((Map) this.primary) {
            resultMap = new HashMap<>((Map) this.primary);
        }
        synchronized ((Map) this.secondary) {
            taskMap = new HashMap<>((Map) this.secondary);
        }
        for (Map.Entry entry : (Set<Map.Entry>) resultMap.entrySet()) {
            if (force || (Boolean) entry.getValue()) {
                entry.getKey().getClass();
                throw new ClassCastException();
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) taskMap.entrySet()) {
            // Only entries whose value is true are chosen, unless force is set, in which case all
            // are. Each chosen key receives the status wrapped in f6.d_2.
            if (force || (Boolean) entry.getValue()) {
                ((g7.h_2) entry.getKey()).c(new f6.d_2(status));
            }
        }
    }

    @Override
    public final void subscribe(Activity activity) {
        // Activities that are not FragmentActivity are ignored.
        if (activity instanceof FragmentActivity) {
            // The callback is created once, for the first FragmentActivity seen, and then reused
            // for every later activity.
            if ((FragmentLifecycleCallback) this.secondary == null) {
                this.secondary = new FragmentLifecycleCallback((ll.a_2) this.primary, activity);
            }
            s0_2 fragmentManager = ((FragmentActivity) activity).r();
            // Calls b0 with the callback, as unsubscribe does, before adding a g0_2 wrapper of it
            // to the manager's listener list.
            fragmentManager.b0((FragmentLifecycleCallback) this.secondary);
            FragmentLifecycleCallback callback = (FragmentLifecycleCallback) this.secondary;
            ((CopyOnWriteArrayList) fragmentManager.l.b).add(new g0_2(callback));
        }
    }

    @Override
    public final void unsubscribe(Activity activity) {
        // Nothing happens if subscribe never created the callback.
        if ((activity instanceof FragmentActivity) && (FragmentLifecycleCallback) this.secondary != null) {
            ((FragmentActivity) activity).r().b0((FragmentLifecycleCallback) this.secondary);
        }
    }

    /**
     * getWorkSpecs, getWorkInfo, getWorkInfoById and contains all lock on secondary before
     * touching the store in primary, so these reads never run at the same time as each other.
     */
    public final List getWorkSpecs(String workSpecId) {
        List workSpecs;
        rm.i.e(workSpecId, "workSpecId");
        synchronized (this.secondary) {
            workSpecs = ((o5.d_2) this.primary).A(workSpecId);
        }
        return workSpecs;
    }

    public final t2.j_2 getWorkInfo(j_2 id) {
        t2.j_2 workInfo;
        rm.i.e(id, "id");
        synchronized (this.secondary) {
            workInfo = ((o5.d_2) this.primary).B(id);
        }
        return workInfo;
    }

    public final t2.j_2 getWorkInfoById(j_2 id) {
        t2.j_2 workInfoById;
        synchronized (this.secondary) {
            workInfoById = ((o5.d_2) this.primary).G(id);
        }
        return workInfoById;
    }

    public final boolean contains(j_2 id) {
        boolean containsKey;
        synchronized (this.secondary) {
            // Reads the store's c map directly as a LinkedHashMap rather than going through one of
            // its methods.
            containsKey = ((LinkedHashMap) ((o5.d_2) this.primary).c).containsKey(id);
        }
        return containsKey;
    }

    public final void putResourceClasses(Class modelClass, Class resourceClass, Class transcodeClass, List classes) {
        // The key is the three classes together, and the write locks on the map itself, matching
        // any reader that locks the same object.
        synchronized ((s.e_2) this.secondary) {
            ((s.e_2) this.secondary).put(new e4.l_2(modelClass, resourceClass, transcodeClass), classes);
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        // primary is a one-element counter, usually shared with other callbacks. Each failure
        // decrements it, and only the failure that brings it to 0 reports completion with null.
        // For example, from 2 the first failure leaves 1, and the second reaches 0 and notifies.
        int[] pending = (int[]) this.primary;
        pending[0] = pending[0] - 1;
        if (pending[0] == 0) {
            InAppPurchaseManagerImpl.NativeOnSyncPurchasesFinished(((InAppPurchaseManagerImpl) this.secondary).nativeContext, null);
        }
    }

    @Override
    public final Object f(Task task) {
        d6.a_2 messenger = (d6.a_2) this.primary;
        Bundle data = (Bundle) this.secondary;
        messenger.getClass();
        // If task.h() is false, the task passes through unchanged.
        if (!task.h()) {
            return task;
        }
        Bundle result = (Bundle) task.f();
        // Only a result Bundle holding the google.messenger key triggers a fresh messenger.a(data)
        // chain with the d6 continuation. Any other result keeps the original task.
        if (result != null && result.containsKey("google.messenger")) {
            return messenger.a(data).k(d6.f_2.d, d6.c_2.e);
        }
        return task;
    }

    public final void registerCallback(a7.c_2 cameraCallback) {
        try {
            ad_2 mapsService = (b7.e_2) this.secondary;
            // Wraps the callback in a7.e_2, writes it into a parcel from the service and sends it
            // with code 12.
            a7.e_2 callbackStub = new a7.e_2(cameraCallback);
            Parcel parcel = mapsService.z1();
            w6.b_2.b(parcel, callbackStub);
            mapsService.J2(12, parcel);
        } catch (RemoteException e) {
            // A RemoteException from the call is rethrown wrapped in j1_2, so callers never see
            // the checked exception.
            throw new j1_2(2, e);
        }
    }

    public final void logBillingEvent(e3_2 event) {
        try {
            // Uses the stored context unchanged; logPurchaseEvent already swallows its own
            // failures.
            logPurchaseEvent(event, (n3_2) this.primary);
        } catch (Throwable error) {
            com.google.android.gms.internal.play_billing.u_2.i("BillingLogger", "Unable to log.", error);
        }
    }

    public final void releaseLock(String safeKey) {
        n3.b_2 lockEntry;
        synchronized (this) {
            // A key with no entry passes null to e4.g_2.c with the message shown.
            Object found = ((HashMap) this.primary).get(safeKey);
            e4.g_2.c(found, "Argument must not be null");
            lockEntry = (n3.b_2) found;
            int interestedThreads = lockEntry.b;
            // lockEntry.b counts the threads interested in this key; releasing is only allowed
            // while at least one is counted.
            if (interestedThreads < 1) {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + safeKey + ", interestedThreads: " + lockEntry.b);
            }
            lockEntry.b = interestedThreads - 1;
            // Only the last release removes the entry and hands it to secondary's D. For example,
            // a count of 2 drops to 1 and the entry stays; a count of 1 drops to 0 and the entry
            // is removed.
            if (lockEntry.b == 0) {
                n3.b_2 removed = (n3.b_2) ((HashMap) this.primary).remove(safeKey);
                if (removed.equals(lockEntry)) {
                    ((j9.c_2) this.secondary).D(removed);
                } else {
                    throw new IllegalStateException("Removed the wrong lock, expected to remove: " + lockEntry + ", but actually removed: " + removed + ", safeKey: " + safeKey);
                }
            }
        }
        // Unlocking happens after the synchronized block ends, so the holder's monitor is not held
        // during unlock.
        lockEntry.a.unlock();
    }

    public final void stopSdm() {
        na.a_2 listener = (na.a_2) this.primary;
        // A null primary means there is nothing to stop, including after an earlier successful
        // stop.
        if (listener == null) {
            cb.b_2.f("SdmWrapper", "no need stop");
            return;
        }
        if (Build.VERSION.SDK_INT >= 24) {
            Sdm sdm = (Sdm) this.secondary;
            if (sdm != null) {
                if (sdm.c != null) {
                    Thread thread = sdm.g;
                    // The stop message carrying the listener is posted only while sdm.g is alive.
                    if (thread != null && thread.isAlive()) {
                        Handler handler = sdm.c;
                        int stopCode = com.huawei.location.sdm.d_2.b;
                        handler.obtainMessage(2, listener).sendToTarget();
                    }
                }
                // After sdm.f.quitSafely(), both sdm.f and primary are cleared, so a second call
                // logs no need stop.
                sdm.f.quitSafely();
                sdm.f = null;
                this.primary = null;
                cb.b_2.f("SdmWrapper", "sdm stop success");
                return;
            }
        }
        // Reached below SDK 24 or when secondary is null; primary stays set in both cases.
        cb.b_2.c("SdmWrapper", "no sdm to stop");
    }
}
