/*
 * Drives engine-created views, the text view's engine drawing, the activity indicator's animation
 * and the UI-thread timers and work items through Robolectric with native graphics, so drawn
 * pixels are real. Each test starts from a reset engine and a started app, and uses the engine's
 * root view as the parent. Results are checked either on Android view state and rendered bitmaps
 * or in the engine's log of received calls.
 */
package com.e1c.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import engine.Engine;

/** The views the engine creates, and the engine's timers and work items. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EngineViewsTest {
	App app;
	UIView root;

	@Before
	public void setUp() throws Exception {
		Engine.reset();
		app = AppStartTest.start(null);
		root = (UIView)Engine.rootView;
	}

	@After
	public void tearDown() {
		// Clears the static activity so the next test's start does not pick up this one's.
		App.sActivity = null;
	}

	static Bitmap draw(View view) {
		// The view must already have bounds, because a zero width or height makes bitmap creation
		// fail.
		final Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	public void viewTreeFollowsTheEngine() {
		final UIView panel = (UIView)UIView.create(2);
		final UIView image = (UIView)UIView.create(3);
		root.doSyncChildren(new IView[] { panel, image });
		// Bounds are left, top, right and bottom, so the width is 110 - 10 = 100.
		panel.setBounds(10, 20, 110, 70);
		panel.setBackgroundColor(Color.BLUE);
		final RectF bounds = new RectF();
		panel.getBounds(bounds);
		assertEquals(new RectF(10, 20, 110, 70), bounds);
		assertEquals(100, panel.getWidth());
		// Moving keeps the size: with left at 0, right is 0 + 100.
		panel.setPosition(0, 0);
		assertEquals(0, panel.getLeft());
		assertEquals(100, panel.getRight());

		final Bitmap red = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		image.setBounds(0, 0, 40, 40);
		image.setContentImage(red);
		// The 4x4 image is stretched over 40x40, so the centre pixel is red; with no image it
		// stays transparent 0.
		assertEquals(Color.RED, draw(image).getPixel(20, 20));
		image.setContentImage(null);
		assertEquals(0, draw(image).getPixel(20, 20));

		image.setVisible(false);
		assertEquals(View.INVISIBLE, image.getVisibility());
		// Syncing a list that leaves out the panel detaches the panel from the root.
		root.doSyncChildren(new IView[] { image });
		assertNull(panel.getParent());
		image.removeFromParent();
		assertEquals(0, root.getChildCount());
	}

	@Test
	public void textViewIsDrawnByTheEngine() {
		final UIText text = (UIText)UIText.create(5);
		root.doSyncChildren(new IView[] { text });
		text.setBounds(0, 0, 60, 20);
		final Bitmap bitmap = draw(text);
		// The engine receives the view id and the drawn size of 60 by 20, and something opaque is
		// painted at the centre.
		assertTrue(Engine.received("NativeOnDraw(5, 60, 20)"));
		assertTrue(Color.alpha(bitmap.getPixel(30, 10)) > 0);
		// The graphics object went back to the pool after the draw.
		assertEquals(1, GraphicsImpl.instances.size());
	}

	@Test
	public void activityIndicatorSpinsAndStops() {
		final UIActivityIndicator spinner = (UIActivityIndicator)UIActivityIndicator.create(6);
		root.doSyncChildren(new IView[] { spinner });
		spinner.setBounds(0, 0, 40, 40);
		spinner.doAISync(true, 4, false, 0, 1, true, true, false, false, true, Color.RED);
		assertTrue(spinner.spinning);
		draw(spinner);
		// Advancing the main looper by 200 ms runs the spinner's posted frames, which moves its
		// frame index.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
		assertNotEquals(0, spinner.currentIndex);
		// This call stops the spinner and drops its handler.
		spinner.syncHourglassAI(true, false);
		assertTrue(!spinner.spinning && spinner.handler == null);
	}

	@Test
	public void timersAndWorkItemsCallTheEngine() throws Exception {
		UIThread.dispatchWorkItem(11);
		UIThread.dispatchTimer(12, 50);
		// The timer has a delay of 50, so the test polls until both callbacks have reached the
		// engine.
		AppStartTest.runUntil(() -> Engine.received("workItemCallback(11)") && Engine.received("timerCallback(12)"));
		UIThread.ucall(13);
		UIThread.syncHourglassOnUIThread();
		// Running the main looper delivers the posted call and the hourglass sync.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Engine.received("PerformOnSystemThread(13)"));
		assertTrue(Engine.received("NativeHourglassSync"));
	}
}
