/*
 * Stand-in for com.huawei.hms.api.HuaweiApiAvailability of Huawei Mobile Services (HMS Core SDK),
 * which Maven Central does not serve. Called members only. No HMS Core is installed here, so
 * every check answers SERVICE_MISSING unless a test sets `status`.
 */
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiAvailability {
	private static final HuaweiApiAvailability instance = new HuaweiApiAvailability();
	/** What every check answers; only a test sets it to SUCCESS. */
	public static int status = ConnectionResult.SERVICE_MISSING;

	public static HuaweiApiAvailability getInstance() {
		return instance;
	}

	public int isHuaweiMobileServicesAvailable(Context context) {
		return status;
	}
}
