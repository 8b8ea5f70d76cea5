/*
 * Before each draw, measures a tracked view's screen location and its visible rectangle. It calls
 * the tracker's onPositionChanged only when either differs from the last recorded values, then
 * records the new values. All arrays and rectangles belong to the ViewPositionTracker and are
 * reused on each frame.
 */
package com.e1c.mobile;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Arrays;

public final class ViewPositionWatcher implements ViewTreeObserver.OnPreDrawListener {
    public final ViewPositionTracker owner;

    public ViewPositionWatcher(ViewPositionTracker owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreDraw() {
        ViewPositionTracker owner = this.owner;
        Rect lastVisibleRect = owner.lastVisibleRect;
        View view = owner.view;
        int[] viewLocation = owner.viewLocation;
        view.getLocationOnScreen(viewLocation);

        View rootView = view.getRootView();
        int[] rootLocation = owner.rootLocation;
        rootView.getLocationOnScreen(rootLocation);

        Rect visibleRect = owner.visibleRect;
        view.getGlobalVisibleRect(visibleRect);
        // The visible rect comes relative to the root view. Shifting it by the root's screen
        // offset puts it in the same screen coordinates as viewLocation.
        visibleRect.offset(rootLocation[0], rootLocation[1]);

        int[] lastLocation = owner.lastLocation;
        if (!Arrays.equals(viewLocation, lastLocation) || !visibleRect.equals(lastVisibleRect)) {
            owner.onPositionChanged();
            // The values are stored only after the callback, so onPositionChanged can still read
            // the previous ones in lastLocation and lastVisibleRect.
            lastLocation[0] = viewLocation[0];
            lastLocation[1] = viewLocation[1];
            lastVisibleRect.set(visibleRect);
        }

        // Returning true never cancels the draw.
        return true;
    }

}
