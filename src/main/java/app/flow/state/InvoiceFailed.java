/*
 * Immutable value for the invoice flow once it has failed, keeping an optional error code and the
 * required invoice flow arguments. PaymentStateHandler.applyError builds it from any invoice-flow
 * state. Unlike the other failed states it has no invoice or purchase id fields.
 */
package app.flow.state;

import kotlin.jvm.internal.Intrinsics;

public final class InvoiceFailed extends InvoiceState {
    public final Integer errorCode;
    public final InvoiceFlowArgs flowArgs;

    public InvoiceFailed(Integer errorCode, InvoiceFlowArgs invoiceFlowArgs) {
        super();
        // Only the flow arguments are required, and errorCode may be null.
        Intrinsics.checkNotNullParameter(invoiceFlowArgs, "flowArgs");
        this.errorCode = errorCode;
        this.flowArgs = invoiceFlowArgs;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InvoiceFailed)) {
            return false;
        }
        InvoiceFailed flow = (InvoiceFailed) obj;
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
        int codeHash = 0;
        Integer code = this.errorCode;
        if (code != null) {
            codeHash = code.hashCode();
        }
        // A null errorCode counts as 0, so the hash is then just flowArgs.hashCode(). An errorCode
        // of 7 gives 217 plus that hash.
        return (codeHash * 31) + this.flowArgs.hashCode();
    }

    @Override
    public InvoiceFlowArgs getFlowArgs() {
        return this.flowArgs;
    }

    @Override
    public String toString() {
        return "Failed(errorCode=" + this.errorCode + ", flowArgs=" + this.flowArgs + ')';
    }
}
