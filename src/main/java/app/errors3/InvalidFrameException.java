/*
 * Coded exception taking either an explicit code or a message with code 1002.
 */
package app.errors3;

public final class InvalidFrameException extends CodedException {
    public InvalidFrameException(int code) {
        super(code);
    }

    public InvalidFrameException(String message) {
        super(1002, message);
    }
}
