/*
 * Carries the suspended progress of NetworkClient2.sync. invokeSuspend records the resume value,
 * flags label and calls sync again with this object as its continuation.
 */
package payment.network;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncContinuation extends ContinuationImpl {

  public final NetworkClient2 outer;
  public NetworkClient2 owner;
  public Object result;
  public int label;

  public SyncContinuation(NetworkClient2 outer, ContinuationImpl continuation) {
    super(continuation);
    this.outer = outer;
  }

  @Override
  public final Object invokeSuspend(Object resumeWith) {
    this.result = resumeWith;
    // The sign bit marks a resumption, while the lower bits of label keep the step.
    this.label |= Integer.MIN_VALUE;
    return outer.sync(null, this);
  }
}
