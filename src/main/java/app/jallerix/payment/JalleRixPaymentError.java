/*
 * Has no state of its own and is reached through INSTANCE.
 */
package app.jallerix.payment;

import analytics.AnalyticsEvent;

public final class JalleRixPaymentError extends AnalyticsEvent {
    public static final JalleRixPaymentError INSTANCE = new JalleRixPaymentError();
}
