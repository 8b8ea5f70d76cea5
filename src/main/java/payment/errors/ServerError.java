package payment.errors;

/**
 * Error telling that the payment service answered with a server error, with the service's error code and message (each null when it gave none).
 */
public final class ServerError extends RuntimeException {
    public final Integer errorCode;
    public final String errorMessage;

    public ServerError(Integer errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
