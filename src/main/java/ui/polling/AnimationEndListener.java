/*
 * Animator listener whose start, repeat and cancel callbacks only check their argument for null.
 */
package ui.polling;

import android.animation.Animator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/** Hands the payload to the callback once the animation has ended. */
public final class AnimationEndListener implements Animator.AnimatorListener {
    public final Lambda callback;
    public final int payload;

    public AnimationEndListener(Function1 callback, int payload) {
        // The callback must be a Kotlin Lambda, or this cast throws ClassCastException.
        this.callback = (Lambda) callback;
        this.payload = payload;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        // Android calls onAnimationEnd after onAnimationCancel as well, so a cancelled animation
        // still delivers the payload, boxed as an Integer.
        Integer value = Integer.valueOf(payload);
        ((Function1) callback).invoke(value);
    }
}
