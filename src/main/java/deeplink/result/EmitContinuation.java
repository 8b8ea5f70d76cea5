/*
 * A coroutine continuation for ResultCollector.emit: when resumed, it stores the result and calls
 * emit again, passing itself.
 */
package deeplink.result;

import app.flow.ResultCollector;

import coroutine.d_2;

import km.c_2;

public final class EmitContinuation extends c_2 {
    public final ResultCollector collector;
    public Object result;
    public int label;

    public EmitContinuation(ResultCollector flowCollector, d_2 continuation) {
        super(continuation);
        this.collector = flowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label before re-entering emit, which receives this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
