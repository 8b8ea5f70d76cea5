package sheetstate;

import analytics.AnalyticsEvent;

/**
 * Base of the pay sheet's SBP analytics events (pay.sheet.sbp), which its AnalyticsTracker receives.
 */
public abstract class PaySheetState extends AnalyticsEvent {
}
