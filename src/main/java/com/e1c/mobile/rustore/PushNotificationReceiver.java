package com.e1c.mobile.rustore;

import com.e1c.mobile.common.NotificationUtils;

import app.core2.TypedHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pushmodel.PushPayload;

import settings.Prefs;

import ru.rustore.sdk.pushclient.messaging.service.RuStoreMessagingService;

public class PushNotificationReceiver extends RuStoreMessagingService
{
	
	@Override
	public void c(List list) {
		toString();
	}

	@Override
	public void d(TypedHolder message) {
		// Пуш обрабатываем, только если актуальный тип токена - токен RuStore
		var notifications = getSharedPreferences("notifications", MODE_PRIVATE);
		var actualTokenType = notifications.getString("actual_token_type", "rustoredevicepushtoken");
		if(!actualTokenType.equals("rustoredevicepushtoken")) {
			return;
		}
		
		var data = new HashMap<>((Map) message.primary);
		var md = (PushPayload) message.secondary;
		if(md != null) {
			if (md.title != null) data.put("title", md.title);
			if (md.text != null)  data.put("text", md.text);
		}
		
		NotificationUtils.showNotification(this, data);
	}
	
	@Override
	public void e(String token) {
		toString();
		
		super.e(token);
		
		// сохраняем полученный токен
		if(!token.isEmpty()) {
			Prefs.save(this, "rustoredevicepushtoken", token, false);
		}
	}
}
