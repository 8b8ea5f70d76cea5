package app.scanner.ui;

import android.view.View;

import com.e1c.mobile.recogn.CameraImplOld;
import com.e1c.mobile.recogn.CaptureActivity;

public final class ShutterClickListener implements View.OnClickListener
{
    public final CaptureActivity activity;

    public ShutterClickListener(CaptureActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        // Every tap calls takePicture(false), which only focuses; no busy or in-progress check is
        // made here.
        CaptureActivity activity = this.activity;
        ((CameraImplOld) activity.camera).takePicture(false);
    }
}
