/*
 * Checks GeofenceTools on the HMS path, where GeofenceService records registrations in its static
 * registered map. Adds and removals finish without any step from the test, so results can be
 * asserted right after each call. setUp clears that map and reports HMS Core as present before the
 * app starts, and tearDown restores the missing status for other test classes. The tests cover
 * saving and reloading, sorting, removal, the case without HMS Core, the broadcast receiver and
 * registration again after boot.
 */
package com.e1c.mobile.huawei;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.e1c.mobile.App;
import com.e1c.mobile.AppStartTest;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.location.Geofence;
import com.huawei.hms.location.GeofenceData;
import com.huawei.hms.location.GeofenceService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import engine.Engine;

/** Geofences through the HMS location stand-in, on a device that has HMS Core. */
@RunWith(RobolectricTestRunner.class)
public class HuaweiGeofenceTest {
	App app;
	GeofenceTools tools;

	@Before
	public void setUp() throws Exception {
		Engine.reset();
		// The map is static, so regions from earlier tests would otherwise show up in the key
		// assertions.
		GeofenceService.registered.clear();
		HuaweiApiAvailability.status = ConnectionResult.SUCCESS;
		app = AppStartTest.start(null);
		tools = new GeofenceTools(app, 5);
	}

	@After
	public void tearDown() {
		HuaweiApiAvailability.status = ConnectionResult.SERVICE_MISSING;
		App.sActivity = null;
	}

	static String[] ids(Object[] regions) {
		String[] result = new String[regions.length];
		for(int i = 0; i < regions.length; ++i)
			result[i] = ((GeofenceTools.SimpleGeofence)regions[i]).getGeofenceID();
		return result;
	}

	@Test
	public void regionsAreAddedKeptListedAndRemoved() {
		assertTrue(GeofenceTools.checkServices(app));
		tools.addMonitoredRegion("b", 55.75, 37.62, 200, "data-b", "Alpha", "app1");
		tools.addMonitoredRegion("a", 59.93, 30.31, 100, "data-a", "beta", "app1");
		tools.addMonitoredRegion("c", 1, 2, 50, "", "gamma", "app2");
		// The registered keys follow the order of the add calls: b, a, c.
		assertEquals(List.of("b", "a", "c"), List.copyOf(GeofenceService.registered.keySet()));
		assertEquals(3, Engine.calls().stream().filter(c -> c.equals("NativeOnOperationFinished(5, true)")).count());

		// Sorted by id; kept in geofences.dat for a new instance.
		assertArrayEquals(new String[] {"a", "b"}, ids(tools.getMonitoredRegions("app1")));
		tools = new GeofenceTools(app, 6);
		assertArrayEquals(new String[] {"a", "b"}, ids(tools.getMonitoredRegions("app1")));
		assertEquals("beta", ((GeofenceTools.SimpleGeofence)GeofenceTools.getMonitoredRegion(app, "a")).getGeofencePresentation());
		assertTrue(tools.checkRegionsAddingPossibility(97));
		assertFalse(tools.checkRegionsAddingPossibility(98));

		// The unknown id is skipped and "b" is still removed.
		tools.removeMonitoredRegion(new String[] {"b", "unknown"});
		assertNull(GeofenceTools.getMonitoredRegion(app, "b"));
		tools.clearMonitoredRegions("app2");
		assertEquals(List.of("a"), List.copyOf(GeofenceService.registered.keySet()));
		assertArrayEquals(new String[] {"a"}, ids(new GeofenceTools(app, 6).getMonitoredRegions("app1")));
		// The second clear of app2 finds nothing and reports false under the new instance's id, 6.
		tools.clearMonitoredRegions("app2");
		assertEquals("NativeOnOperationFinished(6, false)", Engine.calls().get(Engine.calls().size() - 1));
	}

	@Test
	public void withoutHmsCoreNothingIsKept() {
		// Without HMS Core the add is refused at once: it reports false and stores nothing.
		HuaweiApiAvailability.status = ConnectionResult.SERVICE_MISSING;
		assertFalse(GeofenceTools.checkServices(app));
		tools.addMonitoredRegion("a", 10, 20, 100, "", "A", "app1");
		assertEquals("NativeOnOperationFinished(5, false)", Engine.calls().get(Engine.calls().size() - 1));
		assertNull(GeofenceTools.getMonitoredRegion(app, "a"));
		assertEquals(0, tools.getMonitoredRegions("app1").length);
	}

	@Test
	public void crossingReachesTheEngineAndShowsANotification() {
		tools.addMonitoredRegion("a", 59.93, 30.31, 100, "data-a", "Alpha", "app1");
		App.sActivity = null; // the program is not in the foreground
		// HMS delivers the conversion type and an array of crossed ids. Enter is reported to the
		// engine as 0, and the notification uses the enter string key with the presentation.
		final Intent intent = new Intent(app, GeofenceBroadcastReceiver.class)
				.putExtra(GeofenceData.EXTRA_CONVERSION, Geofence.ENTER_GEOFENCE_CONVERSION)
				.putExtra(GeofenceData.EXTRA_GEOFENCE_IDS, new String[] {"a"});
		new GeofenceBroadcastReceiver().onReceive(app, intent);

		assertTrue(Engine.calls().toString(), Engine.received("NativeOnGeofenceBorderCrossed(5, a, 0, app1)"));
		final List<Notification> shown = shadowOf((NotificationManager)app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals("IDS_LOCATIONMANAGER_ENTERGEOFENCE_NOTIFICATION Alpha", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void afterBootTheSavedRegionsAreRegisteredAgain() {
		tools.addMonitoredRegion("a", 59.93, 30.31, 100, "", "A", "app1");
		tools.addMonitoredRegion("b", 55.75, 37.62, 100, "", "B", "app2");
		GeofenceService.registered.clear(); // the device restarted
		new BootCompleteReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Both apps' regions are registered again; the keys are sorted because their order is not
		// asserted.
		assertEquals(List.of("a", "b"), GeofenceService.registered.keySet().stream().sorted().toList());
	}
}
