/*
 * Static helpers marked @Keep so shrinking leaves them reachable by name: one checks HMS
 * availability, one opens the app market's comment screen.
 */
package com.e1c.mobile.huawei;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Keep;

import com.e1c.mobile.common.NotificationUtils;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;

public class Utils extends NotificationUtils {
	@Keep
	public static boolean checkServices(Activity activity) {
		int result = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(activity);

		// Any result code other than SUCCESS counts as unavailable.
		return (result == ConnectionResult.SUCCESS);
	}

	@Keep
	public static void showInputAppRate(Activity activity) {
		// Catching Throwable keeps launch failures, such as no activity handling the intent, from
		// reaching the caller.
		try {
			Intent intent = new Intent("com.huawei.appmarket.intent.action.guidecomment");
			intent.setPackage("com.huawei.appmarket");
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			activity.startActivityForResult(intent, 15002);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
}
