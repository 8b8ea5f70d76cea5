package app.torlanor;

import pay.sheet.sbp.AnalyticsTracker;
import analytics.PaymentWaySelectedEvent;
import fn.j0_2;
import fn.n0_2;

/**
 * Selector for {@link PaymentWay}.
 *
 * Responsibilities:
 * - Hold the currently selected payment way
 * - Track analytics for payment way selection
 */
public final class PaymentWaySelector
{

    /**
     * Holds null until selectWay is first called.
     */
    public final n0_2 selectedWayFlow = j0_2.c(null);

    public final AnalyticsTracker analytics;

    public PaymentWaySelector (
            final AnalyticsTracker analytics)
    {
        this.analytics = analytics;
    }

    /**
     * Select a payment way and track analytics event.
     */
    public final void selectWay (final PaymentWay selectedWay)
    {
        // Tracked first, so the event is recorded before observers see the new way.
        this.analytics.track(new PaymentWaySelectedEvent(selectedWay));

        // Publishes the selected way
        this.selectedWayFlow.i(null, selectedWay);
    }
}
