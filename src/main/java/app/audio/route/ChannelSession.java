package app.audio.route;

import org.webrtc.DataChannel;

/**
 * The data channel of a peer and the remote screen it describes. The screen-sharing protocol over
 * the channel is not part of this program: the session only holds the channel.
 */
public class ChannelSession implements ChannelHandler {
    public ScreenConfig screenConfig = new ScreenConfig();
    public short sequence;
    public Object transport;
    public Object listener;
    public DataChannel dataChannel;

    public void setDataChannel(DataChannel channel) {
        if (dataChannel != null && channel != dataChannel) {
            dataChannel.close();
        }
        dataChannel = channel;
    }
}
