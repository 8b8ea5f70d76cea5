/*
 * Cycles a UIView's content image through a list of bitmaps, each shown for its own duration. It
 * repeats forever at linear speed and starts from the moment it is constructed. It ignores native
 * handles and does nothing on finish.
 */
package h.b.a.animation;

import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.e1c.mobile.UIView;
import com.e1c.mobile.anim.AnimationSet;

public class FrameAnimation extends Animation implements NativeAnimation {

    public UIView view;
    public Bitmap[] frames;
    public int[] frameEnds;
    public int currentFrame;

    public FrameAnimation(UIView view, Bitmap[] frames, int[] frameEnds) {
        this.view = view;
        this.frames = frames;
        this.frameEnds = frameEnds;

        setFillAfter(false);
        setStartOffset(0);
        setRepeatCount(INFINITE);
        setRepeatMode(RESTART);
        setInterpolator(AnimationSet.linearInterpolator);
        int totalDuration = 0;
        // Turns per-frame durations into cumulative end times in the caller's own array. For
        // example, [100, 200, 50] becomes [100, 300, 350], with a total duration of 350 ms.
        for (int i = 0; i < frameEnds.length; i++) {
            totalDuration += frameEnds[i];
            frameEnds[i] = totalDuration;
        }
        setDuration(totalDuration);
        start();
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
        // ignore
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        int offsetMs = (int)(getDuration() * interpolatedTime);

        int targetFrame = 0;
        // Picks the first frame whose end is not before the offset. At 0.5 of 350 the offset is
        // 175, which skips frame 0 (ending at 100) and stops at frame 1 (ending at 300).
        while (targetFrame < frameEnds.length && frameEnds[targetFrame] < offsetMs) {
            targetFrame++;
        }

        // The image changes only when the frame switches. Because currentFrame starts at 0, frame
        // 0 is never set here, and an empty array never indexes frames.
        if (targetFrame != currentFrame) {
            currentFrame = targetFrame;
            view.setContentImage(frames[targetFrame]);
        }
    }

    @Override
    public boolean shouldKeepAlive() {
        return true;
    }

    @Override
    public void finish(AnimationSet animationSet, boolean canceled) {}

    @Override
    public int getAnimationType() {
        return ANIMATION_TYPE_FRAME;
    }
}
