package app.audio.route;

/** Where a peer's events go; PeerConnectionWrapper casts it to PeerEventDispatcher. */
public interface PeerEventSink {
}
