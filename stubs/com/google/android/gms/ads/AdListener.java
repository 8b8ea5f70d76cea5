/*
 * Stand-in for com.google.android.gms.ads.AdListener of the Google Mobile Ads SDK (play-services-
 * ads), which Maven Central does not serve. Called members only.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClicked() {}
	public void onAdClosed() {}
	public void onAdFailedToLoad(LoadAdError error) {}
	public void onAdLoaded() {}
	public void onAdOpened() {}
}
