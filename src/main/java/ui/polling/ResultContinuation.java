package ui.polling;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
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
        Object delay = flow.delayFor(null, this);
        // A suspended marker is passed up unchanged. Any other result is wrapped in em.j_2 before
        // it is returned.
        if (delay == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return delay;
        }
        return new em.j_2(delay);
    }
}
