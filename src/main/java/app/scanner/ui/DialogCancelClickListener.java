/*
 * Handles a dialog's negative button by dismissing the dialog and clearing the activity's dialog
 * reference, so the activity does not keep holding a closed dialog.
 */
package app.scanner.ui;

import android.content.DialogInterface;

import com.e1c.mobile.recogn.CaptureActivity;

public final class DialogCancelClickListener implements DialogInterface.OnClickListener
{
    public final CaptureActivity activity;

    public DialogCancelClickListener(CaptureActivity activity)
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
