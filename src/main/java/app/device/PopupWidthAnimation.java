/*
 * Animates the popup content container's width from fromWidth to toWidth while the overflow panel
 * opens. Each frame sets the width, keeps the container anchored according to layout direction,
 * and places the main and overflow panels inside it.
 */
package app.device;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.e1c.mobile.SmartToolbar;

public class PopupWidthAnimation extends Animation {
    public final float endX;
    public final int fromWidth;
    public final SmartToolbar.SmartToolbarPopup popup;
    public final float startX;
    public final int toWidth;

    public PopupWidthAnimation(SmartToolbar.SmartToolbarPopup smartToolbarPopup, int toWidth, int fromWidth, float startX, float endX) {
        this.popup = smartToolbarPopup;
        this.toWidth = toWidth;
        this.fromWidth = fromWidth;
        this.startX = startX;
        this.endX = endX;
    }

    @Override
    public void applyTransformation(float f, Transformation transformation) {
        int to = this.toWidth;
        int from = this.fromWidth;
        View content = this.popup.contentContainer;
        // Width is from + (int)(f * (to - from)), and the height keeps its current layout value.
        SmartToolbar.SmartToolbarPopup.setSize(content, ((int) (f * ((float) (to - from)))) + from, content.getLayoutParams().height);
        // In RTL, the container keeps its left edge at startX and both panels sit at its left, so
        // the width grows to the right.
        if (this.popup.isRtl()) {
            this.popup.contentContainer.setX(this.startX);
            this.popup.mainPanel.setX(0.0f);
            this.popup.overflowPanel.setX(0.0f);
            return;
        }
        // Keep the right edge in place while the width changes
        ViewGroup container = this.popup.contentContainer;
        // For example, endX 1000 and a current width of 260 give x 740.
        container.setX(this.endX - ((float) container.getWidth()));
        SmartToolbar.SmartToolbarPopup toolbarPopup = this.popup;
        // The main panel shifts by how much the container has grown, so it stays pinned to the
        // right edge. The overflow panel sits at container width minus its target width, so it
        // reaches x 0 at the end. For example, from 200 and to 320 at width 260 put main at 60 and
        // overflow at -60.
        toolbarPopup.mainPanel.setX((float) (toolbarPopup.contentContainer.getWidth() - this.fromWidth));
        SmartToolbar.SmartToolbarPopup sameToolbarPopup = this.popup;
        sameToolbarPopup.overflowPanel.setX((float) (sameToolbarPopup.contentContainer.getWidth() - this.toWidth));
    }
}
