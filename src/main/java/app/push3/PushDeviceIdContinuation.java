/*
 * Lets a suspended PushComponent.requestDeviceId call resume: invokeSuspend saves the incoming
 * value, marks label and calls requestDeviceId again with null and this object.
 */
package app.push3;

import app.tasks.TaskCompleter;

public final class PushDeviceIdContinuation extends km.c_2 {
    public String componentOpt;
    public final PushComponent source;
    public Object result;
    public PushComponent component;
    public TaskCompleter taskCompleter;
    public int label;

    public PushDeviceIdContinuation(PushComponent pushComponent, km.c_2 continuation) {
        super(continuation);
        this.source = pushComponent;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit; label 1 becomes Integer.MIN_VALUE + 1.
        this.label |= Integer.MIN_VALUE;
        return this.source.requestDeviceId(null, this);
    }
}
