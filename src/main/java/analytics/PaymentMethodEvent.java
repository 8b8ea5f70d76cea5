package analytics;

import invoice.PaymentKind;

/**
 * Reports the payment method the sheet was using when its payment error screen closed.
 */
public final class PaymentMethodEvent extends AnalyticsEvent {
    public final PaymentKind paymentMethod;

    public PaymentMethodEvent(PaymentKind paymentMethod) {
        this.paymentMethod = paymentMethod;
    }
}
