/*
 * Stand-in for com.huawei.hms.location.LocationServices of Huawei Mobile Services (HMS Core SDK),
 * which Maven Central does not serve. Called members only.
 */
package com.huawei.hms.location;

import android.app.Activity;
import android.content.Context;

public class LocationServices {
	public static GeofenceService getGeofenceService(Activity activity) {
		return new GeofenceService();
	}

	public static GeofenceService getGeofenceService(Context context) {
		return new GeofenceService();
	}
}
