/*
 * Stand-in for com.huawei.hms.ads.InterstitialAd of the Huawei Ads Kit (HMS Ads SDK), which Maven
 * Central does not serve. Called members only.
 * No ad server is reachable: a load stays running until a test answers it (answer). show reports
 * the ad as opened at once; the user's closing is the test's call (close).
 */
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd {
	private String adId;
	private AdListener adListener;
	private boolean loading;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public String getAdId() {
		return adId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdParam param) {
		loading = true;
	}

	public boolean isLoading() {
		return loading;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show(Activity activity) {
		// A loaded ad is shown once.
		loaded = false;
		if(adListener != null)
			adListener.onAdOpened();
	}

	/** Test hook: ends the running load, filled or not, as the ad server would. */
	public void answer(boolean filled) {
		loading = false;
		loaded = filled;
		if(adListener == null)
			return;
		if(filled)
			adListener.onAdLoaded();
		else
			adListener.onAdFailed(AdParam.NO_AD);
	}

	/** Test hook: the user closes the shown ad. */
	public void close() {
		if(adListener != null)
			adListener.onAdClosed();
	}
}
