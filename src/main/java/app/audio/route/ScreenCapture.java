package app.audio.route;

import org.webrtc.VideoFrame;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The device's screen as a video source: listeners hear when sharing starts or stops and get its frames. */
public abstract class ScreenCapture {
    public interface Listener {
        void onScreenSharing(boolean enabled);

        void onScreenFrame(VideoFrame frame);
    }

    public final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public abstract void stop();
}
