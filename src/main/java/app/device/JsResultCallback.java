/*
 * Receives a JavaScript evaluation result from the WebView, casts it to String and hands it to the
 * native callback along with the owning UIWeb's native handle.
 */
package app.device;

import android.webkit.ValueCallback;

import com.e1c.mobile.UIWeb;

public final class JsResultCallback implements ValueCallback {
    public final UIWeb webView;

    public JsResultCallback(UIWeb webView) {
        this.webView = webView;
    }

    @Override
    public final void onReceiveValue(Object result) {
        UIWeb webView = this.webView;
        UIWeb.NativeOnJSResult(webView.nativeHandle, (String) result);
    }
}
