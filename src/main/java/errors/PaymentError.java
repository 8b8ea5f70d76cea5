package errors;

/**
 * Error of a payment step, held by payment.state.ErrorState.
 */
public class PaymentError extends Exception {
    public PaymentError(String message, Throwable cause) {
        super(message, cause);
    }
}
