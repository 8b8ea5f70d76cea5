/*
 * Sends a toolbar back tap to the activity's onBackPressed; the body matches
 * BackButtonClickListener.
 */
package app.scanner.ui;

import android.view.View;

import com.e1c.mobile.recogn.CaptureActivity;

public final class ToolbarBackClickListener implements View.OnClickListener
{
    public final CaptureActivity activity;

    public ToolbarBackClickListener(CaptureActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.onBackPressed();
    }
}
