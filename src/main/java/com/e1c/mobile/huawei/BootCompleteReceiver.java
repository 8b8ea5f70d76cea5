/*
 * Re-registers every geofence saved in the "geofences.dat" preferences after a boot-completed
 * broadcast, so monitoring continues after a restart. It reads the serialized entries that
 * GeofenceTools writes and decodes each one with GeofenceTools.decodeGeofence. All of them go to
 * the service in a single request, and crossing events are delivered to the broadcast intent from
 * GeofenceTools.createPendingIntent.
 */
package com.e1c.mobile.huawei;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.location.Geofence;
import com.huawei.hms.location.GeofenceRequest;
import com.huawei.hms.location.GeofenceService;
import com.huawei.hms.location.LocationServices;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Restores the saved geofences after the device reboots.
 *
 */
public class BootCompleteReceiver extends WakefulBroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    // A null intent or any other broadcast is ignored.
    if (intent == null || !Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
      return;
    }
    // The geofence service needs HMS, so nothing is restored when HMS is not available.
    if (HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context.getApplicationContext()) != ConnectionResult.SUCCESS) {
      return;
    }
    List<Geofence> platformGeofences = new ArrayList<>();
    SharedPreferences preferences = context.getSharedPreferences("geofences.dat", Context.MODE_PRIVATE);
    Map<String, ?> allPrefs = preferences.getAll();
    for (Map.Entry<String, ?> entry : allPrefs.entrySet()) {
      String geofenceDataString = preferences.getString(entry.getKey(), null);
      GeofenceTools.SimpleGeofence geofence = GeofenceTools.decodeGeofence(geofenceDataString);
      // An entry that fails to decode comes back as null and is skipped, and the rest of the
      // restore continues.
      if (geofence != null) {
        platformGeofences.add(geofence.toPlatformGeofence());
      }
    }
    // When nothing is stored, no request is sent at all.
    if (platformGeofences.size() > 0) {
      GeofenceService geofenceService = LocationServices.getGeofenceService(context);
      GeofenceRequest.Builder builder=new GeofenceRequest.Builder();
      builder.setInitConversions(Geofence.ENTER_GEOFENCE_CONVERSION | Geofence.EXIT_GEOFENCE_CONVERSION);
      builder.createGeofenceList(platformGeofences);
      GeofenceRequest platformRequest = builder.build();
      geofenceService.createGeofenceList(platformRequest, GeofenceTools.createPendingIntent(context));
    }
  }
    
}
