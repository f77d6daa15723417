package com.zalveren.miaolive.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quatetor.mcat.R;
import com.zalveren.miaolive.base.BaseActivity;
import com.zalveren.miaolive.model.User;

/**
 * A web page with its title in the action bar. The page is the extra "web_url" when given, else
 * the page that "web_type" names on the web host, with the ids the caller passed ("anchor_idx",
 * "show_type", "useridx", "roomid") and the viewer's idx as its query.
 */
public class WebActivity extends BaseActivity {

    private static final String WEB_HOST = "https://h5.example/";

    public static Intent createWebIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("web_url", url);
        intent.putExtra("web_title", title);
        return intent;
    }

    public static void startWithUrlAndTitle(Context context, String url, String title) {
        context.startActivity(createWebIntent(context, url, title));
    }

    public static void startWithUrl(Context context, String url) {
        context.startActivity(createWebIntent(context, url, null));
    }

    @Override
    public boolean isShowActionBar() {
        return true;
    }

    @Override
    public String initTitle() {
        String title = getIntent().getStringExtra("web_title");
        return TextUtils.isEmpty(title) ? getString(R.string.app_name) : title;
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_web);
        WebView webView = findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(pageUrl());
    }

    /** The address to show, as the class comment says. */
    String pageUrl() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("web_url");
        if (!TextUtils.isEmpty(url)) return url;
        Uri.Builder page = Uri.parse(WEB_HOST).buildUpon().appendPath(String.valueOf(intent.getStringExtra("web_type")));
        User user = User.get();
        if (user != null) page.appendQueryParameter("curuseridx", String.valueOf(user.getIdx()));
        for (String key : new String[]{"anchor_idx", "show_type", "useridx", "roomid"}) {
            // The ids come as ints, or as text (the chat's "useridx").
            if (intent.hasExtra(key)) page.appendQueryParameter(key, String.valueOf(intent.getExtras().get(key)));
        }
        return page.build().toString();
    }
}
