/*
 * Holds the state of a suspended Target.run call, keeping data, executor, item and an rm.p_2
 * reference across suspension. On resumption the result is stored, label gets its sign bit, and
 * run is called again with a null first argument.
 */
package app.flow;

public final class TargetContinuation extends km.c_2 {

    public final Target owner;

    public Object value;

    public Object data;

    public Object result;

    public SerialExecutor executor;

    public Object item;

    public rm.p_2 ref;

    public int label;

    public TargetContinuation(Target owner, km.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.run(null, this);
    }
}
