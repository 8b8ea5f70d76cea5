// Stand-in for the payment library's PaymentButtonAction (the action shown on the payment sheet's
// pay button); the library is not in the tree or on Maven Central. Only the called members.
package com.sdkit.welritec.paylibnative.ui.common.view;

public class PaymentButtonAction {

    /** The action shown as the text of a string resource. */
    public static final class WithText extends PaymentButtonAction {
        public final int text;

        public WithText(int text) {
            this.text = text;
        }
    }
}
