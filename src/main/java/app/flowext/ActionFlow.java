package app.flowext;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

/**
 * A flow that runs action on each value of upstream and emits what action returns.
 */
public final class ActionFlow implements Flow {
    public final Flow upstream;
    public final Function2 action;

    public ActionFlow(Flow upstream, Function2 action) {
        this.upstream = upstream;
        this.action = action;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        return FlowKt.map(upstream, action).collect(collector, continuation);
    }
}
