/*
 * Stand-in for com.huawei.hms.maps.model.MarkerOptions of Huawei Mobile Services (HMS Map Kit),
 * which Maven Central does not serve. Called members only.
 */
package com.huawei.hms.maps.model;

public class MarkerOptions {
	private LatLng position;
	private String title;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}
}
