/*
 * Closes a dialog from whichever button it is attached to and clears the activity's dialog
 * reference; its body matches DialogCancelClickListener.
 */
package app.scanner.ui;

import android.content.DialogInterface;

import com.e1c.mobile.recogn.CaptureActivity;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener
{
    public final CaptureActivity activity;

    public DismissDialogClickListener(CaptureActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        CaptureActivity activity = this.activity;
        dialog.dismiss();
        activity.dialog = null;
    }
}
