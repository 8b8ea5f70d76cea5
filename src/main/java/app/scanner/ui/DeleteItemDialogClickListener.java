/*
 * Confirms a page deletion: dismisses the dialog, removes the gallery's selected item and switches
 * to mode 1 when at most one item is left.
 */
package app.scanner.ui;

import android.content.DialogInterface;

import com.e1c.mobile.recogn.CaptureActivity;

public final class DeleteItemDialogClickListener implements DialogInterface.OnClickListener
{
    public final CaptureActivity activity;

    public DeleteItemDialogClickListener(CaptureActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        CaptureActivity activity = this.activity;
        dialog.dismiss();
        activity.dialog = null;
        // -1 means nothing is selected; in that case nothing is removed, but the item count check
        // below still runs.
        if (activity.gallery.selectedIndex != -1)
        {
            activity.gallery.removeAt(activity.gallery.selectedIndex);
            // Re-read after removal so the current item follows the gallery's new selection.
            activity.currentItem = activity.gallery.getSelectedItem();
        }

        if (activity.gallery.getItemCount() <= 1)
        {
            activity.switchMode(1);
        }
    }
}
