/*
 * Exercises App's event handlers under Robolectric and checks what reached the engine through
 * Engine's recorded call strings, filtered by prefix with heard. Insets are dispatched by hand to
 * the content view, the clipboard is set with listening on and then off, and UIWeb's client
 * callbacks are driven through the shadow web view. CrashHandler is called directly with an
 * application that stops at startActivity. tearDown clears the static App.sActivity and removes a
 * CrashHandler left as the default handler, so neither carries into the next test.
 */
package com.e1c.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import engine.Engine;

/** App's handlers: window insets, clipboard changes, the engine's web view and the crash screen. */
@RunWith(RobolectricTestRunner.class)
public class CoreHandlersTest {
	@Before
	public void setUp() {
		// Clears the recorded engine calls, so counts and received checks see only this test.
		Engine.reset();
	}

	@After
	public void tearDown() {
		App.sActivity = null;
		// E1cApplication's CrashHandler must not outlive its test: its System.exit would end the JVM.
		if(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)
			Thread.setDefaultUncaughtExceptionHandler(null);
	}

	static List<String> heard(String prefix) {
		// Recorded engine calls that start with prefix, in the order they were made.
		return Engine.calls().stream().filter(c -> c.startsWith(prefix)).collect(Collectors.toList());
	}

	@Test
	public void insetsChangeReportsTheVisibleAreaOncePerChange() throws Exception {
		final App app = AppStartTest.start(null);
		final View content = app.findViewById(android.R.id.content);
		final View decor = app.getWindow().getDecorView();
		// The decor's size is the full area that the reported visible area is derived from.
		final int w = decor.getWidth(), h = decor.getHeight();
		final WindowInsetsCompat bars = new WindowInsetsCompat.Builder()
				.setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(0, 24, 0, 0))
				.setInsets(WindowInsetsCompat.Type.navigationBars(), Insets.of(0, 0, 0, 48)).build();
		final WindowInsetsCompat keyboard = new WindowInsetsCompat.Builder(bars)
				.setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, 300)).build();
		// Starting App may already have reported an area, so only calls after this count are
		// checked.
		final int before = heard("NativeOnDesktopVisibleAreaChanged").size();

		// The same bars are applied twice and then the keyboard, but only two reports are
		// expected: a repeat of unchanged insets sends nothing.
		ViewCompat.dispatchApplyWindowInsets(content, bars);
		ViewCompat.dispatchApplyWindowInsets(content, bars);
		ViewCompat.dispatchApplyWindowInsets(content, keyboard);

		final List<String> calls = heard("NativeOnDesktopVisibleAreaChanged");
		assertEquals(before + 2, calls.size());
		// The status bar's 24 at the top and the navigation bar's 48 at the bottom leave a height
		// of h - 72, starting at y 24.
		assertEquals("NativeOnDesktopVisibleAreaChanged(0, 24, " + w + ", " + (h - 72) + ", 0, 24, 48)", calls.get(before));
		// With the keyboard, the height is h - 324, that is 24 + 300. The 300-pixel keyboard takes
		// the place of the 48-pixel bar instead of adding to it, and is also reported on its own.
		assertEquals("NativeOnDesktopVisibleAreaChanged(0, 24, " + w + ", " + (h - 324) + ", 300, 24, 48)", calls.get(before + 1));
	}

	@Test
	public void clipboardChangesReachTheEngineWhileListening() throws Exception {
		AppStartTest.start(null);
		Clipboard.startListening();
		Clipboard.setText("first");
		assertEquals("first", Clipboard.getText());
		// While listening, setting the text sends exactly one change notice.
		assertEquals(1, heard("NativeOnClipboardChange").size());

		Clipboard.stopListening();
		Clipboard.setText("second");
		assertEquals("second", Clipboard.getText());
		// After stopListening the text still changes, but the count stays at 1.
		assertEquals(1, heard("NativeOnClipboardChange").size());
	}

	@Test
	public void webViewReportsLoadsScriptResultsAndShowsTheErrorPage() throws Exception {
		AppStartTest.start(null);
		// Handle 7 is the id the engine's calls for this view carry.
		final UIWeb web = (UIWeb)UIWeb.create(7);
		final ShadowWebView shadow = shadowOf(web.webView);
		final WebViewClient client = shadow.getWebViewClient();

		// The shadow then runs the client's started and finished callbacks for the next load,
		// which loadURL starts.
		shadow.performSuccessfulPageLoadClientCallbacks();
		web.loadURL("http://127.0.0.1/page");
		shadowOf(Looper.getMainLooper()).idle();
		// The finished callback cleared loading and reported completion for the loaded URL.
		assertFalse(web.loading);
		assertTrue(Engine.received("NativeOnLoadComplete(7, http://127.0.0.1/page)"));

		// A link is not followed by the view: the engine hears of it and loads it itself.
		assertTrue(client.shouldOverrideUrlLoading(web.webView, "http://127.0.0.1/next"));
		assertTrue(Engine.received("NativeOnLoadStarting(7, http://127.0.0.1/next)"));

		// Asking for the result makes the value the script produces, here "2", reach the engine
		// with the view's handle.
		web.runJSScript("1+1", true);
		shadow.getLastEvaluatedJavascriptCallback().onReceiveValue("2");
		assertTrue(Engine.received("NativeOnJSResult(7, 2)"));

		// A failed connection while loading shows the error page once; other failures do not.
		web.loadURL("http://127.0.0.1/missing");
		// An unsupported scheme does not count as a failed connection, so no error page appears.
		client.onReceivedError(web.webView, WebViewClient.ERROR_UNSUPPORTED_SCHEME, "scheme", "http://127.0.0.1/missing");
		assertFalse(web.errorPageShown);
		// A part of the page, such as an image, that fails to connect leaves the page in place.
		client.onReceivedError(web.webView, new WebResourceRequest() {
			@Override public Uri getUrl() { return Uri.parse("http://127.0.0.1/missing.png"); }
			@Override public boolean isForMainFrame() { return false; }
			@Override public boolean isRedirect() { return false; }
			@Override public boolean hasGesture() { return false; }
			@Override public String getMethod() { return "GET"; }
			@Override public Map<String, String> getRequestHeaders() { return Map.of(); }
		}, new WebResourceError() {
			@Override public int getErrorCode() { return WebViewClient.ERROR_CONNECT; }
			@Override public CharSequence getDescription() { return "connect"; }
		});
		assertFalse(web.errorPageShown);
		// A failed host lookup on the page itself shows the error page.
		client.onReceivedError(web.webView, WebViewClient.ERROR_HOST_LOOKUP, "lookup", "http://127.0.0.1/missing");
		assertTrue(web.errorPageShown);
		// The error page is written by a script that the view evaluates. It holds the error text's
		// resource name and the failed URL in bold.
		final String page = shadow.getLastEvaluatedJavascript();
		assertTrue(page.startsWith("document.open();document.write('<html>"));
		assertTrue(page.contains("IDS_WEBVIEW_CONNECTION_ERROR") && page.contains("<b>http://127.0.0.1/missing</b>"));
		// Marks the last script, so a second error page would show up as a newer one.
		web.runJSScript("void 0", false);
		client.onReceivedError(web.webView, WebViewClient.ERROR_CONNECT, "connect", "http://127.0.0.1/missing");
		// With the page already shown, a further connection error evaluates nothing. The failed
		// loads sent no completion, so only the first load's report exists.
		assertEquals("void 0", shadow.getLastEvaluatedJavascript());
		assertEquals(1, heard("NativeOnLoadComplete").size());
	}

	@Test
	@Config(application = E1cApplication.class)
	public void crashShowsTheStackInErrorActivity() {
		final E1cApplication application = (E1cApplication)RuntimeEnvironment.getApplication();
		// Under E1cApplication, CrashHandler is the default handler for uncaught exceptions and
		// holds that application.
		assertSame(application, ((CrashHandler)Thread.getDefaultUncaughtExceptionHandler()).app);

		// The handler ends the process after starting ErrorActivity: this application stops it at
		// startActivity, so System.exit is never reached.
		final Intent[] started = new Intent[1];
		// Borrows the real application's package name for the ErrorActivity intent, and records
		// the intent before throwing to end the handler early.
		final E1cApplication stopping = new E1cApplication() {
			@Override public String getPackageName() { return application.getPackageName(); }
			@Override public void startActivity(Intent intent) { started[0] = intent; throw new IllegalStateException("stop"); }
		};
		try {
			// The thrown IllegalStateException is expected and swallowed; what matters is the
			// intent recorded before it.
			new CrashHandler(stopping).uncaughtException(Thread.currentThread(), new RuntimeException("boom"));
		}
		catch(IllegalStateException expected) {
		}
		final Intent intent = started[0];
		assertEquals(ErrorActivity.class.getName(), intent.getComponent().getClassName());
		// Exactly FLAG_ACTIVITY_NEW_TASK is set, as a start from an application rather than an
		// activity needs.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
		final String stack = intent.getStringExtra("stack");
		// The extra holds the printed trace: the exception line first, then frames from this test.
		assertTrue(stack.startsWith("java.lang.RuntimeException: boom") && stack.contains("at com.e1c.mobile.CoreHandlersTest"));

		final ErrorActivity screen = Robolectric.buildActivity(ErrorActivity.class, intent).setup().get();
		assertEquals(stack, screen.stackView.getText().toString());
	}
}
