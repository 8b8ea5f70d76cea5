/*
 * Immutable flow step for the end of a purchase, holding the invoice and purchase ids, the
 * PaymentState that ended it and the product arguments. Equality, hashing and toString all cover
 * the same four fields, so two Finishing values built from equal inputs compare and hash alike.
 */
package app.flow.state;

import payment.PaymentState;
import kotlin.jvm.internal.Intrinsics;
import util.HashUtils;

public final class Finishing extends FlowStep {
  public final String invoiceId;
  public final String purchaseId;
  public final PaymentState finishReason;
  public final ProductFlowArgs flowArgs;

  public Finishing(String invoiceId, String purchaseId, PaymentState finishReason,
      ProductFlowArgs flowArgs) {
    // Only the two ids are checked here; finishReason and flowArgs are stored as given.
    Intrinsics.checkNotNullParameter(invoiceId, "invoiceId");
    Intrinsics.checkNotNullParameter(purchaseId, "purchaseId");
    this.invoiceId = invoiceId;
    this.purchaseId = purchaseId;
    this.finishReason = finishReason;
    this.flowArgs = flowArgs;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof Finishing)) {
      return false;
    } else {
      Finishing that = (Finishing) other;
      if (!Intrinsics.areEqual(this.invoiceId, that.invoiceId)) {
        return false;
      } else if (!Intrinsics.areEqual(this.purchaseId, that.purchaseId)) {
        return false;
      } else if (!Intrinsics.areEqual(this.finishReason, that.finishReason)) {
        return false;
      } else {
        return Intrinsics.areEqual(this.flowArgs, that.flowArgs);
      }
    }
  }

  @Override
  public int hashCode() {
    // Fields are folded in the same order equals compares them; purchaseId goes through
    // HashUtils.combineHash, the others use the 31 multiplier.
    int result = this.invoiceId.hashCode() * 31;
    result = HashUtils.combineHash(this.purchaseId, result);
    result = (this.finishReason.hashCode() + result) * 31;
    return this.flowArgs.hashCode() + result;
  }

  @Override
  public ProductFlowArgs getFlowArgs() {
    return this.flowArgs;
  }

  @Override
  public String toString() {
    return "Finishing(invoiceId=" + this.invoiceId + ", purchaseId=" + this.purchaseId
        + ", finishReason=" + this.finishReason + ", flowArgs=" + this.flowArgs + ')';
  }
}
