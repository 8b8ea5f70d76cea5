/*
 * View model for the manual update screen. It starts from an empty state and, during construction,
 * begins collecting the invoice repository's state flow through an IndexedFlowCollector with a
 * handler built around this instance. close reports a closed-by-user finish code and then closes
 * the router.
 */
package manualupdate;

import deeplink.config.PaymentConfig;

import app.flow.state.FinishCodeReceiver;

import app.factory.IndexedFlowCollector;

import app.invoice.InvoiceRepository;

import logging.LoggerFactory;

import app.torlanor.PaymentWaySelector;

import actions.ActionQueue;

import navigation.NavigableRouter;
import navigation.Router;

import kotlin.jvm.internal.Intrinsics;

import app.viewmodel.BaseViewModel;

public final class ManualUpdateViewModel extends BaseViewModel {
    public final PaymentConfig config;
    public final FinishCodeReceiver finishCodeReceiver;
    public final ActionQueue helper = new ActionQueue();
    public final PaymentWaySelector paymentWaySelector;
    public final Router router;

    public ManualUpdateViewModel(Router router, InvoiceRepository invoiceHolder, PaymentConfig config, FinishCodeReceiver finishCodeReceiver, PaymentWaySelector paymentWaySelector, LoggerFactory loggerFactory) {
        super();
        // Every dependency is null-checked up front, so a missing one fails construction and names
        // its parameter.
        Intrinsics.checkNotNullParameter(router, "router");
        Intrinsics.checkNotNullParameter(invoiceHolder, "invoiceHolder");
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(finishCodeReceiver, "finishCodeReceiver");
        Intrinsics.checkNotNullParameter(paymentWaySelector, "paymentWaySelector");
        Intrinsics.checkNotNullParameter(loggerFactory, "loggerFactory");
        this.router = router;
        this.config = config;
        this.finishCodeReceiver = finishCodeReceiver;
        this.paymentWaySelector = paymentWaySelector;
        // The repository is read only here and not kept in a field, so this collection is the only
        // thing that uses it.
        launchCollect(new IndexedFlowCollector(invoiceHolder.observeState(), 3), new androidx.lifecycle.q_2(this, null, 9));
    }

    @Override // app.viewmodel.BaseViewModel
    public final Object createInitialState() {
        // The initial state has no invoice and both flags set to false.
        return new ManualUpdateViewState(null, false, false);
    }

    public final void close() {
        // getClass only dereferences helper and has no other effect.
        this.helper.getClass();
        // The finish code is handed over before the router closes. The router must be a
        // NavigableRouter, or the cast on the next line throws ClassCastException.
        this.finishCodeReceiver.receive(com.sdkit.welritec.paylibnative.ui.common.d_2.CLOSED_BY_USER);
        ((NavigableRouter) this.router).close();
    }
}
