/*
 * Handles the geofence transition broadcasts sent through GeofenceTools' PendingIntent. For each
 * triggering geofence whose record is still saved, it reports the crossing to native code and
 * passes a notification text to Utils.NativeProcessNotification. It also posts a system
 * notification that opens the app activity when that activity is not active. If anything in that
 * block throws, for example a native method with no loaded library, the catch builds the text from
 * Android string resources instead. It then posts a notification whose intent carries the details
 * as extras, with no native callback.
 */
package com.e1c.mobile.google;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.e1c.mobile.R;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

public class GeofenceBroadcastReceiver extends BroadcastReceiver {
    /**
     * Declared native, so calling it before its library is loaded throws UnsatisfiedLinkError,
     * which the Throwable catch below turns into the resource-string path.
     */
    public static native String NativeLoadStringWithParam(String param, String str);

    
	@Override
	public void onReceive(Context context, Intent intent) {
		// Geofencing event read from the intent extras. It is null when the intent carries
		// neither a geofence list nor an error code; such a broadcast is dropped.
		GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        
        if (event == null) return;
        // Any error code ends handling without a callback or notification.
        if (event.hasError())
        {
            return;
        }
        // 1 - entering the region, 2 - leaving it
        if (event.getGeofenceTransition() == 1 || event.getGeofenceTransition() == 2)
        {
	        // The application label becomes the title of every notification posted below.
	        String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	        for (Geofence geofence: event.getTriggeringGeofences())
	        {
	        	// Reads the saved record by request id from the "geofences.dat" preferences; null
	        	// when the id is no longer stored or the record cannot be decoded, and such
	        	// geofences are skipped.
	        	GeofenceTools.SimpleGeofence geofenceObject = (GeofenceTools.SimpleGeofence) GeofenceTools.getMonitoredRegion(context, geofence.getRequestId());
	        	if (geofenceObject != null)
	        	{
                    String geofencePresentation = geofenceObject.getGeofencePresentation();
                    String appId = geofenceObject.appId;
                    // A failed class lookup is ignored and leaves activityClass null.
                    Class<Activity> activityClass = null;
                    try 
                    {
                        activityClass = (Class<Activity>) Class.forName("com.e1c.mobile.App");
                    } catch (Throwable t) {}
	        		// The catch covers the whole block, so a failure after the native callback has
	        		// run also leads to the fallback notification.
	        		try 
                    {
                    	String notificationData = geofence.getRequestId();
                    	String notificationText = (event.getGeofenceTransition() == 1 
                        		? NativeLoadStringWithParam("IDS_LOCATIONMANAGER_ENTERGEOFENCE_NOTIFICATION", geofencePresentation)
                        		: NativeLoadStringWithParam("IDS_LOCATIONMANAGER_EXITGEOFENCE_NOTIFICATION", geofencePresentation));
                        
                    	// Native state is 0 for entering and 1 for leaving: transition 1 gives 0
                    	// and transition 2 gives 1.
                    	GeofenceTools.NativeOnGeofenceBorderCrossed(GeofenceTools.callbackId, geofenceObject, (event.getGeofenceTransition() == 1) ? 0 : 1, appId);
                        Utils.NativeProcessNotification(appId, notificationText, appName, notificationData, true, false);
                        
                        if (!Utils.isAppActive(activityClass)) 
                        {
                            // The random id serves as both the PendingIntent request code and the
                            // notification id, so with FLAG_UPDATE_CURRENT each notification keeps
                            // its own PendingIntent instead of updating another's.
                            final int notificationId = Utils.randomId();
                            Intent mainIntent = new Intent(context, activityClass);
                            // SINGLE_TOP reuses the activity when it is already at the top of the
                            // task instead of starting a second copy.
                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            
                            // FLAG_IMMUTABLE exists only from API 23, so earlier versions pass no
                            // flags.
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
	        			// Fallback text is the resource string, a space, then the presentation;
	        			// for example, with presentation "Office", the result is the enter or exit
	        			// text followed by " Office".
	        			String notificationText = (event.getGeofenceTransition() == 1 
	        					? context.getResources().getString(R.string.IDS_LOCATIONMANAGER_ENTERGEOFENCE_NOTIFICATION)
                        		: context.getResources().getString(R.string.IDS_LOCATIONMANAGER_EXITGEOFENCE_NOTIFICATION));
	        			
	        			notificationText = notificationText + " " + geofencePresentation;
	        			String applicationName = appName;
	        			String notificationData = geofence.getRequestId();
	        			boolean localNotification = true;

	        			int id = Utils.randomId();
	        			Intent notificationIntent = new Intent(context, activityClass);
	        			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	        			// These extras carry what the native path passes to
	        			// NativeProcessNotification: the text, the app id as "base", the request
	        			// id as "data", and the local flag, plus the notification id as "runid".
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
