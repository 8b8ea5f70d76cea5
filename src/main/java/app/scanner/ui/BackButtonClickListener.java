/*
 * Forwards a click on its view to the capture activity's onBackPressed, so the button behaves
 * exactly like the system back key.
 */
package app.scanner.ui;

import android.view.View;

import com.e1c.mobile.recogn.CaptureActivity;

public final class BackButtonClickListener implements View.OnClickListener {

    public final CaptureActivity activity;

    public BackButtonClickListener(CaptureActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.onBackPressed();
    }
}
