package app.ads.mediation;

import com.google.ads.mediation.AbstractAdViewAdapter;

import h.c.b.d.a.a0.k_2;
import h.c.b.d.i.a.x40;

public final class InterstitialLoadAdapter extends h.c.b.d.a.z.b {

    public final AbstractAdViewAdapter adapter;
    public final k_2 listener;

    public InterstitialLoadAdapter(AbstractAdViewAdapter adapter, k_2 listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    // Stores the loaded ad on the adapter and reports it to the listener.
    @Override
    public final void b(Object ad) {
        h.c.b.d.a.z.a_2 interstitialAd = (h.c.b.d.a.z.a_2) ad;
        // The ad is stored on the adapter before the listener is told, so the adapter already
        // holds it when the load is reported.
        adapter.mInterstitialAd = interstitialAd;
        interstitialAd.b(new InterstitialFullScreenCallback(adapter, listener));
        ((x40) listener).f(adapter);
    }

    // Passes the load failure to the listener.
    @Override
    public final void a(h.c.b.d.a.k_2 adError) {
        ((x40) listener).d(adapter, adError);
    }
}
