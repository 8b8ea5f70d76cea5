// Stand-in for the unserved payment SDK's payment success screen parameters; the SDK is not in the
// tree or on Maven Central. Only the called members. Callers that import it as SuccessScreen mean
// this type.
package com.sdkit.welritec.paylibnative.ui.screens.paymentsuccess;

public final class b_2 {
    public final boolean showUpdateMethodButton;
    public final boolean isSubscription;
    public final String cardNumber;

    public b_2(boolean showUpdateMethodButton, boolean isSubscription, String cardNumber) {
        this.showUpdateMethodButton = showUpdateMethodButton;
        this.isSubscription = isSubscription;
        this.cardNumber = cardNumber;
    }

    @Override
    public String toString() {
        return "SuccessScreen(showUpdateMethodButton=" + showUpdateMethodButton + ", isSubscription="
                + isSubscription + ")";
    }
}
