// Stand-in for the unserved payment SDK's error-screen title; the SDK is not in the tree or on
// Maven Central. Only the called members.
package com.sdkit.welritec.paylibnative.ui.screens.paymenterror;

public abstract class b_2 {
    /** A title given as a string resource. */
    public static final class a_2 extends b_2 {
        public final int titleRes;

        public a_2(int titleRes) {
            this.titleRes = titleRes;
        }
    }
}
