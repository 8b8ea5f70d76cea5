/*
 * First flow step, holding only the ProductFlowArgs it began with; equality and hash depend solely
 * on them.
 */
package app.flow.state;

import kotlin.jvm.internal.Intrinsics;

public final class Started extends FlowStep {
  public final ProductFlowArgs flowArgs;

  public Started(ProductFlowArgs flowArgs) {
    this.flowArgs = flowArgs;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else {
      if (other instanceof Started) {
        Started that = (Started) other;
        if (Intrinsics.areEqual(this.flowArgs, that.flowArgs)) {
          return true;
        }
      }

      return false;
    }
  }

  @Override
  public int hashCode() {
    // Reuses the flowArgs hash directly, so a Started hashes like its ProductFlowArgs; flowArgs
    // must be non-null here.
    return this.flowArgs.hashCode();
  }

  @Override
  public ProductFlowArgs getFlowArgs() {
    return this.flowArgs;
  }

  @Override
  public String toString() {
    return "Started(flowArgs=" + this.flowArgs + ')';
  }
}
