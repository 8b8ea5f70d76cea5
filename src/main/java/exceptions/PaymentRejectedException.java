/*
 * Built by toCardException when the bank refuses a card payment; its fields are the response
 * error's code, message and description and the request's trace id.
 */
package exceptions;

/**
 * The payment was rejected.
 */
public final class PaymentRejectedException extends CodedPaymentException {
    public PaymentRejectedException(Integer errorCode, String errorMessage, String errorDescription, String traceId) {
        super(errorCode, errorMessage, errorDescription, traceId);
    }
}
