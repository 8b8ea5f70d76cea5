/*
 * Provider that builds a new object on each get call, chosen by variant: a PaymentFlowController
 * for 0, a BankSelectionViewModel for 1 and a PaymentScreenModel for any other value. The eight
 * provider fields act as positional slots. In both constructors, the n-th provider argument goes
 * to the slot whose get supplies the n-th constructor argument of the built object. Each get asks
 * all eight providers again, so the built object's parts are as new or as shared as those
 * providers make them.
 */
package ui.polling;

import android.content.Context;

import androidx.appcompat.widget.g3;

import app.bankselection.BankSelectionViewModel;
import app.core2.BanksInteractor;
import app.flow.state.FinishCodeReceiver;
import app.flow.state.LongPollingStateManager;
import app.flow.state.PaymentStateHandler;
import app.invoice.InvoiceRepository;
import app.invoice.PaymentConfirmer;
import app.payment.deeplink.PayDeeplinkLauncher;
import app.torlanor.PaymentWaySelector;
import core.state.ErrorStateHolder;
import deeplink.config.PaymentConfig;
import dispatch.CoroutineDispatchers;
import logging.LoggerFactory;
import navigation.Router;
import pay.sheet.di.AppModuleProviders;
import pay.sheet.di.BankProviders;
import pay.sheet.di.ContextProviders;
import pay.sheet.di.DependencyProviders;
import pay.sheet.sbp.AnalyticsTracker;
import paymentscreen.PaymentScreenModel;
import purchase.GetPurchaseInfoModel;

/** Builds one of three objects from its providers, chosen by the variant. */
public final class DependencyFactory implements nl.b_2 {
    /**
     * Field names follow variant 0's roles. For variant 1 and the default, go by constructor
     * position instead; for example, this slot gives the PaymentConfirmer in the default variant.
     */
    public final dm.a_2 analyticsProvider;
    public final dm.a_2 configProvider;
    public final dm.a_2 purchaseInfoProvider;
    public final dm.a_2 invoicePaymentProvider;
    public final dm.a_2 stateManagerProvider;
    public final dm.a_2 longPollingProvider;
    public final dm.a_2 routerProvider;
    public final dm.a_2 loggerFactoryProvider;
    /**
     * The first constructor sets 0. The second takes it as an argument, where 1 picks the view
     * model and any other value the screen model.
     */
    public final int variant;

    public DependencyFactory(
            DependencyProviders analyticsProvider,
            DependencyProviders configProvider,
            dm.a_2 purchaseInfoProvider,
            AppModuleProviders invoicePaymentProvider,
            DependencyProviders stateManagerProvider,
            DependencyProviders longPollingProvider,
            paymentstate.DependencyFactory routerProvider,
            BankProviders loggerFactoryProvider) {
        this.variant = 0;
        this.analyticsProvider = analyticsProvider;
        this.configProvider = configProvider;
        this.purchaseInfoProvider = purchaseInfoProvider;
        this.invoicePaymentProvider = invoicePaymentProvider;
        this.stateManagerProvider = stateManagerProvider;
        this.longPollingProvider = longPollingProvider;
        this.routerProvider = routerProvider;
        this.loggerFactoryProvider = loggerFactoryProvider;
    }

    /**
     * The sixth and seventh arguments go to routerProvider and loggerFactoryProvider and the
     * eighth to longPollingProvider. This keeps the n-th argument aligned with the n-th
     * constructor argument of each object built.
     */
    public DependencyFactory(
            dm.a_2 paymentConfirmer,
            dm.a_2 analyticsTracker,
            dm.a_2 coroutineDispatchers,
            dm.a_2 invoiceRepository,
            dm.a_2 paymentWaySelector,
            dm.a_2 payDeeplinkLauncher,
            paymentstate.DependencyFactory router,
            dm.a_2 errorStateHolder,
            int variant) {
        this.variant = variant;
        this.analyticsProvider = paymentConfirmer;
        this.configProvider = analyticsTracker;
        this.purchaseInfoProvider = coroutineDispatchers;
        this.invoicePaymentProvider = invoiceRepository;
        this.stateManagerProvider = paymentWaySelector;
        this.routerProvider = payDeeplinkLauncher;
        this.loggerFactoryProvider = router;
        this.longPollingProvider = errorStateHolder;
    }

    @Override
    public Object get() {
        switch (variant) {
            case 0: {
                AnalyticsTracker analytics = (AnalyticsTracker) analyticsProvider.get();
                PaymentConfig config = (PaymentConfig) configProvider.get();
                GetPurchaseInfoModel purchaseInfoModel = (GetPurchaseInfoModel) purchaseInfoProvider.get();
                PaymentConfirmer invoicePaymentInteractor = (PaymentConfirmer) invoicePaymentProvider.get();
                PaymentStateHandler welritecStateManager = (PaymentStateHandler) stateManagerProvider.get();
                // Variant 0 reads this slot as a DependencyProviders, so the first constructor's
                // longPollingProvider argument must be one.
                LongPollingStateManager longPollingStateManager = (LongPollingStateManager) ((DependencyProviders) longPollingProvider).get();
                Router router = (Router) routerProvider.get();
                LoggerFactory loggerFactory = (LoggerFactory) loggerFactoryProvider.get();
                return new PaymentFlowController(analytics, config, purchaseInfoModel, invoicePaymentInteractor, welritecStateManager, longPollingStateManager, router, loggerFactory);
            }
            case 1: {
                // Variant 1 casts each slot to a concrete provider class before calling get, e.g.
                // the third to ContextProviders for the Context. A slot of any other class fails
                // with ClassCastException.
                AnalyticsTracker analytics = (AnalyticsTracker) ((DependencyProviders) analyticsProvider).get();
                PaymentConfig config = (PaymentConfig) ((DependencyProviders) configProvider).get();
                Context context = (Context) ((ContextProviders) purchaseInfoProvider).get();
                BanksInteractor banksInteractor = (BanksInteractor) ((AppModuleProviders) invoicePaymentProvider).get();
                g3 openBankAppInteractor = (g3) ((DependencyProviders) stateManagerProvider).get();
                FinishCodeReceiver finishCodeReceiver = (FinishCodeReceiver) ((DependencyProviders) routerProvider).get();
                // The router comes from the seventh argument and the logger factory from the
                // eighth, matching BankSelectionViewModel's argument order.
                Router router = (Router) ((paymentstate.DependencyFactory) loggerFactoryProvider).get();
                LoggerFactory loggerFactory = (LoggerFactory) ((BankProviders) longPollingProvider).get();
                return new BankSelectionViewModel(analytics, config, context, banksInteractor, openBankAppInteractor, finishCodeReceiver, router, loggerFactory);
            }
            default: {
                // The default variant reads the slots in argument order and casts the eighth to
                // AppModuleProviders for the ErrorStateHolder.
                PaymentConfirmer invoicePaymentInteractor = (PaymentConfirmer) analyticsProvider.get();
                AnalyticsTracker analytics = (AnalyticsTracker) configProvider.get();
                CoroutineDispatchers coroutineDispatchers = (CoroutineDispatchers) purchaseInfoProvider.get();
                InvoiceRepository invoiceRepository = (InvoiceRepository) invoicePaymentProvider.get();
                PaymentWaySelector paymentWaySelector = (PaymentWaySelector) stateManagerProvider.get();
                PayDeeplinkLauncher payDeeplinkLauncher = (PayDeeplinkLauncher) routerProvider.get();
                Router router = (Router) loggerFactoryProvider.get();
                ErrorStateHolder errorStateHolder = (ErrorStateHolder) ((AppModuleProviders) longPollingProvider).get();
                return new PaymentScreenModel(invoicePaymentInteractor, analytics, coroutineDispatchers, invoiceRepository, paymentWaySelector, payDeeplinkLauncher, router, errorStateHolder);
            }
        }
    }
}
