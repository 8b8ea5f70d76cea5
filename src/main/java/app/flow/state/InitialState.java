/*
 * Shared stateless singleton marking that no flow has begun. New PaymentStateHandler instances
 * start here.
 */
package app.flow.state;

import app.flow.base.FlowState;

public final class InitialState extends FlowState {
    public static final InitialState instance = new InitialState();
}
