/*
 * Starts the App activity under Robolectric and checks what it hands to Engine and what it shows.
 * setUp clears Engine's record before each test, and tearDown drops App.sActivity and the default
 * uncaught-exception handler so that neither carries into the next test. start builds the
 * activity, then runUntil keeps draining the main looper until App.contentView is set. The tests
 * cover a plain start that also saves a screenshot, the error dialog shown when the libraries fail
 * to load, and intents that carry a deep link or shared text.
 */
package com.e1c.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

import engine.Engine;

/**
 * The program's start: App launched from its manifest with the engine stand-in. The start run of
 * README is {@link #startsAndShowsTheEngineView}: it prints what the engine received and saves
 * the screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
	@Before
	public void setUp() {
		// Each test starts from an empty Engine record, so received and calls only see what this
		// test's App sent.
		Engine.reset();
	}

	@After
	public void tearDown() {
		// The last App must not be destroyed (its onDestroy ends the process): forget it instead.
		App.sActivity = null;
		// E1cApplication's crash handler ends the process: it must not outlive its test.
		Thread.setDefaultUncaughtExceptionHandler(null);
	}

	/** Runs the main looper until the condition holds, as the loader thread posts to it. */
	public static void runUntil(BooleanSupplier condition) throws InterruptedException {
		// Polls at most 500 times with a 10 ms sleep each time, about five seconds in all, and
		// stops as soon as the condition holds.
		for(int i = 0; i < 500 && !condition.getAsBoolean(); ++i) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// One last idle runs anything posted during the final sleep, so a result that arrived just
		// in time still counts before the timeout assertion.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out", condition.getAsBoolean());
	}

	public static App start(Intent intent) throws InterruptedException {
		// setup() takes the activity through create, start and resume, but contentView is only set
		// later, so the wait is needed.
		final App app = Robolectric.buildActivity(App.class, intent).setup().get();
		runUntil(() -> app.contentView != null);
		return app;
	}

	@Test
	@Config(application = E1cApplication.class)
	public void startsAndShowsTheEngineView() throws Exception {
		// The Config annotation makes E1cApplication the application, and creating it installs
		// CrashHandler as the default handler.
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
		final App app = start(null);
		// The engine's root view becomes the content view, and the toolbar container is its direct
		// parent.
		assertSame(Engine.rootView, app.contentView);
		assertSame(app.toolbarContainer, app.contentView.getParent());
		assertTrue(Engine.received("NativeLoadLibs"));
		assertTrue(Engine.received("NativeAppInit(null)"));
		assertTrue(Engine.received("NativeApplicationStateChanged(true)"));

		System.out.println("Engine stand-in received:");
		for(String call : Engine.calls())
			System.out.println("  " + call);
		// Draws the decor view into an ARGB_8888 bitmap of the same size and writes it as a PNG at
		// quality 100; FileOutputStream throws if the target directory does not exist.
		final View screen = app.getWindow().getDecorView();
		final Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		final File png = new File("target/start.png");
		try(OutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved to " + png.getAbsolutePath());
	}

	@Test
	public void failedLibrariesShowTheErrorDialogWhoseButtonExits() throws Exception {
		// With library loading set to fail, the App shows an error dialog instead of the engine
		// view.
		Engine.librariesLoad = false;
		final App app = Robolectric.buildActivity(App.class).setup().get();
		// Waits for the dialog rather than for contentView, which stays null on this path.
		runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		final AlertDialog dialog = (AlertDialog)ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.error), shadowOf(dialog).getTitle().toString());
		assertEquals(app.getString(R.string.err_libs), ((TextView)dialog.findViewById(android.R.id.message)).getText().toString());
		assertEquals(null, app.contentView);
		assertNotNull(((UIView)app.splashView).mBitmapDrawer.image); // the splash image stays
		// The negative button is the exit: after the looper runs, the activity is finishing and
		// NativeAppInit was never received.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(app.isFinishing());
		assertTrue(!Engine.received("NativeAppInit"));
	}

	@Test
	public void deepLinkAndSharedTextReachTheEngine() throws Exception {
		// The URI reaches the engine unchanged, followed by true.
		final Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("https://example.org/doc?id=7"), "text/html");
		start(view);
		assertTrue(Engine.calls().toString(), Engine.received("startWithDeepLink(https://example.org/doc?id=7, true)"));

		// Dropping sActivity and Engine's record, as tearDown does, lets a second App start within
		// this test as if fresh.
		App.sActivity = null;
		Engine.reset();
		final Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "shared words");
		start(send);
		// indexOf finds the first match, so text + 1 is the call right after it: the shared text
		// must be passed on just before the file-share start.
		final int text = Engine.calls().indexOf("addFileShareString(shared words)");
		assertTrue(Engine.calls().toString(), text >= 0);
		assertEquals("startWithFileShare(true, false)", Engine.calls().get(text + 1));
	}
}
