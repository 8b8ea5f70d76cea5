/*
 * Orders geofences by their presentation text without regard to case, so "park" sorts before
 * "School"; the stateless shared INSTANCE can be reused for any sort.
 */
package app.geofence.google;

import com.e1c.mobile.google.GeofenceTools;

import java.util.Comparator;

public final class GoogleGeofenceComparator implements Comparator<GeofenceTools.SimpleGeofence> {
    public static final GoogleGeofenceComparator INSTANCE = new GoogleGeofenceComparator();

    public GoogleGeofenceComparator() {
    }

    @Override
    public final int compare(GeofenceTools.SimpleGeofence first, GeofenceTools.SimpleGeofence second) {
        return first.getGeofencePresentation().compareToIgnoreCase(second.getGeofencePresentation());
    }
}
