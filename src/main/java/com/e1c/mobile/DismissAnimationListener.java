/*
 * When a popup's animation ends, dismisses the popup window of a SmartToolbarPopup and, in mode 0,
 * also clears its content container.
 */
package com.e1c.mobile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class DismissAnimationListener extends AnimatorListenerAdapter {
    public final SmartToolbar.SmartToolbarPopup owner;
    /**
     * 0 also removes all views from contentContainer; any other value only dismisses the window.
     */
    public final int mode;

    public DismissAnimationListener(SmartToolbar.SmartToolbarPopup owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        SmartToolbar.SmartToolbarPopup owner = this.owner;
        switch (mode) {
        case 0:
            owner.popupWindow.dismiss();
            // Views are removed only after the window is dismissed, so the content stays until the
            // window is gone.
            owner.contentContainer.removeAllViews();
            break;
        default:
            owner.popupWindow.dismiss();
            break;
        }
    }
}
