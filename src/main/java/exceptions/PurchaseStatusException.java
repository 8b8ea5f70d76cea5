package exceptions;

/**
 * The purchase ended in a failed state.
 */
public final class PurchaseStatusException extends CodedPaymentException {
    public PurchaseStatusException(Integer errorCode, String errorMessage, String errorDescription, String traceId) {
        super(errorCode, errorMessage, errorDescription, traceId);
    }
}
