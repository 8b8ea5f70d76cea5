/*
 * Schedules, shows and cancels app notifications, and passes them to the native methods declared
 * here. addLocalNotification bumps a counter stored as "lastid" in the "notifications" preferences
 * and uses it as the request code. It then sets an alarm that broadcasts to
 * LocalNotificationReceiver for a future time, hands the notification to native code when App is
 * active, or shows it at once with an intent that opens App. cancelLocalNotifications depends on
 * that counter: it walks request codes 0 through "lastid" to cancel matching alarms. The two
 * field-based cancel methods match the JSON in each active notification's "data" extra.
 */
package com.e1c.mobile;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import androidx.annotation.Keep;

import com.e1c.mobile.common.NotificationUtils;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotificationService extends NotificationUtils{
    //region Native methods prototypes
    public static native boolean NativeCheckNotification(String data, String base);
    /**
     * Called by processIntent with the intent's extras, where missing title, base or data arrive
     * as empty strings.
     */
    public static native void NativeStoreNotification(String base, String text, String title, String data, boolean local);
    public static native void NativeFake();
    //endregion

    //region ECS notifications server
    @SuppressLint("ApplySharedPref")
    @Keep
    public static void setECSSetting(int what, boolean on){
        // App.sActivity is dereferenced directly, so it has to be set before this runs.
        Context context = App.sActivity.getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences("notifications", 0);
        SharedPreferences.Editor editor = preferences.edit();
        // Codes 0 to 3 each write one flag; any other code leaves the editor empty, and the commit
        // below still runs.
        switch (what) {
            case 0: editor.putBoolean("ecsntfsound", on);break;
            case 1: editor.putBoolean("ecsntfvibro", on);break;
            case 2: editor.putBoolean("ecsvideosound", on);break;
            case 3: editor.putBoolean("ecsvideovibro", on);break;
        }
        // commit writes synchronously, so the value is stored when this method returns.
        editor.commit();
    }

    /**
     * Returns null both on success and when input is rejected (null context, empty message or
     * empty base). When anything inside throws, it returns the exception's localized message
     * instead.
     */
    @SuppressLint("ApplySharedPref")
    @Keep
    public static String addLocalNotification(Context context,
                                       String message,
                                       String title,
                                       String data,
                                       String base,
                                       long triggerAt,
                                       long repeat, String soundFilename, int badge){
        try {
            if (context == null || message == null || message.isEmpty())
                return null;
            if (base == null || base.isEmpty())
                return null;
            // not_id is used only as the id of a notification shown at once; alarms and pending
            // intents use the "lastid" counter instead.
            int not_id = nextNotificationId();
            long current_time = Calendar.getInstance().getTimeInMillis();
            SharedPreferences preferences = context.getSharedPreferences("notifications", 0);
            // A missing key reads as 0, so the first call stores 1. The counter grows on every
            // accepted call, even when no alarm is set. After three calls lastid is 3, and
            // cancelLocalNotifications then tries codes 0 through 3.
            int last_notification_id = preferences.getInt("lastid", 0) + 1;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("lastid", last_notification_id);
            // Committed before any alarm is set, so a later cancelLocalNotifications reads a bound
            // that covers this request code.
            editor.commit();
            //region check time of trigger
            if (triggerAt > current_time) {
                // The alarm fires an explicit broadcast carrying the same extras used by the
                // immediate path, apart from "local".
                Intent intent = new Intent(context, LocalNotificationReceiver.class);

                intent.putExtra("text", message);
                intent.putExtra("base", base);
                // Empty data and title are left out rather than stored as empty strings, so
                // receivers see the key as absent.
                if (data != null && !data.isEmpty())
                    intent.putExtra("data", data);
                if (title != null && !title.isEmpty())
                    intent.putExtra("title", title);
                // Sound and badge are always put, even when soundFilename is null.
                intent.putExtra("sound", soundFilename);
                intent.putExtra("badge", badge);

                // Setting the package confines delivery to this app.
                intent.setPackage(context.getPackageName());

                // A distinct request code per call keeps alarms from replacing one another.
                // FLAG_UPDATE_CURRENT refreshes the extras if a code is reused. Before API 23 the
                // flags are 0.
                PendingIntent pendingIntent =
                        PendingIntent.getBroadcast(context,
                                last_notification_id,
                                intent,
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                                        PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE : 0);

                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                // RTC_WAKEUP takes triggerAt as wall-clock milliseconds and wakes the device. A
                // repeat of 3600 becomes 3,600,000 ms. Zero or a negative value gives a one-shot
                // alarm.
                if (repeat > 0L) {
                    // repeat interval is given in seconds
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAt, repeat*1000, pendingIntent);
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
                }
            } else {
                // A trigger time equal to or earlier than now is handled immediately rather than
                // scheduled.
                if (isAppActive(App.class)) {
                    NativeProcessNotification(base, message, title, data, true, false);
                } else {
                    // create immediate notification
                    Intent intent = new Intent(context, App.class);

                    // SINGLE_TOP reuses an App instance already on top of the task instead of
                    // starting a new one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // processIntent stores a notification only when this "local" key is present.
                    intent.putExtra("local", true);
                    intent.putExtra("text", message);
                    intent.putExtra("base", base);
                    if (data != null && !data.isEmpty())
                        intent.putExtra("data", data);
                    if (title != null && !title.isEmpty())
                        intent.putExtra("title", title);
                    intent.putExtra("sound", soundFilename);
                    intent.putExtra("badge", badge);
                    PendingIntent pendingIntent =
                            PendingIntent.getActivity(context, last_notification_id, intent,
                                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                                            PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE : 0);
                    NotificationUtils.showNotification(context, message, title, soundFilename, badge, base, pendingIntent, not_id, 1, data, true);
                }
            }
            //endregion
        } catch (Exception err){
            return err.getLocalizedMessage();
        }
        return null;
    }

    /**
     * Does nothing unless the intent has extras with a non-empty "text".
     */
    public static void processIntent(Intent intent){
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null && !bundle.isEmpty()) {
                String text = bundle.getString("text");
                if (text == null || text.isEmpty())
                    return;

                String title = bundle.getString("title", "");
                String base = bundle.getString("base", "");
                String data = bundle.getString("data", "");

                // Whether the "local" key is present, not its value, decides whether anything is
                // stored. getBoolean then reads the value, which is false if it is not a boolean.
                Object local_obj = bundle.get("local");
                if (local_obj != null) {
                    boolean local = bundle.getBoolean("local");
                    NativeStoreNotification(base, text, title, data, local);
                }
            }
        }
    }

    /**
     * Cancels alarms set by addLocalNotification by rebuilding each broadcast PendingIntent, code
     * by code, up to the stored counter.
     */
    @SuppressLint("ApplySharedPref")
    @Keep
    public static void cancelLocalNotifications(Context context){
        if (context == null)
            return;
        SharedPreferences sharedPreferences = context.getSharedPreferences("notifications", 0);
        // The counter is read before it is removed, so the loop still knows its bound. After
        // removal the next addLocalNotification starts again at 1.
        int last_notification_id = sharedPreferences.getInt("lastid", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.remove("lastid");
        editor.commit();

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // PendingIntent matching ignores extras, so this bare intent with the same component and
        // package matches alarms scheduled with full extras.
        Intent intent = new Intent(context, LocalNotificationReceiver.class);
        intent.setPackage(context.getPackageName());

        // The range is inclusive and also covers code 0. With no stored counter the loop runs
        // once, for code 0.
        for (int i=0;i<=last_notification_id;i++) {

            // Without FLAG_NO_CREATE this may create a PendingIntent that did not exist; the
            // cancel call below disposes of it.
            PendingIntent pendingIntent =
                    PendingIntent.getBroadcast(context, i, intent,Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                            PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE : 0);

            alarmManager.cancel(pendingIntent);

            pendingIntent.cancel();
        }
    }

    /**
     * Works only on API 23 and later, where getActiveNotifications exists. On older versions
     * nothing is cancelled.
     */
    @SuppressLint("ApplySharedPref")
    @Keep
    public static void cancelNotifications(Context context, String field, String value){
        if (context == null)
            return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            for (StatusBarNotification not : notificationManager.getActiveNotifications()) {
                // Notifications without a "data" extra are skipped, and so is data that is not a
                // JSON object, through the catch below.
                String data = not.getNotification().extras.getString("data");
                if (data != null) {
                    try {
                        JSONObject json = new JSONObject(data);
                        if (json.has(field)) {
                            // getString coerces non-string values, so {"id":5} matches a value of
                            // "5". A null value never matches.
                            String check_value = json.getString(field);
                            if (check_value.equals(value))
                                notificationManager.cancel(not.getId());
                        }
                    } catch (JSONException ignored) {
                    }
                }
            }
        }
    }

    /**
     * Like cancelNotifications, but native code decides per notification from the field's value
     * and the notification's base.
     */
    @SuppressLint("ApplySharedPref")
    @Keep
    public static void cancelNotificationsWithCheck(Context context, String field){
        if (context == null)
            return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            for (StatusBarNotification not : notificationManager.getActiveNotifications()) {
                Bundle extras = not.getNotification().extras;
                String data = extras.getString("data");
                // A missing base is passed to native code as an empty string.
                String base = extras.getString("base", "");
                if (data != null) {
                    try {
                        JSONObject json = new JSONObject(data);
                        if (json.has(field)) {
                            String check_value = json.getString(field);
                            if (NativeCheckNotification(check_value,base))
                                notificationManager.cancel(not.getId());
                        }
                    } catch (JSONException ignored) {
                    }
                }

            }
        }
    }
    //endregion
}
