/*
 * Flow arguments for the payment-method change flow, keyed by a required purchaseId. Equality and
 * hash depend on that id alone. PaymentStateHandler.createState fills it from a
 * PaymentMethodCreatedSource's purchaseId, not its methodPurchaseId.
 */
package app.flow.state;

import app.flow.base.FlowArgs;
import kotlin.jvm.internal.Intrinsics;
import util.StringUtils;

public final class PaymentMethodChangeFlowArgs extends FlowArgs {
    public final String purchaseId;

    public PaymentMethodChangeFlowArgs(String purchaseId) {
        super();
        Intrinsics.checkNotNullParameter(purchaseId, "purchaseId");
        this.purchaseId = purchaseId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PaymentMethodChangeFlowArgs)) {
            return false;
        }
        PaymentMethodChangeFlowArgs flow = (PaymentMethodChangeFlowArgs) other;
        return Intrinsics.areEqual(this.purchaseId, flow.purchaseId);
    }

    @Override
    public int hashCode() {
        // No multiplier is applied, so the value equals purchaseId.hashCode(), for example 97 for
        // "a".
        return this.purchaseId.hashCode();
    }

    @Override
    public String toString() {
        return StringUtils.appendAndBuild(new StringBuilder("PaymentMethodChangeFlowArgs(purchaseId="), this.purchaseId, ')');
    }
}
