package app.error;

/**
 * Network failure of a payment API call, with the HTTP status code (null when there was no answer).
 */
public final class NetworkException extends RuntimeException {
    public final Integer errorCode;

    public NetworkException(String message, Integer errorCode, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
