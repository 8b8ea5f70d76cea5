/*
 * Unchecked exception that carries a numeric error code alongside its message; the constructor
 * sets the code through the final setter.
 */
package app.location.error;

public class ErrorCodeException extends RuntimeException {

    public ErrorCodeException(int errorCode, String msg) {
        super(msg);
        setErrorCode(errorCode);
    }

    public int errorCode;

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
