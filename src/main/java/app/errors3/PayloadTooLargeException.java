/*
 * Coded exception with code 1009 that also records an integer limit; the message-only constructor
 * sets the limit to Integer.MAX_VALUE.
 */
package app.errors3;

public final class PayloadTooLargeException extends CodedException {
    public final int limit;

    public PayloadTooLargeException(int limit) {
        super(1009);
        this.limit = limit;
    }

    public PayloadTooLargeException(String message, int limit) {
        super(1009, message);
        this.limit = limit;
    }

    public PayloadTooLargeException(String message) {
        this(message, Integer.MAX_VALUE);
    }
}
