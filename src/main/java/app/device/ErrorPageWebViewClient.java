/*
 * Tracks page loads for a UIWeb wrapper and replaces main-frame connection failures with a
 * generated HTML error page that offers a retry. shouldOverrideUrlLoading cancels the WebView's
 * own navigation, reports the URL through NativeOnLoadStarting and clears errorPageShown.
 * onPageCommitVisible clears the loading flag and reports completion, and onPageFinished clears
 * errorPageShown again. Both onReceivedError variants go through handleLoadError, which writes the
 * error page at most once per failed load and tells the caller whether the default handling should
 * still run.
 */
package app.device;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.e1c.mobile.UIWeb;
import com.e1c.mobile.Utils;

import java.util.Locale;

public class ErrorPageWebViewClient extends WebViewClient
{
    /**
     * Wrapper whose loading and errorPageShown flags are also read and written by
     * ProgressWebChromeClient.
     */
    public final UIWeb web;

    public ErrorPageWebViewClient(UIWeb paramUIWeb)
    {
        web = paramUIWeb;
    }

    private static String escapeJsStringContent(String value)
    {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || "-._~:/?#[]@!$()*+,;=%".indexOf(c) >= 0)
                sb.append(c);
            else
                sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
        }
        return sb.toString();
    }

    // Connection failures while loading are shown as a built-in error page with a retry button
    public final boolean handleLoadError(int paramInt, String paramString)
    {
        // Only host lookup, connect and timeout failures that arrive while a load is in progress
        // get the error page; any other case returns true, so the caller keeps the default WebView
        // handling.
        if (web.loading && (paramInt == ERROR_HOST_LOOKUP || paramInt == ERROR_CONNECT || paramInt == ERROR_TIMEOUT))
        {
            // If more errors arrive for the same load, the page is not written again, but the
            // method still returns false for them.
            if (!web.errorPageShown)
            {
                // Localized button and message texts are fetched from native code by resource id.
                String retryText = Utils.NativeLoadString("IDS_WEBVIEW_BTN_RETRY");
                String connectionErrorText = Utils.NativeLoadString("IDS_WEBVIEW_CONNECTION_ERROR");
                String detailsText = Utils.NativeLoadString("IDS_WEBVIEW_ERROR_DETAILS");
                String failedUrlText = Utils.NativeLoadString("IDS_WEBVIEW_FAILED_URL");

                StringBuilder builder = new StringBuilder();
                builder.append("<html><head><meta content=\"width=device-width, minimum-scale=1.0\" name=\"viewport\" /><style>.btn-link {background:none!important;border:none;padding:0!important;color:#069;text-decoration:underline;} .btn-primary {background-color: #fce851;border-color: #fce851;color: black;} .btn-primary:active {color: #fff;background-color: #007bff;border-color: #007bff;} .btn {display: inline-block;font-weight: 400;text-align: center;white-space: nowrap;vertical-align: middle;user-select: none;border: 1px solid transparent;padding: .375rem .75rem;font-size: 1rem;line-height: 1.5;border-radius: .25rem;transition: color .15s ease-in-out,background-color .15s ease-in-out,border-color .15s ease-in-out,box-shadow .15s ease-in-out;text-decoration: none !important;}</style><script language=\"javascript\">function toggle_visibility() {var failed_url=document.getElementById(\"failed_url\");failed_url.style.display=\"block\";var details=document.getElementById(\"details\");details.style.display=\"none\";} function reload_page() {if (document.readyState == \"complete\") {var reload_btn=document.getElementById(\"reload_btn\");reload_btn.disabled=true;window.location.href=\"");
                builder.append(escapeJsStringContent(String.valueOf(paramString)));
                builder.append("\";}}</script></head><body><div align=\"center\" style=\"color:black;overflow-wrap:break-word;font-size:1rem;font-family: -apple-system,BlinkMacSystemFont,\"Segoe UI\",Roboto,\"Helvetica Neue\",Arial,sans-serif,\"Apple Color Emoji\",\"Segoe UI Emoji\",\"Segoe UI Symbol\";\"><br>");
                builder.append(connectionErrorText);
                builder.append("<br><br><input type=\"button\" class=\"btn-link\" style=\"display:block\" id=\"details\" onclick=\"toggle_visibility()\" value=\"");
                builder.append(detailsText);
                builder.append("\" /><div id=\"failed_url\" style=\"display:none\">");
                builder.append(failedUrlText);
                builder.append(" <br><b>");
                // The same URL is shown to the user as HTML text, so here it is HTML-encoded
                // instead.
                builder.append(TextUtils.htmlEncode(String.valueOf(paramString)));
                builder.append("</b></div><br><br><input id=\"reload_btn\" type=\"button\" class=\"btn btn-primary\" onclick=\"reload_page()\" value=\"");
                builder.append(retryText);
                builder.append("\"/></div></body></html>");

                // The page is embedded in a single-quoted JavaScript string literal
                String page = builder.toString()
                        .replace("\\", "\\\\")
                        .replace("'", "\\'")
                        .replace("\r", "\\r")
                        .replace("\n", "\\n");

                // Set before the write, so later errors of the same load skip the page;
                // onPageFinished and shouldOverrideUrlLoading clear it again.
                web.errorPageShown = true;
                // The generated page replaces the current document through document.open, write
                // and close rather than by loading a new URL.
                web.runJSScript("document.open();document.write('" + page + "');document.close();", false);
            }
            // false tells the onReceivedError overrides to skip the default WebView handling.
            return false;
        }
        return true;
    }

    @Override
    public void onPageCommitVisible(WebView paramWebView, String paramString)
    {
        // Once loading is cleared here, errors reported after the page became visible no longer
        // produce the error page.
        web.loading = false;
        UIWeb.NativeOnLoadComplete(web.nativeHandle, paramString);
    }

    @Override
    public void onPageFinished(WebView paramWebView, String paramString)
    {
        // Clearing the flag lets the next failed load show its own error page.
        web.errorPageShown = false;
    }

    @Override
    public void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
    {
    }

    @Override
    public void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2)
    {
        // The legacy callback passes the failing URL as its last argument.
        if (handleLoadError(paramInt, paramString2)) {
            super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
        }
    }

    @Override
    @TargetApi(23)
    public void onReceivedError(WebView paramWebView, WebResourceRequest paramWebResourceRequest, WebResourceError paramWebResourceError)
    {
        // Errors from subresources and non-main frames always fall through to the default handling
        // without touching the error page; main-frame errors pass the request URL.
        if (!paramWebResourceRequest.isForMainFrame()
                || handleLoadError(paramWebResourceError.getErrorCode(), paramWebResourceRequest.getUrl().toString())) {
            super.onReceivedError(paramWebView, paramWebResourceRequest, paramWebResourceError);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
    {
        web.errorPageShown = false;
        UIWeb.NativeOnLoadStarting(web.nativeHandle, paramString);
        // Returning true keeps the WebView from loading the URL itself; the URL is only reported
        // through NativeOnLoadStarting.
        return true;
    }
}
