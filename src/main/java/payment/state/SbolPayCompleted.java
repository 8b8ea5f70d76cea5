/*
 * Payment state for a completed flow that carries only an int-coded state; two instances are equal
 * when their codes match.
 */
package payment.state;

import checks.EnumUtils;
import payment.PaymentState;

public final class SbolPayCompleted extends PaymentState {
    public final int state;

    public SbolPayCompleted(int state) {
        super();
        // state goes through checkEnumNotNull before it is stored.
        EnumUtils.checkEnumNotNull(state, "state");
        this.state = state;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SbolPayCompleted) {
                SbolPayCompleted o = (SbolPayCompleted) other;
                // Codes are compared as plain ints.
                if (this.state == o.state) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The hash is whatever HashUtils.ordinal returns for the code, so equal codes always hash
        // alike.
        return util.HashUtils.ordinal(this.state);
    }

    public String toString() {
        // Prints the name from EnumUtils.nameOf.
        return "SbolPayCompleted(state=" + enums.EnumUtils.nameOf(this.state) + ")";
    }
}
