/*
 * Stand-in for com.huawei.hms.maps.MapsInitializer of Huawei Mobile Services (HMS Map Kit),
 * which Maven Central does not serve. Called members only.
 */
package com.huawei.hms.maps;

import android.content.Context;

public class MapsInitializer {
	public static void initialize(Context context) {
	}
}
