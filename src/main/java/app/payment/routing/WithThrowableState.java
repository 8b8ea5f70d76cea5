/*
 * Immutable error state holding the throwable that ended a payment and whether it came from long
 * polling; value equality covers both fields.
 */
package app.payment.routing;

import java.util.Objects;

import payment.PaymentState;

/**
 * Error state carrying the throwable that ended the payment.
 */
public final class WithThrowableState extends PaymentState {

    /**
     * May be null: equals compares it with Objects.equals and hashCode maps null to 0.
     */
    public final Throwable throwable;
    /**
     * When true, PaymentErrorRouter uses the fixed b_2.i.b action instead of asking ErrorMapper
     * for one.
     */
    public final boolean isLongPolling;

    public WithThrowableState(Throwable throwable, boolean isLongPolling) {
        this.throwable = throwable;
        this.isLongPolling = isLongPolling;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof WithThrowableState) {
                WithThrowableState that = (WithThrowableState) other;
                return Objects.equals(this.throwable, that.throwable)
                        && this.isLongPolling == that.isLongPolling;
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        Throwable throwable = this.throwable;
        int throwableHash;
        if (throwable == null) {
            throwableHash = 0;
        } else {
            throwableHash = throwable.hashCode();
        }

        // Consistent with equals, as both fields feed the hash; for example a null throwable with
        // isLongPolling true gives 0 * 31 + 1 = 1.
        return throwableHash * 31 + (this.isLongPolling ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "WithThrowable(throwable=" + this.throwable + ", isLongPolling=" + this.isLongPolling + ")";
    }
}
