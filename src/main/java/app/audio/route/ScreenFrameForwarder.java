/*
 * Turns screen capture events into calls on the capturer observer of a video source, so the screen
 * track gets frames as it would from an ordinary capturer.
 */
package app.audio.route;

import org.webrtc.VideoFrame;
import org.webrtc.VideoSource;

/** Feeds the screen's frames to the video source of the screen track. */
public class ScreenFrameForwarder implements ScreenCapture.Listener {
    public final VideoSource source;

    public ScreenFrameForwarder(VideoSource source) {
        this.source = source;
    }

    @Override
    public void onScreenSharing(boolean enabled) {
        // A failed start also arrives as false, so the source sees it as a stop.
        if (enabled) {
            source.getCapturerObserver().onCapturerStarted(true);
        } else {
            source.getCapturerObserver().onCapturerStopped();
        }
    }

    @Override
    public void onScreenFrame(VideoFrame frame) {
        source.getCapturerObserver().onFrameCaptured(frame);
    }
}
