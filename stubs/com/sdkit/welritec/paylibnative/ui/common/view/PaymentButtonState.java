// Stand-in for the unserved payment SDK's PaymentButtonState (what the payment sheet's pay button
// shows); the SDK is not in the tree or on Maven Central. Only the called members. The card payment
// hands it on as the button's ActionStyle.
package com.sdkit.welritec.paylibnative.ui.common.view;

public abstract class PaymentButtonState extends ActionStyle {
    /** The button shows the amount to pay and the action. */
    public static final class WithAmount extends PaymentButtonState {
        public final String amount;
        public final PaymentButtonAction actionType;

        public WithAmount(String amount, PaymentButtonAction actionType) {
            this.amount = amount;
            this.actionType = actionType;
        }
    }
}
