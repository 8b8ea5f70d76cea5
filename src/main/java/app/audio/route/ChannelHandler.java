package app.audio.route;

/** Handles the data channel of a peer. */
public interface ChannelHandler {
}
