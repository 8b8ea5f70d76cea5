/*
 * Payment state holding only a required PaymentSourceState; its equality, hash and text all
 * delegate to that object.
 */
package payment.state;

import payment.PaymentState;
import source.PaymentSourceState;

public final class SbpPayCompletedWithState extends PaymentState {
    public final PaymentSourceState sourceState;

    public SbpPayCompletedWithState(PaymentSourceState sourceState) {
        super();
        // Rejecting a null sourceState here is what lets hashCode call sourceState.hashCode
        // directly without a check.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sourceState, "sourceState");
        this.sourceState = sourceState;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SbpPayCompletedWithState)) {
            return false;
        }
        SbpPayCompletedWithState o = (SbpPayCompletedWithState) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.sourceState, o.sourceState)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return this.sourceState.hashCode();
    }

    public String toString() {
        return "SbpPayCompletedWithState(sourceState=" + this.sourceState + ")";
    }
}
