/*
 * Unchecked exception for deeplink launch failures; the single-argument form reuses the cause's
 * message.
 */
package app.payment.deeplink;

public final class PayDeeplinkException extends RuntimeException {
    public PayDeeplinkException(Throwable cause) {
        super(cause.getMessage(), cause);
    }

    public PayDeeplinkException(String message, Throwable cause) {
        super(message, cause);
    }
}
