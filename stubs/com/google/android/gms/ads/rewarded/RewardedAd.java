/*
 * Stand-in for com.google.android.gms.ads.rewarded.RewardedAd of the Google Mobile Ads SDK (play-
 * services-ads), which Maven Central does not serve. Called members only.
 * No ad server is reachable: load queues the request in requests until a test answers it. show
 * reports the ad as shown at once; the reward and the user's closing are the test's calls (earn,
 * and the FullScreenContentCallback).
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import java.util.ArrayList;
import java.util.List;

public class RewardedAd {
	/** The loads asked for and not answered yet, oldest first. */
	public static final List<RewardedAd> requests = new ArrayList<>();

	private final String adUnitId;
	private final RewardedAdLoadCallback loadCallback;
	private FullScreenContentCallback callback;
	private OnUserEarnedRewardListener rewardListener;

	RewardedAd(String adUnitId, RewardedAdLoadCallback loadCallback) {
		this.adUnitId = adUnitId;
		this.loadCallback = loadCallback;
	}

	public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
		requests.add(new RewardedAd(adUnitId, loadCallback));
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

	public void show(Activity activity, OnUserEarnedRewardListener listener) {
		rewardListener = listener;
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

	/** Test hook: the user watched the ad through and earns the reward. */
	public void earn(final int amount, final String type) {
		rewardListener.onUserEarnedReward(new RewardItem() {
			@Override public int getAmount() { return amount; }
			@Override public String getType() { return type; }
		});
	}
}
