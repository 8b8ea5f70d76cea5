/*
 * Stand-in for com.huawei.hms.location.Geofence of Huawei Mobile Services (HMS Core SDK), which
 * Maven Central does not serve. Called members only.
 */
package com.huawei.hms.location;

public interface Geofence {
	int ENTER_GEOFENCE_CONVERSION = 1;
	int EXIT_GEOFENCE_CONVERSION = 2;
	int DWELL_GEOFENCE_CONVERSION = 4;
	long GEOFENCE_NEVER_EXPIRE = -1L;

	String getUniqueId();

	final class Builder {
		private String uniqueId;

		public Builder setUniqueId(String uniqueId) {
			this.uniqueId = uniqueId;
			return this;
		}

		public Builder setRoundArea(double latitude, double longitude, float radius) {
			return this;
		}

		public Builder setValidContinueTime(long validContinueTime) {
			return this;
		}

		public Builder setConversions(int conversions) {
			return this;
		}

		public Geofence build() {
			final String id = uniqueId;
			return () -> id;
		}
	}
}
