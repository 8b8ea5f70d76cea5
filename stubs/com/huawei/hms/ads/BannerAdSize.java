/*
 * Stand-in for com.huawei.hms.ads.BannerAdSize of the Huawei Ads Kit (HMS Ads SDK), which Maven
 * Central does not serve. Called members only.
 * Sizes are in dp; a width of -1 takes the width offered.
 */
package com.huawei.hms.ads;

public class BannerAdSize {
	public static final BannerAdSize BANNER_SIZE_SMART = new BannerAdSize(-1, 50);

	private final int width;
	private final int height;

	public BannerAdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
