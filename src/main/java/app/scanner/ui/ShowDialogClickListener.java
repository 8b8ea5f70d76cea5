/*
 * Removes the overlay and shows a yes/no dialog with activity.removePageText. Yes goes to
 * DeleteItemDialogClickListener and no to DismissDialogClickListener. Cancelling goes to
 * DialogCancelListener2, which clears activity.dialog.
 */
package app.scanner.ui;

import android.app.AlertDialog;
import android.view.View;

import com.e1c.mobile.recogn.CaptureActivity;

public final class ShowDialogClickListener implements View.OnClickListener {

    public final CaptureActivity activity;

    public ShowDialogClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CaptureActivity activity = this.activity;
        activity.removeOverlay();
        activity.dialog = new AlertDialog.Builder(activity).setMessage(activity.removePageText).setPositiveButton(activity.yesText, new DeleteItemDialogClickListener(activity)).setNegativeButton(activity.noText, new DismissDialogClickListener(activity)).setOnCancelListener(new DialogCancelListener2(activity)).create();
        // The show listener is set on the built dialog after create(), not through the builder.
        activity.dialog.setOnShowListener(new DialogShowColorListener(activity));
        activity.dialog.show();
    }
}
