/*
 * Puts a view into its final state when an animation ends: translation Y goes back to 0, and alpha
 * becomes 1 if visible is set and 0 otherwise. FadeTransition.createFadeAnimator attaches it next
 * to SlideUpdateListener.
 */
package ui.payment;

import android.animation.Animator;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class FadeEndListener implements Animator.AnimatorListener {

    public final View view;
    public final boolean visible;

    public FadeEndListener(View view2, boolean z) {
        this.view = view2;
        this.visible = z;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    /**
     * Android also calls onAnimationEnd after a cancel, so a cancelled animation still leaves the
     * view in this final state.
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        View view = this.view;
        view.setTranslationY(0.0f);
        view.setAlpha(this.visible ? 1.0f : 0.0f);
    }
}
