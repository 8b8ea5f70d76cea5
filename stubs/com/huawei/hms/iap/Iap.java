/*
 * Stand-in for com.huawei.hms.iap.Iap of Huawei In-App Purchases (HMS IAP SDK), which Maven
 * Central does not serve. Called members only.
 */
package com.huawei.hms.iap;

import android.app.Activity;

public final class Iap {
	public static IapClient getIapClient(Activity activity) {
		return new IapClient();
	}
}
