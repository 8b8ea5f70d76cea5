/*
 * Exposes single fields of a PaySheetModule as providers: each id picks one field, casts it to its
 * type, runs ProvisionChecks.checkNotNull and returns it. Ids 3 and 5 return null instead, and any
 * id other than 0 to 9 gets the paymentStateHandler field through the default branch.
 * JalleRixComponent makes one instance per field it needs; for example, networkDependencies uses
 * id 10 and therefore yields the PaymentStateHandler.
 */
package pay.sheet.di;

import androidx.appcompat.widget.g3;

import deeplink.config.PaymentConfig;

import core.PaySheetModule;

import app.flow.state.FinishCodeReceiver;

import app.flow.state.LongPollingStateManager;

import app.flow.state.PaymentStateHandler;

import inject.InstanceProvider;

import app.validation.StringMatcher;

import pay.sheet.sbp.AnalyticsTracker;

import paymentstate.StateHolder;

import provision.ProvisionChecks;

import reporting.ErrorReporter;

public final class DependencyProviders implements InstanceProvider {
  public final PaySheetModule appModule;
  public final int id;

  public DependencyProviders(PaySheetModule appModule, int id) {
    this.id = id;
    this.appModule = appModule;
  }

  @Override
  public final Object get() {
    // Each cast runs before the check, so a field of the wrong type throws ClassCastException
    // here, while a null field passes the cast and reaches the check.
    switch (id) {
      case 0 :
        PaySheetModule jalleRixModule = appModule;
        ErrorReporter errorReporter = (ErrorReporter) jalleRixModule.errorReporter;
        ProvisionChecks.checkNotNull(errorReporter);
        return errorReporter;

      case 1 :
        PaySheetModule jalleRixModule2 = appModule;
        PaymentConfig config = (PaymentConfig) jalleRixModule2.config;
        ProvisionChecks.checkNotNull(config);
        return config;

      case 2 :
        PaySheetModule jalleRixModule3 = appModule;
        StringMatcher stringMatcher = (StringMatcher) jalleRixModule3.stringMatcher;
        ProvisionChecks.checkNotNull(stringMatcher);
        return stringMatcher;

      // JalleRixComponent builds vendorRepository with this id, so that provider always yields
      // null.
      case 3 :
        // Nothing is bound for this id.
        return null;

      case 4 :
        PaySheetModule jalleRixModule4 = appModule;
        FinishCodeReceiver finishCodeReceiver = (FinishCodeReceiver) jalleRixModule4.finishCodeReceiver;
        ProvisionChecks.checkNotNull(finishCodeReceiver);
        return finishCodeReceiver;

      // clientDependencies in JalleRixComponent uses this id and so yields null whenever the
      // second input of its PaymentFlowProvider is queried.
      case 5 :
        // Nothing is bound for this id.
        return null;

      case 6 :
        PaySheetModule jalleRixModule5 = appModule;
        g3 toolbar = (g3) jalleRixModule5.toolbar;
        ProvisionChecks.checkNotNull(toolbar);
        return toolbar;

      case 7 :
        PaySheetModule jalleRixModule6 = appModule;
        AnalyticsTracker analyticsTracker = (AnalyticsTracker) jalleRixModule6.analytics;
        ProvisionChecks.checkNotNull(analyticsTracker);
        return analyticsTracker;

      case 8 :
        PaySheetModule jalleRixModule7 = appModule;
        LongPollingStateManager longPollingStateManager = (LongPollingStateManager) jalleRixModule7.stateManager;
        ProvisionChecks.checkNotNull(longPollingStateManager);
        return longPollingStateManager;

      case 9 :
        PaySheetModule jalleRixModule8 = appModule;
        StateHolder stateHolder = (StateHolder) jalleRixModule8.stateHolder;
        ProvisionChecks.checkNotNull(stateHolder);
        return stateHolder;

      default :
        // Reached by id 10 and by any other id above 9 or below 0.
        PaySheetModule jalleRixModule9 = appModule;
        PaymentStateHandler paymentStateHandler = (PaymentStateHandler) jalleRixModule9.paymentStateHandler;
        ProvisionChecks.checkNotNull(paymentStateHandler);
        return paymentStateHandler;
    }
  }
}
