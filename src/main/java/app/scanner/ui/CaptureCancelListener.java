/*
 * Switches the capture activity to mode 4 whenever the attached view is clicked, with no further
 * checks.
 */
package app.scanner.ui;

import android.view.View;

import com.e1c.mobile.recogn.CaptureActivity;

public final class CaptureCancelListener implements View.OnClickListener {
    public final CaptureActivity activity;

    public CaptureCancelListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.switchMode(4);
    }
}
