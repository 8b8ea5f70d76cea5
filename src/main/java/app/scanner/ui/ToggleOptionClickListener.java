/*
 * Flips the light on or off from its button, ignoring taps while a shot is in progress or the
 * activity is busy.
 */
package app.scanner.ui;

import android.view.View;

import com.e1c.mobile.recogn.CameraImplOld;
import com.e1c.mobile.recogn.CaptureActivity;

public final class ToggleOptionClickListener implements View.OnClickListener
{
    public final CaptureActivity activity;

    public ToggleOptionClickListener(CaptureActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        CaptureActivity activity = this.activity;
        if (!((CameraImplOld) activity.camera).takingPicture && !activity.busy)
        {
            activity.lightOn = !activity.lightOn;
            // The button is updated before the camera flash is set, both from the new lightOn
            // value.
            activity.updateLightButton();
            ((CameraImplOld) activity.camera).setFlash(activity.lightOn);
        }
    }
}
