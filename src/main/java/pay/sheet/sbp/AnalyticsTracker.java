package pay.sheet.sbp;

import analytics.AnalyticsEvent;

/**
 * Receives the payment sheet's analytics events.
 */
public interface AnalyticsTracker {
    void track(AnalyticsEvent event);
}
