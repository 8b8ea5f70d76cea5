/*
 * Receives HMS push messages, turns their JSON data into notification fields, and passes them to
 * native code through Utils.NativeProcessNotification. When the app is not active or native
 * handling fails, it posts a system notification itself. It also stores refreshed tokens under the
 * same "notifications" key, in the same format, that DevicePushTokenGetter reads.
 */
package com.e1c.mobile.huawei;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.agconnect.AGConnectOptionsBuilder;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

public class PushNotificationReceiver extends HmsMessageService {

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		super.onMessageReceived(remoteMessage);

		final Gson gson = new Gson();
		// The data is parsed as a flat string map; an empty map stops processing.
		Map<String,String> map=gson.fromJson(remoteMessage.getData(), new TypeToken<HashMap<String, String>>(){}.getType());
		final Utils.ChannelKind displayCallMode=Utils.ChannelKind.EcsCalls;
		final Utils.ChannelKind displayChatMode=Utils.ChannelKind.EcsMessages;
		if(map==null || map.keySet().isEmpty())
			return;

		String text = map.get("text");
		// A localized text or title from a resource key replaces the plain value whenever
		// getResourceString returns non-null.
		String override = Utils.getResourceString(this, map.get("localText"));
		if(override!=null)
			text=override;
		// Messages without text are dropped; a missing title falls back to the app label.
		if(text==null || text.isEmpty())
			return;
		String base = map.get("base");
		if(base==null)
			base="";
		String title = map.get("title");
		override = Utils.getResourceString(this, map.get("localTitle"));
		if(override!=null)
			title = override;
		if(title==null)
			title = getApplicationInfo().loadLabel(getPackageManager()).toString();
		String data = map.get("data");
		if(data==null)
			data="";
		String sound = map.get("sound");
		String countStr = map.get("badge");
		int count = 0;
		if(countStr!=null)
		{
			try
			{
				// A badge that is not an integer leaves count at 0.
				count=Integer.parseInt(countStr);
			}
			catch(NumberFormatException e)
			{
			}
		}

		int id=Utils.nextNotificationId();
		boolean processed = false;
		Utils.ChannelKind ntfMode=Utils.ChannelKind.Default;
		// Chat and call modes are detected by a key name starting at offset 2 of data plus a
		// minimum length. The call check runs second, so call mode wins if both match.
		if(data.length()>54 && data.startsWith("conversationId", 2))
			ntfMode=displayChatMode;
		if(data.length()>52 && data.startsWith("conferenceId", 2))
			ntfMode=displayCallMode;

		boolean vibration=true;
		// Sound and vibration settings for each mode default to on; turning sound off clears the
		// sound value.
		if(ntfMode==displayCallMode) {
			SharedPreferences prefs=getSharedPreferences("notifications", Context.MODE_PRIVATE);
			boolean soundEnabled=prefs.getBoolean("ecsvideosound", true);
			if(!soundEnabled)
				sound=null;
			vibration=prefs.getBoolean("ecsvideovibro", true);
		}
		else if(ntfMode==displayChatMode) {
			SharedPreferences prefs=getSharedPreferences("notifications", Context.MODE_PRIVATE);
			boolean soundEnabled=prefs.getBoolean("ecsntfsound", true);
			if(!soundEnabled)
				sound=null;
			vibration=prefs.getBoolean("ecsntfvibro", true);
		}

		Class<?> clsActivity = null;
		try
		{
			clsActivity = Class.forName("com.e1c.mobile.App");
		}
		catch(Throwable e)
		{
		}

		// Native code is told whether the app will post the notification itself. If the native
		// call throws, the app always posts it.
		boolean performDefaultNotificationProcessing = !Utils.isAppActive(clsActivity);
		try
		{
			Utils.NativeProcessNotification(base,text,title,data,false, performDefaultNotificationProcessing);
			processed=true;
		}
		catch(Throwable e)
		{
			performDefaultNotificationProcessing = true;
		}

		if(performDefaultNotificationProcessing)
		{
			Intent notificationIntent = new Intent(this, clsActivity);
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// Extras are attached when native processing failed, and for chat and call modes, so
			// the opened activity receives the message details.
			if(!processed || ntfMode==displayChatMode || ntfMode==displayCallMode) {
				notificationIntent.putExtra("text", text);
				notificationIntent.putExtra("title", title);
				notificationIntent.putExtra("base", base);
				notificationIntent.putExtra("data", data);
				notificationIntent.putExtra("local", false);
				notificationIntent.putExtra("runid", id);
			}
			Utils.buildAndShowNotification(this, text, title, sound, count, base,
					PendingIntent.getActivity(this, id, notificationIntent,
							Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : 0
					), null, id, ntfMode, data, vibration);
		}
    }

	@Override
	public void onNewToken(String token) {
		super.onNewToken(token);

		// Stored as the token, ";", then the app id, the same format
		// DevicePushTokenGetter.getPushToken produces.
		if(token!=null && !token.isEmpty()) {
			String appid = new AGConnectOptionsBuilder().build(this).getString("client/app_id");

			token = token.concat(";").concat(appid);

			SharedPreferences.Editor ntfsEdit = getSharedPreferences("notifications", Context.MODE_PRIVATE).edit();
			ntfsEdit.putString("hmsdevicepushtoken", token);
			ntfsEdit.commit();
		}


	}
}
