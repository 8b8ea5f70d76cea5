/*
 * Relays the WebRTC screen capturer's callbacks to the listeners of the capture. The start result
 * becomes onScreenSharing, and each frame is passed on as it arrives. The capturer's own stop is
 * ignored here; AndroidScreenCapture.stop tells the listeners itself.
 */
package app.audio.route;

import org.webrtc.CapturerObserver;
import org.webrtc.VideoFrame;

/** Hands the screen capturer's start and frames to the listeners of the capture. */
public class ScreenCapturerObserver implements CapturerObserver {
    public final AndroidScreenCapture capture;

    public ScreenCapturerObserver(AndroidScreenCapture capture) {
        this.capture = capture;
    }

    @Override
    public void onCapturerStarted(boolean success) {
        for (ScreenCapture.Listener listener : capture.listeners) {
            listener.onScreenSharing(success);
        }
    }

    @Override
    public void onCapturerStopped() {
    }

    @Override
    public void onFrameCaptured(VideoFrame frame) {
        for (ScreenCapture.Listener listener : capture.listeners) {
            listener.onScreenFrame(frame);
        }
    }
}
