// Stand-in for the payment library's PaymentButtonAction (the action shown on the payment sheet's
// pay button); the library is not in the tree or on Maven Central. Only the type is used.
package com.sdkit.welritec.paylibnative.ui.common.view;

public class PaymentButtonAction {
}
