/*
 * Requests a signal for one placement: d builds an empty AdRequest, wraps the placement and both
 * listeners in a ScarAdLoadCallback, and passes it with the mapped ad format to j9.a_2.a, which
 * reports back through that callback. c has no placementId and only hands a fixed message, the
 * count and its listener to f.
 */
package ads.scar;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.unity3d.scar.adapter.common.a_2;

import rh.d_2;

import sh.e_2;
import sh.f_2;
import sh.g_2;

/**
 * GMA SCAR 信号获取
 */
public class GmaScarAdapter extends e_2 {

    private g_2<j9.a_2> signalListener;

    public GmaScarAdapter(g_2<j9.a_2> signalListener) {
        this.signalListener = signalListener;
    }

    @Override
    public void c(Context context, d_2 adFormat, a_2 signalCount, f_2 signalListener) {
        f("GMA v2000 - SCAR signal retrieval without a placementId not relevant", signalCount, signalListener);
    }

    @Override
    public void d(Context context, String placementId, d_2 adFormat, a_2 signalCount, f_2 signalListener) {

        AdRequest adRequest = new AdRequest.Builder().build();

        // The callback's wrapper gets both listeners: the field set in the constructor and the
        // listener given with this call, whose parameter shares the field's name.
        ScarAdLoadCallback adLoadCallback = new ScarAdLoadCallback(
                placementId,
                new sh.d_2<>(signalCount, this.signalListener, signalListener));

        // 请求 SCAR 信号
        j9.a_2.a(context, toGmaAdFormat(adFormat), adRequest, adLoadCallback);
    }

    /**
     * Only BANNER, INTERSTITIAL and REWARDED have a match; any other format falls back to BANNER.
     */
    public t8.b_2 toGmaAdFormat(d_2 adFormat) {
        switch (adFormat) {
            case BANNER:
                return t8.b_2.BANNER;
            case INTERSTITIAL:
                return t8.b_2.INTERSTITIAL;
            case REWARDED:
                return t8.b_2.REWARDED;
            default:
                return t8.b_2.BANNER;
        }
    }
}
