/*
 * Shared logic for screens that play an ad video and pay coins for it. A subclass sets adType (and
 * currentVideo or videoTime) and calls createOrder, whose success callback stores an orderid and
 * then calls reportVideoWatch even when no orderid was parsed. That method posts a signed report;
 * when the server returns coins it runs showReward, whose animation end calls onWatchComplete,
 * otherwise onWatchComplete is called directly. After a successful report, refreshAdInfo reloads
 * this ad type's info into AdManager, and the videoReported flag blocks any further report.
 */
package com.zalveren.miaolive.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatetor.mcat.R;
import com.zalveren.miaolive.base.BaseActivity;
import com.zalveren.miaolive.model.AdVideoInfo;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.mytask.Reward;
import com.zalveren.miaolive.net.ApiClient;
import com.zalveren.miaolive.net.RequestHelper;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import app.config.AdManager;
import app.config.ConfigManager;

import crypto.CipherUtil;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AndroidUtils;

/**
 * Base class for activities that display ad videos and reward users with coins.
 *
 * Flow:
 * 1. {@link #createOrder()} requests an order id from the backend
 * 2. {@link #reportVideoWatch()} reports the watch afterwards
 * 3. If coins are rewarded, {@link #showReward(Reward)} plays an animation
 * 4. {@link #onWatchComplete()} is called when the flow ends
 */
public abstract class BaseWatchAdActivity extends BaseActivity {

    /** Cached reference to the current video being watched. */
    protected AdVideoInfo.SingleADVideo currentVideo;

    /** Whether video watch has already been reported (prevent double-reporting). */
    protected boolean videoReported;

    /** Order ID returned by the backend for this watch session. */
    protected int orderId;

    /** Ad type sent as "mtype". */
    protected int adType;

    /** Watch time sent as "vtime" by the Google ad flow. */
    protected int videoTime;

    /** Animation views for showing the coin reward. */
    protected TextView rewardText;
    /**
     * Its drawable must be an AnimationDrawable, since showReward casts it without a check.
     */
    protected ImageView rewardIcon;

    /**
     * Create an order, then report the watch.
     */
    protected void createOrder() {
        // With no user, no order is made and neither reportVideoWatch nor onWatchComplete runs.
        User user = User.get();
        if (user == null) {
            return;
        }

        HttpRequest request = new HttpRequest("https://api.service.example/Activity/createOrder");
        request.putInt("useridx", user.getIdx());
        request.putInt("mtype", adType);

        RequestHelper.postEncrypted(request, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String response) {
                // If the code is not 100, the body is empty or orderid is missing, orderId keeps
                // its previous value, which is 0 on a fresh instance.
                if (code == 100 && !TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        orderId = jsonObject.getInt("orderid");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Report the watch whether or not an order id was received
                reportVideoWatch();
            }
        });
    }

    /** Fetch the current ad video info for this ad type from the server. */
    protected void refreshAdInfo() {
        User user = User.get();
        if (user == null) {
            return;
        }

        // The flag for this adType is raised before the request and lowered only in the success
        // path below, so a failed or non-100 response leaves it set.
        if (adType == 0) {
            AdManager.getInstance().setAdEnabled(true);
        } else if (adType == 1) {
            AdManager.getInstance().setAdShown(true);
        } else if (adType == 2) {
            AdManager.getInstance().setAdLoaded(true);
        }

        ApiClient.getInstance().getVideoWatchList(user.getIdx(), adType, new HttpCallback<AdVideoInfo>() {
            @Override
            public void onSuccess(int code, AdVideoInfo result) {
                if (code != 100 || result == null) {
                    return;
                }
                // A wcount of -1 turns the type's flag off and any other value turns it on; for
                // example, wcount 3 gives true. Types other than 0, 1 and 2 change nothing.
                if (adType == 0) {
                    AdManager.getInstance().setFlagC(!(result.getWcount() == -1));
                    AdManager.getInstance().setSplashAd(result);
                    AdManager.getInstance().setAdEnabled(false);
                } else if (adType == 1) {
                    AdManager.getInstance().setCanShowAd(!(result.getWcount() == -1));
                    AdManager.getInstance().setBannerAd(result);
                    AdManager.getInstance().setAdShown(false);
                } else if (adType == 2) {
                    AdManager.getInstance().setCanPlayAd(!(result.getWcount() == -1));
                    AdManager.getInstance().setPopupAd(result);
                    AdManager.getInstance().setAdLoaded(false);
                }
            }
        });
    }

    /** Show a floating coin reward animation. */
    protected void showReward(Reward reward) {
        rewardIcon.setVisibility(View.VISIBLE);
        AnimationDrawable animationDrawable = (AnimationDrawable) rewardIcon.getDrawable();
        animationDrawable.start();

        rewardText.setVisibility(View.VISIBLE);
        rewardText.setText(getResources().getString(R.string.reward_coins, reward.getCoin()));

        // Timeline: after a 500 ms delay the text rises 50 dp over 1000 ms. animator2 starts only
        // after animator1 ends, waits its own 500 ms and then fades over 500 ms, so the set ends
        // about 2500 ms after start.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(rewardText, "translationY",
                0, -AndroidUtils.dpToPxWithContext(this, 50.0F)).setDuration(1000);
        animator1.setStartDelay(500);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(rewardText, "alpha",
                1f, 0f).setDuration(500);
        animator2.setStartDelay(500);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator1).before(animator2);
        animatorSet.start();

        // Adding the listener after start still catches the end, which arrives later. The listener
        // hides both views, stops the frame animation if it is still running, and ends the flow.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                rewardText.setVisibility(View.INVISIBLE);
                if (animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
                rewardIcon.setVisibility(View.INVISIBLE);
                onWatchComplete();
            }
        });
    }

    /**
     * Report the completed video watch to the backend.
     * Shows the reward if the backend returns coins.
     */
    protected void reportVideoWatch() {
        // videoReported is set only after a 100 response with a body, so a failed report can be
        // retried but a successful one cannot repeat.
        if (videoReported) {
            return;
        }
        User user = User.get();
        if (user == null) {
            return;
        }

        long timestamp = System.currentTimeMillis();
        // The parts are joined with no separator after the order id; for example, idx 12, orderId
        // 7 and timestamp 555 give "12*_video_watch@7555".
        String original = user.getIdx() + "*_video_watch@" + orderId + timestamp;
        String sign = "";
        try {
            // An exception here is only logged; the request is still built and sent with whatever
            // sign holds.
            sign = CipherUtil.encrypt("SIGN_KEY", original);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpRequest request = new HttpRequest("https://api.service.example/Activity/videoWatch");
        request.putInt("useridx", user.getIdx());
        request.putInt("mtype", adType);

        // number and vtime depend on the concrete subclass. WatchADActivity sends the current
        // video's number and vnum only when currentVideo is set, WatchGoogleAdActivity sends the
        // configured video type and videoTime, and any other subclass sends neither.
        if (this instanceof WatchADActivity && currentVideo != null) {
            request.putInt("number", currentVideo.getNumber());
        } else if (this instanceof WatchGoogleAdActivity) {
            int videoType = ConfigManager.getInstance().getAppConfig().getVideoType();
            request.putInt("number", videoType);
        }

        request.putInt("orderid", orderId);

        if (this instanceof WatchADActivity && currentVideo != null) {
            request.putInt("vtime", currentVideo.getVnum());
        } else if (this instanceof WatchGoogleAdActivity) {
            request.putInt("vtime", videoTime);
        }

        // This is the same timestamp value that went into the signed string.
        request.putLong("timestamp", timestamp);
        request.putString("sign", sign);

        RequestHelper.postEncrypted(request, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String response) {
                if (code == 100 && !TextUtils.isEmpty(response)) {
                    // The flag is set before parsing, so even a body without retNum blocks further
                    // reports.
                    videoReported = true;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int coins = jsonObject.getInt("retNum");
                        // Once retNum is read, the ad info is refreshed whatever the coin count.
                        refreshAdInfo();
                        if (coins > 0) {
                            Reward reward = new Reward(4, coins);
                            showReward(reward);
                            // The cash update adds coins to the cash of the user captured when the
                            // report began.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    User.get().setCash(user.getCash() + coins);
                                }
                            });
                        } else {
                            onWatchComplete();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    onWatchComplete();
                }
            }
        });
    }

    /**
     * Called when the watch and reward flow has ended.
     */
    protected abstract void onWatchComplete();

}
