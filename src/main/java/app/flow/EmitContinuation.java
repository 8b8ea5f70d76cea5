/*
 * Holds the state of a suspended DataCollector.emit call. On resumption it stores the result, sets
 * the sign bit of label and calls emit again, passing null and itself as the continuation.
 */
package app.flow;

public final class EmitContinuation extends km.c_2 {

    public Object result;

    public int label;

    public final DataCollector collector;

    public EmitContinuation(DataCollector collector, im.d_2 completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
