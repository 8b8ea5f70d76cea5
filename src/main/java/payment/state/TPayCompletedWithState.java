/*
 * Payment state that pairs a required PaymentSourceState with a success flag; both must match for
 * two instances to be equal.
 */
package payment.state;

import payment.PaymentState;
import source.PaymentSourceState;

public final class TPayCompletedWithState extends PaymentState {
    public final boolean isSuccessful;
    public final PaymentSourceState sourceState;

    public TPayCompletedWithState(PaymentSourceState sourceState, boolean isSuccessful) {
        super();
        // A null sourceState is rejected here so that hashCode can call sourceState.hashCode
        // directly.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sourceState, "sourceState");
        this.sourceState = sourceState;
        this.isSuccessful = isSuccessful;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TPayCompletedWithState) {
                TPayCompletedWithState o = (TPayCompletedWithState) other;
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.sourceState, o.sourceState) && this.isSuccessful == o.isSuccessful) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        int result = this.sourceState.hashCode();
        int successHash = this.isSuccessful ? 1 : 0;
        // The source hash is scaled by 31 and the flag adds 1 or 0. For example, a source hash of
        // 10 with isSuccessful true gives 10 * 31 + 1 = 311.
        return successHash + result * 31;
    }

    public String toString() {
        return util.StringUtils.appendAndBuild(new StringBuilder().append("TPayCompletedWithState(sourceState=").append(this.sourceState).append(", isSuccessful="), this.isSuccessful, ')');
    }
}
