/*
 * On click, starts a picture capture unless the old camera implementation is already taking one or
 * the activity is busy; it clears the top label first and passes true to takePicture.
 */
package app.scanner.ui;

import android.view.View;

import com.e1c.mobile.recogn.CameraImplOld;
import com.e1c.mobile.recogn.CaptureActivity;

public final class CameraToggleListener implements View.OnClickListener {
    public final CaptureActivity activity;

    public CameraToggleListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final CaptureActivity activity = this.activity;
        if (!((CameraImplOld) activity.camera).takingPicture && !activity.busy) {
            activity.setTopLabelText(null);
            ((CameraImplOld) activity.camera).takePicture(true);
        }
    }
}
