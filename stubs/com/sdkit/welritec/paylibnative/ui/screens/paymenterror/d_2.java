// Stand-in for the unserved payment SDK's payment error screen parameters; the SDK is not in the
// tree or on Maven Central. Only the called members. Callers that import it as PaymentErrorScreen,
// PaymentErrorScreenParams or PaymentErrorParameters mean this type.
package com.sdkit.welritec.paylibnative.ui.screens.paymenterror;

public final class d_2 {
    public final b_2 title;
    public final a_2 message;
    public final com.sdkit.welritec.paylibnative.ui.routing.a_2 errorAction;
    public final boolean hideTryButton;
    public final com.sdkit.welritec.paylibnative.ui.common.d_2 finishCode;
    public final com.sdkit.welritec.paylibnative.ui.common.startparams.a_2 startParams;

    /** The last argument is the Kotlin default-argument mask; the values given are kept as they are. */
    public d_2(b_2 title, a_2 message, com.sdkit.welritec.paylibnative.ui.routing.a_2 errorAction,
            boolean hideTryButton, com.sdkit.welritec.paylibnative.ui.common.d_2 finishCode,
            com.sdkit.welritec.paylibnative.ui.common.startparams.a_2 startParams, int mask) {
        this.title = title;
        this.message = message;
        this.errorAction = errorAction;
        this.hideTryButton = hideTryButton;
        this.finishCode = finishCode;
        this.startParams = startParams;
    }

    @Override
    public String toString() {
        return "PaymentErrorScreenParams(errorAction=" + errorAction + ", finishCode=" + finishCode + ")";
    }
}
