/*
 * Animates a toolbar popup's content width and keeps the main and overflow panels aligned inside
 * it. In right-to-left layouts the content stays at shownX with both panels at x 0. Otherwise the
 * right edge stays at hiddenX, and each panel is placed against that edge using startWidth or
 * endWidth.
 */
package app.device;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.e1c.mobile.SmartToolbar;

public class PopupWidthAnimation2 extends Animation
{
    public final SmartToolbar.SmartToolbarPopup popup;
    public final int startWidth;
    public final int endWidth;
    public final float shownX;
    public final float hiddenX;

    public PopupWidthAnimation2(SmartToolbar.SmartToolbarPopup popup, int startWidth, int endWidth, float shownX, float hiddenX)
    {
        this.popup = popup;
        this.startWidth = startWidth;
        this.endWidth = endWidth;
        this.shownX = shownX;
        this.hiddenX = hiddenX;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t)
    {
        final View itemsLayout = popup.contentContainer;
        // Time 0 gives endWidth and time 1 gives startWidth; for example, startWidth 300 and
        // endWidth 100 at time 0.25 give 100 + 50 = 150.
        int newWidth = endWidth + (int) ((startWidth - endWidth) * interpolatedTime);
        SmartToolbar.SmartToolbarPopup.setSize(itemsLayout, newWidth, itemsLayout.getLayoutParams().height);

        boolean isShowingAction = popup.isRtl();

        if (isShowingAction)
        {
            itemsLayout.setX(shownX);
            popup.mainPanel.setX(0);
            popup.overflowPanel.setX(0);
        }
        else
        {
            // Keep the right edge of the popup at hiddenX
            itemsLayout.setX(hiddenX - itemsLayout.getWidth());
            // Offsetting by container width minus panel width right-aligns each panel; for
            // example, a container of 250 and startWidth 300 put the main panel at -50.
            popup.mainPanel.setX(popup.contentContainer.getWidth() - startWidth);
            popup.overflowPanel.setX(popup.contentContainer.getWidth() - endWidth);
        }
    }
}
