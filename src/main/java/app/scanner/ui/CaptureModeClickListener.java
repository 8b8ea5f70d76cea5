/*
 * Switches the capture activity to mode 5 on click; ScanActionClickListener treats confirming mode
 * 5 as applying the page order from GalleryAdapter.
 */
package app.scanner.ui;

import android.view.View;

import com.e1c.mobile.recogn.CaptureActivity;

/*
 * Переход в режим упорядочивания страниц
 */
public final class CaptureModeClickListener implements View.OnClickListener {

    public final CaptureActivity activity;

    public CaptureModeClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.switchMode(5);
    }
}
