/*
 * Carries no fields of its own; the static INSTANCE is its shared object.
 */
package app.jallerix.payment;

import analytics.AnalyticsEvent;

public final class JalleRixPaymentCancel extends AnalyticsEvent {
    public static final JalleRixPaymentCancel INSTANCE = new JalleRixPaymentCancel();
}
