package app.audio.route;

import android.util.SparseArray;

import org.webrtc.EglBase;
import org.webrtc.VideoTrack;

/**
 * What the call's views share: the EGL context and the video tracks by stream id, and the remote
 * screens by peer id. Shutdown releases the EGL context; the next use makes a new one.
 */
public final class SessionRegistry {
    private static SessionRegistry instance;

    public EglBase eglBase;
    public final SparseArray<VideoTrack> videoTracks = new SparseArray<>();
    public final SparseArray<ScreenSession> sinks = new SparseArray<>();

    public static synchronized SessionRegistry getInstance() {
        if (instance == null) {
            instance = new SessionRegistry();
        }
        if (instance.eglBase == null) {
            instance.eglBase = EglBase.create();
        }
        return instance;
    }
}
