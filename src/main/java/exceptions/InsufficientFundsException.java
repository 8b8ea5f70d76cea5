package exceptions;

/**
 * The payment was refused for lack of funds.
 */
public final class InsufficientFundsException extends CodedPaymentException {
    public InsufficientFundsException(Integer errorCode, String errorMessage, String errorDescription, String traceId) {
        super(errorCode, errorMessage, errorDescription, traceId);
    }
}
