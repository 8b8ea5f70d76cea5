/*
 * Handles RuStore push callbacks. Incoming messages are shown through NotificationUtils only while
 * the "notifications" preferences mark the RuStore token as current. Each new non-empty token is
 * written to the same Prefs key that DevicePushTokenGetter reads.
 */
package com.e1c.mobile.rustore;

import com.e1c.mobile.common.NotificationUtils;

import java.util.HashMap;
import java.util.List;

import settings.Prefs;

import ru.rustore.sdk.pushclient.messaging.exception.RuStorePushClientException;
import ru.rustore.sdk.pushclient.messaging.model.RemoteMessage;
import ru.rustore.sdk.pushclient.messaging.service.RuStoreMessagingService;

public class PushNotificationReceiver extends RuStoreMessagingService
{
	
	@Override
	public void onError(List<RuStorePushClientException> list) {
		toString();
	}

	@Override
	public void onMessageReceived(RemoteMessage message) {
		// Пуш обрабатываем, только если актуальный тип токена - токен RuStore
		var notifications = getSharedPreferences("notifications", MODE_PRIVATE);
		// A missing entry defaults to the RuStore key, so messages are shown until another token
		// type is recorded.
		var actualTokenType = notifications.getString("actual_token_type", "rustoredevicepushtoken");
		if(!actualTokenType.equals("rustoredevicepushtoken")) {
			return;
		}
		
		// Working on a copy lets the notification's title and body be added as "title" and "text",
		// replacing data entries with those keys.
		var data = new HashMap<>(message.getData());
		var md = message.getNotification();
		if(md != null) {
			if (md.getTitle() != null) data.put("title", md.getTitle());
			if (md.getBody() != null)  data.put("text", md.getBody());
		}
		
		NotificationUtils.showNotification(this, data);
	}
	
	@Override
	public void onNewToken(String token) {
		toString();
		
		super.onNewToken(token);
		
		// сохраняем полученный токен
		if(!token.isEmpty()) {
			Prefs.save(this, "rustoredevicepushtoken", token, false);
		}
	}
}
