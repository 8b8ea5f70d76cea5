/*
 * Stand-in for ru.rustore.sdk.core.tasks.OnFailureListener of the RuStore SDK core, which Maven
 * Central does not serve.
 */
package ru.rustore.sdk.core.tasks;

public interface OnFailureListener {
	void onFailure(Throwable throwable);
}
