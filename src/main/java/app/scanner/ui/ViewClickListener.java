/*
 * Tapping the menu overlay's background calls removeOverlay, closing the menu that
 * MenuInflateClickListener opened.
 */
package app.scanner.ui;

import android.view.View;

import com.e1c.mobile.recogn.CaptureActivity;

public final class ViewClickListener implements View.OnClickListener
{
    public final CaptureActivity activity;

    public ViewClickListener(CaptureActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.removeOverlay();
    }
}
