/*
 * Callback that receives a Task2's success value, posted to the main thread.
 */
package app.tasks;

public interface OnSuccessListener {

    void onSuccess(Object result);
}
