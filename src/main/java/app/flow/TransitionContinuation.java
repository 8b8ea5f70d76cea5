/*
 * Holds the state of a suspended androidx.transition.i.c call that walks an iterator. On
 * resumption the result is recorded, the sign bit of label is set, and c is re-entered with null
 * arguments and this continuation.
 */
package app.flow;

import java.io.Serializable;
import java.util.Iterator;

public final class TransitionContinuation extends km.c_2 {

    public Iterator iterator;

    public Serializable state;

    public Object result;

    public int label;

    public TransitionContinuation(im.d_2 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return androidx.transition.i.c(null, null, this);
    }
}
