/*
 * Pairs the request that produced a reply with the raw JSON text of that reply. This pair is the
 * input that NetworkClient.parse turns into a result.
 */
package payment.network;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkClientResponse {

  public final NetworkClientRequest request;
  public final String jsonString;

  public NetworkClientResponse(NetworkClientRequest request,
      String jsonString) {
    this.request = request;
    this.jsonString = jsonString;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof NetworkClientResponse)) {
      return false;
    }
    NetworkClientResponse networkClientResponse = (NetworkClientResponse) other;
    return Intrinsics.areEqual(this.request, networkClientResponse.request)
        && Intrinsics.areEqual(this.jsonString, networkClientResponse.jsonString);
  }

  @Override
  public final int hashCode() {
    // Equals 31 times request.hashCode() plus jsonString.hashCode(), because a request hashes as
    // its config. Neither field is null-checked, so a null one throws NullPointerException here
    // even though equals tolerates nulls.
    return this.jsonString.hashCode() + (this.request.config.hashCode() * 31);
  }

  @Override
  public final String toString() {
    return "NetworkClientResponse(request="
        + this.request
        + ", jsonString="
        + this.jsonString
        + ')';
  }
}
