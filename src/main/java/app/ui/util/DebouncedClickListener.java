/*
 * Wraps a ClickDispatcher and forwards a click only if at least 300 ms of elapsed realtime have
 * passed since the last forwarded one.
 */
package app.ui.util;

import android.os.SystemClock;
import android.view.View;

import runtime.ParameterChecks;

public final class DebouncedClickListener implements View.OnClickListener {
    public final ClickDispatcher delegate;
    /**
     * Starts at 0, so the first click passes; only forwarded clicks update it, so dropped clicks
     * do not extend the window.
     */
    public long lastClickTime;

    public DebouncedClickListener(ClickDispatcher clickDispatcher) {
        this.delegate = clickDispatcher;
    }

    @Override
    public final void onClick(View view) {
        ParameterChecks.requireParameter(view, "v");
        // Monotonic clock, so wall-clock changes cannot open or close the window.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Ignore repeated clicks within 300 ms.
        if (elapsedRealtime - this.lastClickTime < 300L) {
            return;
        }
        this.lastClickTime = elapsedRealtime;
        this.delegate.onClick(view);
    }
}
