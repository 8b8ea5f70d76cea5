/*
 * Ties a Gallery.Listener to the capture activity, which it holds in a final field.
 */
package app.scanner.ui;

import com.e1c.mobile.recogn.CaptureActivity;
import com.e1c.mobile.recogn.Gallery;

public final class GalleryListener implements Gallery.Listener
{
    public final CaptureActivity activity;

    public GalleryListener(CaptureActivity activity)
    {
        this.activity = activity;
    }
}
