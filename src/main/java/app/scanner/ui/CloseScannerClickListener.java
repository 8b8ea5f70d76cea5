/*
 * Closes the scanner from its close button after tearing down the retake buttons, the completion
 * view and the thumbnail list.
 */
package app.scanner.ui;

import android.view.View;

import com.e1c.mobile.recogn.CaptureActivity;

public final class CloseScannerClickListener implements View.OnClickListener
{
    public final CaptureActivity activity;

    public CloseScannerClickListener(CaptureActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        CaptureActivity activity = this.activity;
        activity.removeRetakeButtons();
        if (activity.completeView != null)
        {
            activity.contentLayer.removeView(activity.completeView);
            // Nulled after removal so later null checks see no completion view.
            activity.completeView = null;
        }

        activity.removeThumbnailList();
        CaptureActivity.closeScanner(false);
    }
}
