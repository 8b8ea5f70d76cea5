package ui.polling;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {
    public PaymentFlowController controller;

    public Object result;

    public int stateIndex;

    public final PaymentPollingController flow;

    public ResultContinuation(PaymentPollingController flow, ContinuationImpl completion) {
        super(completion);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resume, the same as in FlowContinuation.
        stateIndex |= 0x80000000;
        // delayFor's own result, or the suspended marker, is passed up unchanged: a Result cannot be
        // built from Java.
        return flow.delayFor(null, this);
    }
}
