/*
 * Stand-in for com.huawei.hms.location.GeofenceRequest of Huawei Mobile Services (HMS Core SDK),
 * which Maven Central does not serve. Called members only.
 */
package com.huawei.hms.location;

import java.util.ArrayList;
import java.util.List;

public class GeofenceRequest {
	final List<Geofence> geofences;

	GeofenceRequest(List<Geofence> geofences) {
		this.geofences = geofences;
	}

	public static final class Builder {
		private final List<Geofence> geofences = new ArrayList<>();

		public Builder setInitConversions(int initConversions) {
			return this;
		}

		public Builder createGeofenceList(List<Geofence> list) {
			geofences.addAll(list);
			return this;
		}

		public GeofenceRequest build() {
			return new GeofenceRequest(new ArrayList<>(geofences));
		}
	}
}
