/*
 * When the device finishes booting and Play services are available, rebuilds every geofence saved
 * in the "geofences.dat" preferences and registers them again with the geofencing client. The
 * request and broadcast PendingIntent come from the same GeofenceTools helpers the activity uses,
 * so transitions are again delivered to GeofenceBroadcastReceiver.
 */
package com.e1c.mobile.google;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BootCompleteReceiver extends WakefulBroadcastReceiver {

    // Registers the saved geofences again after the device has booted
    @Override
    @SuppressLint("MissingPermission")
    public void onReceive(Context context, Intent intent) {
        // Only BOOT_COMPLETED broadcasts are handled, and only when Play services are available.
        // Any other intent is ignored.
        if (intent != null && "android.intent.action.BOOT_COMPLETED".equals(intent.getAction())
                && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0) {
            List<Geofence> monitoredRegions = new ArrayList();
            // Same file GeofenceTools writes: each key is a geofence id and each value is a Base64
            // string holding a serialized SimpleGeofence.
            SharedPreferences prefs = context.getSharedPreferences("geofences.dat", 0);
            for (Map.Entry<String, ?> savedRegion : prefs.getAll().entrySet()) {
                GeofenceTools.SimpleGeofence monitoredRegion = GeofenceTools.deserializeGeofence((String) prefs.getString((String) savedRegion.getKey(), null));
                // deserializeGeofence returns null for any entry it cannot decode, so such entries
                // are skipped rather than stopping the loop.
                if (monitoredRegion != null) {
                    monitoredRegions.add(monitoredRegion.toGeofence());
                }
            }
            // The size check matters because createGeofencingRequest builds a request that fails
            // when it holds no geofences, for example when every saved entry failed to decode.
            if (monitoredRegions.size() > 0) {
                LocationServices.getGeofencingClient(context).addGeofences(GeofenceTools.createGeofencingRequest(monitoredRegions), GeofenceTools.createGeofencePendingIntent(context));
            }
        }
    }

}
