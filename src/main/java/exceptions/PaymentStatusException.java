/*
 * Error-status failure carrying only a code, message and trace id, with no description, so it
 * extends RuntimeException directly rather than CodedPaymentException.
 */
package exceptions;

/**
 * The payment ended in an error status.
 */
public final class PaymentStatusException extends RuntimeException {
    public final Integer errorCode;

    public final String errorMessage;

    public final String traceId;

    /**
     * errorMessage also becomes getMessage(), and none of the three values is checked for null.
     */
    public PaymentStatusException(Integer errorCode, String errorMessage, String traceId) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.traceId = traceId;
    }
}
