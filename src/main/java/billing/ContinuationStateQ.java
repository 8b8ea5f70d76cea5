/*
 * Coroutine continuation for SuspendRequest.execute, with a step field of the same SuspendRequest
 * type. invokeSuspend records the resumed value, sets label's sign bit and calls execute again
 * with itself.
 */
package billing;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationStateQ extends ContinuationImpl {

    public SuspendRequest step;

    public Object result;

    public int label;

    public final SuspendRequest owner;

    public ContinuationStateQ(SuspendRequest instance, ContinuationImpl completion) {
        super(completion);
        this.owner = instance;
    }

    @Override
    public final Object invokeSuspend(final Object arg) {
        this.result = arg;
        this.label = this.label | Integer.MIN_VALUE;
        return this.owner.execute(this);
    }
}
