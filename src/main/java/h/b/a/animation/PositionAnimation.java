/*
 * Moves a view by interpolating an x and y position each frame and passing them to setPosition.
 * When a native handle is set, finish puts the animation set's view at the set's stored position,
 * reports the end with the cancel flag, and clears the handle.
 */
package h.b.a.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import app.support.text.TextBuilder;
import com.e1c.mobile.IView;
import com.e1c.mobile.UIView;
import com.e1c.mobile.anim.AnimationSet;

public class PositionAnimation extends Animation implements NativeAnimation {

    public float fromX;
    public float fromY;
    public float toX;
    public float toY;
    public float currentX;
    public float currentY;

    public IView view;
    public long nativePtr;

    /**
     * Parameters come as the x pair then the y pair (fromX, toX, fromY, toY), unlike the order of
     * the fields.
     */
    public PositionAnimation(float fromX, float toX, float fromY, float toY, IView view) {
        this.fromX = fromX;
        this.currentX = fromX;
        this.fromY = fromY;
        this.currentY = fromY;
        this.toX = toX;
        this.toY = toY;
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
        // Both axes are recomputed on every frame, even when start and end are equal.
        currentX = TextBuilder.lerp(toX, fromX, interpolatedTime, fromX);
        currentY = TextBuilder.lerp(toY, fromY, interpolatedTime, fromY);
        view.setPosition(currentX, currentY);
    }

    @Override
    public void finish(AnimationSet animationSet, boolean canceled) {
        // Only the first call with a live handle acts.
        if(nativePtr != 0) {
            animationSet.view.setPosition(animationSet.positionX, animationSet.positionY);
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
        return ANIMATION_TYPE_POSITION;
    }
}
