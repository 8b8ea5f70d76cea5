/*
 * Payment state that pairs an int-coded completion state with a required PaymentSourceState; both
 * must match for two instances to be equal.
 */
package payment.state;

import checks.EnumUtils;
import payment.PaymentState;
import source.PaymentSourceState;

public final class SbolPayCompletedWithState extends PaymentState {
    public final int state;
    public final PaymentSourceState sourceState;

    public SbolPayCompletedWithState(int state, PaymentSourceState sourceState) {
        super();
        // state goes through checkEnumNotNull before assignment.
        EnumUtils.checkEnumNotNull(state, "state");
        // A null sourceState is rejected here, and hashCode relies on that when it calls
        // sourceState.hashCode.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sourceState, "sourceState");
        this.state = state;
        this.sourceState = sourceState;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SbolPayCompletedWithState) {
                SbolPayCompletedWithState o = (SbolPayCompletedWithState) other;
                if (this.state == o.state && kotlin.jvm.internal.Intrinsics.areEqual(this.sourceState, o.sourceState)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Example: if ordinal returns 2 and sourceState hashes to 5, the hash is 2 * 31 + 5 = 67.
        return this.sourceState.hashCode() + util.HashUtils.ordinal(this.state) * 31;
    }

    public String toString() {
        return "SbolPayCompletedWithState(state=" + enums.EnumUtils.nameOf(this.state) + ", sourceState=" + this.sourceState + ")";
    }
}
