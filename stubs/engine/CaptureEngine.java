/*
 * Stand-in for the native engine's side of the capture screen (com.e1c.mobile.CaptureActivity's
 * natives). It is not the engine: every call is recorded through Engine.record; the engine's
 * multimedia tools object is a real MultimediaToolsImpl made once per handle, as the engine makes
 * it through its @Keep constructor, and the photo stamp is the date and time of the shot.
 */
package engine;

import static engine.Engine.record;

import com.e1c.mobile.CaptureActivity;
import com.e1c.mobile.MultimediaToolsImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class CaptureEngine {
	/** The multimedia tools the engine keeps for each capture handle. */
	public static final Map<Long, MultimediaToolsImpl> tools = new HashMap<>();

	public static synchronized void reset() {
		tools.clear();
	}

	@Implements(CaptureActivity.class)
	public static class ShadowCaptureActivity extends org.robolectric.shadows.ShadowActivity {
		@Implementation
		protected static void NativeOnResult(long nativeHandle, String outputPath, String resultMime, int resultCode, String resultExtra) {
			record("NativeOnResult", nativeHandle, outputPath, resultMime, resultCode, resultExtra);
		}

		@Implementation
		protected static MultimediaToolsImpl NativeGetMultimediaToolsImpl(long nativeHandle) {
			record("NativeGetMultimediaToolsImpl", nativeHandle);
			synchronized(CaptureEngine.class) {
				return tools.computeIfAbsent(nativeHandle, MultimediaToolsImpl::new);
			}
		}

		@Implementation
		protected static String NativeGetPhotoStampString(long nativeHandle) {
			record("NativeGetPhotoStampString", nativeHandle);
			return new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.ROOT).format(new Date());
		}
	}
}
