package app.device;

import android.view.View;

import com.e1c.mobile.CaptureActivity;

/**
 * Forwards every tap on the capture button straight to the camera's takePicture.
 */
public class CaptureButtonClickListener implements View.OnClickListener
{
    public final CaptureActivity activity;

    public CaptureButtonClickListener(CaptureActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.cameraImpl.takePicture();
    }
}
