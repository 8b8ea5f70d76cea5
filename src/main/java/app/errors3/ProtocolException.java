/*
 * Coded exception built from a message, always with code 1002.
 */
package app.errors3;

public final class ProtocolException extends CodedException {
    public ProtocolException(String message) {
        super(1002, message);
    }
}
