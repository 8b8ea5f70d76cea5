package payment.state;

import checks.EnumUtils;
import flow.PaymentState;
import hashing.HashUtils;
import text.StringUtils;

public final class SbolPayCompleted extends PaymentState {
    public final int state;

    public SbolPayCompleted(int state) {
        super();
        // state goes through requireValue before it is stored.
        EnumUtils.requireValue(state, "state");
        this.state = state;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SbolPayCompleted) {
                SbolPayCompleted o = (SbolPayCompleted) other;
                // Equality and hash depend on state alone.
                if (this.state == o.state) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        return HashUtils.hash(this.state);
    }

    public String toString() {
        // Prints the name from stateName, not the raw int.
        return "SbolPayCompleted(state=" + StringUtils.stateName(this.state) + ")";
    }
}
