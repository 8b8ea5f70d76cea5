/*
 * Checks the Huawei Ads path of the advertising layer under Robolectric. Each test starts the app
 * with HMS Core reported as present and with Play services not initialized. It then drives either
 * AdvertisingManagerImpl's static banner calls or an instance's interstitial and rewarded calls.
 * The test plays the server through answer, reward and close on the ad objects. It reads back the
 * calls the engine received for the id under test with GoogleAdsTest.heard. The availability
 * status and both SDK flags are static, so setUp sets them before the start and tearDown puts the
 * status back to missing.
 */
package com.e1c.mobile.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.e1c.mobile.App;
import com.e1c.mobile.AppStartTest;
import com.e1c.mobile.ads.huawei.AdvertisingManagerImpl;
import com.google.android.gms.ads.MobileAds;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import engine.Engine;

/**
 * Advertising through Huawei Ads Kit (a stand-in: HMS is not served) on a device with HMS Core and
 * without Play services. No ad server is reachable here: each load waits until the test answers
 * it as the server would.
 */
@RunWith(RobolectricTestRunner.class)
public class HuaweiAdsTest {
	App app;

	@Before
	public void setUp() throws Exception {
		// Reset comes first so that calls recorded before this test do not reach its assertions;
		// the interstitial test relies on the same effect when it resets midway.
		Engine.reset();
		// Both initialized flags are cleared before the start, because the fallback test asserts
		// what the start itself set.
		MobileAds.initialized = false;
		HwAds.initialized = false;
		HuaweiApiAvailability.status = ConnectionResult.SUCCESS;
		app = AppStartTest.start(null);
	}

	@After
	public void tearDown() {
		// The status is static and shared with other test classes, so it is put back to
		// SERVICE_MISSING and tests that never set it see a device without HMS Core.
		HuaweiApiAvailability.status = ConnectionResult.SERVICE_MISSING;
		App.sActivity = null;
	}

	@Test
	public void theStartFallsBackToHuaweiAds() {
		assertFalse(MobileAds.initialized);
		assertFalse(com.e1c.mobile.ads.google.AdvertisingManagerImpl.checkServices(app));
		assertTrue(HwAds.initialized);
		assertTrue(AdvertisingManagerImpl.checkServices(app));
		// Flipping the status after the start makes both initialize and checkServices report
		// false, even though HwAds stayed initialized from the start.
		HuaweiApiAvailability.status = ConnectionResult.SERVICE_MISSING;
		assertFalse(AdvertisingManagerImpl.initialize(app));
		assertFalse(AdvertisingManagerImpl.checkServices(app));
	}

	@Test
	public void bannerTakesItsFirstIdAndReportsItsEvents() {
		final BannerView banner = (BannerView)AdvertisingManagerImpl.createBannerView(app);
		AdvertisingManagerImpl.setBannerAdId(banner, "unit-b", false);
		// The second id is ignored even with the test flag set: the banner keeps "unit-b".
		AdvertisingManagerImpl.setBannerAdId(banner, "unit-c", true);
		assertEquals("unit-b", banner.getAdId());
		final View test = AdvertisingManagerImpl.createBannerView(app);
		// A fresh banner given the test flag receives a fixed test unit in place of "unit-b".
		AdvertisingManagerImpl.setBannerAdId(test, "unit-b", true);
		assertEquals("testw6vs28auh3", ((BannerView)test).getAdId());
		// The first load is answered with failure and the second with success. Then come open,
		// close, pause, resume and destroy. Only four status reports for id 6 are expected, so the
		// assertion fixes both which steps report and in what order.
		AdvertisingManagerImpl.requestNewBannerAd(banner, app, 6);
		banner.answer(false);
		AdvertisingManagerImpl.requestNewBannerAd(banner, app, 6);
		banner.answer(true);
		banner.getAdListener().onAdOpened();
		banner.getAdListener().onAdClosed();
		AdvertisingManagerImpl.pauseBannerView(banner);
		AdvertisingManagerImpl.resumeBannerView(banner);
		AdvertisingManagerImpl.destroyBannerView(banner);
		assertEquals(Arrays.asList("NativeOnAdViewStatusChanged(6, 0)", "NativeOnAdViewStatusChanged(6, 2)",
				"NativeOnAdViewStatusChanged(6, 3)", "NativeOnAdViewStatusChanged(6, 0)"), GoogleAdsTest.heard(6));
	}

	@Test
	public void interstitialShownWhenLoadedAndClosedEvenWhenTheLoadFails() {
		final AdvertisingManagerImpl manager = new AdvertisingManagerImpl(app, 5);
		manager.setFullscreenBannerId("unit-i");
		// Showing without an earlier request loads "unit-i" itself. After a successful answer and
		// close, statuses 1, 2, 3 and 0 arrive, then NativeOnAdUnitClosed with reward 0 and an
		// empty type.
		manager.showFullscreenBanner();
		assertEquals("unit-i", manager.fullscreenBanner.getAdId());
		manager.fullscreenBanner.answer(true);
		manager.fullscreenBanner.close();
		assertEquals(Arrays.asList("NativeOnAdUnitChangedStatus(5, unit-i, 1)", "NativeOnAdUnitChangedStatus(5, unit-i, 2)",
				"NativeOnAdUnitChangedStatus(5, unit-i, 3)", "NativeOnAdUnitChangedStatus(5, unit-i, 0)",
				"NativeOnAdUnitClosed(5, unit-i, 0, )"), GoogleAdsTest.heard(5));

		Engine.reset();
		manager.showFullscreenBanner();
		// A failed load skips statuses 2 and 3 and goes straight to 0 and the closed call, so the
		// engine hears a close although nothing was shown.
		manager.fullscreenBanner.answer(false);
		assertEquals(Arrays.asList("NativeOnAdUnitChangedStatus(5, unit-i, 1)", "NativeOnAdUnitChangedStatus(5, unit-i, 0)",
				"NativeOnAdUnitClosed(5, unit-i, 0, )"), GoogleAdsTest.heard(5));
	}

	@Test
	public void rewardedVideoReportsTheEarnedRewardOnce() {
		final AdvertisingManagerImpl manager = new AdvertisingManagerImpl(app, 5);
		manager.setRewardedVideoId("unit-r");
		manager.requestNewRewardedVideo();
		manager.rewardedVideo.answer(true);
		manager.showRewardedVideo();
		manager.rewardedVideo.reward(10, "coins");
		manager.rewardedVideo.close();
		// After the first close, showing again starts a new load, status 1. Its close without a
		// reward reports 0 and an empty type, so the earlier 10 coins are not carried into the
		// second cycle.
		manager.showRewardedVideo();
		manager.rewardedVideo.answer(true);
		manager.rewardedVideo.close();
		assertEquals(Arrays.asList("NativeOnAdUnitChangedStatus(5, unit-r, 1)", "NativeOnAdUnitChangedStatus(5, unit-r, 2)",
				"NativeOnAdUnitChangedStatus(5, unit-r, 3)", "NativeOnAdUnitChangedStatus(5, unit-r, 0)",
				"NativeOnAdUnitClosed(5, unit-r, 10, coins)",
				"NativeOnAdUnitChangedStatus(5, unit-r, 1)", "NativeOnAdUnitChangedStatus(5, unit-r, 2)",
				"NativeOnAdUnitChangedStatus(5, unit-r, 3)", "NativeOnAdUnitChangedStatus(5, unit-r, 0)",
				"NativeOnAdUnitClosed(5, unit-r, 0, )"), GoogleAdsTest.heard(5));
	}

	@Test
	public void developerAssetSelectsTestUnits() throws Exception {
		// The developer activity makes the manager swap both configured ids for fixed test units.
		// The engine is still told "unit-i" and "unit-r", each only with status 1, since neither
		// load is answered.
		final AdvertisingManagerImpl manager = new AdvertisingManagerImpl(GoogleAdsTest.DeveloperActivity.create(app.getCacheDir()), 5);
		manager.setFullscreenBannerId("unit-i");
		manager.setRewardedVideoId("unit-r");
		manager.requestNewFullscreenBanner();
		manager.requestNewRewardedVideo();
		assertEquals("teste9ih9j0rc3", manager.fullscreenBanner.getAdId());
		assertEquals("testx9dtjwj8hp", manager.rewardedVideo.getAdId());
		assertEquals(Arrays.asList("NativeOnAdUnitChangedStatus(5, unit-i, 1)", "NativeOnAdUnitChangedStatus(5, unit-r, 1)"), GoogleAdsTest.heard(5));
	}
}
