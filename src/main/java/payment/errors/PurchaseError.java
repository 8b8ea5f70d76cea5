package payment.errors;

/**
 * Error telling that the purchase failed, with the service's error code and message (each null when it gave none).
 */
public final class PurchaseError extends RuntimeException {
    public final Integer errorCode;
    public final String errorMessage;

    public PurchaseError(Integer errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
