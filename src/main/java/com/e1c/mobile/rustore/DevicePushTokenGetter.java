/*
 * Wraps the RuStore push client for native callers. init starts the client when the manifest
 * carries a project id, and checkPushServices and getPushToken then block on SDK tasks through
 * that same instance. The token is cached in Prefs under one key, so hasPushToken and later failed
 * fetches can fall back to it.
 */
package com.e1c.mobile.rustore;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.Keep;

import ru.rustore.sdk.core.feature.model.FeatureAvailabilityResult;
import ru.rustore.sdk.pushclient.RuStorePushClient;

import settings.Prefs;

public class DevicePushTokenGetter
{
	private static final String rustoreDevicePushTokenKey = "rustoredevicepushtoken";
	
	@Keep
	public static void init(Application application) {
		var cfgProjectId = metadata.MetaDataUtils.getMetaDataString(application, "ru.rustore.sdk.pushclient.PUSH_PROJECT_ID");
		// Without this metadata entry init does nothing.
		if(cfgProjectId != null) {
			RuStorePushClient.INSTANCE.init(application, cfgProjectId);
		}
	}

    @Keep
	public static boolean checkPushServices(Activity activity) {
		boolean available = false;
		try {
			var result = RuStorePushClient.INSTANCE.checkPushAvailability().await();
			// Any other result type, or any throwable thrown while waiting, yields false.
			available = result instanceof FeatureAvailabilityResult.Available;
		} catch (Throwable ex) {
			ex.getMessage();
			ex.printStackTrace();
		}

		return available;
	}
	
	@Keep
	public static boolean hasPushToken(Context context) {
		var deviceToken = Prefs.load(context, rustoreDevicePushTokenKey);
		return deviceToken != null && !deviceToken.isEmpty();
	}
    
    @Keep
	public static String getPushToken(Context context) {
		String deviceToken = null;
		try {
			deviceToken = RuStorePushClient.INSTANCE.getToken().await();
		} catch (Exception ex) {
			ex.printStackTrace();
			deviceToken = null;
		}

		// A fresh non-empty token overwrites the cache. An empty or failed fetch returns whatever
		// was cached instead.
		if(deviceToken != null && !deviceToken.isEmpty()) {
			Prefs.save(context, rustoreDevicePushTokenKey, deviceToken, true);
		} else {
			deviceToken = Prefs.load(context, rustoreDevicePushTokenKey);
		}
		
		return deviceToken;
	}
    
}
