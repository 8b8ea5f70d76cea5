/*
 * Adapts a ValueAnimator to one of three update targets chosen at construction: a Float callback,
 * an Int callback, or a toggle button whose thumb's scaleX follows the animated value.
 */
package ui.polling

import android.animation.ValueAnimator
import com.sdkit.welritec.paylibnative.ui.common.view.WelritecToggleButton

class AnimatorUpdateHandler : ValueAnimator.AnimatorUpdateListener {

    /**
     * Selects the branch in onAnimationUpdate. The button constructor always sets 2. Any value
     * other than 0 or 1 falls to the button branch.
     */
    val mode: Int
    val target: Any

    constructor(button: WelritecToggleButton) {
        this.mode = 2
        this.target = button
    }

    /**
     * The callback's parameter type must match mode, because the function-type cast is unchecked
     * and a mismatch only fails when the callback is invoked.
     */
    constructor(callback: (Nothing) -> Unit, mode: Int) {
        this.mode = mode
        this.target = callback
    }

    // Mode 0 forwards the animated Float, mode 1 the animated Int, mode 2 scales the toggle's thumb
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val cb = target as (Float) -> Unit
                cb.invoke(animation.animatedValue as Float)
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val cb = target as (Int) -> Unit
                cb.invoke(animation.animatedValue as Int)
            }
            else -> {
                val button = target as WelritecToggleButton
                // The animator must produce Float values, such as one built with ofFloat, or this
                // cast throws.
                val floatValue = animation.animatedValue as Float
                button.thumb.scaleX = floatValue
            }
        }
    }
}
