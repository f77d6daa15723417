/*
 * Runs a full-screen splash dialog that shows a banner of SplashAd pages from the arguments, an
 * optional AdMob banner, and a countdown ring. A Handler runs progressRunnable every 50 ms,
 * lowering the ring from 100, so the countdown takes about five seconds. The splash ends through
 * finishSplash when the ring reaches 0, when skip is tapped, or when an ad page with a link or
 * room is tapped. finishSplash stops the countdown, dismisses the dialog, posts EventFlow on
 * EventBus and destroys the AdView. The countdown is paused in onPause and resumed in onResume,
 * and the back key is ignored.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.quatetor.mcat.R;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.SplashAd;
import com.zalveren.miaolive.model.VideoConfig;
import com.zalveren.miaolive.model.event.EventFlow;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.view.ConvenientBanner;
import com.zalveren.miaolive.ui.view.RoundProgressBar;

import app.config.AppConfigManager;

import java.util.List;

import banner.AdItemClickListener;
import banner.BannerHolder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import ads.AdSizeUtils;
import app.util.ChannelUtils;
import app.util.MediaUtil;

public class SplashDialogFragment extends DialogFragment implements AdItemClickListener {

    private RoundProgressBar progressBar;

    private Handler handler;

    private List<SplashAd> adList;

    private AdView adView;
    private FrameLayout adContainer;

    /**
     * Each tick takes one step off the ring and reposts itself: 100 steps × 50 ms is about 5000
     * ms; it relies on onViewCreated having set progressBar before onResume starts it.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            progressBar.setProgress(progressBar.getProgress() - 1);
            if (progressBar.getProgress() == 0) {
                finishSplash();
            } else {
                handler.postDelayed(this, 50);
            }
        }
    };

    /**
     * Removing the callback first stops a pending tick from firing again after the dialog is gone.
     */
    private void finishSplash() {
        if (handler != null) {
            handler.removeCallbacks(progressRunnable);
        }
        dismissAndPostEvent();
        if (adView != null) {
            adView.destroy();
        }
    }


    /**
     * Runs only when the video config's admob flag is "1"; the AdView is created only while
     * attached to an activity, but the skip-ads request is sent either way.
     */
    private void loadAd() {
        VideoConfig videoConfig = AppConfigManager.getInstance().getVideoConfig();
        if (videoConfig != null && videoConfig.getSysAdmob().equals("1")) {
            if (getActivity() != null) {
                adView = new AdView(getActivity());
                adView.setAdUnitId("YOUR_AD_UNIT_ID");
                adView.setAdSize(AdSizeUtils.AD_SIZE);
                adContainer.addView(adView);

                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }

            HttpRequest httpRequest = new HttpRequest("https://app.example/Vdo/GetSkipAdsStatus");
            httpRequest.addParam("bundleid", ChannelUtils.getChannelId());
            RequestHelper.get(httpRequest, new HttpCallback<String>() {

                @Override
                protected void onFailed(String errCode, Exception e) {
                    super.onFailed(errCode, e);
                    adContainer.setVisibility(View.GONE);
                }

                @Override
                protected void onSuccess(int id, String response) {
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            JSONObject object = new JSONObject(response);
                            int ret = object.optInt("ret");
                            if (ret == 1) {
                                adContainer.setVisibility(View.VISIBLE);
                            } else {
                                adContainer.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Used as the banner's page creator, so each page gets its own holder.
     */
    private static BannerHolder newBannerHolder() {
        return new BannerHolder();
    }

    private void dismissAndPostEvent() {
        // dismissAllowingStateLoss does not throw when the countdown ends after the activity has
        // saved its state.
        dismissAllowingStateLoss();
        EventBus.getDefault().post(new EventFlow());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The empty onBackPressed makes the back key do nothing, so the splash ends only by
        // countdown, skip or ad tap.
        return new Dialog(getActivity(), R.style.CommonDialog) {
            @Override
            public void onBackPressed() {
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_splash, container, false);
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(int position) {
        if (getActivity() == null) return;
        SplashAd splashAd = adList.get(position);
        // Pages with no link and a room id of 0 are ignored and the countdown continues; otherwise
        // the ad is stored on the application before the splash closes.
        if (MediaUtil.isNotEmpty(splashAd.getLink()) || splashAd.getRoomId() != 0) {
            ((AppHolder) getActivity().getApplication()).setSplashAd(splashAd);
            finishSplash();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the countdown while the dialog is not in the foreground.
        if (handler != null) {
            handler.removeCallbacks(progressRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume starts ticking at once; later resumes continue from the current
        // progress after 50 ms.
        if (handler == null) {
            handler = new Handler();
            handler.post(progressRunnable);
        } else {
            handler.postDelayed(progressRunnable, 50);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Immersive full-screen flags hide the status and navigation bars; they are reapplied each
        // time the dialog starts.
        int uiOption = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        getDialog().getWindow().getDecorView().setSystemUiVisibility(uiOption);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Must be set before loadAd, whose request callbacks change this container's visibility.
        adContainer = view.findViewById(R.id.layout_ad_container);
        loadAd();
        ConvenientBanner convenientBanner = view.findViewById(R.id.convenientBanner);
        Bundle bundle = getArguments();
        if (bundle != null) {
            adList = (List<SplashAd>) bundle.getSerializable("splash_ad_list");
            // The banner does not loop, so it stops on the last page.
            convenientBanner.setPages(SplashDialogFragment::newBannerHolder, adList).setCanLoop(false);
            convenientBanner.setOnItemClickListener(this);
        }

        progressBar = view.findViewById(R.id.round_progress_bar);
        // Max and start value of 100 give the 100 ticks of the countdown.
        progressBar.setMax(100);
        progressBar.setProgress(100);
        view.findViewById(R.id.tv_skip).setOnClickListener(v -> finishSplash());
    }
}
