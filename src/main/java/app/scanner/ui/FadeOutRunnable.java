/*
 * Fades the activity's toastView to full transparency over activity.animDuration and hands the
 * animation's events to a CaptureHolder; when there is no toastView the run does nothing.
 */
package app.scanner.ui;

import android.view.View;

import com.e1c.mobile.recogn.CaptureActivity;

/*
 * Анимация затухания
 */
public final class FadeOutRunnable implements Runnable {

    public final CaptureActivity activity;

    public FadeOutRunnable(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CaptureActivity activity = this.activity;
        View toastView = activity.toastView;
        if (toastView != null) {
            // ViewPropertyAnimator starts by itself on the next frame, so no start() call is
            // needed.
            toastView.animate()
                    .alpha(0.0f)
                    .setDuration(activity.animDuration)
                    .setListener(new CaptureHolder(activity));
        }
    }
}
