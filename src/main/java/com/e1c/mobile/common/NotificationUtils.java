package com.e1c.mobile.common;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.e1c.mobile.google.Utils;

import java.util.Map;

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
     * Handles a push message's data as the push receivers do: keys text/localText, title/
     * localTitle, base, data, sound and badge. The message goes to native code, and a
     * notification opening App is shown when App is not active or native code threw.
     */
    public static void showNotification(Context context, Map<String, String> map) {
        String text = map.get("text");
        String localText = getResourceString(context, map.get("localText"));
        if (null != localText)
            text = localText;
        if (null == text || text.isEmpty())
            return;
        String base = map.get("base");
        if (null == base)
            base = "";
        String title = map.get("title");
        String localTitle = getResourceString(context, map.get("localTitle"));
        if (null != localTitle)
            title = localTitle;
        if (null == title)
            title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        String dataJson = map.get("data");
        if (null == dataJson)
            dataJson = "";
        String sound = map.get("sound");
        int badge = 0;
        try {
            if (null != map.get("badge"))
                badge = Integer.parseInt(map.get("badge"));
        } catch (NumberFormatException e) {
        }
        int notificationId = nextNotificationId();

        // As in the push receivers, the first key of the data JSON picks an Ecs channel, and the
        // Ecs sound and vibration settings count as on when never stored.
        ChannelKind chKind = ChannelKind.Default;
        if (dataJson.length() > 54 && dataJson.startsWith("conversationId", 2))
            chKind = ChannelKind.EcsMessages;
        if (dataJson.length() > 52 && dataJson.startsWith("conferenceId", 2))
            chKind = ChannelKind.EcsCalls;
        boolean vibro = true;
        if (chKind != ChannelKind.Default) {
            SharedPreferences prefs = context.getSharedPreferences("notifications", Context.MODE_PRIVATE);
            boolean calls = chKind == ChannelKind.EcsCalls;
            if (!prefs.getBoolean(calls ? "ecsvideosound" : "ecsntfsound", true))
                sound = null;
            vibro = prefs.getBoolean(calls ? "ecsvideovibro" : "ecsntfvibro", true);
        }

        Class<?> psAppClass = null;
        try {
            psAppClass = Class.forName("com.e1c.mobile.App");
        } catch (Throwable th) { }
        boolean background = !isAppActive(psAppClass);
        boolean nativeFailed = true;
        try {
            NativeProcessNotification(base, text, title, dataJson, false, background);
            nativeFailed = false;
        } catch (Throwable th) {
            background = true;
        }

        if (background) {
            Intent intent = new Intent(context, psAppClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (nativeFailed || chKind != ChannelKind.Default) {
                intent.putExtra("text", text);
                intent.putExtra("title", title);
                intent.putExtra("base", base);
                intent.putExtra("data", dataJson);
                intent.putExtra("local", false);
                intent.putExtra("runid", notificationId);
            }
            PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, intent,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : 0);
            buildAndShowNotification(context, text, title, sound, badge, base, contentIntent, null, notificationId,
                    chKind, dataJson, vibro);
        }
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
