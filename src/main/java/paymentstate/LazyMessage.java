/*
 * Action whose kind picks one of three behaviors when invoke() runs. Kinds 0 and 1 build log text
 * on demand from the source object and intValue. Any other kind sets a screen's background color
 * and returns Unit.
 */
package paymentstate;

import com.sdkit.welritec.paylibnative.ui.core.longpolling.LongPollingParams;

import functions.ActionCallback;

import intrinsics.Action;

import reflect.Property;

import runtime.Unit;

import screen.PaymentScreen;

public final class LazyMessage extends Action implements ActionCallback {
    public final int kind;
    public final int intValue;
    public final Object source;

    public LazyMessage(Object obj, int intValue, int kind) {
        super(0);
        this.kind = kind;
        this.source = obj;
        this.intValue = intValue;
    }

    /**
     * Fixes kind at 1, so invoke() formats the polling message from these two values.
     */
    public LazyMessage(int retriesCounter, LongPollingParams longPollingParams) {
        super(0);
        this.kind = 1;
        this.intValue = retriesCounter;
        this.source = longPollingParams;
    }

    @Override
    public final Object invoke() {
        Object obj = this.source;
        // source is cast according to kind, so a source of the wrong type fails with
        // ClassCastException only when invoke() runs.
        switch (this.kind) {
            case 0:
                return "setState state " + StateNames.stateName(((StateHolder) obj).state) + " to " + StateNames.stateName(this.intValue);
            case 1:
                // With retriesCounter 3 this yields checkPaymentState retriesCounter(3), followed
                // by the params' own toString in parentheses.
                return "checkPaymentState retriesCounter(" + this.intValue + ") longPollingParams(" + ((LongPollingParams) obj) + ')';
            default:
                PaymentScreen paymentScreen = (PaymentScreen) obj;
                Property[] properties = PaymentScreen.properties;
                paymentScreen.getBinding().container.setBackgroundColor(this.intValue);
                return Unit.INSTANCE;
        }
    }
}
