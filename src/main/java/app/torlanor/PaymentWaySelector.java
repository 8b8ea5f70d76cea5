package app.torlanor;

import pay.sheet.sbp.AnalyticsTracker;
import analytics.PaymentWaySelectedEvent;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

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
     * Holds null until select is first called.
     */
    public final MutableStateFlow<PaymentWay> selectedWayFlow = StateFlowKt.MutableStateFlow(null);

    public final AnalyticsTracker analytics;

    public PaymentWaySelector (
            final AnalyticsTracker analytics)
    {
        this.analytics = analytics;
    }

    /**
     * Select a payment way and track analytics event.
     */
    public final void select (final PaymentWay selectedWay)
    {
        // Tracked first, so the event is recorded before observers see the new way.
        this.analytics.track(new PaymentWaySelectedEvent(selectedWay));

        // Publishes the selected way
        this.selectedWayFlow.setValue(selectedWay);
    }
}
