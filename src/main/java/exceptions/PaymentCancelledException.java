/*
 * Marks a cancelled payment; the code, message, description and trace id go unchanged to
 * CodedPaymentException, which uses errorMessage as the message.
 */
package exceptions;

/**
 * The payment was cancelled.
 */
public final class PaymentCancelledException extends CodedPaymentException {
    public PaymentCancelledException(Integer errorCode, String errorMessage, String errorDescription, String traceId) {
        super(errorCode, errorMessage, errorDescription, traceId);
    }
}
