package com.e1c.mobile.google;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Parcel;

import com.e1c.mobile.R;
import com.google.android.gms.internal.location.zzbj;

import h.c.b.d.j.b;
import h.c.b.d.j.d_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the geofence broadcasts sent to the PendingIntent from
 * GeofenceTools.createGeofencePendingIntent. For each region entered or left, it reports to native
 * code and may show a notification.
 */
public class GeofenceBroadcastReceiver extends BroadcastReceiver {
    public static native String NativeLoadStringWithParam(String param, String str);

    
	@Override
	public void onReceive(Context context, Intent intent) {
		// Geofencing event read from the intent extras
		d_2 event = null;
		if (intent != null)
		{
			int errorCode = intent.getIntExtra("gms_error_code", -1);
			int transition = intent.getIntExtra("com.google.android.location.intent.extra.transition", -1);
			// Any transition other than 1, 2 or 4 is normalised to -1.
			if (transition != 1 && transition != 2 && transition != 4)
			{
				transition = -1;
			}
			ArrayList serializedGeofences = (ArrayList) intent.getSerializableExtra("com.google.android.location.intent.extra.geofence_list");
			ArrayList triggeringGeofences = null;
			if (serializedGeofences != null)
			{
				triggeringGeofences = new ArrayList<>(serializedGeofences.size());
				int size = serializedGeofences.size();
				for (int i = 0; i < size; i++)
				{
					// Each element is a marshalled parcel. The read position must go back to 0
					// after unmarshall, and the parcel is recycled once the geofence has been
					// built.
					byte[] bytes = (byte[]) serializedGeofences.get(i);
					Parcel parcel = Parcel.obtain();
					parcel.unmarshall(bytes, 0, bytes.length);
					parcel.setDataPosition(0);
					zzbj triggeringGeofence = zzbj.CREATOR.createFromParcel(parcel);
					parcel.recycle();
					triggeringGeofences.add(triggeringGeofence);
				}
			}
			Location triggeringLocation = (Location) intent.getParcelableExtra("com.google.android.location.intent.extra.triggering_location");
			// An event is built only when there is a geofence list or an error code. Otherwise the
			// broadcast is dropped.
			if (triggeringGeofences != null || errorCode != -1)
			{
				event = new d_2(errorCode, transition, triggeringGeofences, triggeringLocation);
			}
		}
        
        if (event == null) return;
        // Any error code other than -1 ends handling without a callback or notification.
        if (event.a != -1)
        {
            return;
        }
        // 1 - entering the region, 2 - leaving it
        if (event.b == 1 || event.b == 2)
        {
	        String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	        for (b geofence: (List<b>) event.c)
	        {
	        	// Regions are looked up in the stored preferences by id. Ids that are no longer
	        	// stored are skipped.
	        	GeofenceTools.SimpleGeofence geofenceObject = (GeofenceTools.SimpleGeofence) GeofenceTools.getMonitoredRegion(context, geofence.b());
	        	if (geofenceObject != null)
	        	{
                    String geofencePresentation = geofenceObject.getGeofencePresentation();
                    String appId = geofenceObject.appId;
                    Class<Activity> activityClass = null;
                    try 
                    {
                        // If the class cannot be loaded, activityClass stays null and is still
                        // used for the intents below.
                        activityClass = (Class<Activity>) Class.forName("com.e1c.mobile.App");
                    } catch (Throwable t) {}
	        		// If any native call throws, the catch builds the text from Android resources
	        		// and shows the notification directly, skipping the native handlers.
	        		try 
                    {
                    	String notificationData = geofence.b();
                    	String notificationText = (event.b == 1 
                        		? NativeLoadStringWithParam("IDS_LOCATIONMANAGER_ENTERGEOFENCE_NOTIFICATION", geofencePresentation)
                        		: NativeLoadStringWithParam("IDS_LOCATIONMANAGER_EXITGEOFENCE_NOTIFICATION", geofencePresentation));
                        
                    	// The state passed to native code is 0 for entering and 1 for leaving.
                    	GeofenceTools.NativeOnGeofenceBorderCrossed(GeofenceTools.callbackId, geofenceObject, (event.b == 1) ? 0 : 1, appId);
                        Utils.NativeProcessNotification(appId, notificationText, appName, notificationData, true, false);
                        
                        // The system notification is shown only while the app is not active.
                        // Otherwise native processing is the only effect.
                        if (!Utils.isAppActive(activityClass)) 
                        {
                            // The random id serves as both request code and notification id. Each
                            // notification then gets its own PendingIntent instead of
                            // FLAG_UPDATE_CURRENT overwriting an earlier one.
                            final int notificationId = Utils.randomId();
                            Intent mainIntent = new Intent(context, activityClass);
                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            
                            PendingIntent mainPendingIntent = PendingIntent.getActivity(
                                    context,
                                    notificationId,
                                    mainIntent,
                                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                                    		PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                                            : 0);
                            
                            Utils.showNotification(context, notificationText, appName,
                                    "default", 0, null, mainPendingIntent, null, notificationId);
                        }

	        		}
	        		catch (Throwable e) {
	        			String notificationText = (event.b == 1 
	        					? context.getResources().getString(R.string.IDS_LOCATIONMANAGER_ENTERGEOFENCE_NOTIFICATION)
                        		: context.getResources().getString(R.string.IDS_LOCATIONMANAGER_EXITGEOFENCE_NOTIFICATION));
	        			
	        			notificationText = notificationText + " " + geofencePresentation;
	        			String applicationName = appName;
	        			String notificationData = geofence.b();
	        			boolean localNotification = true;

	        			int id = Utils.randomId();
	        			Intent notificationIntent = new Intent(context, activityClass);
	        			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	        			// These extras carry the notification's text, base, data, local flag and
	        			// run id to the activity.
	        			notificationIntent.putExtra("text", notificationText);
	        			notificationIntent.putExtra("base", appId);
	        			notificationIntent.putExtra("data", notificationData);
	        			notificationIntent.putExtra("local", localNotification);
	        			notificationIntent.putExtra("runid", id);
	        			PendingIntent contentIntent = PendingIntent.getActivity(
	        					context, 
	        					id, 
	        					notificationIntent, 
	        					Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
	        							PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
	        							: 0);

	        			Utils.showNotification(context, notificationText, applicationName,
	        					"default", 0, null, contentIntent, null, id);

	        		}
                }
	        }
        }

	}
}
