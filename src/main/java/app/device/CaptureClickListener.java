/*
 * Click handler for a capture activity view. A click while playing resets the play state; a click
 * at any other time does nothing.
 */
package app.device;

import android.view.View;

import com.e1c.mobile.CaptureActivity;

public class CaptureClickListener implements View.OnClickListener {
    public final CaptureActivity activity;

    public CaptureClickListener(CaptureActivity captureActivity) {
        this.activity = captureActivity;
    }

    @Override
    public void onClick(View view) {
        CaptureActivity captureActivity = this.activity;
        if (captureActivity.playing) {
            captureActivity.resetPlayState();
        }
    }
}
