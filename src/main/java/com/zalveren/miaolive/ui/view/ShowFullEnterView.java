/*
 * A full-width banner that plays a room-entry effect for a RoomUser and reports through
 * ShowFullListener when it is done. show first decides from the "session_open" id list in
 * preferences and SettingsFlags whether to play at all. It then fills in the grade icons, nickname
 * and welcome text and picks one effect: a WebP or image panel sliding across, a slide of
 * slideView, or flyView tracing a loop. Each effect builds its animator once into a field and
 * reuses it, and each ends by posting hideRunnable, which hides the layouts, clears showing and
 * calls the listener. cancelAll stops everything and also runs on detach.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.SettingsFlags;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.UserEnterInfo;

import app.util.AndroidUtils;
import app.util.JsonUtils;
import app.util.MediaUtil;
import app.util.PrefsUtils;
import app.util.UserBadgeRes;

import java.util.List;

/**
 * Child views are looked up by id in onFinishInflate, so the inflated layout must contain every id
 * bound there, and show must not be called before inflation finishes.
 */
public class ShowFullEnterView extends RelativeLayout {
    private FrameLayout enterLayout;
    private LinearLayout bgLayout;
    private GradeLevelView gradeView;
    private TextView nameView, welcomeView;
    private ImageView flyView, slideView;
    private SimpleDraweeView webpView;
    private RelativeLayout animLayout;
    private AnimationDrawable frameAnimation;
    private Context context;
    private SettingsFlags sessionManager;

    /**
     * Screen width in pixels, captured once at inflation and used as the distance that moves
     * slideView or enterLayout fully across.
     */
    private int slideWidth;
    /**
     * True from the moment show decides to display until hideRunnable or cancelAll runs, so
     * isShowing tells callers whether an effect is still on screen.
     */
    private boolean showing;
    /**
     * Kept so hideRunnable can pass the same user to the listener after the effect ends.
     */
    private RoomUser roomUser;
    /**
     * Each animator is built on first use and reused afterwards; panelAnimator is shared by the
     * WebP and image paths.
     */
    private Animator slideInAnimator, repeatAnimator, flyAnimator, panelAnimator;

    public ShowFullEnterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowFullEnterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        sessionManager = SettingsFlags.getInstance(context);
    }

    /**
     * Only a running animator is cancelled; a null one belongs to an effect that was never played.
     */
    private void cancelAnimator(Animator animator) {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAll();
    }

    public void cancelAll() {
        if (frameAnimation != null) {
            frameAnimation.stop();
        }
        cancelAnimator(slideInAnimator);
        cancelAnimator(repeatAnimator);
        cancelAnimator(flyAnimator);
        cancelAnimator(panelAnimator);
        // Cancelling an animator fires its onAnimationEnd, which posts hideRunnable;
        // removeCallbacks comes after the cancels so those fresh posts are dropped as well, and
        // the listener is not notified.
        removeCallbacks(hideRunnable);
        showing = false;
    }

    private void bindViews() {
        enterLayout = findViewById(R.id.fl_enter_container);
        bgLayout = findViewById(R.id.ll_bg_container);
        gradeView = findViewById(R.id.gv_grade);
        nameView = findViewById(R.id.tv_user_name);
        welcomeView = findViewById(R.id.tv_enter_welcome);
        flyView = findViewById(R.id.iv_fly);
        slideView = findViewById(R.id.iv_slide);
        webpView = findViewById(R.id.webp_enter_show);
        animLayout = findViewById(R.id.layout_show);
        slideWidth = AndroidUtils.getScreenWidthPx(context);
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * roomUser.getEnterInfo() must be non-null, since its fields are read without a check.
     */
    public void show(RoomUser roomUser) {
        UserEnterInfo enterInfo = roomUser.getEnterInfo();

        this.roomUser = roomUser;

        // True when the entering user's next anchor id equals the logged-in user's idx; in that
        // case the SettingsFlags check below cannot suppress the effect.
        boolean isOpenAnchor = enterInfo.getNextAnchorId() == User.get().getIdx();

        String sessionOpen = PrefsUtils.getString("session_open", "");

        boolean isOpenVip = false;

        // the effect is only shown when the current user is listed under "session_open"
        if (!TextUtils.isEmpty(sessionOpen)) {
            // The preference is parsed as a JSON array of integer user ids.
            List<Integer> idx = JsonUtils.fromJsonList(sessionOpen, Integer[].class);
            if (!MediaUtil.isEmpty(idx)) {
                isOpenVip = true;
                // The flag ends true only if some id matches, because every mismatch resets it and
                // a match breaks out; for ids [5, 7] and current idx 7 it goes false, then true.
                for (int id : idx) {
                    if (id == User.get().getIdx()) {
                        isOpenVip = true;
                        break;
                    } else {
                        isOpenVip = false;
                    }
                }
            }
        }

        // Even when listed, the effect is skipped if SettingsFlags reports not visible but enabled
        // and this user is not the anchor; skipping calls the listener at once and leaves showing
        // false.
        if (isOpenVip) {
            if (!sessionManager.isVisible() && sessionManager.isEnabled() && !isOpenAnchor) {
                if (listener != null) {
                    listener.showFullEnterEnd(this.roomUser);
                }
                return;
            }
        } else {
            if (listener != null) {
                listener.showFullEnterEnd(this.roomUser);
            }
            return;
        }

        setVisibility(VISIBLE);
        showing = true;

        int level = roomUser.getLevel();


        gradeView.setGradeIcons(level, roomUser.getGrandLevel());
        String name = roomUser.getNickname();
        nameView.setText(name);
        float nameWidth = nameView.getPaint().measureText(name);
        // isVip here is only an id threshold, below 10000; getnIsVip is used only to choose the
        // background.
        boolean isVip = roomUser.getIdx() < 10000;

        // At density 3, margin16 is 48 px, so the tiers are 288, 480 and 576 px; a non-VIP name
        // measuring 400 px falls in the middle tier and gets max width 480 px, while a VIP name of
        // 400 px gets 384 px.
        int margin16 = AndroidUtils.dpToPxWithContext(context, 16.0F);

        if (isVip) {
            float width = nameView.getPaint().measureText(name);
            if (width <= 6 * margin16) {
                welcomeView.setText(R.string.js_enter_text);
            } else {
                nameView.setMaxWidth(8 * margin16);
                welcomeView.setText(R.string.js_enter_text);
            }
        } else {

            if (nameWidth <= 6 * margin16) {
                welcomeView.setText(R.string.js_enter_text);
            } else if (nameWidth <= 10 * margin16) {
                nameView.setMaxWidth(10 * margin16);
                welcomeView.setText(R.string.js_enter_text);
            } else {
                nameView.setMaxWidth(12 * margin16);
                welcomeView.setText(R.string.js_enter_text);

            }
        }
        // Selection is what lets a TextView scroll its text when the layout gives it marquee
        // ellipsizing.
        nameView.setSelected(true);

        // VIP ids get a 50 dp left margin and the animated background in animLayout; other ids
        // reset the margin to 0, which matters because the same view is reused for later users.
        if (isVip) {
            ViewGroup.MarginLayoutParams nameParams =
                    (ViewGroup.MarginLayoutParams) nameView.getLayoutParams();
            nameParams.setMargins(AndroidUtils.dpToPxWithContext(context, 50.0F), 0, 0, 0);
            nameView.setLayoutParams(nameParams);
            animLayout.setVisibility(VISIBLE);
            animLayout.setBackgroundResource(R.drawable.anim_user_bg);
            // The cast requires that drawable to be an animation list; the reference is kept so
            // hideRunnable and cancelAll can stop it.
            frameAnimation = (AnimationDrawable) animLayout.getBackground();
            frameAnimation.start();
        } else {
            animLayout.setVisibility(GONE);
            ViewGroup.MarginLayoutParams nameParams =
                    (ViewGroup.MarginLayoutParams) nameView.getLayoutParams();
            nameParams.setMargins(0, 0, 0, 0);
            nameView.setLayoutParams(nameParams);
        }

        // A WebP URL takes priority over every other effect and returns before the level
        // background is set.
        if (!TextUtils.isEmpty(enterInfo.getWebpUrl())) {
            int nameWelcomeWidth = (int) welcomeView.getPaint().measureText(welcomeView.getText().toString());
            float enterWidth = nameWidth + (nameWelcomeWidth + 250);
            playWebpEnter(enterInfo.getWebpUrl(), enterWidth);
            return;
        }

        // getnIsVip() == 1 selects the VIP background; otherwise the background follows the level.
        int bgResId = roomUser.getnIsVip() == 1 ? UserBadgeRes.getVipBackgroundRes() : UserBadgeRes.getTypeIcon(level);
        bgLayout.setBackgroundResource(bgResId);

        // A VIP id below level 30 gets the slide even when an image URL is present, because this
        // test runs first.
        if (isVip && (level < 30)) {
            playSideSlide(true);
        } else if (MediaUtil.isNotEmpty(enterInfo.getImgUrl())) {
            int nameWelcomeWidth = (int) welcomeView.getPaint().measureText(welcomeView.getText().toString());
            float enterWidth = nameWidth + (nameWelcomeWidth + 250);
            playImageEnter(enterInfo.getImgUrl(), enterWidth);
            return;
        } else {
            // Without an image, levels 30 and 31 get the level slide, 32 and 34 the side slide
            // with the id-based image, 35 and 39 the fly-around, and any other level the side
            // slide with the image isVip true would pick.
            switch (level) {
                case 30:
                case 31:
                    playLevelSlide(level);
                    break;
                case 32:
                case 34:
                    playSideSlide(isVip);
                    break;
                case 35:
                case 39:
                    playFlyAnimation();
                    break;
                default:
                    playSideSlide(true);
                    break;
            }
        }
    }

    /**
     * The session_open list is read again here, against the current preference value; if the user
     * is not listed, no panel is shown and hideRunnable runs after 100 ms.
     */
    private void playWebpEnter(String url, float width) {
        boolean isOpenVip;


        String sessionOpen = PrefsUtils.getString("session_open", "");
        if (!TextUtils.isEmpty(sessionOpen)) {
            List<Integer> idx = JsonUtils.fromJsonList(sessionOpen, Integer[].class);
            if (!MediaUtil.isEmpty(idx)) {
                isOpenVip = true;
                for (int id : idx) {
                    if (id == User.get().getIdx()) {
                        isOpenVip = true;
                        break;
                    } else {
                        isOpenVip = false;
                    }
                }
            } else {
                isOpenVip = false;
            }
        } else {
            isOpenVip = false;
        }

        if (isOpenVip) {
            bgLayout.setBackgroundResource(0);
            enterLayout.setVisibility(VISIBLE);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) webpView.getLayoutParams();
            webpView.setVisibility(VISIBLE);
            // Any animated image still running under the earlier controller is stopped before the
            // new controller replaces it.
            DraweeController controller = webpView.getController();
            if (controller != null) {
                Animatable animatable = controller.getAnimatable();
                if (animatable != null && animatable.isRunning()) {
                    animatable.stop();
                }
            }

            // Autoplay starts the animated WebP as soon as Fresco has loaded it.
            AbstractDraweeController request = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(url)).setAutoPlayAnimations(true)
                .build();
            webpView.setController(request);
        } else {
            postDelayed(hideRunnable, 100);
            return;
        }

        // The set slides enterLayout in from -slideWidth to 0 in 400 ms, holds 2500 ms because
        // hide's start delay counts from the end of show, then slides out to slideWidth in 400 ms:
        // 3300 ms, plus 100 ms before hideRunnable. Whichever panel method builds it first keeps
        // its own end listener for both.
        if (panelAnimator == null) {
            ObjectAnimator show = ObjectAnimator
                .ofFloat(enterLayout, "translationX", -slideWidth, 0f)
                .setDuration(400);
            ObjectAnimator hide = ObjectAnimator
                .ofFloat(enterLayout, "translationX", 0f, slideWidth)
                .setDuration(400);
            hide.setStartDelay(2500);
            AnimatorSet set = new AnimatorSet();
            set.play(show).before(hide);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    DraweeController controller = webpView.getController();
                    if (controller != null) {
                        Animatable animatable = controller.getAnimatable();
                        if (animatable != null && animatable.isRunning()) {
                            animatable.stop();
                        }
                    }

                    // Resetting translationX leaves enterLayout at its rest place for the slide
                    // and fly effects, which animate only their child views.
                    enterLayout.setTranslationX(0);
                    enterLayout.setVisibility(GONE);
                    webpView.setVisibility(GONE);
                    postDelayed(hideRunnable, 100);
                }
            });
            panelAnimator = set;
        }
        panelAnimator.start();
    }

    private void playImageEnter(String url, float width) {
        bgLayout.setBackgroundResource(0);
        enterLayout.setVisibility(VISIBLE);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) webpView.getLayoutParams();
        webpView.setVisibility(VISIBLE);
        webpView.setImageURI(url);


        if (panelAnimator == null) {
            ObjectAnimator show = ObjectAnimator
                .ofFloat(enterLayout, "translationX", -slideWidth, 0f)
                .setDuration(400);
            ObjectAnimator hide = ObjectAnimator
                .ofFloat(enterLayout, "translationX", 0f, slideWidth)
                .setDuration(400);
            hide.setStartDelay(2500);
            AnimatorSet set = new AnimatorSet();
            set.play(show).before(hide);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    enterLayout.setTranslationX(0f);
                    enterLayout.setVisibility(GONE);
                    webpView.setVisibility(GONE);
                    postDelayed(hideRunnable, 100);
                }
            });
            panelAnimator = set;
        }
        panelAnimator.start();
    }

    /**
     * Level 30 uses one drawable and any other level, 31 when called from show, the other.
     */
    private void playLevelSlide(int level) {
        int resId = R.drawable.j20;
        if (level == 30) {
            resId = R.drawable.j27;
        }
        slideView.setImageResource(resId);
        enterLayout.setVisibility(VISIBLE);
        slideView.setVisibility(VISIBLE);
        if (slideInAnimator == null) {
            // slideView crosses the screen with acceleration in 700 ms, then restarts from 0 and
            // decelerates to 30 dp in 300 ms, where it rests until hideRunnable hides it 1000 ms
            // after the set ends.
            ObjectAnimator slide = ObjectAnimator
                    .ofFloat(slideView, "translationX", 0, slideWidth)
                    .setDuration(700);
            slide.setInterpolator(new AccelerateInterpolator());
            int dis = AndroidUtils.dpToPxWithContext(context, 30.0F);
            ObjectAnimator slide2 = ObjectAnimator
                    .ofFloat(slideView, "translationX", 0, dis)
                    .setDuration(300);
            slide2.setInterpolator(new DecelerateInterpolator());
            AnimatorSet set = new AnimatorSet();
            set.play(slide).before(slide2);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    postDelayed(hideRunnable, 1000);
                }
            });
            slideInAnimator = set;
        }
        slideInAnimator.start();
    }

    /**
     * isVip only picks the drawable; the reused animator keeps the same timing whichever image is
     * set.
     */
    private void playSideSlide(boolean isVip) {
        int resId = R.drawable.j03;
        if (isVip) {
            resId = R.drawable.j32;
        }
        slideView.setImageResource(resId);
        enterLayout.setVisibility(VISIBLE);
        slideView.setVisibility(VISIBLE);
        if (repeatAnimator == null) {
            // With repeat count 1 and RESTART the slide runs twice from 0 to slideWidth, 2000 ms
            // in all, and hideRunnable follows 1000 ms later.
            ObjectAnimator slide = ObjectAnimator
                    .ofFloat(slideView, "translationX", 0, slideWidth)
                    .setDuration(1000);
            slide.setRepeatCount(1);
            slide.setRepeatMode(ObjectAnimator.RESTART);
            slide.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    postDelayed(hideRunnable, 1000);
                }
            });
            repeatAnimator = slide;
        }
        repeatAnimator.start();
    }

    private void playFlyAnimation() {
        flyView.setImageResource(R.drawable.z02);
        flyView.setVisibility(VISIBLE);
        enterLayout.setVisibility(VISIBLE);
        if (flyAnimator == null) {
            // The start and end PointF values are not read by the evaluator, which computes every
            // position from its own points.
            ValueAnimator noBounceAnim = ValueAnimator
                    .ofObject(new BezierPathEvaluator(), new PointF(), new PointF());
            noBounceAnim.setDuration(1600);
            // ScaleInterpolator stretches each 1600 ms run into fractions from 0 to 4, one unit
            // per leg of the loop, so each leg takes 400 ms.
            noBounceAnim.setInterpolator(new ScaleInterpolator());
            noBounceAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    PointF pointF = (PointF) animation.getAnimatedValue();
                    flyView.setTranslationX(pointF.x);
                    flyView.setTranslationY(pointF.y);
                }
            });
            noBounceAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    postDelayed(hideRunnable, 1000);
                }
            });
            // Repeat count 2 gives three laps, 4800 ms, before the end listener schedules
            // hideRunnable 1000 ms later.
            noBounceAnim.setRepeatCount(2);
            noBounceAnim.setRepeatMode(ValueAnimator.RESTART);
            flyAnimator = noBounceAnim;
        }
        flyAnimator.start();
    }

    /**
     * Shared end step for every effect, posted on this view's handler; it hides the containers and
     * notifies the listener with the user saved by show, while webpView is hidden by the panel end
     * listeners instead.
     */
    Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            enterLayout.setVisibility(GONE);
            flyView.setVisibility(GONE);
            slideView.setVisibility(GONE);
            showing = false;
            if (frameAnimation != null) {
                frameAnimation.stop();
            }
            if (listener != null) {
                listener.showFullEnterEnd(roomUser);
            }
        }
    };

    /**
     * May be null; every notification checks it first.
     */
    private ShowFullListener listener;

    public void setShowFullListener(ShowFullListener listener) {
        this.listener = listener;
    }

    /**
     * Maps inputs 0 to 1 onto 0 to 4; values above 1 are what make BezierPathEvaluator pick its
     * later legs.
     */
    private class ScaleInterpolator implements TimeInterpolator {
        @Override
        public float getInterpolation(float input) {
            return input * 4;
        }
    }

    // moves along a closed loop: straight right, curve down, straight left, curve back up
    private class BezierPathEvaluator implements TypeEvaluator<PointF> {
        /**
         * Pixel offsets from flyView's rest place, computed once per evaluator from dp values.
         */
        PointF startPoint, topRightPoint, midRightPoint, bottomRightPoint, bottomLeftPoint, midLeftPoint;

        BezierPathEvaluator() {
            int margin10 = AndroidUtils.dpToPxWithContext(context, 10.0F);
            int margin33 = AndroidUtils.dpToPxWithContext(context, 33.0F);
            int dis243 = AndroidUtils.dpToPxWithContext(context, 243.0F);
            int dis266 = AndroidUtils.dpToPxWithContext(context, 266.0F);
            startPoint = new PointF(margin10, 0);
            topRightPoint = new PointF(dis243, 0);
            // margin33 / 2 is integer division, so a 99 px margin33 puts both middle points at y =
            // 49.
            midRightPoint = new PointF(dis266, margin33 / 2);
            bottomRightPoint = new PointF(dis243, margin33);
            bottomLeftPoint = new PointF(margin10, margin33);
            midLeftPoint = new PointF(-margin10, margin33 / 2);
        }

        @Override
        public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
            PointF point = new PointF();
            if (fraction > 3) {
                float t = fraction - 3;
                float m = 1 - t;
                point.x = m * m * bottomLeftPoint.x + 2 * m * t * midLeftPoint.x + t * t * startPoint.x;
                point.y = m * m * bottomLeftPoint.y + 2 * m * t * midLeftPoint.y + t * t * startPoint.y;
            } else if (fraction > 2) {
                // The bottom leg is straight: x moves from bottomRight to bottomLeft as the
                // fraction goes from 2 to 3, and y stays at margin33.
                point.x = bottomRightPoint.x + (bottomLeftPoint.x - bottomRightPoint.x) * (fraction - 2);
                point.y = bottomRightPoint.y;
            } else if (fraction > 1) {
                float t = fraction - 1;
                float m = 1 - t;
                point.x = m * m * topRightPoint.x + 2 * m * t * midRightPoint.x + t * t * bottomRightPoint.x;
                point.y = m * m * topRightPoint.y + 2 * m * t * midRightPoint.y + t * t * bottomRightPoint.y;
            } else {
                // First leg is a line along y = 0; at fraction 0.5 and density 2, x = 20 + (486 −
                // 20) · 0.5 = 253 px.
                point.x = startPoint.x + (topRightPoint.x - startPoint.x) * fraction;
                point.y = 0;
            }
            return point;
        }
    }

    /**
     * Called when show skips the effect or when hideRunnable finishes it; cancelAll does not call
     * it.
     */
    public interface ShowFullListener {
        void showFullEnterEnd(RoomUser roomUser);
    }
}
