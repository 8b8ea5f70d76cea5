/*
 * Receives Firebase push messages and stores refreshed device tokens. For a data message with
 * text, it resolves the localized text and title, picks a channel kind from the start of the data
 * JSON, and applies the user's sound and vibration settings for that kind. It then hands the
 * message to native code. If the app is not active or the native call throws, it shows a system
 * notification whose tap opens the App activity. The token goes into the same "notifications"
 * preferences that Utils reads.
 */
package com.e1c.mobile.google;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import androidx.annotation.NonNull;

import com.e1c.mobile.google.Utils.ChannelKind;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class PushNotificationReceiver extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {

        Map<String, String> data = remoteMessage.getData();

        ChannelKind ecsMessages = ChannelKind.EcsMessages;
        ChannelKind ecsCalls = ChannelKind.EcsCalls;

        // Only data payloads are handled; a message with an empty data map posts nothing.
        if (!data.keySet().isEmpty()) {

            String text = data.get("text");
            // localText names a string resource; when the app defines it, that resource's text
            // replaces the raw text.
            String localText = Utils.getResourceString(this, data.get("localText"));
            if (null != localText)
                text = localText;

            // Messages without text are dropped completely: no native call and no notification.
            if (null != text && !text.isEmpty()) {
                String base = data.get("base");
                if (null == base)
                    base = "";
                String title = data.get("title");
                String localTitle = Utils.getResourceString(this, data.get("localTitle"));
                if (null != localTitle)
                    title = localTitle;
                // When neither a title nor a localized title is given, the application label is
                // used.
                if (null == title) {
                    ApplicationInfo ai = getApplicationInfo();
                    title = ai.loadLabel(getPackageManager()).toString();
                }

                String dataJson = data.get("data");
                if (null == dataJson)
                    dataJson = "";

                String sound = data.get("sound");

                int badge = 0;
                String badgeStr = data.get("badge");
                // A badge that is not a number leaves the count at 0, and buildAndShowNotification
                // ignores counts of 0 or less.
                if (null != badgeStr) {
                    try {
                        badge = Integer.parseInt(badgeStr);
                    } catch (NumberFormatException e) {
                    }
                }
                int notificationId = Utils.randomId();
                boolean vibro = true;

                ChannelKind chKind = ChannelKind.Default;
                // startsWith at offset 2 looks for the key just after the opening characters, as
                // in {"conversationId":... . The JSON must also be longer than 54 characters here,
                // or 52 for conferenceId. The conferenceId check runs second, so it decides when
                // both match.
                if(dataJson.length() > 54 && dataJson.startsWith("conversationId", 2))
                    chKind = ecsMessages;
                if(dataJson.length() > 52 && dataJson.startsWith("conferenceId", 2))
                    chKind = ecsCalls;

                // For call and chat kinds, the user's settings can mute the sound and turn off
                // vibration; both default to on when unset.
                if (chKind == ecsCalls ) {
                    SharedPreferences prefs = getSharedPreferences("notifications", Context.MODE_PRIVATE);
                    if(!prefs.getBoolean("ecsvideosound", true)) {
                        sound = null;
                    }
                    vibro = prefs.getBoolean("ecsvideovibro", true);
                } else if (chKind == ecsMessages) {
                    SharedPreferences prefs = getSharedPreferences("notifications", Context.MODE_PRIVATE);
                    if(!prefs.getBoolean("ecsntfsound", true))
                        sound = null;
                    vibro = prefs.getBoolean("ecsntfvibro", true);
                }

                Class<?> psAppClass = null;
                try {
                    psAppClass = Class.forName("com.e1c.mobile.App");
                } catch (Throwable th) { }
                // True when App can't be found or its activity isn't active; the same value is
                // passed to native code as its background flag.
                boolean uiThreadOnTop = !Utils.isAppActive(psAppClass);

                boolean nativeFailed = true;
                try {
                    Utils.NativeProcessNotification(base != null ? base : "", text, title, dataJson, false, uiThreadOnTop);
                    nativeFailed = false;
                } catch (Throwable th) {
                    // A failing native call still leads to a visible notification, so the message
                    // is not lost.
                    uiThreadOnTop = true;
                }

                if (uiThreadOnTop) {
                    Intent intent = new Intent(PushNotificationReceiver.this, psAppClass);

                    int flags = Intent.FLAG_ACTIVITY_SINGLE_TOP;

                    intent.addFlags(flags);

                    // The payload goes into the launch intent only when native code did not take
                    // it, or for chat and call kinds.
                    if (nativeFailed || chKind == ecsMessages || chKind == ecsCalls) {
                        intent.putExtra("text", text);
                        intent.putExtra("title", title);
                        intent.putExtra("base", base);
                        intent.putExtra("data", dataJson);
                        intent.putExtra("local", false);
                        intent.putExtra("runid", notificationId);
                    }

                    int contentIntentFlags = 0;
                    if (android.os.Build.VERSION.SDK_INT >=  android.os.Build.VERSION_CODES.M) {
                        contentIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
                    }
                    // Using notificationId as the request code gives each notification its own
                    // PendingIntent, so one message's extras don't replace another's.
                    PendingIntent contentIntent = PendingIntent.getActivity(PushNotificationReceiver.this,
                            notificationId, intent, contentIntentFlags);
                    PendingIntent deleteIntent = null;

                    Utils.buildAndShowNotification(PushNotificationReceiver.this, text, title,
                            sound, badge, base, contentIntent, deleteIntent, notificationId, chKind,
                            dataJson, vibro);
                }
            }
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        // Empty tokens are ignored. commit writes synchronously, so the token is stored before the
        // method returns.
        if (!token.isEmpty()) {
            SharedPreferences prefs = getSharedPreferences("notifications", Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEdit = prefs.edit();
            prefsEdit.putString("googledevicepushtoken", token);
            prefsEdit.commit();
        }
    }

}
