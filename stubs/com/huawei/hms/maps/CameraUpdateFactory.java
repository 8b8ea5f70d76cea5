/*
 * Stand-in for com.huawei.hms.maps.CameraUpdateFactory of Huawei Mobile Services (HMS Map Kit),
 * which Maven Central does not serve. Called members only.
 * Bounds are shown at their centre, at the largest zoom (at most 20) whose 256-pixel world
 * width still spans them; the padding is not weighed, as the stand-in map has no size.
 */
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;

public class CameraUpdateFactory {
	public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
		final double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
				bounds.northeast.longitude - bounds.southwest.longitude);
		final float zoom = span <= 0 ? 20f : (float)Math.min(20, Math.log(360 / span) / Math.log(2));
		final LatLng centre = new LatLng((bounds.northeast.latitude + bounds.southwest.latitude) / 2,
				(bounds.northeast.longitude + bounds.southwest.longitude) / 2);
		return new CameraUpdate(new CameraPosition(centre, zoom, 0, 0));
	}

	public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
		return new CameraUpdate(new CameraPosition(latLng, zoom, 0, 0));
	}
}
