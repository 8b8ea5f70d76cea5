/*
 * Continuation that stores the resumed result, sets the sign bit of label and re-enters
 * SuspendCalls.execute with two nulls and itself; the public handler field is not set here.
 */
package waiters;

import calls.SuspendCalls;
import continuations.ContinuationImpl;
import coroutine.Continuation;
import runtime.Action;

public final class SuspendContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public Action handler;

    public SuspendContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SuspendCalls.execute(null, null, this);
    }
}
