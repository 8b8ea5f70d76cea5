/*
 * Styles a freshly shown dialog: the positive button takes the accent colour, the negative button
 * (-2 is BUTTON_NEGATIVE) turns red, and the dialog is laid out for the current UI rotation.
 */
package app.scanner.ui;

import android.content.DialogInterface;
import android.graphics.Color;

import com.e1c.mobile.recogn.CaptureActivity;

public final class DialogShowColorListener implements DialogInterface.OnShowListener
{

    public final CaptureActivity activity;

    public DialogShowColorListener(CaptureActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialog)
    {
        CaptureActivity activity = this.activity;
        // Reads activity.dialog rather than the parameter, so activity.dialog must already hold
        // this dialog when it is shown.
        activity.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.accentColor);
        activity.dialog.getButton(-2).setTextColor(Color.RED);
        activity.layoutDialog(activity.dialog, activity.adjustForNaturalOrientation(activity.uiRotation - activity.rotationIdx * 90), true);
    }
}
