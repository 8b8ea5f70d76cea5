/*
 * View model for invoice payment that receives its collaborators through the constructor, rejects
 * any null one, and stores all except the logger factory. createInitialState supplies a fresh
 * InitialState. showError turns a throwable into an error screen: ErrorMapper yields both the view
 * and the payment error, and these are packed into the argument for the router's showPaymentError
 * call. The router must be a NavigableRouter at run time, because showError casts it.
 */
package ui.payment.invoice;

import actions.ActionQueue;

import app.core2.SubscriptionsInteractor;

import app.flow.state.FinishCodeReceiver;
import app.flow.state.LoadInvoiceDetailsInteractor;
import app.flow.state.PaymentStateHandler;

import app.invoice.InvoiceRepository;

import app.flow.state.InitialState;

import app.payment.deeplink.PayDeeplinkLauncher;

import app.purchase.CreatePurchaseModel;

import app.ui.util.ErrorMapper;

import app.viewmodel.BaseViewModel;

import deeplink.config.PaymentConfig;

import kotlin.jvm.internal.Intrinsics;

import logging.LoggerFactory;

import navigation.NavigableRouter;
import navigation.Router;

/**
 * Opens the payment error screen for failures.
 */
public final class InvoicePaymentViewModel extends BaseViewModel {

    public final InvoiceRepository invoiceHolder;
    public final LoadInvoiceDetailsInteractor loadInvoiceDetailsInteractor;
    public final CreatePurchaseModel createPurchaseModel;
    public final FinishCodeReceiver finishCodeReceiver;
    public final PaymentStateHandler welritecStateManager;
    public final Router router;
    public final PaymentConfig config;
    public final PayDeeplinkLauncher sbolPayDeeplinkResolver;
    public final SubscriptionsInteractor subscriptionsInteractor;
    /**
     * Created here rather than injected, so each view model owns its own queue.
     */
    public final ActionQueue disposables;

    public InvoicePaymentViewModel(InvoiceRepository invoiceHolder, LoadInvoiceDetailsInteractor loadInvoiceDetailsInteractor,
                                   CreatePurchaseModel createPurchaseModel, FinishCodeReceiver finishCodeReceiver,
                                   PaymentStateHandler welritecStateManager, Router router,
                                   PaymentConfig config, PayDeeplinkLauncher sbolPayDeeplinkResolver,
                                   SubscriptionsInteractor subscriptionsInteractor, LoggerFactory loggerFactory) {

        // Every parameter is checked before any field is assigned. A null argument fails with that
        // parameter's name and leaves no fields set.
        Intrinsics.checkNotNullParameter(invoiceHolder, "invoiceHolder");
        Intrinsics.checkNotNullParameter(loadInvoiceDetailsInteractor, "loadInvoiceDetailsInteractor");
        Intrinsics.checkNotNullParameter(createPurchaseModel, "createPurchaseModel");
        Intrinsics.checkNotNullParameter(finishCodeReceiver, "finishCodeReceiver");
        Intrinsics.checkNotNullParameter(welritecStateManager, "welritecStateManager");
        Intrinsics.checkNotNullParameter(router, "router");
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(sbolPayDeeplinkResolver, "sbolPayDeeplinkResolver");
        Intrinsics.checkNotNullParameter(subscriptionsInteractor, "subscriptionsInteractor");
        Intrinsics.checkNotNullParameter(loggerFactory, "loggerFactory");

        this.invoiceHolder = invoiceHolder;
        this.loadInvoiceDetailsInteractor = loadInvoiceDetailsInteractor;
        this.createPurchaseModel = createPurchaseModel;
        this.finishCodeReceiver = finishCodeReceiver;
        this.welritecStateManager = welritecStateManager;
        this.router = router;
        this.config = config;
        this.sbolPayDeeplinkResolver = sbolPayDeeplinkResolver;
        this.subscriptionsInteractor = subscriptionsInteractor;
        this.disposables = new ActionQueue();
    }

    @Override
    public final Object createInitialState() {
        // Returns a new InitialState on each call, so no state object is shared between instances.
        return new InitialState();
    }

    public final void showError(Throwable throwable) {
        this.disposables.getClass();
        // The runtime type of the mapped view also selects the routing code passed below.
        com.sdkit.welritec.paylibnative.ui.common.view.b_2 errorViewFor = ErrorMapper.errorViewFor(throwable);
        // The routing part uses 1 when the mapped view is the nested a_2 subtype and 9 otherwise.
        // paymentErrorFrom gets null as its first argument, and the screen value also carries
        // UNHANDLED_FORM_ERROR and a trailing 41.
        com.sdkit.welritec.paylibnative.ui.screens.paymenterror.d_2 error = new com.sdkit.welritec.paylibnative.ui.screens.paymenterror.d_2(
                null, ErrorMapper.paymentErrorFrom(null, throwable), new com.sdkit.welritec.paylibnative.ui.routing.a_2(
                (errorViewFor instanceof com.sdkit.welritec.paylibnative.ui.common.view.b_2.a_2) ? 1 : 9, errorViewFor),
                false, com.sdkit.welritec.paylibnative.ui.common.d_2.UNHANDLED_FORM_ERROR, null, 41
        );
        // The cast throws ClassCastException if the injected Router is not a NavigableRouter.
        NavigableRouter navigableRouter = (NavigableRouter) this.router;
        navigableRouter.showPaymentError(error);
    }
}
