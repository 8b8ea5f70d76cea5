/*
 * Replaces YandexMetrica's static entry points with a Robolectric shadow that appends one line per
 * call to reported. The tests write the provider settings file, start the app, and compare the
 * recorded lines in order. setUp clears both the list and the static statistics object on App, so
 * each start builds a new one.
 */
package com.e1c.mobile.statistics;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.e1c.mobile.App;
import com.e1c.mobile.AppStartTest;
import com.yandex.metrica.Revenue;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Statistics from the program's start. AppMetrica's service cannot be reached under Robolectric:
 * the entry points of mobmetricalib that the program calls record what reaches them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StatisticsAppMetricaTest.ShadowYandexMetrica.class)
public class StatisticsAppMetricaTest {
	/**
	 * Static because the shadow's methods are static; it is shared by all tests and cleared in
	 * setUp.
	 */
	static final List<String> reported = new ArrayList<>();

	@Implements(YandexMetrica.class)
	public static class ShadowYandexMetrica {
		@Implementation protected static void activate(Context context, YandexMetricaConfig config) {
			// Records the key and the statisticsSending flag; the start activates with sending
			// off.
			reported.add("activate " + config.apiKey + " sending=" + config.statisticsSending);
		}
		@Implementation protected static void enableActivityAutoTracking(Application application) { reported.add("autoTracking"); }
		@Implementation protected static void sendEventsBuffer() { reported.add("flush"); }
		@Implementation protected static void setStatisticsSending(Context context, boolean on) { reported.add("sending " + on); }
		@Implementation protected static void reportEvent(String name, String json) { reported.add(name + " " + json); }
		@Implementation protected static void reportRevenue(Revenue revenue) {
			reported.add("revenue " + revenue.priceMicros + " " + revenue.currency + " " + revenue.quantity + " " + revenue.productID);
		}
	}

	@Before
	public void setUp() {
		reported.clear();
		App.sStatisticsAppMetricaObject = null;
	}

	@After
	public void tearDown() {
		App.sActivity = null;
	}

	static void settings(String text) throws Exception {
		// The file holds one key=value line per setting, and spaces around the equals sign are
		// allowed, as the first test's key line shows.
		final File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ProviderData/stts_common_settings.dat");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void startActivatesWithTheKeyAndReportsReachTheLibrary() throws Exception {
		settings("Provider=AppMetrica\nApplicationKey = 2f9bc3a6-3c4f-4f61-9a8a-0a7c1e9d3b21\n");
		AppStartTest.start(null);
		final StatisticsAppMetrica statistics = (StatisticsAppMetrica)App.sStatisticsAppMetricaObject;
		// Startup activates with sending off and turns on activity tracking, with nothing else
		// reported.
		assertEquals(List.of("activate 2f9bc3a6-3c4f-4f61-9a8a-0a7c1e9d3b21 sending=false", "autoTracking"), reported);

		reported.clear();
		statistics.setActive(true, true);
		statistics.postScreen("Main");
		statistics.postEvent("open", "doc", "7");
		// Of the array, the second entry becomes the product id, the fourth the currency, the
		// fifth the price in micros and the sixth the quantity.
		statistics.postPurchasesInformation(new String[] {"o1", "p1", "", "RUB", "1990000", "2"}, 6);
		statistics.flush();
		// Two flush lines come before "sending false".
		statistics.setActive(false, true);
		// The event's value is one JSON object and nothing after it.
		assertEquals(List.of("sending true", "Main ", "open {\"label\":\"doc\", \"value\":\"7\"}", "revenue 1990000 RUB 2 p1",
				"flush", "flush", "sending false"), reported);
	}

	@Test
	public void anotherProvidersKeyIsNotUsed() throws Exception {
		// A provider other than AppMetrica leaves the library untouched, so nothing is recorded.
		settings("Provider=Other\nApplicationKey=5d1e7a40-8b2c-4c7e-9f3a-6e0b2d4c8a19\n");
		AppStartTest.start(null);
		assertEquals(List.of(), reported);
	}
}
