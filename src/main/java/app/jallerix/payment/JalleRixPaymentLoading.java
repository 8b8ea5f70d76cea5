/*
 * No fields of its own; INSTANCE is the shared object.
 */
package app.jallerix.payment;

import analytics.AnalyticsEvent;

public final class JalleRixPaymentLoading extends AnalyticsEvent {
    public static final JalleRixPaymentLoading INSTANCE = new JalleRixPaymentLoading();
}
