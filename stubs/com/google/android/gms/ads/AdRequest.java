/*
 * Stand-in for com.google.android.gms.ads.AdRequest of the Google Mobile Ads SDK (play-services-
 * ads), which Maven Central does not serve. Called members only.
 * A request carries nothing: the stand-in's ads are answered by a test.
 */
package com.google.android.gms.ads;

public class AdRequest {
	AdRequest() {}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
