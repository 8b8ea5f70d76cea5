package app.scanner.ui;

import android.animation.Animator;

import com.e1c.mobile.recogn.CaptureActivity;

/*
 * Конец анимации затухания уведомления
 */
public final class CaptureHolder implements Animator.AnimatorListener {

    public final CaptureActivity activity;

    public CaptureHolder(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    /**
     * Posts the follow-up to the root layout's queue, so it runs after this animator callback has
     * returned; UiThreadRunner then removes the toast.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        this.activity.rootLayout.post(new UiThreadRunner(this));
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
