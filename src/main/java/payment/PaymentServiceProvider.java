/*
 * Builds an EmptyResult from fourteen providers held by this object: get calls get on each one and
 * casts the result to the type EmptyResult expects at that argument position. The providers are
 * fixed at construction. The type each provider must return is set by its position in the get
 * call; for example, configProvider must return an InvoiceRepository.
 */
package payment;

import android.content.Context;

import com.bumptech.glide.manager.n_2;

import app.deeplink.DeeplinkResolver;
import app.flow.state.PaymentStateHandler;
import app.invoice.InvoiceRepository;
import app.invoice.PaymentConfirmer;
import app.torlanor.PaymentWaySelector;
import app.validation.StringMatcher;

import logging.LoggerFactory;

import core.state.ErrorStateHolder;

import deeplink.config.PaymentConfig;

import navigation.Router;

import deeplink.factory.PayDeeplinkFactory;

import paymentstate.DependencyFactory;

import pay.sheet.di.AppModuleProviders;
import pay.sheet.di.BankProviders;
import pay.sheet.di.ContextProviders;
import pay.sheet.di.DependencyProviders;

import coroutines.CoroutineDispatchers;

public final class PaymentServiceProvider implements nl.b_2 {
    public final dm.a_2 analyticsProvider;
    public final dm.a_2 applicationProvider;
    public final dm.a_2 authProvider;
    public final dm.a_2 cardProvider;
    public final dm.a_2 configProvider;
    public final dm.a_2 contextProvider;
    /**
     * This is the only field typed as AppModuleProviders rather than dm.a_2, and its get result is
     * cast to n_2.
     */
    public final AppModuleProviders glideManagerProvider;
    public final dm.a_2 keyProvider;
    public final dm.a_2 localeProvider;
    public final dm.a_2 networkProvider;
    public final dm.a_2 resourceProvider;
    public final dm.a_2 sessionProvider;
    public final dm.a_2 settingsProvider;
    public final dm.a_2 storageProvider;

    /**
     * Each parameter is stored in the field of the same name. All but sessionProvider arrive as a
     * more specific provider type, and only glideManagerProvider keeps that type in its field.
     */
    public PaymentServiceProvider(AppModuleProviders configProvider, AppModuleProviders settingsProvider, DependencyFactory storageProvider, BankProviders networkProvider, dm.a_2 sessionProvider, ContextProviders authProvider, DependencyProviders cardProvider, AppModuleProviders keyProvider, AppModuleProviders glideManagerProvider, BankProviders applicationProvider, BankProviders resourceProvider, AppModuleProviders localeProvider, ContextProviders contextProvider, AppModuleProviders analyticsProvider) {
        this.configProvider = configProvider;
        this.settingsProvider = settingsProvider;
        this.storageProvider = storageProvider;
        this.networkProvider = networkProvider;
        this.sessionProvider = sessionProvider;
        this.authProvider = authProvider;
        this.cardProvider = cardProvider;
        this.keyProvider = keyProvider;
        this.glideManagerProvider = glideManagerProvider;
        this.applicationProvider = applicationProvider;
        this.resourceProvider = resourceProvider;
        this.localeProvider = localeProvider;
        this.contextProvider = contextProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public final Object get() {
        // Each call asks every provider again and creates a new EmptyResult. A provider returning
        // the wrong type for its slot fails here with ClassCastException. Example: storageProvider
        // must yield a Router and contextProvider an Android Context.
        return new EmptyResult((InvoiceRepository) this.configProvider.get(), (PaymentConfirmer) this.settingsProvider.get(), (Router) this.storageProvider.get(), (PaymentConfig) this.networkProvider.get(), (PaymentWaySelector) this.sessionProvider.get(), (CoroutineDispatchers) this.authProvider.get(), (LoggerFactory) this.cardProvider.get(), (DeeplinkResolver) this.keyProvider.get(), (n_2) this.glideManagerProvider.get(), (StringMatcher) this.applicationProvider.get(), (PaymentStateHandler) this.resourceProvider.get(), (PayDeeplinkFactory) this.localeProvider.get(), (Context) this.contextProvider.get(), (ErrorStateHolder) this.analyticsProvider.get());
    }
}
