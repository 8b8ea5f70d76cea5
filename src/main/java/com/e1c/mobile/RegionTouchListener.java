/*
 * Lets touches inside a given region reach the view as usual and passes all other touches on to
 * the main activity. The event is shifted from this view's window coordinates into the activity
 * window's coordinates before it is dispatched there.
 */
package com.e1c.mobile;

import android.graphics.Region;
import android.view.MotionEvent;
import android.view.View;

public final class RegionTouchListener implements View.OnTouchListener {
    public final Region region;

    public RegionTouchListener(Region region) {
        this.region = region;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int x = Math.round(motionEvent.getX());
        int y = Math.round(motionEvent.getY());
        if (this.region.contains(x, y)) {
            // Returning false leaves the touch for the view's own handling.
            return false;
        }
        // Touches outside the region are forwarded to the main activity
        if (App.sActivity != null) {
            int[] viewLocation = new int[2];
            int[] activityLocation = new int[2];
            view.getRootView().getLocationOnScreen(viewLocation);
            App.sActivity.getWindow().getDecorView().getRootView().getLocationOnScreen(activityLocation);
            // With this root at screen (0,100) and the activity at (0,0), a touch at (10,20)
            // becomes (10,120) in activity coordinates.
            motionEvent.offsetLocation(viewLocation[0] - activityLocation[0], viewLocation[1] - activityLocation[1]);
            App.sActivity.dispatchTouchEvent(motionEvent);
        }
        // The touch is consumed even when no activity is set to receive it.
        return true;
    }
}
