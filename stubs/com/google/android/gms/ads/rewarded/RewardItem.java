/*
 * Stand-in for com.google.android.gms.ads.rewarded.RewardItem of the Google Mobile Ads SDK (play-
 * services-ads), which Maven Central does not serve. Called members only.
 */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
	int getAmount();
	String getType();
}
