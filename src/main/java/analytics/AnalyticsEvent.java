package analytics;

/**
 * Base of the pay sheet's analytics events (app.jallerix.payment).
 */
public abstract class AnalyticsEvent {
}
