/*
 * Start and finish debug messages of confirming a payment; toString returns the text, so a
 * constant can be logged directly.
 */
package messages;

/**
 * Debug-log messages of confirming a payment.
 */
public enum ConfirmPaymentLog {
    CONFIRM_PAYMENT_START("confirmPayment started"),
    CONFIRM_PAYMENT_FINISHED("confirmPayment finished");

    public final String message;

    ConfirmPaymentLog(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
