/*
 * Prepares an ExpandableLayout for a slide animation. On start it makes the content and background
 * visible so they show while animating. On end it posts ActionRunnable2 variant 5 to the host
 * view, so that step runs after the animation callback returns.
 */
package com.e1c.mobile;

import android.view.View;
import android.view.animation.Animation;

public final class SlideAnimationListener implements Animation.AnimationListener {

    public final ExpandableLayout layout;

    public SlideAnimationListener(ExpandableLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        layout.hostView.post(new ActionRunnable2(5, this));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {}

    @Override
    public final void onAnimationStart(Animation animation) {
        ExpandableLayout layout = this.layout;
        // Disabling the toggle blocks another toggle while this animation runs.
        layout.toggleView.setEnabled(false);
        layout.contentView.setVisibility(View.VISIBLE);
        layout.backgroundView.setVisibility(View.VISIBLE);
    }
}
