/*
 * Interpolates opacity and writes it into the Transformation rather than onto the view, so the
 * framework applies it while drawing. When a native handle is set, finish sets the animation set's
 * view alpha from the set, notifies native code and drops the handle.
 */
package h.b.a.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import app.support.text.TextBuilder;
import com.e1c.mobile.UIView;
import com.e1c.mobile.anim.AnimationSet;

/**
 * Аналог AlphaAnimation
 */
public class ViewAlphaAnimation extends Animation implements NativeAnimation {

    public float fromAlpha;
    public float toAlpha;
    /**
     * Latest interpolated opacity, initially fromAlpha.
     */
    public float alpha;

    public long nativePtr;

    public ViewAlphaAnimation(float fromAlpha, float toAlpha) {
        this.fromAlpha = fromAlpha;
        this.alpha = fromAlpha;
        this.toAlpha = toAlpha;
        setFillBefore(false);
    }

    @Override
    public boolean willChangeTransformationMatrix() {
        return false;
    }

    @Override
    public boolean willChangeBounds() {
        return false;
    }

    @Override
    public void setNativeHandle(long nativeHandle) {
        nativePtr = nativeHandle;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        // The field and the transformation get the same value, so alpha can be read back after the
        // frame.
        alpha = TextBuilder.lerp(toAlpha, fromAlpha, interpolatedTime, fromAlpha);
        transformation.setAlpha(alpha);
    }

    @Override
    public void finish(AnimationSet animationSet, boolean canceled) {
        // Skipped when no handle is set, so repeated finishes notify native code only once.
        if(nativePtr != 0) {
            ((View)animationSet.view).setAlpha(animationSet.alpha);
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
        return ANIMATION_TYPE_ALPHA;
    }
}
