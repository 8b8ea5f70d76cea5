/*
 * On every animation frame, copies a ValueAnimator's current Float value onto either the alpha or
 * the translationX of a view, using a mode fixed at construction.
 */
package ui.animation

import android.animation.ValueAnimator
import android.view.View

internal class ViewAnimationUpdateListener(
    private val view: View,
    private val mode: Int,
) : ValueAnimator.AnimatorUpdateListener {

    // Mode 0 animates the view's alpha, any other mode its horizontal translation.
    override fun onAnimationUpdate(animationListener: ValueAnimator) {
        when (mode) {
            0 ->
                view.alpha = (animationListener.animatedValue as Float)
            else ->
                view.translationX = (animationListener.animatedValue as Float)
        }
    }
}
