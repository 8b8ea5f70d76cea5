/*
 * Reports load completion on devices below API 23 when progress reaches 100 and no error page is
 * shown. Like ErrorPageWebViewClient.onPageCommitVisible, it clears the loading flag and passes
 * the current URL to native code.
 */
package app.device;

import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.e1c.mobile.UIWeb;

public class ProgressWebChromeClient extends WebChromeClient
{
    public final UIWeb web;

    public ProgressWebChromeClient(UIWeb paramUIWeb)
    {
        web = paramUIWeb;
    }

    @Override
    public void onProgressChanged(WebView paramWebView, int paramInt)
    {
        // onPageCommitVisible() is only available from API 23
        if ((Build.VERSION.SDK_INT < 23) && (!web.errorPageShown) && (paramInt == 100))
        {
            String str = paramWebView.getUrl();
            web.loading = false;
            UIWeb.NativeOnLoadComplete(web.nativeHandle, str);
        }
    }
}
