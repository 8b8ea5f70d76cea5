/*
 * Builds a VisibleArea from each window-insets update and stores it in the App. Native code is
 * notified only when the new area differs from the stored one, so repeated identical insets cause
 * no native call.
 */
package com.e1c.mobile;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class AppInsetsListener implements OnApplyWindowInsetsListener {
    public final App app;

    public AppInsetsListener(App app) {
        this.app = app;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        App a = app;
        final VisibleArea visible_area = new VisibleArea(a, insets);

        if (!a.visibleArea.equals(visible_area)) {
            a.visibleArea = visible_area;
            App.NativeOnDesktopVisibleAreaChanged(
                visible_area.x,
                visible_area.y,
                visible_area.width,
                visible_area.height,
                visible_area.keyboardHeight,
                visible_area.statusBarHeight,
                visible_area.navigationBarHeight);
        }

        // Returning CONSUMED stops the insets from being passed on to child views.
        return WindowInsetsCompat.CONSUMED;
    }
}
