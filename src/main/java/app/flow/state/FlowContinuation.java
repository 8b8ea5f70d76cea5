/*
 * Coroutine continuation that resumes LoadInvoiceDetailsInteractor.load, holding the resumed
 * result, the label and saved state across suspensions.
 */
package app.flow.state;

import em.j_2;
import app.coroutine.a_2;
import km.c_2;

public final class FlowContinuation extends c_2 {
  public java.lang.Object result;
  public int label;
  public java.lang.Object savedState;
  public app.flow.state.LoadInvoiceDetailsInteractor step;
  public final app.flow.state.LoadInvoiceDetailsInteractor flow;

  public FlowContinuation(app.flow.state.LoadInvoiceDetailsInteractor flow, c_2 completion) {
    super(completion);
    this.flow = flow;
  }

  @java.lang.Override
  public final java.lang.Object invokeSuspend(java.lang.Object result) {
    this.result = result;
    // Sets label's sign bit and re-enters load with this continuation; a suspension marker passes
    // through, other outcomes are wrapped in j_2.
    this.label |= Integer.MIN_VALUE;
    java.lang.Object outcome = this.flow.load(null, this, false);
    return outcome == a_2.COROUTINE_SUSPENDED ? outcome : new j_2(outcome);
  }
}
