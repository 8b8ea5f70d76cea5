/*
 * Stand-in for com.huawei.hms.maps.OnMapReadyCallback of Huawei Mobile Services (HMS Map Kit),
 * which Maven Central does not serve. Called members only.
 */
package com.huawei.hms.maps;

public interface OnMapReadyCallback {
	void onMapReady(HuaweiMap map);
}
