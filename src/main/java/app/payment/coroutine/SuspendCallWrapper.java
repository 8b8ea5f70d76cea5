/*
 * Adapts a resumed call back into SubscriptionsInteractor.execute: the wrapper is passed as the
 * continuation, keeps the resume value and label for the re-entry, and turns a finished value into
 * a Result.
 */
package app.payment.coroutine;

import app.core2.SubscriptionsInteractor;

import continuations.ContinuationImpl;

import app.coroutine.CoroutineSingletons;

import results.Result;

public final class SuspendCallWrapper extends ContinuationImpl {

    public int label;

    public Object result;

    public final SubscriptionsInteractor interactor;

    public SuspendCallWrapper(SubscriptionsInteractor interactor, ContinuationImpl continuation) {
        super(continuation);
        this.interactor = interactor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        Object value = this.interactor.execute(null, this);
        // The suspension marker is returned unchanged so the caller stays suspended; any other
        // value is wrapped.
        return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : new Result(value);
    }
}
