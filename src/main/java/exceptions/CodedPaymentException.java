package exceptions;

/**
 * Failure answered by the payment service: its error code, message and description and the trace
 * id of the request (each null when the service gave none). The message is the exception's own.
 */
public abstract class CodedPaymentException extends RuntimeException {
    public final Integer errorCode;

    public final String errorMessage;

    public final String errorDescription;

    public final String traceId;

    public CodedPaymentException(Integer errorCode, String errorMessage, String errorDescription, String traceId) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDescription = errorDescription;
        this.traceId = traceId;
    }
}
