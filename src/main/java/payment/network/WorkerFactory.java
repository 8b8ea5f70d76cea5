/*
 * Assembles one of three larger components on demand: a NetworkClient2 for type 0, a
 * JalleRixController for type 1, or a PayDeeplinkLauncher otherwise. Each constructor fixes type
 * and spreads its seven providers over the same seven fields. get() then reads each provider once
 * and passes the results in the target constructor's order. The field names are slots, not
 * meanings: appConfig holds JalleRixDependencies for type 1 and a PaymentStateHandler for type 2.
 * Every get() builds a new component and asks each provider again.
 */
package payment.network;

import accessibility.AccessibilityInteractor;

import app.core2.u_2;

import clientconfig.ClientConfig;

import daos.DaoProvider;

import app.deeplink.DeeplinkResolver;

import app.flow.state.ConfigHolder;
import app.flow.state.FinishCodeReceiver;
import app.flow.state.PaymentStateHandler;

import app.payment.deeplink.PayDeeplinkLauncher;

import logging.LoggerFactory;

import pay.sheet.di.AppModuleProviders;
import pay.sheet.di.BankProviders;
import pay.sheet.di.DependencyProviders;

import deeplink.config.PaymentConfig;

import jallerix.JalleRixController;
import app.jallerix.di.JalleRixDependencies;

import payways.PayDeeplinkFactory;
import payways.PayWayHelper;

import sinks.LogSink;

import tokens.TokenStore;

import app.validation.StringMatcher;

public final class WorkerFactory implements nl.b_2 {

  public final int type;
  public final dm.a_2 appConfig;
  public final dm.a_2 dependencyC;
  public final dm.a_2 dependencyD;
  public final dm.a_2 dependencyE;
  public final dm.a_2 dependencyF;
  public final dm.a_2 dependencyG;
  public final dm.a_2 dependencyH;

  /**
   * The sixth and seventh arguments are stored crosswise, in dependencyH and dependencyG. get()
   * reads them back crosswise, so they still reach NetworkClient2 as its sixth and seventh
   * arguments.
   */
  public WorkerFactory(dm.a_2 provider, dm.a_2 provider2, dm.a_2 source,
      dm.a_2 source2, dm.a_2 source3, nl.c_2 source4,
      dm.a_2 source7) {
    this.type = 0;
    this.appConfig = provider;
    this.dependencyC = provider2;
    this.dependencyD = source;
    this.dependencyE = source2;
    this.dependencyF = source3;
    this.dependencyH = source4;
    this.dependencyG = source7;
  }

  /**
   * daoProvider, source3 and moduleProvider go to dependencyG, dependencyF and dependencyH, which
   * matches the reads in case 1.
   */
  public WorkerFactory(dm.a_2 provider, dm.a_2 provider2, dm.a_2 source,
      dm.a_2 source2, DaoProvider daoProvider, dm.a_2 source3,
      AppModuleProviders moduleProvider) {
    this.type = 1;
    this.appConfig = provider;
    this.dependencyC = provider2;
    this.dependencyD = source;
    this.dependencyE = source2;
    this.dependencyG = daoProvider;
    this.dependencyF = source3;
    this.dependencyH = moduleProvider;
  }

  /**
   * Only the first two parameter names match their slots. The rest land in dependencyF, G, H, C
   * and D in that order, which is the order case 2 reads them to fill PayDeeplinkLauncher's third
   * to seventh arguments.
   */
  public WorkerFactory(DependencyProviders appConfig, DependencyProviders dependencyE, AppModuleProviders source1, AppModuleProviders source2, AppModuleProviders source3, DependencyProviders source4, BankProviders source5) {
    this.type = 2;
    this.appConfig = appConfig;
    this.dependencyE = dependencyE;
    this.dependencyF = source1;
    this.dependencyG = source2;
    this.dependencyH = source3;
    this.dependencyC = source4;
    this.dependencyD = source5;
  }

  @Override
  public final Object get() {
    switch (this.type) {
      case 0: {
        final ClientConfig clientConfig = (ClientConfig) this.appConfig.get();
        final SessionResolver sessionResolver = (SessionResolver) this.dependencyC.get();
        final TokenStore tokenStore = (TokenStore) this.dependencyD.get();
        final NetworkChecker networkChecker = (NetworkChecker) this.dependencyE.get();
        final LogSink logSink = (LogSink) this.dependencyF.get();
        // Reads the holder's b field directly instead of calling get(), so the value used is
        // whatever that field holds when get() runs.
        final SettingsHolder settingsHolder = (SettingsHolder) ((nl.c_2) this.dependencyH).b;
        final LoggerFactory loggerFactory = (LoggerFactory) this.dependencyG.get();
        return new NetworkClient2(clientConfig, sessionResolver, tokenStore, networkChecker,
            logSink, settingsHolder, loggerFactory);
      }

      case 1: {
        final JalleRixDependencies jalleRixDependencies = (JalleRixDependencies) this.appConfig.get();
        final ConfigHolder configHolder = (ConfigHolder) this.dependencyC.get();
        final FinishCodeReceiver finishCodeReceiver = (FinishCodeReceiver) this.dependencyD.get();
        final PaymentStateHandler paymentStateHandler = (PaymentStateHandler) this.dependencyE.get();
        // The DaoProvider cast depends on the second constructor having stored one here; any other
        // provider type throws ClassCastException.
        final u_2 workSpecDao = (u_2) ((DaoProvider) this.dependencyG).get();
        final LoggerFactory loggerFactory2 = (LoggerFactory) this.dependencyF.get();
        final PayWayHelper moduleProviders = (PayWayHelper) ((AppModuleProviders) this.dependencyH).get();
        return new JalleRixController(jalleRixDependencies, configHolder, finishCodeReceiver, paymentStateHandler, workSpecDao, loggerFactory2, moduleProviders);
      }

      // Each constructor sets a fixed type, so this branch runs only for instances made by the
      // third constructor.
      default: {
        final PaymentStateHandler paymentStateHandler2 = (PaymentStateHandler) this.appConfig.get();
        final StringMatcher uriProvider = (StringMatcher) ((DependencyProviders) this.dependencyE).get();
        final PayDeeplinkFactory payDeeplinkFactory = (PayDeeplinkFactory) ((AppModuleProviders) this.dependencyF).get();
        final AccessibilityInteractor moduleProviders2 = (AccessibilityInteractor) ((AppModuleProviders) this.dependencyG).get();
        final DeeplinkResolver deeplinkResolverProvider = (DeeplinkResolver) ((AppModuleProviders) this.dependencyH).get();
        final PaymentConfig paymentConfig = (PaymentConfig) this.dependencyC.get();
        final LoggerFactory loggerFactory3 = (LoggerFactory) this.dependencyD.get();
        return new PayDeeplinkLauncher(paymentStateHandler2, uriProvider, payDeeplinkFactory, moduleProviders2, deeplinkResolverProvider, paymentConfig, loggerFactory3);
      }
    }
  }
}
