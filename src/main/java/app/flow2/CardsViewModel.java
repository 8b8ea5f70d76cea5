/*
 * Drives the cards screen's state. The constructor runs the card list from the cards holder
 * through a two-stage action pipeline into a collector. It also subscribes to the pay-widget
 * handler's event stream, sets that handler's loading flag to false and records a screen-opened
 * analytics event. createInitialState supplies the starting CardsViewState, handleError turns a
 * throwable into navigation to an error screen, and onCleared cancels the widget handler's
 * coroutine scope. The constructor and onCleared both cast the injected widget handler to
 * SbolPayWidgetHandlerImpl, so any other implementation fails at construction.
 */
package app.flow2;

import app.viewmodel.BaseViewModel;

import app.flow.state.FinishCodeReceiver;

import app.flowext.ActionFlow;

import app.invoice.InvoiceRepository;

import app.sentinels.Sentinel;

import app.ui.util.ErrorMapper;

import com.e1c.mobile.R;

import com.sdkit.welritec.paylibnative.ui.common.view.b_2;

import com.sdkit.welritec.paylibnative.ui.routing.a_2;

import com.sdkit.welritec.paylibnative.ui.screens.paymenterror.d_2;

import deeplink.config.PaymentConfig;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScopeKt;

import kotlinx.coroutines.channels.Channel;

import kotlinx.coroutines.flow.Flow;

import kotlinx.coroutines.flow.FlowKt;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.loyalty.LoyaltyStateHolder;

import app.cards.CardsHolder;

import navigation.NavigableRouter;

import navigation.Router;

import app.sbolpay.SbolPayWidgetHandler;

import app.sbolpay.SbolPayWidgetHandlerImpl;

import paymentstate.StateHolder;

import pay.sheet.sbp.AnalyticsEvent;

import pay.sheet.sbp.AnalyticsTracker;

import app.torlanor.PaymentWaySelector;

public final class CardsViewModel extends BaseViewModel {
    public final FinishCodeReceiver finishCodeReceiver;
    public final InvoiceRepository invoiceHolder;
    public final Router router;
    public final SbolPayWidgetHandler sbolPayWidgetHandler;
    public final PaymentConfig config;
    public final LoyaltyStateHolder loyaltyStateHolder;
    public final AnalyticsTracker analytics;
    public final PaymentWaySelector paymentWaySelector;
    public final CardsHolder cardsHolder;
    public final StateHolder welritecSaveCardScreenStateManager;

    /**
     * Every dependency is null-checked before any field is assigned, so a missing binding fails
     * here with the parameter's name rather than later inside a running flow.
     */
    public CardsViewModel(
            FinishCodeReceiver finishCodeReceiver,
            InvoiceRepository invoiceHolder,
            Router router,
            SbolPayWidgetHandler sbolPayWidgetHandler,
            PaymentConfig config,
            LoyaltyStateHolder loyaltyStateHolder,
            AnalyticsTracker analytics,
            PaymentWaySelector paymentWaySelector,
            CardsHolder cardsHolder,
            StateHolder welritecSaveCardScreenStateManager) {
        super();
        Intrinsics.checkNotNullParameter(finishCodeReceiver, "finishCodeReceiver");
        Intrinsics.checkNotNullParameter(invoiceHolder, "invoiceHolder");
        Intrinsics.checkNotNullParameter(router, "router");
        Intrinsics.checkNotNullParameter(sbolPayWidgetHandler, "sbolPayWidgetHandler");
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(loyaltyStateHolder, "loyaltyStateHolder");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(paymentWaySelector, "paymentWaySelector");
        Intrinsics.checkNotNullParameter(cardsHolder, "cardsHolder");
        Intrinsics.checkNotNullParameter(welritecSaveCardScreenStateManager, "welritecSaveCardScreenStateManager");
        this.finishCodeReceiver = finishCodeReceiver;
        this.invoiceHolder = invoiceHolder;
        this.router = router;
        this.sbolPayWidgetHandler = sbolPayWidgetHandler;
        this.config = config;
        this.loyaltyStateHolder = loyaltyStateHolder;
        this.analytics = analytics;
        this.paymentWaySelector = paymentWaySelector;
        this.cardsHolder = cardsHolder;
        this.welritecSaveCardScreenStateManager = welritecSaveCardScreenStateManager;

        // Non-null card lists from the holder's state flow pass through ActionFlow with action 0
        // and then lose consecutive duplicates. They pass through ActionFlow with action 1 and
        // lose duplicates again, nulls are removed, and launchCollect hands each remaining value
        // to action 2.
        MutableStateFlow cardsState = cardsHolder.cards;
        Flow cardsFlow = FlowKt.filterNotNull(cardsState);
        CardsFlowAction firstAction = new CardsFlowAction(this, null, 0);
        int bufferSize = Channel.BUFFERED;
        ActionFlow firstActionFlow = new ActionFlow(cardsFlow, firstAction);
        // distinctUntilChanged compares with equals, so a result equal to the one just before it
        // is not passed on to the second stage.
        Flow firstStep = FlowKt.distinctUntilChanged(firstActionFlow);
        CardsFlowAction secondAction = new CardsFlowAction(this, null, 1);
        ActionFlow secondActionFlow = new ActionFlow(firstStep, secondAction);
        Flow secondStep = FlowKt.distinctUntilChanged(secondActionFlow);
        // Nulls produced by the second stage are dropped here, so action 2 only ever receives
        // non-null values.
        launchCollect(FlowKt.filterNotNull(secondStep), new CardsFlowAction(this, null, 2));

        // The cast requires the injected handler to be SbolPayWidgetHandlerImpl. Any other
        // SbolPayWidgetHandler throws ClassCastException here, before the widget subscription and
        // the analytics event.
        SbolPayWidgetHandlerImpl sbolPayWidgetHandlerImpl =
                (SbolPayWidgetHandlerImpl)sbolPayWidgetHandler;
        launchCollect(sbolPayWidgetHandlerImpl.widgetEvents, new CardsFlowAction(this, null, 3));

        // Each construction sets the handler's loadingState to false, whatever value it held
        // before.
        MutableStateFlow stateFlow = sbolPayWidgetHandlerImpl.loadingState;
        Boolean bool = Boolean.FALSE;
        stateFlow.setValue(bool);

        // The screen-opened event is sent after the subscriptions are launched, once per view
        // model instance.
        analytics.track(AnalyticsEvent.CARDS_SCREEN_OPENED);
    }

    /**
     * Passes th through ErrorMapper twice: once for the error view description handed to a_2, and
     * once for the payment error handed to d_2. It then navigates with UNHANDLED_FORM_ERROR as the
     * error kind. The router must be a NavigableRouter or the cast throws ClassCastException.
     */
    public static final void handleError(CardsViewModel viewModel, Throwable th) {
        b_2 errorDescription = ErrorMapper.errorViewFor(th);

        Router router = viewModel.router;
        d_2 parameters = new d_2(
                null,
                ErrorMapper.paymentErrorFrom(null, th),
                new a_2(6, errorDescription),
                false,
                com.sdkit.welritec.paylibnative.ui.common.d_2.UNHANDLED_FORM_ERROR,
                null,
                41);
        ((NavigableRouter)router).navigate(parameters);
    }

    /**
     * This cancels the widget handler's scope. It relies on the same Impl cast as the
     * constructor.
     */
    @Override // app.viewmodel.BaseViewModel
    public final void onCleared() {
        // A null cause cancels the scope with the default cancellation exception.
        CoroutineScopeKt.cancel(((SbolPayWidgetHandlerImpl)sbolPayWidgetHandler).scope, null);
    }

    @Override // app.viewmodel.BaseViewModel
    public final Object createInitialState() {
        // Starts with no cards, the add-card button hidden, the Sentinel payment state and no
        // invoice. needToLoadBrandInfo is true, sandbox is off, and the label is the
        // add-card-and-pay string.
        Sentinel a1 = Sentinel.INSTANCE;
        return new CardsViewState(
                CollectionsKt.emptyList(),
                false,
                a1,
                null,
                true,
                false,
                R.string.welritec_native_add_card_and_pay);
    }
}
