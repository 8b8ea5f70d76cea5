package exceptions;

/**
 * The payment service reported an error of the application.
 */
public final class ApplicationErrorException extends CodedPaymentException {
    public ApplicationErrorException(Integer errorCode, String errorMessage, String errorDescription, String traceId) {
        super(errorCode, errorMessage, errorDescription, traceId);
    }
}
