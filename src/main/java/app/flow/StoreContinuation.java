/*
 * Holds the state of a suspended SerialExecutor.update call. value, executor and deferred survive
 * across suspension. On resumption the result is stored, label gets its sign bit, and update is
 * re-entered with this continuation.
 */
package app.flow;

public final class StoreContinuation extends km.c_2 {

    public Object value;

    public Object result;

    public SerialExecutor executor;

    public cn.q_2 deferred;

    public int label;

    public final SerialExecutor owner;

    public StoreContinuation(SerialExecutor owner, km.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return SerialExecutor.update(this.owner, null, this);
    }
}
