/*
 * Shared stateless singleton that applyAction sets after a plain SbolPayCompleted.
 */
package app.flow.state;

import app.flow.base.FlowState;

public final class ReadyState extends FlowState {
    public static final ReadyState instance = new ReadyState();
}
