/*
 * Drives the deeplink result screen. It subscribes to the invoice repository as soon as it is
 * built and offers two entry points, checkPaymentState and loadInvoiceDetails. Each entry point
 * launches a coroutine in the view-model scope, and the body of that coroutine comes from
 * DeeplinkResultActions, which is given this view model. Screen state starts as an empty
 * DeeplinkResultViewState.
 */
package deeplink.result;

import actions.ActionQueue;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.q_2;

import app.factory.IndexedFlowCollector;
import app.flow.state.LoadInvoiceDetailsInteractor;
import app.flow.state.PaymentStateHandler;
import app.invoice.InvoiceRepository;
import app.payment.routing.PaymentErrorRouter;
import app.viewmodel.BaseViewModel;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.Flow;

import deeplink.config.PaymentConfig;

import logging.LoggerFactory;

import navigation.Router;

import pay.sheet.sbp.AnalyticsTracker;

import payment.PaymentState;

import ui.polling.PaymentFlowController;

public final class DeeplinkResultViewModel extends BaseViewModel {
    public final AnalyticsTracker analytics;
    public final Router router;
    public final PaymentStateHandler welritecStateManager;
    public final PaymentFlowController paymentStateChecker;
    public final PaymentErrorRouter errorHandler;
    public final PaymentConfig config;
    public final LoadInvoiceDetailsInteractor loadInvoiceDetailsInteractor;
    public final ActionQueue actionQueue;

    public DeeplinkResultViewModel(AnalyticsTracker analytics, InvoiceRepository invoiceHolder, Router router,
            PaymentStateHandler welritecStateManager, PaymentFlowController paymentStateCheckerWithRetries,
            PaymentErrorRouter errorHandler, PaymentConfig config,
            LoadInvoiceDetailsInteractor loadInvoiceDetailsInteractor, LoggerFactory loggerFactory) {
        super();
        this.analytics = analytics;
        this.router = router;
        this.welritecStateManager = welritecStateManager;
        this.paymentStateChecker = paymentStateCheckerWithRetries;
        this.errorHandler = errorHandler;
        this.config = config;
        this.loadInvoiceDetailsInteractor = loadInvoiceDetailsInteractor;
        // Each view model creates its own queue instead of receiving one from outside.
        this.actionQueue = new ActionQueue();
        // invoiceHolder is used only for this subscription and is not kept as a field. Starting
        // collection in the constructor means invoice updates are handled from creation onward,
        // before either entry point is called.
        Flow invoiceFlow = invoiceHolder.observeState();
        launchCollect(new IndexedFlowCollector(invoiceFlow, 1), new q_2(this, null, 4));
    }

    @Override
    public final Object createInitialState() {
        // The initial state has no invoice, both flags false and no user message.
        return new DeeplinkResultViewState(null, false, false, null);
    }

    /**
     * Returns at once, and the check runs later in the view-model scope, so it is cancelled when
     * the view model is cleared.
     */
    public final void checkPaymentState(PaymentState paymentState, String scenarioId) {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                DeeplinkResultActions.checkPaymentState(this, scenarioId, paymentState));
    }

    /**
     * Each call launches a separate coroutine, and nothing here tracks a load already in progress,
     * so two calls start two loads.
     */
    public final void loadInvoiceDetails() {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                DeeplinkResultActions.loadInvoiceDetails(this));
    }
}
