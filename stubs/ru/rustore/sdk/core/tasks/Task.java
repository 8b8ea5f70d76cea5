/*
 * Stand-in for ru.rustore.sdk.core.tasks.Task of the RuStore SDK core, which Maven Central does
 * not serve. Called members only: a task here is already complete when a stand-in hands it out
 * (completed/failed make one), so await() answers at once and listeners run at once.
 */
package ru.rustore.sdk.core.tasks;

public final class Task<T> {
	private final T result;
	private final Throwable error;

	private Task(T result, Throwable error) {
		this.result = result;
		this.error = error;
	}

	public static <T> Task<T> completed(T result) {
		return new Task<>(result, null);
	}

	public static <T> Task<T> failed(Throwable error) {
		return new Task<>(null, error);
	}

	/** Blocks until the task completes; answers its result or throws its error. */
	public T await() {
		if(error instanceof RuntimeException)
			throw (RuntimeException)error;
		if(error != null)
			throw new RuntimeException(error);
		return result;
	}

	public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
		if(error == null)
			listener.onSuccess(result);
		return this;
	}

	public Task<T> addOnFailureListener(OnFailureListener listener) {
		if(error != null)
			listener.onFailure(error);
		return this;
	}
}
