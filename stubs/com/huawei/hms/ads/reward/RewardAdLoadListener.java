/*
 * Stand-in for com.huawei.hms.ads.reward.RewardAdLoadListener of the Huawei Ads Kit (HMS Ads SDK),
 * which Maven Central does not serve. Called members only.
 */
package com.huawei.hms.ads.reward;

public class RewardAdLoadListener {
	public void onRewardAdFailedToLoad(int errorCode) {}
	public void onRewardedLoaded() {}
}
