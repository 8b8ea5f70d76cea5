/*
 * Immutable value for the application flow after a payment finished, holding the invoice and
 * purchase ids, the PaymentState that ended it and the flow arguments.
 * PaymentStateHandler.createState builds it when the completed payment's source is a
 * FinishingSource. equals, hashCode and toString cover all four fields.
 */
package app.flow.state;

import util.HashUtils;
import kotlin.jvm.internal.Intrinsics;
import payment.PaymentState;

public final class ApplicationFinishing extends ApplicationState {
    public final String invoiceId;
    public final String purchaseId;
    public final PaymentState finishReason;
    public final ApplicationFlowArgs flowArgs;

    public ApplicationFinishing(String invoiceId, String purchaseId, PaymentState finishReason, ApplicationFlowArgs flowArgs) {
        super();
        // Both ids must be non-null or the constructor throws before any field is set.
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
        if (!(other instanceof ApplicationFinishing)) {
            return false;
        }
        ApplicationFinishing flow = (ApplicationFinishing) other;
        // The candidate must be the same class. Fields are then compared null-safely in
        // declaration order, and the first mismatch returns false.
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
        // The fields are folded in declaration order with a factor of 31. invoiceId comes first,
        // then purchaseId is mixed in by HashUtils.combineHash, then finishReason, and flowArgs is
        // added last without a further multiply.
        int result = this.invoiceId.hashCode() * 31;
        int combined = HashUtils.combineHash(this.purchaseId, result);
        int result2 = (this.finishReason.hashCode() + combined) * 31;
        return this.flowArgs.hashCode() + result2;
    }

    @Override
    public ApplicationFlowArgs getFlowArgs() {
        return this.flowArgs;
    }

    @Override
    public String toString() {
        // Shares the "Finishing(" prefix with the other finishing states, so the flowArgs text
        // shows which flow this is.
        return "Finishing(invoiceId=" + this.invoiceId + ", purchaseId=" + this.purchaseId + ", finishReason=" + this.finishReason + ", flowArgs=" + this.flowArgs + ')';
    }
}
