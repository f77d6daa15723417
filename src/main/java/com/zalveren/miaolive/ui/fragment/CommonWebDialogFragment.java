/*
 * Full-screen, non-cancelable dialog that hosts a WebView for a URL passed through newInstance.
 * Page scripts reach a JsInjection object registered as "android"; its onGoBack and close
 * callbacks both notify the optional CloseListener and then dismiss the dialog. When web_type is
 * 2, a menu bar with a cancel view is shown, and that view dismisses without notifying the
 * listener. The WebView is destroyed when the view is torn down.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quatetor.mcat.R;
import com.zalveren.miaolive.ui.JsInjection;

import app.util.WebViewConfig;
import app.util.SafeWebViewClient;

/**
 * 公共的活动内部WebView
 */

public class CommonWebDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    public String url;
    public  int webType;
    public WebView webView;


    public CloseListener closeListener;

    /**
     * The arguments are read back in onCreate, so they survive recreation of the fragment.
     */
    public static CommonWebDialogFragment newInstance(String url, int webType) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("web_type", webType);
        CommonWebDialogFragment fragment = new CommonWebDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancelView) {
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        url = bundle.getString("url");
        // getInt yields 0 when the key is absent, which leaves the menu bar at its layout default.
        webType=bundle.getInt("web_type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_webview, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // webView is null if the view was never created; child views are removed before destroy.
        if (webView!=null){
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        // Both outside touches and the back key are disabled, so the dialog closes only through
        // the JS callbacks or the cancel view.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowAttr(Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
       if (webType==2){
           view.findViewById(R.id.rl_menu).setVisibility(View.VISIBLE);
           view.findViewById(R.id.cancelView).setOnClickListener(this);
       }

        webView = view.findViewById(R.id.webview);
        WebViewConfig.configure(webView);
        // A color of 0 is fully transparent, so the page draws over whatever is behind the dialog.
        webView.setBackgroundColor(0);

        JsInjection jsInjection = new JsInjection(getActivity());
        jsInjection.setListener(new JsInjection.JsListener() {
            @Override
            public void onGoBack() {
                if (closeListener != null) {
                    closeListener.onClose();
                }
                dismissAllowingStateLoss();
            }

            @Override
            public void close() {
                if (closeListener != null) {
                    closeListener.onClose();
                }
                dismissAllowingStateLoss();
            }
        });
        webView.addJavascriptInterface(jsInjection, "android");

        WebViewConfig.configure(webView);
        webView.setWebViewClient(new SafeWebViewClient(requireContext()));

        webView.loadUrl(url);

        webView.reload();
    }
    /**
     * Implemented by the host to learn that the page asked to close.
     */
    public interface CloseListener {
        public void onClose();
    }
}
