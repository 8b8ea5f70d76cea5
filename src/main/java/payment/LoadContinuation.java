/*
 * Continuation that stores a resumed coroutine's result and re-enters EmptyResult.load with
 * itself, so that load can resume from the state recorded in label.
 */
package payment;

import km.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final EmptyResult owner;

    public LoadContinuation(EmptyResult owner, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(this);
    }
}
