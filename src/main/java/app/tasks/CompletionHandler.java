/*
 * Pairs an OnCompleteListener with the executor Task2 runs it on; a null executor makes
 * Task2.dispatch post to the main thread.
 */
package app.tasks;

import java.util.concurrent.Executor;

public final class CompletionHandler {

    public final Executor executor;

    public final OnCompleteListener listener;

    public CompletionHandler(
            OnCompleteListener listener,
            Executor executor) {
        this.listener = listener;
        this.executor = executor;
    }
}
