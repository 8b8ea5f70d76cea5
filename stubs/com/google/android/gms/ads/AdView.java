/*
 * Stand-in for com.google.android.gms.ads.AdView of the Google Mobile Ads SDK (play-services-ads),
 * which Maven Central does not serve. Called members only.
 * A plain View of the ad size that shows nothing. No ad server is reachable: a load stays running
 * until a test answers it (answer), and the listener then hears onAdLoaded or onAdFailedToLoad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private AdSize adSize;
	private String adUnitId;
	private AdListener adListener;
	private boolean loading;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public AdSize getAdSize() {
		return adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public AdListener getAdListener() {
		return adListener;
	}

	public void loadAd(AdRequest request) {
		loading = true;
	}

	public boolean isLoading() {
		return loading;
	}

	public void pause() {}

	public void resume() {}

	public void destroy() {
		loading = false;
	}

	/** Test hook: ends the running load, filled or not, as the ad server would. */
	public void answer(boolean filled) {
		loading = false;
		if(adListener == null)
			return;
		if(filled)
			adListener.onAdLoaded();
		else
			adListener.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads"));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if(adSize == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		final float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize(Math.round(adSize.getWidth() * density), widthMeasureSpec),
				resolveSize(Math.round(adSize.getHeight() * density), heightMeasureSpec));
	}
}
