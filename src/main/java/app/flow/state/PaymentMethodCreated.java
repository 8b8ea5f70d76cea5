/*
 * Immutable value for the payment-method change flow once its invoice exists, holding the invoice
 * id, purchase id and flow arguments, all required. PaymentStateHandler.applyInvoiceAndPurchase
 * moves any PaymentMethodState here and keeps that state's flowArgs. The purchaseId field is
 * stored separately from the purchaseId inside flowArgs.
 */
package app.flow.state;

import util.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentMethodCreated extends PaymentMethodState {
    public final String invoiceId;
    public final String purchaseId;
    public final PaymentMethodChangeFlowArgs flowArgs;

    public PaymentMethodCreated(String invoiceId, String purchaseId, PaymentMethodChangeFlowArgs paymentMethodChangeFlowArgs) {
        super();
        // Any null argument throws here before fields are assigned.
        Intrinsics.checkNotNullParameter(invoiceId, "invoiceId");
        Intrinsics.checkNotNullParameter(purchaseId, "purchaseId");
        Intrinsics.checkNotNullParameter(paymentMethodChangeFlowArgs, "flowArgs");
        this.invoiceId = invoiceId;
        this.purchaseId = purchaseId;
        this.flowArgs = paymentMethodChangeFlowArgs;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PaymentMethodCreated)) {
            return false;
        }
        PaymentMethodCreated flow = (PaymentMethodCreated) other;
        if (!Intrinsics.areEqual(this.invoiceId, flow.invoiceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.purchaseId, flow.purchaseId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.flowArgs, flow.flowArgs)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // invoiceId times 31, with purchaseId mixed in by HashUtils.combineHash and flowArgs' hash
        // added. These are the three fields equals compares.
        int result = this.invoiceId.hashCode() * 31;
        int combined = HashUtils.combineHash(this.purchaseId, result);
        return this.flowArgs.hashCode() + combined;
    }

    @Override
    public PaymentMethodChangeFlowArgs getFlowArgs() {
        return this.flowArgs;
    }

    @Override
    public String toString() {
        return "InvoiceCreated(invoiceId=" + this.invoiceId + ", purchaseId=" + this.purchaseId + ", flowArgs=" + this.flowArgs + ')';
    }
}
