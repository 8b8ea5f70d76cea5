package exceptions;

/**
 * The payment failed with an error of the payment service.
 */
public final class PaymentErrorException extends CodedPaymentException {
    public PaymentErrorException(Integer errorCode, String errorMessage, String errorDescription, String traceId) {
        super(errorCode, errorMessage, errorDescription, traceId);
    }
}
