/*
 * Declares no fields; callers use the single static INSTANCE field.
 */
package app.jallerix.payment;

import analytics.AnalyticsEvent;

public final class JalleRixPaymentHidden extends AnalyticsEvent {
    public static final JalleRixPaymentHidden INSTANCE = new JalleRixPaymentHidden();
}
