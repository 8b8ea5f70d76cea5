/*
 * Common base of the payment-method change states, each exposing PaymentMethodChangeFlowArgs to
 * the handler.
 */
package app.flow.state;

import app.flow.base.FlowState;

public abstract class PaymentMethodState extends FlowState {
    public abstract PaymentMethodChangeFlowArgs getFlowArgs();
}
