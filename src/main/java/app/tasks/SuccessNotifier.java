package app.tasks;

import em.p_2;

import qm.a_2;

import rm.j_2;

/**
 * Runs a success listener with a stored value. Both index values behave the same.
 */
public final class SuccessNotifier extends j_2 implements a_2 {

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
                res = p_2.a;
                break;
            default:
                listener.onSuccess(value);
                res = p_2.a;
                break;
        }

        return res;
    }
}
