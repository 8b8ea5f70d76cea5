/*
 * Immutable value for the payment-method change flow after a payment finished, with the invoice
 * id, the purchase id, the PaymentState that ended it and the flow arguments.
 * PaymentStateHandler.createState builds it from a PaymentMethodCreatedSource. That source's
 * methodPurchaseId goes into purchaseId and its purchaseId goes into the flow arguments.
 */
package app.flow.state;

import util.HashUtils;
import kotlin.jvm.internal.Intrinsics;
import payment.PaymentState;

public final class PaymentMethodFinishing extends PaymentMethodState {
    public final String invoiceId;
    public final String purchaseId;
    public final PaymentState finishReason;
    public final PaymentMethodChangeFlowArgs flowArgs;

    public PaymentMethodFinishing(String invoiceId, String purchaseId, PaymentState finishReason, PaymentMethodChangeFlowArgs flowArgs) {
        super();
        // Both ids must be non-null or this throws before any field is set.
        Intrinsics.checkNotNullParameter(invoiceId, "invoiceId");
        Intrinsics.checkNotNullParameter(purchaseId, "purchaseId");
        this.invoiceId = invoiceId;
        this.purchaseId = purchaseId;
        this.finishReason = finishReason;
        this.flowArgs = flowArgs;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PaymentMethodFinishing)) {
            return false;
        }
        PaymentMethodFinishing flow = (PaymentMethodFinishing) other;
        // Fields are compared null-safely in declaration order, and the first mismatch returns
        // false.
        if (!Intrinsics.areEqual(this.invoiceId, flow.invoiceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.purchaseId, flow.purchaseId)) {
            return false;
        }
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
        // invoiceId, purchaseId (through HashUtils.combineHash), finishReason and flowArgs are
        // folded in that order with a factor of 31 between steps. This is the same order equals
        // compares them.
        int result = this.invoiceId.hashCode() * 31;
        int combined = HashUtils.combineHash(this.purchaseId, result);
        int result2 = (this.finishReason.hashCode() + combined) * 31;
        return this.flowArgs.hashCode() + result2;
    }

    @Override
    public PaymentMethodChangeFlowArgs getFlowArgs() {
        return this.flowArgs;
    }

    @Override
    public String toString() {
        return "Finishing(invoiceId=" + this.invoiceId + ", purchaseId=" + this.purchaseId + ", finishReason=" + this.finishReason + ", flowArgs=" + this.flowArgs + ')';
    }
}
