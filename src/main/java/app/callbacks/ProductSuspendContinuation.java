/*
 * Resumes a suspended fetchProducts call on ServiceBinding: it stores the incoming value and calls
 * the method again with null arguments and itself. A suspended marker is passed up unchanged, and
 * any other outcome is wrapped in Result.
 */
package app.callbacks;

import app.binding.ServiceBinding;
import app.continuation.ContinuationImpl;
import app.coroutine.CoroutineSingletons;
import app.runtime.Result;

public final class ProductSuspendContinuation extends ContinuationImpl {

	public final ServiceBinding owner;
	public int state;
	public Object result;

	public ProductSuspendContinuation(ServiceBinding thiz, ContinuationImpl continuation) {
		super(continuation);
		this.owner = thiz;
	}

	@Override
	public final Object invokeSuspend(Object value) {
		this.result = value;
		// marks the call as a resumption of this continuation
		this.state |= Integer.MIN_VALUE;
		Object outcome = owner.fetchProducts(null, null, this);
		if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
			return outcome;
		}
		return new Result(outcome);
	}
}
