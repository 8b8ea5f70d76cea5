/*
 * The operations on one peer: offer and answer exchange, ICE candidates, statistics, bitrate
 * policy for each direction, resolution, the remote screen, and closing the peer.
 */
package app.audio.route;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

/** The commands RTCProcessImpl gives one peer. */
public interface PeerConnectionApi {
    void createAnswer();

    void setRemoteOffer(SessionDescription description);

    void setRemoteAnswer(SessionDescription description);

    void addCandidate(IceCandidate candidate);

    void requestStats();

    void setPolicy(PeerEvent.MediaProfile in, PeerEvent.MediaProfile out);

    void setResolution(PeerEvent.MediaInfo resolution);

    void openScreen();

    void closeScreen();

    void close();
}
