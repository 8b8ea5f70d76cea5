/*
 * Stand-in for com.huawei.hms.ads.reward.Reward of the Huawei Ads Kit (HMS Ads SDK), which Maven
 * Central does not serve. Called members only.
 */
package com.huawei.hms.ads.reward;

public interface Reward {
	int getAmount();
	String getName();
}
