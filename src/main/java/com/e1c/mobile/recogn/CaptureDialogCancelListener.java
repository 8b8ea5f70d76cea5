/*
 * Clears CaptureActivity.activeDialog when a dialog is cancelled, so the activity stops holding a
 * closed dialog; both branches do the same thing whatever the index.
 */
package com.e1c.mobile.recogn;

import android.content.DialogInterface;

public final class CaptureDialogCancelListener implements DialogInterface.OnCancelListener
{
    public final int index;
    public final CaptureActivity activity;
    
    public CaptureDialogCancelListener(CaptureActivity captureActivity, int n)
    {
        this.index = n;
        this.activity = captureActivity;
    }
    
    @Override
    public void onCancel(DialogInterface dialogInterface)
    {
        switch (this.index)
        {
            case 0: {
                this.activity.activeDialog = null;
                return;
            }
            default: {
                this.activity.activeDialog = null;
                return;
            }
        }
    }
}
