/*
 * Click handler for the sidebar's menu toggle. It chooses the direction from the owner's expanded
 * flag and starts the matching animated icon. It refills the owner's reused animation set with
 * width, height and X-translation animations running from the sidebar's current bounds to the
 * collapsed or expanded size. It then flips the flag and fades the content and navigation views.
 */
package com.e1c.mobile;

import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageButton;
import android.widget.ImageView;

public final class ToggleAnimationClickListener implements View.OnClickListener {
    public final ExpandableLayout owner;
    public final ImageButton button;

    public ToggleAnimationClickListener(ExpandableLayout owner, ImageButton button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        final ExpandableLayout owner = this.owner;
        final Drawable menu_to_close = owner.menuToCloseDrawable;
        final n1.a_2 fade_out_interpolator = owner.fadeOutInterpolator;
        final View nav = owner.navView;
        final View content = owner.contentView;
        final SlideInterpolator slide_interpolator = owner.slideInterpolator;
        final View scroll = owner.scrollView;
        final View sidebar = owner.sidebarView;
        final n1.a_2 size_interpolator = owner.sizeInterpolator;
        final Drawable close_to_menu = owner.closeToMenuDrawable;
        final ImageView toggle = button;

        // The direction comes from the state before the click; the flag is flipped only after the
        // animations start.
        if (owner.expanded) {
            toggle.setImageDrawable(close_to_menu);
            ((AnimatedVectorDrawable) close_to_menu).start();

            AnimationSet set = owner.collapseAnimation;
            // Start values come from the sidebar's current width and position, not from a stored
            // size, so a click during an animation continues from where the sidebar is.
            final int target_width = owner.collapsedSize.width;
            final int transition_width = sidebar.getWidth();
            final float transition_left = sidebar.getX();
            final float transition_right = sidebar.getWidth() + transition_left;
            Animation width_animation = new SizeSlideAnimation(owner, target_width, transition_width, transition_left, transition_right, 1);

            final int target_height = owner.collapsedSize.height;
            final int transition_height = sidebar.getHeight();
            // Collapsing anchors the height change at the sidebar's bottom edge, while expanding
            // anchors it at the top edge.
            final float transition_bottom = sidebar.getY() + sidebar.getHeight();
            Animation height_animation = new HeightAnimation(owner, target_height, transition_height, transition_bottom, 1);

            final float transform_from = scroll.getX();
            // The scroll view moves by the sidebar width minus its own width, in the direction set
            // by layout direction. For example, in left-to-right layout with sidebar 300, scroll
            // width 80 and x 0, it moves to 220.
            final float transform_to = owner.isRtl() ? transform_from - transition_width + scroll.getWidth() : transition_width + transform_from - scroll.getWidth();
            Animation translate_animation = new TranslateXAnimation(owner, transform_from, transform_to, transition_width, 0);

            width_animation.setInterpolator(size_interpolator);
            width_animation.setDuration(owner.getAnimationDuration());
            height_animation.setInterpolator(slide_interpolator);
            height_animation.setDuration(owner.getAnimationDuration());
            translate_animation.setInterpolator(size_interpolator);
            translate_animation.setDuration(owner.getAnimationDuration());

            // The set is reused, so its list is cleared first; otherwise the previous click's
            // animations would pile up in it.
            set.getAnimations().clear();
            set.addAnimation(width_animation);
            set.addAnimation(height_animation);
            set.addAnimation(translate_animation);
            sidebar.startAnimation(set);

            owner.expanded = false;

            // Content fades in over 100 ms, while navigation fades out over 150 ms.
            content.animate().alpha(1f).withLayer().setInterpolator(owner.fadeInInterpolator).setDuration(100).start();
            nav.animate().alpha(0f).withLayer().setInterpolator(fade_out_interpolator).setDuration(150).start();
        } else {
            toggle.setImageDrawable(menu_to_close);
            ((AnimatedVectorDrawable) menu_to_close).start();

            AnimationSet set = owner.expandAnimation;
            final int target_width = owner.expandedSize.width;
            final int target_height = owner.expandedSize.height;
            final int transition_width = sidebar.getWidth();
            final int transition_height = sidebar.getHeight();
            final float transition_top = sidebar.getY();
            final float transition_left = sidebar.getX();
            final float transition_right = sidebar.getWidth() + transition_left;

            Animation width_animation = new SizeSlideAnimation(owner, target_width, transition_width, transition_left, transition_right, 0);
            Animation height_animation = new HeightAnimation(owner, target_height, transition_height, transition_top, 0);

            final float transform_from = scroll.getX();
            // Expanding uses the target width, not the current one. For example, in left-to-right
            // layout with target 300, scroll width 80 and x 0, it moves to -220.
            final float transform_to = owner.isRtl() ? target_width + transform_from - scroll.getWidth() : transform_from - target_width + scroll.getWidth();
            Animation translate_animation = new TranslateXAnimation(owner, transform_from, transform_to, transition_width, 1);

            width_animation.setInterpolator(slide_interpolator);
            width_animation.setDuration(owner.getAnimationDuration());
            height_animation.setInterpolator(size_interpolator);
            height_animation.setDuration(owner.getAnimationDuration());
            translate_animation.setInterpolator(size_interpolator);
            translate_animation.setDuration(owner.getAnimationDuration());

            set.getAnimations().clear();
            set.addAnimation(width_animation);
            set.addAnimation(height_animation);
            set.addAnimation(translate_animation);
            sidebar.startAnimation(set);

            owner.expanded = true;

            content.animate().alpha(0f).withLayer().setInterpolator(fade_out_interpolator).setDuration(250).start();
            // Navigation becomes fully opaque at once, with no fade, while the content fades out.
            nav.setAlpha(1f);
        }
    }
}
