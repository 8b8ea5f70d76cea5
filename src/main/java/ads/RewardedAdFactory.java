/*
 * Creates a rewarded ad object for RemoteAdCreator in one of three ways: a FallbackRewardedAd
 * after recording the format, a ClientApi call, or a remote creator loaded by class name. Each way
 * uses the same context, ad unit id and ym_2 requester that were given to the constructor.
 * createRemote returns null instead of throwing when the creator or the ad cannot be obtained.
 */
package ads;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.qq_2;
import com.google.android.gms.internal.ads.sq_2;
import com.google.android.gms.internal.ads.wq_2;
import com.google.android.gms.internal.ads.ym_2;

import adsutil.AdsClient;
import adsutil.RemoteLoaderException;
import wrapper.RemoteWrapperImpl;

public final class RewardedAdFactory extends RemoteAdCreator {

    public final Context context;
    public final String adUnitId;
    public final ym_2 adRequester;

    public RewardedAdFactory(Context context, String adUnitId, ym_2 adRequester) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adRequester = adRequester;
    }

    @Override
    public final Object createFallback() {
        // Records the rewarded format for this context before the local fallback is returned.
        AppLifecycleListener.recordAdFormat(context, "rewarded");
        return new FallbackRewardedAd();
    }

    @Override
    public final Object createFromClientApi(ClientApi clientApi) {
        // The context is wrapped before it is passed to the client API, the same as in
        // createRemote.
        RemoteWrapperImpl wrappedContext = new RemoteWrapperImpl(context);
        ym_2 requester = adRequester;
        return clientApi.createRewardedAd(wrappedContext, adUnitId, requester, 252130000);
    }

    @Override
    public final Object createRemote() {
        final Context context = this.context;
        try {
            wq_2 creator;
            // Any failure while loading the remote creator is reported as a loader error.
            try {
                IBinder iBinder = (IBinder) AdsClient.getRemoteLoader(context).instantiate("com.google.android.gms.ads.rewarded.ChimeraRewardedAdCreatorImpl");
                creator = null;
                // A null binder from the loader leaves creator null, and the method then returns
                // null.
                if (iBinder != null) {
                    IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.rewarded.client.IRewardedAdCreator");
                    // A local IRewardedAdCreator implementation is used directly; any other binder
                    // is wrapped in wq_2.
                    creator = queryLocalInterface instanceof wq_2 ? (wq_2) queryLocalInterface : new wq_2(iBinder, "com.google.android.gms.ads.internal.rewarded.client.IRewardedAdCreator", 0);
                }
            } catch (Exception e) {
                throw new RemoteLoaderException(e);
            }
            if (creator == null) {
                return null;
            }
            IBinder adBinder = creator.C3(new RemoteWrapperImpl(context), adUnitId, adRequester);
            if (adBinder == null) {
                return null;
            }
            IInterface queryLocalInterface2 = adBinder.queryLocalInterface("com.google.android.gms.ads.internal.rewarded.client.IRewardedAd");
            // The same choice is made for the ad itself: the local implementation is used if
            // present, otherwise qq_2 wraps the binder.
            return queryLocalInterface2 instanceof sq_2 ? (sq_2) queryLocalInterface2 : new qq_2(adBinder);
        } catch (RemoteLoaderException | RemoteException e) {
            AdsClient.logWarning("#007 Could not call remote method.", e);
            return null;
        }
    }
}
