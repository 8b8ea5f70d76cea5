/*
 * Callback that Task2 queues, or dispatches through a CompletionHandler, once a result is set.
 */
package app.tasks;

public interface OnCompleteListener {

    void onComplete(Throwable error);
}
