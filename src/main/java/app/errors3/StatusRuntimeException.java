/*
 * Unchecked exception holding an integer code, which is 0 when none is given.
 */
package app.errors3;

public final class StatusRuntimeException extends RuntimeException {
    public final int code;

    public StatusRuntimeException() {
        this.code = 0;
    }

    public StatusRuntimeException(int code) {
        this.code = code;
    }
}
