/*
 * Stand-in for com.huawei.hms.ads.reward.RewardAd of the Huawei Ads Kit (HMS Ads SDK), which Maven
 * Central does not serve. Called members only.
 * No ad server is reachable: a load stays running until a test answers it (answer). show reports
 * the ad as opened at once; the reward and the user's closing are the test's calls (reward, close).
 */
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.ads.AdParam;

public class RewardAd {
	private final String adId;
	private RewardAdLoadListener loadListener;
	private RewardAdStatusListener statusListener;
	private boolean loaded;

	public RewardAd(Context context, String adId) {
		this.adId = adId;
	}

	public String getAdId() {
		return adId;
	}

	public void loadAd(AdParam param, RewardAdLoadListener listener) {
		loadListener = listener;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show(Activity activity, RewardAdStatusListener listener) {
		// A loaded ad is shown once.
		loaded = false;
		statusListener = listener;
		listener.onRewardAdOpened();
	}

	/** Test hook: answers the running load, filled or not, as the ad server would. */
	public void answer(boolean filled) {
		loaded = filled;
		if(filled)
			loadListener.onRewardedLoaded();
		else
			loadListener.onRewardAdFailedToLoad(AdParam.NO_AD);
	}

	/** Test hook: the user watched the ad through and earns the reward. */
	public void reward(final int amount, final String name) {
		statusListener.onRewarded(new Reward() {
			@Override public int getAmount() { return amount; }
			@Override public String getName() { return name; }
		});
	}

	/** Test hook: the user closes the shown ad. */
	public void close() {
		statusListener.onRewardAdClosed();
	}
}
