/*
 * Wraps a RequestConfig as an immutable value. equals, hashCode and toString all delegate to the
 * config.
 */
package payment.network;

import kotlin.jvm.internal.Intrinsics;

import requests.RequestConfig;

public final class NetworkClientRequest {

  public final RequestConfig config;

  public NetworkClientRequest(RequestConfig request) {
    // Rejects null at construction, so equals and hashCode never see a null config.
    Intrinsics.checkNotNullParameter(request, "b3");
    this.config = request;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof NetworkClientRequest)) {
      return false;
    }
    NetworkClientRequest networkClientRequest = (NetworkClientRequest) other;
    return Intrinsics.areEqual(this.config, networkClientRequest.config);
  }

  @Override
  public final int hashCode() {
    return this.config.hashCode();
  }

  @Override
  public final String toString() {
    return "NetworkClientRequest(b3="
        + this.config
        + ")";
  }
}
