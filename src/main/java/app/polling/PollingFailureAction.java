package app.polling;

import app.payment.routing.WithThrowableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ui.polling.PaymentFlowController;
import ui.polling.PaymentPollingController;

/**
 * Run when polling the payment state failed and no retry is left: reports error through the
 * controller's error callback as a long-polling error.
 */
public final class PollingFailureAction extends Lambda implements Function0 {
    public final Throwable error;
    public final PaymentFlowController flowController;
    public final PaymentPollingController controller;

    public PollingFailureAction(Throwable error, PaymentFlowController flowController, PaymentPollingController controller) {
        super(0);
        this.error = error;
        this.flowController = flowController;
        this.controller = controller;
    }

    @Override
    public final Object invoke() {
        this.controller.onErrorCallback.invoke(new WithThrowableState(this.error, true));
        return Unit.INSTANCE;
    }
}
