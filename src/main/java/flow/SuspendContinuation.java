/*
 * Holds the resume state of a suspending call into a SuspendingTask. On resumption it stores the
 * incoming result, flags resumeState and reruns the task body with itself as the continuation.
 */
package flow;

import continuation.ContinuationImpl;

import core.Result;

import app.coroutine.CoroutineSingletons;

public final class SuspendContinuation extends ContinuationImpl {
    public SuspendingTask callee;
    public Object result;
    public int resumeState;
    public final SuspendingTask body;

    public SuspendContinuation(SuspendingTask body, ContinuationImpl completion) {
        super(completion);
        this.body = body;
    }

    @Override // continuation.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is ORed in, so the lower bits of resumeState stay as they were.
        resumeState |= 0x80000000;
        Object value = body.run(null, this);
        // The suspended marker passes through unchanged, and any other value is wrapped in a
        // Result.
        return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : new Result(value);
    }

}
