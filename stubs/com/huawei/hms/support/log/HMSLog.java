/*
 * Stand-in for com.huawei.hms.support.log.HMSLog of Huawei Mobile Services (HMS Core SDK), which
 * Maven Central does not serve. Called members only: it writes to the Android log.
 */
package com.huawei.hms.support.log;

import android.util.Log;

public class HMSLog {
	public static void e(String tag, String message) {
		Log.e(tag, message);
	}
}
