package app.error;

/**
 * Error answered by the payment API, with the API's error code (null when it gave none).
 */
public final class ApiException extends RuntimeException {
    public final Integer errorCode;

    public ApiException(String message, Integer errorCode) {
        super(message);
        this.errorCode = errorCode;
    }
}
