/*
 * Scales a view's drawing per axis by writing a scale matrix into the Transformation on each
 * frame. Scaling is about the view's pivot multiplied by the factor given to the three-argument
 * getTransformation. With a native handle set, finish sets the View's scaleX and scaleY from the
 * animation set, reports the end to native code and clears the handle.
 */
package h.b.a.animation;

import android.graphics.PointF;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import app.support.text.TextBuilder;
import com.e1c.mobile.IView;
import com.e1c.mobile.UIView;
import com.e1c.mobile.anim.AnimationSet;

/**
 * Аналог ScaleAnimation
 */
public class ViewScaleAnimation extends Animation implements NativeAnimation {

    public float fromScaleX;
    public float fromScaleY;
    public float toScaleX;
    public float toScaleY;
    public float scaleX;
    public float scaleY;

    public IView view;
    public long nativePtr;
    /**
     * Pivot multiplier. It stays 1 unless the scaled getTransformation overload sets it before the
     * frame is computed.
     */
    public float pivotScale = 1.0f;

    public ViewScaleAnimation(IView view, float fromScaleX, float toScaleX, float fromScaleY, float toScaleY) {
        this.view = view;
        this.fromScaleX = fromScaleX;
        this.scaleX = fromScaleX;
        this.toScaleX = toScaleX;
        this.fromScaleY = fromScaleY;
        this.scaleY = fromScaleY;
        this.toScaleY = toScaleY;
        setFillBefore(false);
    }

    @Override
    public void setNativeHandle(long nativeHandle) {
        nativePtr = nativeHandle;
    }

    @Override
    public boolean getTransformation(long drawingTime, Transformation outTransformation, float scale) {
        pivotScale = scale;
        return getTransformation(drawingTime, outTransformation);
    }

    /**
     * A shared point separate from RotationAnimation's, reused by every instance of this class and
     * overwritten on each frame.
     */
    static public PointF pivotBuffer = new PointF();

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        view.getPivot(pivotBuffer);

        // An axis that starts and ends at 1 stays exactly 1 without calling TextBuilder.lerp. A
        // scale from 1 to 2 on x only recomputes x.
        float scaleX = fromScaleX == 1.0f && toScaleX == 1.0f
                ? 1.0f
                : TextBuilder.lerp(toScaleX, fromScaleX, interpolatedTime, fromScaleX);
        float scaleY = fromScaleY == 1.0f && toScaleY == 1.0f
                ? 1.0f
                : TextBuilder.lerp(toScaleY, fromScaleY, interpolatedTime, fromScaleY);

        // With pivot (0, 0), scaling is about the origin. A pivot of (40, 10) with scale factor
        // 1.5 scales about (60, 15).
        if (pivotBuffer.x == 0 && pivotBuffer.y == 0) {
            transformation.getMatrix().setScale(scaleX, scaleY);
        } else {
            transformation.getMatrix().setScale(
                    scaleX, scaleY,
                    pivotBuffer.x * pivotScale, pivotBuffer.y * pivotScale);
        }

        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    @Override
    public void finish(AnimationSet animationSet, boolean canceled) {
        // Both axes are written before native code is told the animation ended.
        if(nativePtr != 0) {
            ((View)animationSet.view).setScaleX(animationSet.scaleX);
            ((View)animationSet.view).setScaleY(animationSet.scaleY);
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
        return NativeAnimation.ANIMATION_TYPE_VIEW_SCALE;
    }
}
