/*
 * Contract for a sink that receives a bitmap together with a frame callback, and can later be
 * released.
 */
package app.compat2;

import android.graphics.Bitmap;
import m3.FrameCallback;

public interface BitmapConsumer {
    void deliverBitmap(Bitmap bitmap, FrameCallback callback);

    void release();
}
