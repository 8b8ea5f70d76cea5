/*
 * Frames each toolbar popup panel-switch animation. On start, it disables the overflow button so
 * no new toggle can begin mid-way, and makes both panels visible so either can be seen during the
 * transition. On end, it queues the panel restore and the final size step on the content
 * container.
 */
package app.device;

import android.view.animation.Animation;

import com.e1c.mobile.SmartToolbar;

public class PopupAnimationListener implements Animation.AnimationListener {
    public final SmartToolbar.SmartToolbarPopup popup;

    public PopupAnimationListener(SmartToolbar.SmartToolbarPopup smartToolbarPopup) {
        this.popup = smartToolbarPopup;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posting defers the clean-up to a later pass of the UI thread, so it runs outside the
        // animation callback. restorePanels runs before applyFinalSize.
        this.popup.contentContainer.post(new Runnable() {
            @Override
            public void run() {
                PopupAnimationListener.this.popup.restorePanels();
                PopupAnimationListener.this.popup.applyFinalSize();
            }
        });
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.popup.overflowButton.setEnabled(false);
        // 0 is View.VISIBLE.
        this.popup.mainPanel.setVisibility(0);
        this.popup.overflowPanel.setVisibility(0);
    }
}
