package app.tasks;

import em.p_2;

import qm.a_2;

import rm.j_2;

/**
 * Runs a failure listener with a stored error. Both index values behave the same.
 */
public final class FailureNotifier 
        extends j_2 implements a_2 {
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
                return p_2.a;
            }
            default: {
                OnFailureListener listener = this.listener;
                listener.onFailure(error);
                return p_2.a;
            }
        }
    }

}
