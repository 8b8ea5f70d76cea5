/*
 * Relays ad events to the listener, cast to x40. The impression and click paths read the
 * listener's b field as a NativeAdMapper and its c field to decide whether to forward at all,
 * while opened and closed forward unconditionally. Each forwarding call on the listener's a field
 * may throw RemoteException, which is logged instead of propagating.
 */
package app.ads.mediation;

import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;

import h.c.b.d.a.a0.m_2;
import h.c.b.d.a.k_2;
import h.c.b.d.i.a.id0;
import h.c.b.d.i.a.x40;

public final class BannerListenerAdapter extends h.c.b.d.a.c_2
        implements h.c.b.d.a.u.d_2.a_2, h.c.b.d.a.u.c_2.b, h.c.b.d.a.u.c_2.a_2 {

    /**
     * Both fields are set once in the constructor and used by each non-empty callback; each of
     * those casts the listener to x40, so any other listener type throws ClassCastException.
     */
    public final AbstractAdViewAdapter adapter;
    public final m_2 listener;

    public BannerListenerAdapter(AbstractAdViewAdapter adapter, m_2 listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public final void d(k_2 adError) {
        ((x40) listener).e(adapter, adError);
    }

    // Reports the impression unless the native ad mapper leaves impression recording to the SDK.
    @Override
    public final void f() {
        x40 nativeListener = (x40) listener;
        h.c.b.d.d.a_2.e("#008 Must be called on the main UI thread.");
        NativeAdMapper mapper = nativeListener.b;
        // A non-null c skips both mapper checks and forwards at once; only when c is null must the
        // mapper exist and have its flag set, and NativeAdMapper's constructor sets that flag
        // true.
        if (nativeListener.c == null) {
            if (mapper == null) {
                id0.i("#007 Could not call remote method.", null);
                return;
            }
            if (!mapper.overrideImpressionRecording) {
                id0.b("Could not call onAdImpression since setOverrideImpressionRecording is not set to true");
                return;
            }
        }
        id0.b("Adapter called onAdImpression.");
        // The remote call can fail with RemoteException; it is caught and logged so the ad
        // callback still returns normally.
        try {
            nativeListener.a.k0();
        } catch (RemoteException e) {
            id0.i("#007 Could not call remote method.", e);
        }
    }

    // Reports that the ad was opened.
    @Override
    public final void j() {
        x40 nativeListener = (x40) listener;
        h.c.b.d.d.a_2.e("#008 Must be called on the main UI thread.");
        id0.b("Adapter called onAdOpened.");
        try {
            nativeListener.a.i0();
        } catch (RemoteException e) {
            id0.i("#007 Could not call remote method.", e);
        }
    }

    /**
     * Empty: this callback forwards nothing to the listener.
     */
    @Override
    public final void h() {
    }

    // Reports the click unless the native ad mapper leaves click handling to the SDK.
    @Override
    public final void onAdClicked() {
        x40 nativeListener = (x40) listener;
        h.c.b.d.d.a_2.e("#008 Must be called on the main UI thread.");
        NativeAdMapper mapper = nativeListener.b;
        // Same gating as f, but on overrideClickHandling.
        if (nativeListener.c == null) {
            if (mapper == null) {
                id0.i("#007 Could not call remote method.", null);
                return;
            }
            if (!mapper.overrideClickHandling) {
                id0.b("Could not call onAdClicked since setOverrideClickHandling is not set to true");
                return;
            }
        }
        id0.b("Adapter called onAdClicked.");
        try {
            nativeListener.a.j();
        } catch (RemoteException e) {
            id0.i("#007 Could not call remote method.", e);
        }
    }

    // Reports that the ad was closed.
    @Override
    public final void c() {
        x40 nativeListener = (x40) listener;
        h.c.b.d.d.a_2.e("#008 Must be called on the main UI thread.");
        id0.b("Adapter called onAdClosed.");
        try {
            nativeListener.a.W();
        } catch (RemoteException e) {
            id0.i("#007 Could not call remote method.", e);
        }
    }
}
