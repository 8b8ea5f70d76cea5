/*
 * Fixed set of analytics events that carry only a name; the private constructor means these four
 * constants are the only instances, and each extends analytics.AnalyticsEvent so
 * AnalyticsTracker.track accepts it.
 */
package pay.sheet.sbp;

/**
 * The payment sheet's analytics events that carry nothing but their name.
 */
public final class AnalyticsEvent extends analytics.AnalyticsEvent {
    public static final AnalyticsEvent CARDS_SCREEN_OPENED = new AnalyticsEvent("CARDS_SCREEN_OPENED");
    public static final AnalyticsEvent CARD_PAYMENT_CLICKED = new AnalyticsEvent("CARD_PAYMENT_CLICKED");
    public static final AnalyticsEvent STATUS_RECEIVED = new AnalyticsEvent("STATUS_RECEIVED");
    public static final AnalyticsEvent STATUS_FAILED = new AnalyticsEvent("STATUS_FAILED");

    /**
     * Holds the text given to the constructor, which for every constant here equals its field
     * name.
     */
    public final String name;

    private AnalyticsEvent(String name) {
        this.name = name;
    }
}
