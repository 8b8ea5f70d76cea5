package com.e1c.mobile.rustore;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;

import clientsdk.AppLifecycleListener;

import app.flow.SwitchLambda;

import pushclient.PushClient;

import pushconfig.InitParams;

import pushstatus.PushFailure;

import settings.Prefs;

import app.tasks.Task2;
import app.tasks.TaskCompleter;

public class DevicePushTokenGetter
{
	private static final String rustoreDevicePushTokenKey = "rustoredevicepushtoken";
	
	@Keep
	public static void init(Application application) {
		var cfgProjectId = Prefs.readMetadata(application, "ru.rustore.sdk.pushclient.PUSH_PROJECT_ID");
		if(cfgProjectId != null) {
			var initParams = new InitParams(null);
			PushClient.init(application, cfgProjectId, initParams);
		}
	}

    @Keep
	public static boolean checkPushServices(Activity activity) {
		boolean available = false;
		try {
			if (PushClient.initialized) {
				var result = PushClient.getInstance().awaitResult();
				available = result instanceof PushFailure;
			}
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
			if (!PushClient.initialized) {
				throw new IllegalStateException("RuStorePushClient.init() must be called before accessing its methods.");
			}
			Task2 tokenTask;
			if (AppLifecycleListener.instance != null) {
				AppLifecycleListener sdk = AppLifecycleListener.instance;
				if (sdk == null) {
					throw new IllegalStateException("Client SDK is not initialized, did you call init method in your Application class?");
				}
				tokenTask = sdk.getToken();
			} else {
				// клиентский SDK не инициализирован
				Log.w("VkpnsClientSdk",
						"Client SDK is not initialized, did you call init method in your Application class?");
				IllegalStateException error = new IllegalStateException("Client SDK is not initialized, did you call init method in your Application class?");
				SwitchLambda onError = new SwitchLambda(21, error);
				tokenTask = new Task2();
				onError.invoke(new TaskCompleter(tokenTask));
			}
			deviceToken = (String) tokenTask.awaitResult();
		} catch (Exception ex) {
			ex.printStackTrace();
			deviceToken = null;
		}

		if(deviceToken != null && !deviceToken.isEmpty()) {
			Prefs.save(context, rustoreDevicePushTokenKey, deviceToken, true);
		} else {
			deviceToken = Prefs.load(context, rustoreDevicePushTokenKey);
		}
		
		return deviceToken;
	}
    
}
