/*
 * Reacts to the end of a view animation. ThumbnailFlyRunnable installs it on its thumbnail fly
 * animation, and when that finishes it posts a UiThreadLauncher holding this listener to the
 * activity's rootLayout. The launcher therefore runs on a later pass of the UI thread's message
 * queue, not inside the animation callback.
 */
package app.scanner.ui;

import android.view.animation.Animation;

import com.e1c.mobile.recogn.CaptureActivity;

/*
 * Конец анимации
 */
public class AnimationEndListener implements Animation.AnimationListener {

    public final CaptureActivity activity;

    public AnimationEndListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.rootLayout.post(new UiThreadLauncher(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
