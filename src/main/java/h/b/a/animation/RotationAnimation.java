/*
 * Rotates a view's drawing by writing a rotation matrix into the Transformation on each frame. The
 * rotation is around the view's pivot, scaled by the factor passed to the three-argument
 * getTransformation. With a native handle set, finish sets the View rotation from the animation
 * set, reports the end to native code and clears the handle.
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

public class RotationAnimation extends Animation implements NativeAnimation {

    public float fromAngle;
    public float toAngle;
    public float angle;

    public IView view;
    public long nativePtr;
    /**
     * Multiplier applied to the pivot coordinates. It stays 1 unless the scaled getTransformation
     * overload runs.
     */
    public float pivotScale = 1.0f;

    public RotationAnimation(IView view, float fromAngle, float toAngle) {
        this.view = view;
        this.fromAngle = fromAngle;
        this.angle = fromAngle;
        this.toAngle = toAngle;
        setFillBefore(false);
    }

    @Override
    public void setNativeHandle(long nativeHandle) {
        nativePtr = nativeHandle;
    }

    @Override
    public boolean getTransformation(long drawingTime, Transformation outTransformation, float scale) {
        // The scale must be stored before delegating, because the two-argument call reaches
        // applyTransformation, which reads pivotScale.
        pivotScale = scale;
        return getTransformation(drawingTime, outTransformation);
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        float angle = TextBuilder.lerp(toAngle, fromAngle, interpolatedTime, fromAngle);
        view.getPivot(pivotBuffer);

        // A pivot of (0, 0) rotates about the origin. Otherwise a pivot of (50, 20) with scale 2
        // rotates about (100, 40).
        if (pivotBuffer.x == 0 && pivotBuffer.y == 0) {
            transformation.getMatrix().setRotate(angle);
        } else {
            transformation.getMatrix().setRotate(angle, pivotBuffer.x * pivotScale, pivotBuffer.y * pivotScale);
        }
        this.angle = angle;
    }

    @Override
    public void finish(AnimationSet animationSet, boolean canceled) {
        if(nativePtr != 0) {
            ((View)animationSet.view).setRotation(animationSet.rotation);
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
        return ANIMATION_TYPE_ROTATION;
    }

    /**
     * One point shared by all instances and overwritten by every getPivot call.
     */
    public static PointF pivotBuffer = new PointF();
}
