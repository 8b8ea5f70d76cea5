/*
 * Fieldless event whose static INSTANCE is the one object code uses.
 */
package app.jallerix.payment;

import analytics.AnalyticsEvent;

public final class JalleRixPaymentDone extends AnalyticsEvent {
    public static final JalleRixPaymentDone INSTANCE = new JalleRixPaymentDone();
}
