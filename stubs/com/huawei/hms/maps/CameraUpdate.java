/*
 * Stand-in for com.huawei.hms.maps.CameraUpdate of Huawei Mobile Services (HMS Map Kit),
 * which Maven Central does not serve. Called members only.
 */
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.CameraPosition;

public class CameraUpdate {
	final CameraPosition position;

	CameraUpdate(CameraPosition position) {
		this.position = position;
	}
}
