/*
 * Callback that receives the error when a Task2 completes with an exception.
 */
package app.tasks;

public interface OnFailureListener {

    void onFailure(Throwable error);
}
