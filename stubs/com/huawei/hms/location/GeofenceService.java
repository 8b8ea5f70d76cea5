/*
 * Stand-in for com.huawei.hms.location.GeofenceService of Huawei Mobile Services (HMS Core SDK),
 * which Maven Central does not serve. Called members only. There is no HMS location service
 * here: the stand-in keeps the registered geofences of the process in `registered` and succeeds
 * only while the HuaweiApiAvailability stand-in reports HMS Core as present.
 */
package com.huawei.hms.location;

import android.app.PendingIntent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GeofenceService {
	/** Registered geofences by unique id, with the PendingIntent their crossings go to. */
	public static final Map<String, PendingIntent> registered = new LinkedHashMap<>();

	private static boolean available() {
		return HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(null) == ConnectionResult.SUCCESS;
	}

	public Task<Void> createGeofenceList(GeofenceRequest request, PendingIntent pendingIntent) {
		if (!available())
			return new Task<>(false);
		for (Geofence geofence : request.geofences)
			registered.put(geofence.getUniqueId(), pendingIntent);
		return new Task<>(true);
	}

	public Task<Void> deleteGeofenceList(List<String> geofenceIds) {
		if (!available())
			return new Task<>(false);
		registered.keySet().removeAll(geofenceIds);
		return new Task<>(true);
	}
}
