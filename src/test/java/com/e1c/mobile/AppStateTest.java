/*
 * Starts a fresh App before each test through AppStartTest.start, then checks what it reports to
 * Engine and what its static queries answer. setUp also zeroes App.lastBatteryCheckTime, a static
 * that would otherwise keep its value from an earlier test in the same process. The tests cover
 * lifecycle and key input, orientation changes, device-state queries such as battery, screen-on
 * and screenshots, the type codes given to Bundle values, and exit.
 */
package com.e1c.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.WindowManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import engine.Engine;

/** App's state services to the engine, and the lifecycle and input it forwards. */
@RunWith(RobolectricTestRunner.class)
public class AppStateTest {
	App app;

	@Before
	public void setUp() throws Exception {
		Engine.reset();
		// Statics outlive each App, so they are reset here and not by the start.
		App.lastBatteryCheckTime = 0;
		app = AppStartTest.start(null);
	}

	@After
	public void tearDown() {
		App.sActivity = null;
	}

	@Test
	public void lifecycleAndInputReachTheEngine() {
		// Stopping the activity must report that the app left the foreground; start had already
		// reported true.
		app.onStop();
		app.onStart();
		assertTrue(Engine.received("NativeApplicationStateChanged(false)"));
		app.onBackPressed();
		assertTrue(Engine.received("NativeOnBack"));
		// 29 is KEYCODE_A and 97 is the character 'a'; the first argument is the action, 0 for
		// ACTION_DOWN and 1 for ACTION_UP.
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
		assertTrue(Engine.received("NativeOnKeyEvent(0, 29, 0, 97)"));
		assertTrue(Engine.received("NativeOnKeyEvent(1, 29, 0, 97)"));
		app.onLowMemory();
		assertTrue(Engine.received("NativeOnLowMemory"));
		// Copies the current configuration and changes only its locale, so the change App sees is
		// a locale change.
		final Configuration config = new Configuration(app.getResources().getConfiguration());
		config.locale = Locale.GERMANY;
		app.onConfigurationChanged(config);
		assertTrue(Engine.received("NativeOnLocaleChanged"));
	}

	@Test
	public void orientationIsReportedOnceStable() throws Exception {
		// Sets the last known orientation to portrait so that turning the device to 90 degrees
		// counts as a change.
		App.deviceOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		// A single reading is not reported on its own; only after the looper moves 600 ms ahead
		// does a close second reading, 92 degrees, make App report the new orientation.
		app.orientationListener.onOrientationChanged(90);
		assertFalse(Engine.received("NativeOnOrientationChanged"));
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
		app.orientationListener.onOrientationChanged(92);
		// 90 degrees clockwise is display rotation 270: reverse landscape on a portrait device.
		assertTrue(Engine.calls().toString(), Engine.received("NativeOnOrientationChanged(8)"));
		// App.getDeviceOrientation now returns the same value the engine was given.
		assertEquals(8, App.getDeviceOrientation());
		// The requested interface orientation is applied to the activity at once.
		App.setInterfaceOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, app.getRequestedOrientation());
	}

	@Test
	public void deviceStateQueries() throws Exception {
		assertFalse(App.isHardKeyboardConnected());
		// A sticky battery broadcast at level 10 of scale 100, that is 10 percent, makes
		// isLowBattery true.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 10).putExtra(BatteryManager.EXTRA_SCALE, 100));
		assertTrue(App.isLowBattery());
		// keepScreenOn sets and clears FLAG_KEEP_SCREEN_ON on the window's attributes.
		App.keepScreenOn(true);
		assertTrue((app.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		App.keepScreenOn(false);
		assertEquals(0, app.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// The snapshot is taken of the content view, so its width matches that view's.
		final Bitmap snapshot = App.createSnapshot();
		assertEquals(app.contentView.getWidth(), snapshot.getWidth());

		assertEquals("", App.getLastScreenshotLocation());
		final File shots = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots");
		shots.mkdirs();
		// Two files in the public Pictures/Screenshots folder, last modified at 1000 and 2000 ms;
		// the newer one's absolute path is expected.
		final File older = new File(shots, "a.png"), newer = new File(shots, "b.png");
		older.createNewFile();
		newer.createNewFile();
		older.setLastModified(1000);
		newer.setLastModified(2000);
		assertEquals(newer.getAbsolutePath(), App.getLastScreenshotLocation());
	}

	@Test
	public void bundleElementsAreClassifiedForTheEngine() {
		// Six entries, each classified by getElementTypeCode on its value: string 8, int array 24,
		// array of URIs 29, empty parcelable array -1, string ArrayList 40, Account 12;
		// getElementsKeys still counts all six, the empty one included.
		final Bundle bundle = new Bundle();
		bundle.putString("s", "text");
		bundle.putIntArray("ints", new int[] { 1 });
		bundle.putParcelableArray("uris", new Parcelable[] { Uri.parse("content://x") });
		bundle.putParcelableArray("none", new Parcelable[0]);
		bundle.putStringArrayList("list", new ArrayList<>(Arrays.asList("a")));
		bundle.putParcelable("account", new Account("n", "t"));
		assertEquals(8, App.getElementTypeCode(App.getElementValue(bundle, "s")));
		assertEquals(24, App.getElementTypeCode(App.getElementValue(bundle, "ints")));
		assertEquals(29, App.getElementTypeCode(App.getElementValue(bundle, "uris")));
		assertEquals(-1, App.getElementTypeCode(App.getElementValue(bundle, "none")));
		assertEquals(40, App.getElementTypeCode(App.getElementValue(bundle, "list")));
		assertEquals(12, App.getElementTypeCode(App.getElementValue(bundle, "account")));
		assertEquals(6, App.getElementsKeys(bundle).length);
	}

	@Test
	public void exitEndsTheEngineAndFinishes() {
		// exit terminates the engine and unloads its libraries, clears UIThread.executor and
		// finishes the activity, so tearDown only needs to drop sActivity.
		App.exit();
		assertTrue(Engine.received("NativeAppTerm"));
		assertTrue(Engine.received("NativeUnLoadLibs"));
		assertNull(UIThread.executor);
		assertTrue(app.isFinishing());
	}
}
