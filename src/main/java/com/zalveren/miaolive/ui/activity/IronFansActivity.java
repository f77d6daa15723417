/*
 * Shows a weekly rank web page in a WebView, with the address built from three int extras of the
 * starting Intent.
 */
package com.zalveren.miaolive.ui.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.quatetor.mcat.R;
import com.zalveren.miaolive.base.BaseActivity;

public class IronFansActivity extends BaseActivity {
    private WebView webView;
    private int userIdx;
    private int showType;
    private int curUserIdx;
    private String url;

    @Override
    public boolean isShowActionBar() {
        return true;
    }

    @Override
    public String initTitle() {
        return getString(R.string.iron_rank);
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so an absent extra shows up as 0 in the address.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        userIdx = bundle.getInt("userIdx");
        showType = bundle.getInt("showType");
        curUserIdx = bundle.getInt("curUserIdx");
        // The rank page on the web host, built from the three ints. For example, 10, 1 and 20 give
        // "https://home.service.example/Rank/UserWeekRank?UserIdx=10&showtype=1&curuseridx=20".
        url = "https://home.service.example/Rank/UserWeekRank?UserIdx=" + userIdx + "&showtype=" + showType + "&curuseridx=" + curUserIdx;
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_iron);
        webView = (WebView) findViewById(R.id.mWebView);
        // Must run before loadUrl, since url is set only inside initData.
        initData();

        WebSettings webSettings = webView.getSettings();
        // JavaScript is turned on so the rank page's scripts can run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setBuiltInZoomControls(false);
        // Together with overview mode, lays the page out at its own width and then zooms out to
        // fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webView.loadUrl(url);
    }

}
