/*
 * Carries the suspended progress of NetworkClient2.performAction between resumptions.
 * invokeSuspend records the resume value, flags label and re-enters performAction with this object
 * as its continuation. A PaymentError from that call passes straight out to whoever resumes it.
 */
package payment.network;

import errors.PaymentError;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ActionContinuation extends ContinuationImpl {

  public Object stateA;
  public Object stateB;
  public Object stateC;
  public final NetworkClient2 outer;
  public Object result;
  public int label;

  public ActionContinuation(NetworkClient2 outer, ContinuationImpl continuation) {
    super(continuation);
    this.outer = outer;
  }

  @Override
  public final Object invokeSuspend(Object resumeWith) throws PaymentError {
    this.result = resumeWith;
    // ORing in Integer.MIN_VALUE sets only the sign bit, so the lower bits of label still hold the
    // step while the re-entered method can tell a resumption from a first call.
    this.label |= Integer.MIN_VALUE;
    return NetworkClient2.performAction(outer, null, null, 0, this);
  }
}
