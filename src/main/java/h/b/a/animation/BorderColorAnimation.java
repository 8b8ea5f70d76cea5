/*
 * Fades a view's border color between two ARGB colors, computing each frame's blend channel by
 * channel and passing it to the view's setBorderColor. A nonzero native handle marks a pending
 * native callback: finish sets the animation set's view to the set's border color, calls
 * UIView.NativeOnAnimationEnd with the cancel flag, then clears the handle.
 */
package h.b.a.animation;

import android.graphics.Color;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.e1c.mobile.IView;
import com.e1c.mobile.UIView;
import com.e1c.mobile.anim.AnimationSet;

public class BorderColorAnimation extends Animation implements NativeAnimation {

    public final int fromColor;
    /**
     * Most recent blend written to the view, initially fromColor.
     */
    public int currentColor;
    public final int toColor;

    public IView view;
    public long nativePtr;

    public BorderColorAnimation(int fromColor, int toColor, IView view) {
        this.fromColor = fromColor;
        this.currentColor = fromColor;
        this.toColor = toColor;
        this.view = view;
        setFillBefore(false);
    }

    @Override
    public boolean willChangeTransformationMatrix() {
        return false;
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

    @Override
    public void setNativeHandle(long nativeHandle) {
        nativePtr = nativeHandle;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Alpha is read with an unsigned shift so it stays in 0..255 even when the sign bit is
        // set; red, green and blue are masked to one byte each.
        final int fromA = fromColor >>> 24;
        final int fromR = (fromColor >> 16) & 0xFF;
        final int fromG = (fromColor >> 8) & 0xFF;
        final int fromB = (fromColor) & 0xFF;

        final int toA = toColor >>> 24;
        final int toR = (toColor >> 16) & 0xFF;
        final int toG = (toColor >> 8) & 0xFF;
        final int toB = (toColor) & 0xFF;

        // For example, alpha going from 0 to 255 at interpolatedTime 0.25 gives 63.75, which is
        // truncated to 63.
        final int resultA = (int)(fromA + (toA - fromA) * interpolatedTime);
        final int resultR = (int)(fromR + (toR - fromR) * interpolatedTime);
        final int resultG = (int)(fromG + (toG - fromG) * interpolatedTime);
        final int resultB = (int)(fromB + (toB - fromB) * interpolatedTime);
        final int currentColor = Color.argb(resultA, resultR, resultG, resultB);

        this.currentColor = currentColor;
        view.setBorderColor(currentColor);
    }

    @Override
    public void finish(AnimationSet animationSet, boolean canceled) {
        // With no handle set nothing happens, so the border keeps its last blended value.
        if (nativePtr != 0) {
            animationSet.view.setBorderColor(animationSet.borderColor);
            UIView.NativeOnAnimationEnd(nativePtr, canceled);
            nativePtr = 0;
        }
    }

    @Override
    public boolean shouldKeepAlive() {
        return true;
    }

    @Override
    public int getAnimationType() {
        return NativeAnimation.ANIMATION_TYPE_BORDER_COLOR;
    }
}
