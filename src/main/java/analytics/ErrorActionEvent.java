package analytics;

/**
 * Reports a tap on the payment error screen's action button. Has no fields; use INSTANCE.
 */
public final class ErrorActionEvent extends AnalyticsEvent {
    public static final ErrorActionEvent INSTANCE = new ErrorActionEvent();
}
