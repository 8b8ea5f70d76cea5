/*
 * Forwards two full-screen events of a loaded interstitial to the listener, cast to x40, each with
 * the owning adapter; InterstitialLoadAdapter attaches it when a load succeeds.
 */
package app.ads.mediation;

import com.google.ads.mediation.AbstractAdViewAdapter;

import h.c.b.d.a.a0.k_2;
import h.c.b.d.a.j;
import h.c.b.d.i.a.x40;

public final class InterstitialFullScreenCallback extends j {

    public final AbstractAdViewAdapter adapter;
    public final k_2 listener;

    public InterstitialFullScreenCallback(AbstractAdViewAdapter adapter, k_2 listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public final void a() {
        ((x40) listener).a(adapter);
    }

    @Override
    public final void c() {
        ((x40) listener).g(adapter);
    }
}
