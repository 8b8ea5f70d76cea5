/*
 * Stand-in for com.huawei.hms.ads.AdListener of the Huawei Ads Kit (HMS Ads SDK), which Maven
 * Central does not serve. Called members only.
 */
package com.huawei.hms.ads;

public class AdListener {
	public void onAdClosed() {}
	public void onAdFailed(int errorCode) {}
	public void onAdLoaded() {}
	public void onAdOpened() {}
}
