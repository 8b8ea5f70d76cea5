/*
 * Stand-in for com.huawei.hms.ads.reward.RewardAdStatusListener of the Huawei Ads Kit (HMS Ads
 * SDK), which Maven Central does not serve. Called members only.
 */
package com.huawei.hms.ads.reward;

public abstract class RewardAdStatusListener {
	public void onRewardAdClosed() {}
	public void onRewardAdFailedToShow(int errorCode) {}
	public void onRewardAdOpened() {}
	public void onRewarded(Reward reward) {}
}
