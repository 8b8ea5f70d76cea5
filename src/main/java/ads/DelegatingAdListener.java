/*
 * Sits between the ad manager and an optional app listener. Every event is forwarded to delegate
 * while lock is held, and the event is dropped when delegate is null. Load success and load
 * failure first refresh the owner's video controller from the remote ad manager, so the controller
 * is updated before the app listener hears the result. Only the read of delegate and the
 * forwarding call run under lock.
 */
package ads;

import android.os.RemoteException;

import adsapi.AdEventListener;
import adsapi.AdLoadError;
import adsapi.VideoControllerHolder;
import adsutil.AdsClient;

public final class DelegatingAdListener extends AdEventListener {
    public final Object lock = new Object();
    public AdEventListener delegate;
    public final AdManagerHolder owner;

    public DelegatingAdListener(AdManagerHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdClosed() {
        synchronized (this.lock) {
            // Read under lock, so the null check and the call use the same listener.
            AdEventListener listener = this.delegate;
            if (listener != null) {
                listener.onAdClosed();
            }
        }
    }

    @Override
    public final void onAdFailedToLoad(AdLoadError error) {
        AdManagerHolder holder = this.owner;
        VideoControllerHolder videoController = holder.videoController;
        AdManagerService adManager = holder.adManager;
        // Stays null when there is no ad manager or when the remote call throws, and in those
        // cases the holder is given null.
        VideoControllerService controllerService = null;
        if (adManager != null) {
            try {
                controllerService = adManager.getVideoController();
            } catch (RemoteException e) {
                AdsClient.logWarning("#007 Could not call remote method.", e);
            }
        }
        // This update and the remote call before it run outside lock, so a slow remote call does
        // not hold up other events.
        videoController.setVideoController(controllerService);
        synchronized (this.lock) {
            AdEventListener listener = this.delegate;
            if (listener != null) {
                listener.onAdFailedToLoad(error);
            }
        }
    }

    @Override
    public final void onAdImpression() {
        synchronized (this.lock) {
            AdEventListener listener = this.delegate;
            if (listener != null) {
                listener.onAdImpression();
            }
        }
    }

    @Override
    public final void onAdLoaded() {
        AdManagerHolder holder = this.owner;
        VideoControllerHolder videoController = holder.videoController;
        AdManagerService adManager = holder.adManager;
        VideoControllerService controllerService = null;
        if (adManager != null) {
            try {
                controllerService = adManager.getVideoController();
            } catch (RemoteException e) {
                AdsClient.logWarning("#007 Could not call remote method.", e);
            }
        }
        // The same refresh as in onAdFailedToLoad, done before the success callback.
        videoController.setVideoController(controllerService);
        synchronized (this.lock) {
            AdEventListener listener = this.delegate;
            if (listener != null) {
                listener.onAdLoaded();
            }
        }
    }

    @Override
    public final void onAdOpened() {
        synchronized (this.lock) {
            AdEventListener listener = this.delegate;
            if (listener != null) {
                listener.onAdOpened();
            }
        }
    }

    @Override
    public final void onAdClicked() {
        synchronized (this.lock) {
            AdEventListener listener = this.delegate;
            if (listener != null) {
                listener.onAdClicked();
            }
        }
    }
}
