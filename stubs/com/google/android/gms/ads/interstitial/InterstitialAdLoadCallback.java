/*
 * Stand-in for com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback of the Google
 * Mobile Ads SDK (play-services-ads), which Maven Central does not serve. Called members only.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
	public void onAdLoaded(InterstitialAd ad) {}
	public void onAdFailedToLoad(LoadAdError error) {}
}
