/*
 * Stand-in for com.huawei.hms.location.GeofenceData of Huawei Mobile Services (HMS Core SDK),
 * which Maven Central does not serve. Called members only. The extras it reads are the
 * stand-in's own: EXTRA_CONVERSION (int) and EXTRA_GEOFENCE_IDS (String[]), put into the
 * broadcast the way the location service fills the PendingIntent.
 */
package com.huawei.hms.location;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class GeofenceData {
	public static final String EXTRA_CONVERSION = "com.huawei.hms.location.EXTRA_CONVERSION";
	public static final String EXTRA_GEOFENCE_IDS = "com.huawei.hms.location.EXTRA_GEOFENCE_IDS";

	private final int conversion;
	private final List<Geofence> geofences = new ArrayList<>();

	private GeofenceData(int conversion, String[] ids) {
		this.conversion = conversion;
		for (String id : ids)
			geofences.add(new Geofence.Builder().setUniqueId(id).build());
	}

	public static GeofenceData getDataFromIntent(Intent intent) {
		if (intent == null || intent.getStringArrayExtra(EXTRA_GEOFENCE_IDS) == null)
			return null;
		return new GeofenceData(intent.getIntExtra(EXTRA_CONVERSION, -1), intent.getStringArrayExtra(EXTRA_GEOFENCE_IDS));
	}

	public int getConversion() {
		return conversion;
	}

	public List<Geofence> getConvertingGeofenceList() {
		return geofences;
	}
}
