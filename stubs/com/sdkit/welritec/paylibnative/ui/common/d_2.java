// Stand-in for the unserved payment SDK's finish code (the result the payment sheet closes with);
// the SDK is not in the tree or on Maven Central. Only the constants the tree names. Callers that
// import it as ErrorCode or FinishCode mean this type.
package com.sdkit.welritec.paylibnative.ui.common;

public enum d_2 {
    SUCCESSFUL_PAYMENT,
    CLOSED_BY_USER,
    UNHANDLED_FORM_ERROR,
    PAYMENT_TIMEOUT,
    RESULT_UNKNOWN
}
