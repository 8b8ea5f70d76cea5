package exceptions;

/**
 * The invoice could not be used for payment.
 */
public final class InvoiceErrorException extends CodedPaymentException {
    public InvoiceErrorException(Integer errorCode, String errorMessage, String errorDescription, String traceId) {
        super(errorCode, errorMessage, errorDescription, traceId);
    }
}
