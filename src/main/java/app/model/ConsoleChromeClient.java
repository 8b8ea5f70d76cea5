/*
 * Passes WebView events to a BaseWebActivity. JavaScript console messages are logged only when
 * nr_2.a() is true, and each progress update reaches the activity before the default handling
 * runs.
 */
package app.model;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.huawei.openalliance.ad.ppskit.nr_2;
import com.huawei.opendevice.open.BaseWebActivity;

public final class ConsoleChromeClient extends WebChromeClient {
    public final BaseWebActivity activity;

    public ConsoleChromeClient(final BaseWebActivity baseWebActivity) {
        super();
        this.activity = baseWebActivity;
    }

    @Override
    public final boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
        if (nr_2.a()) {
            nr_2.a("BaseWebActivity", "logFromJs: %s", new Object[] { consoleMessage.message() });
        }
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public final void onProgressChanged(final WebView webView, final int newProgress) {
        // The progress value, from 0 to 100, goes to the activity before the superclass sees it.
        this.activity.a(newProgress);
        super.onProgressChanged(webView, newProgress);
    }
}
