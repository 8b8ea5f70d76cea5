/*
 * Stops a running screen capture and tells each listener that sharing ended.
 */
package app.audio.route;

import org.webrtc.ScreenCapturerAndroid;
import org.webrtc.Size;

/** Screen capture through MediaProjection; RTCProcessImpl starts it once the user allows it. */
public class AndroidScreenCapture extends ScreenCapture {
    public ScreenCapturerAndroid capturer;
    public Size screenSize;
    public int rotation = -1;

    @Override
    public void stop() {
        final ScreenCapturerAndroid running = capturer;
        if (running == null) {
            return;
        }
        // Cleared before the capturer is released, so a second stop finds null and returns without
        // notifying again.
        capturer = null;
        screenSize = null;
        running.stopCapture();
        running.dispose();
        for (Listener listener : listeners) {
            listener.onScreenSharing(false);
        }
    }
}
