/*
 * Fades a view's background between two ARGB colors, blending each channel on every frame and
 * passing the result to the view's setBackgroundColor. When finish runs with a native handle set,
 * it applies the animation set's background color to the set's view and reports the end to native
 * code.
 */
package h.b.a.animation;

import android.graphics.Color;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.e1c.mobile.IView;
import com.e1c.mobile.UIView;
import com.e1c.mobile.anim.AnimationSet;

public class BackgroundColorAnimation extends Animation implements NativeAnimation {

    public final int fromColor;
    /**
     * Last blended color. It starts at fromColor and is updated on every frame.
     */
    public int currentColor;
    public final int toColor;

    public IView view;
    public long nativePtr;

    public BackgroundColorAnimation(int fromColor, int toColor, IView view) {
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
        // The unsigned shift keeps alpha in 0..255 for colors with the top bit set, such as
        // 0xFF000000; a signed shift would give a negative value.
        final int fromA = fromColor >>> 24;
        final int fromR = (fromColor >> 16) & 0xFF;
        final int fromG = (fromColor >> 8) & 0xFF;
        final int fromB = (fromColor) & 0xFF;

        final int toA = toColor >>> 24;
        final int toR = (toColor >> 16) & 0xFF;
        final int toG = (toColor >> 8) & 0xFF;
        final int toB = (toColor) & 0xFF;

        // Channels are truncated toward zero. From 0xFF000000 to 0xFFFFFFFF at 0.5, red is 255 *
        // 0.5 = 127.5, which is stored as 127.
        final int resultA = (int)(fromA + (toA - fromA) * interpolatedTime);
        final int resultR = (int)(fromR + (toR - fromR) * interpolatedTime);
        final int resultG = (int)(fromG + (toG - fromG) * interpolatedTime);
        final int resultB = (int)(fromB + (toB - fromB) * interpolatedTime);
        final int currentColor = Color.argb(resultA, resultR, resultG, resultB);

        this.currentColor = currentColor;
        view.setBackgroundColor(currentColor);
    }

    @Override
    public void finish(AnimationSet animationSet, boolean canceled) {
        // Clearing the handle afterward makes repeated calls do nothing, so native code is told
        // about the end once.
        if(nativePtr != 0) {
            animationSet.view.setBackgroundColor(animationSet.backgroundColor);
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
        return NativeAnimation.ANIMATION_TYPE_BG_COLOR;
    }
}
