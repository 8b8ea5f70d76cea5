/*
 * Stand-in for com.huawei.hmf.tasks.Task of Huawei Mobile Services (HMS Core SDK), which Maven
 * Central does not serve. Called members only. The stand-in services hand out tasks that are
 * already complete, so a listener runs at once.
 */
package com.huawei.hmf.tasks;

public class Task<TResult> {
	private final boolean successful;
	private TResult result;
	private Exception exception;

	public Task(boolean successful) {
		this.successful = successful;
	}

	/** A task that succeeded with the result. */
	public static <TResult> Task<TResult> completed(TResult result) {
		Task<TResult> task = new Task<>(true);
		task.result = result;
		return task;
	}

	/** A task that failed with the exception. */
	public static <TResult> Task<TResult> failed(Exception exception) {
		Task<TResult> task = new Task<>(false);
		task.exception = exception;
		return task;
	}

	public TResult getResult() {
		return result;
	}

	public Exception getException() {
		return exception;
	}

	public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
		if(successful)
			listener.onSuccess(result);
		return this;
	}

	public Task<TResult> addOnFailureListener(OnFailureListener listener) {
		if(!successful)
			listener.onFailure(exception);
		return this;
	}

	public boolean isSuccessful() {
		return successful;
	}

	public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
		listener.onComplete(this);
		return this;
	}
}
