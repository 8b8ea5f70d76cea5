/*
 * Wraps a gallery item refresh in a Runnable so it can be handed off and run later; the position
 * is fixed at construction, not looked up when run.
 */
package app.scanner.ui;

import com.e1c.mobile.recogn.CaptureActivity;

public final class GalleryItemRefreshRunnable implements Runnable {
    public final CaptureActivity activity;
    public final int position;

    public GalleryItemRefreshRunnable(CaptureActivity activity, int position)
    {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run()
    {
        CaptureActivity activity = this.activity;
        int position = this.position;
        activity.gallery.notifyItemChanged(position);
    }
}
