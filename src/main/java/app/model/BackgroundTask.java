/*
 * Packs many unrelated short jobs into one Runnable: kind picks a branch in run(), and target
 * holds the object that branch works on, cast to the type that branch expects. Several branches
 * repost the same instance, for auto-scroll, drag scroll and blinking text, so it runs again and
 * again until a condition stops it. Kind 9 runs the websocket write loop, which drains the
 * client's outgoing queue onto its output stream and closes the socket when it ends. Kind 14
 * checks whether the libSdm file needs downloading, based on whether it exists and how long ago
 * the last check was recorded.
 */
package app.model;

import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.internal.ads.fo0;
import com.google.android.gms.internal.ads.td_2;
import com.google.android.gms.internal.ads.xh_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.zxing.client.android.CaptureActivity;
import com.huawei.location.lite.common.util.filedownload.DownloadFileParam;
import com.huawei.openalliance.ad.ppskit.beans.client.ApiStatisticsReq;
import com.huawei.openalliance.ad.ppskit.nr_2;
import com.huawei.openalliance.ad.ppskit.utils.ca_2;
import com.huawei.openalliance.ad.ppskit.vk_2;
import com.huawei.openalliance.ad.ppskit.xn_2;
import com.huawei.opendevice.open.BaseWebActivity;
import com.huawei.opendevice.open.OaidDataProvider;
import com.huawei.opendevice.open.PpsAdActivity;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.WeakHashMap;

import javax.net.ssl.SSLException;

import adlog.AdLog;

import autoscroll.AutoScroller;
import autoscroll.ScrollRamp;

import binding.ServiceBinding;

import dragging.DragHelper;

import errorlog.ErrorLogger;

import events.EventCallback;

import fetch.ContentFetcher;

import locationlog.LocationLog;

import prefs.PrefStore;

import recycler.ItemTouchState;
import recycler.ItemViewHolder;
import recycler.ScrollbarFader;
import recycler.SeekBarChangeHandler;
import recycler.ItemTouchCallback;

import sdm.SdmPaths;

import sheet.SettleTracker;

import t0.r0_2;

import websocket.SocketClient;

import widgets.WidgetController;

import wsengine.SocketEngine;

import app.callbacks3.CallbackHolder;
import app.callbacks3.SdmDownloadCallback;
import app.callbacks3.SdmDownloadWatcher;

public final class BackgroundTask implements Runnable {
    /**
     * Set once at construction, so an instance always runs the same branch of run().
     */
    public final int kind;
    /**
     * Its runtime type must match the cast in the branch chosen by kind, or run() throws
     * ClassCastException.
     */
    public final Object target;

    public BackgroundTask(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    // Creates the websocket write task; the second client is not used.
    public BackgroundTask(SocketClient client, SocketClient owner) {
        this.kind = 9;
        this.target = client;
    }

    private void checkPluginUpdate() {
        // Adding hashCode to the thread name tells concurrent checks apart in the logs.
        Thread.currentThread().setName("Loc-SDM-CheckPlugin" + hashCode());
        CallbackHolder manager = (CallbackHolder) this.target;
        // All checks run under the CallbackHolder class lock, so they run one at a time. Each one
        // stores a fresh PrefStore and the saved version in the holder before deciding whether to
        // download.
        synchronized (CallbackHolder.class) {
            manager.holder = new PrefStore("sp_libSdmSo_filename");
            PrefStore prefStore = (PrefStore) manager.holder;
            long readLastTime = prefStore.readLong("libSdm_last_time");
            long currentTimeMillis = System.currentTimeMillis();
            manager.extra = ((PrefStore) manager.holder).readValue("libSdm_version_num");
            long elapsed = currentTimeMillis - readLastTime;
            File file = new File(SdmPaths.libFile);
            StringBuilder sb = new StringBuilder();
            sb.append("the file isFileExist is ");
            sb.append(file.exists());
            LocationLog.info("SdmFileManager", sb.toString());
            // 604800000 ms is seven days (7 × 24 × 3600 × 1000). An existing file is kept only if
            // the stored last time is less than that ago. A missing file, or a stored time a week
            // or more old, starts a download.
            if (file.exists() && elapsed < 604800000) {
                LocationLog.info("SdmFileManager", "libSdm file is exists and is not need" + " update");
            } else {
                LocationLog.info("SdmFileManager", "libSdm file is not exists or determine whether the libSdm file needs to be updated ");
                DownloadFileParam downloadFileParam = new DownloadFileParam();
                downloadFileParam.setFileName("libSdm.7z");
                downloadFileParam.setSaveFilePath(SdmPaths.libDir);
                downloadFileParam.setServiceType("Sdm");
                downloadFileParam.setSubType("libSdm");
                // The download runs through a ServiceBinding of kind 12, and both callbacks are
                // built around the same holder.
                new ServiceBinding(12, downloadFileParam, new SdmDownloadCallback(manager)).start(new SdmDownloadWatcher(manager));
            }
        }
    }

    // Each kind expects a different type of target.
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((BaseWebActivity) this.target).b();
                return;
            case 1:
                // Builds a javascript: URL that looks for the injector first on the window and
                // then in the policyFrame iframe. It calls injectContent only if one of them has
                // it.
                PpsAdActivity ppsAdActivity = (PpsAdActivity) this.target;
                nr_2.b("InjectableBaseWebActivity", "inject portraitInfo.");
                StringBuilder sb = new StringBuilder();
                sb.append("javascript:var __injectJs;");
                sb.append("if(window.ContentInjectJs){__injectJs = window.ContentInjectJs;} else ");
                sb.append("{var iframe = document.getElementById(\"policyFrame\");if(iframe && iframe.contentWindow.ContentInjectJs){__injectJs = iframe.contentWindow.ContentInjectJs;}}");
                sb.append("if(__injectJs) {__injectJs.injectContent(JSON.stringify(");
                sb.append((String) null);
                sb.append("));}");
                ppsAdActivity.c0.loadUrl(sb.toString());
                return;
            case 2:
                // Shows the current OAID in the activity's text view. On OpenDeviceException the
                // text stays as it was and only a log line is written.
                OaidTextUpdater updater = (OaidTextUpdater) this.target;
                try {
                    String oaid = OaidReader.readOaid(updater.activity);
                    updater.activity.I0.setText(oaid);
                } catch (OpenDeviceException e) {
                    nr_2.d("OAIDMoreSettingActivity", "update oaid PpsOpenDeviceException");
                }
                return;
            case 3:
                OaidDataProvider oaidDataProvider = (OaidDataProvider) this.target;
                try {
                    // Builds a statistics record for the clickHmsNext event with the current time
                    // and the OAID, serializes it and hands it to the reporter. Runtime and
                    // checked failures log different messages, and neither is rethrown.
                    ApiStatisticsReq apiStatisticsReq = new ApiStatisticsReq();
                    apiStatisticsReq.b("clickHmsNext");
                    apiStatisticsReq.a("ppskit");
                    apiStatisticsReq.a(System.currentTimeMillis());
                    apiStatisticsReq.e(OaidReader.readOaid(oaidDataProvider.c));
                    xn_2 reporter = new vk_2(oaidDataProvider.c);
                    reporter.a(4, ca_2.b(apiStatisticsReq));
                    reporter.b();
                } catch (RuntimeException e) {
                    nr_2.c("OaidDataProvider", "reportClickHmsNext RuntimeException");
                } catch (Exception e) {
                    nr_2.d("OaidDataProvider", "reportClickHmsNext meets exception");
                }
                return;
            case 4:
                ((DeferredAction) this.target).perform();
                return;
            case 5:
                try {
                    nr_2.a("OaidSettingsUtil", "write NIL_UUID");
                    // Writes a fixed UUID string and a true flag through OaidSettings, but only
                    // when both the context and its resolver are non-null. Any Throwable is logged
                    // and swallowed.
                    Context context = (Context) this.target;
                    if (context != null) {
                        ContentResolver contentResolver = context.getContentResolver();
                        if (contentResolver != null) {
                            OaidSettings.writeSettings(contentResolver, "00000000-0000-0000-0000-000000000000", Boolean.TRUE.toString());
                        }
                    }
                    return;
                } catch (Throwable th) {
                    ErrorLogger.logError("exception happen ", "OaidSettingsUtil", th);
                    return;
                }
            case 6:
                com.huawei.location.lite.common.chain.e_2 chain = (com.huawei.location.lite.common.chain.e_2) this.target;
                Thread.currentThread();
                chain.n();
                return;
            case 7:
                ContentFetcher fetcher = (ContentFetcher) this.target;
                // A fetch starts only when the fetcher is enabled, its content is not both fresh
                // and complete, and xh_2.b.r() returns true.
                if (fetcher.enabled && ((!fetcher.hasFreshContent() || !fetcher.isComplete()) && ((Boolean) xh_2.b.r()).booleanValue())) {
                    synchronized (fetcher.lock) {
                        // Under the fetcher lock and with a main looper present, the fetch task is
                        // created on first use and reused on later runs.
                        if (!(Looper.getMainLooper() == null)) {
                            if (fetcher.fetchTask == null) {
                                fetcher.fetchTask = new td_2();
                            }
                            fetcher.fetchTask.b();
                            AdLog.debug("start fetching content...");
                        }
                    }
                    return;
                }
                return;
            case 8:
                SettleTracker tracker = (SettleTracker) this.target;
                // Clearing posted first lets a later settle request post this task again. While
                // the drag helper still reports motion, settling continues toward the target
                // state. Otherwise a behavior whose J is 2 is moved straight to the target state.
                tracker.posted = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) tracker.behavior;
                DragHelper dragHelper = bottomSheetBehavior.K;
                if (dragHelper != null && dragHelper.continueSettling()) {
                    tracker.settleTo(tracker.targetState);
                    return;
                } else if (bottomSheetBehavior.J == 2) {
                    bottomSheetBehavior.F(tracker.targetState);
                    return;
                } else {
                    return;
                }
            case 9:
                // Only SSLException is passed to the client's error handler; any IOException
                // terminates the connection. The finally block closes the socket whether the loop
                // ended by interrupt or by error.
                Thread.currentThread().setName("WebSocketWriteThread-" + Thread.currentThread().getId());
                try {
                    writeOutgoing();
                    return;
                } catch (IOException e) {
                    SocketClient client = (SocketClient) this.target;
                    if (e instanceof SSLException) {
                        client.handleError(e);
                    }
                    client.connection.terminate();
                    return;
                } finally {
                    closeSocket();
                }
            // The stored app set ID expires 33696000000 ms after its last use, which is 390 days
            // (390 × 86400000). If no last-used time is stored, the value is -1, expiresAt stays
            // -1 and nothing is cleared.
            case 10:
                Context appContext = (Context) ((ServiceBinding) this.target).context;
                SharedPreferences prefs = ServiceBinding.getPrefs(appContext);
                long expiresAt = -1;
                long lastUsedTime = prefs.getLong("app_set_id_last_used_time", -1L);
                if (lastUsedTime != -1) {
                    expiresAt = lastUsedTime + 33696000000L;
                }
                if (expiresAt != -1 && System.currentTimeMillis() > expiresAt) {
                    // The ID and its timestamp are removed in separate commits. A failed commit is
                    // only logged, and the timestamp removal is still tried after the ID removal
                    // fails.
                    if (!ServiceBinding.getPrefs(appContext).edit().remove("app_set_id").commit()) {
                        String packageName = String.valueOf(appContext.getPackageName());
                        Log.e("AppSet", packageName.length() != 0 ? "Failed to clear app set ID generated for App ".concat(packageName) : new String("Failed to clear app set ID generated for App "));
                    }
                    if (!appContext.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id_last_used_time").commit()) {
                        String packageName = String.valueOf(appContext.getPackageName());
                        Log.e("AppSet", packageName.length() != 0 ? "Failed to clear app set ID last used time for App ".concat(packageName) : new String("Failed to clear app set ID last used time for App "));
                        return;
                    }
                    return;
                }
                return;
            case 11:
                // Toggles the text view between VISIBLE (0) and INVISIBLE (4). The target is the
                // kind-12 task built in case 12, so the activity is reached through that task's
                // own target.
                BackgroundTask backgroundTask = (BackgroundTask) this.target;
                if (((CaptureActivity) backgroundTask.target).z.getVisibility() == 0) {
                    ((CaptureActivity) backgroundTask.target).z.setVisibility(4);
                    return;
                } else {
                    ((CaptureActivity) backgroundTask.target).z.setVisibility(0);
                    return;
                }
            case 12:
                CaptureActivity captureActivity = (CaptureActivity) this.target;
                if (captureActivity.I) {
                    captureActivity.z.setTextColor(Color.argb(255, 0, 255, 0));
                    return;
                }
                captureActivity.z.setTextColor(Color.argb(255, 255, 0, 0));
                fo0 blinker = new fo0(new BackgroundTask(11, this));
                CaptureActivity.Z = blinker;
                if (!blinker.b) {
                    ((Handler) blinker.d).postDelayed((BackgroundTask) blinker.f, 1000);
                    blinker.b = true;
                    return;
                }
                return;
            case 13:
                fo0 flasher = (fo0) this.target;
                ((BackgroundTask) flasher.e).run();
                if (flasher.c) {
                    ((Handler) flasher.d).postDelayed((BackgroundTask) flasher.f, 1000);
                    flasher.c = false;
                    return;
                }
                ((Handler) flasher.d).postDelayed((BackgroundTask) flasher.f, 333);
                flasher.c = true;
                return;
            case 14:
                checkPluginUpdate();
                return;
            case 15:
                ((EventCallback) ((WidgetController) this.target).callback).onEvent();
                return;
            case 16:
                AutoScroller autoScroller = (AutoScroller) this.target;
                View targetView = autoScroller.target;
                ScrollRamp scroller = autoScroller.scroller;
                // On each frame, a pending reset restarts the ramp at the current time with
                // stopValue 0.5. Scrolling continues until the ramp-down period after stopTime has
                // passed or shouldAnimate() fails, and then animating is cleared and the task
                // stops reposting.
                if (autoScroller.animating) {
                    if (autoScroller.needsReset) {
                        autoScroller.needsReset = false;
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        scroller.startTime = currentAnimationTimeMillis;
                        scroller.stopTime = -1L;
                        scroller.deltaTime = currentAnimationTimeMillis;
                        scroller.stopValue = 0.5f;
                    }
                    if ((scroller.stopTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= scroller.stopTime + scroller.rampDownDuration) && autoScroller.shouldAnimate()) {
                        // Sends one ACTION_CANCEL (action 3) event to the target view, so the view
                        // drops the gesture it was handling before auto-scroll took over.
                        if (autoScroller.needsCancel) {
                            autoScroller.needsCancel = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            targetView.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        }
                        // A deltaTime of 0 means no start time was ever set, so no elapsed time
                        // can be measured.
                        if (scroller.deltaTime == 0) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long now = AnimationUtils.currentAnimationTimeMillis();
                        float value = scroller.valueAt(now);
                        // The ramp value v is shaped by 4v − 4v², which is 0 at v=0 and v=1 and
                        // peaks at 1 at v=0.5. For example, v=0.25 gives 0.75, so 20 ms elapsed at
                        // velocity 2 scrolls by (int)(0.75 × 20 × 2) = 30.
                        int delta = (int) (((value * 4.0f) + (((-4.0f) * value) * value)) * ((float) (now - scroller.deltaTime)) * scroller.velocity);
                        // Moving deltaTime forward makes the next frame count only its own elapsed
                        // time.
                        scroller.deltaTime = now;
                        autoScroller.listView.scrollListBy(delta);
                        WeakHashMap weakHashMap = r0_2.a;
                        targetView.postOnAnimation(this);
                        return;
                    }
                    autoScroller.animating = false;
                    return;
                }
                return;
            case 17:
                ScrollbarFader fader = (ScrollbarFader) this.target;
                ValueAnimator valueAnimator = fader.hideAnimator;
                int state = fader.animationState;
                // Only states 1 and 2 start the fade, and any other state returns. State 1 first
                // cancels the running animator, while state 2 reuses it as it is. Both then
                // animate from the current value down to 0 over 500 ms and set state 3.
                if (state != 1) {
                    if (state != 2) {
                        return;
                    }
                } else {
                    valueAnimator.cancel();
                }
                fader.animationState = 3;
                valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f);
                valueAnimator.setDuration(500);
                valueAnimator.start();
                return;
            case 18: {
                // Scrolls the list while a dragged item is held past its edges.
                ItemTouchState touchState = (ItemTouchState) this.target;
                // Runs only while an item is selected. A dragScrollStartTime of Long.MIN_VALUE
                // means no edge scroll is under way, so scrollDuration is 0 on the first frame.
                if (touchState.selected != null) {
                    long currentTimeMillis = System.currentTimeMillis();
                    long startTime = touchState.dragScrollStartTime;
                    long scrollDuration = startTime != Long.MIN_VALUE ? currentTimeMillis - startTime : 0L;
                    SeekBarChangeHandler layoutManager = touchState.recyclerView.getLayoutManager();
                    // The Rect is allocated once and reused every frame. It gets the rect returned
                    // by the parent's R for the item view, or zeros when the layout manager has no
                    // RecyclerView.
                    if (touchState.tmpRect == null) {
                        touchState.tmpRect = new Rect();
                    }
                    View itemView = touchState.selected.itemView;
                    Rect rect = touchState.tmpRect;
                    RecyclerView parent = layoutManager.recyclerView;
                    if (parent == null) {
                        rect.set(0, 0, 0, 0);
                    } else {
                        rect.set(parent.R(itemView));
                    }
                    int scrollX;
                    if (layoutManager.canScrollHorizontally()) {
                        // Dragging left keeps a negative scrollX when the item's left edge is past
                        // the left padding. Dragging right uses how far the right edge plus
                        // rect.right goes past the inner right bound, if that is positive. Any
                        // other case gives 0. For example, left 20, rect.left 0 and padding 32
                        // give scrollX = -12.
                        int left = (int) (touchState.selectedStartX + touchState.dx);
                        scrollX = left - touchState.tmpRect.left - touchState.recyclerView.getPaddingLeft();
                        float dx = touchState.dx;
                        if (!(dx < 0.0f) || scrollX >= 0) {
                            if (!(dx > 0.0f)) {
                                scrollX = 0;
                            } else {
                                scrollX = touchState.selected.itemView.getWidth() + left + touchState.tmpRect.right
                                        - (touchState.recyclerView.getWidth() - touchState.recyclerView.getPaddingRight());
                                if (scrollX <= 0) {
                                    scrollX = 0;
                                }
                            }
                        }
                    } else {
                        scrollX = 0;
                    }
                    int scrollY = 0;
                    if (layoutManager.canScrollVertically()) {
                        // Vertical scrolling follows the same rule with top, height and padding.
                        // For example, dragging down with top 500, height 100 and rect.bottom 0 in
                        // a 560-high view with no bottom padding gives scrollY = 40.
                        int top = (int) (touchState.selectedStartY + touchState.dy);
                        int overflowY = top - touchState.tmpRect.top - touchState.recyclerView.getPaddingTop();
                        float dy = touchState.dy;
                        if (!(dy < 0.0f) || overflowY >= 0) {
                            if (dy > 0.0f) {
                                overflowY = touchState.selected.itemView.getHeight() + top + touchState.tmpRect.bottom
                                        - (touchState.recyclerView.getHeight() - touchState.recyclerView.getPaddingBottom());
                                if (overflowY > 0) {
                                    scrollY = overflowY;
                                }
                            }
                        } else {
                            scrollY = overflowY;
                        }
                    }
                    // The raw overflow goes through the callback's interpolateScroll, together
                    // with the item size and how long edge scrolling has lasted so far.
                    if (scrollX != 0) {
                        ItemTouchCallback callback = touchState.callback;
                        RecyclerView recyclerView = touchState.recyclerView;
                        int width = touchState.selected.itemView.getWidth();
                        touchState.recyclerView.getWidth();
                        scrollX = callback.interpolateScroll(recyclerView, width, scrollX, scrollDuration);
                    }
                    if (scrollY != 0) {
                        ItemTouchCallback callback = touchState.callback;
                        RecyclerView recyclerView = touchState.recyclerView;
                        int height = touchState.selected.itemView.getHeight();
                        touchState.recyclerView.getHeight();
                        scrollY = callback.interpolateScroll(recyclerView, height, scrollY, scrollDuration);
                    }
                    // With no scroll, the start time is reset so the next edge contact times from
                    // zero. Otherwise the start time is set on the first scrolling frame, the list
                    // scrolls, moveIfNecessary may reposition the selected item, and this task
                    // reposts itself.
                    if (scrollX == 0 && scrollY == 0) {
                        touchState.dragScrollStartTime = Long.MIN_VALUE;
                    } else {
                        if (touchState.dragScrollStartTime == Long.MIN_VALUE) {
                            touchState.dragScrollStartTime = currentTimeMillis;
                        }
                        touchState.recyclerView.scrollBy(scrollX, scrollY);
                        ItemViewHolder selected = touchState.selected;
                        if (selected != null) {
                            touchState.moveIfNecessary(selected);
                        }
                        // Any queued scrollRunnable is removed before this task is posted for the
                        // next animation frame.
                        touchState.recyclerView.removeCallbacks(touchState.scrollRunnable);
                        View hostView = touchState.recyclerView;
                        WeakHashMap viewMap = r0_2.a;
                        hostView.postOnAnimation(this);
                    }
                }
                return;
            }
            // Any kind not matched above, including negative values and values above 18, lands
            // here and needs a StaggeredGridLayoutManager target.
            default:
                ((StaggeredGridLayoutManager) this.target).x0();
                return;
        }
    }

    /**
     * Because this runs in run()'s finally block, a close failure goes to the client's error
     * handler instead of being thrown.
     */
    public void closeSocket() {
        try {
            Socket socket = ((SocketClient) this.target).socket;
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            ((SocketClient) this.target).handleError(e);
        }
    }

    /**
     * Blocks on the outgoing queue and writes each buffer's array from index 0 up to its limit,
     * flushing after each one. Write failures reach run() as IOException.
     */
    public void writeOutgoing() throws IOException {
        SocketClient client = (SocketClient) this.target;
        SocketEngine engine = client.connection;
        // Thread.interrupted() clears the flag it reads. An interrupt noticed here ends the loop
        // without draining the queue.
        while (!Thread.interrupted()) {
            try {
                ByteBuffer byteBuffer = (ByteBuffer) engine.outQueue.take();
                client.output.write(byteBuffer.array(), 0, byteBuffer.limit());
                client.output.flush();
            } catch (InterruptedException e) {
                Iterator it = engine.outQueue.iterator();
                while (it.hasNext()) {
                    ByteBuffer byteBuffer2 = (ByteBuffer) it.next();
                    client.output.write(byteBuffer2.array(), 0, byteBuffer2.limit());
                    client.output.flush();
                }
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
