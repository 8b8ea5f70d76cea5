package exceptions;

/**
 * A payment request could not be carried out.
 */
public final class RequestFailedException extends RuntimeException {
    public RequestFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
