package app.audio.route;

/** The "desktop" channel of a screen-sharing (ShareV1) peer. */
public class DesktopChannelHandler extends ChannelSession {
    public final PeerConnectionWrapper peer;

    public DesktopChannelHandler(PeerConnectionWrapper peer, ScreenCapture.Listener screen) {
        this.peer = peer;
        this.listener = screen;
    }
}
