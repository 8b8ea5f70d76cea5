/*
 * Checks GeofenceTools on the Play services path. Shadows hand LocationServices' geofencing client
 * calls the test's recording Client and report Play services as available. Each add or remove
 * becomes a pending task that the test completes with answer before the next request. Every
 * finished operation reaches the engine as NativeOnOperationFinished with the tools' id and
 * result, and a refused task leaves the saved regions unchanged. The broadcast and boot receivers
 * are then driven directly with intents built the way Play services fill them.
 */
package com.e1c.mobile.google;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.e1c.mobile.App;
import com.e1c.mobile.AppStartTest;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;

/**
 * Geofences through play-services-location. Play services and their location service cannot be
 * reached under Robolectric: LocationServices hands out a client whose tasks the test completes
 * as Play services would, and GoogleApiAvailability answers as a device with Play services.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GoogleGeofenceTest.ShadowLocationServices.class, GoogleGeofenceTest.ShadowGoogleApiAvailability.class},
		instrumentedPackages = {"com.google.android.gms.location", "com.google.android.gms.common"})
public class GoogleGeofenceTest {
	// Static because the shadow methods are static and can reach the test's client only this way.
	// setUp replaces it for each test, and the boot test swaps in a fresh one.
	static Client client;

	// Records every request but keeps only the latest task source in pending. Tests therefore
	// answer each request before making the next.
	static class Client implements GeofencingClient {
		final List<GeofencingRequest> added = new ArrayList<>();
		final List<List<String>> removed = new ArrayList<>();
		TaskCompletionSource<Void> pending;

		@Override public Task<Void> addGeofences(GeofencingRequest request, PendingIntent intent) {
			added.add(request);
			pending = new TaskCompletionSource<>();
			return pending.getTask();
		}
		@Override public Task<Void> removeGeofences(List<String> ids) {
			removed.add(ids);
			pending = new TaskCompletionSource<>();
			return pending.getTask();
		}
		@Override public Task<Void> removeGeofences(PendingIntent intent) { throw new UnsupportedOperationException(); }
		@Override public ApiKey<Api.ApiOptions.NoOptions> getApiKey() { return null; }

		void answer(Exception failure) {
			if(failure == null)
				pending.setResult(null);
			else
				pending.setException(failure);
			// Task listeners run on the main thread, so the looper is idled to let GeofenceTools
			// react before the assertions.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Implements(LocationServices.class)
	public static class ShadowLocationServices {
		@Implementation protected static GeofencingClient getGeofencingClient(Activity activity) { return client; }
		@Implementation protected static GeofencingClient getGeofencingClient(Context context) { return client; }
	}

	@Implements(GoogleApiAvailability.class)
	public static class ShadowGoogleApiAvailability {
		/**
		 * 0 is the Play services success code, so the device looks as if it has Play services.
		 */
		@Implementation protected int isGooglePlayServicesAvailable(Context context) { return 0; }
	}

	App app;
	GeofenceTools tools;

	@Before
	public void setUp() throws Exception {
		Engine.reset();
		client = new Client();
		app = AppStartTest.start(null);
		// Id 7 is the number the engine later receives in NativeOnOperationFinished.
		tools = new GeofenceTools(app, 7);
	}

	@After
	public void tearDown() {
		App.sActivity = null;
	}

	// Turns the listed regions into their ids so the result can be compared as an array.
	static String[] ids(Object[] regions) {
		String[] result = new String[regions.length];
		for(int i = 0; i < regions.length; ++i)
			result[i] = ((GeofenceTools.SimpleGeofence)regions[i]).getGeofenceID();
		return result;
	}

	@Test
	public void regionsAreAddedKeptListedAndRemoved() {
		tools.addMonitoredRegion("b", 55.75, 37.62, 200, "data-b", "beta", "app1");
		client.answer(null);
		tools.addMonitoredRegion("a", 59.93, 30.31, 100.5, "data-a", "Alpha", "app1");
		client.answer(null);
		tools.addMonitoredRegion("c", 1, 2, 50, "", "gamma", "app2");
		client.answer(null);
		// The first request asks for an enter trigger on its initial check and carries only
		// geofence "b".
		final GeofencingRequest request = client.added.get(0);
		assertEquals(GeofencingRequest.INITIAL_TRIGGER_ENTER, request.getInitialTrigger());
		assertEquals("b", request.getGeofences().get(0).getRequestId());
		assertEquals(3, Engine.calls().stream().filter(c -> c.equals("NativeOnOperationFinished(7, true)")).count());

		// Sorted by presentation, ignoring case; kept in geofences.dat for a new instance.
		assertArrayEquals(new String[] {"a", "b"}, ids(tools.getMonitoredRegions("app1")));
		// "a" is listed before "b" although "b" was added first, because "Alpha" sorts before
		// "beta" when case is ignored. A new instance with id 8 reads the same saved regions.
		tools = new GeofenceTools(app, 8);
		assertArrayEquals(new String[] {"c"}, ids(tools.getMonitoredRegions("app2")));
		final GeofenceTools.SimpleGeofence a = (GeofenceTools.SimpleGeofence)GeofenceTools.getMonitoredRegion(app, "a");
		assertEquals(100.5f, a.getRadius(), 0);
		assertEquals("data-a", a.getGeofenceData());
		// With three regions saved, 97 more are allowed and 98 are not, so the bound sits at 100
		// regions in all.
		assertTrue(tools.checkRegionsAddingPossibility(97));
		assertFalse(tools.checkRegionsAddingPossibility(98));

		tools.removeMonitoredRegion(new String[] {"b", "unknown"});
		// Only the known id goes into the removal request; "unknown" is dropped.
		assertEquals(List.of("b"), client.removed.get(0));
		client.answer(null);
		assertNull(GeofenceTools.getMonitoredRegion(app, "b"));
		tools.clearMonitoredRegions("app2");
		client.answer(null);
		assertArrayEquals(new String[] {"a"}, ids(new GeofenceTools(app, 8).getMonitoredRegions("app1")));
		assertArrayEquals(new String[0], ids(tools.getMonitoredRegions("app2")));
		// tools is now the second instance, so the last result carries id 8.
		assertEquals("NativeOnOperationFinished(8, true)", Engine.calls().get(Engine.calls().size() - 1));

		// Nothing matches: no request, false at once.
		tools.removeMonitoredRegion(new String[] {"unknown"});
		// The count stays at two, the removal of "b" and the clearing of app2, which shows that no
		// request was made.
		assertEquals(2, client.removed.size());
		assertEquals("NativeOnOperationFinished(8, false)", Engine.calls().get(Engine.calls().size() - 1));
	}

	@Test
	public void refusedRequestsKeepNothingAndChangeNothing() {
		tools.addMonitoredRegion("a", 10, 20, 100, "", "A", "app1");
		// A refused add reports false and stores nothing.
		client.answer(new ApiException(new Status(1000)));
		assertEquals("NativeOnOperationFinished(7, false)", Engine.calls().get(Engine.calls().size() - 1));
		assertNull(GeofenceTools.getMonitoredRegion(app, "a"));
		assertEquals(0, tools.getMonitoredRegions("app1").length);
		tools.addMonitoredRegion("b", 10, 20, 100, "", "B", "app1");
		client.answer(null);
		tools.removeMonitoredRegion(new String[] {"b"});
		// A refused removal keeps "b" stored and listed.
		client.answer(new ApiException(new Status(1000)));
		assertEquals(1, tools.getMonitoredRegions("app1").length);
		assertEquals("NativeOnOperationFinished(7, false)", Engine.calls().get(Engine.calls().size() - 1));
	}

	@Test
	public void crossingReachesTheEngineAndShowsANotification() {
		tools.addMonitoredRegion("a", 59.93, 30.31, 100, "data-a", "Alpha", "app1");
		client.answer(null);
		App.sActivity = null; // the program is not in the foreground
		// The broadcast as Play services fill the PendingIntent: transition and parcelled geofences.
		final Geofence crossed = new Geofence.Builder().setRequestId("a").setCircularRegion(59.93, 30.31, 100)
				.setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT).build();
		// Play services deliver each crossed geofence as a parcelled byte array in a list extra,
		// beside the transition type.
		final Parcel parcel = Parcel.obtain();
		((Parcelable)crossed).writeToParcel(parcel, 0);
		final ArrayList<byte[]> list = new ArrayList<>();
		list.add(parcel.marshall());
		parcel.recycle();
		final Intent intent = new Intent(app, GeofenceBroadcastReceiver.class)
				.putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_EXIT)
				.putExtra("com.google.android.location.intent.extra.geofence_list", list);
		new GeofenceBroadcastReceiver().onReceive(app, intent);

		// An exit crossing reaches the engine with transition 1 and the region's app, and the
		// notification text joins the exit string key with the presentation "Alpha".
		assertTrue(Engine.calls().toString(), Engine.received("NativeOnGeofenceBorderCrossed(7, a, 1, app1)"));
		final List<Notification> shown = shadowOf((NotificationManager)app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals("IDS_LOCATIONMANAGER_EXITGEOFENCE_NOTIFICATION Alpha", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void afterBootTheSavedRegionsAreRegisteredAgain() {
		tools.addMonitoredRegion("a", 59.93, 30.31, 100, "", "A", "app1");
		client.answer(null);
		tools.addMonitoredRegion("b", 55.75, 37.62, 100, "", "B", "app2");
		client.answer(null);
		// A fresh client shows only what the boot receiver registers. Its one request carries the
		// regions of both apps, sorted here because their order is not asserted.
		client = new Client();
		new BootCompleteReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		final List<String> registered = new ArrayList<>();
		for(Geofence geofence : client.added.get(0).getGeofences())
			registered.add(geofence.getRequestId());
		registered.sort(null);
		assertEquals(List.of("a", "b"), registered);
	}
}
