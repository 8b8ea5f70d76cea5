/*
 * Tests App's static entry points that start other applications for the engine, then feed back
 * their results. Each test starts App in setUp, takes the intent App started from the shadow
 * activity, and answers it with receiveResult. What the engine then hears is checked in Engine's
 * recorded calls. Blocking and asynchronous starts, opening by type, the notification settings
 * screen and the download-complete broadcast are covered.
 */
package com.e1c.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.webkit.MimeTypeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import engine.Engine;

/** Starting other applications and files for the engine, and downloads. */
@RunWith(RobolectricTestRunner.class)
public class DeviceAppsTest {
	App app;

	@Before
	public void setUp() throws Exception {
		// Clears the recorded engine calls before App starts.
		Engine.reset();
		app = AppStartTest.start(null);
	}

	@After
	public void tearDown() {
		// App.sActivity is static; clearing it keeps this test's activity out of the next test.
		App.sActivity = null;
	}

	@Test
	public void blockingStartWaitsForTheResult() throws Exception {
		// -100 is not among the codes returned here, so a result that never arrives is visible.
		final AtomicInteger result = new AtomicInteger(-100);
		final Intent pick = new Intent(Intent.ACTION_PICK);
		// The blocking call waits for the activity's result, so it runs on its own thread while
		// this thread drives the main looper.
		final Thread engine = new Thread(() -> result.set(App.startDeviceApplication(pick, true)));
		engine.start();
		// Waits until the start has reached the activity, whose request code for blocking starts
		// is 2000.
		AppStartTest.runUntil(() -> shadowOf(app).peekNextStartedActivityForResult() != null);
		final ShadowActivity.IntentForResult started = shadowOf(app).getNextStartedActivityForResult();
		assertEquals(2000, started.requestCode);
		// Result code 5 and the picked URI are returned to the waiting thread; join gives it up to
		// 5 seconds to finish.
		shadowOf(app).receiveResult(started.intent, 5, new Intent().setData(Uri.parse("content://picked/1")));
		engine.join(5000);
		assertEquals(5, result.get());
		assertEquals("content://picked/1", App.getActivityResultData());
		// Without waiting, a started activity answers 1.
		assertEquals(1, App.startDeviceApplication(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org")), false));
	}

	@Test
	public void asyncStartReportsThroughTheCallback() {
		final Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
		// 55 is the callback id the result is reported under, with request code 10000.
		App.startDeviceApplicationAsync(pick, 55);
		final ShadowActivity.IntentForResult started = shadowOf(app).getNextStartedActivityForResult();
		assertEquals(10000, started.requestCode);
		shadowOf(app).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://doc/2")));
		// The report carries the id, true, -1 (RESULT_OK) and the returned URI; only this prefix
		// is checked.
		assertTrue(Engine.calls().toString(), Engine.received("NativeOnActivityResult(55, true, -1, content://doc/2"));
	}

	@Test
	public void openURLWithTypeSharesFilesThroughTheProvider() throws Exception {
		// Lets the type be found from the file's pdf extension.
		shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
		final File doc = new File(app.getFilesDir(), "report.pdf");
		doc.createNewFile();
		// A file path is not opened directly. The intent carries a content URI from the provider,
		// with the type found from the extension.
		assertTrue(App.openURLWithType(doc.getPath(), "file", 77));
		final ShadowActivity.IntentForResult view = shadowOf(app).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_VIEW, view.intent.getAction());
		assertEquals("content", view.intent.getData().getScheme());
		assertEquals("application/pdf", view.intent.getType());
		// Result code 3 from the viewer reaches the engine under process id 77.
		shadowOf(app).receiveResult(view.intent, 3, null);
		assertTrue(Engine.received("NativeSetProcessResult(77, 3)"));

		// The tel type opens the dialer instead of a viewer.
		assertTrue(App.openURLWithType("tel:+100", "tel", 78));
		assertEquals(Intent.ACTION_DIAL, shadowOf(app).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void openSystemSettingShowsTheNotificationSettings() {
		App.openSystemSetting(0);
		final Intent settings = shadowOf(app).getNextStartedActivity();
		assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
		assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
	}

	@Test
	public void finishedDownloadReachesTheEngine() {
		final String path = new File(app.getFilesDir(), "file.bin").getPath();
		// The download goes to a local port and is never fetched; only its id is tracked.
		final long id = App.downloadFileWithUrl("http://127.0.0.1:1/file.bin", path);
		// Robolectric's download manager numbers downloads from 0.
		assertEquals(java.util.List.of(id), App.downloadIds);
		// The completion broadcast for that id reaches the engine once the main looper runs, and
		// the id leaves downloadIds.
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(Engine.calls().toString(), Engine.received("NativeDownloadTaskComplete(" + id + ")"));
		assertTrue(App.downloadIds.isEmpty());
	}
}
