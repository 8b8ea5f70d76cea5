/*
 * Gets the push token from HMS, appends ";" and the app id, and caches the result under
 * "hmsdevicepushtoken" in the "notifications" preferences. PushNotificationReceiver.onNewToken
 * writes the same key in the same format.
 */
package com.e1c.mobile.huawei;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Keep;

import com.huawei.agconnect.AGConnectOptionsBuilder;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.api.HuaweiApiAvailability;

public class DevicePushTokenGetter {

	@Keep
	public DevicePushTokenGetter() {}

	@Keep
	public static boolean checkServices(Activity activity)
	  {
	    return HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(activity) == com.huawei.hms.api.ConnectionResult.SUCCESS;
	  }

	@Keep
	public static String getPushToken(Context context)
	{
		String pushToken = null;
		if(context != null)
		{
			try
			{ 
				String appid = new AGConnectOptionsBuilder().build(context).getString("client/app_id");
				pushToken = HmsInstanceId.getInstance(context).getToken(appid, "HCM");
				// Only a non-empty token gets the suffix; for example, token "abc" with app id
				// "123" becomes "abc;123".
				if (pushToken != null && !pushToken.isEmpty())
					pushToken = pushToken.concat(";").concat(appid);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			// If the lookup threw or returned an empty token, the last cached value is returned,
			// which may be null. A fresh value overwrites the cache.
			if(pushToken == null || pushToken.isEmpty())
			{
				pushToken = context.getSharedPreferences("notifications", Context.MODE_PRIVATE).getString("hmsdevicepushtoken", null);
			}
			else
			{
				SharedPreferences.Editor ntfsEdit = context.getSharedPreferences("notifications", Context.MODE_PRIVATE).edit();
				ntfsEdit.putString("hmsdevicepushtoken", pushToken);
				ntfsEdit.commit();
			}
		}
		return pushToken;
	}
	
	@Keep
	public static boolean hasPushToken(Context context)
	{
		String devtoken = context.getSharedPreferences("notifications", Context.MODE_PRIVATE).getString("hmsdevicepushtoken", null);
		// This reads only the cache, so it returns true once either this class or the token
		// callback has stored a non-empty value.
		return devtoken == null || devtoken.isEmpty() ? false : true;
	}
	
}
