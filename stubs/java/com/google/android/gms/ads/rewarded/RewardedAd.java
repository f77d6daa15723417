// Stand-in for Google Mobile Ads (com.google.android.gms.ads.rewarded): a rewarded video ad. No ad
// network is reached: a load answers at once with an ad that, when shown, is at once watched (the
// listener gets a reward of 0) and dismissed, so the app's own reward flow runs. Answers come on
// the main thread, after the call that asks for them. A watched ad with server-side verification
// options is reported to the app's server as the ad network's servers report it (the backend
// stand-in's /ads/ssv, through BackendLink), with the user id the app set.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.quatetor.mcat.standin.BackendLink;

public class RewardedAd {
    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;
    private ServerSideVerificationOptions verificationOptions;

    private RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new RewardedAd(adUnitId)));
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.verificationOptions = options;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdShowedFullScreenContent();
            }
            if (listener != null) {
                listener.onUserEarnedReward(new RewardItem() {
                    @Override
                    public int getAmount() {
                        return 0;
                    }

                    @Override
                    public String getType() {
                        return "";
                    }
                });
            }
            if (verificationOptions != null) {
                String userId = verificationOptions.getUserId();
                new Thread(() -> BackendLink.call("/ads/ssv", "user_id", userId, "ad_unit", adUnitId)).start();
            }
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdDismissedFullScreenContent();
            }
        });
    }
}
