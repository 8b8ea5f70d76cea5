/*
 * Animation callback bound to one AnimatedVectorDrawable. Each time an animation ends it starts
 * that same drawable again, so a loading icon keeps playing.
 */
package app.factory;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;

public final class LoadingAnimationCallback extends Animatable2.AnimationCallback {
    public final AnimatedVectorDrawable drawable;

    public LoadingAnimationCallback(AnimatedVectorDrawable drawable) {
        this.drawable = drawable;
    }

    // Restarts the animation so the loading icon loops
    @Override
    public final void onAnimationEnd(Drawable drawable) {
        // Restarts the stored drawable, not the parameter.
        this.drawable.start();
        super.onAnimationEnd(drawable);
    }
}
