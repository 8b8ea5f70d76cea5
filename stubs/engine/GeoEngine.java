/*
 * Stand-in for the engine's part in geofences and maps (see Engine.java): the natives of
 * GeofenceTools, GeofenceBroadcastReceiver and MapImpl (google and huawei) record their calls.
 * NativeLoadStringWithParam answers the string's key and its parameter, as the engine's string
 * table is not here.
 */
package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The border-crossing shadows record only the geofence's id from the region object, and the Google
 * and Huawei shadows record under the same names, so a recorded line does not show which
 * platform's class called it.
 */
public final class GeoEngine {
	@Implements(com.e1c.mobile.google.GeofenceTools.class)
	public static class ShadowGoogleGeofenceTools {
		@Implementation protected static void NativeOnOperationFinished(long callbackId, boolean result) {
			Engine.record("NativeOnOperationFinished", callbackId, result);
		}
		@Implementation protected static void NativeOnGeofenceBorderCrossed(long callbackId,
				com.e1c.mobile.google.GeofenceTools.SimpleGeofence region, int state, String appId) {
			Engine.record("NativeOnGeofenceBorderCrossed", callbackId, region.getGeofenceID(), state, appId);
		}
	}

	@Implements(com.e1c.mobile.huawei.GeofenceTools.class)
	public static class ShadowHuaweiGeofenceTools {
		@Implementation protected static void NativeOnOperationFinished(long handle, boolean result) {
			Engine.record("NativeOnOperationFinished", handle, result);
		}
		@Implementation protected static void NativeOnGeofenceBorderCrossed(long handle,
				com.e1c.mobile.huawei.GeofenceTools.SimpleGeofence geofence, int event, String base) {
			Engine.record("NativeOnGeofenceBorderCrossed", handle, geofence.getGeofenceID(), event, base);
		}
	}

	@Implements(com.e1c.mobile.google.GeofenceBroadcastReceiver.class)
	public static class ShadowGoogleGeofenceBroadcastReceiver extends org.robolectric.shadows.ShadowBroadcastReceiver {
		@Implementation protected static String NativeLoadStringWithParam(String id, String param) {
			Engine.record("NativeLoadStringWithParam", id, param);
			return id + " " + param;
		}
	}

	@Implements(com.e1c.mobile.huawei.GeofenceBroadcastReceiver.class)
	public static class ShadowHuaweiGeofenceBroadcastReceiver extends org.robolectric.shadows.ShadowBroadcastReceiver {
		@Implementation protected static String NativeLoadStringWithParam(String id, String param) {
			Engine.record("NativeLoadStringWithParam", id, param);
			return id + " " + param;
		}
	}

	@Implements(com.e1c.mobile.google.MapImpl.class)
	public static class ShadowGoogleMapImpl extends org.robolectric.shadows.ShadowActivity {
		@Implementation protected void NativeOnFinish(long nativeHandle) {
			Engine.record("NativeOnFinish", nativeHandle);
		}
	}

	@Implements(com.e1c.mobile.huawei.MapImpl.class)
	public static class ShadowHuaweiMapImpl extends org.robolectric.shadows.ShadowActivity {
		@Implementation protected void NativeOnFinish(long handle) {
			Engine.record("NativeOnFinish", handle);
		}
	}
}
