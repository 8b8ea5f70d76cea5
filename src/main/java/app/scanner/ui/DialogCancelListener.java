/*
 * Runs when a dialog is cancelled rather than clicked; the dialog is already closing, so only the
 * activity's reference to it is cleared.
 */
package app.scanner.ui;

import android.content.DialogInterface;

import com.e1c.mobile.recogn.CaptureActivity;

public final class DialogCancelListener implements DialogInterface.OnCancelListener
{

    public final CaptureActivity activity;

    public DialogCancelListener(CaptureActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog)
    {
        activity.dialog = null;
    }
}
