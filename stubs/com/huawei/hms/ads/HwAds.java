/*
 * Stand-in for com.huawei.hms.ads.HwAds of the Huawei Ads Kit (HMS Ads SDK), which Maven Central
 * does not serve. Called members only.
 * Initialization completes at once.
 */
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {
	/** Whether init has run. */
	public static boolean initialized;

	public static void init(Context context) {
		initialized = true;
	}
}
