/*
 * Applies one fixed set of WebView settings and returns the WebSettings for further changes.
 * JavaScript and DOM storage are on, pages are zoomed out to fit a wide viewport, and scripts may
 * open windows. File system access and file-URL cross access are off, as is password saving. On
 * Lollipop and later, HTTP content is never loaded inside HTTPS pages.
 */
package app.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewConfig {

    private static String buildUserAgent(WebSettings currentSettings) {
        String currentUA = currentSettings.getUserAgentString();
        // Keeps the WebView's default agent string and appends " en" after a space.
        return currentUA + " en";
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static WebSettings configure(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUserAgentString(buildUserAgent(settings));
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setSavePassword(false);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        return settings;
    }
}
