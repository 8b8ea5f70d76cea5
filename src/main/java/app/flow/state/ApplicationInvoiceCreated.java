/*
 * Immutable value for the application flow after an invoice has been created, holding the invoice
 * id, purchase id and flow arguments, all required. PaymentStateHandler.applyInvoiceAndPurchase
 * moves any application-flow state here. It keeps that state's flowArgs and takes the two new ids.
 */
package app.flow.state;

import util.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ApplicationInvoiceCreated extends ApplicationState {
    public final String invoiceId;
    public final String purchaseId;
    public final ApplicationFlowArgs flowArgs;

    public ApplicationInvoiceCreated(String invoiceId, String purchaseId, ApplicationFlowArgs applicationFlowArgs) {
        super();
        // A null argument throws here before any field is assigned.
        Intrinsics.checkNotNullParameter(invoiceId, "invoiceId");
        Intrinsics.checkNotNullParameter(purchaseId, "purchaseId");
        Intrinsics.checkNotNullParameter(applicationFlowArgs, "flowArgs");
        this.invoiceId = invoiceId;
        this.purchaseId = purchaseId;
        this.flowArgs = applicationFlowArgs;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApplicationInvoiceCreated)) {
            return false;
        }
        ApplicationInvoiceCreated applicationInvoiceCreated = (ApplicationInvoiceCreated) obj;
        // Fields are compared null-safely in declaration order, and the first mismatch returns
        // false.
        if (!Intrinsics.areEqual(this.invoiceId, applicationInvoiceCreated.invoiceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.purchaseId, applicationInvoiceCreated.purchaseId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.flowArgs, applicationInvoiceCreated.flowArgs)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // invoiceId times 31, with purchaseId mixed in by HashUtils.combineHash and flowArgs' hash
        // added last. These are the same three fields equals compares, so equal instances hash
        // alike.
        int result = this.invoiceId.hashCode() * 31;
        int combined = HashUtils.combineHash(this.purchaseId, result);
        return this.flowArgs.hashCode() + combined;
    }

    @Override
    public ApplicationFlowArgs getFlowArgs() {
        return this.flowArgs;
    }

    @Override
    public String toString() {
        return "InvoiceCreated(invoiceId=" + this.invoiceId + ", purchaseId=" + this.purchaseId + ", flowArgs=" + this.flowArgs + ')';
    }
}
