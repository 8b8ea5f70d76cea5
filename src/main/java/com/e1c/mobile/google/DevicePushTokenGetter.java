package com.e1c.mobile.google;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Keep;

import com.google.firebase.messaging.FirebaseMessaging;

import h.c.b.d.f.c_2;
import h.c.b.d.f.n.m.b;
import h.c.b.d.o.i_2;
import h.c.b.d.o.j;
import h.c.d.h_2;
import h.c.d.r.a.a_2;
import h.c.d.v.n;

public class DevicePushTokenGetter {

	@Keep
	public DevicePushTokenGetter() {}
	
	@Keep
	public static boolean checkServices(Activity mainActivity) {
		int resultCode = c_2.d.d(mainActivity.getApplicationContext());
		return (resultCode == 0);
	}

	@Keep
	public static boolean hasPushToken(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("notifications", 0);
		String pushToken = prefs.getString("googledevicepushtoken", null);
		// Reads only the cache. An empty string counts as having no token.
		return (pushToken!= null && !pushToken.isEmpty());
	}

	/**
	 * Fetches a fresh token and caches it under "googledevicepushtoken". If fetching fails or
	 * gives an empty token, the cached value is returned instead, which can be null.
	 */
	@Keep
	public static String getPushToken(Context context) {
		String token = null; 
		
		try {
			// Request the current registration token and wait for it
			FirebaseMessaging messaging;
			// Holding the class lock keeps concurrent callers from racing inside getInstance.
			synchronized (FirebaseMessaging.class) {
				messaging = FirebaseMessaging.getInstance(h_2.b());
			}
			a_2 instanceIdInternal = messaging.b_3;
			i_2 tokenTask;
			// The token task comes from b_3 when it is set. Otherwise n runs on h_3 and the task
			// is taken from the j it fills.
			if (instanceIdInternal != null) {
				tokenTask = instanceIdInternal.a();
			} else {
				j tokenSource = new j<>();
				messaging.h_3.execute(new n(messaging, tokenSource));
				tokenTask = tokenSource.a;
			}
			token = (String) b.a(tokenTask);
			
		}
		catch (Exception e1) {
			// A failure is only logged. The token stays null and the cached value below is used.
			e1.printStackTrace();
		}

		if (token != null && !token.isEmpty()) {
			SharedPreferences prefs = context.getSharedPreferences("notifications", 0);
	        SharedPreferences.Editor editor = prefs.edit();
	            editor.putString("googledevicepushtoken", token);	            
	            // commit writes synchronously, so hasPushToken sees the new token as soon as this
	            // method returns.
	            editor.commit();			
		} else {
			SharedPreferences prefs = context.getSharedPreferences("notifications", 0);
	        token = prefs.getString("googledevicepushtoken", null);
		}
        
		return token;	
	}
	
}
