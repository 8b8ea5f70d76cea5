/*
 * Shared stateless failure listener for removing geofences: it only reports false to native code
 * under the static callbackId, leaving pendingRemovals, the monitored list and prefs unchanged.
 */
package app.geofence.google;

import com.e1c.mobile.google.GeofenceTools;

import com.google.android.gms.tasks.OnFailureListener;

public final class RemoveGeofenceFailure implements OnFailureListener {
    public static final RemoveGeofenceFailure INSTANCE = new RemoveGeofenceFailure();

    public RemoveGeofenceFailure() {
    }

    @Override
    public final void onFailure(Exception e) {
        GeofenceTools.NativeOnOperationFinished(GeofenceTools.callbackId, false);
    }
}
