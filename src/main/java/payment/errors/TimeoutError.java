package payment.errors;

/**
 * Error telling that the payment service did not answer in time; it carries a message and no code.
 */
public final class TimeoutError extends RuntimeException {
    public final String errorMessage;

    public TimeoutError(String errorMessage, Throwable cause) {
        super(errorMessage, cause);
        this.errorMessage = errorMessage;
    }
}
