/*
 * Contract for animations bound to a native handle, each reporting a type and a keep-alive flag
 * and finishing against its AnimationSet.
 */
package h.b.a.animation;

import com.e1c.mobile.anim.AnimationSet;

public interface NativeAnimation {

    /**
     * Each type is a distinct power of two from 1 through 128 (FRAME is 2 << 6 = 128), so types
     * can share one bit mask.
     */
    int ANIMATION_TYPE_ALPHA = 1;
    int ANIMATION_TYPE_BG_COLOR = 2;
    int ANIMATION_TYPE_FRAME = 2 << 6;

    int ANIMATION_TYPE_BORDER_COLOR = 1 << 2;
    int ANIMATION_TYPE_BOUNDS = 1 << 3;
    int ANIMATION_TYPE_POSITION = 1 << 4;
    int ANIMATION_TYPE_ROTATION = 1 << 5;
    int ANIMATION_TYPE_VIEW_SCALE = 1 << 6;

    void setNativeHandle(long nativeHandle);
    boolean shouldKeepAlive();
    void finish(AnimationSet animationSet, boolean canceled);
    int getAnimationType();
}
