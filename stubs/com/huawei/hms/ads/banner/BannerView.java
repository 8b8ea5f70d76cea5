/*
 * Stand-in for com.huawei.hms.ads.banner.BannerView of the Huawei Ads Kit (HMS Ads SDK), which
 * Maven Central does not serve. Called members only.
 * A plain View of the banner size that shows nothing. No ad server is reachable: a load stays
 * running until a test answers it (answer), and the listener then hears onAdLoaded or onAdFailed.
 */
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.view.View;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;

public class BannerView extends View {
	private BannerAdSize adSize;
	private String adId;
	private AdListener adListener;
	private boolean loading;

	public BannerView(Context context) {
		super(context);
	}

	public void setBannerAdSize(BannerAdSize adSize) {
		this.adSize = adSize;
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

	public AdListener getAdListener() {
		return adListener;
	}

	public void loadAd(AdParam param) {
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
			adListener.onAdFailed(AdParam.NO_AD);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if(adSize == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		final float density = getResources().getDisplayMetrics().density;
		final int width = adSize.getWidth() < 0 ? MeasureSpec.getSize(widthMeasureSpec) : Math.round(adSize.getWidth() * density);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(Math.round(adSize.getHeight() * density), heightMeasureSpec));
	}
}
