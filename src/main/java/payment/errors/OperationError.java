package payment.errors;

/**
 * Error telling that the payment operation failed, with the service's error code and message (each null when it gave none).
 */
public final class OperationError extends RuntimeException {
    public final Integer errorCode;
    public final String errorMessage;

    public OperationError(Integer errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
