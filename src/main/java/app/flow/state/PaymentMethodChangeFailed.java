/*
 * Immutable failed state for FlowStep flows, which carry ProductFlowArgs. It holds optional
 * invoice and purchase ids, an optional error code and the required flow arguments.
 * PaymentStateHandler.applyError builds it from any FlowStep state and takes the ids from the
 * error's ErrorInfo when the error is an InvoiceException. equals, hashCode and toString work over
 * all four fields.
 */
package app.flow.state;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentMethodChangeFailed extends FlowStep {
    public final String invoiceId;
    public final String purchaseId;
    public final Integer errorCode;
    public final ProductFlowArgs flowArgs;

    public PaymentMethodChangeFailed(String invoiceId, String purchaseId, Integer errorCode, ProductFlowArgs productFlowArgs) {
        super();
        // Only flowArgs must be non-null. Both ids and errorCode may be null.
        Intrinsics.checkNotNullParameter(productFlowArgs, "flowArgs");
        this.invoiceId = invoiceId;
        this.purchaseId = purchaseId;
        this.errorCode = errorCode;
        this.flowArgs = productFlowArgs;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PaymentMethodChangeFailed)) {
            return false;
        }
        PaymentMethodChangeFailed flow = (PaymentMethodChangeFailed) other;
        // areEqual treats two nulls as equal, so states that failed without ErrorInfo match on
        // errorCode and flowArgs alone.
        if (!Intrinsics.areEqual(this.invoiceId, flow.invoiceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.purchaseId, flow.purchaseId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.errorCode, flow.errorCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.flowArgs, flow.flowArgs)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String invoice = this.invoiceId;
        int codeHash = 0;
        // Each null field counts as 0. With both ids null and errorCode 3 the result is 3 * 31 =
        // 93 plus flowArgs.hashCode().
        int result = (invoice == null ? 0 : invoice.hashCode()) * 31;
        String purchase = this.purchaseId;
        int result2 = (result + (purchase == null ? 0 : purchase.hashCode())) * 31;
        Integer code = this.errorCode;
        if (code != null) {
            codeHash = code.hashCode();
        }
        return ((result2 + codeHash) * 31) + this.flowArgs.hashCode();
    }

    @Override
    public ProductFlowArgs getFlowArgs() {
        return this.flowArgs;
    }

    @Override
    public String toString() {
        // Null ids print as "null". The "Failed(" prefix is shared with the other failed states.
        return "Failed(invoiceId=" + ((Object) this.invoiceId) + ", purchaseId=" + ((Object) this.purchaseId) + ", errorCode=" + this.errorCode + ", flowArgs=" + this.flowArgs + ')';
    }
}
