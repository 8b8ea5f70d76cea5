package app.audio.route;

/** A remote screen a peer has opened. */
public class ScreenSession {
    public final ScreenConfig config;

    public ScreenSession(ScreenConfig config) {
        this.config = config;
    }
}
