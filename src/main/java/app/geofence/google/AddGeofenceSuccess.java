/*
 * Success listener for adding a geofence. The staged lastGeofence is appended to
 * monitoredGeofences, then Java-serialized, Base64-encoded and stored in prefs under its geofence
 * id. The edit is committed and native code is told true under the static callbackId. lastGeofence
 * must be set before this runs, as it is read without a null check.
 */
package app.geofence.google;

import android.content.SharedPreferences;
import android.util.Base64;

import com.e1c.mobile.google.GeofenceTools;

import com.google.android.gms.tasks.OnSuccessListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public final class AddGeofenceSuccess implements OnSuccessListener<Void> {
    public final GeofenceTools geofenceTools;

    @Override
    public final void onSuccess(Void voidArg) {
        this.geofenceTools.monitoredGeofences.add(this.geofenceTools.lastGeofence);
        SharedPreferences.Editor editor = this.geofenceTools.prefs.edit();
        String geofenceId = this.geofenceTools.lastGeofence.getGeofenceID();
        GeofenceTools.SimpleGeofence geofence = this.geofenceTools.lastGeofence;
        // The geofence is stored as a Base64-encoded serialized object
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        String serialized;
        try {
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(geofence);
            out.close();
            serialized = new String(Base64.encode(bytes.toByteArray(), 0));
        } catch (IOException e) {
            e.printStackTrace();
            serialized = null;
        }
        editor.putString(geofenceId, serialized);
        editor.commit();
        GeofenceTools.NativeOnOperationFinished(GeofenceTools.callbackId, true);
    }

    public AddGeofenceSuccess(GeofenceTools geofenceTools) {
        this.geofenceTools = geofenceTools;
    }
}
