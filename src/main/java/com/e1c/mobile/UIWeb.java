package com.e1c.mobile;

import android.annotation.SuppressLint;
import android.webkit.WebView;

import androidx.annotation.Keep;

import app.device.ErrorPageWebViewClient;
import app.device.JsResultCallback;
import app.device.ProgressWebChromeClient;

/**
 * The engine's web view: a WebView over the whole view. Navigation is left to the engine: a page
 * that wants to go elsewhere is reported through NativeOnLoadStarting, and the engine loads it.
 */
@SuppressLint({"ViewConstructor", "SetJavaScriptEnabled"})
public class UIWeb extends UIView {
	public final WebView webView;
	/** Set from loadURL until the page becomes visible; a failure meanwhile shows the error page. */
	public boolean loading;
	public boolean errorPageShown;

	@Keep
	public static IView create(long nativePtr) {
		final UIWeb web = new UIWeb();
		web.nativeHandle = nativePtr;
		return web;
	}

	public UIWeb() {
		needsLayout = true;
		webView = new WebView(getContext());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new ErrorPageWebViewClient(this));
		webView.setWebChromeClient(new ProgressWebChromeClient(this));
		addView(webView);
	}

	@Keep
	public void loadURL(String url) {
		loading = true;
		webView.loadUrl(url);
	}

	/** With result, the script's value goes to NativeOnJSResult. */
	@Keep
	public void runJSScript(String script, boolean result) {
		webView.evaluateJavascript(script, result ? new JsResultCallback(this) : null);
	}

	public static native void NativeOnLoadStarting(long nativePtr, String url);
	public static native void NativeOnLoadComplete(long nativePtr, String url);
	public static native void NativeOnJSResult(long nativePtr, String result);
}
