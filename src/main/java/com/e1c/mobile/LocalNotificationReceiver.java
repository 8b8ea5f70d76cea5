package com.e1c.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Fires from the alarm that PushNotificationService.addLocalNotification sets and delivers the
 * notification as addLocalNotification does for a trigger time already past: to native code when
 * App is in front, otherwise as a notification that opens App.
 */
public class LocalNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationService.addLocalNotification(context, intent.getStringExtra("text"),
                intent.getStringExtra("title"), intent.getStringExtra("data"), intent.getStringExtra("base"),
                0, 0, intent.getStringExtra("sound"), intent.getIntExtra("badge", 0));
    }
}
