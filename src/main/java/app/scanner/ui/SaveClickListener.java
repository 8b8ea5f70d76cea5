/*
 * Leaves capture for page post-processing, but only while the camera is neither shooting nor
 * focusing and the activity is not busy.
 */
package app.scanner.ui;

import android.view.View;

import com.e1c.mobile.recogn.CameraImplOld;
import com.e1c.mobile.recogn.CaptureActivity;
import com.e1c.mobile.recogn.Gallery;

public final class SaveClickListener implements View.OnClickListener
{

    public final CaptureActivity activity;

    public SaveClickListener(CaptureActivity captureActivity)
    {
        activity = captureActivity;
    }

    @Override
    public final void onClick(View v)
    {
        CaptureActivity activity = this.activity;
        boolean isCameraAvailable = !((CameraImplOld) activity.camera).takingPicture && !((CameraImplOld) activity.camera).focusing;
        if (isCameraAvailable)
        {
            if (!activity.busy)
            {
                // With no current item the last gallery item is used, so the gallery must hold at
                // least one item here.
                if (activity.currentItem == null)
                {
                    Gallery gallery = activity.gallery;
                    int lastIndex = gallery.getItemCount() - 1;
                    activity.currentItem = gallery.items.get(lastIndex);
                }

                // Both native calls take the activity's nativeObject handle; the second also gets
                // the chosen item's key before the switch to mode 3.
                CaptureActivity.onVisualContextBreak(activity.nativeObject);
                CaptureActivity.backToPagePostprocessing(activity.nativeObject, activity.currentItem.key);
                activity.switchMode(3);
            }
        }
    }
}
