/*
 * Payment result state carrying one PaymentError; its equality, hash and text all come from that
 * error.
 */
package payment.state;

import errors.PaymentError;

public final class ErrorState extends PaymentResult2 {
    public final PaymentError error;

    public ErrorState(PaymentError error) {
        this.error = error;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ErrorState) {
                ErrorState o = (ErrorState) other;
                // equals and hashCode call methods on error directly, so both need a non-null
                // error.
                if (this.error.equals(o.error)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        return this.error.hashCode();
    }

    public String toString() {
        return "Error(error=" + this.error + ")";
    }
}
