/*
 * Wraps one call of OnFailureListener.onFailure with a stored error as a no-argument function,
 * which Task2.dispatch runs on an executor or the main thread. Both case indexes behave the same;
 * Task2.addListener passes 0 and ListenerNotifier passes 1.
 */
package app.tasks;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class FailureNotifier 
        extends Lambda implements Function0 {
    public final int caseIndex;
    public final OnFailureListener listener;

    public final Throwable error;

    public FailureNotifier(
            OnFailureListener listener,
            Throwable error,
            int caseIndex) {
        super(0);
        this.listener = listener;
        this.error = error;
        this.caseIndex = caseIndex;
    }

    @Override
    public Object invoke() {
        int res = this.caseIndex;
        switch (res) {
            case 0: {
                OnFailureListener listener = this.listener;
                listener.onFailure(error);
                return Unit.INSTANCE;
            }
            default: {
                OnFailureListener listener = this.listener;
                listener.onFailure(error);
                return Unit.INSTANCE;
            }
        }
    }

}
