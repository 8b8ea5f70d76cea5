/*
 * Completes a Task2 once, with either a value or an error, and notifies the listeners the task
 * queued before completion. Both methods lock the task and return at once if a result already
 * exists, so the first call wins and later calls change nothing.
 */
package app.tasks;

import app.flow.SwitchLambda;

import util.CollectionExtensions;

public final class TaskCompleter {

    public final Task2 task;

    public TaskCompleter(Task2 task) {
        this.task = task;
    }

    public final void setException(Throwable error) {
        rm.i.e(error, "error");
        Task2 task2 = this.task;
        synchronized (task2) {
            if (task2.result != null)
                return;

            // The error is wrapped as em.i before it is stored, which is how Task2.addListener
            // tells a failure from a success.
            em.i f = em.a_2.b(error);
            task2.result = new em.j_2(f);

            // For pair listeners, the failure listener is posted to the main thread; completion
            // handlers get the same error on their own executors.
            CollectionExtensions.forEach(task2.completionListeners, new ListenerNotifier(task2, error, 1));

            CollectionExtensions.forEach(task2.successListeners, new ListenerNotifier(task2, error, 0));
        }
    }

    public final void setResult(Object result) {
        Task2 task2 = this.task;
        synchronized (task2) {
            if (task2.result != null)
                return;

            task2.result = new em.j_2(result);

            CollectionExtensions.forEach(task2.completionListeners,
                    new SwitchLambda(task2, result));
            // A null error is passed because this is the success path.
            CollectionExtensions.forEach(task2.successListeners, new ListenerNotifier(task2, null, 0));
        }
    }
}
