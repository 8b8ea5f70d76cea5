/*
 * Serves as the per-item action that TaskCompleter runs over a task's listener lists on
 * completion. Index 0 treats each item as a CompletionHandler and dispatches SwitchingTask kind 23
 * with the error on that handler's executor. Index 1 treats each item as a ListenerPair and posts
 * its failure listener with the error to the main thread.
 */
package app.tasks;

import app.jobs.SwitchingTask;

import em.p_2;

import java.util.concurrent.Executor;

import qm.l_2;

import rm.i;
import rm.j_2;

public final class ListenerNotifier extends j_2 implements l_2 {
    public final int caseIndex;
    public final Throwable error;

    public ListenerNotifier(Task2 task, Throwable error, int caseIndex) {
        super(1);
        this.caseIndex = caseIndex;
        this.error = error;
    }

    @Override
    public final Object invoke(Object object) {
        int caseIndex = this.caseIndex;
        switch (caseIndex) {
            case 0: {
                CompletionHandler handler = (CompletionHandler) object;
                i.e(handler, "completionListenerHandler");
                Executor exec = handler.executor;
                // error is null when TaskCompleter.setResult creates this notifier, and the stored
                // error when setException does.
                Throwable completionHandler = this.error;
                Task2.dispatch(exec,
                        new SwitchingTask(23, handler, completionHandler));
                return p_2.a;
            }
            default: {
                ListenerPair listener = (ListenerPair) object;
                i.e(listener, "listener");
                OnFailureListener listener1 = listener.failureListener;
                // A ListenerPair may hold no failure listener, and then nothing is dispatched for
                // it.
                if (listener1 != null) {
                    Task2.dispatch(null,
                            new FailureNotifier(listener1, error, 1));
                }
                return p_2.a;
            }
        }
    }
}
