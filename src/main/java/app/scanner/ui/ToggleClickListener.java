/*
 * Toggles auto-shot on click, but only while the camera is not taking a picture and the activity
 * is not busy. It then refreshes the button and shows the new state through
 * showAutoCaptureState(1500); clicks at other times are ignored.
 */
package app.scanner.ui;

import android.view.View;

import com.e1c.mobile.recogn.CameraImplOld;
import com.e1c.mobile.recogn.CaptureActivity;

/*
 * Переключение режима автосъёмки
 */
public final class ToggleClickListener implements View.OnClickListener {

    public final CaptureActivity activity;

    public ToggleClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CaptureActivity activity = this.activity;
        if (!((CameraImplOld) activity.camera).takingPicture && !activity.busy) {
            activity.autoShotOn = !activity.autoShotOn;
            activity.updateAutoShotButton();
            activity.showAutoCaptureState(1500);
        }
    }
}
