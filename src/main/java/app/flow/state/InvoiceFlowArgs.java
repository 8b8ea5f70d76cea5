/*
 * Flow arguments for the invoice flow, keyed by a required invoiceId. Equality and hash depend on
 * that id alone.
 */
package app.flow.state;

import app.flow.base.FlowArgs;
import kotlin.jvm.internal.Intrinsics;
import util.StringUtils;

public final class InvoiceFlowArgs extends FlowArgs {
    public final String invoiceId;

    public InvoiceFlowArgs(String invoiceId) {
        super();
        Intrinsics.checkNotNullParameter(invoiceId, "invoiceId");
        this.invoiceId = invoiceId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InvoiceFlowArgs)) {
            return false;
        }
        InvoiceFlowArgs flow = (InvoiceFlowArgs) other;
        return Intrinsics.areEqual(this.invoiceId, flow.invoiceId);
    }

    @Override
    public int hashCode() {
        // The hash is the id's own String hash, so InvoiceFlowArgs("x") hashes the same as
        // PaymentMethodChangeFlowArgs("x"). equals still keeps them apart by class.
        return this.invoiceId.hashCode();
    }

    @Override
    public String toString() {
        return StringUtils.appendAndBuild(new StringBuilder("InvoiceFlowArgs(invoiceId="), this.invoiceId, ')');
    }
}
