// Stand-in for Google Mobile Ads (com.google.android.gms.ads): a banner view that loads no ad and
// stays empty (see BaseAdView).
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context);
    }
}
