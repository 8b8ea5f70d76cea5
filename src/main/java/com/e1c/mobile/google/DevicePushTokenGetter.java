/*
 * Checks whether Google Play services are usable and obtains the Firebase Cloud Messaging
 * registration token. The token is cached under "googledevicepushtoken" in the "notifications"
 * preferences. getPushToken stores each fresh non-empty token and otherwise falls back to the
 * cached one; hasPushToken tests only that cached value.
 */
package com.e1c.mobile.google;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Keep;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

public class DevicePushTokenGetter {

	@Keep
	public DevicePushTokenGetter() {}
	
	@Keep
	public static boolean checkServices(Activity mainActivity) {
		int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mainActivity.getApplicationContext());
		// A result code of 0 is ConnectionResult.SUCCESS; any other code, such as missing or
		// outdated services, gives false.
		return (resultCode == 0);
	}

	@Keep
	public static boolean hasPushToken(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("notifications", 0);
		String pushToken = prefs.getString("googledevicepushtoken", null);
		return (pushToken!= null && !pushToken.isEmpty());
	}

	@Keep
	public static String getPushToken(Context context) {
		String token = null; 
		
		try {
			// Request the current registration token and wait for it
			FirebaseMessaging messaging;
			synchronized (FirebaseMessaging.class) {
				messaging = FirebaseMessaging.getInstance();
			}
			// Tasks.await blocks the calling thread until the token task finishes and throws on
			// the main thread; every exception is caught below, leaving token null.
			token = Tasks.await(messaging.getToken());
			
		}
		catch (Exception e1) {
			e1.printStackTrace();
		}

		// A null or empty token falls back to the last cached value, which is itself null if no
		// token was ever stored.
		if (token != null && !token.isEmpty()) {
			SharedPreferences prefs = context.getSharedPreferences("notifications", 0);
	        SharedPreferences.Editor editor = prefs.edit();
	            editor.putString("googledevicepushtoken", token);	            
	            // commit writes synchronously, so the cached token is on disk before the method
	            // returns.
	            editor.commit();			
		} else {
			SharedPreferences prefs = context.getSharedPreferences("notifications", 0);
	        token = prefs.getString("googledevicepushtoken", null);
		}
        
		return token;	
	}
	
}
