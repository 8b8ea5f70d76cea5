package app.geofence.google;

import com.e1c.mobile.google.GeofenceTools;

import app.external.play.services.tasks.FailureListener;

public final class RemoveGeofenceFailure implements FailureListener {
    public static final RemoveGeofenceFailure INSTANCE = new RemoveGeofenceFailure();

    public RemoveGeofenceFailure() {
    }

    @Override
    public final void onFailure(Exception e) {
        GeofenceTools.NativeOnOperationFinished(GeofenceTools.callbackId, false);
    }
}
