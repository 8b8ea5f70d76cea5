/*
 * Snapshots a native ad's assets into public fields once, in the constructor. Most are read
 * through remote calls on the ad's a field, while images and icon come straight from its fields.
 * BannerListenerAdapter later reads the two override flags to decide whether impressions and
 * clicks are forwarded.
 */
package app.ads.mediation;

import android.os.Bundle;
import android.os.RemoteException;

import h.c.b.d.a.r_2;
import h.c.b.d.i.a.id0;
import h.c.b.d.i.a.sx;

import java.util.List;

@SuppressWarnings("unused")
public final class NativeAdMapper {
    public NativeAdMapper(h.c.b.d.a.u.d_2 nativeAd) {
        sx ad = (sx) nativeAd;

        // Each remote read that fails is logged and leaves its asset empty.
        try {
            headline = ad.a.m0();
        } catch (RemoteException e) {
            id0.e("", e);
            headline = null;
        }
        // Images and icon are plain field reads with no remote call, so they cannot fail here.
        images = ad.b;
        try {
            body = ad.a.Y();
        } catch (RemoteException e) {
            id0.e("", e);
            body = null;
        }
        icon = ad.c;
        try {
            callToAction = ad.a.i0();
        } catch (RemoteException e) {
            id0.e("", e);
            callToAction = null;
        }
        try {
            advertiser = ad.a.X();
        } catch (RemoteException e) {
            id0.e("", e);
            advertiser = null;
        }
        try {
            final double rating = ad.a.j();
            // -1 means the ad has no rating.
            starRating = rating == -1 ? null : rating;
        } catch (RemoteException e) {
            id0.e("", e);
            starRating = null;
        }
        try {
            store = ad.a.q0();
        } catch (RemoteException e) {
            id0.e("", e);
            store = null;
        }
        try {
            price = ad.a.l0();
        } catch (RemoteException e) {
            id0.e("", e);
            price = null;
        }
        // mediaView stays null when the remote call returns null or throws; otherwise the returned
        // wrapper is passed through W1.
        Object unwrappedMediaView = null;
        try {
            h.c.b.d.g.b wrappedMediaView = ad.a.j0();
            if (wrappedMediaView != null) {
                unwrappedMediaView = h.c.b.d.g.d_2.W1(wrappedMediaView);
            }
        } catch (RemoteException e) {
            id0.e("", e);
        }
        mediaView = unwrappedMediaView;

        // Both flags start true, so BannerListenerAdapter's impression and click checks pass for
        // any mapper built here unless a caller clears them.
        overrideImpressionRecording = true;
        overrideClickHandling = true;
        // videoController is always ad.d; a non-null result of c0 is handed to its a first, and a
        // failing call leaves it unchanged.
        try {
            if (ad.a.c0() != null) {
                ad.d.a(ad.a.c0());
            }
        } catch (RemoteException e) {
            id0.e("Exception occurred while getting video controller", e);
        }
        videoController = ad.d;
    }

    public String headline;
    public List images;
    public String body;
    public h.c.b.d.a.u.a_2 icon;
    public String callToAction;
    public String advertiser;
    public Double starRating;
    public String store;
    public String price;
    public Object mediaView;

    /**
     * extras starts empty and nothing here fills it.
     */
    public Bundle extras = new Bundle();
    public boolean overrideImpressionRecording;
    public boolean overrideClickHandling;
    public r_2 videoController;
}
