/*
 * Resumption frame for ValueEmitter.emit: invokeSuspend saves the result, sets the sign bit of
 * label and calls emit again with this same frame.
 */
package app.factory;

import app.flow.ValueEmitter;

public final class EmitContinuation extends km.c_2 {
    public int label;

    public Object result;

    public final ValueEmitter owner;

    public EmitContinuation(ValueEmitter flowCollector, im.d_2 sq) {
        super(sq);

        this.owner = flowCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks the frame as resumed for the emit state machine.
        label |= Integer.MIN_VALUE;

        return owner.emit(null, this);
    }
}
