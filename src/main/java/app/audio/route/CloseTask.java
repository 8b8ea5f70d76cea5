package app.audio.route;

/** Drops a closed channel's transport and listener, off the caller's thread. */
public final class CloseTask implements Runnable {
    public final ChannelSession session;

    public CloseTask(ChannelSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        session.transport = null;
        session.listener = null;
    }
}
