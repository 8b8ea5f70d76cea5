/*
 * No-argument action that reports a payment status through the polling controller's error
 * callback. Each kind wraps navigationTarget in a WithPaymentStatusState, passes it to
 * onErrorCallback and returns Unit. The callback, not this class, decides where navigation goes.
 */
package ui.polling;

import app.payment.routing.WithPaymentStatusState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import payment.state.PaymentStatusPayload;

public final class ClosePaymentAction extends Lambda implements Function0 {
    public final PaymentPollingController flow;
    public final PaymentStatusPayload navigationTarget;
    public final int kind;

    public ClosePaymentAction(PaymentPollingController flow, PaymentStatusPayload navigationTarget, int kind) {
        super(0);
        this.kind = kind;
        this.flow = flow;
        this.navigationTarget = navigationTarget;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0: {
                // onErrorCallback is read when the action runs, not when it is built. It must be a
                // Function1 or the cast throws ClassCastException.
                Function1 onErrorCallback = (Function1) flow.onErrorCallback;
                WithPaymentStatusState withPaymentStatusState = new WithPaymentStatusState(navigationTarget);
                onErrorCallback.invoke(withPaymentStatusState);
                return Unit.INSTANCE;
            }
            default: {
                Function1 onErrorCallback = (Function1) flow.onErrorCallback;
                WithPaymentStatusState withPaymentStatusState = new WithPaymentStatusState(navigationTarget);
                onErrorCallback.invoke(withPaymentStatusState);
                return Unit.INSTANCE;
            }
        }
    }
}
