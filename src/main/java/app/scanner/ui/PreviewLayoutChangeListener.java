/*
 * Keeps the contour view sized to the watched view: on each layout change it gets new centred
 * layout params matching the new bounds, e.g. left 0, right 1080, top 100 and bottom 1540 give
 * 1080 by 1440. Nothing happens until a contour view exists.
 */
package app.scanner.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.e1c.mobile.recogn.CaptureActivity;

public final class PreviewLayoutChangeListener implements View.OnLayoutChangeListener {

    public final CaptureActivity activity;

    public PreviewLayoutChangeListener(CaptureActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
    {
        CaptureActivity activity = this.activity;
        if (activity.contourView != null)
        {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(right - left, bottom - top);
            params.gravity = Gravity.CENTER;
            activity.contourView.setLayoutParams(params);
        }
    }
}
