/*
 * Wraps one call of OnSuccessListener.onSuccess with a stored value as a no-argument function for
 * Task2.dispatch. Task2.addListener posts it to the main thread when the task already holds a
 * non-null success value. Both case indexes run the same call and return Unit.INSTANCE.
 */
package app.tasks;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class SuccessNotifier extends Lambda implements Function0 {

    public final OnSuccessListener listener;

    public final Object value;

    public final int caseIndex;

    public SuccessNotifier(OnSuccessListener listener, Object value, int caseIndex) {
        super(0);
        this.caseIndex = caseIndex;
        this.listener = listener;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        Object res;
        int caseIndex = this.caseIndex;

        OnSuccessListener listener = this.listener;
        Object value = this.value;

        switch (caseIndex) {
            case 0:
                listener.onSuccess(value);
                res = Unit.INSTANCE;
                break;
            default:
                listener.onSuccess(value);
                res = Unit.INSTANCE;
                break;
        }

        return res;
    }
}
