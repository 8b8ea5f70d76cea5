/*
 * Stand-in for com.google.android.gms.ads.interstitial.InterstitialAd of the Google Mobile Ads SDK
 * (play-services-ads), which Maven Central does not serve. Called members only.
 * No ad server is reachable: load queues the request in requests until a test answers it. show
 * reports the ad as shown at once; the user's closing is the test's call on the
 * FullScreenContentCallback.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAd {
	/** The loads asked for and not answered yet, oldest first. */
	public static final List<InterstitialAd> requests = new ArrayList<>();

	private final String adUnitId;
	private final InterstitialAdLoadCallback loadCallback;
	private FullScreenContentCallback callback;

	InterstitialAd(String adUnitId, InterstitialAdLoadCallback loadCallback) {
		this.adUnitId = adUnitId;
		this.loadCallback = loadCallback;
	}

	public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
		requests.add(new InterstitialAd(adUnitId, loadCallback));
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		this.callback = callback;
	}

	public FullScreenContentCallback getFullScreenContentCallback() {
		return callback;
	}

	public void show(Activity activity) {
		if(callback != null)
			callback.onAdShowedFullScreenContent();
	}

	/** Test hook: answers this load, filled or not, as the ad server would. */
	public void answer(boolean filled) {
		requests.remove(this);
		if(filled)
			loadCallback.onAdLoaded(this);
		else
			loadCallback.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads"));
	}
}
