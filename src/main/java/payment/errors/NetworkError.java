package payment.errors;

/**
 * Error telling that the payment service could not be reached; it carries a message and no code.
 */
public final class NetworkError extends RuntimeException {
    public final String errorMessage;

    public NetworkError(String errorMessage, Throwable cause) {
        super(errorMessage, cause);
        this.errorMessage = errorMessage;
    }
}
