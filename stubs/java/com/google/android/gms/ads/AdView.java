// Stand-in for Google Mobile Ads (com.google.android.gms.ads): a banner view that loads no ad and
// stays empty. a() is the SDK's obfuscated name of destroy(), as the app calls it.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
    }

    public void destroy() {
        removeAllViews();
    }
}
