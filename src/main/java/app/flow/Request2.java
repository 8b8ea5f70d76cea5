/*
 * Queued Step that describes one pending update: the transform, a CompletableDeferred for its
 * result, the Outcome it starts from, and the caller's coroutine context. The transform is cast to
 * SuspendLambda, so any other Function2 throws ClassCastException, and a null callerContext is
 * rejected.
 */
package app.flow;

public final class Request2 extends Step {

    public final kotlin.coroutines.jvm.internal.SuspendLambda scope;

    public final kotlinx.coroutines.CompletableDeferred channel;

    public final Outcome value;

    public final kotlin.coroutines.CoroutineContext callerContext;

    public Request2(kotlin.jvm.functions.Function2 transform, kotlinx.coroutines.CompletableDeferred channel, Outcome value, kotlin.coroutines.CoroutineContext callerContext) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callerContext, "callerContext");
        this.scope = (kotlin.coroutines.jvm.internal.SuspendLambda) transform;
        this.channel = channel;
        this.value = value;
        this.callerContext = callerContext;
    }
}
