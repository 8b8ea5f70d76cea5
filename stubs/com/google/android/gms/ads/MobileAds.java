/*
 * Stand-in for com.google.android.gms.ads.MobileAds of the Google Mobile Ads SDK (play-services-
 * ads), which Maven Central does not serve. Called members only.
 * Initialization completes at once; the SDK's state is kept here for a test to read.
 */
package com.google.android.gms.ads;

import android.content.Context;

import java.util.ArrayList;

public class MobileAds {
	/** Whether initialize has run. */
	public static boolean initialized;
	private static RequestConfiguration requestConfiguration = new RequestConfiguration(new ArrayList<>());

	public static void initialize(Context context) {
		initialized = true;
	}

	public static void setRequestConfiguration(RequestConfiguration configuration) {
		requestConfiguration = configuration;
	}

	public static RequestConfiguration getRequestConfiguration() {
		return requestConfiguration;
	}
}
