/*
 * Debug messages of fetching a payment receipt. They are subclasses rather than enum constants
 * because each carries a value: the order id when the fetch starts and the resulting status
 * payload when it completes.
 */
package messages;

import payment.state.PaymentStatusPayload;

/**
 * Debug-log messages of loading the payment receipt.
 */
public abstract class FetchPaymentReceiptLog {

    public static final class FETCH_PAYMENT_RECEIPT_STARTED extends FetchPaymentReceiptLog {
        public final Long orderId;

        public FETCH_PAYMENT_RECEIPT_STARTED(Long orderId) {
            this.orderId = orderId;
        }

        @Override
        public String toString() {
            // String concatenation prints a null orderId as null; for example, orderId 42 gives
            // fetchPaymentReceipt started(orderId=42).
            return "fetchPaymentReceipt started(orderId=" + orderId + ")";
        }
    }

    public static final class FETCH_PAYMENT_RECEIPT_COMPLETED extends FetchPaymentReceiptLog {
        public final PaymentStatusPayload payload;

        public FETCH_PAYMENT_RECEIPT_COMPLETED(PaymentStatusPayload payload) {
            this.payload = payload;
        }

        @Override
        public String toString() {
            // The payload is rendered through its own toString inside the parentheses.
            return "fetchPaymentReceipt completed(" + payload + ")";
        }
    }
}
