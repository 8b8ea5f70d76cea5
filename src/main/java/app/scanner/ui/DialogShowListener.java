/*
 * Styles a freshly shown dialog with both buttons in the accent colour, then lays it out for the
 * UI rotation; RescanClickListener installs it on its confirm dialog.
 */
package app.scanner.ui;

import android.content.DialogInterface;

import com.e1c.mobile.recogn.CaptureActivity;

public final class DialogShowListener implements DialogInterface.OnShowListener
{

    public final CaptureActivity activity;

    public DialogShowListener(CaptureActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialog)
    {
        CaptureActivity activity = this.activity;
        activity.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.accentColor);
        activity.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.accentColor);
        // The angle is the UI rotation minus rotationIdx quarter turns, e.g. uiRotation 270 with
        // rotationIdx 1 gives 180 before adjustForNaturalOrientation.
        activity.layoutDialog(activity.dialog, activity.adjustForNaturalOrientation(activity.uiRotation - activity.rotationIdx * 90), true);
    }
}
