/*
 * Marks an order that was already paid; all four values pass unchanged to CodedPaymentException,
 * which uses errorMessage as the exception message.
 */
package exceptions;

/**
 * The order was already paid.
 */
public final class AlreadyPaidException extends CodedPaymentException {
    public AlreadyPaidException(Integer errorCode, String errorMessage, String errorDescription, String traceId) {
        super(errorCode, errorMessage, errorDescription, traceId);
    }
}
