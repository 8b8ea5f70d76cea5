/*
 * Same ordering as the Google comparator, for the Huawei geofence type: case-insensitive
 * comparison of presentation text, with a shared stateless INSTANCE.
 */
package app.geofence.huawei;

import com.e1c.mobile.huawei.GeofenceTools;

import java.util.Comparator;

public final class HuaweiGeofenceComparator implements Comparator<GeofenceTools.SimpleGeofence> {
    public static final HuaweiGeofenceComparator INSTANCE = new HuaweiGeofenceComparator();

    public HuaweiGeofenceComparator() {
    }

    @Override
    public final int compare(GeofenceTools.SimpleGeofence first, GeofenceTools.SimpleGeofence second) {
        return first.getGeofencePresentation().compareToIgnoreCase(second.getGeofencePresentation());
    }
}
