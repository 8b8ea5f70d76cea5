/*
 * Builds and posts system notifications and manages the Android notification channels behind them.
 * Each ChannelKind, with a sound name, maps to a base channel id. The "notifications" preferences
 * map that base id to the id actually in use, because a channel whose sound, name or vibration
 * must change is deleted and recreated under a new id. On Android O and later,
 * buildAndShowNotification first runs a one-time setup of every kind's default channel, then picks
 * or creates the matching channel. On older versions, sound and vibration are set on the
 * notification itself. Reflection is used to ask the App class whether its activity is active.
 */
package com.e1c.mobile.google;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.service.notification.StatusBarNotification;

import com.e1c.mobile.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Objects;
import java.util.Random;

public class Utils {

    /**
     * Default covers ordinary pushes; the other two are chosen from the data JSON in
     * PushNotificationReceiver and get their own channel names, sounds and vibration.
     */
    public enum ChannelKind {
        Default, EcsMessages, EcsCalls;
    }

    /**
     * Channels are created with high importance and vibration always enabled. A sound given
     * without attributes gets notification-usage sonification attributes; a null sound leaves the
     * channel silent.
     */
    @SuppressLint("InlinedApi")
    public static NotificationChannel createChannel(String channelId, String name,
                                                     Uri sound, AudioAttributes aa, long[] vibra)
    {
        NotificationChannel ch = new NotificationChannel(channelId, name,
                NotificationManager.IMPORTANCE_HIGH);
        if(null != sound && null == aa) {
            aa = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
        }
        ch.setSound(sound, aa);
        if(null != vibra) {
            ch.setVibrationPattern(vibra);
        }
        ch.enableVibration(true);
        return ch;
    }

    public static native void NativeProcessNotification(String base, String text,
                                                        String title, String data,
                                                        boolean localized, boolean background);

    /**
     * Looks up a string resource by name in the app's own package; an id of 0 means no such
     * resource, and null is returned, as it is for a null context or name.
     */
    public static String getResourceString(Context context, String resourceName) {
        String res = null;
        if(null != context && null != resourceName) {
            int resid = context.getResources().getIdentifier(resourceName, "string", context.getPackageName());
            if(0 != resid)
                res = context.getString(resid);
        }
        return res;
    }

    /**
     * nextFloat is below 1, so the product stays under 0x7FFFFFFF and the +1 keeps the result at 1
     * or above.
     */
    public static int randomId() {

        Random rand = new Random();
        return (int)(rand.nextFloat() * 0x7FFFFFFF) + 1;
    }

    /**
     * Examples: Default with "default" gives 1c_mobile_channel_default, Default with "bell.mp3"
     * gives 1c_mobile_channel_default_bell.mp3, Default with null gives 1c_mobile_channel_silent,
     * and EcsCalls with any sound gives 1c_mobile_channel_ecscalls.
     */
    public static String getChannelId(ChannelKind chKind, String soundName) {

        String channel_pref = "1c_mobile_channel_";
        String channelId = channel_pref + chKind.toString().toLowerCase();
        if(chKind == ChannelKind.EcsMessages || chKind == ChannelKind.EcsCalls) {
            // these kinds use the same channel whatever the sound
        } else if(null != soundName) {
            channelId = soundName.compareTo("default") == 0 ? channelId : channelId + "_" + soundName;
        }
        else
            channelId = channel_pref + "silent";
        return channelId;
    }

    /**
     * Reads App's static sActivity field and calls isActive on it through reflection. A null
     * class, a missing activity, a false result or any reflection failure gives false.
     */
    public static boolean isAppActive(Class<?> psAppClass) {
        boolean result = false;
        if(null != psAppClass) {
            try {
                Field fld = psAppClass.getDeclaredField("sActivity");
                fld.setAccessible(true);
                Object activity_obj = fld.get(null);
                if (activity_obj != null) {
                    Method m = psAppClass.getDeclaredMethod("isActive");
                    m.setAccessible(true);
                    Boolean action_res = (Boolean)m.invoke(activity_obj);
                    if(action_res != null && action_res)
                        result = true;
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Shortcut for the Default kind with no data JSON and vibration on.
     */
    public static void showNotification(final Context context, String text, String title, String soundName, int badgeCounter, String base,
                                        PendingIntent contentIntent, PendingIntent contentDelete, int notificationId)
    {
        buildAndShowNotification(context, text, title, soundName, badgeCounter, base, contentIntent, contentDelete, notificationId, ChannelKind.Default, null, true);
    }

    /**
     * Posts one notification under notificationId. On O and later, the channel decides sound and
     * vibration; below O, soundName and vibrate are applied directly. It also trims older
     * notifications and holds a short wake lock after posting.
     */
    public static void buildAndShowNotification(final Context context, String text, String title, String soundName, int badgeCounter, String base,
                                        PendingIntent contentIntent, PendingIntent contentDelete, int notificationId,
                                        ChannelKind chKind, String dataJson, boolean vibrate)
    {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification.Builder builder;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                SharedPreferences prefs = context.getSharedPreferences("notifications", Context.MODE_PRIVATE);
                float currentChannelVersion = prefs.getFloat("notificationchannelversion", 0);
                // Runs once: every kind's default channel is created or brought up to date, then
                // 18 is stored so later calls skip this step.
                if(currentChannelVersion < 18) {
                    for (int ch_i = 0; ch_i < ChannelKind.values().length; ++ch_i) {
                        getOrCreateChannel(context, manager, ChannelKind.values()[ch_i], "default");
                    }
                    SharedPreferences.Editor prefsEdit = prefs.edit();
                    prefsEdit.putFloat("notificationchannelversion", 18);
                    prefsEdit.commit();
                }
            }

            SharedPreferences prefs_ch = context.getSharedPreferences("notifications", Context.MODE_PRIVATE);
            String channelId = Utils.getChannelId(chKind, soundName);
            // Without a stored mapping the base id itself is used, which matches a channel that
            // has never been recreated.
            String channelId_cc = prefs_ch.getString(channelId, channelId);

            NotificationChannel ch = manager.getNotificationChannel(channelId_cc);
            if (null == ch) {
                ch = Utils.getOrCreateChannel(context, manager, chKind, soundName);
            }

            builder = new Notification.Builder(context, ch.getId());
        }
        else {

            // Below O there are no channels, so a non-empty sound name sets the sound and high
            // priority on the notification itself.
            builder = new Notification.Builder(context);

            if(null != soundName && !soundName.isEmpty()) {
                if(soundName.compareTo("default") == 0)
                    builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                else {
                    builder.setSound(getSoundUri(context, chKind, soundName));
                }
                builder.setPriority(Notification.PRIORITY_HIGH);
            }

            int defaults = Notification.DEFAULT_LIGHTS;
            if(vibrate)
                defaults |= Notification.DEFAULT_VIBRATE;
            builder.setDefaults(defaults);
        }

        Notification.BigTextStyle style = new Notification.BigTextStyle();

        // Icons are found by resource name: the large icon is optional, and the small icon is
        // pushsmallicon, falling back to icon.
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

        if (null != title){
            style.setBigContentTitle(title);
            builder.setContentTitle(title);
        }

        style.bigText(text);
        builder.setContentText(text);

        if (null != contentIntent) {
            builder.setContentIntent(contentIntent);
        }

        if (null != contentDelete) {
            builder.setDeleteIntent(contentDelete);
        }

        // A badge of 0 or less leaves the number unset.
        if (badgeCounter > 0) {
            builder.setNumber(badgeCounter);
        }
        builder.setStyle(style);
        builder.setAutoCancel(true);
        builder.setTicker(text);
        builder.setShowWhen(true);

        if (android.os.Build.VERSION.SDK_INT >=  android.os.Build.VERSION_CODES.M) {

            // The data and base values ride along in the notification extras, so the posted
            // notification still carries the payload.
            Bundle extras = new Bundle();
            if(null != dataJson && !dataJson.isEmpty()) {
                extras.putString("data", dataJson);
            }
            if(null != base) {
                extras.putString("base", base);
            }
            builder.setExtras(extras);

            // cancel all but 48 of the active notifications
            try {
                // Example: with 50 active notifications, the loop cancels entries 0 and 1; with 48
                // or fewer it does nothing. It runs before notify, so the new notification comes
                // on top of those kept.
                StatusBarNotification[] onscr_arr = manager.getActiveNotifications();
                int reserve = 48;
                for (int pass = 0; pass < onscr_arr.length - reserve; ++pass) {
                    StatusBarNotification it = onscr_arr[pass];
                    manager.cancel(it.getTag(), it.getId());
                }
            }
            catch (Exception ex)
            {
            }
        }

        // The same id replaces an earlier notification with that id rather than adding another.
        manager.notify(notificationId, builder.build());

        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(context.POWER_SERVICE);
            // The timed acquire releases itself after 5000 ms; any failure here is ignored, since
            // the notification has already been posted.
            android.os.PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyApp::MyWakelockTag");
            wakeLock.acquire(5000);
        } catch (Exception ex) {
        }
    }

    /**
     * Chat and call kinds always get their fixed sounds from the app's soundasset provider,
     * whatever soundName says. Otherwise "default" maps to the system notification sound, another
     * name maps to a file under sounds/, and null gives no sound.
     */
    public static Uri getSoundUri(final Context context, ChannelKind chKind, String soundName) {
        Uri snd = null;
        if(chKind == ChannelKind.EcsMessages) {
            snd = Uri.parse(new StringBuilder("content://")
                    .append(context.getPackageName())
                    .append(".soundasset/platform_sounds/newMessage.wav.mp3").toString());
        } else if(chKind == ChannelKind.EcsCalls) {
            snd = Uri.parse(new StringBuilder("content://")
                    .append(context.getPackageName())
                    .append(".soundasset/platform_sounds/ringin.wav.mp3").toString());
        } else if(null != soundName) {
            if(soundName.compareTo("default") == 0) {
                snd = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            } else {
                snd = Uri.parse(new StringBuilder("content://")
                        .append(context.getPackageName())
                        .append(".soundasset/sounds/")
                        .append(soundName).toString());
            }
        }
        return snd;
    }

    /**
     * Returns the channel in use for this kind and sound, creating it if missing. If its name,
     * vibration or (for Default) sound and audio attributes no longer match, it is deleted and
     * recreated under a fresh id, because an app can't change those settings on an existing
     * channel.
     */
    @SuppressLint("InlinedApi")
    public static NotificationChannel getOrCreateChannel(final Context context,
                                                          NotificationManager manager, ChannelKind chKind, String soundName)
    {
        SharedPreferences prefs = context.getSharedPreferences("notifications", Context.MODE_PRIVATE);

        SharedPreferences prefs_ch = context.getSharedPreferences("notifications", Context.MODE_PRIVATE);
        String channelId = Utils.getChannelId(chKind, soundName);
        String channelId_cc = prefs_ch.getString(channelId, channelId);

        NotificationChannel ncur = manager.getNotificationChannel(channelId_cc);
        String channelName = context.getString(R.string.NOTIFICATION_CHANNEL_NAME_DEFAULT);
        Uri existingSound = null;
        AudioAttributes aa = null;
        long[] vibro = null;

        // For an existing channel, its current settings become the baseline; a new channel starts
        // from the default name with no sound or vibration.
        if(null != ncur) {
            channelName = ncur.getName().toString();
            existingSound = ncur.getSound();
            aa = ncur.getAudioAttributes();
            vibro = ncur.getVibrationPattern();
        }

        Uri newSound = getSoundUri(context, chKind, soundName);
        String newChannelName = channelName;
        long[] newVibro = vibro;
        AudioAttributes newAA = null;
        // Attributes are built only when there is a sound, so a silent channel compares equal to
        // null attributes.
        if(null != newSound) {
            newAA = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
        }
        if(chKind == ChannelKind.EcsMessages) {
            newChannelName = context.getString(R.string.NOTIFICATION_CHANNEL_NAME_MESSAGES);
        } else if(chKind == ChannelKind.EcsCalls) {
            newChannelName = context.getString(R.string.NOTIFICATION_CHANNEL_NAME_CALLS);
            // The pattern starts with a 500 ms pause, then alternates 1000 ms on and 500 ms off,
            // five buzzes in all.
            newVibro = new long[] {500L, 1000, 500, 1000, 500, 1000, 500, 1000, 500, 1000};
        }

        if(null == ncur) {
            ncur = createChannel(channelId_cc, newChannelName, newSound, newAA, newVibro);
            manager.createNotificationChannel(ncur);
        }
        else {
            // Chat and call kinds compare only name and vibration; Default also compares sound and
            // audio attributes, so a changed sound file forces recreation.
            boolean forceUpdate = !Objects.equals(channelName, newChannelName);
            if(chKind != ChannelKind.EcsMessages && chKind != ChannelKind.EcsCalls) {
                forceUpdate |= !Objects.equals(existingSound, newSound);
                forceUpdate |= !Objects.equals(aa, newAA);
            }
            forceUpdate |= !Arrays.equals(vibro, newVibro);
            if(forceUpdate) {
                // the channel is recreated under a new id, remembered in the preferences
                manager.deleteNotificationChannel(channelId_cc);
                channelId = Utils.getChannelId(chKind, soundName);
                // Example: 1c_mobile_channel_ecscalls becomes 1c_mobile_channel_ecscalls_v_
                // followed by a random positive number, and later lookups find it through the
                // preference written below.
                channelId_cc = new StringBuilder(channelId)
                        .append("_v_")
                        .append(randomId()).toString();
                SharedPreferences.Editor prefsEdit_ch = prefs.edit();
                prefsEdit_ch.putString(channelId, channelId_cc);
                prefsEdit_ch.apply();
                ncur = createChannel(channelId_cc, newChannelName, newSound, newAA, newVibro);
                manager.createNotificationChannel(ncur);
            }
        }
        return ncur;
    }


}
