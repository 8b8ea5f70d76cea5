/*
 * Bridges native code to HMS Ads banners, interstitials and rewarded videos, reporting each ad's
 * state back through the three native callbacks at the end. Banner methods are static and act on a
 * View the caller creates with createBannerView and passes back in each call. Interstitial and
 * rewarded ads live on an instance, which builds them lazily from the stored unit ids. The show
 * methods either display a loaded ad or start a load and set a show-when-loaded flag, which the
 * load callbacks then act on. initialize must succeed before checkServices reports true for any
 * instance, since the flag it sets is static.
 */
package com.e1c.mobile.ads.huawei;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;

import androidx.annotation.Keep;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.huawei.hms.api.HuaweiApiAvailability;

import unnamed.PayUtils;

public class AdvertisingManagerImpl {
    /**
     * Static, so a single initialize call covers every instance; checkServices also returns false
     * while this is false.
     */
    public static boolean adsInitialized;

    public final Activity activity;
    public final long nativeId;

    public InterstitialAd fullscreenBanner;
    public RewardAd rewardedVideo;

    /**
     * Holds the reward from onRewarded until the ad closes, so the close callback can pass its
     * amount and name; it is cleared after being reported.
     */
    public Reward pendingReward;

    public String fullscreenAdId;
    public String rewardedAdId;

    /**
     * Set when a show was requested before the ad had loaded; the load callbacks read it to show
     * the ad, or to report a close if loading failed.
     */
    public boolean showFullscreenWhenLoaded;
    public boolean showRewardedWhenLoaded;
    /**
     * Guards requestNewRewardedVideo against starting a second load; set before loadAd and cleared
     * in both load callbacks.
     */
    public boolean rewardedLoading;

    @Keep
    public AdvertisingManagerImpl(Activity activity, long nativeId) {
        this.activity = activity;
        this.nativeId = nativeId;
        fullscreenAdId = "";
        rewardedAdId = "";
    }

    @Keep
    public static boolean checkServices(Activity activity) {
        // Only a service result code of 0 counts as available, and the static flag must also be
        // true.
        return HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(activity)
                == 0 && adsInitialized;
    }

    @Keep
    public static View createBannerView(Activity activity) {
        BannerView bannerView = new BannerView(activity);
        bannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_SMART);
        return bannerView;
    }

    @Keep
    public static void destroyBannerView(View view) {
        if (view != null)
            ((BannerView)view).destroy();
    }

    @Keep
    public static boolean initialize(Activity activity) {
        // Set to true first so the flag check inside checkServices passes, letting only the
        // services check decide whether to go on.
        adsInitialized = true;
        if (checkServices(activity)) {
            // Cleared during HwAds.init so that if init throws, the flag stays false and later
            // checkServices calls return false.
            adsInitialized = false;
            try {
                HwAds.init(activity);
                adsInitialized = true;
                return true;
            } catch (Throwable ignored) {
                return false;
            }
        }
        return false;
    }

    @Keep
    public static void pauseBannerView(View view) {
        if (view != null)
            ((BannerView)view).pause();
    }

    @SuppressLint("DefaultLocale")
    @Keep
    public static void requestNewBannerAd(
            View view, Activity activity, final long nativeId) {
        if (view == null)
            return;

        final BannerView bannerView = (BannerView) view;
        // A banner that is already loading keeps its current request and listener untouched.
        if (bannerView.isLoading())
            return;

        // Status codes: 0 - idle, 2 - loaded, 3 - opened
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                NativeOnAdViewStatusChanged(nativeId, 0);
            }

            @Override
            public void onAdFailed(int errorCode) {
                NativeOnAdViewStatusChanged(nativeId, 0);
            }

            @Override
            public void onAdLoaded() {
                NativeOnAdViewStatusChanged(nativeId, 2);
            }

            @Override
            public void onAdOpened() {
                NativeOnAdViewStatusChanged(nativeId, 3);
            }
        });

        AdParam adParam = new AdParam.Builder().build();
        bannerView.loadAd(adParam);
    }

    @Keep
    public static void resumeBannerView(View view) {
        if (view != null)
            ((BannerView)view).resume();
    }

    @Keep
    public static void setBannerAdId(View view, String unitId, boolean isTest) {
        if (view == null)
            return;

        BannerView bannerView = (BannerView)view;
        // The id is set at most once: a banner that already has an id, or is loading, keeps it.
        // isTest swaps in a fixed test id instead of unitId.
        if (!bannerView.isLoading() && bannerView.getAdId() == null)
            bannerView.setAdId(isTest ? "testw6vs28auh3" : unitId);
    }

    public final void initFullscreenBanner() {
        String adUnitId = fullscreenAdId;

        // With the developer asset present, a fixed test unit replaces the configured id.
        // Callbacks below still report fullscreenAdId, so native code sees the configured id
        // either way.
        if (PayUtils.isDeveloperAssetPresent(activity))
            adUnitId = "teste9ih9j0rc3";

        fullscreenBanner = new InterstitialAd(activity);
        fullscreenBanner.setAdId(adUnitId);
        fullscreenBanner.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                NativeOnAdUnitChangedStatus(
                        nativeId, fullscreenAdId, 0);
                NativeOnAdUnitClosed(
                        nativeId, fullscreenAdId, 0, "");
            }

            @Override
            public void onAdFailed(int errorCode) {
                NativeOnAdUnitChangedStatus(
                        nativeId, fullscreenAdId, 0);

                // A show was pending, so the caller gets a close with reward 0 and an empty
                // currency to end the wait.
                if (showFullscreenWhenLoaded) {
                    NativeOnAdUnitClosed(
                            nativeId, fullscreenAdId, 0, "");
                    showFullscreenWhenLoaded = false;
                }
            }

            @Override
            public void onAdLoaded() {
                NativeOnAdUnitChangedStatus(
                        nativeId, fullscreenAdId, 2);

                // Completes a show that came in while loading; showFullscreenBanner now finds the
                // ad loaded and clears the flag.
                if (showFullscreenWhenLoaded)
                    showFullscreenBanner();

            }

            @Override
            public void onAdOpened() {
                NativeOnAdUnitChangedStatus(
                        nativeId, fullscreenAdId, 3);
            }
        });
    }

    /**
     * Unlike the interstitial, the load listener is passed later to loadAd, so only the ad object
     * is built here.
     */
    public final void initRewardedVideo() {
        String adUnitId = rewardedAdId;
        if (PayUtils.isDeveloperAssetPresent(activity))
            adUnitId = "testx9dtjwj8hp";

        rewardedVideo = new RewardAd(activity, adUnitId);
    }

    @Keep
    public void requestNewFullscreenBanner() {
        if (fullscreenBanner == null)
            initFullscreenBanner();

        // Status 1 is reported only when a new load actually starts; a call during an ongoing load
        // does nothing.
        if (!fullscreenBanner.isLoading()) {
            NativeOnAdUnitChangedStatus(
                    nativeId, fullscreenAdId, 1);

            AdParam adRequest = new AdParam.Builder().build();
            fullscreenBanner.loadAd(adRequest);
        }
    }

    @Keep
    public void requestNewRewardedVideo() {
        // Rebuilds the ad lazily, e.g. after setRewardedVideoId dropped the old instance.
        if (rewardedVideo == null)
            initRewardedVideo();

        if (!rewardedLoading) {
            NativeOnAdUnitChangedStatus(
                    nativeId, rewardedAdId, 1);

            rewardedLoading = true;
            rewardedVideo.loadAd(new AdParam.Builder().build(), new RewardAdLoadListener() {
                @Override
                public void onRewardAdFailedToLoad(int errorCode) {
                    rewardedLoading = false;

                    NativeOnAdUnitChangedStatus(
                            nativeId, rewardedAdId, 0);

                    if (showRewardedWhenLoaded) {
                        NativeOnAdUnitClosed(nativeId, rewardedAdId,
                                0, "");

                        showRewardedWhenLoaded = false;
                    }
                }

                @Override
                public void onRewardedLoaded() {
                    rewardedLoading = false;

                    NativeOnAdUnitChangedStatus(
                            nativeId, rewardedAdId, 2);

                    if (showRewardedWhenLoaded)
                        showRewardedVideo();
                }
            });
        }
    }

    @Keep
    public void setFullscreenBannerId(String adId) {
        fullscreenAdId = adId;
        // Dropping the ad makes the next request or show rebuild it with the new id. For example,
        // setFullscreenBannerId("A") then showFullscreenBanner() builds a new InterstitialAd for
        // unit "A" and starts loading it.
        fullscreenBanner = null;
    }

    @Keep
    public void setRewardedVideoId(String adId) {
        rewardedAdId = adId;
        rewardedVideo = null;
    }

    @Keep
    public void showFullscreenBanner() {
        if (fullscreenBanner == null)
            initFullscreenBanner();

        if (fullscreenBanner.isLoaded()) {
            showFullscreenWhenLoaded = false;
            fullscreenBanner.show(activity);
        } else {
            requestNewFullscreenBanner();
            // The flag is set only if the load really started, so onAdLoaded or onAdFailed will
            // answer the pending show.
            if (fullscreenBanner.isLoading())
                showFullscreenWhenLoaded = true;
        }
    }

    @Keep
    public void showRewardedVideo() {
        if (rewardedVideo == null)
            initRewardedVideo();

        if (rewardedVideo.isLoaded()) {
            rewardedVideo.show(activity, new RewardAdStatusListener() {
                @Override
                public void onRewardAdClosed() {
                    NativeOnAdUnitChangedStatus(
                            nativeId, rewardedAdId, 0);

                    // A close without onRewarded, such as the user leaving early, reports reward 0
                    // and an empty currency.
                    if (pendingReward != null) {
                        NativeOnAdUnitClosed(
                                nativeId, rewardedAdId,
                                pendingReward.getAmount(), pendingReward.getName());
                        pendingReward = null;
                    } else {
                        NativeOnAdUnitClosed(
                                nativeId, rewardedAdId,
                                0, "");
                    }
                }

                @Override
                public void onRewardAdFailedToShow(int errorCode) {
                    NativeOnAdUnitChangedStatus(
                            nativeId, rewardedAdId, 0);
                    // Reports a close as well, so a caller waiting on the show gets an answer even
                    // though the ad never opened.
                    NativeOnAdUnitClosed(
                            nativeId, rewardedAdId,
                            0, "");

                }

                @Override
                public void onRewardAdOpened() {
                    NativeOnAdUnitChangedStatus(
                            nativeId, rewardedAdId, 3);
                }

                @Override
                public void onRewarded(Reward reward) {
                    pendingReward = reward;
                }
            });

            // Cleared after show starts so a later onRewardedLoaded does not show the ad a second
            // time.
            showRewardedWhenLoaded = false;
        } else {
            requestNewRewardedVideo();
            // rewardedLoading is true here either because this call started a load or one was
            // already running; in both cases the load callback handles the pending show.
            if (rewardedLoading)
                showRewardedWhenLoaded = true;
        }
    }

    /**
     * Reports an ad unit's state using the codes from the banner listener plus 1 for loading;
     * nativeId is passed back so native code can match the call to its owner.
     */
    public static native void NativeOnAdUnitChangedStatus(
            long nativeId, String adUnitId, int status);
    /**
     * Reports the end of a fullscreen or rewarded ad: reward and currency carry the earned reward,
     * or 0 and an empty string when none was earned or the ad failed.
     */
    public static native void NativeOnAdUnitClosed(
            long nativeId, String adUnitId, int reward, String currency);
    public static native void NativeOnAdViewStatusChanged(
            long nativeId, int status);
}
