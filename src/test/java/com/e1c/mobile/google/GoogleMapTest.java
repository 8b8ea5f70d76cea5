package com.e1c.mobile.google;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;

import com.e1c.mobile.App;
import com.e1c.mobile.AppStartTest;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import engine.Engine;

/**
 * The map screen and geocoder on play-services-maps. There are no Play services under
 * Robolectric (checkServices says so, through the real library), so the map fragment never
 * hands out a map: the test gives MapImpl the GoogleMap the fragment would, over a delegate that
 * records what the map is asked to show. No geocoding backend answers either: the Geocoder
 * gets the backend's answer from the test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GoogleMapTest.ShadowGeocoderBackend.class)
public class GoogleMapTest {
	@Implements(Geocoder.class)
	public static class ShadowGeocoderBackend {
		/** The backend's answer; null: the backend cannot be reached. */
		static List<Address> answer;

		@Implementation protected static boolean isPresent() { return true; }
		@Implementation protected List<Address> getFromLocation(double latitude, double longitude, int max) throws IOException {
			return getFromLocationName(latitude + "," + longitude, max);
		}
		@Implementation protected List<Address> getFromLocationName(String name, int max) throws IOException {
			if(answer == null)
				throw new IOException("no backend");
			return answer;
		}
	}

	App app;

	@Before
	public void setUp() throws Exception {
		Engine.reset();
		app = AppStartTest.start(null);
	}

	@After
	public void tearDown() {
		App.sActivity = null;
	}

	@Test
	public void showOpensTheMapWithTheMarkersAndFinishingTellsTheEngine() {
		assertFalse(MapImpl.checkServices(app));
		MapImpl.show(app, 42, new String[] {"Office", "Store"}, new double[] {55.75, 37.62, 59.93, 30.31});
		final Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(MapImpl.class.getName(), started.getComponent().getClassName());

		final MapImpl map = Robolectric.buildActivity(MapImpl.class, started).setup().get();
		final List<MarkerOptions> markers = new ArrayList<>();
		map.onMapReady(new GoogleMap((IGoogleMapDelegate)Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {IGoogleMapDelegate.class}, (proxy, method, args) -> {
					if(method.getName().equals("addMarker"))
						markers.add((MarkerOptions)args[0]);
					return null;
				})));
		assertEquals(2, markers.size());
		assertEquals("Store", markers.get(1).getTitle());
		assertEquals(30.31, markers.get(1).getPosition().longitude, 0);

		map.finish();
		assertTrue(Engine.calls().toString(), Engine.received("NativeOnFinish(42)"));
	}

	@Test
	public void geocoderFindsAddressesAndLocations() {
		final Geocoder geocoder = MapImpl.getGeoCoder(app);
		final Address found = new Address(Locale.US);
		found.setLatitude(55.75);
		found.setLongitude(37.62);
		ShadowGeocoderBackend.answer = List.of(found);
		assertEquals(55.75, MapImpl.getLocationByAddress(geocoder, "Red Square").getLatitude(), 0);
		assertEquals(37.62, MapImpl.getAddressByLocation(geocoder, 55.75, 37.62).getLongitude(), 0);
		// An empty answer and an unreachable backend both give null.
		ShadowGeocoderBackend.answer = List.of();
		assertNull(MapImpl.getAddressByLocation(geocoder, 55.75, 37.62));
		ShadowGeocoderBackend.answer = null;
		assertNull(MapImpl.getLocationByAddress(geocoder, "Red Square"));
		assertNull(MapImpl.getAddressByLocation(geocoder, 55.75, 37.62));
	}
}
