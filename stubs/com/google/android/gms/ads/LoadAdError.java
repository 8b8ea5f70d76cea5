/*
 * Stand-in for com.google.android.gms.ads.LoadAdError of the Google Mobile Ads SDK (play-services-
 * ads), which Maven Central does not serve. Called members only.
 * No ad server is reachable here, so a load that a test does not fill fails with NO_FILL.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
	/** The SDK's code for a request that got no ad. */
	public static final int ERROR_CODE_NO_FILL = 3;

	public LoadAdError(int code, String message, String domain) {
		super(code, message, domain);
	}
}
