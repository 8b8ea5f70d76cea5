/*
 * Moves and resizes a view by interpolating its left, top, right and bottom edges and passing all
 * four to setBounds on each frame. An edge whose start and end match keeps its start value without
 * calling TextBuilder.lerp. While a native handle is set, finish applies the bounds stored in the
 * animation set to the set's view before reporting the end to native code. setFillAfter is
 * overridden to ignore every call.
 */
package h.b.a.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import app.support.text.TextBuilder;
import com.e1c.mobile.IView;
import com.e1c.mobile.UIView;
import com.e1c.mobile.anim.AnimationSet;

public class BoundsAnimation extends Animation implements NativeAnimation {

    public float fromLeft;
    public float fromTop;
    public float fromRight;
    public float fromBottom;

    public float toLeft;
    public float toTop;
    public float toRight;
    public float toBottom;

    /**
     * Current edges. They start at the from values and are what setBounds receives, so unchanged
     * edges are still sent on each frame.
     */
    public float left;
    public float top;
    public float right;
    public float bottom;

    public IView view;
    public long nativePtr;

    public BoundsAnimation(
            float fromLeft, float fromTop, float fromRight, float fromBottom,
            float toLeft, float toTop, float toRight, float toBottom,
            IView view) {
        this.fromLeft = fromLeft;
        this.left = fromLeft;
        this.fromTop = fromTop;
        this.top = fromTop;
        this.fromRight = fromRight;
        this.right = fromRight;
        this.fromBottom = fromBottom;
        this.bottom = fromBottom;
        this.toLeft = toLeft;
        this.toTop = toTop;
        this.toRight = toRight;
        this.toBottom = toBottom;
        this.view = view;
        setFillBefore(false);
    }

    @Override
    public boolean willChangeTransformationMatrix() {
        return false;
    }

    @Override
    public void setNativeHandle(long nativeHandle) {
        nativePtr = nativeHandle;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Skipping equal endpoints leaves, for example, left at fromLeft. A move where only top
        // changes, from 0 to 100, recomputes top alone.
        if (fromLeft != toLeft)
            left = TextBuilder.lerp(toLeft, fromLeft, interpolatedTime, fromLeft);
        if (fromTop != toTop)
            top = TextBuilder.lerp(toTop, fromTop, interpolatedTime, fromTop);
        if (fromRight != toRight)
            right = TextBuilder.lerp(toRight, fromRight, interpolatedTime, fromRight);
        if (fromBottom != toBottom)
            bottom = TextBuilder.lerp(toBottom, fromBottom, interpolatedTime, fromBottom);
        view.setBounds(left, top, right, bottom);
    }

    @Override
    public void finish(AnimationSet animationSet, boolean canceled) {
        // Guarded by the handle, so only the first call applies the final bounds and notifies
        // native code.
        if (nativePtr != 0) {
            animationSet.view.setBounds(
                    animationSet.boundsLeft,
                    animationSet.boundsTop,
                    animationSet.boundsRight,
                    animationSet.boundsBottom);
            UIView.NativeOnAnimationEnd(nativePtr, canceled);
            nativePtr = 0;
        }
    }

    @Override
    public boolean shouldKeepAlive() {
        return false;
    }

    @Override
    public int getAnimationType() {
        return ANIMATION_TYPE_BOUNDS;
    }

    /**
     * The body is empty, so the fill-after flag is never stored, whoever sets it.
     */
    @Override
    public void setFillAfter(boolean fillAfter) {
    }
}
