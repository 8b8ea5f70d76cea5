/*
 * Stand-in for the native engine's advertising part: the natives of the two
 * AdvertisingManagerImpl classes (Google Mobile Ads, Huawei Ads Kit) and of UIAdView, the
 * engine's ad host view. Each native records its call.
 */
package engine;

import static engine.Engine.record;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Every native here only records its arguments and returns nothing, so no status reaches any ad
 * logic; the Google and Huawei shadows record under the same names, so a recorded line does not
 * show which ad manager called it.
 */
public final class AdsEngine {
	@Implements(com.e1c.mobile.ads.google.AdvertisingManagerImpl.class)
	public static class ShadowGoogle {
		@Implementation protected static void NativeOnAdViewStatusChanged(long h, int status) { record("NativeOnAdViewStatusChanged", h, status); }
		@Implementation protected static void NativeOnAdUnitChangedStatus(long h, String unit, int status) {
			record("NativeOnAdUnitChangedStatus", h, unit, status);
		}
		@Implementation protected static void NativeOnAdUnitClosed(long h, String unit, int amount, String type) {
			record("NativeOnAdUnitClosed", h, unit, amount, type);
		}
	}

	@Implements(com.e1c.mobile.ads.huawei.AdvertisingManagerImpl.class)
	public static class ShadowHuawei {
		@Implementation protected static void NativeOnAdViewStatusChanged(long h, int status) { record("NativeOnAdViewStatusChanged", h, status); }
		@Implementation protected static void NativeOnAdUnitChangedStatus(long h, String unit, int status) {
			record("NativeOnAdUnitChangedStatus", h, unit, status);
		}
		@Implementation protected static void NativeOnAdUnitClosed(long h, String unit, int amount, String type) {
			record("NativeOnAdUnitClosed", h, unit, amount, type);
		}
	}

	@Implements(className = "com.e1c.mobile.UIAdView")
	public static class ShadowUIAdView extends ShadowViewGroup {
		@Implementation protected static void NativeOnAppStart(long h) { record("NativeOnAppStart", h); }
		@Implementation protected static void NativeOnAppStop(long h) { record("NativeOnAppStop", h); }
		@Implementation protected static void NativeOnAppRotate(long h) { record("NativeOnAppRotate", h); }
		@Implementation protected static void NativeOnAppDestroy(long h) { record("NativeOnAppDestroy", h); }
	}
}
