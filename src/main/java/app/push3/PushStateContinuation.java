/*
 * Resumes PushComponent.checkState: invokeSuspend keeps the incoming value in result, sets label's
 * sign bit, so 3 becomes Integer.MIN_VALUE + 3, and calls checkState again.
 */
package app.push3;

public final class PushStateContinuation extends km.c_2 {
    public PushComponent component;
    public final PushComponent source;
    public Object result;
    public int label;

    public PushStateContinuation(PushComponent pushComponent, km.c_2 continuation) {
        super(continuation);
        this.source = pushComponent;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.source.checkState(this);
    }
}
