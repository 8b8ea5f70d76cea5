/*
 * One click listener class serves many CaptureActivity buttons. The index fixed at construction
 * picks which activity handler receives the click, and the clicked view is passed on unchanged.
 */
package com.e1c.mobile.recogn;

import android.view.View;

public final class CaptureClickListener implements View.OnClickListener
{
    /**
     * Selector for onClick: values 0 to 17 map to their own handlers, and any other value goes to
     * onThumbnailClick.
     */
    public final int index;
    public final CaptureActivity activity;
    
    public CaptureClickListener(CaptureActivity captureActivity, int n)
    {
        this.index = n;
        this.activity = captureActivity;
    }
    
    /**
     * Each branch returns at once, so exactly one handler runs per click.
     */
    @Override
    public void onClick(View view)
    {
        // The default branch comes first in the source but runs only when no case matches, so an
        // unknown index such as 18 or -1 calls the thumbnail handler instead of doing nothing.
        switch (this.index)
        {
            default: {
                this.activity.onThumbnailClick(view);
                return;
            }
            case 0: {
                this.activity.onShutterClick(view);
                return;
            }
            case 1: {
                this.activity.onShotStopClick(view);
                return;
            }
            case 2: {
                this.activity.onMenuCloseClick(view);
                return;
            }
            case 3: {
                this.activity.onSaveClick(view);
                return;
            }
            case 4: {
                this.activity.onDeleteClick(view);
                return;
            }
            case 5: {
                this.activity.onRemovePageClick(view);
                return;
            }
            case 6: {
                this.activity.onChangeOrderClick(view);
                return;
            }
            case 7: {
                this.activity.onHideMenuClick(view);
                return;
            }
            case 8: {
                this.activity.onAutoCaptureToggle(view);
                return;
            }
            case 9: {
                this.activity.onDoneClick(view);
                return;
            }
            case 10: {
                this.activity.toggleFilterPanel(view);
                return;
            }
            case 11: {
                this.activity.showItemMenu(view);
                return;
            }
            case 12: {
                this.activity.onRotateClick(view);
                return;
            }
            case 13: {
                this.activity.onLightToggle(view);
                return;
            }
            case 14: {
                this.activity.onCropClick(view);
                return;
            }
            case 15: {
                this.activity.onExitClick(view);
                return;
            }
            case 16: {
                this.activity.onPostprocessClick(view);
                return;
            }
            case 17: {
                this.activity.onCancelClick(view);
                return;
            }
        }
    }
}
