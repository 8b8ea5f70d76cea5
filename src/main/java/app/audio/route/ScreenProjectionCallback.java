package app.audio.route;

import android.media.projection.MediaProjection;

/** Stops the capture when the system ends the projection. */
public class ScreenProjectionCallback extends MediaProjection.Callback {
    public final AndroidScreenCapture capture;

    public ScreenProjectionCallback(AndroidScreenCapture capture) {
        this.capture = capture;
    }

    @Override
    public void onStop() {
        capture.stop();
    }
}
