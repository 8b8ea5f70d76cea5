/*
 * Immutable value for the application flow once it has failed, holding optional invoice and
 * purchase ids, an optional error code and the required flow arguments.
 * PaymentStateHandler.applyError builds it from an application-flow state and takes the ids from
 * the error's ErrorInfo when there is one. equals, hashCode and toString work over all four
 * fields.
 */
package app.flow.state;

import kotlin.jvm.internal.Intrinsics;

public final class ApplicationFailed extends ApplicationState {
    public final String invoiceId;
    public final String purchaseId;
    public final Integer errorCode;
    public final ApplicationFlowArgs flowArgs;

    public ApplicationFailed(String invoiceId, String purchaseId, Integer errorCode, ApplicationFlowArgs flowArgs) {
        super();
        // Only flowArgs must be non-null. Both ids and errorCode may be null, because applyError
        // has no ids when the error carries no ErrorInfo.
        Intrinsics.checkNotNullParameter(flowArgs, "flowArgs");
        this.invoiceId = invoiceId;
        this.purchaseId = purchaseId;
        this.errorCode = errorCode;
        this.flowArgs = flowArgs;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ApplicationFailed)) {
            return false;
        }
        ApplicationFailed flow = (ApplicationFailed) other;
        // Intrinsics.areEqual compares null-safely, so two instances whose ids are both null still
        // count as equal.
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
        // Each null field counts as 0. With all three nullable fields null the result is just
        // flowArgs.hashCode(). With only errorCode 7 set it is 7 * 31 = 217 plus
        // flowArgs.hashCode().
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
    public ApplicationFlowArgs getFlowArgs() {
        return this.flowArgs;
    }

    @Override
    public String toString() {
        // The "Failed(" prefix is shared with the other failed states, so only the flowArgs text
        // tells them apart in logs. Null ids print as "null".
        return "Failed(invoiceId=" + ((Object) this.invoiceId) + ", purchaseId=" + ((Object) this.purchaseId) + ", errorCode=" + this.errorCode + ", flowArgs=" + this.flowArgs + ')';
    }
}
