/*
 * Builds one of eight kinds of objects from a single stored dependency. type selects the product
 * in get(), and the dependency is cast to the provider type that case needs. Every get() call
 * constructs a new object, and nothing is cached here. A dependency of the wrong kind for its type
 * shows up only at get(), as a ClassCastException.
 */
package payment.network;

import android.content.Context;

import pay.sheet.sbp.AnalyticsTracker;

import paymentstate.DependencyFactory;

import app.compat.PlatformBridge;

import config.Config;

import connectivity.NetworkDetector;

import app.deeplink.DeeplinkResolver;

import app.flow.state.LongPollingStateManager;

import http.ApiClient;
import http.ApiService;

import internetcheck.InternetDetectorImpl;

import logging.LoggerFactory;

import pay.sheet.di.BankProviders;
import pay.sheet.di.ContextProviders;
import pay.sheet.di.DependencyProviders;

import payways.PayWayFactory;

import platform.PlatformHolder;

import app.providers.SwitchProvider;

import app.torlanor.PaymentWaySelector;

import suppliers.Supplier;

import ui.UiDependency;

public final class ServiceFactory implements nl.b_2 {

  public final int type;
  public final dm.a_2 dependency;

  /**
   * Always type 1; only the second provider is kept as the dependency.
   */
  public ServiceFactory(SwitchProvider switchProvider, SwitchProvider source) {
    this.type = 1;
    this.dependency = source;
  }

  /**
   * General form: any type value is accepted, and values outside 0 to 6 take the default branch.
   */
  public ServiceFactory(dm.a_2 obj, int i) {
    this.type = i;
    this.dependency = obj;
  }

  /**
   * Always type 0; only the supplier is stored, so get() builds a NetworkChecker.
   */
  public ServiceFactory(Supplier supplier, Config factory) {
    this.type = 0;
    this.dependency = supplier;
  }

  @Override
  public final Object get() {
    switch (this.type) {
      case 0: {
        // Pairs the supplied detector with a new InternetDetectorImpl on every call.
        NetworkDetector networkDetector = (NetworkDetector) ((Supplier) this.dependency).get();
        InternetDetectorImpl internetDetectorImpl = new InternetDetectorImpl();
        return new NetworkChecker(networkDetector, internetDetectorImpl);
      }

      case 1: {
        // The source must be a PlatformHolder or the cast throws. The returned LoggerFactory takes
        // nothing from it.
        PlatformHolder platformHolder = (PlatformHolder) ((SwitchProvider) this.dependency).source;
        PlatformBridge platformBridge = platformHolder.bridge;
        return new LoggerFactory();
      }

      case 2: {
        LoggerFactory loggerFactory = (LoggerFactory) ((BankProviders) this.dependency).get();
        return new LongPollingStateManager(loggerFactory);
      }

      case 3: {
        LoggerFactory loggerFactory = (LoggerFactory) ((BankProviders) this.dependency).get();
        return new PayWayFactory(loggerFactory);
      }

      case 4: {
        AnalyticsTracker analyticsTracker =
            (AnalyticsTracker) ((DependencyProviders) this.dependency).get();
        return new PaymentWaySelector(analyticsTracker);
      }

      case 5: {
        Context context = (Context) ((ContextProviders) this.dependency).get();
        return new DeeplinkResolver(context);
      }

      case 6: {
        ApiClient apiClient = (ApiClient) ((DependencyFactory) this.dependency).get();
        return new ApiService(apiClient);
      }

      // Reached for type 7 and for any other unmatched value, including negatives.
      default: {
        Context context = (Context) ((ContextProviders) this.dependency).get();
        return new UiDependency(context);
      }
    }
  }
}
