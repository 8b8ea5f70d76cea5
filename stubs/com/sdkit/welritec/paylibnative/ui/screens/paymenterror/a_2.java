// Stand-in for the unserved payment SDK's error-screen message; the SDK is not in the tree or on
// Maven Central. Only the called members are here.
package com.sdkit.welritec.paylibnative.ui.screens.paymenterror;

public abstract class a_2 {
    /** A message given as a string resource, with the service's text and error code. */
    public static final class a_3 extends a_2 {
        public final int messageRes;
        public final String text;
        public final String code;

        public a_3(int messageRes, String text, String code) {
            this.messageRes = messageRes;
            this.text = text;
            this.code = code;
        }
    }

    /** A message given as the service's own error text, with the caller's text and error code. */
    public static final class b_2 extends a_2 {
        public final String errorMessage;
        public final String text;
        public final String code;

        public b_2(String errorMessage, String text, String code) {
            this.errorMessage = errorMessage;
            this.text = text;
            this.code = code;
        }
    }
}
