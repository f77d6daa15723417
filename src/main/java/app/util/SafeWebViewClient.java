/*
 * A WebViewClient that reports a page's menu type from its URL query, refuses every page with an
 * SSL error after telling the user why, and hands non-http URLs to other apps instead of loading
 * them. Subclasses get the menu type by overriding onMenuTypeReceived, which runs once for each
 * page start.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

public class SafeWebViewClient extends WebViewClient {

    private Context context;

    /**
     * Empty hook, called from onPageStarted with the parsed menu type, or with "1" when none is
     * found.
     */
    public void onMenuTypeReceived(String menuType) {

    }

    public SafeWebViewClient(Context context) {
        this.context = context;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        String menuType;
        // Only URLs beginning with "http" are parsed, and the query is taken as the part between
        // the first and second "?".
        if (url.startsWith("http")) {

            String[] arr = url.split("\\?");
            if (arr.length >= 2) {
                String[] params = arr[1].split("&");

                if (params.length > 0) {

                    for (String param : params) {
                        // Matches the first parameter whose text starts with menuType; for the
                        // query a=2&menuType=3 the value is "3". A matching parameter with no
                        // value after "=" ends the search, and the default is used.
                        if (param.startsWith("menuType")) {
                            String[] s = param.split("=");
                            if (s.length >= 2) {
                                menuType = s[1];
                                onMenuTypeReceived(menuType);
                                return;
                            }
                            break;
                        }
                    }
                }
            }
        }

        // Reached for non-http URLs, URLs without a query, and queries with no usable menuType.
        menuType = "1";
        onMenuTypeReceived(menuType);

    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        String message;
        // The message is chosen from the primary error, and any other error gets a generic text.
        switch (error.getPrimaryError()) {
            case SslError.SSL_DATE_INVALID:
                message = "The date of the certificate is invalid";
                break;

            case SslError.SSL_EXPIRED:
                message = "The certificate has expired.";
                break;

            case SslError.SSL_IDMISMATCH:
                message = "The certificate Hostname mismatch.";
                break;

            case SslError.SSL_UNTRUSTED:
                message = "The certificate authority is not trusted.";
                break;

            case SslError.SSL_NOTYETVALID:
                message = "The certificate is not yet valid.";
                break;

            default:
                message = "A generic error occurred";
                break;
        }

        builder.setTitle("SSL Certificate Error");
        message += " The page cannot be loaded.";
        builder.setMessage(message);
        // Both buttons cancel the load, so a page with any certificate error never loads.
        builder.setPositiveButton("ok", (dialog, which) -> handler.cancel());
        builder.setNegativeButton("cancel", (dialog, which) -> handler.cancel());
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Empty and http-prefixed URLs go to the default handling, which lets the WebView load
        // them itself.
        if (TextUtils.isEmpty(url)) return super.shouldOverrideUrlLoading(view, url);
        if (url.startsWith("http")) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        // Other schemes are opened in whatever app handles them. True is returned, so the WebView
        // never loads them.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // When no app handles the scheme, openExternalScheme may open a web page instead.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            openExternalScheme(url);
        } else {
            context.startActivity(intent);
        }
        return true;
    }

    /**
     * Maps three known app-link prefixes to web pages; any other scheme is dropped without a
     * message.
     */
    private void openExternalScheme(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String host = "";

        if (url.startsWith("taobao://shop.m.store.example")) {
            host = "https://shop.store.example";
        } else if (url.startsWith("weixin://")) {
            host = "https://weixin.qq.com";
        } else if (url.startsWith("mqqwpa://")) {
            host = "https://im.qq.com";
        }

        if (TextUtils.isEmpty(host)) return;
        intent.setData(Uri.parse(host));
        context.startActivity(intent);
    }
}
