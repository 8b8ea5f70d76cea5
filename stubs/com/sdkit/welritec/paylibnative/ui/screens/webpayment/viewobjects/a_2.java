// Stand-in for the unserved payment SDK's web payment start parameters; the SDK is not in the tree
// or on Maven Central. Only the called members.
package com.sdkit.welritec.paylibnative.ui.screens.webpayment.viewobjects;

public final class a_2 extends com.sdkit.welritec.paylibnative.ui.common.startparams.a_2 {
    public final boolean b;
    public final boolean c;
    public final String d;
    public final boolean e;

    public a_2(boolean b, boolean c, String d, boolean e) {
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
