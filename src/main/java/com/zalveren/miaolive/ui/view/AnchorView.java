/*
 * Header view for an anchor in a live room: avatar, nickname, follow count, follow button, hot
 * rank, sign icon, and a ViewFlipper holding an info panel and a daily-earnings panel. Two flags
 * read from config at construction, mdollVisible and roomExpShow, decide which panels and info
 * texts appear. setIsLive adds the panels to the flipper and, when live, fetches the day's
 * earnings with a signed HTTP request. Clicks on the avatar, follow button, and name or follow
 * count go to a listener as types 1, 2 and 3, while the mdoll and iron fans areas open a web page
 * for the current room's anchor.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.AppConfig;
import com.zalveren.miaolive.model.EndLiveInfo;
import com.zalveren.miaolive.model.Response;
import com.zalveren.miaolive.model.Room;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VideoConfig;
import com.zalveren.miaolive.net.JsonResponseParser;
import com.zalveren.miaolive.net.ParsedHttpCallback;
import com.zalveren.miaolive.ui.activity.WebActivity;
import com.alsadex.lib_network.HttpRequest;
import com.alsadex.lib_network.HttpUtil;

import app.config.AppConfigManager;
import app.config.ConfigManager;

import app.util.AndroidUtils;
import app.util.ChannelUtils;
import app.util.JsonUtils;

import crypto.SignUtil;

public class AnchorView extends LinearLayout implements View.OnClickListener {
    private Context context;

    public ViewFlipper flipper;

    private SimpleDraweeView anchorHead;
    private ImageView signIcon;
    private TextView nickNameText;
    private TextView followCountText;
    private LinearLayout hotRankLayout;
    private View hotRankBg;
    private ImageView followButton;
    private LinearLayout mdollLayout;
    private LinearLayout ironFansLayout;

    private TextView infoText;
    private TextView liveInfoText;
    /**
     * Both panels are inflated without a parent; they appear only once setIsLive adds them to the
     * flipper.
     */
    public View offlineView;  //信息为经验布局
    public View liveView;  //信息为收益布局
    public TextView dailySummaryText;  //当日已收益

    private String TAG = "AnchorView";
    private PhotoView bgImage;
    private ConstraintLayout headLayout;
    private TextView expText, expTextAlt;
    /**
     * Holds two animation sets, one for each exp text view, built lazily and chosen by flipIndex,
     * which is always 0 or 1.
     */
    private AnimationSet[] flipAnimations;
    private int flipIndex;
    private boolean expAnimateEnabled = true;
    private Room currentRoom;
    private boolean isLive = false;

    private OnAnchorViewClickListener listener;
    private boolean mdollVisible;    //收益是否可见
    private boolean roomExpShow;   //经验是否可见

    public AnchorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_view_anchor, this);
        initViews();
        // Any failure reading config, such as a null app config or profit, is caught and leaves
        // both flags at their previous values.
        try {
            AppConfig appConfig = ConfigManager.getInstance().getAppConfig();
            VideoConfig videoConfig = AppConfigManager.getInstance().getVideoConfig();
            mdollVisible = "1".equals(appConfig.getProfit().getIsMdoll());
            roomExpShow = "1".equals(videoConfig.getRoomExpIsShow());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds both sets once. Each fades from opaque to transparent while rising by 1.5 times its
     * own height over 1 s with deceleration, and fillAfter keeps the faded end state.
     */
    private AnimationSet getFlipAnimation() {
        if (flipAnimations == null) {
            flipAnimations = new AnimationSet[2];
            for (int i = 0; i < 2; i++) {
                flipAnimations[i] = new AnimationSet(true);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(1000);
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.5f);
                translateAnimation.setDuration(1000);
                DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(2.0f);
                flipAnimations[i].addAnimation(alphaAnimation);
                flipAnimations[i].addAnimation(translateAnimation);
                flipAnimations[i].setInterpolator(decelerateInterpolator);
                flipAnimations[i].setFillAfter(true);
            }
        }
        return flipAnimations[flipIndex];
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        flipper = findViewById(R.id.view_flipper);
        offlineView = View.inflate(context, R.layout.layout_anchor_info, null);
        liveView = View.inflate(context, R.layout.layout_anchor_daily_summary, null);
        dailySummaryText = liveView.findViewById(R.id.tv_daily_summary);
        
        anchorHead = findViewById(R.id.anchor_head_img);
        signIcon = findViewById(R.id.iv_sign);
        nickNameText = findViewById(R.id.anchor_root_text);
        followCountText = findViewById(R.id.live_follow_text);
        hotRankLayout = findViewById(R.id.hot_layout);
        hotRankBg = findViewById(R.id.view_hot_bg);
        followButton = findViewById(R.id.iv_follow);
        mdollLayout = findViewById(R.id.ll_mdoll);
        // The iron fans area and the live info text live inside offlineView, not in this layout,
        // so they show only while offlineView is in the flipper.
        ironFansLayout = offlineView.findViewById(R.id.ll_iron_fans);
        infoText = findViewById(R.id.tv_info);
        liveInfoText = offlineView.findViewById(R.id.tv_anchor_live_info);
        expText = findViewById(R.id.tv_exp1);
        expTextAlt = findViewById(R.id.tv_exp2);
        bgImage = findViewById(R.id.pv_bg);
        headLayout = findViewById(R.id.layout_head);

        nickNameText.setSelected(true);
        anchorHead.setOnClickListener(this);
        followButton.setOnClickListener(this);
        mdollLayout.setOnClickListener(this);
        ironFansLayout.setOnClickListener(this);
        nickNameText.setOnClickListener(this);
        followCountText.setOnClickListener(this);
    }

    /**
     * 获取当日已收益
     */
    private void getDailySummary() {
        User user = User.get();
        // No request is sent when there is no logged-in user or no anchor id is set.
        if (user == null || user.getIdx() == 0 || AppHolder.getInstance().getAnchorUserIdx() == 0) return;
        // The timestamp is in seconds; it is sent as ts and is also part of the signed string,
        // together with the anchor id and app type.
        long currentTime = System.currentTimeMillis() / 1000;
        String appType = String.valueOf(ChannelUtils.getChannelGroup());
        String useridx = String.valueOf(AppHolder.getInstance().getAnchorUserIdx());
        String sign = SignUtil.sign("mlive|" + useridx + "|" + appType + "|" + currentTime);
        HttpRequest request = new HttpRequest("https://data.example:9443/getDailySummary");
        request.addParam("useridx", useridx);
        request.addParam("apptype", appType);
        request.addParam("ts", String.valueOf(currentTime));
        request.addParam("sign", sign);
        HttpUtil.getAsync(request, new ParsedHttpCallback<Response>(new JsonResponseParser()) {
            @Override
            public void onSuccess(Response response) {
                // The response data is parsed into EndLiveInfo; if parsing yields null, the
                // earnings text keeps its previous value.
                EndLiveInfo endLiveInfo = JsonUtils.fromJson2(response.getData(), EndLiveInfo.class);
                if (endLiveInfo != null) {
                    dailySummaryText.setText(context.getString(R.string.daily_summary,
                            endLiveInfo.getProfit() + endLiveInfo.getRate()));
                }
            }
        });
    }

    /**
     * Shows the exp gain as "+diff"; e.g. 100 to 130 shows "+30". A diff of 0 or less returns
     * early without advancing flipIndex, while disabled animation still toggles the index.
     */
    public void showExpIncrease(long initialExp, long endExp) {
        long diff = endExp - initialExp;
        if (diff < 1) {
            return;
        }
        if (expAnimateEnabled) {
            if (flipIndex == 0) {
                expText.setText("+" + diff);
                expText.startAnimation(getFlipAnimation());
            } else {
                expTextAlt.setText("+" + diff);
                expTextAlt.startAnimation(getFlipAnimation());
            }
        }
        // Alternating lets a new gain animate on the other text view while the previous one is
        // still fading out.
        flipIndex = (flipIndex + 1) % 2;
    }

    public void setFollowIcon(int icon, boolean isMute) {
        followButton.setImageResource(icon);
        // The icon id is kept as the tag so setGuardView can check later which icon is showing.
        followButton.setTag(icon);
        if (!isMute && icon == R.drawable.live_follow_iron) followButton.setVisibility(GONE);
    }

    public void setInfoText(String info) {
        infoText.setText(info);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_mdoll:
            case R.id.ll_iron_fans:
                if (currentRoom != null) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("anchor_idx", currentRoom.getWatchAnchorId());
                    intent.putExtra("show_type", 2);
                    intent.putExtra("web_type", "web_iron_fans");
                    context.startActivity(intent);
                }
                break;
            case R.id.iv_follow:
                if (listener != null) {
                    listener.onAnchorViewClick(2);
                }
                break;
            case R.id.anchor_root_text:
            case R.id.live_follow_text:
                if (listener != null) {
                    listener.onAnchorViewClick(3);
                }
                break;
            case R.id.anchor_head_img:
                if (listener != null) {
                    listener.onAnchorViewClick(1);
                }
                break;
        }
    }

    public void setInfoTexts(String anchorIdx, String exp, String profit) {
        // Profit only: profit text. Exp only: room number only. Both or neither: room
        // number plus exp and profit.
        if (!roomExpShow && mdollVisible) {
            infoText.setText(context.getString(R.string.room_anchor_profit, profit));
        } else if (roomExpShow && !mdollVisible) {
            liveInfoText.setText(context.getString(R.string.room_number, anchorIdx));
        } else {
            liveInfoText.setText(context.getString(R.string.room_number, anchorIdx));
            infoText.setText(context.getString(R.string.room_anchor_exp_profit, exp, profit));
        }
        // While live, the room number and combined exp-and-profit text always replace whatever the
        // flags chose above.
        if (isLive) {
            liveInfoText.setText(context.getString(R.string.room_number, anchorIdx));
            infoText.setText(context.getString(R.string.room_anchor_exp_profit, exp, profit));
        }
    }

    public void setAnchorFollowCount(String count) {
        // An empty string shows "0"; null is passed straight through to setText.
        if ("".equals(count)) {
            followCountText.setText("0");
        } else {
            followCountText.setText(count);
        }
    }

    public void setAnchorHead(Uri uri) {
        if (uri != null) {
            anchorHead.setImageURI(uri);
        }
    }

    public void setAnchorHeadBg(String url) {
        // With a URL, the head gets 10dp horizontal padding and the image is loaded. Without one,
        // it gets 3dp padding on all sides and a circle-stroke drawable at half opacity.
        if (!TextUtils.isEmpty(url)) {
            if (headLayout != null) {
                headLayout.setPadding(AndroidUtils.dpToPx(10.0f), 0, AndroidUtils.dpToPx(10.0f), 0);
            }
            bgImage.setAnchorImage(url);
        } else {
            if (headLayout != null)
                headLayout.setPadding(AndroidUtils.dpToPx(3.0f), AndroidUtils.dpToPx(3.0f), AndroidUtils.dpToPx(3.0f), AndroidUtils.dpToPx(3.0f));
            bgImage.setDrawable(R.drawable.live_circle_stroke_bg);
            bgImage.setAlpha(0.5f);
        }
    }

    public void setAnchorNickName(String nickName) {
        if (nickName != null) {
            nickNameText.setText(nickName);
        }
    }

    public void setCurrentRoom(Room currentRoom) {
        this.currentRoom = currentRoom;
    }

    public void setFollowVisible(boolean visible) {
        followButton.setVisibility(visible ? VISIBLE : GONE);
        // While live, the follow button stays hidden whatever visible says.
        if (isLive) followButton.setVisibility(GONE);
    }

    public void setGuardView(boolean isMute) {
        // Applies the setFollowIcon rule to the icon last set: when not muted and the icon is the
        // iron one, the button is hidden.
        if (!isMute && Integer.valueOf(R.drawable.live_follow_iron).equals(followButton.getTag()))
            followButton.setVisibility(GONE);
    }

    public void setHotRank(int index) {
        // Resolves a drawable by name, e.g. index 2 looks up "hot2"; a name with no match gives
        // resource id 0.
        int resId = getResources().getIdentifier("hot" + index, "drawable", context.getPackageName());
        hotRankBg.setBackgroundResource(resId);
    }

    public void setIsHot(boolean visible) {
        hotRankLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
        // Live with exp shown: the flipper auto-rotates the info and earnings panels every 3 s.
        // Live without exp: only the earnings panel shows. Not live: the info panel shows when exp
        // is on, and otherwise the flipper is hidden.
        if (isLive) {
            if (roomExpShow) {
                flipper.addView(offlineView);
                flipper.addView(liveView);
                flipper.setAutoStart(true);
                flipper.setFlipInterval(3000);
            } else {
                flipper.addView(liveView);
            }
            flipper.setVisibility(VISIBLE);
            // While live, the mdoll area is shown only in guest mode; when not live, it follows
            // mdollVisible.
            mdollLayout.setVisibility(AppHolder.getInstance().getGuestMode() ? VISIBLE : GONE);
        } else {
            if (roomExpShow) {
                flipper.addView(offlineView);
                flipper.setVisibility(VISIBLE);
            } else {
                flipper.setVisibility(GONE);
            }
            mdollLayout.setVisibility(mdollVisible ? VISIBLE : GONE);
        }
        if (isLive) getDailySummary();
    }

    public void setIsSignAnchor(boolean isSign) {
        signIcon.setVisibility(isSign ? VISIBLE : INVISIBLE);
    }

    public void setMdollVisible(boolean visible) {
        this.mdollVisible = visible;
        // The flag is always stored, but visibility changes immediately only while live; otherwise
        // the flag takes effect on the next setIsLive.
        if (isLive) mdollLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    /******************************************************************
     ***********************回调***************************************
     *****************************************************************/
    public interface OnAnchorViewClickListener {
        /**
         * Type 1 is the avatar, 2 the follow button, and 3 the nickname or follow count.
         */
        void onAnchorViewClick(int type);
    }

    public void setOnViewClickListener(OnAnchorViewClickListener listener) {
        this.listener = listener;
    }
}
