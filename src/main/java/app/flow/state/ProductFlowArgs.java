/*
 * Value object for the product being bought: productId is required, while orderId and quantity may
 * be null. withOrderId builds a new instance with a different order id instead of changing the
 * source.
 */
package app.flow.state;

import app.flow.base.FlowArgs;
import kotlin.jvm.internal.Intrinsics;

public final class ProductFlowArgs extends FlowArgs {
  public final String productId;
  public final String orderId;
  public final Integer quantity;

  /**
   * Parameter order is productId, quantity, orderId, unlike the field order.
   */
  public ProductFlowArgs(String productId, Integer quantity, String orderId) {
    super();
    Intrinsics.checkNotNullParameter(productId, "productId");
    this.productId = productId;
    this.orderId = orderId;
    this.quantity = quantity;
  }

  /**
   * Reads productId and quantity from source first, so a null source fails on the first read.
   */
  public static ProductFlowArgs withOrderId(ProductFlowArgs source, String orderId) {
    String productId = source.productId;
    Integer quantity = source.quantity;

    source.getClass();
    source.getClass();

    Intrinsics.checkNotNullParameter(productId, "productId");

    return new ProductFlowArgs(productId, quantity, orderId);
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof ProductFlowArgs)) {
      return false;
    } else {
      ProductFlowArgs that = (ProductFlowArgs) other;
      if (!Intrinsics.areEqual(this.productId, that.productId)) {
        return false;
      } else if (!Intrinsics.areEqual(this.orderId, that.orderId)) {
        return false;
      } else {
        return Intrinsics.areEqual(this.quantity, that.quantity);
      }
    }
  }

  @Override
  public int hashCode() {
    // Null fields count as 0. For productId "a" (hash 97) with both other fields null: 97*31 =
    // 3007, 3007*31 = 93217, returned as 93217*31 = 2889727.
    int result = this.productId.hashCode();
    result = result * 31 + (this.orderId == null ? 0 : this.orderId.hashCode());
    result = result * 31 + (this.quantity == null ? 0 : this.quantity.hashCode());
    // the always-null developerPayload adds 0
    return result * 31;
  }

  @Override
  public String toString() {
    return "ProductFlowArgs(productId=" + this.productId + ", orderId=" + this.orderId
        + ", quantity=" + this.quantity + ", developerPayload=null" + ')';
  }
}
