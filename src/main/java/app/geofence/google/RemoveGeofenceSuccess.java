/*
 * After a successful removal, each geofence in pendingRemovals is deleted from prefs by id and
 * from monitoredGeofences. The edit is then committed and true is reported under the static
 * callbackId.
 */
package app.geofence.google;

import android.content.SharedPreferences;

import com.e1c.mobile.google.GeofenceTools;

import com.google.android.gms.tasks.OnSuccessListener;

public final class RemoveGeofenceSuccess implements OnSuccessListener<Void> {
    public final GeofenceTools geofenceTools;

    @Override
    public final void onSuccess(Void voidArg) {
        SharedPreferences.Editor editor = this.geofenceTools.prefs.edit();
        for (GeofenceTools.SimpleGeofence currentGeofence : this.geofenceTools.pendingRemovals) {
            // Every pending geofence must be in monitoredGeofences: indexOf returns -1 otherwise,
            // and remove(-1) throws before the commit.
            int loc = this.geofenceTools.monitoredGeofences.indexOf(currentGeofence);
            editor.remove(currentGeofence.getGeofenceID());
            this.geofenceTools.monitoredGeofences.remove(loc);
        }
        editor.commit();
        GeofenceTools.NativeOnOperationFinished(GeofenceTools.callbackId, true);
    }

    public RemoveGeofenceSuccess(GeofenceTools geofenceTools) {
        this.geofenceTools = geofenceTools;
    }
}
