/*
 * Accepts the rescan prompt: closes the dialog, turns series mode on and switches to mode 1.
 */
package app.scanner.ui;

import android.content.DialogInterface;

import com.e1c.mobile.recogn.CaptureActivity;

public final class RetakeDialogClickListener implements DialogInterface.OnClickListener
{
    public final CaptureActivity activity;

    public RetakeDialogClickListener(CaptureActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        CaptureActivity activity = this.activity;
        dialog.dismiss();
        activity.dialog = null;
        // Set before the switch, so the flag is already true while switchMode(1) runs.
        activity.seriesMode = true;
        activity.switchMode(1);
    }
}
