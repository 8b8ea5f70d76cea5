/*
 * Continuation used to suspend and resume a PaymentPollingController's pollLoop. On resume it
 * stores the result and calls pollLoop again with itself, which returns either a value or the
 * suspended marker.
 */
package ui.polling;

import com.sdkit.welritec.paylibnative.ui.core.longpolling.LongPollingData;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowContinuation extends ContinuationImpl {
    public Object result;

    public Object savedArg;

    public Object savedState;

    public final PaymentPollingController flow;

    public LongPollingData cachedPage;

    public int labelBits;

    public int stateIndex;

    public FlowContinuation(PaymentPollingController flow, ContinuationImpl completion) {
        super(completion);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the continuation as resumed before re-entering the loop.
        labelBits |= 0x80000000;
        return flow.pollLoop(0, this);
    }
}
