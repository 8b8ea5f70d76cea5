/*
 * Immutable error state holding a deeplink result state as an int, compared by that value alone.
 */
package app.payment.routing;

import enums.EnumUtils;
import payment.PaymentState;
import util.HashUtils;

/**
 * Error state carrying the result state of a payment deeplink.
 */
public final class WithDeeplinkResultState extends PaymentState {
    /**
     * Read by PaymentErrorRouter, which maps its ordinal through PaymentErrorOrdinalMap.
     */
    public final int state;

    public WithDeeplinkResultState(int state) {
        super();
        this.state = state;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof WithDeeplinkResultState) {
                WithDeeplinkResultState that = (WithDeeplinkResultState) other;
                return this.state == that.state;
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Hashes the ordinal derived from state, so equal states share a hash; no term is added,
        // matching the false long-polling flag toString reports.
        return HashUtils.ordinal(this.state) * 31;
    }

    @Override
    public final String toString() {
        // isLongPolling is fixed text here, as this class holds no such flag.
        return "WithDeeplinkResultState(state=" + EnumUtils.nameOf(this.state) + ", isLongPolling=false)";
    }
}
