/*
 * Common base of the application-flow states. PaymentStateHandler reads getFlowArgs to carry the
 * arguments into the next state.
 */
package app.flow.state;

import app.flow.base.FlowState;

public abstract class ApplicationState extends FlowState {
    public abstract ApplicationFlowArgs getFlowArgs();
}
