// Stand-in for the unserved payment SDK's error action: the screen to go to from the payment error
// screen and the action its button shows; the SDK is not in the tree or on Maven Central. Only the
// called members. Callers that import it as ErrorRoute, ErrorAction or RoutingAction mean this type.
package com.sdkit.welritec.paylibnative.ui.routing;

import com.sdkit.welritec.paylibnative.ui.common.view.b_2;

public final class a_2 {
    /** Kind of the screen to go to (1-based). */
    public final int b;
    public final b_2 c;

    public a_2(int screen, b_2 action) {
        this.b = screen;
        this.c = action;
    }

    @Override
    public String toString() {
        return "ErrorAction(screen=" + b + ", action=" + c + ")";
    }
}
