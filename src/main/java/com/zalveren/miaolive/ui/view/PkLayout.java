/*
 * Draws the two-sided PK match overlay for a live room and drives it from server updates.
 * show(PkInvite) lays out both anchors, starts the per-second countdown, loads the frame drawables
 * and plays the slide-in intro. After that, updateProgress, updateContributors, onCrit and onPkEnd
 * redraw the bar widths, score bursts, top-contributor avatars, crit countdowns and the final
 * result. leftIsMine decides whether the inviting ("from") side is drawn on the left, and the
 * last-coin fields keep the previous totals so increases can be detected. leftParams, rightParams
 * and scoreParams are only captured in show, so the update methods depend on show having run
 * first. reset cancels the animators, disposes the timer and restores the default visuals.
 */
package com.zalveren.miaolive.ui.view;

import static app.util.AndroidUtils.dpToPx;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.image.ImageInfo;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.PkCoin;
import com.zalveren.miaolive.model.PkContribution;
import com.zalveren.miaolive.model.PkCrit;
import com.zalveren.miaolive.model.PkEnd;
import com.zalveren.miaolive.model.PkInvite;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;

import app.util.AndroidUtils;
import app.util.MediaUtil;
import app.util.TextFormatter;
import app.util.TimeUtil;

import widget.AnimationEndListener;

public class PkLayout extends RelativeLayout implements View.OnClickListener {
    /**
     * Tension 1 gives the spark icons a slight overshoot in the intro, and tension 2 gives the
     * sliding small avatars a stronger bounce.
     */
    private OvershootInterpolator smallOvershoot = new OvershootInterpolator(1f);
    private OvershootInterpolator bigOvershoot = new OvershootInterpolator(2f);

    /**
     * This list is index-aligned with avatarResIds. loadAvatarImages gives view i the resource at
     * position i, so the two lists must keep the same order and length (five each).
     */
    private List<SimpleDraweeView> portraitViews;
    /**
     * This is the default resource set. loadAvatarImages replaces it with one of two sets of the
     * same shape, chosen by whether the current anchor sent the invite.
     */
    private List<Integer> avatarResIds = Arrays.asList(R.drawable.ic_pk_frame_l, R.drawable.ic_default_female_1,
            R.drawable.ic_default_male, R.drawable.ic_anchor_crown2,
            R.drawable.ic_anchor_crown1);

    /**
     * These hold the live layout-params objects of the two portrait frames, captured in show().
     * updateProgress and showResult write new widths into them to split the bar in proportion to
     * the coins.
     */
    private RelativeLayout.LayoutParams leftParams;
    private RelativeLayout.LayoutParams rightParams;
    /**
     * These are the center crown's own params. Their leftMargin is kept at the left width minus
     * 13dp, so the crown sits on the boundary between the two sides.
     */
    private RelativeLayout.LayoutParams scoreParams;

    /**
     * Each flag is set by onCrit and cleared by the matching PK svga's end listener. While it is
     * set, showContributionScore plays the crit drawable instead of the normal score drawable.
     */
    private boolean leftCritActive = false;
    private boolean rightCritActive = false;

    /**
     * Each controller is built the first time it is needed and then reused for every later burst
     * on that side.
     */
    private DraweeController leftFrameController;
    private DraweeController rightFrameController;
    private DraweeController leftCritController;
    private DraweeController rightCritController;

    private TextView timerText;
    /**
     * This is the pixel offset from the top where the match content starts, computed in show. It
     * positions contentLayout and the two burst effect views.
     */
    private int contentTop;
    private TextView leftNickname, rightNickname, leftSubName;
    private TextView leftCoinText, rightCoinText;
    private TextView leftScoreText, rightScoreText;
    private SimpleDraweeView leftPortraitFrame, rightPortraitFrame;
    private SimpleDraweeView centerCrown;
    private SimpleDraweeView leftPortrait, rightPortrait;
    private SimpleDraweeView leftFxView, rightFxView;
    private CircleImageView leftSmallAvatar, rightSmallAvatar, hostAvatar;
    private CircleImageView leftAvatar1, leftAvatar2, leftAvatar3;
    private CircleImageView rightAvatar1, rightAvatar2, rightAvatar3;
    private ImageView leftWinIcon, rightWinIcon, drawIcon;
    private ImageView leftStateIcon, rightStateIcon;
    private ImageView leftSparkIcon, rightSparkIcon;
    private ImageView pkToggleButton;
    private ImageView topBanner;
    private View leftCritView;
    private View rightCritView;
    private View leftBgTop, leftBgBottom;
    private RelativeLayout leftPanel, rightPanel;
    private RelativeLayout contentLayout;
    private SVGAImageView leftCritSvga, rightCritSvga;
    private SVGAImageView leftTimeSvga, rightTimeSvga;
    private PKSVGAImageView leftPkSvga, rightPkSvga;
    /**
     * Copied from isPkInitiator in show. When true, the invite's "from" anchor and coins are drawn
     * on the left; otherwise the sides are swapped.
     */
    private boolean leftIsMine;
    /**
     * The current countdown subscription. startTimer and reset dispose it before it is replaced or
     * dropped.
     */
    private Disposable timerSubscription;
    /**
     * The parsed time.svga animation, kept after the first crit so later crits skip parsing the
     * asset again.
     */
    private SVGAVideoEntity cachedVideo;
    private SVGAParser svgaLoader;
    /**
     * Picks between the plain countdown label and the ended label in updateCountdown.
     */
    private boolean pkEnded;
    /**
     * Built once on the first intro and restarted on each later show.
     */
    private AnimatorSet introAnimator;
    /**
     * Rebuilt for each score burst, so its targets follow the side being animated.
     */
    private AnimatorSet scoreAnimator;
    private PkListener listener;
    /**
     * User indexes of the anchors drawn on each side. onCrit matches against them, and onClick
     * reports them to the listener.
     */
    private int leftUserIdx;
    private int rightUserIdx;
    private long orderId;
    /**
     * Seconds left in the match, as given by the invite or the end message. startTimer counts down
     * from this value.
     */
    private long remainTime;
    private View rootView;
    /**
     * avatarSize is the pixel size used for contributor avatars. totalWidth is the screen width
     * minus 10dp, which the two portrait frames share.
     */
    private int avatarSize;
    private int totalWidth;
    /**
     * Coin values from the previous update, compared in updateProgress to detect ex-coin growth.
     * Zeroed by resetState.
     */
    private long leftLastMajorCoin, leftLastExCoin, leftLastMinorCoin;
    private long rightLastExCoin;
    private boolean pkShowing;
    /**
     * True when the user's own side won, and also on a draw. Read through getPkResult.
     */
    private boolean pkResultWin;
    private Context context;

    public PkLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation happens here, so every view field is non-null once the view is constructed.
     */
    public PkLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Hides the whole overlay without touching its state.
     */
    private void hide() {
        setVisibility(View.GONE);
    }

    /**
     * Restores the start-of-match visuals and zeroes the coin baselines, so the first update after
     * a reset compares against zero. setToggleVisible(true) hides the toggle button.
     */
    private void resetState() {
        leftLastMajorCoin = 0;
        leftLastExCoin = 0;
        leftLastMinorCoin = 0;
        rightLastExCoin = 0;
        leftCritActive = false;
        rightCritActive = false;
        pkResultWin = false;

        leftWinIcon.setVisibility(GONE);
        drawIcon.setVisibility(GONE);
        rightWinIcon.setVisibility(GONE);
        leftCritSvga.setVisibility(INVISIBLE);
        leftPkSvga.setVisibility(INVISIBLE);
        rightPkSvga.setVisibility(INVISIBLE);
        rightCritSvga.setVisibility(INVISIBLE);
        leftTimeSvga.setVisibility(INVISIBLE);
        rightTimeSvga.setVisibility(INVISIBLE);
        setToggleVisible(true);

        leftCoinText.setText("0");
        rightCoinText.setText("0");
        leftScoreText.setText("");
        rightScoreText.setText("");

        // Puts every contributor slot back to the default placeholder until updateContributors
        // supplies portraits.
        leftAvatar1.setImageResource(R.drawable.ic_default_female);
        leftAvatar2.setImageResource(R.drawable.ic_default_female);
        leftAvatar3.setImageResource(R.drawable.ic_default_female);
        rightAvatar1.setImageResource(R.drawable.ic_default_female);
        rightAvatar2.setImageResource(R.drawable.ic_default_female);
        rightAvatar3.setImageResource(R.drawable.ic_default_female);
    }

    /**
     * Inflates view_pk into this layout, caches every child view and wires the click targets.
     * Nothing else in the class works before this has run.
     */
    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_pk, this);
        svgaLoader = new SVGAParser(context);

        // The screen width is read once here, so totalWidth does not change if the width changes
        // later.
        avatarSize = dpToPx(32);
        totalWidth = AndroidUtils.getScreenWidthPx(context) - dpToPx(10);

        contentLayout = rootView.findViewById(R.id.rl_pk_content);

        leftAvatar1 = rootView.findViewById(R.id.iv_pk_avatar_l1);
        leftAvatar2 = rootView.findViewById(R.id.iv_pk_avatar_l2);
        leftAvatar3 = rootView.findViewById(R.id.iv_pk_avatar_l3);

        rightAvatar1 = rootView.findViewById(R.id.iv_pk_avatar_r1);
        rightAvatar2 = rootView.findViewById(R.id.iv_pk_avatar_r2);
        rightAvatar3 = rootView.findViewById(R.id.iv_pk_avatar_r3);

        timerText = rootView.findViewById(R.id.tv_pk_time);
        hostAvatar = rootView.findViewById(R.id.civ_pk_avatar);
        hostAvatar.setOnClickListener(this);
        leftNickname = rootView.findViewById(R.id.tv_pk_name_l);
        topBanner = rootView.findViewById(R.id.iv_pk_topBg);

        leftPortrait = rootView.findViewById(R.id.iv_pk_portrait_l);
        leftSmallAvatar = rootView.findViewById(R.id.civ_pk_avatar_l);
        leftSubName = rootView.findViewById(R.id.tv_pk_name_sub_l);

        rightPortrait = rootView.findViewById(R.id.iv_pk_portrait_r);
        rightSmallAvatar = rootView.findViewById(R.id.civ_pk_avatar_r);
        rightNickname = rootView.findViewById(R.id.tv_pk_name_r);

        leftWinIcon = rootView.findViewById(R.id.iv_pk_win_l);
        drawIcon = rootView.findViewById(R.id.iv_pk_win_draw);
        rightWinIcon = rootView.findViewById(R.id.iv_pk_win_r);

        leftPortraitFrame = rootView.findViewById(R.id.iv_pk_portrait_frame_l);
        rightPortraitFrame = rootView.findViewById(R.id.iv_pk_portrait_frame_r);

        leftCoinText = rootView.findViewById(R.id.tv_pk_coin_l);
        rightCoinText = rootView.findViewById(R.id.tv_pk_coin_r);

        centerCrown = rootView.findViewById(R.id.iv_pk_crown);
        leftPanel = rootView.findViewById(R.id.ll_pk_l);
        rightPanel = rootView.findViewById(R.id.ll_pk_r);

        // Starts the right small avatar off the right edge, at the same value rightAvatarMove
        // begins from, so it does not appear in place before the intro slides it in.
        rightSmallAvatar.setTranslationX(AndroidUtils.getScreenWidthPx(context) + dpToPx(28));
        leftSparkIcon = rootView.findViewById(R.id.iv_pk_spark1);
        rightSparkIcon = rootView.findViewById(R.id.iv_pk_spark2);

        leftFxView = rootView.findViewById(R.id.iv_pk_anim_l);
        rightFxView = rootView.findViewById(R.id.iv_pk_anim_r);

        leftScoreText = rootView.findViewById(R.id.tv_pk_plus_l);
        rightScoreText = rootView.findViewById(R.id.tv_pk_plus_r);

        leftStateIcon = rootView.findViewById(R.id.iv_pk_state_l);
        rightStateIcon = rootView.findViewById(R.id.iv_pk_state_r);

        leftTimeSvga = rootView.findViewById(R.id.svga_pk_time_l);
        rightTimeSvga = rootView.findViewById(R.id.svga_pk_time_r);

        leftBgTop = rootView.findViewById(R.id.v_pk_bg_fill_l_top);
        leftBgBottom = rootView.findViewById(R.id.v_pk_bg_fill_l_bottom);

        leftCritView = rootView.findViewById(R.id.iv_pk_l1);
        rightCritView = rootView.findViewById(R.id.iv_pk_l2);

        // This order must match avatarResIds: left portrait, right portrait, crown, left frame,
        // right frame.
        portraitViews = Arrays.asList(leftPortrait, rightPortrait, centerCrown, leftPortraitFrame, rightPortraitFrame);

        // Both crit buttons share one click case, which reports the match start to the listener.
        LinearLayout leftCritButton = rootView.findViewById(R.id.ll_pk_l1);
        LinearLayout rightCritButton = rootView.findViewById(R.id.ll_pk_l2);
        leftCritButton.setOnClickListener(this);
        rightCritButton.setOnClickListener(this);
        pkToggleButton = rootView.findViewById(R.id.iv_pk_action);
        pkToggleButton.setOnClickListener(this);

        leftCritSvga = rootView.findViewById(R.id.svga_pk_crit_l);
        rightCritSvga = rootView.findViewById(R.id.svga_pk_crit_r);

        leftPkSvga = rootView.findViewById(R.id.svga_pk_time_pic_l);
        rightPkSvga = rootView.findViewById(R.id.svga_pk_time_pic_r);

        // When a side's PK countdown animation finishes, its crit animation is stopped and the
        // crit flag is cleared, so later bursts go back to the normal score drawable.
        leftPkSvga.setEndListener(() -> {
            leftCritSvga.stopAnimation();
            leftCritActive = false;
        });

        rightPkSvga.setEndListener(() -> {
            rightCritSvga.stopAnimation();
            rightCritActive = false;
        });
    }

    /**
     * Called on the main thread for each tick, where aLong is the seconds elapsed. For example,
     * with remainTime 90 at tick 30 the label shows the clock for 60. On the last tick (time 0)
     * the ended label is shown and the screen is kept on.
     */
    private void updateCountdown(Long aLong) throws Exception {
        long time = remainTime - aLong;

        if (time == 0) {
            timerText.setText(context.getString(R.string.pk_label_end));
            AppHolder.getInstance().setScreenOn(true);
        } else {
            String clockTime = TimeUtil.formatClock(time, false);
            // The same formatted clock goes into either the countdown string or the ended string,
            // depending on pkEnded.
            timerText.setText(context.getString(pkEnded ? R.string.pk_label_end_with : R.string.pk_label_count_down, clockTime));
        }
    }

    /**
     * Shows the win and defeat icons and plays the pk_fail animation on the losing side's crit
     * view. debug makes that animation jump to its final frame instead of playing. The toggle
     * button shows the play or stop image according to whether the left side won.
     */
    private void showWinner(boolean leftWin, boolean debug) {
        drawIcon.setVisibility(GONE);
        if (leftWin) {
            leftWinIcon.setBackgroundResource(R.drawable.ic_pk_win);
            playSvga(rightCritSvga, null, 0, debug);
            updatePkToggle(true);
            leftWinIcon.setVisibility(VISIBLE);
            rightWinIcon.setBackgroundResource(R.drawable.ic_pk_defeat);
            rightWinIcon.setVisibility(VISIBLE);
        } else {
            playSvga(leftCritSvga, null, 0, debug);
            rightWinIcon.setBackgroundResource(R.drawable.ic_pk_win);
            updatePkToggle(false);
            leftWinIcon.setBackgroundResource(R.drawable.ic_pk_defeat);
            leftWinIcon.setVisibility(VISIBLE);
            rightWinIcon.setVisibility(VISIBLE);
        }
    }

    /**
     * Only shown when the camera is on. A win uses the play image and a loss uses the stop image.
     */
    private void updatePkToggle(boolean isWin) {
        if (AppHolder.getInstance().getCameraOn()) {
            pkToggleButton.setBackgroundResource(isWin ? R.drawable.ic_pk_action_play : R.drawable.ic_pk_action_stop);
            pkToggleButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Plays a "+x%" burst on one side. It moves the effect view to 60dp inside that side's
     * boundary and 12dp above contentTop, picks the crit or normal animated drawable, sets the
     * text, and then runs scoreAnimator. increase and curr go straight to
     * TextFormatter.formatPercent.
     */
    private void showContributionScore(boolean left, float increase, float curr) {
        if (left) {
            RelativeLayout.LayoutParams fxParams = (RelativeLayout.LayoutParams) leftFxView.getLayoutParams();
            fxParams.setMargins(leftParams.width - dpToPx(60), contentTop - dpToPx(12), 0, 0);
            leftFxView.setLayoutParams(fxParams);
            RelativeLayout.LayoutParams scoreParams = (RelativeLayout.LayoutParams) leftScoreText.getLayoutParams();
            scoreParams.leftMargin = leftParams.width - dpToPx(35);
            leftScoreText.setLayoutParams(scoreParams);

            // A crit drawable is used while this side's crit is active. Either controller is
            // created once and then reused.
            if (leftCritActive) {
                if (leftCritController == null) {
                    leftCritController = Fresco.newDraweeControllerBuilder()
                            .setUri(Uri.parse("res:///" + R.drawable.ic_pk_cri))
                            .setAutoPlayAnimations(true)
                            .setControllerListener(new BaseControllerListener<ImageInfo>() {
                                @Override
                                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                                    if (anim instanceof AnimatedDrawable2) {
                                        AnimatedDrawable2 drawable = (AnimatedDrawable2) anim;
                                        // play the animation only once
                                        drawable.setAnimationBackend(
                                                new AnimationRepeater(drawable.getAnimationBackend(), 1));
                                        drawable.setAnimationListener(new AnimationEndListener() {
                                            @Override
                                            public void onAnimationEnd(AnimatedDrawable2 animatedDrawable) {
                                                // Hides the effect view once the drawable's single
                                                // play ends, so the view only shows during a burst.
                                                leftFxView.setVisibility(GONE);
                                            }
                                        });
                                    }
                                }
                            })
                            .build();
                }
            } else {
                if (leftFrameController == null) {
                    leftFrameController = Fresco.newDraweeControllerBuilder()
                            .setUri(Uri.parse("res:///" + R.drawable.ic_anim_score))
                            .setAutoPlayAnimations(true)
                            .setControllerListener(new BaseControllerListener<ImageInfo>() {
                                @Override
                                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                                    if (anim instanceof AnimatedDrawable2) {
                                        AnimatedDrawable2 drawable = (AnimatedDrawable2) anim;
                                        drawable.setAnimationBackend(
                                                new AnimationRepeater(drawable.getAnimationBackend(), 1));
                                        drawable.setAnimationListener(new AnimationEndListener() {
                                            @Override
                                            public void onAnimationEnd(AnimatedDrawable2 animatedDrawable) {
                                                leftFxView.setVisibility(GONE);
                                            }
                                        });
                                    }
                                }
                            })
                            .build();
                }
            }
            // The view is made visible before the controller is set, so the auto-playing animation
            // is on screen from its first frame.
            leftFxView.setVisibility(VISIBLE);
            if (leftCritActive) {
                leftFxView.setController(leftCritController);
            } else {
                leftFxView.setController(leftFrameController);
            }

            // The this. prefix is needed because the local scoreParams shadows the field. The
            // field is the crown's params, which move to 13dp left of the left width.
            this.scoreParams.leftMargin = leftParams.width - dpToPx(13);
            CharSequence text = TextUtils.concat("+", TextFormatter.formatPercent(increase, curr), "%");
            leftScoreText.setText(text);
        } else {
            RelativeLayout.LayoutParams fxParams = (RelativeLayout.LayoutParams) rightFxView.getLayoutParams();
            // The mirror of the left side: the right margin is measured from the right frame's
            // width.
            fxParams.setMargins(0, contentTop - dpToPx(12), rightParams.width - dpToPx(60), 0);
            rightFxView.setLayoutParams(fxParams);
            RelativeLayout.LayoutParams scoreParams = (RelativeLayout.LayoutParams) rightScoreText.getLayoutParams();
            scoreParams.rightMargin = rightParams.width - dpToPx(35);
            rightScoreText.setLayoutParams(scoreParams);

            if (rightCritActive) {
                if (rightCritController == null) {
                    rightCritController = Fresco.newDraweeControllerBuilder()
                            .setUri(Uri.parse("res:///" + R.drawable.ic_pk_cri))
                            .setAutoPlayAnimations(true)
                            .setControllerListener(new BaseControllerListener<ImageInfo>() {
                                @Override
                                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                                    if (anim instanceof AnimatedDrawable2) {
                                        AnimatedDrawable2 drawable = (AnimatedDrawable2) anim;
                                        drawable.setAnimationBackend(
                                                new AnimationRepeater(drawable.getAnimationBackend(), 1));
                                        drawable.setAnimationListener(new AnimationEndListener() {
                                            @Override
                                            public void onAnimationEnd(AnimatedDrawable2 animatedDrawable) {
                                                rightFxView.setVisibility(GONE);
                                            }
                                        });
                                    }
                                }
                            })
                            .build();
                }
            } else {
                if (rightFrameController == null) {
                    rightFrameController = Fresco.newDraweeControllerBuilder()
                            .setUri(Uri.parse("res:///" + R.drawable.ic_anim_score_right))
                            .setAutoPlayAnimations(true)
                            .setControllerListener(new BaseControllerListener<ImageInfo>() {
                                @Override
                                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                                    if (anim instanceof AnimatedDrawable2) {
                                        AnimatedDrawable2 drawable = (AnimatedDrawable2) anim;
                                        drawable.setAnimationBackend(
                                                new AnimationRepeater(drawable.getAnimationBackend(), 1));
                                        drawable.setAnimationListener(new AnimationEndListener() {
                                            @Override
                                            public void onAnimationEnd(AnimatedDrawable2 animatedDrawable) {
                                                rightFxView.setVisibility(GONE);
                                            }
                                        });
                                    }
                                }
                            })
                            .build();
                }
            }
            rightFxView.setVisibility(VISIBLE);
            if (rightCritActive) {
                rightFxView.setController(rightCritController);
            } else {
                rightFxView.setController(rightFrameController);
            }

            // The crown follows the left width on this branch too, because the boundary between
            // the sides is always at the left frame's width.
            this.scoreParams.leftMargin = leftParams.width - dpToPx(13);
            CharSequence text = TextUtils.concat("+", TextFormatter.formatPercent(increase, curr), "%");
            rightScoreText.setText(text);
        }

        // Built for each burst, so the score and coin text targets follow `left`. A set still
        // running is jumped to its end values first.
        if (scoreAnimator != null) {
            scoreAnimator.end();
            scoreAnimator = null;
        }
        // This is always true after the block above, so a fresh set is built for every burst.
        if (scoreAnimator == null) {
            final TextView burstText = left ? leftScoreText : rightScoreText;
            // A 1ms fade drops the crown to transparent at once. alphaCrown then brings it back
            // after 500ms, over 800ms.
            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(centerCrown, "alpha", 1f, 0)
                    .setDuration(1);

            // The score text swells to 1.5 and then shrinks to 0 over one second, so it ends up
            // fully scaled away.
            ObjectAnimator moveLeft = ObjectAnimator.ofFloat(left ? leftScoreText : rightScoreText, "scaleX",
                    1, 1.5f, 1, 0f)
                    .setDuration(1000);
            ObjectAnimator moveLeftY = ObjectAnimator.ofFloat(left ? leftScoreText : rightScoreText, "scaleY",
                    1, 1.5f, 1, 0f)
                    .setDuration(1000);

            // The side's coin total pulses to 1.5 and back over 800ms.
            ObjectAnimator scaleXText = ObjectAnimator.ofFloat(left ? leftCoinText : rightCoinText, "scaleX",
                    1, 1.5f, 1)
                    .setDuration(800);
            ObjectAnimator scaleYText = ObjectAnimator.ofFloat(left ? leftCoinText : rightCoinText, "scaleY",
                    1, 1.5f, 1)
                    .setDuration(800);

            ObjectAnimator alphaCrown = ObjectAnimator.ofFloat(centerCrown, "alpha", 0, 1f)
                    .setDuration(800);
            alphaCrown.setStartDelay(500);

            // The crown pulse starts with the crown's fade-in, so the whole set lasts 1300ms (500
            // delay + 800), longer than the one-second text scale.
            ObjectAnimator scaleXIcon = ObjectAnimator.ofFloat(centerCrown, "scaleX",
                    1, 1.5f, 1)
                    .setDuration(800);
            scaleXIcon.setStartDelay(500);
            ObjectAnimator scaleYIcon = ObjectAnimator.ofFloat(centerCrown, "scaleY",
                    1, 1.5f, 1)
                    .setDuration(800);
            scaleYIcon.setStartDelay(500);


            scoreAnimator = new AnimatorSet();
            scoreAnimator.playTogether(fadeOut, moveLeft, moveLeftY, scaleXText, scaleYText, alphaCrown, scaleXIcon, scaleYIcon);
            scoreAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Posted, so hiding the text and clearing the field run after this callback
                    // returns rather than inside the set's own end dispatch. A set already
                    // replaced by a newer burst leaves the views and field alone.
                    post(() -> {
                        if (scoreAnimator == animation) {
                            burstText.setVisibility(GONE);
                            scoreAnimator = null;
                        }
                    });
                }
            });
        }

        // The text is made visible before start, because the previous set's end callback may have
        // hidden it.
        if (left) {
            leftScoreText.setVisibility(VISIBLE);
        } else {
            rightScoreText.setVisibility(VISIBLE);
        }

        // A freshly built set is never running, so in practice this only ever reaches start.
        if (scoreAnimator.isRunning()) {
            scoreAnimator.cancel();
        }
        scoreAnimator.start();
    }

    /**
     * Plays the entrance: the banner and both panels slide in over 800ms. At 800ms the small
     * avatars overshoot into place (500ms) and the sparks rotate and fade in (300ms). One second
     * after the set ends, the banner and panels are hidden again and the portrait animations stop.
     */
    private void playIntroAnimation() {
        if (introAnimator == null) {
            ObjectAnimator topMove = ObjectAnimator.ofFloat(topBanner, "translationY",
                    -dpToPx(300), 0);
            topMove.setDuration(800);

            ObjectAnimator leftMove = ObjectAnimator.ofFloat(leftPanel, "translationX",
                    -dpToPx(300), 0);
            leftMove.setDuration(800);
            leftMove.setInterpolator(new AccelerateInterpolator());

            ObjectAnimator leftAvatarMove = ObjectAnimator.ofFloat(leftSmallAvatar, "translationX",
                    -dpToPx(60), 0);
            leftAvatarMove.setDuration(500);
            leftAvatarMove.setStartDelay(800);
            leftAvatarMove.setInterpolator(bigOvershoot);

            ObjectAnimator leftSparkRot = ObjectAnimator.ofFloat(leftSparkIcon, "rotation",
                    0, 20, 0);
            leftSparkRot.setDuration(300);
            leftSparkRot.setStartDelay(800);
            leftSparkRot.setInterpolator(smallOvershoot);
            // Pivots are in pixels and fixed, so each spark rotates about the same point whatever
            // its size.
            leftSparkIcon.setPivotX(410);
            leftSparkIcon.setPivotY(190);

            ObjectAnimator leftSparkAlpha = ObjectAnimator.ofFloat(leftSparkIcon, "alpha",
                    0, 1);
            leftSparkAlpha.setDuration(300);
            leftSparkAlpha.setStartDelay(800);

            ObjectAnimator rightMove = ObjectAnimator.ofFloat(rightPanel, "translationX",
                    AndroidUtils.getScreenWidthPx(context) + dpToPx(300), 0);
            rightMove.setDuration(800);
            rightMove.setInterpolator(new AccelerateInterpolator());

            ObjectAnimator rightAvatarMove = ObjectAnimator.ofFloat(rightSmallAvatar, "translationX",
                    AndroidUtils.getScreenWidthPx(context) + dpToPx(28), 0);
            rightAvatarMove.setDuration(500);
            rightAvatarMove.setStartDelay(800);
            rightAvatarMove.setInterpolator(bigOvershoot);

            ObjectAnimator rightSparkRot = ObjectAnimator.ofFloat(rightSparkIcon, "rotation",
                    0, -20, 0);
            rightSparkRot.setDuration(300);
            rightSparkRot.setStartDelay(800);
            rightSparkRot.setInterpolator(smallOvershoot);
            rightSparkIcon.setPivotX(0);
            rightSparkIcon.setPivotY(190);

            ObjectAnimator rightSparkAlpha = ObjectAnimator.ofFloat(rightSparkIcon, "alpha",
                    0, 1);
            rightSparkAlpha.setDuration(300);
            rightSparkAlpha.setStartDelay(800);

            introAnimator = new AnimatorSet();
            introAnimator.playTogether(topMove, leftMove, leftAvatarMove, leftSparkRot, leftSparkAlpha,
                    rightMove, rightAvatarMove, rightSparkRot, rightSparkAlpha);
            introAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Keeps the intro result on screen for one more second before the banner and
                    // panels are removed.
                    postDelayed(() -> {
                        topBanner.setVisibility(GONE);
                        rightPanel.setVisibility(GONE);
                        leftPanel.setVisibility(GONE);
                        stopAnimations(leftPortrait, rightPortrait);
                        cancelAnimators(introAnimator);
                    }, 1000);
                }
            });
        }

        // Restarting a running set cancels it first, so a second show replays the intro from the
        // beginning.
        if (introAnimator.isRunning()) {
            introAnimator.cancel();
        }
        introAnimator.start();
    }

    /**
     * Plays the crit countdown on a side in normal, non-debug mode.
     */
    private void playCrit(final SVGAImageView target, @Nullable final PKSVGAImageView extra, final int time) {
        playSvga(target, extra, time, false);
    }

    /**
     * Has two modes. With extra, it plays the looping time.svga on target and then hands the crit
     * duration to extra through loadSvga. Without extra, it plays pk_fail.svga once. Parsing is
     * asynchronous, and a parse failure leaves target hidden and extra unstarted.
     */
    private void playSvga(final SVGAImageView target, @Nullable final PKSVGAImageView extra, final int time, final boolean isDebug) {
        if (target.isAnimating()) {
            target.stopAnimation();
        }

        String path;
        if (extra != null) {
            // Loops 0 is used for the countdown, while the fail animation below is set to a single
            // loop.
            target.setLoops(0);
            target.setClearsAfterStop(true);
            path = "svga/time.svga";

            // reuse the already parsed countdown animation
            if (cachedVideo != null) {
                // The cached path runs synchronously, so the crit starts in the same call instead
                // of after an asynchronous parse.
                target.setVisibility(VISIBLE);
                target.setVideoItem(cachedVideo);
                target.startAnimation();
                extra.loadSvga(time, true);
                return;
            }

        } else {
            target.setLoops(1);
            path = "svga/pk_fail.svga";
        }

        // decodeFromAssets reports back through onComplete, so the visibility change, playback and
        // caching below all happen later, not inside this call.
        svgaLoader.decodeFromAssets(path, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                target.setVisibility(View.VISIBLE);
                target.setVideoItem(videoItem);
                if (isDebug) {
                    // jump straight to the final frame
                    target.stepToPercentage(100, false);
                } else {
                    target.startAnimation();
                }

                // Only the time.svga result is cached. pk_fail.svga is parsed again each time it
                // is used.
                if (extra != null) {
                    cachedVideo = videoItem;
                    extra.loadSvga(time, true);
                }
            }

            @Override
            public void onError() {

            }
        }, new SVGAParser.PlayCallback() {
            @Override
            public void onPlay(@NonNull List<? extends File> files) {

            }
        });
    }

    /**
     * Chooses the "mine" resource set when the current anchor index is non-zero and equals the
     * inviter, and the default set otherwise. It then gives each portrait view an auto-playing
     * controller for its resource.
     */
    private void loadAvatarImages(PkInvite invite) {
        if (MediaUtil.isEmpty(portraitViews) || MediaUtil.isEmpty(avatarResIds)) return;
        if (AppHolder.getInstance().getAnchorUserIdx() != 0 &&
                AppHolder.getInstance().getAnchorUserIdx() == invite.getnFromUserIdx()) {
            avatarResIds = Arrays.asList(R.drawable.ic_pk_frame_l_mine, R.drawable.ic_anchor_crown_fill,
                    R.drawable.ic_default_male, R.drawable.ic_anchor_crown1,
                    R.drawable.ic_anchor_crown2);
        } else {
            avatarResIds = Arrays.asList(R.drawable.ic_pk_frame_l, R.drawable.ic_default_female_1,
                    R.drawable.ic_default_male, R.drawable.ic_anchor_crown2,
                    R.drawable.ic_anchor_crown1);
        }

        // get(i) relies on avatarResIds having at least as many entries as portraitViews. Both
        // sets have five.
        for (int i = 0; i < portraitViews.size(); i++) {
            AbstractDraweeController abstractDraweeController = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse("res:///" + avatarResIds.get(i)))
                    .setAutoPlayAnimations(true)
                    .build();
            portraitViews.get(i).setController(abstractDraweeController);
        }
    }

    /**
     * Replaces any running countdown with a new one that starts at once and ticks every second.
     * For example, remainTime 3 gives ticks 0, 1, 2 and 3, which show 3, 2 and 1 and then the
     * ended label.
     */
    private void startTimer() {
        if (timerSubscription != null) timerSubscription.dispose();

        // ticks 0..remainTime once per second
        timerSubscription = Observable.intervalRange(0, remainTime + 1, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> updateCountdown(aLong));
    }

    /**
     * Null sets and an empty argument list are skipped, so callers can pass fields that may not
     * have been built yet.
     */
    private void cancelAnimators(AnimatorSet... animatorSets) {
        if (animatorSets == null || animatorSets.length == 0) return;

        for (AnimatorSet animatorSet : animatorSets) {
            if (animatorSet != null) animatorSet.cancel();
        }
    }

    /**
     * Stops only views whose controller has an animatable. Views without a controller or with a
     * still image are skipped.
     */
    private void stopAnimations(SimpleDraweeView... simpleDraweeViews) {
        if (simpleDraweeViews == null || simpleDraweeViews.length == 0) return;
        for (SimpleDraweeView simpleDraweeView : simpleDraweeViews) {
            DraweeController controller = simpleDraweeView.getController();
            if (controller != null) {
                Animatable animatable = controller.getAnimatable();
                if (animatable != null) {
                    animatable.stop();
                }
            }
        }
    }

    /**
     * Shows the final result. It stops the crits, reads the four coin values from a PkEnd
     * (major/minor) or a PkInvite (from/to), and treats the first pair as host coins. It then
     * picks a draw or a winner and resizes the bar. Any other object leaves every value at 0,
     * which counts as a draw.
     */
    private void showResult(Object result, boolean resend) {
        stopAllCrit();

        long fromCoin = 0, fromExCoin = 0;
        long toCoin = 0, toExCoin = 0;
        long hostCoins = 0, guestCoins = 0;
        if (result instanceof PkEnd) {
            PkEnd pkEnd = (PkEnd) result;
            fromCoin = pkEnd.getnMajorCoin();
            fromExCoin = pkEnd.getnMajorExCoin();
            toCoin = pkEnd.getnMinorCoin();
            toExCoin = pkEnd.getnMinorExCoin();
            hostCoins = fromCoin + fromExCoin;
            guestCoins = toCoin + toExCoin;
        }

        if (result instanceof PkInvite) {
            PkInvite pk = (PkInvite) result;
            fromCoin = pk.getnFromCoin();
            toCoin = pk.getnToCoin();
            fromExCoin = pk.getnFromExCoin();
            toExCoin = pk.getnToExCoin();
            hostCoins = fromCoin + fromExCoin;
            guestCoins = toCoin + toExCoin;
        }

        // Equal totals, including 0 to 0, count as a draw. pkResultWin is set to true in that case
        // and the countdown is not restarted.
        if (hostCoins == guestCoins) {
            timerText.setText(context.getString(R.string.pk_label_end));
            leftWinIcon.setVisibility(GONE);
            drawIcon.setVisibility(VISIBLE);
            rightWinIcon.setVisibility(GONE);
            pkResultWin = true;

        } else {
            // The user's own side is the host side when leftIsMine, so a win means that side holds
            // more coins.
            if (leftIsMine) {
                if (hostCoins > guestCoins) {
                    pkResultWin = true;
                } else {
                    pkResultWin = false;
                }
            } else {
                if (guestCoins > hostCoins) {
                    pkResultWin = true;
                } else {
                    pkResultWin = false;
                }
            }
            // resend is passed as debug. A result shown from show() therefore jumps the fail
            // animation to its last frame, while a live end message plays it.
            showWinner(leftIsMine ? hostCoins > guestCoins : hostCoins < guestCoins, resend);
            // Restarts the countdown from remainTime. pkEnded is already true on both call paths,
            // so the label uses the ended form.
            startTimer();
        }

        // The long product is divided before rounding, so the share is truncated. For example,
        // totalWidth 1000 with 1 to 2 coins gives 1000 × 1 / 3 = 333 on the left and 667 on the
        // right.
        long total = hostCoins + guestCoins;
        if (total != 0) {
            int leftWidth = Math.round(totalWidth * (fromCoin + fromExCoin) / total);
            int rightWidth = totalWidth - leftWidth;
            // The same initiator flag that set leftIsMine chooses the mapping: the initiator sees
            // the host share on the left.
            if (AppHolder.getInstance().isPkInitiator()) {
                leftParams.width = leftWidth;
                rightParams.width = rightWidth;
                leftCoinText.setText(TextFormatter.formatCount(hostCoins));
                rightCoinText.setText(TextFormatter.formatCount(toCoin + toExCoin));
            } else {
                leftParams.width = rightWidth;
                rightParams.width = leftWidth;
                leftCoinText.setText(TextFormatter.formatCount(toCoin + toExCoin));
                rightCoinText.setText(TextFormatter.formatCount(fromCoin + fromExCoin));
            }
            // Moves the crown to the new boundary between the two sides.
            scoreParams.leftMargin = leftParams.width - dpToPx(13);
        }
    }

    /**
     * Stops both crit animations and resets both PK countdown views, which is done before a result
     * is shown.
     */
    public void stopAllCrit() {
        leftCritSvga.stopAnimation();
        leftPkSvga.reset();
        rightCritSvga.stopAnimation();
        rightPkSvga.reset();
    }

    /**
     * Cancels both animator sets, stops every frame and effect animation, disposes the timer and
     * restores default visuals. keepVisible false also hides the overlay. Only views are touched,
     * so this works before show has ever run.
     */
    public void reset(boolean keepVisible) {
        pkShowing = false;
        pkEnded = false;
        cancelAnimators(introAnimator, scoreAnimator);
        stopAnimations(leftPortraitFrame, rightPortraitFrame, leftPortrait, rightPortrait, centerCrown, leftFxView, rightFxView);
        if (timerSubscription != null) {
            timerSubscription.dispose();
        }
        resetState();
        if (!keepVisible) {
            hide();
        }
    }

    /**
     * true hides the toggle button and false shows it.
     */
    public void setToggleVisible(boolean isVert) {
        pkToggleButton.setVisibility(isVert ? GONE : VISIBLE);
    }

    /**
     * Entry point for a match. It computes contentTop, styles the roles, maps the anchors to
     * sides, sizes both frames to half width, reads the remaining time and status, then starts the
     * timer, loads the frames and plays the intro. A null invite is ignored.
     */
    public void show(PkInvite pkInvite) {
        if (pkInvite == null) return;

        // A reset request from the invite clears the previous match but keeps the overlay visible.
        if (pkInvite.isResetPk()) reset(pkInvite.isResetPk());
        pkShowing = true;
        if (AppHolder.getInstance().getCameraOn()) {
            // Camera-on layout: half the screen width minus 15, at 16:9. For example, a width of
            // 1920 gives (960 − 15) × 16 / 9 = 1680.
            int previewHeight = (AndroidUtils.getScreenWidthPx(context) / 2) - 15;
            contentTop = previewHeight * 16 / 9;
        } else {
            // Requires an Activity context because of the cast. For example, a real height of 1920
            // gives a contentTop of 900.
            contentTop = (int) (AndroidUtils.getRealScreenHeight((Activity) context) * 0.46875);
        }
        setVisibility(VISIBLE);
        topBanner.setVisibility(VISIBLE);

        // The current anchor sent the invite, so the left side gets the host styling and the
        // opposite background images from the else branch.
        if (pkInvite.getnFromUserIdx() == AppHolder.getInstance().getAnchorUserIdx()) {
            leftStateIcon.setImageResource(R.drawable.pk_host_icon);
            rightStateIcon.setImageResource(R.drawable.pk_guest_icon);
            leftBgTop.setBackgroundResource(R.drawable.pk_text_bg);
            leftBgBottom.setBackgroundResource(R.drawable.pk_text_bg);
            leftCritView.setBackgroundResource(R.drawable.ic_pk_l_2);
            rightCritView.setBackgroundResource(R.drawable.ic_pk_l_2);
        } else {
            leftStateIcon.setImageResource(R.drawable.pk_guest_icon);
            rightStateIcon.setImageResource(R.drawable.pk_host_icon);
            leftBgTop.setBackgroundResource(R.drawable.ic_pk_l_2);
            leftBgBottom.setBackgroundResource(R.drawable.ic_pk_l_2);
            leftCritView.setBackgroundResource(R.drawable.pk_text_bg);
            rightCritView.setBackgroundResource(R.drawable.pk_text_bg);
        }
        rightPanel.setVisibility(View.VISIBLE);
        leftPanel.setVisibility(View.VISIBLE);

        // The from and to indexes are swapped when this user did not initiate, so the left side
        // stays the user's own.
        leftIsMine = AppHolder.getInstance().isPkInitiator();
        leftUserIdx = leftIsMine ? pkInvite.getnFromUserIdx() : pkInvite.getnToUserIdx();
        rightUserIdx = leftIsMine ? pkInvite.getnToUserIdx() : pkInvite.getnFromUserIdx();
        orderId = pkInvite.getOrderId();

        // leftNickname and hostAvatar show the opposing anchor, the same one drawn on the right.
        // The sub-name and left small avatar show the left anchor.
        leftNickname.setText(leftIsMine ? pkInvite.getnToNickName() : pkInvite.getnFromNickName());
        leftNickname.setSelected(true);

        hostAvatar.loadImageResized(leftIsMine ? pkInvite.getnToPortrait() :
                pkInvite.getnFromPortrait(), dpToPx(31), dpToPx(31));
        leftSubName.setText(leftIsMine ? pkInvite.getnFromNickName() : pkInvite.getnToNickName());

        leftSmallAvatar.loadImageResized(leftIsMine ? pkInvite.getnFromPortrait() :
                pkInvite.getnToPortrait(), dpToPx(28), dpToPx(28));

        rightNickname.setText(leftIsMine ? pkInvite.getnToNickName() : pkInvite.getnFromNickName());

        rightSmallAvatar.loadImageResized(leftIsMine ? pkInvite.getnToPortrait() :
                pkInvite.getnFromPortrait(), dpToPx(28), dpToPx(28));

        // Places the match content 13dp below contentTop, the same offset updateTopMargin
        // reapplies.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        params.topMargin = contentTop + dpToPx(13);
        contentLayout.setLayoutParams(params);

        // Captures the crown's params and centers the crown 13dp left of the middle of the bar.
        scoreParams = (RelativeLayout.LayoutParams) centerCrown.getLayoutParams();
        scoreParams.leftMargin = totalWidth / 2 - dpToPx(13);

        // Both frames start at half the bar width. The focus points anchor the left image at its
        // top-left corner and the right image at its bottom-right.
        leftParams = (RelativeLayout.LayoutParams) leftPortraitFrame.getLayoutParams();
        leftParams.width = totalWidth / 2;
        leftPortraitFrame.setLayoutParams(leftParams);
        leftPortraitFrame.getHierarchy().setActualImageFocusPoint(new PointF(0, 0));

        rightParams = (RelativeLayout.LayoutParams) rightPortraitFrame.getLayoutParams();
        rightParams.width = totalWidth / 2;
        rightPortraitFrame.setLayoutParams(rightParams);
        rightPortraitFrame.getHierarchy().setActualImageFocusPoint(new PointF(1, 1));

        remainTime = pkInvite.getnRemainTime();

        // Status 1 keeps the match running. Status 2 or 3 marks it ended and draws the result at
        // once. Any other status keeps the current pkEnded value.
        if (pkInvite.getStatus() == 1) {
            pkEnded = false;
        } else if (pkInvite.getStatus() == 2 || pkInvite.getStatus() == 3) {
            pkEnded = true;
            showResult(pkInvite, true);
        }

        // Runs after showResult, which may have started the timer already. startTimer disposes
        // that subscription, so only one countdown ticks.
        startTimer();
        loadAvatarImages(pkInvite);
        playIntroAnimation();

        // Only a running match sets the coin baselines and bar widths from the invite.
        if (!pkEnded) updateProgress(pkInvite);
    }

    /**
     * Reapplies the content offset computed by the last show. It does nothing before the views
     * exist.
     */
    public void updateTopMargin() {
        if (contentLayout == null) return;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        params.topMargin = contentTop + dpToPx(13);
        contentLayout.setLayoutParams(params);
    }

    public boolean isPkShowing() {
        return pkShowing;
    }

    /**
     * Accepts a PkInvite or a PkCoin. It splits totalWidth between the sides in proportion to the
     * coins, updates the coin labels and fires a burst on each side whose ex coins grew since the
     * last call. Any other object, or zero total coins, returns without changing anything.
     */
    public void updateProgress(Object pkObject) {
        long hostTotalCoins, guestTotalCoins;
        long fromCoins = 0, fromExCoins = 0;
        long toCoins = 0, toExCoins = 0;

        if (pkObject instanceof PkInvite) {
            PkInvite pkInvite = (PkInvite) pkObject;
            fromCoins = pkInvite.getnFromCoin();
            toCoins = pkInvite.getnToCoin();
            fromExCoins = pkInvite.getnFromExCoin();
            toExCoins = pkInvite.getnToExCoin();

            // The baselines are set to the invite's own values before comparing, so an invite
            // never triggers a burst and only sets the widths and text.
            leftLastMajorCoin = fromCoins;
            leftLastExCoin = fromExCoins;
            leftLastMinorCoin = toCoins;
            rightLastExCoin = toExCoins;
        }

        if (pkObject instanceof PkCoin) {
            PkCoin pkCoin = (PkCoin) pkObject;
            fromCoins = pkCoin.getnMajorCoin();
            toCoins = pkCoin.getnMinorCoin();
            fromExCoins = pkCoin.getnMajorExCoin();
            toExCoins = pkCoin.getnMinorExCoin();
        }

        hostTotalCoins = fromCoins + fromExCoins;
        guestTotalCoins = toCoins + toExCoins;
        long total = hostTotalCoins + guestTotalCoins;

        // Returning here also leaves the baselines untouched, so the next non-zero update compares
        // against the earlier values.
        if (total == 0) return;

        // For example, totalWidth 1000 with host 300 and guest 100 gives round(1000 × 300 / 400) =
        // 750 for the host and 250 for the guest.
        int leftWidth = Math.round(totalWidth * hostTotalCoins / total);
        int rightWidth = totalWidth - leftWidth;
        long hostIncrease, guestIncrease;


        if (leftIsMine) {
            leftParams.width = leftWidth;
            rightParams.width = rightWidth;
            leftCoinText.setText(TextFormatter.formatCount(hostTotalCoins));
            rightCoinText.setText(TextFormatter.formatCount(toCoins + toExCoins));
            // For example, with last major 100 and ex 20, and now major 100 and ex 50: the host
            // total is 150, hostIncrease is 150 − 100 − 20 = 30, and the ex growth passed is 30.
            if (fromExCoins - leftLastExCoin > 0) {
                // hostIncrease is the growth of the host total since the last update; the third
                // argument is the growth of ex coins alone.
                hostIncrease = hostTotalCoins - leftLastMajorCoin - leftLastExCoin;
                showContributionScore(true, hostIncrease, fromExCoins - leftLastExCoin);
            }
            if (toExCoins - rightLastExCoin > 0) {
                guestIncrease = guestTotalCoins - leftLastMinorCoin - rightLastExCoin;
                showContributionScore(false, guestIncrease, toExCoins - rightLastExCoin);
            }
            // When no ex coins changed, no burst repositioned the crown, so it follows the new
            // left width here.
            if (fromExCoins - leftLastExCoin == 0 && (int) (toExCoins - rightLastExCoin) == 0) {
                scoreParams.leftMargin = leftParams.width - dpToPx(13);
            }
        } else {
            leftParams.width = rightWidth;
            rightParams.width = leftWidth;
            leftCoinText.setText(TextFormatter.formatCount(toCoins + toExCoins));
            rightCoinText.setText(TextFormatter.formatCount(hostTotalCoins));
            // The sides are swapped, so the guest's burst plays on the left and the host's on the
            // right.
            if (toExCoins - rightLastExCoin > 0) {
                guestIncrease = guestTotalCoins - leftLastMinorCoin - rightLastExCoin;
                showContributionScore(true, guestIncrease, toExCoins - rightLastExCoin);
            }
            if (fromExCoins - leftLastExCoin > 0) {
                hostIncrease = hostTotalCoins - leftLastMajorCoin - leftLastExCoin;
                showContributionScore(false, hostIncrease, fromExCoins - leftLastExCoin);
            }
            if (fromExCoins - leftLastExCoin == 0 && toExCoins - rightLastExCoin == 0) {
                scoreParams.leftMargin = leftParams.width - dpToPx(13);
            }
        }

        // Baselines move only after both sides have been compared, so each burst measures growth
        // since the previous accepted update.
        leftLastMajorCoin = fromCoins;
        leftLastExCoin = fromExCoins;
        leftLastMinorCoin = toCoins;
        rightLastExCoin = toExCoins;

        // Applying the params is what makes the new widths take effect on the two frames.
        leftPortraitFrame.setLayoutParams(leftParams);
        rightPortraitFrame.setLayoutParams(rightParams);
    }

    /**
     * Loads the top three contributor portraits for each side. List 1 goes to the left slots when
     * leftIsMine and to the right slots otherwise. Each list must hold at least three entries,
     * because items 0 to 2 are read unconditionally.
     */
    public void updateContributors(PkContribution pkContribution) {
        if (pkContribution == null) return;

        List<PkContribution.PkContributionUser> pkContributionUserList1 = pkContribution.getPkContributionUserList1();
        List<PkContribution.PkContributionUser> pkContributionUserList2 = pkContribution.getPkContributionUserList2();

        (leftIsMine ? leftAvatar1 : rightAvatar1)
                .loadImageResized(pkContributionUserList1.get(0).getcPortrait(), avatarSize, avatarSize);
        (leftIsMine ? leftAvatar2 : rightAvatar2)
                .loadImageResized(pkContributionUserList1.get(1).getcPortrait(), avatarSize, avatarSize);
        (leftIsMine ? leftAvatar3 : rightAvatar3)
                .loadImageResized(pkContributionUserList1.get(2).getcPortrait(), avatarSize, avatarSize);

        (leftIsMine ? rightAvatar1 : leftAvatar1)
                .loadImageResized(pkContributionUserList2.get(0).getcPortrait(), avatarSize, avatarSize);
        (leftIsMine ? rightAvatar2 : leftAvatar2)
                .loadImageResized(pkContributionUserList2.get(1).getcPortrait(), avatarSize, avatarSize);
        (leftIsMine ? rightAvatar3 : leftAvatar3)
                .loadImageResized(pkContributionUserList2.get(2).getcPortrait(), avatarSize, avatarSize);
    }

    /**
     * Marks the match ended, keeps the screen on and takes the remaining time from the end
     * message. It then stops the countdown and shows the result, which restarts the timer with the
     * ended label unless the match is a draw. A null message is ignored.
     */
    public void onPkEnd(PkEnd pkEnd) {
        if (pkEnd == null) return;

        pkEnded = true;
        AppHolder.getInstance().setScreenOn(true);
        remainTime = pkEnd.getnRemainTime();
        if (timerSubscription != null) {
            timerSubscription.dispose();
        }
        showResult(pkEnd, false);
    }

    /**
     * Starts the crit countdown on whichever side's anchor index matches, passing the crit length
     * in seconds. An index matching neither side is ignored.
     */
    public void onCrit(PkCrit pkCrit) {
        int userIdx = pkCrit.getAnchorIdx();
        int time = pkCrit.getSecond();
        // Logs the crit length in seconds at error level.
        Log.e("暴击开始", time + "");
        if (userIdx == leftUserIdx) {
            playCrit(leftCritSvga, leftPkSvga, time);
            // The flag is set after playCrit, so the next score burst on this side uses the crit
            // drawable until the PK svga's end listener clears it.
            leftCritActive = true;

        } else if (userIdx == rightUserIdx) {
            playCrit(rightCritSvga, rightPkSvga, time);
            rightCritActive = true;
        }
    }

    /**
     * Returns true for a draw as well as for a win.
     */
    public boolean getPkResult() {
        return pkResultWin;
    }

    /**
     * Every action goes through the listener, and nothing happens if no listener is set.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_pk_l1:
            case R.id.ll_pk_l2:
                if (listener != null) {
                    listener.onPkStart(leftUserIdx, rightUserIdx, orderId);
                }
                break;
            case R.id.iv_pk_action:
                if (listener != null) {
                    // The toggle hides itself before the close callback runs, and only when a
                    // listener is set.
                    pkToggleButton.setVisibility(GONE);
                    listener.onClose();
                }
                break;

            case R.id.civ_pk_avatar:
                if (listener != null) {
                    // The host avatar shows the opposing anchor, so a tap on it reports the
                    // right-side user.
                    listener.onAvatarClick(rightUserIdx);
                }
                break;
        }
    }

    /**
     * Detaching cancels the animators and timer and hides the overlay, so nothing keeps running
     * against a view that is off screen.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reset(false);
        pkEnded = false;
    }

    public void setPkListener(PkListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for user actions on the overlay: starting from either crit button, closing through
     * the toggle, and tapping the opponent's avatar.
     */
    public interface PkListener {

        void onPkStart(int leftUser, int rightUser, long orderId);

        void onClose();

        void onAvatarClick(int userIdx);
    }

}
