/*
 * Stand-in for the native engine's side of the core handlers (see Engine.java): the web view's
 * load and script callbacks (UIWeb) and clipboard change notices (Clipboard) are recorded here.
 * The visible-area callback is App's, in Engine.ShadowApp.
 */
package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public final class CoreEngine {
	@Implements(className = "com.e1c.mobile.UIWeb")
	public static class ShadowUIWeb extends AnimEngine.ShadowUIView {
		@Implementation protected static void NativeOnLoadStarting(long h, String url) { Engine.record("NativeOnLoadStarting", h, url); }
		@Implementation protected static void NativeOnLoadComplete(long h, String url) { Engine.record("NativeOnLoadComplete", h, url); }
		@Implementation protected static void NativeOnJSResult(long h, String result) { Engine.record("NativeOnJSResult", h, result); }
	}

	@Implements(className = "com.e1c.mobile.Clipboard")
	public static class ShadowClipboard {
		@Implementation protected static void NativeOnClipboardChange() { Engine.record("NativeOnClipboardChange"); }
	}
}
