/*
 * Carries the suspended progress of SessionResolver.fetch. invokeSuspend records the resume value,
 * flags label and calls fetch again with attempt 0 and this object as its continuation.
 */
package payment.network;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationSuspend extends ContinuationImpl {

  public final SessionResolver outer;
  public SessionResolver owner;
  public Object result;
  public int label;

  public ContinuationSuspend(SessionResolver outer, ContinuationImpl continuation) {
    super(continuation);
    this.outer = outer;
  }

  @Override
  public final Object invokeSuspend(Object resumeWith) {
    this.result = resumeWith;
    // The sign bit marks a resumption; the lower bits of label keep the step.
    this.label |= Integer.MIN_VALUE;
    return outer.fetch(0, this);
  }
}
