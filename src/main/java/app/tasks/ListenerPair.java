/*
 * Holds the success and failure listeners registered together through Task2.addListener; either
 * may be null, and a null one is skipped.
 */
package app.tasks;

public final class ListenerPair {

    public final OnSuccessListener successListener;

    public final OnFailureListener failureListener;

    public ListenerPair(
            OnSuccessListener successListener,
            OnFailureListener failureListener) {
        this.successListener = successListener;
        this.failureListener = failureListener;
    }
}
