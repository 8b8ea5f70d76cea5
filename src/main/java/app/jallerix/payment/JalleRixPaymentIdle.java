/*
 * Stateless event type exposed through one shared static INSTANCE.
 */
package app.jallerix.payment;

import analytics.AnalyticsEvent;

public final class JalleRixPaymentIdle extends AnalyticsEvent {
    public static final JalleRixPaymentIdle INSTANCE = new JalleRixPaymentIdle();
}
