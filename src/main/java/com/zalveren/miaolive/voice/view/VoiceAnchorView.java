/*
 * Custom header for a voice room that shows an avatar, nickname, follower count, sign badge, hot
 * rank and a cat-food counter. It inflates its own layout into itself and reads two profit display
 * flags from the app config when constructed. Those flags and the live state decide the counter
 * text and whether the counter is hidden. Gains float up as "+n" labels, alternating between two
 * text views so a new gain can start while the previous one still fades. Clicks on the listed
 * child views go to one listener.
 */
package com.zalveren.miaolive.voice.view;

import android.content.Context;
import android.net.Uri;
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

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.AppConfig;
import com.zalveren.miaolive.model.Room;

import app.config.ConfigManager;

public class VoiceAnchorView extends LinearLayout implements View.OnClickListener {


    /**
     * 主播头像
     */
    public static final int ITEM_ANCHOR_HEAD = 1;
    /**
     * 关注用户
     */
    public static final int ITEM_FOLLOW_BUTTON = 2;
    /**
     * 搜索框
     */
    public static final int ITEM_SEARCH = 3;
    /**
     * 语音设置
     */
    public static final int VOICE_SETTING = 4;


    private Context mContext;

    public SimpleDraweeView ivHead;
    private ImageView ivSign;
    public TextView tvNickName;
    private TextView tvFollowCount;
    private LinearLayout llHotLayout;
    private View viewHotRank;
    private LinearLayout llCatFood;
    private TextView tvCatFood;
    private TextView tvAddCatFoodFloat1;
    private TextView tvAddCatFoodFloat2;
    private View view;
    private ConstraintLayout clView;

    private String TAG = "AnchorView";
    /**
     * Checked in setCatFoodChange; while false, gains are not animated but the index still
     * alternates.
     */
    private boolean isCatFoodAnimation = true;
    /**
     * Holds 0 or 1 and picks which float label and which AnimationSet the next gain uses.
     */
    private int addFoodViewIndex;
    private AnimationSet[] animationSet;

    //是否正在直播
    private boolean isLive = false;
    //MDOLL是否显示
    private boolean isMdollShow;
    //猫粮是否显示
    private boolean isExpShow;

    private Room currentRoom;

    private OnViewClickListener onViewClickListener;

    public void setCurrentRoom(Room currentRoom) {
        this.currentRoom = currentRoom;
    }

    public interface OnViewClickListener {
        void onAnchorViewClick(int position);
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public VoiceAnchorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Passing this as root attaches the inflated layout to this view, so view is this view
        // itself.
        view = LayoutInflater.from(context).inflate(R.layout.view_voice_anchor, this);
        initView();
        // If the config or its profit section is missing, the exception is printed and both flags
        // stay false.
        try {
            AppConfig appConfig = ConfigManager.getInstance().getAppConfig();
            isMdollShow = "1".equals(appConfig.getProfit().getIsMdoll());
            isExpShow = "1".equals(appConfig.getProfit().getIsExp());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        ivHead = view.findViewById(R.id.iv_head);
        ivSign = view.findViewById(R.id.iv_sign);
        tvNickName = view.findViewById(R.id.tv_nick_name);
        tvFollowCount = view.findViewById(R.id.tv_follow_count);
        llHotLayout = view.findViewById(R.id.ll_hot_layout);
        viewHotRank = view.findViewById(R.id.view_hot_rank);
        llCatFood = view.findViewById(R.id.ll_cat_food);
        tvCatFood = view.findViewById(R.id.tv_cat_food);
        tvAddCatFoodFloat1 = view.findViewById(R.id.tv_add_cat_food_float1);
        tvAddCatFoodFloat2 = view.findViewById(R.id.tv_add_cat_food_float2);
        clView = view.findViewById(R.id.cl_view);

        // A TextView only scrolls a marquee while selected or focused, so the name is kept
        // selected.
        tvNickName.setSelected(true);

        ivHead.setOnClickListener(this);
        llCatFood.setOnClickListener(this);
        tvNickName.setOnClickListener(this);
        tvFollowCount.setOnClickListener(this);
        clView.setOnClickListener(this);
    }

    public void setAnchorFollowCount(String count) {
        // An empty count shows "0 people"; any other text gets " people" appended.
        if ("".equals(count)) {
            tvFollowCount.setText("0 people");
        } else {
            tvFollowCount.setText(count + " people");
        }
    }

    public void setAnchorHead(Uri uri) {
        if (uri != null) {
            ivHead.setImageURI(uri);
        }
    }

    public void setAnchorNickName(String nickName) {
        if (nickName != null) {
            tvNickName.setText(nickName);
        }
    }

    public void setCatFoodChange(long before, long after) {
        long temp = after - before;
        // Zero or negative changes, e.g. before 9 and after 5, return before the index moves.
        if (temp < 1) {
            return;
        }
        if (isCatFoodAnimation) {
            // Example: before 10 and after 15 shows "+5" on the first label, and the next gain
            // then uses the second.
            if (addFoodViewIndex == 0) {
                tvAddCatFoodFloat1.setText("+" + temp);
                tvAddCatFoodFloat1.startAnimation(catFoodAnimation());
            } else {
                tvAddCatFoodFloat2.setText("+" + temp);
                tvAddCatFoodFloat2.startAnimation(catFoodAnimation());
            }
        }
        // Pre-increment, then modulo 2, then assign: 0 becomes 1 and 1 becomes 0.
        addFoodViewIndex = ++addFoodViewIndex % 2;
    }

    public void setHotRank(int rank) {
        // Looks up a drawable named hot plus the rank, e.g. hot3 for rank 3; getIdentifier returns
        // 0 when none exists, and setBackgroundResource(0) removes the background.
        int rankIcon = getResources().getIdentifier("hot" + rank, "drawable", mContext.getPackageName());
        viewHotRank.setBackgroundResource(rankIcon);
    }

    public void setIsHot(boolean isHot) {
        llHotLayout.setVisibility(isHot ? VISIBLE : GONE);
    }

    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
        // The counter is hidden only when the room is not live and neither flag is on; nothing in
        // this view makes it visible again.
        if (!isLive && !isMdollShow && !isExpShow) {
            llCatFood.setVisibility(GONE);
        }
    }

    public void setIsSignAnchor(boolean isSignAnchor) {
        ivSign.setVisibility(isSignAnchor ? VISIBLE : INVISIBLE);
    }

    public void setFollowVisible(boolean isFollow) {
    }

    private AnimationSet catFoodAnimation() {
        // Two identical sets, one per label, so restarting one label's animation does not reset
        // the other.
        if (animationSet == null) {
            animationSet = new AnimationSet[2];

            for (int i = 0; i < 2; i++) {
                animationSet[i] = new AnimationSet(true);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setDuration(1000);
                // Moves up by 1.5 times the label's own height while fading from opaque to
                // transparent over 1000 ms.
                TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF
                        , 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF
                        , 0.0f, Animation.RELATIVE_TO_SELF, -1.5f);
                translateAnimation.setDuration(1000);
                DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(2);
                animationSet[i].addAnimation(alphaAnimation);
                animationSet[i].addAnimation(translateAnimation);
                animationSet[i].setInterpolator(decelerateInterpolator);
                // fillAfter keeps the faded end state, so the label stays hidden until its next
                // animation.
                animationSet[i].setFillAfter(true);

            }

        }
        // Uses the index before setCatFoodChange advances it, so label and set always match.
        return animationSet[addFoodViewIndex];
    }

    public void updateCatFood(String count) {
        tvCatFood.setText(mContext.getString(R.string.voice_cat_food, count));
    }

    public void updateCatFood(String exp, String mdoll) {
        String str;
        // With only mdoll on it uses the mdoll text, with only exp on the cat-food text, and with
        // both or neither the combined text.
        if (!isExpShow && isMdollShow) {
            str = mContext.getString(R.string.voice_mdoll_count, mdoll);
        } else if (isExpShow && !isMdollShow) {
            str = mContext.getString(R.string.voice_cat_food, exp);
        } else {
            str = mContext.getString(R.string.voice_exp_mdoll, exp, mdoll);
        }
        // While live, the combined text is used whatever the flags say.
        if (isLive) {
            str = mContext.getString(R.string.voice_exp_mdoll, exp, mdoll);
        }
        tvCatFood.setText(str);
    }

    @Override
    public void onClick(View v) {
        if (onViewClickListener != null) {
            switch (v.getId()) {
                case R.id.iv_follow:
                case R.id.iv_head:
                case R.id.ll_cat_food:
                case R.id.tv_nick_name:
                case R.id.tv_follow_count:
                case R.id.cl_view:
                    // Every listed view reports the same VOICE_SETTING code, so the listener
                    // cannot tell which one was clicked.
                    onViewClickListener.onAnchorViewClick(VOICE_SETTING);
                    break;
                default:
                    break;
            }
        }
    }
}
