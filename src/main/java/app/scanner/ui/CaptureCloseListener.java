/*
 * Removes the capture activity's overlay whenever the attached view is clicked, with no other
 * checks or state changes.
 */
package app.scanner.ui;

import android.view.View;

import com.e1c.mobile.recogn.CaptureActivity;

public final class CaptureCloseListener implements View.OnClickListener {
    public final CaptureActivity activity;

    public CaptureCloseListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.removeOverlay();
    }
}
