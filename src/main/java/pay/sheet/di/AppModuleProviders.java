/*
 * Serves one dependency out of AppComponent per instance: the constructor fixes an id, and every
 * get() call switches on it. Cases 0, 1, 6, 7 and 11 call a constructor on each get(), so repeated
 * calls give new objects unless a caller caches them. The other cases return what an AppComponent
 * provider or its repository() method gives. JalleRixComponent creates instances with ids 0
 * through 11 and passes them into its factories.
 */
package pay.sheet.di;

import android.content.Context;

import com.bumptech.glide.manager.n_2;

import accessibility.AccessibilityInteractor;

import appcontext.ContextComponent;

import application.AppComponent;

import auth.AuthRepository;

import core.PaymentGateway;

import core.StorageRepository;

import deeplink.DeeplinkHandler;

import deeplink.PayDeeplinkFactory;

import dispatch.CoroutineDispatchers;

import core.state.ErrorStateHolder;

import inject.InstanceProvider;

import invoice.InvoiceService;

import locale.LocaleProvider;

import logging.LoggerFactory;

import orders.OrderRepository;

import payment.PaymentInteractor;

import app.payment.InvoicePaymentClient;

import provision.ProvisionChecks;

import settings.SettingsStorage;

import sheetdata.PaySheetRepository;

public final class AppModuleProviders implements InstanceProvider {
    public final AppComponent appComponent;
    /**
     * Selects the switch branch and cannot change after construction because the field is final;
     * ids outside 0 to 14 take the default branch.
     */
    public final int id;

    public AppModuleProviders(AppComponent appComponent, int i) {
        this.id = i;
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        AppComponent appComponent = this.appComponent;
        // Some ids return the same thing: 5 and 12 give appComponent.repository(), 8 and 13 give
        // the PayDeeplinkFactory, and 9 and the default give the ErrorStateHolder. For example, id
        // 99 yields the ErrorStateHolder.
        switch (this.id) {
            case 0: {
                Context context = appComponent.contextComponent.contextModule.context;
                // The Context is taken straight from the context module with no null check and
                // passed, with the constant 12, to n_2.
                return new n_2(context, 12);
            }
            case 1: {
                // Gathers four inputs in constructor order; the settings storage and dispatchers
                // go through ProvisionChecks.checkNotNull, while the Context and LocaleProvider
                // are passed as read.
                SettingsStorage settingsStorage = (SettingsStorage) appComponent.vendorComponent.settingsStorageProvider.get();
                ProvisionChecks.checkNotNull(settingsStorage);
                ContextComponent contextComponent = appComponent.contextComponent;
                CoroutineDispatchers dispatchers = contextComponent.dispatchers();
                ProvisionChecks.checkNotNull(dispatchers);
                Context context = contextComponent.contextModule.context;
                LocaleProvider localeProvider = (LocaleProvider) appComponent.localeProvider.get();
                return new StorageRepository(settingsStorage, dispatchers, context, localeProvider);
            }
            case 2: {
                InvoiceService invoiceService = (InvoiceService) appComponent.invoiceServiceProvider.get();
                ProvisionChecks.checkNotNull(invoiceService);
                return invoiceService;
            }
            case 3: {
                PaySheetRepository jalleRixRepository = (PaySheetRepository) appComponent.jalleRixRepositoryProvider.get();
                ProvisionChecks.checkNotNull(jalleRixRepository);
                return jalleRixRepository;
            }
            case 4: {
                OrderRepository orderRepository = (OrderRepository) appComponent.orderRepositoryProvider.get();
                ProvisionChecks.checkNotNull(orderRepository);
                return orderRepository;
            }
            case 5:
                // Returns whatever appComponent.repository() gives, with no ProvisionChecks call;
                // case 12 does the same.
                return appComponent.repository();
            case 6: {
                // Builds a new PaymentGateway from the payment client, the order repository and
                // the dispatchers. Case 11 uses the other PaymentGateway constructor, with auth
                // and logging inputs, so the id decides which form is built.
                OrderRepository orderRepository = (OrderRepository) appComponent.orderRepositoryProvider.get();
                InvoicePaymentClient invoicePaymentClient = (InvoicePaymentClient) appComponent.vendorComponent.paymentClientProvider.get();
                ProvisionChecks.checkNotNull(invoicePaymentClient);
                CoroutineDispatchers dispatchers = appComponent.contextComponent.dispatchers();
                ProvisionChecks.checkNotNull(dispatchers);
                return new PaymentGateway(invoicePaymentClient, orderRepository, dispatchers);
            }
            case 7: {
                // Reads the static field so the class is initialized before construction.
                Object companion = PaymentInteractor.Companion;
                // Uses the same three inputs as case 6, gathered in a different order but passed
                // to PaymentInteractor in the same argument order: client, orders, dispatchers.
                CoroutineDispatchers dispatchers = appComponent.contextComponent.dispatchers();
                ProvisionChecks.checkNotNull(dispatchers);
                OrderRepository orderRepository = (OrderRepository) appComponent.orderRepositoryProvider.get();
                InvoicePaymentClient invoicePaymentClient = (InvoicePaymentClient) appComponent.vendorComponent.paymentClientProvider.get();
                ProvisionChecks.checkNotNull(invoicePaymentClient);
                return new PaymentInteractor(invoicePaymentClient, orderRepository, dispatchers);
            }
            case 8: {
                PayDeeplinkFactory payDeeplinkFactory = (PayDeeplinkFactory) appComponent.deeplinkFactoryProvider.get();
                ProvisionChecks.checkNotNull(payDeeplinkFactory);
                return payDeeplinkFactory;
            }
            case 9: {
                ErrorStateHolder errorStateHolder = (ErrorStateHolder) appComponent.errorStateHolderProvider.get();
                ProvisionChecks.checkNotNull(errorStateHolder);
                return errorStateHolder;
            }
            case 10: {
                AccessibilityInteractor accessibilityInteractor = (AccessibilityInteractor) appComponent.accessibilityInteractorProvider.get();
                ProvisionChecks.checkNotNull(accessibilityInteractor);
                return accessibilityInteractor;
            }
            case 11: {
                AuthRepository authRepository = (AuthRepository) appComponent.vendorComponent.authRepositoryProvider.get();
                ProvisionChecks.checkNotNull(authRepository);
                // The LoggerFactory comes from providerHolder.resolve(), the same source
                // BankProviders uses, rather than from a provider field.
                LoggerFactory loggerFactory = appComponent.providerHolder.resolve();
                ProvisionChecks.checkNotNull(loggerFactory);
                return new PaymentGateway(authRepository, loggerFactory);
            }
            case 12:
                return appComponent.repository();
            case 13: {
                PayDeeplinkFactory payDeeplinkFactory = (PayDeeplinkFactory) appComponent.deeplinkFactoryProvider.get();
                ProvisionChecks.checkNotNull(payDeeplinkFactory);
                return payDeeplinkFactory;
            }
            case 14: {
                DeeplinkHandler deeplinkHandler = (DeeplinkHandler) appComponent.deeplinkHandlerProvider.get();
                ProvisionChecks.checkNotNull(deeplinkHandler);
                return deeplinkHandler;
            }
            default: {
                ErrorStateHolder errorStateHolder = (ErrorStateHolder) appComponent.errorStateHolderProvider.get();
                ProvisionChecks.checkNotNull(errorStateHolder);
                return errorStateHolder;
            }
        }
    }
}
