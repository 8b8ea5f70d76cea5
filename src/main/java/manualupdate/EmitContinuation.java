/*
 * Continuation for a suspended emit on a FlowCollector. When resumed, it records the result, flags
 * resumeState and calls emit again with a null value, passing itself as the continuation.
 */
package manualupdate;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class EmitContinuation extends ContinuationImpl {
    public final FlowCollector collector;
    public Object result;
    public int resumeState;
    public EmitContinuation(final FlowCollector collector1, final Continuation completion) {
        super(completion);
        this.collector = collector1;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Integer.MIN_VALUE sets only the sign bit, so the lower bits of resumeState are kept.
        this.resumeState |= Integer.MIN_VALUE;
        return collector.emit((Object)null, this);
    }
}
