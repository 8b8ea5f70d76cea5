/*
 * Creates one of two view models on each get() call, choosing by the type fixed at construction.
 * Ten provider slots are stored once. Type 0 reads them as CardsViewModel's dependencies, and
 * every other type reads the same slots as InvoicePaymentViewModel's. Each get() builds a new view
 * model and pulls every dependency from its provider at that moment.
 */
package app.flow2;

import app.flow.state.PaymentStateHandler;

import app.payment.deeplink.PayDeeplinkLauncher;

import app.invoice.InvoiceRepository;

import app.flow.state.FinishCodeReceiver;

import app.flow.state.LoadInvoiceDetailsInteractor;

import app.purchase.CreatePurchaseModel;

import app.core2.SubscriptionsInteractor;

import ui.payment.invoice.InvoicePaymentViewModel;

import deeplink.config.PaymentConfig;

import navigation.Router;

import app.sbolpay.SbolPayWidgetHandler;

import app.loyalty.LoyaltyStateHolder;

import app.torlanor.PaymentWaySelector;

import app.cards.CardsHolder;

import paymentstate.StateHolder;

import pay.sheet.di.ScreenStateProvider;

import pay.sheet.di.SwitchingProvider;

import pay.sheet.sbp.AnalyticsTracker;

import app.logging.LoggerFactory;

public final class DependencyProvider implements nl.b_2 {
    /**
     * 0 selects CardsViewModel; any other value selects InvoicePaymentViewModel.
     */
    public final int type;
    /**
     * The field names fit type 0 only. For both types, slot N supplies the Nth constructor
     * argument of the chosen view model.
     */
    public final dm.a_2 finishCodeReceiverProvider;
    public final dm.a_2 invoiceHolderProvider;
    public final dm.a_2 routerProvider;
    public final dm.a_2 sbolPayWidgetHandlerProvider;
    public final dm.a_2 configProvider;
    public final dm.a_2 loyaltyStateHolderProvider;
    public final dm.a_2 analyticsProvider;
    public final dm.a_2 paymentWaySelectorProvider;
    public final dm.a_2 cardsHolderProvider;
    public final dm.a_2 saveCardStateManagerProvider;

    /**
     * Stores the providers without calling them, so nothing is resolved until get().
     */
    public DependencyProvider(
            dm.a_2 provider,
            dm.a_2 provider2,
            dm.a_2 provider3,
            dm.a_2 provider4,
            dm.a_2 provider5,
            dm.a_2 provider6,
            dm.a_2 provider7,
            dm.a_2 provider8,
            dm.a_2 provider9,
            dm.a_2 provider10,
            int type) {
        this.type = type;
        this.finishCodeReceiverProvider = provider;
        this.invoiceHolderProvider = provider2;
        this.routerProvider = provider3;
        this.sbolPayWidgetHandlerProvider = provider4;
        this.configProvider = provider5;
        this.loyaltyStateHolderProvider = provider6;
        this.analyticsProvider = provider7;
        this.paymentWaySelectorProvider = provider8;
        this.cardsHolderProvider = provider9;
        this.saveCardStateManagerProvider = provider10;
    }

    @Override
    public final Object get() {
        switch (type) {
            // Slots 9 and 10 are cast to SwitchingProvider and ScreenStateProvider before get(),
            // so for type 0 they must be those classes or the cast throws.
            case 0:
                return new CardsViewModel(
                        (FinishCodeReceiver)finishCodeReceiverProvider.get(),
                        (InvoiceRepository)invoiceHolderProvider.get(),
                        (Router)routerProvider.get(),
                        (SbolPayWidgetHandler)sbolPayWidgetHandlerProvider.get(),
                        (PaymentConfig)configProvider.get(),
                        (LoyaltyStateHolder)loyaltyStateHolderProvider.get(),
                        (AnalyticsTracker)analyticsProvider.get(),
                        (PaymentWaySelector)paymentWaySelectorProvider.get(),
                        (CardsHolder)((SwitchingProvider)cardsHolderProvider).get(),
                        (StateHolder)((ScreenStateProvider)saveCardStateManagerProvider).get());
            // Slot 9 is again cast to SwitchingProvider, but slot 10 is read without that cast.
            // Each result is cast to the type expected here, so a slot bound for the other type
            // throws ClassCastException.
            default:
                {
                    // Example: the slot named finishCodeReceiverProvider yields the
                    // InvoiceRepository, and invoiceHolderProvider yields the PaymentStateHandler.
                    InvoiceRepository invoiceHolder = (InvoiceRepository)finishCodeReceiverProvider.get();
                    PaymentStateHandler paymentStateHandler = (PaymentStateHandler)invoiceHolderProvider.get();
                    LoadInvoiceDetailsInteractor loadInvoiceDetailsInteractor =
                            (LoadInvoiceDetailsInteractor)routerProvider.get();
                    FinishCodeReceiver finishCodeReceiver = (FinishCodeReceiver)sbolPayWidgetHandlerProvider.get();
                    PayDeeplinkLauncher payDeeplinkLauncher = (PayDeeplinkLauncher)configProvider.get();
                    Router router = (Router)loyaltyStateHolderProvider.get();
                    PaymentConfig config = (PaymentConfig)analyticsProvider.get();
                    CreatePurchaseModel createPurchaseModel = (CreatePurchaseModel)paymentWaySelectorProvider.get();
                    SubscriptionsInteractor subscriptionsInteractor =
                            (SubscriptionsInteractor)((SwitchingProvider)cardsHolderProvider).get();
                    LoggerFactory loggerFactory = (LoggerFactory)saveCardStateManagerProvider.get();
                    return new InvoicePaymentViewModel(
                            invoiceHolder,
                            paymentStateHandler,
                            loadInvoiceDetailsInteractor,
                            finishCodeReceiver,
                            payDeeplinkLauncher,
                            router,
                            config,
                            createPurchaseModel,
                            subscriptionsInteractor,
                            loggerFactory);
                }
        }
    }
}
