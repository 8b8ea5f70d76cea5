/*
 * Immutable value for the payment-method change flow once it has failed, with optional invoice and
 * purchase ids, an optional error code and the required flow arguments.
 * PaymentStateHandler.applyError builds it from any PaymentMethodState and fills the ids only when
 * the error is an InvoiceException carrying ErrorInfo. equals, hashCode and toString cover all
 * four fields.
 */
package app.flow.state;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentMethodFailed extends PaymentMethodState {
    public final String invoiceId;
    public final String purchaseId;
    public final Integer errorCode;
    public final PaymentMethodChangeFlowArgs flowArgs;

    public PaymentMethodFailed(String invoiceId, String purchaseId, Integer errorCode, PaymentMethodChangeFlowArgs paymentMethodChangeFlowArgs) {
        super();
        // Only flowArgs is checked, and the other three fields stay nullable.
        Intrinsics.checkNotNullParameter(paymentMethodChangeFlowArgs, "flowArgs");
        this.invoiceId = invoiceId;
        this.purchaseId = purchaseId;
        this.errorCode = errorCode;
        this.flowArgs = paymentMethodChangeFlowArgs;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PaymentMethodFailed)) {
            return false;
        }
        PaymentMethodFailed flow = (PaymentMethodFailed) other;
        // Comparison is null-safe and stops at the first differing field.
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
        // Nulls count as 0. Take invoiceId null, purchaseId "a" and errorCode null: (0 + 97) * 31
        // = 3007, then 3007 * 31 = 93217, plus flowArgs.hashCode().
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
    public PaymentMethodChangeFlowArgs getFlowArgs() {
        return this.flowArgs;
    }

    @Override
    public String toString() {
        // Null ids print as "null". The text starts with "Failed(" like the other failed states.
        return "Failed(invoiceId=" + ((Object) this.invoiceId) + ", purchaseId=" + ((Object) this.purchaseId) + ", errorCode=" + this.errorCode + ", flowArgs=" + this.flowArgs + ')';
    }
}
