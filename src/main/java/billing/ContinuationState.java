/*
 * Coroutine continuation for SuspendOperation.execute. On resume, invokeSuspend stores the result,
 * sets the sign bit of label and calls execute again, passing itself.
 */
package billing;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationState extends ContinuationImpl {
    public Object result;
    public int label;
    public final SuspendOperation owner;

    public ContinuationState(SuspendOperation instance, ContinuationImpl completion) {
        super(completion);
        this.owner = instance;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label = this.label | Integer.MIN_VALUE;
        return this.owner.execute(this);
    }
}
