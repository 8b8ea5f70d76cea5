/*
 * Holds the single result of an asynchronous operation and the listeners waiting for it. Until
 * TaskCompleter stores a result, listeners are queued in two lists under the task's own lock;
 * after that, new listeners are dispatched at once from the stored result. TaskCompleter locks the
 * same object, so each listener is either queued before completion and handled when the lists are
 * processed, or registered afterwards and dispatched directly. getResult blocks the caller until a
 * result exists.
 */
package app.tasks;

import android.os.Handler;

import app.billing.SelectionListener;
import app.jobs.SwitchingTask;

import dispatch.DispatchRunnable;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import qm.a_2;

public final class Task2 {

    /**
     * Null until TaskCompleter sets it once; a failure is stored as an em.i value inside it.
     * volatile lets getResult's unlocked reads see a value written under the lock.
     */
    public volatile em.j_2 result;

    /**
     * This list holds the ListenerPair items from addListener, and successListeners holds the
     * CompletionHandler items from addCompletionListener.
     */
    public final ArrayList completionListeners = new ArrayList();

    public final ArrayList successListeners = new ArrayList();

    // Runs the action on the executor, or on the main thread when none is given
    public static void dispatch(Executor executor, a_2 action) {

        if (executor != null) {
            // DispatchRunnable kind 2 wraps the action for an executor, and kind 3 wraps it for
            // the main Handler from Threading.
            executor.execute(new DispatchRunnable(2, action));
         } else {
            Handler handler = (Handler) Threading.mainHandler$delegate.getValue();
            handler.post(new DispatchRunnable(3, action));
        }
    }

    public void addCompletionListener(OnCompleteListener listener, Executor executor) {
        synchronized (this) {
            em.j_2 current = this.result;
            if (current == null) {
                this.successListeners.add((new CompletionHandler(listener, executor)));
            } else {
                Throwable error = em.j_2.a(current.b);
                // The listener runs on its own executor, or on the main thread if executor is
                // null, with the error taken from the stored value.
                dispatch(executor, new SwitchingTask(22, listener, error));
            }

        }
    }

    public void addListener(OnSuccessListener onSuccessListener, OnFailureListener onFailureListener) {
        synchronized(this) {
            em.j_2 current = this.result;
            if (current == null) {
                this.completionListeners.add(new ListenerPair(onSuccessListener, onFailureListener));
            } else {
                Object s = current.b;
                Object successValue;
                // A failure is stored as em.i, so only a non-em.i value counts as success;
                // onSuccess is not called when the success value is null.
                if (s instanceof em.i) {
                    successValue = null;
                } else {
                    successValue = s;
                }
                Throwable exc = em.j_2.a(s);
                if (successValue != null) {
                    if (onSuccessListener != null) {
                        dispatch(null, new SuccessNotifier(onSuccessListener, successValue, 0));
                    }
                }

                if (exc != null) {
                    if (onFailureListener != null) {
                        dispatch(null, new FailureNotifier(onFailureListener, exc, 0));
                    }
                }
            }
        }
    }

    public Object getResult() throws InterruptedException {

        TimeUnit timeUnit = TimeUnit.SECONDS;
        rm.i.e(timeUnit, "unit");

        CountDownLatch latch = new CountDownLatch(1);
        // If completion lands after this check, addCompletionListener sees the result under the
        // lock and dispatches the listener at once, so it still runs.
        if (result != null) {
            latch.countDown();
        } else {
            SelectionListener listener = new SelectionListener(16, latch);

            ExecutorService exec = (ExecutorService) Threading.executorService$delegate.getValue();
            rm.i.d(exec, "<get-executorService>(...)");

            this.addCompletionListener(listener, exec);
        }

        // await has no timeout, so this waits for as long as the task stays incomplete.
        latch.await();

        em.j_2 finalResult = this.result;
        if (finalResult == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        Object value = finalResult.b;
        em.a_2.e(value);
        return value;
    }
}
