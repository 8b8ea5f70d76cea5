/*
 * Holds the state of a suspended SerialExecutor.read call. The target, iterator, element and
 * snapshot fields let read pick up a loop where it paused. On resumption the result is stored,
 * label gets its sign bit, and read runs again.
 */
package app.flow;

import java.io.Serializable;
import java.util.Iterator;

public final class StoreReadContinuation extends km.c_2 {

    public Target target;

    public SerialExecutor executor;

    public Object value;

    public Iterator iterator;

    public Object result;

    public Object element;

    public Serializable snapshot;

    public int label;

    public final SerialExecutor owner;

    public StoreReadContinuation(SerialExecutor owner, km.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.read(this);
    }
}
