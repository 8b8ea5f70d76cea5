package app.device;

import android.view.View;

import com.e1c.mobile.CaptureActivity;

/**
 * The camera switch button: each tap moves the camera to the next device.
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
        activity.cameraImpl.restartPreview();
    }
}
