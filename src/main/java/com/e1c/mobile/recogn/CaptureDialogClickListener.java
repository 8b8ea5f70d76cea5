/*
 * Handles button presses in CaptureActivity dialogs, and the constructor index picks the action: 0
 * asks for a retake and changes state, 2 deletes the selected page, and any other index only
 * closes the dialog. Every branch dismisses the dialog and clears activeDialog first, so the
 * activity never keeps a reference to a closed dialog.
 */
package com.e1c.mobile.recogn;

import android.content.DialogInterface;

public final class CaptureDialogClickListener implements DialogInterface.OnClickListener
{
    public final int index;
    public final CaptureActivity activity;
    
    public CaptureDialogClickListener(CaptureActivity captureActivity, int n)
    {
        this.index = n;
        this.activity = captureActivity;
    }
    
    @Override
    public void onClick(DialogInterface dialogInterface, int n)
    {
        switch (this.index)
        {
            case 0: {
                dialogInterface.dismiss();
                this.activity.activeDialog = null;
                this.activity.retakeRequested = true;
                // retakeRequested is set before setState(1), so it is already true when the state
                // changes.
                this.activity.setState(1);
                return;
            }
            case 1: {
                dialogInterface.dismiss();
                this.activity.activeDialog = null;
                return;
            }
            case 2: {
                dialogInterface.dismiss();
                Gallery.Item item = null;
                this.activity.activeDialog = null;
                PageGallery gallery = this.activity.pageGallery;
                int selected = gallery.selectedIndex;
                if (selected != -1)
                {
                    // After removeItem the gallery is read again to find the page that became
                    // selected, and that page's position is passed to pageList.l0; with no
                    // selection, currentItem becomes null.
                    gallery.removeItem(selected);
                    // Переходим к странице, ставшей текущей после удаления
                    PageGallery updated = this.activity.pageGallery;
                    if (updated.hasSelection)
                    {
                        int current = updated.selectedIndex;
                        if (current != -1)
                        {
                            item = (Gallery.Item)updated.items.get(current);
                        }
                    }
                    this.activity.currentItem = item;
                    if (item != null)
                    {
                        this.activity.pageList.l0(this.activity.pageGallery.items.indexOf(item));
                    }
                }
                // With one page or none left, the activity returns to state 1; this check also
                // runs when nothing was selected.
                if (this.activity.pageGallery.items.size() <= 1)
                {
                    this.activity.setState(1);
                }
                return;
            }
            default: {
                dialogInterface.dismiss();
                this.activity.activeDialog = null;
                return;
            }
        }
    }
}
