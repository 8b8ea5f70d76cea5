/*
 * One class serves as several providers: providerIndex, fixed at construction, picks which object
 * get() builds. Each branch reads the three providers in the fixed order first, second, third, and
 * casts their results to the types that branch's constructor needs. A provider that yields the
 * wrong type only fails with a ClassCastException when get() runs, not when the factory is built.
 * Each call to get() asks the providers again and returns a new object.
 */
package app.jallerix.di;

import android.content.Context;

import app.compat2.DefaultKeyHolder;
import app.compat2.MediaKeyHolder;

import app.flow.state.FinishCodeReceiver;
import app.flow.state.LoadInvoiceDetailsInteractor;
import app.flow.state.PaymentStateHandler;

import app.zalrodex.ZalroDexViewModel;

import app.invoice.InvoiceRepository;

import logging.LoggerFactory;

import deeplink.config.PaymentConfig;

import actions.ActionQueue;

import navigation.Router;

import modules.PaySheetModule;

import pay.sheet.di.ViewModelFactory;

import pay.sheet.sbp.AnalyticsTracker;

import payment.network.NetworkClient;

import api.ApiConfig;

import ui.polling.Poller;

import statuspolling.StatusPollingInteractor;
import resultpolling.ResultPollingInteractor;

import keyedremote.KeyedRemoteDataSource;
import defaultremote.DefaultKeyRemoteDataSource;
import remote.RemoteDataSource;

public final class JalleRixDependencyFactory implements nl.b_2 {
    /**
     * Final, so an instance always builds the same kind of object; the four-argument provider
     * constructor sets it to 0.
     */
    public final int providerIndex;
    public final dm.a_2 firstProvider;
    public final dm.a_2 secondProvider;
    public final dm.a_2 thirdProvider;

    public JalleRixDependencyFactory(
            dm.a_2 firstProvider, dm.a_2 secondProvider,
            PaySheetModule module,
            dm.a_2 paymentStateHandlerProvider) {
        // This constructor always builds JalleRixDependencies. Despite its parameter name, the
        // third provider must yield a LoggerFactory.
        this.providerIndex = 0;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = paymentStateHandlerProvider;
    }

    // Builds the dependency selected by providerIndex from the three providers.
    @Override
    public final Object get() {
        // Indexes 0 to 6 have their own branch. Any other value, including a negative one, falls
        // to default; for example, index 7 builds a RemoteDataSource.
        switch (this.providerIndex) {
            case 0:
                Context provider = (Context) this.firstProvider.get();
                FinishCodeReceiver finishCodeReceiverProvider = (FinishCodeReceiver) this.secondProvider.get();
                LoggerFactory loggerFactoryProvider = (LoggerFactory) this.thirdProvider.get();
                return new JalleRixDependencies(
                        provider, finishCodeReceiverProvider, ActionQueue.DEFAULT, loggerFactoryProvider);
            case 1:
                return new LoadInvoiceDetailsInteractor((InvoiceRepository) this.firstProvider.get(), (PaymentStateHandler) this.secondProvider.get(), (LoggerFactory) this.thirdProvider.get());
            case 2:
                return new ZalroDexViewModel((Router) this.firstProvider.get(), (AnalyticsTracker) this.secondProvider.get(), (PaymentConfig) this.thirdProvider.get());
            case 3:
                ViewModelFactory viewModelFactoryProvider = (ViewModelFactory) this.firstProvider.get();
                Poller poller = (Poller) this.secondProvider.get();
                LoggerFactory loggerFactoryProvider22 = (LoggerFactory) this.thirdProvider.get();
                return new StatusPollingInteractor(viewModelFactoryProvider, poller, loggerFactoryProvider22);
            case 4:
                return new ResultPollingInteractor(
                        (ViewModelFactory) this.firstProvider.get(),
                        (Poller) this.secondProvider.get(),
                        (LoggerFactory) this.thirdProvider.get());
            case 5:
                // A new MediaKeyHolder is made on every call, and no provider supplies it.
                return new KeyedRemoteDataSource(
                        new MediaKeyHolder(4),
                        (NetworkClient) this.firstProvider.get(),
                        (ApiConfig) this.secondProvider.get(),
                        (LoggerFactory) this.thirdProvider.get());
            case 6:
                // As in case 5, the key holder is created here per call, and the three providers
                // fill the remaining arguments.
                return new DefaultKeyRemoteDataSource(new DefaultKeyHolder(),
                        (NetworkClient) this.firstProvider.get(),
                        (ApiConfig) this.secondProvider.get(),
                        (LoggerFactory) this.thirdProvider.get());
                default:
                return new RemoteDataSource(
                        (NetworkClient) this.firstProvider.get(),
                        (ApiConfig) this.secondProvider.get(),
                        (LoggerFactory) this.thirdProvider.get());
        }
    }

    public JalleRixDependencyFactory(
            dm.a_2 aVar,
            dm.a_2 aVar2,
            dm.a_2 aVar3,
            int i) {
        // The index is not range-checked; an out-of-range value is accepted and makes get() build
        // the default RemoteDataSource.
        this.providerIndex = i;
        this.firstProvider = aVar;
        this.secondProvider = aVar2;
        this.thirdProvider = aVar3;
    }
}
