/*
 * Handles geofence crossing broadcasts sent through the pending intent from
 * GeofenceTools.createPendingIntent. For each converting geofence it loads the stored
 * SimpleGeofence by ID. It then reports the crossing to native code through
 * GeofenceTools.NativeOnGeofenceBorderCrossed and Utils.NativeProcessNotification, and posts a
 * system notification when the app is not active. If a native call throws, it builds the text from
 * Android string resources instead and posts a notification that carries the event details as
 * intent extras.
 */
package com.e1c.mobile.huawei;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.e1c.mobile.R;
import com.huawei.hms.location.Geofence;
import com.huawei.hms.location.GeofenceData;

/**
 * Receiver for geofence border crossing intents.
 * Creates user notification after geofence border crossing.
 *
 */
public class GeofenceBroadcastReceiver extends BroadcastReceiver {

    /**
     * Native lookup of a localized string with the geofence presentation inserted. If it throws,
     * the event goes to the resource-based fallback.
     */
    public static native String NativeLoadStringWithParam(String key, String value);
  
    @Override
    public void onReceive(Context context, Intent intent) {
        GeofenceData geofenceData = GeofenceData.getDataFromIntent(intent);
        if (geofenceData==null) {
            return;
        }
        // A single conversion type applies to every geofence in this broadcast.
        final int geofenceBorderCrossingEvent=geofenceData.getConversion();
        if ((geofenceBorderCrossingEvent!=Geofence.ENTER_GEOFENCE_CONVERSION)&&(geofenceBorderCrossingEvent!=Geofence.DWELL_GEOFENCE_CONVERSION)&&(geofenceBorderCrossingEvent!=Geofence.EXIT_GEOFENCE_CONVERSION)) {
            //Unknown border crossing event reported by geofence
            return;
        }
        final String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        for (Geofence finishedGeofence : geofenceData.getConvertingGeofenceList()) {
            // 0 - the region was entered, 1 - the region was left
            int addinBorderCrossingEvent=0;
            // Dwell is reported as 0, the same as enter, because only exit sets 1.
            if (geofenceBorderCrossingEvent==Geofence.EXIT_GEOFENCE_CONVERSION) {
                addinBorderCrossingEvent=1;
            }
            final String geofenceID=finishedGeofence.getUniqueId();
            // An ID with no stored entry decodes to null, so that geofence is skipped and no
            // notification is posted.
            GeofenceTools.SimpleGeofence registeredGeofence=(GeofenceTools.SimpleGeofence)GeofenceTools.getMonitoredRegion(context, geofenceID);
            if (registeredGeofence==null) {
                continue;
            }
            final String geofencePresentation=registeredGeofence.getGeofencePresentation();
            final String base=registeredGeofence.base;
            Class<?> clsActivity = null;
            try
            {
                // The activity class is looked up by name; if loading fails, clsActivity stays
                // null.
                clsActivity = Class.forName("com.e1c.mobile.App");
            }
            catch(Throwable e)
            {
            }
            try {
                String notificationText=NativeLoadStringWithParam(addinBorderCrossingEvent==0 ? "IDS_LOCATIONMANAGER_ENTERGEOFENCE_NOTIFICATION" : "IDS_LOCATIONMANAGER_EXITGEOFENCE_NOTIFICATION",geofencePresentation);
                // Native code learns of the crossing before the notification is processed. If
                // either call throws, the rest of this block is skipped.
                GeofenceTools.NativeOnGeofenceBorderCrossed(GeofenceTools.nativeHandle, registeredGeofence, addinBorderCrossingEvent,base);
                Utils.NativeProcessNotification(base, notificationText, appName, geofenceID, true, false);
                // When the app is active, only the native processing above happens and no system
                // notification is posted.
                if (!Utils.isAppActive(clsActivity))
                {
                    // The same ID is used as the notification ID and as the PendingIntent request
                    // code, so each notification opens its own intent.
                    int id = Utils.nextNotificationId();
                    Intent notificationIntent = new Intent(context, clsActivity);
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    Utils.showNotification(context, notificationText, appName,"default", 0, null,
                            PendingIntent.getActivity(context, id, notificationIntent,
                                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : 0
                            ), null, id);
                }
            }
            catch(Throwable e)
            {
                // The fallback text is the resource string, a space, then the presentation.
                String notificationText=addinBorderCrossingEvent==0 ? context.getResources().getString(R.string.IDS_LOCATIONMANAGER_ENTERGEOFENCE_NOTIFICATION) + " " + geofencePresentation : context.getResources().getString(R.string.IDS_LOCATIONMANAGER_EXITGEOFENCE_NOTIFICATION) + " " + geofencePresentation;
                int id = Utils.nextNotificationId();
                 
                Intent notificationIntent = new Intent(context, clsActivity);
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Unlike the normal path, these extras pass the event details to the activity.
                // "local" set to true separates it from push notifications, which set it to false.
                notificationIntent.putExtra("text", notificationText);
                notificationIntent.putExtra("base", base);
                notificationIntent.putExtra("data", geofenceID);
                notificationIntent.putExtra("local", true);
                notificationIntent.putExtra("runid", id); 
                     
                Utils.showNotification(context, notificationText, appName,"default", 0, null,
                        PendingIntent.getActivity(context, id, notificationIntent,
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : 0
                        ), null, id);
            }
        }
    }
}
