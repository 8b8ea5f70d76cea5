package app.jallerix.payment;

import analytics.AnalyticsEvent;

/**
 * Has no fields, so every instance would be alike; use INSTANCE.
 */
public final class JalleRixPaymentNone extends AnalyticsEvent {
    public static final JalleRixPaymentNone INSTANCE = new JalleRixPaymentNone();
}
