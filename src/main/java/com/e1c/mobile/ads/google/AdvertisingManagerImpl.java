/*
 * Bridges a native host to the Google Mobile Ads SDK. Static methods create, configure, load,
 * pause, resume and destroy banner AdViews, while each instance holds interstitial and rewarded ad
 * state for one native handle. Loading is asynchronous: request methods set a loading flag, and
 * SDK callbacks store the loaded ad, clear the flag and report status numbers through the native
 * methods, keyed by the configured ad unit id. A show call made before an ad is ready starts a
 * load and marks the show as pending, so the load callback either shows the ad or reports a close
 * with no reward.
 */
package com.e1c.mobile.ads.google;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import unnamed.PayUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class AdvertisingManagerImpl {

	public final Activity activity;
	/**
	 * Opaque value passed back unchanged to every native callback, so the native side can tell
	 * which caller an event belongs to.
	 */
	public final long nativeHandle;
	/**
	 * Shared by every instance and by the static banner methods, and read by checkServices. It is
	 * set only in initialize.
	 */
	public static boolean sdkInitialized = false;

	public String fullscreenAdUnitId;
	public String rewardedAdUnitId;
	public InterstitialAd fullscreenBanner;
	public RewardedAd rewardedVideo;
	public RewardItem rewardItem;

	/**
	 * The loading flags stop a second load from starting while one is in flight. The pending flags
	 * record that a show was asked for before the ad had loaded.
	 */
	public boolean fullscreenLoading;
	public boolean rewardedLoading;
	public boolean showFullscreenPending;
	public boolean showRewardedPending;

	/**
	 * When PayUtils.hasDeveloperAsset is true, this registers this device's hashed id as an SDK
	 * test device. The setting is global, through MobileAds.setRequestConfiguration, so it affects
	 * every later request.
	 */
	@Keep
	public AdvertisingManagerImpl(Activity activity, long nativeHandle)
	{
		this.activity = activity;
		this.nativeHandle = nativeHandle;
		fullscreenAdUnitId = "";
		rewardedAdUnitId = "";

		if (PayUtils.hasDeveloperAsset(activity)) {
			String deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
			// With no ANDROID_ID, a random UUID is turned into 32 hex characters to use in its
			// place. Such an id differs on each construction, so the resulting test id does not
			// persist.
			if (deviceId == null) {
				StringBuilder id = new StringBuilder();

				UUID uuid = UUID.randomUUID();
				long mostSig = uuid.getMostSignificantBits();
				long leastSig = uuid.getLeastSignificantBits();
				int i = 0;
				// Emits the low byte first, then shifts right by 8, so each long yields 8 bytes in
				// least-significant-first order. For example, a low byte of 0x3A gives "3a" before
				// the next byte. Since i is not reset, the second loop covers i = 8 to 15.
				for (; i < 8; i += 1) {
					id.append(String.format("%02x", (byte) (mostSig & 255)));
					mostSig = mostSig >> 8;
				}
				for (; i < 16; i += 1) {
					id.append(String.format("%02x", (byte) (leastSig & 255)));
					leastSig = leastSig >> 8;
				}

				deviceId = id.toString();
			}

			String hash = "";
			try {
				// If MD5 is unavailable, the exception is printed and hash stays empty, so an
				// empty id is registered.
				MessageDigest digester = MessageDigest.getInstance("MD5");
				digester.update(deviceId.getBytes());
				byte[] messageDigest = digester.digest();

				StringBuilder id = new StringBuilder(32);
				for (byte hex : messageDigest) {
					// Masking with 255 turns signed bytes into 0..255, and the loop pads single
					// digits. For example, byte -1 gives "ff", and byte 5 gives "5", which is
					// padded to "05". Sixteen digest bytes give 32 hex characters.
					StringBuilder h = new StringBuilder(Integer.toHexString(hex & 255));
					while (h.length() < 2) {
						h.insert(0, "0");
					}
					id.append(h);
				}

				hash = id.toString();
			}
			catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}

			// The hex hash is uppercased before it is registered as the test device id.
			List<String> testDeviceIds = Collections.singletonList(hash.toUpperCase());

			ArrayList<String> testDevices = new ArrayList<>();
			testDevices.clear();
			if (testDeviceIds != null) {
				testDevices.addAll(testDeviceIds);
			}

			RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDevices).build();
			MobileAds.setRequestConfiguration(configuration);
		}
	}

	// Check services
	@Keep
	public static boolean checkServices(Activity activity) {
		int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity.getApplicationContext());
		// Returns true only when Play Services reports SUCCESS and a previous initialize call has
		// completed.
		return (resultCode == ConnectionResult.SUCCESS && sdkInitialized);
	}

	// Create banner view
	@Keep
	public static View createBannerView(Activity activity) {
		AdView adView = new AdView(activity);
		adView.setAdSize(AdSize.BANNER);
		return adView;
	}

	// Destroy banner view
	@Keep
	public static void destroyBannerView(View adView) {
		if (adView != null)
			((AdView) adView).destroy();
	}

	// Initialize services
	@Keep
	public static boolean initialize(Activity activity) {
		// The flag is set to true first because checkServices also requires it. Otherwise the
		// first check could never pass. It is then cleared, so it stays true only if the SDK is
		// actually started.
		sdkInitialized = true;
		if (checkServices(activity)) {
			sdkInitialized = false;
			try {
				ApplicationInfo ai = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
				Bundle bundle = ai.metaData;
				// The SDK is started only if the manifest declares a non-empty application id. A
				// missing metaData bundle, or any other exception, is swallowed and leads to
				// returning false.
				String adMobAppId = bundle.getString("com.google.android.gms.ads.APPLICATION_ID");
				if (adMobAppId != null && adMobAppId.length() > 0) {
					MobileAds.initialize(activity);
					sdkInitialized = true;
					return true;
				}
			}
			catch (Throwable ignored) {
			}
		}
		return false;
	}

	// Pause banner view
	@Keep
	public static void pauseBannerView(View adView) {
		if (adView != null)
			((AdView) adView).pause();
	}

	// Request new banner ad
	@SuppressLint("DefaultLocale")
	@Keep
	public static void requestNewBannerAd(View adView, final Activity activity, final long nativeHandle) {
		// A banner already loading is skipped. Each accepted request replaces the listener, which
		// reports 0 on close or load failure, 2 on open and 3 on click.
		if (adView != null && !((AdView) adView).isLoading()) {
			((AdView) adView).setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					AdvertisingManagerImpl.NativeOnAdViewStatusChanged(nativeHandle, 0);
				}

				@Override
				public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
					AdvertisingManagerImpl.NativeOnAdViewStatusChanged(nativeHandle, 0);
				}

				@Override
				public void onAdOpened() {
					AdvertisingManagerImpl.NativeOnAdViewStatusChanged(nativeHandle, 2);
				}

				@Override
				public void onAdClicked() {
					AdvertisingManagerImpl.NativeOnAdViewStatusChanged(nativeHandle, 3);
				}
			});

			AdRequest.Builder builder = new AdRequest.Builder();
			AdRequest advertisingRequest = builder.build();
			((AdView) adView).loadAd(advertisingRequest);
		}
	}

	// Resume banner view
	@Keep
	public static void resumeBannerView(View adView) {
		if (adView != null)
			((AdView) adView).resume();
	}

	// Set banner ad unit ID
	@Keep
	public static void setBannerAdId(View adView, String adUnitId, boolean isDebugging) {
		// The unit id is assigned only once, while the view has none. Later calls with a different
		// id are ignored. In debugging mode, the caller's id is replaced by a fixed one.
		if (adView != null && !((AdView) adView).isLoading()) {
			String adViewId = ((AdView) adView).getAdUnitId();
			if (adViewId == null || adViewId.isEmpty()) {
				if (isDebugging)
					adUnitId = "ca-app-pub-3940256099942544/6300978111";
				((AdView) adView).setAdUnitId(adUnitId);
			}
		}
	}

	// Request new fullscreen banner
	@Keep
	public void requestNewFullscreenBanner() {
		// A call made while a load is in flight does nothing, so at most one interstitial request
		// runs at a time.
		if (!fullscreenLoading) {
			AdRequest.Builder builder = new AdRequest.Builder();
			AdRequest advertisingRequest = builder.build();

			// When PayUtils.hasDeveloperAsset is true, a fixed unit id is loaded instead of the
			// configured one. Status reports still carry fullscreenAdUnitId, so the native side
			// always sees the id it set.
			String unitId = fullscreenAdUnitId;
			if (PayUtils.hasDeveloperAsset(activity))
				unitId = "ca-app-pub-3940256099942544/1033173712";
			NativeOnAdUnitChangedStatus(nativeHandle, fullscreenAdUnitId, 1);

			fullscreenLoading = true;
			// Any previous ad is dropped, so showFullscreenBanner cannot show a stale ad while the
			// new one loads.
			fullscreenBanner = null;

			InterstitialAd.load(activity, unitId, advertisingRequest, new InterstitialAdLoadCallback() {
				@Override
				public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
					fullscreenLoading = false;
					NativeOnAdUnitChangedStatus(nativeHandle, fullscreenAdUnitId, 0);
					// A show that was waiting on this load ends with a close report carrying no
					// reward, so the native caller is not left waiting.
					if (showFullscreenPending) {
						NativeOnAdUnitClosed(nativeHandle, fullscreenAdUnitId, 0, "");
						showFullscreenPending = false;
					}
				}

				@Override
				public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
					fullscreenBanner = interstitialAd;
					fullscreenLoading = false;
					NativeOnAdUnitChangedStatus(nativeHandle, fullscreenAdUnitId, 2);
					// Completes a show that was deferred while loading. showFullscreenBanner
					// clears the pending flag before showing.
					if (showFullscreenPending) {
						showFullscreenBanner();
					}
				}
			});
		}
	}

	// Request new rewarded video
	@Keep
	public void requestNewRewardedVideo() {
		if (!rewardedLoading) {
			AdRequest.Builder builder = new AdRequest.Builder();
			AdRequest advertisingRequest = builder.build();

			String unitId = rewardedAdUnitId;
			if (PayUtils.hasDeveloperAsset(activity))
				unitId = "ca-app-pub-3940256099942544/5224354917";
			NativeOnAdUnitChangedStatus(nativeHandle, rewardedAdUnitId, 1);

			rewardedLoading = true;
			rewardedVideo = null;

			RewardedAd.load(activity, unitId, advertisingRequest, new RewardedAdLoadCallback() {
				@Override
				public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
					rewardedLoading = false;
					NativeOnAdUnitChangedStatus(nativeHandle, rewardedAdUnitId, 0);
					if (showRewardedPending) {
						NativeOnAdUnitClosed(nativeHandle, rewardedAdUnitId, 0, "");
						showRewardedPending = false;
					}
				}

				@Override
				public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
					rewardedVideo = rewardedAd;
					rewardedLoading = false;
					NativeOnAdUnitChangedStatus(nativeHandle, rewardedAdUnitId, 2);
					if (showRewardedPending) {
						showRewardedVideo();
					}
				}
			});
		}
	}

	// Set fullscreen banner ID
	@Keep
	public void setFullscreenBannerId(String adUnitId) {
		fullscreenAdUnitId = adUnitId;
	}

	// Set rewarded video ID
	@Keep
	public void setRewardedVideoId(String adUnitId) {
		rewardedAdUnitId = adUnitId;
	}

	// Show fullscreen banner
	@Keep
	public void showFullscreenBanner() {
		// Once shown, the ad is nulled on dismiss or on show failure. Each ad is shown at most
		// once, and the next show triggers a fresh load.
		if (fullscreenBanner != null) {
			showFullscreenPending = false;

			fullscreenBanner.setFullScreenContentCallback(new FullScreenContentCallback() {
				@Override
				public void onAdDismissedFullScreenContent() {
					// Called when fullscreen content is dismissed.
					fullscreenBanner = null;
					NativeOnAdUnitChangedStatus(nativeHandle, fullscreenAdUnitId, 0);
					NativeOnAdUnitClosed(nativeHandle, fullscreenAdUnitId, 0, "");
				}

				@Override
				public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
					// Called when fullscreen content failed to show.
					fullscreenBanner = null;
					NativeOnAdUnitChangedStatus(nativeHandle, fullscreenAdUnitId, 0);
					NativeOnAdUnitClosed(nativeHandle, fullscreenAdUnitId, 0, "");
				}

				@Override
				public void onAdShowedFullScreenContent() {
					// Called when fullscreen content is shown.
					NativeOnAdUnitChangedStatus(nativeHandle, fullscreenAdUnitId, 3);
				}
			});

			fullscreenBanner.show(activity);
		}
		else {
			// The request may be a no-op if a load is already running. The pending flag is set
			// whenever a load is in flight, so the load callback will finish the show.
			requestNewFullscreenBanner();
			if (fullscreenLoading)
				showFullscreenPending = true;
		}
	}

	// Show rewarded video
	@Keep
	public void showRewardedVideo() {
		if (rewardedVideo != null) {
			showRewardedPending = false;

			rewardedVideo.setFullScreenContentCallback(new FullScreenContentCallback() {
				@Override
				public void onAdDismissedFullScreenContent() {
					// Called when fullscreen content is dismissed.
					rewardedVideo = null;
					NativeOnAdUnitChangedStatus(nativeHandle, rewardedAdUnitId, 0);
					// The reward captured by onUserEarnedReward is reported with the close and
					// then cleared, so it is not reported again after a later video. Without a
					// reward, the amount is 0 and the type is empty.
					if (rewardItem != null) {
						NativeOnAdUnitClosed(nativeHandle, rewardedAdUnitId, rewardItem.getAmount(), rewardItem.getType());
						rewardItem = null;
					}
					else
						NativeOnAdUnitClosed(nativeHandle, rewardedAdUnitId, 0, "");
				}

				@Override
				public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
					// Called when fullscreen content failed to show.
					rewardedVideo = null;
					NativeOnAdUnitChangedStatus(nativeHandle, rewardedAdUnitId, 0);
					NativeOnAdUnitClosed(nativeHandle, rewardedAdUnitId, 0, "");
				}

				@Override
				public void onAdShowedFullScreenContent() {
					// Called when fullscreen content is shown.
					NativeOnAdUnitChangedStatus(nativeHandle, rewardedAdUnitId, 3);
				}
			});

			// The reward listener only stores the item. It is reported to native code when the ad
			// is dismissed.
			rewardedVideo.show(activity, new OnUserEarnedRewardListener() {
				@Override
				public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
					// Handle the reward.
					AdvertisingManagerImpl.this.rewardItem = rewardItem;
				}
			});
		}
		else {
			// Same deferred-show logic as the interstitial: the load callback shows the video, or
			// reports a close with no reward if the load fails.
			requestNewRewardedVideo();
			if (rewardedLoading)
				showRewardedPending = true;
		}
	}

	// Native methods
	public static native void NativeOnAdViewStatusChanged(long nativeHandle, int status);
	/**
	 * Status values sent here are 1 when a load starts, 2 when loaded, 3 when shown, and 0 after a
	 * failure or dismissal.
	 */
	public static native void NativeOnAdUnitChangedStatus(long nativeHandle, String adUnitId, int status);
	public static native void NativeOnAdUnitClosed(long nativeHandle, String adUnitId, int rewardAmount, String rewardType);
}
