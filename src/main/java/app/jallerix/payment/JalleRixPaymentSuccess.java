package app.jallerix.payment;

import analytics.AnalyticsEvent;

/**
 * Has no fields, so INSTANCE is the only value callers need to send.
 */
public final class JalleRixPaymentSuccess extends AnalyticsEvent {
    public static final JalleRixPaymentSuccess INSTANCE = new JalleRixPaymentSuccess();
}
