package app.audio.route;

/** The call session RTCProcessImpl drives; SessionEventRouter is the one implementation. */
public interface RtcEngine {
}
