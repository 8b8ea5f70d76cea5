/*
 * Stand-in for ru.rustore.sdk.core.tasks.OnSuccessListener of the RuStore SDK core, which Maven
 * Central does not serve.
 */
package ru.rustore.sdk.core.tasks;

public interface OnSuccessListener<T> {
	void onSuccess(T result);
}
