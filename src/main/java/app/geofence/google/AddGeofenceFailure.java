/*
 * Failure listener for adding a geofence: it drops the geofence staged in lastGeofence and reports
 * false to native code under the shared static callbackId.
 */
package app.geofence.google;

import com.e1c.mobile.google.GeofenceTools;

import com.google.android.gms.tasks.OnFailureListener;

public final class AddGeofenceFailure implements OnFailureListener {
    public final GeofenceTools geofenceTools;

    @Override
    public final void onFailure(Exception e) {
        this.geofenceTools.lastGeofence = null;
        GeofenceTools.NativeOnOperationFinished(GeofenceTools.callbackId, false);
    }

    public AddGeofenceFailure(GeofenceTools geofenceTools) {
        this.geofenceTools = geofenceTools;
    }
}
