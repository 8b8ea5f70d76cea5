/*
 * Immutable error state wrapping a PaymentStatusPayload, with equality and hashing delegated to
 * the payload.
 */
package app.payment.routing;

import payment.state.PaymentStatusPayload;
import payment.PaymentState;

/**
 * Error state carrying a payment status payload.
 */
public final class WithPaymentStatusState extends PaymentState {
    /**
     * Must be non-null, since equals and hashCode call its methods directly and would throw
     * NullPointerException.
     */
    public final PaymentStatusPayload payload;

    public WithPaymentStatusState(PaymentStatusPayload payload) {
        super();
        this.payload = payload;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof WithPaymentStatusState) {
                WithPaymentStatusState that = (WithPaymentStatusState) other;
                return this.payload.equals(that.payload);
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Payload hash times 31 with nothing added, the same shape WithThrowableState gives a
        // false isLongPolling.
        return this.payload.hashCode() * 31;
    }

    @Override
    public final String toString() {
        // The label reads WithPaymentStatusPayload rather than the class name and always shows
        // isLongPolling=false.
        return "WithPaymentStatusPayload(payload=" + this.payload + ", isLongPolling=false)";
    }
}
