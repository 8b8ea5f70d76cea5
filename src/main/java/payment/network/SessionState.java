/*
 * Holds mutable per-session request data. updateRequest records the current RequestConfig, queues
 * a DescribeLambda for it on logBuffer and copies its header value into params under "b3". The
 * step and errorMessage fields are changed by StateReducer cases 0 and 1 and by UpdateLambda cases
 * 0 and 1, which take this object as their argument.
 */
package payment.network;

import features.PaymentFeatureFlags;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

import logging.LoggerFactory;

import actions.ActionQueue;

import requests.RequestConfig;

import utils.SubscriptionUtils;

public final class SessionState {

  public final PaymentFeatureFlags featureFlags;
  public final ActionQueue logBuffer;
  /**
   * Keeps insertion order. Repeated updateRequest calls overwrite the single "b3" entry instead of
   * adding new ones.
   */
  public final LinkedHashMap params;
  public RequestConfig request;
  public Long timestamp;
  public int step;
  public String token;
  public String errorMessage;

  public SessionState(PaymentFeatureFlags welriTecPaymentFeatureFlags,
      LoggerFactory loggerFactory) {
    Intrinsics.checkNotNullParameter(welriTecPaymentFeatureFlags, "welriTecPaymentFeatureFlags");
    Intrinsics.checkNotNullParameter(loggerFactory, "loggerFactory");
    this.featureFlags = welriTecPaymentFeatureFlags;
    this.logBuffer = new ActionQueue();
    this.params = new LinkedHashMap();
  }

  /**
   * A null request is stored first, and headerValue() then throws NullPointerException.
   */
  public final void updateRequest(RequestConfig request) {
    this.request = request;
    this.featureFlags.getClass();
    // The feature flag check is inlined as always enabled.
    if (Boolean.TRUE.equals(Boolean.TRUE)) {
      SubscriptionUtils.submit(this.logBuffer, new DescribeLambda(request, 0));
      this.params.put("b3", request.headerValue());
      return;
    }
    SubscriptionUtils.submit(this.logBuffer, new DescribeLambda(request, 1));
  }
}
