/*
 * Provider that assembles a PaymentWidgets from eleven stored providers, one per PaymentWidgets
 * constructor argument. The constructor only stores them, so nothing is resolved until get runs.
 * All fields but stateProvider are typed as a_2, though the constructor accepts concrete provider
 * classes for ten of them. Several field names do not describe what the provider supplies, so the
 * casts in get, not the names, show each provider's real role.
 */
package app.torlanor;

import pay.sheet.sbp.AnalyticsTracker;
import pay.sheet.di.AppModuleProviders;
import pay.sheet.di.ContextProviders;
import pay.sheet.di.DependencyProviders;
import coroutines.CoroutineDispatchers;
import dm.a_2;
import app.bistro.BistroWidgetHandler;
import app.factory.CardPaymentInteractor;
import app.factory.ServiceFactory;
import app.invoice.InvoiceRepository;
import app.mobile.MobileWidgetHandler;
import app.sbolpay.SbolPayWidgetHandler;
import app.tbank.TBankWidgetHandler;
import app.webpay.WebPayWidgetHandler;
import navigation.PaymentRoutingProvider;
import nl.b_2;
import payment.PaymentServiceProvider;
import paymentstate.DependencyFactory;
import polling.PollingDependencyFactory;
import navigation.Router;
import ways.ComponentProvider;

public final class TorlaNorFactory implements b_2
{
    /**
     * Supplies the InvoiceRepository, the first PaymentWidgets argument.
     */
    public final a_2 paymentEnvironmentProvider;
    /**
     * Supplies the AnalyticsTracker.
     */
    public final a_2 analyticsProvider;
    /**
     * Supplies the Router.
     */
    public final a_2 routerProvider;
    public final a_2 authProvider;
    public final a_2 banksProvider;
    /**
     * Supplies the BistroWidgetHandler.
     */
    public final a_2 wayRepositoryProvider;
    /**
     * Supplies the TBankWidgetHandler.
     */
    public final a_2 configProvider;
    /**
     * Supplies the MobileWidgetHandler.
     */
    public final a_2 wayStoreProvider;
    /**
     * Supplies the WebPayWidgetHandler.
     */
    public final a_2 routingProvider;
    /**
     * The only field kept as its concrete type; its result is still cast in get.
     */
    public final ServiceFactory stateProvider;
    /**
     * Supplies the PaymentWaySelector, the last PaymentWidgets argument.
     */
    public final a_2 selectorProvider;

    public TorlaNorFactory (
            final AppModuleProviders paymentEnvironmentProvider,
            final DependencyProviders analyticsProvider,
            final DependencyFactory routerProvider,
            final ContextProviders authProvider,
            final PollingDependencyFactory banksProvider,
            final ComponentProvider wayRepositoryProvider,
            final PaymentServiceProvider configProvider,
            final ComponentProvider wayStoreProvider,
            final PaymentRoutingProvider routingProvider,
            final ServiceFactory stateProvider,
            final a_2 selectorProvider)
    {
        this.paymentEnvironmentProvider = paymentEnvironmentProvider;
        this.analyticsProvider = analyticsProvider;
        this.routerProvider = routerProvider;
        this.authProvider = authProvider;
        this.banksProvider = banksProvider;
        // wayRepositoryProvider and wayStoreProvider share the type ComponentProvider, so swapping
        // them at construction compiles, but the Bistro and Mobile casts in get would then receive
        // each other's objects.
        this.wayRepositoryProvider = wayRepositoryProvider;
        this.configProvider = configProvider;
        this.wayStoreProvider = wayStoreProvider;
        this.routingProvider = routingProvider;
        this.stateProvider = stateProvider;
        this.selectorProvider = selectorProvider;
    }


    @Override
    public final Object get ()
    {
        // Each call builds a new PaymentWidgets and calls every provider's get once, in argument
        // order. Each value must be of the cast type, or ClassCastException is thrown. The order
        // must match the PaymentWidgets constructor. authProvider supplies CoroutineDispatchers,
        // banksProvider to routingProvider the five widget handlers, and stateProvider a
        // CardPaymentInteractor.
        return
                new PaymentWidgets(
                        ((InvoiceRepository) paymentEnvironmentProvider.get()),
                        ((AnalyticsTracker) analyticsProvider.get()),
                        ((Router) routerProvider.get()),
                        ((CoroutineDispatchers) authProvider.get()),
                        ((SbolPayWidgetHandler) banksProvider.get()),
                        ((BistroWidgetHandler) wayRepositoryProvider.get()),
                        ((TBankWidgetHandler) configProvider.get()),
                        ((MobileWidgetHandler) wayStoreProvider.get()),
                        ((WebPayWidgetHandler) routingProvider.get()),
                        ((CardPaymentInteractor) stateProvider.get()),
                        ((PaymentWaySelector) selectorProvider.get()));
    }
}
