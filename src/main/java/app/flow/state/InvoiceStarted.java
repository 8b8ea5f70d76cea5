/*
 * Starting state of the invoice flow, carrying only its InvoiceFlowArgs, to which equals and
 * hashCode defer. PaymentStateHandler.applyInvoiceAndPurchase leaves any invoice-flow state, this
 * one included, unchanged.
 */
package app.flow.state;

import kotlin.jvm.internal.Intrinsics;

public final class InvoiceStarted extends InvoiceState {
    public final InvoiceFlowArgs flowArgs;

    public InvoiceStarted(InvoiceFlowArgs invoiceFlowArgs) {
        this.flowArgs = invoiceFlowArgs;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InvoiceStarted)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.flowArgs, ((InvoiceStarted) obj).flowArgs)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The id's hash passes through both layers unchanged, so for invoiceId "a" the result is
        // simply 97.
        return this.flowArgs.hashCode();
    }

    @Override
    public InvoiceFlowArgs getFlowArgs() {
        return this.flowArgs;
    }

    @Override
    public String toString() {
        return "Started(flowArgs=" + this.flowArgs + ')';
    }
}
