/*
 * Click handler that steps the capture activity's flash mode through 0, 1 and 2, wrapping from 2
 * back to 0. It then refreshes the button and applies the mode to the camera.
 */
package app.device;

import android.view.View;

import com.e1c.mobile.CaptureActivity;

public class ModeCycleClickListener implements View.OnClickListener
{
    public final CaptureActivity activity;

    public ModeCycleClickListener(CaptureActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.flashMode = (activity. flashMode + 1) % 3;
        activity.updateFlashButton();
        activity.cameraImpl.setFlashMode(activity.flashMode);
    }
}
