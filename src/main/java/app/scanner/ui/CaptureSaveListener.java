/*
 * On click, marks the activity as checking user edits and calls restore on the temporary gallery
 * item with the current item. It then switches the activity to mode 2, in that order.
 */
package app.scanner.ui;

import android.view.View;

import com.e1c.mobile.recogn.CaptureActivity;
import com.e1c.mobile.recogn.Gallery;

public final class CaptureSaveListener implements View.OnClickListener {
    public final CaptureActivity activity;

    public CaptureSaveListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final CaptureActivity activity = this.activity;
        activity.checkingUserEdits = true;
        final Gallery.Item item = activity.currentItem;
        final Gallery.Item item2 = activity.tempItem;

        item2.restore(item);

        activity.switchMode(2);
    }
}
