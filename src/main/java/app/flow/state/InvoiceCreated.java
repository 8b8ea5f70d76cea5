/*
 * Immutable flow step recorded once an invoice exists, pairing its invoice and purchase ids with
 * the product arguments; all three must be non-null, and equals, hashCode and toString use exactly
 * these fields.
 */
package app.flow.state;

import kotlin.jvm.internal.Intrinsics;
import util.HashUtils;

public final class InvoiceCreated extends FlowStep {
  public final String invoiceId;
  public final String purchaseId;
  public final ProductFlowArgs flowArgs;

  public InvoiceCreated(String invoiceId, String purchaseId, ProductFlowArgs flowArgs) {
    // Each argument is checked before assignment, so a null fails construction instead of
    // surfacing later in hashCode, which dereferences invoiceId and flowArgs.
    Intrinsics.checkNotNullParameter(invoiceId, "invoiceId");
    Intrinsics.checkNotNullParameter(purchaseId, "purchaseId");
    Intrinsics.checkNotNullParameter(flowArgs, "flowArgs");
    this.invoiceId = invoiceId;
    this.purchaseId = purchaseId;
    this.flowArgs = flowArgs;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof InvoiceCreated)) {
      return false;
    } else {
      InvoiceCreated that = (InvoiceCreated) other;
      if (!Intrinsics.areEqual(this.invoiceId, that.invoiceId)) {
        return false;
      } else if (!Intrinsics.areEqual(this.purchaseId, that.purchaseId)) {
        return false;
      } else {
        return Intrinsics.areEqual(this.flowArgs, that.flowArgs);
      }
    }
  }

  @Override
  public int hashCode() {
    // Same order as equals: invoiceId times 31, then purchaseId via HashUtils.combineHash, then
    // the flowArgs hash added.
    int result = this.invoiceId.hashCode() * 31;
    result = HashUtils.combineHash(this.purchaseId, result);
    return this.flowArgs.hashCode() + result;
  }

  @Override
  public ProductFlowArgs getFlowArgs() {
    return this.flowArgs;
  }

  @Override
  public String toString() {
    return "InvoiceCreated(invoiceId=" + this.invoiceId + ", purchaseId=" + this.purchaseId
        + ", flowArgs=" + this.flowArgs + ')';
  }
}
