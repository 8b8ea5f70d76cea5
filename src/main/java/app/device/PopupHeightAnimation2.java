/*
 * Animates a toolbar popup's content height between two values. For popups that open upwards, it
 * also moves the content so its bottom stays put and repositions the panels.
 */
package app.device;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.e1c.mobile.SmartToolbar;

public class PopupHeightAnimation2 extends Animation
{
    public final SmartToolbar.SmartToolbarPopup popup;
    public final int startHeight;
    public final int endHeight;
    public final float bottomY;

    public PopupHeightAnimation2(SmartToolbar.SmartToolbarPopup popup, int startHeight, int endHeight, float bottomY)
    {
        this.popup = popup;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
        this.bottomY = bottomY;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t)
    {
        final View areaView = popup.contentContainer;
        // Time 0 gives endHeight and time 1 gives startHeight; for example, start 200 and end 100
        // at time 0.5 give 150.
        int newHeight = endHeight + (int) ((startHeight - endHeight) * interpolatedTime);
        SmartToolbar.SmartToolbarPopup.setSize(areaView, areaView.getLayoutParams().width, newHeight);

        // Keep the bottom edge of the popup at bottomY
        if (popup.openUpwards)
        {
            areaView.setY(bottomY - areaView.getHeight());
            SmartToolbar.SmartToolbarPopup.repositionPanels(popup);
        }
    }
}
