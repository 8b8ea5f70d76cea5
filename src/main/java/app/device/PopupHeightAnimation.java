/*
 * Animates the popup content container's height from fromHeight to toHeight during the
 * overflow-open transition built by PopupToggleListener. Each frame sets the new height. If the
 * popup opens upwards, the frame also moves the container and re-places the panels.
 */
package app.device;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.e1c.mobile.SmartToolbar;

public class PopupHeightAnimation extends Animation {
    public final int fromHeight;
    public final SmartToolbar.SmartToolbarPopup popup;
    public final float startY;
    public final int toHeight;

    public PopupHeightAnimation(SmartToolbar.SmartToolbarPopup smartToolbarPopup, int toHeight, int fromHeight, float startY) {
        this.popup = smartToolbarPopup;
        this.toHeight = toHeight;
        this.fromHeight = fromHeight;
        this.startY = startY;
    }

    @Override
    public void applyTransformation(float f, Transformation transformation) {
        int to = this.toHeight;
        int from = this.fromHeight;
        View content = this.popup.contentContainer;
        // Linear step on the interpolated fraction f, truncated toward zero. For example, from 100
        // to 300 at f 0.5 gives 100 + (int)(0.5 * 200) = 200.
        SmartToolbar.SmartToolbarPopup.setSize(content, content.getLayoutParams().width, ((int) (f * ((float) (to - from)))) + from);
        SmartToolbar.SmartToolbarPopup toolbarPopup = this.popup;
        if (toolbarPopup.openUpwards) {
            // Grow upwards so the bottom edge stays in place
            ViewGroup container = toolbarPopup.contentContainer;
            // For example, startY 500, fromHeight 100 and a current height of 200 give Y 400.
            // getHeight() reports the laid-out height, which can trail the size just set.
            container.setY(this.startY - ((float) (container.getHeight() - this.fromHeight)));
            SmartToolbar.SmartToolbarPopup.repositionPanels(this.popup);
        }
    }
}
