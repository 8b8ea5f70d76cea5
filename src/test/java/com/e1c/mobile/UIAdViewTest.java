package com.e1c.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.res.Configuration;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import engine.Engine;

/** UIAdView, the engine's ad host view, with a banner of the Google Mobile Ads stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UIAdViewTest {
	ActivityController<App> controller;
	App app;

	@Before
	public void setUp() throws Exception {
		Engine.reset();
		controller = Robolectric.buildActivity(App.class).setup();
		app = controller.get();
		AppStartTest.runUntil(() -> app.contentView != null);
	}

	@After
	public void tearDown() {
		App.sActivity = null;
	}

	static List<String> heard() {
		return Engine.calls().stream().filter(c -> c.startsWith("NativeOnApp")).collect(Collectors.toList());
	}

	@Test
	public void hostsCentresTheAdAndForwardsTheLifecycle() throws Exception {
		final UIAdView host = (UIAdView)UIAdView.create(9);
		final View banner = com.e1c.mobile.ads.google.AdvertisingManagerImpl.createBannerView(app);
		host.setAdView(banner);
		host.setAdView(banner);
		assertEquals(1, host.getChildCount());
		assertSame(banner, host.getChildAt(0));

		// The engine calls the private layoutAdView through JNI.
		final Method layout = UIAdView.class.getDeclaredMethod("layoutAdView", int.class, int.class);
		layout.setAccessible(true);
		layout.invoke(host, 1000, 300);
		final float density = app.getResources().getDisplayMetrics().density;
		final int width = Math.round(320 * density), height = Math.round(50 * density);
		assertEquals(Arrays.asList((1000 - width) / 2, (300 - height) / 2, width, height),
				Arrays.asList(banner.getLeft(), banner.getTop(), banner.getWidth(), banner.getHeight()));

		controller.pause().stop();
		controller.start().resume();
		final Configuration rotated = new Configuration(app.getResources().getConfiguration());
		rotated.orientation = rotated.orientation == Configuration.ORIENTATION_PORTRAIT ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
		controller.configurationChange(rotated);
		// App.onDestroy of the last App ends the process: its loop over the listeners is called as it does.
		for(App.LifecycleListener l : app.lifecycleListeners)
			l.onDestroy();
		assertEquals(Arrays.asList("NativeOnAppStop(9)", "NativeOnAppStart(9)", "NativeOnAppRotate(9)", "NativeOnAppDestroy(9)"), heard());

		// Detached, the host lets go of the ad and hears no more of the App.
		final View second = com.e1c.mobile.ads.google.AdvertisingManagerImpl.createBannerView(app);
		host.setAdView(second);
		host.detachNative();
		assertEquals(null, second.getParent());
		assertFalse(app.lifecycleListeners.contains(host));
		controller.pause().stop();
		assertEquals(4, heard().size());
	}
}
