/*
 * Styles and turns a CaptureActivity dialog once it is on screen: the button colours are set, then
 * the dialog is rotated by the device orientation minus the display rotation. Index 0 gives both
 * buttons dialogButtonColor, and any other index makes the negative button red.
 */
package com.e1c.mobile.recogn;

import android.content.DialogInterface;
import android.graphics.Color;

public final class CaptureDialogShowListener implements DialogInterface.OnShowListener
{
    public final int index;
    public final CaptureActivity activity;
    
    public CaptureDialogShowListener(CaptureActivity captureActivity, int n)
    {
        this.index = n;
        this.activity = captureActivity;
    }
    
    @Override
    public void onShow(DialogInterface dialogInterface)
    {
        switch (this.index)
        {
            case 0: {
                // Dialog buttons can be fetched only after the dialog is shown, so they are
                // coloured here rather than before show.
                this.activity.activeDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(this.activity.dialogButtonColor);
                this.activity.activeDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(this.activity.dialogButtonColor);
                // displayRotation counts quarter turns and is multiplied by 90; for example,
                // device orientation 270 with rotation 1 gives 180 before normalizeAngle.
                this.activity.rotateDialog(this.activity.activeDialog,
                    this.activity.normalizeAngle(this.activity.deviceOrientation - this.activity.displayRotation * 90), true);
                return;
            }
            default: {
                // Отрицательная кнопка выделяется красным
                this.activity.activeDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(this.activity.dialogButtonColor);
                this.activity.activeDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
                this.activity.rotateDialog(this.activity.activeDialog,
                    this.activity.normalizeAngle(this.activity.deviceOrientation - this.activity.displayRotation * 90), true);
                return;
            }
        }
    }
}
