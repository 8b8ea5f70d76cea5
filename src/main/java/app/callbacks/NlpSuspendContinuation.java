/*
 * Resumes a suspended load on NotificationParams: it stores the incoming value, then calls
 * owner.load again with itself. If that call suspends again, the suspended marker is passed up;
 * otherwise the outcome is returned wrapped in Result.
 */
package app.callbacks;

import app.continuation.ContinuationImpl;
import app.coroutine.CoroutineSingletons;
import app.notification.NotificationParams;
import app.runtime.Result;

public final class NlpSuspendContinuation extends ContinuationImpl {

    public final NotificationParams owner;
    public int state;
    public Object result;
    /**
     * Not read by any code shown here.
     */
    public String name;

    public NlpSuspendContinuation(NotificationParams thiz, ContinuationImpl continuation) {
		super(continuation);
		this.owner = thiz;
	}

	@Override
	public final Object invokeSuspend(Object value) {
		this.result = value;
		// marks the call as a resumption of this continuation
		this.state |= Integer.MIN_VALUE;
		Object outcome = owner.load(null, this);
		if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
			return outcome;
		}
		return new Result(outcome);
	}
}
