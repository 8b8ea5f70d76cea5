/*
 * Immutable value for the invoice flow after a payment finished, pairing the PaymentState that
 * ended it with the invoice flow arguments. PaymentStateHandler.createState builds it when the
 * completed payment's source is an InvoiceStartedSource, wrapping that source's invoiceId in new
 * InvoiceFlowArgs.
 */
package app.flow.state;

import kotlin.jvm.internal.Intrinsics;
import payment.PaymentState;

public final class InvoiceFinishing extends InvoiceState {
    public final PaymentState finishReason;
    public final InvoiceFlowArgs flowArgs;

    public InvoiceFinishing(PaymentState finishReason, InvoiceFlowArgs invoiceFlowArgs) {
        this.finishReason = finishReason;
        this.flowArgs = invoiceFlowArgs;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InvoiceFinishing)) {
            return false;
        }
        InvoiceFinishing flow = (InvoiceFinishing) obj;
        if (!Intrinsics.areEqual(this.finishReason, flow.finishReason)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.flowArgs, flow.flowArgs)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines finishReason's hash times 31 with flowArgs' hash. These are the two fields
        // equals compares, which keeps the two methods consistent.
        return (this.finishReason.hashCode() * 31) + this.flowArgs.hashCode();
    }

    @Override
    public InvoiceFlowArgs getFlowArgs() {
        return this.flowArgs;
    }

    @Override
    public String toString() {
        return "Finishing(finishReason=" + this.finishReason + ", flowArgs=" + this.flowArgs + ')';
    }
}
