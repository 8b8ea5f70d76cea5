/*
 * The engine stand-in's part for push and local notifications: the natives of
 * PushNotificationService and of com.e1c.mobile.google.Utils (which NotificationUtils, huawei.Utils
 * and PushNotificationService inherit NativeProcessNotification from). Calls are recorded in
 * Engine; NativeCheckNotification answers whether the engine holds the value in its list of
 * notifications to remove.
 */
package engine;

import com.e1c.mobile.PushNotificationService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class PushEngine {
	/** The values of "data" fields whose notifications the engine wants removed. */
	public static final Set<String> toRemove = new CopyOnWriteArraySet<>();

	@Implements(com.e1c.mobile.google.Utils.class)
	public static class ShadowNotificationNatives {
		@Implementation
		protected static void NativeProcessNotification(String base, String text, String title, String data,
				boolean local, boolean background) {
			Engine.record("NativeProcessNotification", base, text, title, data, local, background);
		}
	}

	@Implements(PushNotificationService.class)
	public static class ShadowPushNotificationService extends ShadowNotificationNatives {
		@Implementation
		protected static boolean NativeCheckNotification(String data, String base) {
			Engine.record("NativeCheckNotification", data, base);
			return toRemove.contains(data);
		}

		@Implementation
		protected static void NativeStoreNotification(String base, String text, String title, String data, boolean local) {
			Engine.record("NativeStoreNotification", base, text, title, data, local);
		}

		@Implementation
		protected static void NativeFake() {
		}
	}
}
