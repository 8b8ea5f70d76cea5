/*
 * Runs one small task chosen by an integer kind, with payload cast to the type that task expects,
 * so one Runnable class serves many posting sites. Kinds 0 to 14 each have a case, and any other
 * value falls to the default case, which queues an idle handler. Several cases only unpack payload
 * fields and hand off to another component. Others hold real logic: loading emoji metadata from a
 * font, dispatching lifecycle pause and stop, recreating an activity across SDK levels, and
 * persisting a joined list of strings. The runnable keeps no state beyond kind and payload.
 */
package app.billing;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Trace;
import android.util.Log;

import androidx.activity.p_2;
import androidx.emoji2.text.u_2;
import androidx.lifecycle.g0_2;
import androidx.lifecycle.n_2;
import androidx.lifecycle.v0_2;
import androidx.lifecycle.x_2;

import actions.ActionCallback;

import app.callbacks.DelegatingCallback;
import app.core2.BanksInteractor;
import app.core2.EmojiMetadata;
import app.messaging.IntentRequest;

import buffers.BufferMapper;

import com.huawei.hms.location.LocationResult;
import com.huawei.hms.locationSdk.k1_2;
import com.huawei.hms.locationSdk.l1_2;
import com.huawei.hms.locationSdk.w0_2;
import com.huawei.riemann.location.gwivdr.utils.InputFreqCheckThread;
import com.huawei.riemann.location.gwivdr.utils.KeepAliveManager;
import com.vk.push.core.remote.config.omicron.DataId;
import com.vk.push.core.remote.config.omicron.OmicronConfig;
import com.vk.push.core.remote.config.omicron.scheduler.ScheduledExecutor;
import com.vk.push.core.remote.config.omicron.timetable.UpdateTimetable;

import controls.ToggleController;

import emojimeta.LoaderCallback;
import emojimeta.MetadataParser;

import eventstore.EventStoreImpl;

import fonts.FontInfo;

import idle.IdleTask;

import omicron.OmicronUpdater;

import orientation.OrientationChangeListener;

import recreation.ActivityRecreation;
import recreation.RecreationWatcher;

import runnables.PairTask;

import sync.SectionGuard;

import tracing.TraceState;

import typeface.TypefaceBuilder;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayDeque;
import java.util.concurrent.TimeUnit;

/**
 * Runs one of several small tasks, chosen by {@code kind}, on {@code payload}.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Selects the case in run. The payload must be of the type that case casts to, or run fails
     * with ClassCastException.
     */
    public final int kind;
    public final Object payload;

    public DispatchRunnable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                BanksInteractor interactor = (BanksInteractor) payload;
                // The interactor's guard must be an EventStoreImpl. The SelectionListener of kind
                // 3 then runs inside its guarded section.
                EventStoreImpl store = (EventStoreImpl) ((SectionGuard) interactor.guard);
                store.runGuarded(new SelectionListener(3, interactor));
                return;
            }
            case 1: {
                androidx.activity.k_2 reporter = (androidx.activity.k_2) payload;
                // Runs the pending runnable at most once, because it is cleared afterward and a
                // second run finds null. If it throws, the field stays set.
                Runnable pending = reporter.c;
                if (pending != null) {
                    pending.run();
                    reporter.c = null;
                }
                return;
            }
            case 2:
                p_2.a((p_2) payload);
                return;
            case 3: {
                u_2 fontLoaderHandler = (u_2) payload;
                // Field e is used as the lock around field i, the loader callback. With no
                // callback there is nobody to report to, so loading is skipped entirely.
                Object lock = fontLoaderHandler.e;
                synchronized (lock) {
                    if (fontLoaderHandler.i == null) {
                        return;
                    }
                }
                try {
                    FontInfo fontRequestResult = fontLoaderHandler.d();
                    int resultCode = fontRequestResult.resultCode;
                    if (resultCode == 2) {
                        // Font not available yet; no retry is scheduled.
                        synchronized (fontLoaderHandler.e) {
                        }
                    }
                    // Any nonzero code, including 2, is thrown here and lands in the catch below,
                    // so the callback's onFailed receives it.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    EmojiMetadata loaded;
                    try {
                        // Two trace sections nest here. The finally blocks close the inner one and
                        // then the outer one, so begin and end stay balanced even when building
                        // the typeface or parsing the metadata fails.
                        int traceLevel = TraceState.level;
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        Context context = fontLoaderHandler.b;
                        FontInfo[] singleRequest = {fontRequestResult};
                        Typeface buildTypeface = TypefaceBuilder.instance.build(context, singleRequest, 0);
                        MappedByteBuffer map = BufferMapper.map(fontLoaderHandler.b, fontRequestResult.uri);
                        // Both the typeface and the mapped font file are needed to build the
                        // metadata, so a null in either is reported as a failure.
                        if (map == null || buildTypeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            loaded = new EmojiMetadata(buildTypeface, MetadataParser.parse(map));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        int traceLevel2 = TraceState.level;
                        Trace.endSection();
                    }
                    // The callback is re-read and checked under the lock rather than relying on
                    // the earlier check, since loading ran without the lock held.
                    synchronized (fontLoaderHandler.e) {
                        LoaderCallback callback = fontLoaderHandler.i;
                        if (callback != null) {
                            callback.onLoaded(loaded);
                        }
                    }
                    // Called on both the success path and the failure path, each time after the
                    // callback was notified.
                    fontLoaderHandler.a();
                } catch (Throwable throwable) {
                    synchronized (fontLoaderHandler.e) {
                        LoaderCallback callback2 = fontLoaderHandler.i;
                        if (callback2 != null) {
                            callback2.onFailed(throwable);
                        }
                    }
                    fontLoaderHandler.a();
                }
                return;
            }
            case 4: {
                g0_2 lifecycleRegistry = (g0_2) payload;
                x_2 registry = lifecycleRegistry.g;
                // ON_PAUSE is sent only when the pause count is zero, and flag d records that it
                // was sent. ON_STOP needs both a zero stop count and d set, so stop never comes
                // before pause. For example, counts 0 and 0 send ON_PAUSE and then ON_STOP, while
                // counts 1 and 0 with d still false send nothing.
                int pauseSources = lifecycleRegistry.c;
                if (pauseSources == 0) {
                    lifecycleRegistry.d = true;
                    registry.e(n_2.ON_PAUSE);
                }
                int stopSources = lifecycleRegistry.b;
                if (stopSources == 0 && lifecycleRegistry.d) {
                    registry.e(n_2.ON_STOP);
                    lifecycleRegistry.e = true;
                }
                return;
            }
            case 5:
                l1_2.d((LocationResult) payload);
                return;
            case 6:
                w0_2.f((k1_2) payload);
                return;
            case 7: {
                Activity activity = (Activity) payload;
                // A finishing activity is left alone.
                if (!activity.isFinishing()) {
                    Handler mainHandler = ActivityRecreation.mainHandler;
                    Method relaunchMethod = ActivityRecreation.relaunchMethod;
                    int sdk = Build.VERSION.SDK_INT;
                    if (sdk >= 28) {
                        activity.recreate();
                    } else {
                        // Below API 28 the reflective path needs a stop method, and on API 26 and
                        // 27 it also needs the relaunch method. Otherwise, for example on API 27
                        // with no relaunch method, control drops to the plain recreate at the end.
                        if ((sdk != 26 && sdk != 27 || relaunchMethod != null)
                                && (ActivityRecreation.stopMethod != null || ActivityRecreation.legacyStopMethod != null)) {
                            try {
                                // A null token or thread also ends in the plain recreate below.
                                Object token = ActivityRecreation.tokenField.get(activity);
                                if (token != null) {
                                    Object thread = ActivityRecreation.threadField.get(activity);
                                    if (thread != null) {
                                        Application application = activity.getApplication();
                                        // The watcher is registered for lifecycle callbacks, and a
                                        // kind 22 PairTask holding it and the token is posted
                                        // before recreating. The kind 23 task in the finally block
                                        // is posted even if the relaunch throws.
                                        RecreationWatcher watcher = new RecreationWatcher(activity);
                                        application.registerActivityLifecycleCallbacks(watcher);
                                        mainHandler.post(new PairTask(watcher, token, 22, false));
                                        // API 26 and 27 relaunch through the activity thread.
                                        boolean useRelaunch = sdk == 26 || sdk == 27;
                                        try {
                                            if (useRelaunch) {
                                                Boolean no = Boolean.FALSE;
                                                Object[] args = {token, null, null, 0, no, null, null, no, no};
                                                relaunchMethod.invoke(thread, args);
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            mainHandler.post(new PairTask(application, watcher, 23, false));
                                        }
                                        return;
                                    }
                                }
                            } catch (Throwable ignored) {
                                // Fall back to a plain recreate below.
                            }
                        }
                        // Reached when a precondition failed, a reflective field was null, or any
                        // step threw. After a failed relaunch, the kind 23 task has already been
                        // posted before this recreate runs.
                        activity.recreate();
                    }
                }
                return;
            }
            case 8:
                persistJoined();
                return;
            case 9: {
                IntentRequest messagingHelper = (IntentRequest) payload;
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + messagingHelper.intent.getAction() + " finishing.");
                // Completing with null lets anything waiting on the result proceed after the
                // timeout warning.
                messagingHelper.result.complete(null);
                return;
            }
            case 10: {
                ToggleController delegate = (ToggleController) ((DelegatingCallback) payload).target;
                // The payload's target must be a ToggleController, and it is switched off.
                ToggleController.setActive(delegate, false);
                return;
            }
            case 11: {
                InputFreqCheckThread inputFreqCheckThread = (InputFreqCheckThread) payload;
                InputFreqCheckThread.a(inputFreqCheckThread);
                return;
            }
            case 12: {
                KeepAliveManager keepAliveManager = (KeepAliveManager) payload;
                KeepAliveManager.a(keepAliveManager);
                return;
            }
            case 13: {
                OrientationChangeListener scheduleChecker = (OrientationChangeListener) payload;
                // A null payload is tolerated and does nothing.
                if (scheduleChecker != null) {
                    scheduleChecker.onChanged(null);
                }
                return;
            }
            case 14: {
                com.vk.push.core.remote.config.omicron.c_2 touchEventRouter = (com.vk.push.core.remote.config.omicron.c_2) payload;
                OmicronUpdater updater = touchEventRouter.g;
                UpdateTimetable updateTimetable = updater.timetable;
                ScheduledExecutor scheduler = updater.executor;
                DataId dataId = touchEventRouter.d;
                OmicronConfig config = touchEventRouter.c;
                long updateDelay = config.g;
                TimeUnit delayUnit = OmicronUpdater.UPDATE_UNIT;
                // Schedules the kind 24 task when the timetable reports an update due for this
                // data id over config.g, or when the executor is not active. The same config.g is
                // used as the delay: a g of 5 runs the task 5 UPDATE_UNIT units later.
                if (updateTimetable.shouldUpdate(dataId, updateDelay, delayUnit) || !scheduler.isActive()) {
                    scheduler.schedule(new SelectionListener(24, touchEventRouter), config.g, delayUnit);
                }
                return;
            }
            default: {
                // Every kind not matched above lands here, so payload must be an ActionCallback.
                // Looper.myQueue needs the current thread to have a Looper, and the IdleTask runs
                // when that queue next goes idle.
                ActionCallback cb = (ActionCallback) payload;
                Looper.myQueue().addIdleHandler(new IdleTask(cb));
                return;
            }
        }
    }

    /**
     * Writes every deque entry, each followed by separator e, as one string under key d, holding
     * the deque's monitor while iterating. Every entry gets a trailing separator: entries a and b
     * with separator ; give a;b;, and an empty deque stores the empty string. commit writes
     * synchronously, so this blocks the calling thread.
     */
    private final void persistJoined() {
        v0_2 lazyJoinedPref = (v0_2) payload;
        ArrayDeque arrayDeque = (ArrayDeque) lazyJoinedPref.f;
        synchronized (arrayDeque) {
            SharedPreferences sp = (SharedPreferences) lazyJoinedPref.c;
            SharedPreferences.Editor editor = sp.edit();
            String key = (String) lazyJoinedPref.d;
            StringBuilder sb = new StringBuilder();
            ArrayDeque<String> entries = (ArrayDeque<String>) lazyJoinedPref.f;
            for (String entry : entries) {
                sb.append(entry);
                sb.append((String) lazyJoinedPref.e);
            }
            editor.putString(key, sb.toString()).commit();
        }
    }
}
