package app.audio.route;

import org.webrtc.MediaStream;
import org.webrtc.SessionDescription;

/** Takes the events of the peers and queues them for RTCProcessImpl.receiveMessage. */
public interface PeerEventDispatcher extends PeerEventSink {
    void postEvent(PeerEvent event);

    void onLocalDescription(int peerId, SessionDescription description, boolean isOffer);

    void onStreamAdded(int peerId, MediaStream stream, int width, int height);

    void onStreamRemoved(int peerId);
}
