package analytics;

import app.torlanor.PaymentWay;

/**
 * Sent when the user selects a payment way on the payment sheet.
 */
public final class PaymentWaySelectedEvent extends AnalyticsEvent {
    public final PaymentWay paymentWay;

    public PaymentWaySelectedEvent(PaymentWay paymentWay) {
        this.paymentWay = paymentWay;
    }
}
