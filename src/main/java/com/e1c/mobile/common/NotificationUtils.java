package com.e1c.mobile.common;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;

import com.e1c.mobile.google.Utils;

/**
 * Notification helpers shared by the push services. Channels, sounds and the notification itself
 * are built by com.e1c.mobile.google.Utils.
 */
public class NotificationUtils extends Utils {

    public static int nextNotificationId() {
        return randomId();
    }

    /**
     * chKind is the ordinal of Utils.ChannelKind. No delete intent is set.
     */
    public static void showNotification(final Context context, String text, String title, String soundName, int badgeCounter, String base,
                                        PendingIntent contentIntent, int notificationId, int chKind, String dataJson, boolean vibrate)
    {
        buildAndShowNotification(context, text, title, soundName, badgeCounter, base, contentIntent, null, notificationId,
                ChannelKind.values()[chKind], dataJson, vibrate);
    }

    /**
     * Sets the same icons as the push notifications: pushlargeicon, and pushsmallicon or else icon.
     */
    public static void configureNotification(Context context, Notification.Builder builder) {
        int resId = context.getResources().getIdentifier("pushlargeicon", "drawable", context.getPackageName());
        if (resId != 0) {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), resId));
        }

        resId = context.getResources().getIdentifier("pushsmallicon", "drawable", context.getPackageName());
        if (resId != 0) {
            builder.setSmallIcon(resId);
        } else {
            resId = context.getResources().getIdentifier("icon", "drawable", context.getPackageName());
            if (resId != 0) {
                builder.setSmallIcon(resId);
            }
        }
    }
}
