package payment.errors;

/**
 * Error telling that the invoice cannot be paid, with the service's error code and message (each null when it gave none).
 */
public final class InvoiceError extends RuntimeException {
    public final Integer errorCode;
    public final String errorMessage;

    public InvoiceError(Integer errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
