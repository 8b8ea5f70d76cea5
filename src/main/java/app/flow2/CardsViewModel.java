package app.flow2;

import app.viewmodel.BaseViewModel;

import app.flow.state.FinishCodeReceiver;

import app.flowext.ActionFlow;

import app.invoice.InvoiceRepository;

import app.sentinels.Sentinel;

import app.ui.util.ErrorMapper;

import cn.b0_2;

import com.e1c.mobile.R;

import com.sdkit.welritec.paylibnative.ui.common.ErrorCode;

import com.sdkit.welritec.paylibnative.ui.common.view.ErrorDescription;

import com.sdkit.welritec.paylibnative.ui.routing.ErrorAction;

import com.sdkit.welritec.paylibnative.ui.screens.paymenterror.PaymentErrorParameters;

import deeplink.config.PaymentConfig;

import app.db.t_2;

import fn.n0_2;

import fn.p_2;

import fn.r;

import fn.w_2;

import app.loyalty.LoyaltyStateHolder;

import app.cards.CardsHolder;

import app.navigation.NavigableRouter;

import app.navigation.Router;

import app.sbolpay.SbolPayWidgetHandler;

import app.sbolpay.SbolPayWidgetHandlerImpl;

import paymentstate.StateHolder;

import pay.sheet.sbp.AnalyticsEvent;

import pay.sheet.sbp.AnalyticsTracker;

import app.torlanor.PaymentWaySelector;

/**
 * View model for the cards screen. The constructor starts all its collectors and logs the
 * screen-opened event, so every new instance does both.
 */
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
        rm.i.e(finishCodeReceiver, "finishCodeReceiver");
        rm.i.e(invoiceHolder, "invoiceHolder");
        rm.i.e(router, "router");
        rm.i.e(sbolPayWidgetHandler, "sbolPayWidgetHandler");
        rm.i.e(config, "config");
        rm.i.e(loyaltyStateHolder, "loyaltyStateHolder");
        rm.i.e(analytics, "analytics");
        rm.i.e(paymentWaySelector, "paymentWaySelector");
        rm.i.e(cardsHolder, "cardsHolder");
        rm.i.e(welritecSaveCardScreenStateManager, "welritecSaveCardScreenStateManager");
        super();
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

        // Each stage wraps the one before it. Cards state feeds action 0, whose flow feeds action
        // 1, and action 2 collects the result. Changing an index changes the order these steps run
        // in.
        n0_2 cardsState = cardsHolder.cardsState;
        w_2 cardsFlow = new w_2(cardsState, 1);
        CardsFlowAction firstAction = new CardsFlowAction(this, null, 0);
        int bufferSize = r.a;
        ActionFlow firstActionFlow = new ActionFlow(cardsFlow, firstAction);
        p_2 firstStep = new p_2(0, firstActionFlow);
        CardsFlowAction secondAction = new CardsFlowAction(this, null, 1);
        ActionFlow secondActionFlow = new ActionFlow(firstStep, secondAction);
        p_2 secondStep = new p_2(0, secondActionFlow);
        launchCollect(new p_2(2, secondStep), new CardsFlowAction(this, null, 2));

        // The handler must be a SbolPayWidgetHandlerImpl. Any other implementation throws
        // ClassCastException here and again in onCleared.
        SbolPayWidgetHandlerImpl sbolPayWidgetHandlerImpl =
                (SbolPayWidgetHandlerImpl)sbolPayWidgetHandler;
        // Widget events are collected on their own, apart from the cards-state chain above.
        launchCollect(sbolPayWidgetHandlerImpl.widgetEvents, new CardsFlowAction(this, null, 3));

        n0_2 stateFlow = sbolPayWidgetHandlerImpl.loadingState;
        Boolean bool = Boolean.FALSE;
        stateFlow.i(null, bool);

        // This runs once per construction, so a recreated view model logs the event again.
        analytics.track(AnalyticsEvent.CARDS_SCREEN_OPENED);
    }

    /**
     * This is static and takes the view model explicitly. Any throwable ends on the payment error
     * screen with UNHANDLED_FORM_ERROR, using the mapped description and message.
     */
    public static final void handleError(CardsViewModel viewModel, Throwable th) {
        ErrorDescription errorDescription = ErrorMapper.toErrorDescription(th);

        Router router = viewModel.router;
        PaymentErrorParameters parameters = new PaymentErrorParameters(
                null,
                ErrorMapper.toErrorMessage(null, th),
                new ErrorAction(6, errorDescription),
                false,
                ErrorCode.UNHANDLED_FORM_ERROR,
                null,
                41);
        ((NavigableRouter)router).navigate(parameters);
    }

    /**
     * This passes the widget handler's scope to b0_2.e. It relies on the same Impl cast as the
     * constructor.
     */
    @Override // app.viewmodel.BaseViewModel
    public final void onCleared() {
        b0_2.e(((SbolPayWidgetHandlerImpl)sbolPayWidgetHandler).scope);
    }

    /**
     * Start state: the button is hidden, there is no invoice, brand info still needs loading,
     * sandbox is off, and the payment state is Sentinel.INSTANCE.
     */
    @Override // app.viewmodel.BaseViewModel
    public final Object createInitialState() {
        Sentinel a1 = Sentinel.INSTANCE;
        return new CardsViewState(
                t_2.b,
                false,
                a1,
                null,
                true,
                false,
                R.string.welritec_native_add_card_and_pay);
    }
}
