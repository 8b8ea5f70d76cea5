package app.flow;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Collector that IndexedFlowCollector puts between an upstream flow and its downstream collector.
 * Codes 8, 10 and 11 feed the invoice screens: each (base, extended) invoice pair is passed on as
 * the extended invoice when there is one, else the base one, and a pair with neither is dropped.
 * Every other code passes values on unchanged.
 */
public final class FlowCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final kotlinx.coroutines.flow.FlowCollector downstream;
    public final int code;

    public FlowCollector(kotlinx.coroutines.flow.FlowCollector downstream, int code) {
        this.downstream = downstream;
        this.code = code;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (this.code) {
            case 8:
            case 10:
            case 11: {
                Pair pair = (Pair) value;
                Object invoice = pair.getSecond() != null ? pair.getSecond() : pair.getFirst();
                if (invoice == null) {
                    return Unit.INSTANCE;
                }
                return this.downstream.emit(invoice, continuation);
            }
            default:
                return this.downstream.emit(value, continuation);
        }
    }
}
