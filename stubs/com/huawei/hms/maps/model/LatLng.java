/*
 * Stand-in for com.huawei.hms.maps.model.LatLng of Huawei Mobile Services (HMS Map Kit),
 * which Maven Central does not serve. Called members only.
 */
package com.huawei.hms.maps.model;

public class LatLng {
	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
