/*
 * Switches the toolbar popup between its main panel and its overflow panel when the overflow
 * button is clicked. Each click swaps in the matching animated icon and starts it. It then builds
 * fresh width, height and slide animations from the content container's current bounds and the
 * target panel size, and loads them into the popup's reusable open or close AnimationSet. Finally
 * it starts that set on the container, flips overflowOpen and fades the panels.
 */
package app.device;

import android.graphics.drawable.AnimatedVectorDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;

import com.e1c.mobile.SmartToolbar;

public class PopupToggleListener implements View.OnClickListener {
    public final ImageButton button;
    public final SmartToolbar.SmartToolbarPopup popup;

    public PopupToggleListener(SmartToolbar.SmartToolbarPopup smartToolbarPopup, ImageButton imageButton) {
        this.popup = smartToolbarPopup;
        this.button = imageButton;
    }

    @Override
    public void onClick(View view) {
        SmartToolbar.SmartToolbarPopup toolbarPopup = this.popup;
        // overflowOpen alone picks the direction. It flips as soon as the animation starts, so a
        // click during the animation reverses from the current bounds.
        if (toolbarPopup.overflowOpen) {
            // Collapse the overflow panel back to the main panel
            this.button.setImageDrawable(toolbarPopup.closeOverflowIcon);
            ((AnimatedVectorDrawable) this.popup.closeOverflowIcon).start();
            SmartToolbar.SmartToolbarPopup collapsing = this.popup;
            int targetWidth = collapsing.mainPanelSize.width;
            int width = collapsing.contentContainer.getWidth();
            float x = collapsing.contentContainer.getX();
            float right = x + collapsing.contentContainer.getWidth();
            // The container's current x and right edge are measured here, before anything resizes,
            // and passed as fixed anchors.
            Animation widthAnimation = new PopupWidthAnimation2(collapsing, targetWidth, width, x, right);
            int targetHeight = collapsing.mainPanelSize.height;
            int height = collapsing.contentContainer.getHeight();
            float bottom = collapsing.contentContainer.getY() + collapsing.contentContainer.getHeight();
            // The collapse passes the bottom edge, while the open path passes the top y.
            Animation heightAnimation = new PopupHeightAnimation2(collapsing, targetHeight, height, bottom);
            float buttonX = collapsing.overflowButton.getX();
            // The button moves by the current width minus its own width: right in LTR, left in
            // RTL. For example, width 400 with a 48-wide button at x 10 gives 362 in LTR and -342
            // in RTL.
            float buttonTargetX = collapsing.isRtl()
                    ? buttonX - width + collapsing.overflowButton.getWidth()
                    : width + buttonX - collapsing.overflowButton.getWidth();
            Animation slideAnimation = new PopupSlideAnimation2(collapsing, buttonX, buttonTargetX, width);
            widthAnimation.setInterpolator(collapsing.slideInterpolator);
            // All three pieces use adjustedDuration(250), so they finish together.
            widthAnimation.setDuration(collapsing.adjustedDuration(250));
            heightAnimation.setInterpolator(collapsing.resizeInterpolator);
            heightAnimation.setDuration(collapsing.adjustedDuration(250));
            slideAnimation.setInterpolator(collapsing.slideInterpolator);
            slideAnimation.setDuration(collapsing.adjustedDuration(250));
            // Clearing first stops animations from earlier clicks from piling up in the reused
            // set.
            collapsing.closeOverflowAnimation.getAnimations().clear();
            collapsing.closeOverflowAnimation.addAnimation(widthAnimation);
            collapsing.closeOverflowAnimation.addAnimation(heightAnimation);
            collapsing.closeOverflowAnimation.addAnimation(slideAnimation);
            collapsing.contentContainer.startAnimation(collapsing.closeOverflowAnimation);
            collapsing.overflowOpen = false;
            // The main panel fades in over 100 ms while the overflow panel fades out over 150 ms.
            collapsing.mainPanel.animate().alpha(1.0f).withLayer().setInterpolator(collapsing.fadeInInterpolator).setDuration(100).start();
            collapsing.overflowPanel.animate().alpha(0.0f).withLayer().setInterpolator(collapsing.fadeOutInterpolator).setDuration(150).start();
            return;
        }
        // Expand from the main panel to the overflow panel
        this.button.setImageDrawable(toolbarPopup.openOverflowIcon);
        ((AnimatedVectorDrawable) this.popup.openOverflowIcon).start();
        SmartToolbar.SmartToolbarPopup expanding = this.popup;
        // The open targets come from the overflow panel's stored size, not from measuring the
        // panel now.
        SmartToolbar.PanelSize size = expanding.overflowPanelSize;
        int targetWidth = size.width;
        int targetHeight = size.height;
        int width = expanding.contentContainer.getWidth();
        int height = expanding.contentContainer.getHeight();
        float y = expanding.contentContainer.getY();
        float x = expanding.contentContainer.getX();
        float right = x + expanding.contentContainer.getWidth();
        Animation widthAnimation = new PopupWidthAnimation(expanding, targetWidth, width, x, right);
        Animation heightAnimation = new PopupHeightAnimation(expanding, targetHeight, height, y);
        float buttonX = expanding.overflowButton.getX();
        // Here the distance is the target width minus the button width. For example, targetWidth
        // 300 with a 48-wide button at x 252 gives 0 in LTR and 504 in RTL.
        float buttonTargetX = expanding.isRtl()
                ? targetWidth + buttonX - expanding.overflowButton.getWidth()
                : buttonX - targetWidth + expanding.overflowButton.getWidth();
        Animation slideAnimation = new PopupSlideAnimation(expanding, buttonX, buttonTargetX, width);
        // Width uses resizeInterpolator and height uses slideInterpolator, the reverse of the
        // collapse path.
        widthAnimation.setInterpolator(expanding.resizeInterpolator);
        widthAnimation.setDuration(expanding.adjustedDuration(250));
        heightAnimation.setInterpolator(expanding.slideInterpolator);
        heightAnimation.setDuration(expanding.adjustedDuration(250));
        slideAnimation.setInterpolator(expanding.slideInterpolator);
        slideAnimation.setDuration(expanding.adjustedDuration(250));
        expanding.openOverflowAnimation.getAnimations().clear();
        expanding.openOverflowAnimation.addAnimation(widthAnimation);
        expanding.openOverflowAnimation.addAnimation(heightAnimation);
        expanding.openOverflowAnimation.addAnimation(slideAnimation);
        expanding.contentContainer.startAnimation(expanding.openOverflowAnimation);
        expanding.overflowOpen = true;
        expanding.mainPanel.animate().alpha(0.0f).withLayer().setInterpolator(expanding.fadeOutInterpolator).setDuration(250).start();
        // The overflow panel turns fully opaque at once instead of fading in; only the main panel
        // fades, over 250 ms.
        expanding.overflowPanel.setAlpha(1.0f);
    }
}
