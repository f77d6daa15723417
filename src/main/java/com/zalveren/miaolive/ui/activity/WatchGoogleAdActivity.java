/*
 * Loads and immediately shows one Google Mobile Ads full-screen ad chosen by intent extras, then
 * ends the flow when the ad is dismissed. initView reads the extras and calls loadRewardedAd,
 * which picks a rewarded ad for addCashType 1 or 3 and an interstitial otherwise. Dismissing a
 * rewarded ad finishes the screen; dismissing an interstitial calls the inherited createOrder in
 * add-cash mode, or finishes otherwise. Nothing is requested unless the video config has sysAdmob
 * "1". While open, the screen listens on EventBus and toasts the cash amount from each
 * AdsAwardInfo event.
 */
package com.zalveren.miaolive.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;
import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.AdsAwardInfo;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VideoConfig;

import app.config.AppConfigManager;
import app.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 看谷歌广告
 */
public class WatchGoogleAdActivity extends BaseWatchAdActivity {

    private final String logTag = getClass().getSimpleName();
    private RewardedAd rewardedAd;
    private InterstitialAd interstitialAd;

    /**
     * 添加现金ID
     */
    private final String addCashUnitId = "ca-app-pub-0000000000000000/0000000001";
    /**
     * Interstitial unit used when addCashOnReward is false.
     */
    private final String altCashUnitId = "ca-app-pub-0000000000000000/0000000002";

    private final String typeUnitId = "ca-app-pub-0000000000000000/0000000003";

    /**
     * Made visible once a load starts and hidden as soon as the loaded ad is shown.
     */
    private ProgressBar loadingBar;
    private boolean adLoading = false;
    /**
     * Picks the interstitial unit and what dismissing it does: true runs createOrder, false
     * finishes through onWatchComplete.
     */
    private boolean addCashOnReward = true;
    private int addCashType;

    private void loadRewardedAd() {
        Log.e(logTag, "loadRewardedVideoAd");
        // A missing config or a sysAdmob other than "1" returns before any request is made or the
        // loading bar is touched.
        VideoConfig videoConfig = AppConfigManager.getInstance().getVideoConfig();
        if (videoConfig == null) {
            return;
        }
        if (!videoConfig.getSysAdmob().equals("1")) {
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();


        // addCashType 1 or 3 uses a rewarded ad with a unit chosen by type. Every other value,
        // including the default 0, uses an interstitial.
        if (addCashType == 1 || addCashType == 3) {
            String realTypeUnitId = typeUnitId;
            // Types 1 and 3 each map to their own rewarded unit, replacing the typeUnitId default.
            if (addCashType == 1) {
                realTypeUnitId = "ca-app-pub-0000000000000000/0000000003";
            } else if (addCashType == 3) {
                realTypeUnitId = "ca-app-pub-0000000000000000/0000000004";
            }

            RewardedAd.load(this, realTypeUnitId, adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@androidx.annotation.NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    ToastUtil.showText("failed to load ad page");
                }

                @Override
                public void onAdLoaded(@androidx.annotation.NonNull final RewardedAd r) {
                    rewardedAd = r;
                    // The user's idx, turned into a string, is sent as the user id for server-side
                    // verification of the reward.
                    ServerSideVerificationOptions verificationOptions = new ServerSideVerificationOptions.Builder().setUserId(User.get().getIdx()+ "").build();
                    rewardedAd.setServerSideVerificationOptions(verificationOptions);
                    // Shown as soon as it loads; the earned-reward callback is left empty, so
                    // completion is driven by the dismissal callback below.
                    rewardedAd.show(WatchGoogleAdActivity.this, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@androidx.annotation.NonNull RewardItem rewardItem) {

                        }
                    });
                    loadingBar.setVisibility(View.INVISIBLE);

                    r.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            rewardedAd = null;
                            // Dismissal finishes the screen through onWatchComplete; a failure to
                            // show only drops the reference.
                            onWatchComplete();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            rewardedAd = null;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {

                        }
                    });
                }
            });
        }else {
            String unitId = addCashOnReward ? addCashUnitId : altCashUnitId;
            InterstitialAd.load(this, unitId, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@androidx.annotation.NonNull InterstitialAd ad) {
                    interstitialAd = ad;
                    // Interstitials are likewise shown the moment they load.
                    interstitialAd.show(WatchGoogleAdActivity.this);
                    loadingBar.setVisibility(View.INVISIBLE);

                    ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            interstitialAd = null;
                            // In add-cash mode dismissal creates the order; otherwise the screen
                            // finishes.
                            if (addCashOnReward) {
                                createOrder();
                            } else {
                                onWatchComplete();
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            interstitialAd = null;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {

                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(@androidx.annotation.NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // A load failure only shows a toast; the screen stays open.
                    ToastUtil.showText("failed to load ad page");
                }
            });
        }


        // Set after the load call is issued; the load callbacks hide it again once an ad is shown.
        loadingBar.setVisibility(View.VISIBLE);
    }



    /**
     * Both dismissal paths that reach here close the screen.
     */
    @Override
    protected void onWatchComplete() {
        finish();
    }

    @Override
    public void initView() {
        // Registered before the ad is requested, so AdsAwardInfo events posted while it shows
        // reach onEvent.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_watch_google_ad);
        loadingBar = findViewById(R.id.loading_progress);
        rewardIcon = findViewById(R.id.reward_image_view);
        rewardText = findViewById(R.id.reward_text_view);

        Intent intent = getIntent();
        if (intent != null) {
            // Defaults when an extra is missing: add-cash mode on, addCashType 0 (interstitial), and
            // adType 0.
            addCashOnReward = intent.getBooleanExtra("watchGoogleAdAddCash", true);
            addCashType = intent.getIntExtra("watchGoogleAdAddCashType",0);
            adType = intent.getIntExtra("myType",0);
        }

        loadRewardedAd();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // The rewarded reference is cleared in its own callbacks; only the interstitial is dropped
        // here.
        interstitialAd = null;
    }

    /**
     * Runs on the main thread and puts the event's cash amount into the google_ad_notice string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AdsAwardInfo adsAwardInfo) {
        ToastUtil.showText(getResources().getString(R.string.google_ad_notice, adsAwardInfo.getnCash()));
    }

    @Override
    public String initTitle() {
        return null;
    }

    @Override
    public boolean isShowActionBar() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
