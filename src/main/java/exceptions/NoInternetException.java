package exceptions;

/**
 * A payment request failed because the device has no connection.
 */
public final class NoInternetException extends RuntimeException {
    public NoInternetException(String message, Throwable cause) {
        super(message, cause);
    }
}
