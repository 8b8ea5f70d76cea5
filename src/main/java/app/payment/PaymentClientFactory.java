/*
 * Builds one of five payment objects on demand, chosen by a variant that each constructor fixes: 0
 * an InvoicePaymentClient, 1 a PaymentRouter, 2 an InvoiceRepository, 3 an SbpViewModel and 4 a
 * PaymentErrorViewModel. The constructors take their providers in different orders and types and
 * store them in five shared slots. get() casts the slots to the concrete types that constructor
 * supplied, so a slot's meaning depends on the variant. Every get() call constructs a new object.
 */
package app.payment;

import pay.sheet.sbp.AnalyticsTracker;
import pay.sheet.sbp.PaymentMethodProvider;

import app.invoice.InvoiceRepository;

import components.ComponentProvider;

import deeplink.config.PaymentConfig;

import coroutines.CoroutineDispatchers;

import datasource.PaymentDataSource;

import paymentstate.DependencyFactory;

import encoding.PaymentRequestBodyEncoder;

import errors.ErrorState;

import info.InfoProvider;

import java.text.SimpleDateFormat;
import java.util.Locale;

import links.DeeplinkProvider;

import logging.LoggerFactory;

import navigation.PaymentRouter;
import navigation.Router;

import network.RequestClient;

import app.payment.error.PaymentErrorViewModel;

import app.flow.state.FinishCodeReceiver;
import app.flow.state.PaymentStateHandler;

import pay.sheet.di.AppModuleProviders;
import pay.sheet.di.BankProviders;
import pay.sheet.di.DependencyProviders;
import providers.DispatchersProvider;
import providers.PaymentClientProvider;

import sbp.SbpViewModel;

import sources.ProviderSource;

import startup.InitialState;

import app.providers.SwitchProvider;

import wrapping.ProviderWrapper;

public final class PaymentClientFactory implements nl.b_2 {
	/**
	 * Set only by the constructors, to 0 through 4, so the default branch in get() is reached only
	 * with 4.
	 */
	public final int variant;
	public final dm.a_2 firstProvider;
	public final dm.a_2 secondProvider;
	public final dm.a_2 thirdProvider;
	public final dm.a_2 fourthProvider;
	public final dm.a_2 fifthProvider;

	/**
	 * Variant 0: the third slot must be a ProviderSource, because get() casts it before calling
	 * get(). The other slots are read through the plain provider interface.
	 */
	public PaymentClientFactory(dm.a_2 firstProvider, dm.a_2 secondProvider, ProviderSource thirdProvider, dm.a_2 fourthProvider, dm.a_2 fifthProvider) {
		this.variant = 0;
		this.firstProvider = firstProvider;
		this.secondProvider = secondProvider;
		this.thirdProvider = thirdProvider;
		this.fourthProvider = fourthProvider;
		this.fifthProvider = fifthProvider;
	}

	@Override
	public final Object get() {
		switch (variant) {
			case 0: {
				// A new validator for each call, passed as the client's invoiceUrlPathProvider.
				FourDigitCodeValidator validator = new FourDigitCodeValidator();
				new SimpleDateFormat("yyyy-MM-dd", Locale.US);

				RequestClient networkClient = (RequestClient)firstProvider.get();
				InfoProvider infoProvider = (InfoProvider)secondProvider.get();
				PaymentRequestBodyEncoder encoder = (PaymentRequestBodyEncoder)((ProviderSource)this.thirdProvider).get();
				fj.a_2 json = (fj.a_2)fourthProvider.get();
				LoggerFactory loggerFactory = (LoggerFactory)fifthProvider.get();

				return new InvoicePaymentClient(validator, networkClient, infoProvider, encoder, json, loggerFactory);
			}
			case 1: {
				PaymentDataSource dataSource = (PaymentDataSource)firstProvider.get();
				// The unused dependency is expected to be null; anything else fails the cast.
				if (secondProvider.get() != null) {
					throw new ClassCastException();
				}
				PaymentStateHandler stateHandler = (PaymentStateHandler)fourthProvider.get();
				// The third slot is used as the ComponentProvider itself, not as a source whose
				// get() yields one.
				ComponentProvider componentProvider = (ComponentProvider)this.thirdProvider;
				LoggerFactory loggerFactory = (LoggerFactory)fifthProvider.get();

				return new PaymentRouter(dataSource, stateHandler, componentProvider, loggerFactory);
			}
			case 2: {
				ErrorState errorState = (ErrorState)firstProvider.get();
				// Dispatchers come from the fourth slot cast to DispatchersProvider, and the
				// initial state is read straight from the SwitchProvider's wrapper rather than
				// through a get() call. Both casts hold only for the variant-2 constructor.
				CoroutineDispatchers dispatchers = (CoroutineDispatchers)((DispatchersProvider)fourthProvider).get();
				InitialState initialState = ((ProviderWrapper)((SwitchProvider)fifthProvider).wrapper).initialState;
				InvoicePaymentClient client = (InvoicePaymentClient)((PaymentClientProvider)this.thirdProvider).get();
				LoggerFactory loggerFactory = (LoggerFactory)secondProvider.get();

				return new InvoiceRepository(errorState, dispatchers, initialState, client, loggerFactory);
			}
			case 3: {
				FinishCodeReceiver receiver = (FinishCodeReceiver)firstProvider.get();
				// The deeplink provider comes from calling get() on the third slot cast to
				// AppModuleProviders.
				DeeplinkProvider deeplinkProvider = (DeeplinkProvider)((AppModuleProviders)this.thirdProvider).get();
				Router router = (Router)secondProvider.get();
				AnalyticsTracker analytics = (AnalyticsTracker)fourthProvider.get();
				PaymentConfig config = (PaymentConfig)fifthProvider.get();

				return new SbpViewModel(receiver, deeplinkProvider, router, analytics, config);
			}
			default: {
				AnalyticsTracker analytics = (AnalyticsTracker)firstProvider.get();
				FinishCodeReceiver receiver = (FinishCodeReceiver)secondProvider.get();
				Router router = (Router)fourthProvider.get();
				PaymentMethodProvider methodProvider = (PaymentMethodProvider)fifthProvider.get();
				// Unlike the other variants, here the third slot yields PaymentConfig through the
				// plain provider interface.
				PaymentConfig config = (PaymentConfig)this.thirdProvider.get();

				return new PaymentErrorViewModel(analytics, receiver, router, methodProvider, config);
			}
		}
	}

	/**
	 * Variant 1: the second and fourth slots both come from DependencyProviders, and get() expects
	 * the second to yield null.
	 */
	public PaymentClientFactory(dm.a_2 firstProvider, DependencyProviders secondProvider, DependencyProviders fourthProvider, ComponentProvider thirdProvider, BankProviders fifthProvider) {
		this.variant = 1;
		this.firstProvider = firstProvider;
		this.secondProvider = secondProvider;
		this.fourthProvider = fourthProvider;
		this.thirdProvider = thirdProvider;
		this.fifthProvider = fifthProvider;
	}

	/**
	 * Variant 2: the parameters fill the slots in the order first, fourth, fifth, third, second.
	 * The slot each one lands in decides which dependency it supplies.
	 */
	public PaymentClientFactory(dm.a_2 firstProvider, DispatchersProvider fourthProvider, SwitchProvider fifthProvider, PaymentClientProvider thirdProvider, BankProviders secondProvider) {
		this.variant = 2;
		this.firstProvider = firstProvider;
		this.fourthProvider = fourthProvider;
		this.fifthProvider = fifthProvider;
		this.thirdProvider = thirdProvider;
		this.secondProvider = secondProvider;
	}

	/**
	 * Variant 3: the second slot, typed DependencyFactory, must yield a Router.
	 */
	public PaymentClientFactory(DependencyProviders firstProvider, AppModuleProviders thirdProvider, DependencyFactory secondProvider, DependencyProviders fourthProvider, DependencyProviders fifthProvider) {
		this.variant = 3;
		this.firstProvider = firstProvider;
		this.thirdProvider = thirdProvider;
		this.secondProvider = secondProvider;
		this.fourthProvider = fourthProvider;
		this.fifthProvider = fifthProvider;
	}

	/**
	 * Variant 4: the third argument fills the fourth slot and must yield a Router, while the last
	 * argument fills the third slot and yields the PaymentConfig.
	 */
	public PaymentClientFactory(DependencyProviders firstProvider, DependencyProviders secondProvider, DependencyFactory fourthProvider, ProviderSource fifthProvider, DependencyProviders thirdProvider) {
		this.variant = 4;
		this.firstProvider = firstProvider;
		this.secondProvider = secondProvider;
		this.fourthProvider = fourthProvider;
		this.fifthProvider = fifthProvider;
		this.thirdProvider = thirdProvider;
	}
}
