/*
 * Stand-in for the native engine (the libraries App loads with System.loadLibrary). It is not
 * the engine: under Robolectric the program's classes are instrumented, their native methods
 * become stubs, and the shadows below give the engine's plain part a body. Every call is
 * recorded so that a run can print what the engine received.
 */
package engine;

import android.graphics.Color;
import android.os.Bundle;

import com.e1c.mobile.App;
import com.e1c.mobile.GraphicsImpl;
import com.e1c.mobile.IView;
import com.e1c.mobile.Starter;
import com.e1c.mobile.UIText;
import com.e1c.mobile.UIThread;
import com.e1c.mobile.UIView;
import com.e1c.mobile.Utils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Engine {
	/** What NativeLoadLibs answers: false makes App show its load-error dialog. */
	public static volatile boolean librariesLoad = true;
	public static final List<String> calls = new ArrayList<>();
	public static IView rootView;

	public static void record(String name, Object... args) {
		synchronized(calls) {
			calls.add(name + Arrays.deepToString(args).replace('[', '(').replace(']', ')'));
		}
	}

	public static List<String> calls() {
		synchronized(calls) {
			return new ArrayList<>(calls);
		}
	}

	public static boolean received(String prefix) {
		for(String call : calls())
			if(call.startsWith(prefix))
				return true;
		return false;
	}

	public static void reset() {
		synchronized(calls) {
			calls.clear();
		}
		librariesLoad = true;
		rootView = null;
	}

	@Implements(App.class)
	public static class ShadowApp extends org.robolectric.shadows.ShadowActivity {
		@Implementation
		protected static boolean NativeLoadLibs() {
			record("NativeLoadLibs");
			return librariesLoad;
		}

		/** Creates the engine's root view and shows it, as the engine does once it has started. */
		@Implementation
		protected static void NativeAppInit(String commandLine) {
			record("NativeAppInit", commandLine);
			final UIView root = (UIView)UIView.create(1);
			root.setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2));
			rootView = root;
			App.show(root);
			// The engine's first form replaces the children of its root, the splash among them.
			root.doSyncChildren(new IView[0]);
		}

		@Implementation protected static void NativeDownloadTaskComplete(long id) { record("NativeDownloadTaskComplete", id); }
		@Implementation protected static void NativeApplicationDestroy() { record("NativeApplicationDestroy"); }
		@Implementation protected static void NativeSetProcessResult(long id, int code) { record("NativeSetProcessResult", id, code); }
		@Implementation protected static void NativeOnActivityResult(long callBack, boolean success, int resultCode, String data,
				String mime, String extra, Bundle extras, android.content.ClipData clipData) {
			record("NativeOnActivityResult", callBack, success, resultCode, data, mime, extra);
		}
		@Implementation protected static void NativeAppTerm() { record("NativeAppTerm"); }
		@Implementation protected static void NativeOnLowMemory() { record("NativeOnLowMemory"); }
		@Implementation protected static void NativeApplicationStateChanged(boolean active) { record("NativeApplicationStateChanged", active); }
		@Implementation protected static void NativeOnOrientationChanged(int rotation) { record("NativeOnOrientationChanged", rotation); }
		@Implementation protected static void NativeOnLocaleChanged() { record("NativeOnLocaleChanged"); }
		@Implementation protected static void NativeOnPermission(long requestId, boolean status) { record("NativeOnPermission", requestId, status); }
		@Implementation protected static void NativeUnLoadLibs() { record("NativeUnLoadLibs"); }
		@Implementation protected static void NativeOnKeyEvent(int action, int keyCode, int metaState, int unicodeChar) {
			record("NativeOnKeyEvent", action, keyCode, metaState, unicodeChar);
		}
		@Implementation protected static void NativeOnBack() { record("NativeOnBack"); }
		@Implementation protected static void NativeOnMultimediaContentChanged(int id) { record("NativeOnMultimediaContentChanged", id); }
		@Implementation protected static void NativeOnProximityStateChanged(boolean closest) { record("NativeOnProximityStateChanged", closest); }
		@Implementation protected static void NativeOnDesktopVisibleAreaChanged(int x, int y, int width, int height, int keyboardHeight,
				int statusBarHeight, int navigationBarHeight) {
			record("NativeOnDesktopVisibleAreaChanged", x, y, width, height, keyboardHeight, statusBarHeight, navigationBarHeight);
		}
	}

	@Implements(Utils.class)
	public static class ShadowUtils {
		/** The engine's string table is not here: a string is answered by its key. */
		@Implementation
		protected static String NativeLoadString(String id) {
			return id;
		}
	}

	@Implements(Starter.class)
	public static class ShadowStarter extends org.robolectric.shadows.ShadowBroadcastReceiver {
		@Implementation protected static void startCmd(String cmd) { record("startCmd", cmd); }
		@Implementation protected static void startWithDeepLink(String deepLink, boolean isCreated, Bundle bundle) {
			record("startWithDeepLink", deepLink, isCreated);
		}
		@Implementation protected static void startWithFileShare(boolean isCreated, Bundle bundle, boolean temp) {
			record("startWithFileShare", isCreated, temp);
		}
		@Implementation protected static void addFileShareUri(String uri, String type) { record("addFileShareUri", uri, type); }
		@Implementation protected static void addFileShareString(String sharedText) { record("addFileShareString", sharedText); }
	}

	@Implements(UIText.class)
	public static class ShadowUIText extends AnimEngine.ShadowUIView {
		/** The engine draws a text view's content: here, a line in the middle of the view. */
		@Implementation
		protected static void NativeOnDraw(long viewId, GraphicsImpl graphics, int width, int height) {
			record("NativeOnDraw", viewId, width, height);
			graphics.canvas.drawLine(0, height / 2f, width, height / 2f, new android.graphics.Paint());
		}
	}

	@Implements(UIThread.class)
	public static class ShadowUIThread {
		@Implementation protected static void NativeHourglassSync() { record("NativeHourglassSync"); }
		@Implementation protected static void timerCallback(long handle) { record("timerCallback", handle); }
		@Implementation protected static void workItemCallback(long handle) { record("workItemCallback", handle); }
		@Implementation protected static void PerformOnSystemThread(long handle) { record("PerformOnSystemThread", handle); }
	}
}
