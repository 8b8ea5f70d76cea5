/*
 * Touch filter for a view that passes through touches outside a region. Touches inside
 * touchableRegion are left to the view. All others are shifted into the activity window's
 * coordinates, re-dispatched to App.sActivity, and consumed.
 */
package app.device;

import android.annotation.SuppressLint;
import android.graphics.Region;
import android.view.MotionEvent;
import android.view.View;

import com.e1c.mobile.App;

public final class OutsideTouchListener implements View.OnTouchListener {
    public final Region touchableRegion;

    public OutsideTouchListener(Region touchableRegion) {
        super();
        this.touchableRegion = touchableRegion;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        // event.getX/getY are relative to the view, so the region is tested in view-local pixels,
        // rounded to the nearest pixel.
        if (touchableRegion.contains(Math.round(event.getX()), Math.round(event.getY())) == true) {
            return false;
        }
        if (App.sActivity != null) {
            final int[] subViewLocation = {0, 0};
            final int[] roothLocation = {0, 0};
            v.getRootView().getLocationOnScreen(subViewLocation);
            App.sActivity.getWindow().getDecorView().getRootView().getLocationOnScreen(roothLocation);
            // The shift is this view's root screen position minus the activity root's position.
            // For example, a root at (100,300) and an activity root at (0,50) move the event by
            // (100,250).
            event.offsetLocation(subViewLocation[0] - roothLocation[0], subViewLocation[1] - roothLocation[1]);
            App.sActivity.dispatchTouchEvent(event);
        }
        // Outside touches are consumed even when no activity is available to receive them.
        return true;
    }
}
