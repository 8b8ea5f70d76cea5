/*
 * Builds a log description of a request on demand. invoke returns "b3, " plus the request's header
 * value, and adds ", DISABLED!" for any caseIndex other than 0.
 */
package payment.network;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import requests.RequestConfig;

public final class DescribeLambda extends Lambda implements Function0 {

  public final int caseIndex;
  public final RequestConfig request;

  public DescribeLambda(RequestConfig request, int caseIndex) {
    super(0);
    this.caseIndex = caseIndex;
    this.request = request;
  }

  @Override
  public final Object invoke() {
    switch (this.caseIndex) {
      case 0:
        // For example, a header value x gives "b3, x" here and "b3, x, DISABLED!" in the other
        // branch.
        return "b3, " + this.request.headerValue();

      default:
        return "b3, " + this.request.headerValue() + ", DISABLED!";
    }
  }
}
