/*
 * Slides the popup's overflow button horizontally from startOffset to endOffset. The offset is
 * measured from x 0 in right-to-left layouts, and otherwise from the container width minus
 * edgeMargin.
 */
package app.device;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.e1c.mobile.SmartToolbar;

public class PopupSlideAnimation extends Animation
{
    public final SmartToolbar.SmartToolbarPopup popup;
    public final float startOffset;
    public final float endOffset;
    public final int edgeMargin;

    public PopupSlideAnimation(SmartToolbar.SmartToolbarPopup popup, float startOffset, float endOffset, int edgeMargin)
    {
        this.popup = popup;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.edgeMargin = edgeMargin;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t)
    {
        float baseX = popup.isRtl() ? 0 : popup.contentContainer.getWidth() - edgeMargin;
        // For example, start 0, end 40 and a base of 300 at time 0.5 give x 320.
        float newX = (endOffset - startOffset) * interpolatedTime + startOffset + baseX;
        popup.overflowButton.setX(newX);
    }
}
