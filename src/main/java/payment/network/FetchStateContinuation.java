/*
 * Carries the suspended progress of NetworkClient2.fetchState. It records the resume value, flags
 * label and calls fetchState again with this object as its continuation. Its parent may be any
 * Continuation, not only a ContinuationImpl.
 */
package payment.network;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchStateContinuation extends ContinuationImpl {

  public final NetworkClient2 outer;
  public NetworkClient2 owner;
  public Object result;
  public int label;

  public FetchStateContinuation(NetworkClient2 networkClient, Continuation continuation) {
    super(continuation);
    this.outer = networkClient;
  }

  @Override
  public final Object invokeSuspend(Object resumeWith) {
    this.result = resumeWith;
    // The sign bit marks a resumption, while the lower bits of label keep the step.
    this.label |= Integer.MIN_VALUE;
    return outer.fetchState(null, this);
  }
}
