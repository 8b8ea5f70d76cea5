/*
 * Implements four callback interfaces in one class. onEvent and onComplete do nothing. j copies
 * the four values of insets.a.f(7) into the view's padding and returns q1_2.b, and g picks a
 * TransportRegistrar method by case index.
 */
package app.tasks;

import android.view.View;

import callbacks.EventCallback;

import com.google.firebase.datatransport.TransportRegistrar;
import com.google.zxing.client.android.CaptureActivity;

import events.Event;

import markers.Marker;

import t0.q1_2;
import t0.r;

public final class MultiCallback implements OnCompleteListener, EventCallback, r, lp.d_2 {
    public final int caseIndex;

    /**
     * The marker is not kept; this constructor sets index 0, which g handles in its default
     * branch.
     */
    public MultiCallback(Marker marker) {
        this.caseIndex = 0;
    }

    public MultiCallback(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override // EventCallback
    public void onEvent(Event event) {
        return;
    }

    @Override // OnCompleteListener
    public void onComplete(Throwable error) {
        return;
    }

    @Override // t0.r
    public q1_2 j(View v, q1_2 insets) {
        CaptureActivity activity = CaptureActivity.Y;
        k0.c_2 barInsets = insets.a.f(7);
        v.setPadding(barInsets.a, barInsets.b, barInsets.c, barInsets.d);
        return q1_2.b;
    }

    @Override // lp.d_2
    public Object g(b3.i container) {
        int caseIndex = this.caseIndex;
        switch (caseIndex) {
            case 1:
                return TransportRegistrar.c(container);
            case 2:
                return TransportRegistrar.b(container);
            // Index 0 and any index other than 1 or 2 call TransportRegistrar.a.
            default:
                return TransportRegistrar.a(container);
        }
    }
}
