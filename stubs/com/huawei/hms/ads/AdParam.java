/*
 * Stand-in for com.huawei.hms.ads.AdParam of the Huawei Ads Kit (HMS Ads SDK), which Maven Central
 * does not serve. Called members only.
 * A request carries nothing: the stand-in's ads are answered by a test.
 */
package com.huawei.hms.ads;

public class AdParam {
	/** The SDK's error code for a request that got no ad. */
	public static final int NO_AD = 3;

	AdParam() {}

	public static final class Builder {
		public AdParam build() {
			return new AdParam();
		}
	}
}
