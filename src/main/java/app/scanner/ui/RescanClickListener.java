/*
 * Asks for confirmation before rescanning a page: closes the menu overlay and shows a yes/no
 * dialog whose yes button goes to RetakeDialogClickListener.
 */
package app.scanner.ui;

import android.app.AlertDialog;
import android.view.View;

import com.e1c.mobile.recogn.CaptureActivity;

public final class RescanClickListener implements View.OnClickListener
{
    public final CaptureActivity activity;

    public RescanClickListener(CaptureActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        CaptureActivity activity = this.activity;
        activity.removeOverlay();
        activity.dialog = new AlertDialog.Builder(activity)
                .setMessage(activity.rescanPageText)
                .setPositiveButton(activity.yesText, new RetakeDialogClickListener(activity))
                .setNegativeButton(activity.noText, new DialogCancelClickListener(activity))
                .setOnCancelListener(new DialogCancelListener(activity)).create();
        // Stored in activity.dialog before the show listener runs, since DialogShowListener styles
        // activity.dialog rather than its argument.
        activity.dialog.setOnShowListener(new DialogShowListener(activity));
        activity.dialog.show();
    }
}
