/*
 * Builds one of two payment objects on demand from nine injected providers, and variant picks
 * which one. get() fetches each provider's value, casts it to the type the chosen constructor
 * needs, and returns a newly constructed object on every call. The same provider slot feeds a
 * different dependency in each variant, so providers must be passed in the order that matches the
 * variant.
 */
package app.factory;

import pay.sheet.sbp.AnalyticsTracker;
import app.invoice.InvoiceRepository;
import app.payment.routing.PaymentErrorRouter;
import app.torlanor.PaymentWaySelector;
import deeplink.config.PaymentConfig;
import core.state.ErrorStateHolder;
import coroutines.CoroutineDispatchers;
import deeplink.result.DeeplinkResultViewModel;
import paymentstate.DependencyFactory;
import errors.ErrorState;
import logging.LoggerFactory;
import loyalty.LoyaltyStateMapper;
import navigation.Router;
import paymentmethods.PaymentMethodSelector;
import app.flow.state.LoadInvoiceDetailsInteractor;
import app.flow.state.PaymentStateHandler;
import ui.polling.PaymentFlowController;

public final class ServiceFactory implements nl.b_2 {
   /**
    * 0 selects CardPaymentInteractor; any other value selects DeeplinkResultViewModel.
    */
   public final int variant;
   public final dm.a_2 firstProvider;
   public final dm.a_2 secondProvider;
   public final dm.a_2 thirdProvider;
   public final dm.a_2 fourthProvider;
   public final dm.a_2 fifthProvider;
   public final dm.a_2 sixthProvider;
   public final dm.a_2 seventhProvider;
   public final dm.a_2 eighthProvider;
   public final dm.a_2 ninthProvider;

   /**
    * The third provider arrives typed as DependencyFactory but is stored and read like the other
    * slots. In both variants it must yield a Router.
    */
   public ServiceFactory(
      dm.a_2 firstProvider,
      dm.a_2 secondProvider,
      DependencyFactory thirdProvider,
      dm.a_2 fourthProvider,
      dm.a_2 fifthProvider,
      dm.a_2 sixthProvider,
      dm.a_2 seventhProvider,
      dm.a_2 eighthProvider,
      dm.a_2 ninthProvider,
      int variant
   ) {
      this.variant = variant;
      this.firstProvider = firstProvider;
      this.secondProvider = secondProvider;
      this.thirdProvider = thirdProvider;
      this.fourthProvider = fourthProvider;
      this.fifthProvider = fifthProvider;
      this.sixthProvider = sixthProvider;
      this.seventhProvider = seventhProvider;
      this.eighthProvider = eighthProvider;
      this.ninthProvider = ninthProvider;
   }

   @Override
   public final Object get() {
      // Both branches read the providers in slot order, first to ninth, so a provider whose get()
      // has side effects is called in the same order either way.
      switch (this.variant) {
         case 0:
            // In this branch slot one is the InvoiceRepository and slot two the ErrorStateHolder.
            // A provider that returns another type throws ClassCastException here, before anything
            // is constructed.
            InvoiceRepository invoiceRepository = (InvoiceRepository)this.firstProvider.get();
            ErrorStateHolder errorStateHolder = (ErrorStateHolder)this.secondProvider.get();
            Router router = (Router)this.thirdProvider.get();
            AnalyticsTracker analyticsTracker = (AnalyticsTracker)this.fourthProvider.get();
            CoroutineDispatchers dispatchers = (CoroutineDispatchers)this.fifthProvider.get();
            PaymentMethodSelector methodSelector = (PaymentMethodSelector)this.sixthProvider.get();
            PaymentWaySelector waySelector = (PaymentWaySelector)this.seventhProvider.get();
            return new CardPaymentInteractor(
               invoiceRepository, errorStateHolder, router, analyticsTracker, dispatchers, methodSelector, waySelector,
               (LoyaltyStateMapper)this.eighthProvider.get(), (ErrorState)this.ninthProvider.get()
            );
         default:
            // Here slots one and two swap roles: slot one yields the AnalyticsTracker and slot two
            // the InvoiceRepository. Slots four to nine supply the result-screen dependencies.
            AnalyticsTracker tracker = (AnalyticsTracker)this.firstProvider.get();
            InvoiceRepository repository = (InvoiceRepository)this.secondProvider.get();
            Router resultRouter = (Router)this.thirdProvider.get();
            PaymentStateHandler stateHandler = (PaymentStateHandler)this.fourthProvider.get();
            PaymentFlowController flowController = (PaymentFlowController)this.fifthProvider.get();
            PaymentErrorRouter errorRouter = (PaymentErrorRouter)this.sixthProvider.get();
            PaymentConfig config = (PaymentConfig)this.seventhProvider.get();
            LoadInvoiceDetailsInteractor detailsInteractor = (LoadInvoiceDetailsInteractor)this.eighthProvider.get();
            LoggerFactory loggerFactory = (LoggerFactory)this.ninthProvider.get();
            return new DeeplinkResultViewModel(
               tracker, repository, resultRouter, stateHandler, flowController, errorRouter, config, detailsInteractor, loggerFactory
            );
      }
   }
}
