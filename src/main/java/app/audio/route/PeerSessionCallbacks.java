package app.audio.route;

/** Marks a peer session that reports its events to a PeerEventSink. */
public interface PeerSessionCallbacks {
}
