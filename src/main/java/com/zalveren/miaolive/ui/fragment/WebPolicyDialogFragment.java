/*
 * Shows a web page in a non-cancelable dialog with a checkbox that must be ticked before the agree
 * button works. newInstance stores the url and webType as arguments, onCreate reads them back,
 * onCreateView sets up the window, checkbox and WebView and starts loading, and onStart sizes the
 * window from the screen width. The tick is kept as a preference, so a later dialog of the same
 * kind opens already ticked. Tapping agree calls the listener and then dismisses.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.zalveren.miaolive.R;

import app.util.AndroidUtils;
import app.util.PrefsUtils;

public class WebPolicyDialogFragment extends DialogFragment implements View.OnClickListener {

    private String url;
    private View rootView;
    private String webType;
    private CheckBox checkBox;
    private TextView agreeButton;
    /**
     * The window height is the width divided by this, so 0.6 makes the dialog taller than it is
     * wide.
     */
    private float heightRatio = 0.6f;
    private OnConfirmListener listener;


    public static WebPolicyDialogFragment newInstance(String url, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("webType", type);
        WebPolicyDialogFragment webPolicyDialogFragment = new WebPolicyDialogFragment();
        webPolicyDialogFragment.setArguments(bundle);
        return webPolicyDialogFragment;
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissal needs a listener: with none set, agree does nothing and, since the dialog is
        // not cancelable, it stays open.
        if (v.getId() == R.id.tv_agree) {
            if (listener != null) {
                listener.onConfirm();
                // The state-loss variant lets this run even after the host state has been saved.
                dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        url = bundle.getString("url");
        webType = bundle.getString("webType");
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // Runs before the dialog gets its content, which window features require; outside touches
        // and the back key are both disabled.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window window = dialog.getWindow();
        if (null != window) {
            window.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R
                    .drawable.rectangle_rc55_white));
        }
        rootView = inflater.inflate(R.layout.dialog_fragment_web_policy, container, false);
        rootView.findViewById(R.id.tv_agree).setOnClickListener(this);
        checkBox = rootView.findViewById(R.id.check_box);
        agreeButton = rootView.findViewById(R.id.tv_agree);

        // The key is isOpenLive only when webType is exactly that string, and isOpenPhoto for any
        // other value, null included.
        String type = "isOpenLive";
        if (!type.equals(webType)) {
            type = "isOpenPhoto";
        }
        // The stored value is the inverse of the tick. First run: no key, default true, so the box
        // is unchecked and agree disabled; ticking writes false, and the next dialog with the same
        // key opens checked with agree enabled.
        boolean isOpen = PrefsUtils.getBoolean(type, true);
        checkBox.setChecked(!isOpen);
        agreeButton.setEnabled(!isOpen);
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            String isOpenKey = "isOpenLive";
            if (!isOpenKey.equals(webType)) {
                isOpenKey = "isOpenPhoto";
            }
            // Unticking writes true again and disables agree.
            PrefsUtils.putBoolean(isOpenKey, !isChecked);
            agreeButton.setEnabled(isChecked);
        });

        WebView webView = rootView.findViewById(R.id.web_view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Web contents debugging is turned on only for debuggable builds on API 19 and above.
            if ((0 != (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Each opening fetches the page from the network instead of the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " en");
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL beginning with http, https included, loads in this WebView; other schemes
                // go to the system as ACTION_VIEW intents, and returning true keeps the WebView
                // from loading them.
                if (url.startsWith("http")) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        };

        webView.setWebViewClient(webViewClient);
        webView.loadUrl(url);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Width comes from the screen width. For a 2000 px screen width, width =
        // 1600 and height = 1600 / 0.6 = 2666.
        int winWidth = (int) (AndroidUtils.getScreenWidthPx(getContext()) * .8);
        int winHeight = (int) (winWidth / heightRatio);
        // Sizing runs in onStart, so it is applied again each time the dialog starts.
        Window window = getDialog().getWindow();
        window.setLayout(winWidth, winHeight);
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

}
