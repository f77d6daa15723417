/*
 * Bottom dialog showing a web page in a WebView 70% of the screen tall. onCreate appends query
 * parameters to the given url: language id, user index, an encrypted Base64 token and the socket's
 * web token. onCreateView configures the WebView, installs the "android" JavaScript bridge and
 * loads that url. Links with non-http schemes are handed to the system as VIEW intents, and the
 * page can close the dialog through the bridge. onDestroy detaches and destroys the WebView.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import app.util.AndroidUtils;

import com.quatetor.mcat.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.BaseSocket;

import crypto.CipherUtil;

public class RpsHistoryListDialogFragment extends BaseDialogFragment {
    private View rootView;
    private int webType;
    private String url;
    private WebView webView;
    private Window window;
    private WindowManager.LayoutParams layoutParams;
    private float heightRatio = 0.7f;

    /**
     * Arguments must come from here, since onCreate reads them without a null check.
     */
    public static RpsHistoryListDialogFragment newInstance(String url, int webType) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("webType", webType);
        RpsHistoryListDialogFragment fragment = new RpsHistoryListDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Removes the WebView from its parent before stopping, clearing and destroying it. Any
     * exception is printed and swallowed so onDestroy still completes.
     */
    private void releaseWebView() {
        if (webView != null) {
            try {
                ViewParent parent = webView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(webView);
                }
                webView.stopLoading();
                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearHistory();
                webView.clearView();
                webView.removeAllViews();
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Parameters are appended after a literal '?', so the passed url must carry no query
        // string of its own.
        url = arguments.getString("url");
        webType = arguments.getInt("webType");
        User user = User.get();
        // Plaintext is a pipe-separated list of user index, the user's token field, a source tag
        // and index 0. CipherUtil encrypts it with the fixed key bytes, and the result is
        // Base64-encoded without line breaks.
        byte[] encrypted = CipherUtil.getInstance().encrypt("REPLACE_WITH_CIPHER_KEY_32_BYTES".getBytes(), "useridx=" + user.getIdx() + "|token=" + user.getPassword() + "|from=androidhotad" + "|index=0");
        String token = Base64.encodeToString(encrypted, Base64.NO_WRAP);

        // Uri.encode escapes Base64's '+', '/' and '=' so the token survives as a query value; the
        // socket token is appended unencoded.
        StringBuilder builder = new StringBuilder(this.url)
                .append("?languageType=")
                .append(AppHolder.getInstance().detectLanguageId())
                .append("&useridx=")
                .append(user.getIdx())
                .append("&token=")
                .append(Uri.encode(token))
                .append("&webToken=")
                .append(BaseSocket.getInstance().getToken());
        this.url = builder.toString();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.rps_history_list_layout, container, false);
        webView = rootView.findViewById(R.id.wv_customer_service);
        // Remote debugging of web contents is turned on only for debuggable builds and only from
        // KitKat, where the API was added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (0 != (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        // JavaScript must be on for the page to reach the android bridge added below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
//        //缩放操作
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE makes every open fetch the page from the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " en");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // http and https URLs stay in the WebView. Other schemes go to an ACTION_VIEW
                // intent, a missing handler is printed and ignored, and returning true stops the
                // WebView from loading them itself.
                if (s.startsWith("http")) {
                    return super.shouldOverrideUrlLoading(webView, s);
                } else {
                    try {
                        //处理intent协议
                        Intent intent = new Intent(
                                "android.intent.action.VIEW",
                                Uri.parse(s));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }

            }
        });
        // Page scripts reach WebAppInterface as window.android.
        webView.addJavascriptInterface(new WebAppInterface(), "android");
        webView.loadUrl(url);
        return rootView;
    }


    @Override
    public void onDestroy() {
        releaseWebView();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null == dialog) {
            return;
        }
        window = dialog.getWindow();
        if (null == window) {
            return;
        }
        // Height comes from the screen size at each start, so the dialog follows rotation.
        layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        AndroidUtils.getScreenWidthPx(getContext());
        // Height is 70% of the screen height, for example 1080 px tall gives 756 px.
        int height = (int) (AndroidUtils.getScreenHeightPx(getContext()) * 0.7);
        layoutParams.height = height;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    /**
     * JavaScript bridge methods run on a WebView background thread, so the dismissal is posted to
     * the UI thread. Once the fragment has no activity the call does nothing.
     */
    public class WebAppInterface {
        @JavascriptInterface
        public void closeRpsDf() {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> dismiss());
            }
        }
    }
}
