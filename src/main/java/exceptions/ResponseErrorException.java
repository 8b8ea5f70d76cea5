package exceptions;

/**
 * The payment service answered with an error part: its code and message.
 */
public final class ResponseErrorException extends RuntimeException {
    private final Integer errorCode;

    private final String errorMessage;

    public ResponseErrorException(Integer errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
