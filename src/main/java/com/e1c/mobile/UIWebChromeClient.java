/*
 * Marks a page as loaded when progress reaches 100, but only on API levels below 23. At 23 and
 * above this client reports nothing.
 */
package com.e1c.mobile;

import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class UIWebChromeClient extends WebChromeClient {
    public final UIWeb web;

    public UIWebChromeClient(UIWeb web) {
        super();
        this.web = web;
    }

    @Override // android.webkit.WebChromeClient
    public final void onProgressChanged(WebView view, int newProgress) {
        if (Build.VERSION.SDK_INT < 23) {
            UIWeb web = this.web;
            // The loadFinished check keeps a page that was already reported from being reported
            // twice.
            if (!web.loadFinished && newProgress == 100) {
                UIWeb.notifyPageLoaded(web, view.getUrl());
            }
        }
    }
}
