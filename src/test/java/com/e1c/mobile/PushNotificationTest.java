/*
 * Checks the notification paths under Robolectric: local notifications scheduled through
 * AlarmManager or shown at once, taps that reopen App and hand their payload to the engine,
 * cancelling by a JSON field, the push receivers of three providers with the tokens they keep, and
 * the store rating screens. Results are read from the shadow NotificationManager and AlarmManager
 * and from the recorded engine calls. PushEngine.toRemove is a static list that decides which
 * notifications the engine double says to drop, so tearDown clears it along with App.sActivity.
 */
package com.e1c.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.Map;

import engine.Engine;
import engine.PushEngine;
import ru.rustore.sdk.pushclient.messaging.model.RemoteMessage;

/** Local and push notifications, push tokens and the rating screens, called as the engine or Android calls them. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
	/**
	 * Many tests run with no Activity, so calls go through the Application context.
	 */
	private final Application ctx = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		Engine.reset();
	}

	@After
	public void tearDown() {
		App.sActivity = null;
		PushEngine.toRemove.clear();
	}

	/**
	 * Lists every notification posted so far, so a size check also proves nothing extra was shown.
	 */
	private List<Notification> shown() {
		return shadowOf(ctx.getSystemService(NotificationManager.class)).getAllNotifications();
	}

	/**
	 * Throws if a notification has no text extra; each notification read here has one.
	 */
	private static String text(Notification n) {
		return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	@Test
	public void futureLocalNotificationSetsAnAlarmWhoseReceiverShowsIt() {
		// A time one minute ahead makes the call schedule an alarm instead of showing the
		// notification.
		final long at = System.currentTimeMillis() + 60_000;
		// The arguments are text, title, JSON data, base, start time, repeat interval in seconds
		// and badge number; null means nothing went wrong.
		assertNull(PushNotificationService.addLocalNotification(ctx, "Call Ann", "Reminder", "{\"doc\":\"1\"}", "base1", at, 3600, null, 2));
		final ShadowAlarmManager alarms = shadowOf(ctx.getSystemService(AlarmManager.class));
		final ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(at, alarm.getTriggerAtMs());
		// 3600 seconds becomes an interval of 3,600,000 ms.
		assertEquals(3_600_000, alarm.getIntervalMs());
		assertTrue(shown().isEmpty());

		// Firing the alarm runs its receiver; the idle lets the posted work show the notification.
		alarms.fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
		final Notification n = shown().get(0);
		assertEquals("Reminder", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Call Ann", text(n));
		assertEquals(2, n.number);
		final Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(App.class.getName(), tap.getComponent().getClassName());
		// A tap opens App with local set to true, which is how the tapped payload is told apart
		// later.
		assertTrue(tap.getBooleanExtra("local", false));
	}

	@Test
	public void pastLocalNotificationGoesToTheEngineWhenAppIsInFront() throws Exception {
		final App app = AppStartTest.start(null);
		// A start time of 0 is already past and App is running, so the payload goes straight to
		// the engine and nothing is shown.
		assertNull(PushNotificationService.addLocalNotification(app, "Now", "T", "", "b", 0, 0, null, 0));
		assertTrue(Engine.calls().toString(), Engine.received("NativeProcessNotification(b, Now, T, , true, false)"));
		assertTrue(shown().isEmpty());
	}

	@Test
	public void tappingANotificationOpensAppWhichHandsItToTheEngine() throws Exception {
		// With no App started, the past notification is shown instead, and its tap intent is
		// reused below.
		PushNotificationService.addLocalNotification(ctx, "Now", "T", "{\"doc\":\"5\"}", "b", 0, 0, null, 0);
		final Intent tap = shadowOf(shown().get(0).contentIntent).getSavedIntent();
		final App app = AppStartTest.start(tap);
		// When App is launched by the tap, the engine is told to store the notification rather
		// than process it.
		assertTrue(Engine.calls().toString(), Engine.received("NativeStoreNotification(b, Now, T, {\"doc\":\"5\"}, true)"));
		// A tap while App runs reaches it as a new intent.
		app.onNewIntent(tap);
		assertTrue(Engine.calls().toString(), Engine.received("NativeProcessNotification(b, Now, T, {\"doc\":\"5\"}, true, true)"));
	}

	@Test
	public void cancelLocalNotificationsRemovesEveryAlarm() {
		final long at = System.currentTimeMillis() + 60_000;
		// Two future notifications give two separate alarms.
		PushNotificationService.addLocalNotification(ctx, "one", null, null, "b", at, 0, null, 0);
		PushNotificationService.addLocalNotification(ctx, "two", null, null, "b", at + 1000, 0, null, 0);
		final ShadowAlarmManager alarms = shadowOf(ctx.getSystemService(AlarmManager.class));
		assertEquals(2, alarms.getScheduledAlarms().size());
		PushNotificationService.cancelLocalNotifications(ctx);
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void cancelNotificationsByFieldValueAndByTheEnginesCheck() {
		// Three notifications carry doc values 1 to 3; a fourth has data that is not JSON and so
		// has no doc field.
		for(String doc : new String[] { "1", "2", "3" })
			PushNotificationService.addLocalNotification(ctx, "doc " + doc, null, "{\"doc\":\"" + doc + "\"}", "b", 0, 0, null, 0);
		PushNotificationService.addLocalNotification(ctx, "other", null, "not json", "b", 0, 0, null, 0);
		assertEquals(4, shown().size());

		// Removes only the notification whose doc field equals "1".
		PushNotificationService.cancelNotifications(ctx, "doc", "1");
		assertEquals(3, shown().size());
		PushEngine.toRemove.add("2");
		// Sends NativeCheckNotification with the doc value and base for each notification still
		// shown; the double marks "2" for removal, so "doc 3" and "other" remain.
		PushNotificationService.cancelNotificationsWithCheck(ctx, "doc");
		assertTrue(Engine.received("NativeCheckNotification(2, b)"));
		assertTrue(Engine.received("NativeCheckNotification(3, b)"));
		assertEquals(2, shown().size());
		for(Notification n : shown())
			assertTrue(text(n), text(n).equals("doc 3") || text(n).equals("other"));
	}

	@Test
	public void ecsSettingsReachThePreferencesThePushReceiversRead() throws Exception {
		AppStartTest.start(null);
		// Setting index 0 writes ecsntfsound and index 3 writes ecsvideovibro; ecsntfvibro was
		// never set, so it is absent.
		PushNotificationService.setECSSetting(0, false);
		PushNotificationService.setECSSetting(3, false);
		final Map<String, ?> prefs = ctx.getSharedPreferences("notifications", 0).getAll();
		assertEquals(false, prefs.get("ecsntfsound"));
		assertEquals(false, prefs.get("ecsvideovibro"));
		assertFalse(prefs.containsKey("ecsntfvibro"));
	}

	@Test
	public void googlePushMessageGoesToTheEngineAndANotificationAndItsTokenIsKept() {
		final com.e1c.mobile.google.PushNotificationReceiver service = Robolectric.setupService(com.e1c.mobile.google.PushNotificationReceiver.class);
		final String data = "{\"conversationId\":\"0123456789abcdef0123456789abcdef0123456789\"}";
		final Bundle bundle = new Bundle();
		bundle.putString("text", "Hello");
		bundle.putString("title", "Chat");
		bundle.putString("base", "b");
		bundle.putString("data", data);
		// The badge arrives as a string and is expected as the notification number 4.
		bundle.putString("badge", "4");
		service.onMessageReceived(new com.google.firebase.messaging.RemoteMessage(bundle));
		// The whole data string is passed to the engine unchanged.
		assertTrue(Engine.calls().toString(), Engine.received("NativeProcessNotification(b, Hello, Chat, " + data + ", false, true)"));
		final Notification n = shown().get(0);
		// The notification is expected on the ecsmessages channel.
		assertEquals("1c_mobile_channel_ecsmessages", n.getChannelId());
		assertEquals(4, n.number);
		assertEquals("Hello", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("text"));

		// Keeps the new token so hasPushToken turns true.
		service.onNewToken("fcm-1");
		assertTrue(com.e1c.mobile.google.DevicePushTokenGetter.hasPushToken(ctx));
		// No Firebase project here: the getter answers the token kept from onNewToken.
		assertEquals("fcm-1", com.e1c.mobile.google.DevicePushTokenGetter.getPushToken(ctx));
	}

	@Test
	public void huaweiPushMessageGoesToTheEngineAndANotification() {
		final com.e1c.mobile.huawei.PushNotificationReceiver service = Robolectric.setupService(com.e1c.mobile.huawei.PushNotificationReceiver.class);
		final Bundle bundle = new Bundle();
		// This provider carries text, base and title inside the data JSON, so the engine gets an
		// empty data field.
		bundle.putString("data", "{\"text\":\"Hi\",\"base\":\"b2\",\"title\":\"HMS\"}");
		service.onMessageReceived(new com.huawei.hms.push.RemoteMessage(bundle));
		assertTrue(Engine.calls().toString(), Engine.received("NativeProcessNotification(b2, Hi, HMS, , false, true)"));
		assertEquals("Hi", text(shown().get(0)));

		// A new token is kept with the app id of agconnect-services.json, and the engine gets both.
		service.onNewToken("t1");
		assertEquals("t1;100000001", com.e1c.mobile.huawei.DevicePushTokenGetter.getPushToken(ctx));
	}

	@Test
	public void ruStorePushMessageIsShownOnlyForTheRuStoreTokenAndItsTokenIsKept() {
		final com.e1c.mobile.rustore.PushNotificationReceiver service = Robolectric.setupService(com.e1c.mobile.rustore.PushNotificationReceiver.class);
		// The title and body come from the message's notification part; base comes from its data
		// map.
		final RemoteMessage message = new RemoteMessage(Map.of("base", "b3"),
				new ru.rustore.sdk.pushclient.messaging.model.Notification("News", "Body"));
		service.onMessageReceived(message);
		assertTrue(Engine.calls().toString(), Engine.received("NativeProcessNotification(b3, Body, News, , false, true)"));
		assertEquals("Body", text(shown().get(0)));

		// Marks another provider's token as the active one.
		ctx.getSharedPreferences("notifications", 0).edit().putString("actual_token_type", "googledevicepushtoken").commit();
		service.onMessageReceived(message);
		// Still one notification, so a message from this provider is not shown while another token
		// is active.
		assertEquals(1, shown().size());

		service.onNewToken("rs-1");
		assertTrue(com.e1c.mobile.rustore.DevicePushTokenGetter.hasPushToken(ctx));
	}

	@Test
	public void tokenGettersAnswerTheKeptTokenWhereNoServiceGivesOne() throws Exception {
		final App app = AppStartTest.start(null);
		// No push service is present here, so each service check answers false.
		assertFalse(com.e1c.mobile.google.DevicePushTokenGetter.checkServices(app));
		assertFalse(com.e1c.mobile.huawei.DevicePushTokenGetter.checkServices(app));
		com.e1c.mobile.rustore.DevicePushTokenGetter.init(app.getApplication());
		assertFalse(com.e1c.mobile.rustore.DevicePushTokenGetter.checkPushServices(app));

		assertNull(com.e1c.mobile.google.DevicePushTokenGetter.getPushToken(app));
		assertFalse(com.e1c.mobile.huawei.DevicePushTokenGetter.hasPushToken(app));
		assertNull(com.e1c.mobile.huawei.DevicePushTokenGetter.getPushToken(app));
		assertNull(com.e1c.mobile.rustore.DevicePushTokenGetter.getPushToken(app));
		// Seeding the stored token keys makes the Huawei and RuStore getters answer them, with the
		// value returned unchanged.
		ctx.getSharedPreferences("notifications", 0).edit().putString("hmsdevicepushtoken", "t;1")
				.putString("rustoredevicepushtoken", "r").commit();
		assertTrue(com.e1c.mobile.huawei.DevicePushTokenGetter.hasPushToken(app));
		assertEquals("t;1", com.e1c.mobile.huawei.DevicePushTokenGetter.getPushToken(app));
		assertEquals("r", com.e1c.mobile.rustore.DevicePushTokenGetter.getPushToken(app));
	}

	@Test
	public void ratingScreens() throws Exception {
		final App app = AppStartTest.start(null);
		com.e1c.mobile.huawei.Utils.showInputAppRate(app);
		final ShadowActivity.IntentForResult started = shadowOf(app).getNextStartedActivityForResult();
		// Rating is requested from the Huawei store app with request code 15002.
		assertEquals("com.huawei.appmarket.intent.action.guidecomment", started.intent.getAction());
		assertEquals("com.huawei.appmarket", started.intent.getPackage());
		assertEquals(15002, started.requestCode);
		// No RuStore app here: the review flow cannot start; it starts once RuStore is installed.
		assertFalse(com.e1c.mobile.rustore.Utils.showInputAppRate(app));
		final android.content.pm.PackageInfo store = new android.content.pm.PackageInfo();
		// Installing a package named ru.vk.store is enough for the RuStore rating flow to start.
		store.packageName = "ru.vk.store";
		shadowOf(app.getPackageManager()).installPackage(store);
		assertTrue(com.e1c.mobile.rustore.Utils.showInputAppRate(app));
	}
}
