package app.collect;

import app.payment.routing.WithPurchaseStatePayloadState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import purchase.PurchaseStatePayload;

import ui.polling.PaymentPollingController;

/**
 * Collects the purchase states that long polling receives and hands each one to the polling
 * controller's error callback, which routes it (a finished purchase closes the sheet as paid).
 * attempt is the polling attempt that started the collection; kind 1 is the only one in use.
 */
public final class StateCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final PaymentPollingController controller;
    public final int attempt;
    public final int kind;

    public StateCollector(PaymentPollingController controller, int attempt, int kind) {
        this.controller = controller;
        this.attempt = attempt;
        this.kind = kind;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        this.controller.onErrorCallback.invoke(new WithPurchaseStatePayloadState((PurchaseStatePayload) value));
        return Unit.INSTANCE;
    }
}
