/*
 * Common base of the invoice-flow states, each exposing its InvoiceFlowArgs to
 * PaymentStateHandler.
 */
package app.flow.state;

import app.flow.base.FlowState;

public abstract class InvoiceState extends FlowState {
    public abstract InvoiceFlowArgs getFlowArgs();
}
