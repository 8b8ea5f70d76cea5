/*
 * Keeps only the channel holder from its constructor and drops the other two arguments.
 */
package app.review;

import app.channels.ChannelHolder;
import app.messages.MessageStore;
import app.compat.PlatformBridge;

public final class ReviewConfig {
    public final ChannelHolder client;

    public ReviewConfig(ChannelHolder onCancel, PlatformBridge onDelete,
                        MessageStore onMessage) {
        this.client = onCancel;
    }
}
