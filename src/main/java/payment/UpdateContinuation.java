/*
 * Continuation for EmptyResult.update: on resume it stores the value in result and calls update
 * again with itself, passing result and label back.
 */
package payment;

import km.ContinuationImpl;

public final class UpdateContinuation extends ContinuationImpl {
    public EmptyResult state;
    public Object result;
    public int label;
    public final EmptyResult owner;

    public UpdateContinuation(EmptyResult owner, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return this.owner.update(this);
    }
}
