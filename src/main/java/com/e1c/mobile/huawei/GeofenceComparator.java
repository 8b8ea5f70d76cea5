/*
 * Provides one Comparator whose ordering is fixed at construction by type. Type 0 orders
 * SimpleGeofence objects by presentation, ignoring case. Types 1 and 2 hand s_2 pairs to r.c and
 * r.d. Any other type compares byte arrays.
 */
package com.e1c.mobile.huawei;

import com.huawei.hms.locationSdk.r;
import com.huawei.hms.locationSdk.s_2;

import java.util.Comparator;

public final class GeofenceComparator implements Comparator {
	public GeofenceComparator(int i) {
		type = i;
	}

	@Override
	public final int compare(Object obj, Object obj2) {
		switch (type) {
			case 0: {
				GeofenceTools.SimpleGeofence first = (GeofenceTools.SimpleGeofence) obj;
				GeofenceTools.SimpleGeofence second = (GeofenceTools.SimpleGeofence) obj2;
				return first.getGeofencePresentation().compareToIgnoreCase(second.getGeofencePresentation());
			}
			case 1: {
				return r.c((s_2) obj, (s_2) obj2);
			}
			case 2: {
				return r.d((s_2) obj, (s_2) obj2);
			}
			default: {
				// Shorter arrays sort first; equal lengths go by the first differing signed byte,
				// e.g. {1,5} against {1,-3} gives 5 - (-3) = 8.
				byte[] one = (byte[]) obj;
				byte[] two = (byte[]) obj2;
				if (one.length == two.length) {
					for (int i2 = 0; i2 < one.length; i2++) {
						if (one[i2] != two[i2]) {
							return one[i2] - two[i2];
						}
					}
					return 0;
				}
				return one.length - two.length;
			}
		}
	}

	public final int type;
}
