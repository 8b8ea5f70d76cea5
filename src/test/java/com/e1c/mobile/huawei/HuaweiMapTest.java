/*
 * Starts the map screen through MapImpl.show with two titled points, then builds that activity
 * from the intent it started. It checks the markers, the camera fit after the first move, and that
 * finishing the screen reports the id given to show back to the engine.
 */
package com.e1c.mobile.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.e1c.mobile.App;
import com.e1c.mobile.AppStartTest;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import engine.Engine;

/** The map screen on the HMS Map Kit stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HuaweiMapTest {
	App app;

	@Before
	public void setUp() throws Exception {
		Engine.reset();
		app = AppStartTest.start(null);
	}

	@After
	public void tearDown() {
		// App.sActivity is static, so clearing it keeps the next test's start from seeing this
		// test's activity.
		App.sActivity = null;
	}

	@Test
	public void showOpensTheMapWithTheMarkersFitsThemAndFinishingTellsTheEngine() {
		// The doubles are latitude/longitude pairs in marker order: Office at 55.7500,37.6200 and
		// Store at 55.7502,37.6204. The id 43 is the one NativeOnFinish must carry.
		MapImpl.show(app, 43, new String[] {"Office", "Store"}, new double[] {55.7500, 37.6200, 55.7502, 37.6204});
		final Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(MapImpl.class.getName(), started.getComponent().getClassName());
		// The activity is built from the very intent that was started, so it gets the titles and
		// points.
		final MapImpl map = Robolectric.buildActivity(MapImpl.class, started).setup().get();
		// Runs the work posted on the main looper so the markers exist before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, map.map.markers.size());
		assertEquals("Store", map.map.markers.get(1).getTitle());

		// The first camera move fits both points, and the zoom is then held at 17 at most.
		map.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(0, 0), 3));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(17f, map.map.getCameraPosition().zoom, 0);
		// The target is the midpoint of the two points: (55.7500 + 55.7502) / 2 = 55.7501.
		assertEquals(55.7501, map.map.getCameraPosition().target.latitude, 1e-9);

		map.finish();
		assertTrue(Engine.calls().toString(), Engine.received("NativeOnFinish(43)"));
	}
}
