/*
 * Immutable result of confirming a payment: the action to take and an optional trace id, with
 * value equality, hashing and a readable form.
 */
package payment.state;


public final class ConfirmPaymentResult {
    public final invoice.PaymentAction paymentAction;
    public final String traceId;

    public ConfirmPaymentResult(invoice.PaymentAction paymentAction, String traceId) {
        this.paymentAction = paymentAction;
        this.traceId = traceId;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConfirmPaymentResult)) {
            return false;
        }
        ConfirmPaymentResult o = (ConfirmPaymentResult) other;
        // Intrinsics.areEqual is null-safe, so two null fields compare equal.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.paymentAction, o.paymentAction)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.traceId, o.traceId)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // hashCode needs paymentAction to be non-null, while a null traceId only contributes 0.
        int result = this.paymentAction.hashCode();
        String trace = this.traceId;
        int traceHash = 0;
        if (trace != null) {
            traceHash = trace.hashCode();
        }
        // For example, an action hashing to 2 with a null trace id gives 2 * 31 + 0 = 62.
        return traceHash + result * 31;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ConfirmPaymentResult(paymentAction=");
        sb.append(this.paymentAction);
        sb.append(", traceId=");
        return util.StringUtils.appendAndBuild(sb, this.traceId, ')');
    }
}
