/*
 * Stand-in for com.huawei.hms.push.HmsMessageService of Huawei Push Kit (HMS Core SDK), which
 * Maven Central does not serve. The service that HMS Core starts with a push message or a new
 * token; here only the callbacks an app overrides.
 */
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
	public void onMessageReceived(RemoteMessage message) {
	}

	public void onNewToken(String token) {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
