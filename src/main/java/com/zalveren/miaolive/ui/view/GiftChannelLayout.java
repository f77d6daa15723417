/*
 * Shows one gift banner (sender avatar and name, recipient, gift picture, a running count from
 * NumView and lucky-win bursts), then hides itself and reports which gift it showed. show() fills
 * the views and slides the row in; when the slide ends, or at once with animation off, showGift()
 * runs the count animation. The end of that animation either folds in a queued gift through
 * mergePendingGift() or starts a one-shot timer that calls dismiss(). queueGift() and
 * addLuckyWin() share the currentGift, pendingGift, countDownTimer, showing and animating fields
 * with these callbacks, so repeat gifts arriving mid-show add to the same banner. Lucky wins are
 * drained one at a time from the current gift's list, and each display re-arms the dismiss timer
 * and pulls the next win when it finishes.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.LuckyWin;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.model.prop.PropManager;
import com.zalveren.miaolive.ui.view.wheelview.NumView;

import app.config.SelectedGiftManager;
import app.config.GiftManager;
import app.config.GiftCache;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.util.MediaUtil;
import app.util.AndroidUtils;

public class GiftChannelLayout extends FrameLayout {
    private Context context;
    private RelativeLayout containerLayout;
    private SimpleDraweeView headImage;
    private TextView fromNameText;
    private TextView toNameText;
    private SimpleDraweeView giftImage;

    /**
     * Non-null only while the banner sits idle after its count animation; queueGift() treats that
     * as the moment a pending gift can be merged at once.
     */
    private CountDownTimer countDownTimer = null;
    /**
     * Gift on screen; set by show() and mergePendingGift(), cleared to null when the hide
     * finishes.
     */
    private Gift currentGift = null;
    /**
     * Repeat gift that arrived while the current one was still counting; it absorbs further
     * arrivals through mergeGift() until it replaces currentGift.
     */
    private Gift pendingGift = null;
    /**
     * Cleared by hide() before the hide animation runs, which makes the slide-in and count-end
     * callbacks bail out instead of restarting the display.
     */
    private boolean showing;
    /**
     * True only while the hide is in progress, from the hide animation's start until its end.
     */
    private boolean animating = false;

    private TextView winNumText;
    private RelativeLayout winLayout;
    private TextView winText;
    private ImageView winIcon;

    /**
     * Built once on first use and reused, so the slide distances are fixed at first creation.
     */
    private AnimatorSet showAnimSet;
    private AnimatorSet hideAnimSet;
    private boolean animEnabled = true;

    private NumView numView;
    private RelativeLayout followLayout;
    private RelativeLayout interceptLayout;

    private OnDismissListener2 dismissListener;
    private OnGiftListener giftListener;

    private View rootView;

    /**
     * Resolves img tags whose src is a drawable resource id written as decimal text, as produced
     * by buildLuckyNumImg() and showLuckyWin().
     */
    private Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            int id = Integer.parseInt(source);
            // getIdentifier() returns 0 for an unknown name, so a missing digit image gives no
            // drawable rather than a resource lookup failure.
            if (id == 0) {
                return null;
            }
            Drawable drawable = null;
            try {
                drawable = context.getResources().getDrawable(id);
                if (drawable == null) {
                    return null;
                }
                // Html.fromHtml draws nothing for an image without bounds, so the drawable is
                // sized to its own width and height.
                drawable.setBounds(0, 0,
                        drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight());
            } catch (OutOfMemoryError e) {
                // On running out of memory the image is skipped: drawable is still null from the
                // failed load, and the text is built without it.
                System.gc();
            }
            return drawable;
        }
    };

    public GiftChannelLayout(Context context) {
        this(context, null);
    }

    public GiftChannelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftChannelLayout(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater
                .from(context);
        rootView = inflater.inflate(R.layout.live_cizogiftlayout, this);
        containerLayout = (RelativeLayout) rootView
                .findViewById(R.id.giftContainer);
        headImage = rootView.findViewById(R.id.userHead);
        // Avatar taps open the sender's details only while a gift is on screen.
        headImage.setOnClickListener(v -> {
            if (giftListener != null && currentGift != null) {
                giftListener.showUserDetail(currentGift);
            }
        });

        fromNameText = rootView.findViewById(R.id.fromUserNick);
        // Selected so that a marquee ellipsize, if the layout sets one, keeps scrolling long
        // nicknames.
        fromNameText.setSelected(true);

        toNameText = rootView.findViewById(R.id.toUserNick);
        toNameText.setSelected(true);

        giftImage = rootView.findViewById(R.id.gift_Image);

        numView = rootView.findViewById(R.id.num_view);

        winNumText = rootView.findViewById(R.id.win_num_text);
        winLayout = rootView.findViewById(R.id.winLayout);
        winText = rootView.findViewById(R.id.win_text);
        winIcon = rootView.findViewById(R.id.coin_rotate_image);

        followLayout = rootView.findViewById(R.id.follow_layout);
        interceptLayout = rootView.findViewById(R.id.intercept_layout);
        // Both hot-icon taps pass currentGift as is, which is null after a dismiss.
        followLayout.setOnClickListener(v -> {
            if (giftListener != null) {
                giftListener.onFollowGiftListener(currentGift);
            }
        });
        interceptLayout.setOnClickListener(v -> {
            if (giftListener != null) {
                giftListener.onInterceptGiftListener(currentGift);
            }
        });
    }

    private void notifyAddSb() {
        giftListener.addSb(this);
    }

    public boolean isAnimating() {
        return animating;
    }

    public boolean isCurrentGift(Gift gift) {
        return currentGift != null && currentGift.equals(gift);
    }

    /**
     * Replaces the current gift with the pending one while keeping a single running total, then
     * replays the count. Example: current end number 10, pending end number 5, so the new current
     * gift counts to 15.
     */
    private void mergePendingGift() {
        if (pendingGift != null) {
            // The idle timer must stop, or it would dismiss the banner in the middle of the new
            // count.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            // Lucky wins not yet shown stay in one list: the pending gift's wins are appended to
            // the current list, and the pending gift takes that combined list.
            if (currentGift.getLuckyWinList() != null && currentGift.getLuckyWinList().size() > 0) {
                currentGift.addWins(pendingGift.getLuckyWinList());
                pendingGift.setLuckyWinList(currentGift.getLuckyWinList());
            }

            pendingGift.setEndNum(currentGift.getEndNum() + pendingGift.getEndNum());
            currentGift = pendingGift;
            pendingGift = null;
            showGift(currentGift);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Called for a repeat of the gift on screen; several calls before a merge are combined into
     * one pending gift.
     */
    public void queueGift(Gift gift) {
        if (pendingGift == null) {
            pendingGift = gift;
        } else {
            pendingGift.mergeGift(gift);
        }

        // Merges at once only when the banner is idle between its count and its dismiss; during
        // the count, showGift()'s end callback does the merge, and during the hide the gift just
        // waits in pendingGift.
        if (!animating && countDownTimer != null) {
            mergePendingGift();
        }
    }

    /**
     * Does nothing when no user is logged in. Otherwise it looks up the gift's hot icon, fills the
     * views and starts the slide-in, which leads to showGift().
     */
    public void show(Gift gift) {
        if (!User.get().isLogin()) {
            return;
        }
        currentGift = gift;

        showing = true;

        GiftManager giftManager = GiftManager.getInstance(context);
        List<Gift> giftList = giftManager.getGifts();

        // Copies the hot icon from the first matching catalogue gift; a match in the prop list
        // below runs later and overrides it.
        for (Gift gift1 : giftList) {
            if (gift1.getGiftId() == gift.getGiftId()) {
                gift.setHotIcon(gift1.getHotIcon());
                break;
            }
        }

        List<Gift> giftList2 = PropManager.getPropManager(context).getGiftList();

        for (Gift gift1 : giftList2) {
            if (gift1.getGiftId() == gift.getGiftId()) {
                gift.setHotIcon(gift1.getHotIcon());
                break;
            }
        }

        // Without a hot icon the picture is loaded from the local icon file for this gift id.
        if (TextUtils.isEmpty(gift.getHotIcon())) {
            String path = "file://" + giftManager.getGiftIconPath(gift.getGiftId());
            Uri uri = Uri.parse(path);
            giftImage.setImageURI(uri);
        } else {
            giftImage.setImageURI(gift.getHotIcon());
        }

        updateHotIcons(gift);

        headImage.setImageURI(gift.getHeadUrl());
        fromNameText.setText(gift.getFromName());
        // A gift addressed to the logged-in user gets its own background, and a fixed string
        // resource replaces the recipient's name.
        if (gift.getToUserIdx() == User.get().getIdx()) {
            containerLayout.setBackgroundResource(R.drawable.live_choucigiftbackground);
            toNameText.setText(getResources().getString(R.string.drawcash_apprenticeshipTab));
        } else {
            containerLayout.setBackgroundResource(R.drawable.live_cizogiftbackground);
            toNameText.setText(gift.getToName());
        }


        //是否开启动画
        if (animEnabled) {
            if (showAnimSet == null) {
                // The whole row slides in from 200dp to the left over 150ms while the gift picture
                // moves 130dp to the right over 300ms.
                ObjectAnimator x = ObjectAnimator.ofFloat(this, "X", -AndroidUtils.dpToPxWithContext(context, 200), 0)
                        .setDuration(150);
                ObjectAnimator gift_image_X = ObjectAnimator.ofFloat(giftImage, "X", 0, AndroidUtils.dpToPxWithContext(context, 130)).setDuration(300);

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(x, gift_image_X);
                animatorSet.setInterpolator(new AccelerateInterpolator());
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // hide() may have run during the slide, so the count is not started for a
                        // banner that is already leaving.
                        if (currentGift == null || !showing) {
                            return;
                        }
                        showGift(currentGift);
                    }
                });
                showAnimSet = animatorSet;
            }
            showAnimSet.start();
        } else {
            showGift(currentGift);
        }

        // Starts showing any lucky wins already attached to the gift, without waiting for the
        // slide.
        getWinCount();
    }

    /**
     * Re-entered by mergePendingGift() for every merged repeat, so the count, hot icons and room
     * message are refreshed each time.
     */
    private void showGift(Gift gift) {
        if (!User.get().isLogin()) {
            return;
        }
        int idx = User.get().getIdx();
        boolean isRelated = gift.getFromUserIdx() == idx || gift.getToUserIdx() == idx;
        // A gift of 520 or more, sent by or to the logged-in user, also posts a room message event
        // of type 20007 on the default EventBus.
        if (gift.getCount() >= 520 && isRelated) {
            Chat chat = new Chat(gift);
            EventRoomMessage eventRoomMessage = new EventRoomMessage(20007, chat);
            EventBus.getDefault().post(eventRoomMessage);
        }
        updateHotIcons(gift);

        // Replaced on every call, so only the latest count's end decides between merging a pending
        // gift and starting the idle timer.
        numView.setOnAnimatorListener(new NumView.OnNumAnimatorListener() {
            @Override
            public void onAnimatorEnd() {

                if (!showing) {
                    return;
                }
                if (pendingGift != null) {
                    mergePendingGift();
                } else {
                    startCountDown();
                }
            }
        });
        numView.startNumAnim(gift.getEndNum(), animEnabled);
    }

    /**
     * Restarts the one-shot idle timer: a single period as long as the whole countdown, so only
     * onFinish matters. Example: a gift of count 100 stays 3000ms, a gift of count 99 stays
     * 1500ms.
     */
    private void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(getDisplayDuration(currentGift), getDisplayDuration(currentGift)) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                // Nulled before dismissing, so queueGift() no longer sees the banner as idle and
                // leaves new gifts pending.
                countDownTimer.cancel();
                countDownTimer = null;
                dismiss(200);
            }
        }.start();
    }

    /**
     * While the hide runs, the win goes to the pending gift if there is one and is otherwise
     * dropped; at any other time it joins the current gift's list and display is attempted.
     */
    public void addLuckyWin(LuckyWin luckyWin) {
        List<LuckyWin> wins = new ArrayList<>();
        wins.add(luckyWin);
        if (animating) {
            if (pendingGift != null) {
                pendingGift.addWins(wins);
            }
        } else {
            currentGift.addWins(wins);
            getWinCount();
        }

    }

    /**
     * Takes the next lucky win off the current gift's list, but only if no win is on screen; each
     * win display calls back here when it ends, so the list is shown one win at a time.
     */
    private void getWinCount() {
        if (winNumText.getVisibility() == VISIBLE || winLayout != null && winLayout.getVisibility() == VISIBLE) {
            return;
        }

        Gift gift = currentGift;
        if (gift == null) {
            return;
        }
        List<LuckyWin> wins = gift.getLuckyWinList();
        if (wins.size() > 0) {
            LuckyWin win = wins.remove(0);
            int winCount = win.getWinCount();
            showLuckyWin(winCount);
        }
    }


    /**
     * Wins under 500 use a plain text line; larger ones are drawn as digit images followed by a
     * fixed suffix image.
     */
    private void showLuckyWin(int winNum) {
        if (!User.get().isLogin()) {
            return;
        }
        // Re-arms the idle timer so the banner stays up while the win is shown.
        startCountDown();
        if (winNum < 500) {
            winNumText.setText(context.getString(R.string.live_luckywin, winNum));
            showWinNumAnim();
        } else {
            // Each decimal digit becomes one img tag. Example: 1234 gives four digit images, then
            // the suffix image.
            char[] winNums = String.valueOf(winNum).toCharArray();
            int size = winNums.length;
            String imagePath = "";
            for (int i = 0; i < size; i++) {
                imagePath += buildLuckyNumImg(Integer.valueOf(winNums[i] + ""));
            }
            Spanned html = Html.fromHtml(imagePath + "<img src = '" + R.drawable.live_lucky_prefix + "'/>", imageGetter, null);
            SpannableStringBuilder builder = new SpannableStringBuilder(html);
            // Each image becomes one character in the Spanned text, so this narrows every digit to
            // 80% width and leaves the final character, the suffix image, at full width.
            builder.setSpan(new ScaleXSpan(0.8f), 0, builder.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            showWinText(builder);
            // The vibration and the addSb callback happen only for wins on gifts the logged-in
            // user sent; addSb is also skipped with animation off.
            if (currentGift.getFromUserIdx() == User.get().getIdx()) {
                Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    long[] pattern = {100, 10, 100, 1000};
                    vibrator.vibrate(pattern, -1);
                }
                if (animEnabled) {
                    postDelayed(this::notifyAddSb, 100);
                }
            }
        }
    }

    /**
     * Keeps the large-win layout up for about 2200ms, then hides it and moves on to the next
     * queued win.
     */
    private void showWinText(SpannableStringBuilder winText) {
        this.winText.setText(winText);
        winLayout.setVisibility(VISIBLE);

        if (!animEnabled) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    winLayout.setVisibility(INVISIBLE);
                    getWinCount();
                }
            }, 2200);
        } else {
            // A 200ms pulse to 2.5 times the size plays first, then a 2000ms full turn of the coin
            // icon, about 2200ms in all, matching the delay used without animation.
            ObjectAnimator rotation = ObjectAnimator.ofFloat(winIcon, "rotation", 0, 360).setDuration(2000);
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(winLayout, "scaleX", 1, 2.5f, 1).setDuration(200);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(winLayout, "scaleY", 1, 2.5f, 1).setDuration(200);
            AnimatorSet set = new AnimatorSet();
            set.play(scaleX).with(scaleY).before(rotation);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    winLayout.setVisibility(INVISIBLE);
                    getWinCount();
                }
            });
            set.start();
        }
    }

    /**
     * Shows the small-win text for about 2200ms, then hides it and moves on to the next queued
     * win.
     */
    private void showWinNumAnim() {
        winNumText.setVisibility(VISIBLE);

        if (!animEnabled) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    winNumText.setVisibility(INVISIBLE);
                    getWinCount();
                }
            }, 2200);
        } else {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(winNumText, "scaleX", 1.5f, 1).setDuration(200);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(winNumText, "scaleY", 1.5f, 1).setDuration(200);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(winNumText, "alpha", 0.4f, 1).setDuration(200);
            ObjectAnimator alpha2 = ObjectAnimator.ofFloat(winNumText, "alpha", 1f, 0.4f).setDuration(200);
            // The fade-out starts 1800ms after the 200ms fade-in, so the text ends at 40% alpha
            // about 2200ms after it appeared, the same as without animation.
            alpha2.setStartDelay(1800);
            AnimatorSet set = new AnimatorSet();
            set.play(alpha).with(scaleX).with(scaleY).before(alpha2);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    winNumText.setVisibility(INVISIBLE);
                    getWinCount();
                }
            });
            set.start();
        }
    }

    /**
     * Looks up a digit drawable by name in the given package and returns it as an img tag for
     * imageGetter; an unknown name yields id 0, which imageGetter drops.
     */
    private String buildLuckyNumImg(int num) {
        int id = getResources().getIdentifier("lucky_num" + num, "drawable", "com.quatetor.mcat");
        return "<img src = '" + id + "'/>";
    }

    /**
     * Shows at most one marker when the gift id appears in the selected list (follow icon) or the
     * cached hot list (intercept icon). With both lists non-empty the follow icon wins; with no
     * match, or both lists empty, both markers are hidden.
     */
    private void updateHotIcons(Gift gift) {
        GiftCache giftCache = GiftCache.getInstance();
        List<Gift> hotGifts = giftCache.getGifts();
        SelectedGiftManager followGiftManager = SelectedGiftManager.getInstance();

        List<Gift> followGifts = followGiftManager.getGifts();
        if (MediaUtil.isEmpty(followGifts) && !MediaUtil.isEmpty(hotGifts)) {
            for (Gift ggg : hotGifts) {
                if (ggg.getGiftId() == gift.getGiftId()) {
                    interceptLayout.setVisibility(VISIBLE);
                    SimpleDraweeView imageView = interceptLayout.findViewById(R.id.intercept);
                    imageView.setImageURI(ggg.getHotIcon());
                    return;
                }
            }
        } else if (!MediaUtil.isEmpty(followGifts) && MediaUtil.isEmpty(hotGifts)) {
            for (Gift ggg : followGifts) {
                if (ggg.getGiftId() == gift.getGiftId()) {
                    followLayout.setVisibility(VISIBLE);
                    SimpleDraweeView imageView = followLayout.findViewById(R.id.follow);
                    imageView.setImageURI(ggg.getHotIcon());
                    return;
                }
            }

        } else if (!MediaUtil.isEmpty(followGifts) && !MediaUtil.isEmpty(hotGifts)) {
            for (Gift g : followGifts) {
                if (g.getGiftId() == gift.getGiftId()) {
                    followLayout.setVisibility(VISIBLE);
                    SimpleDraweeView imageView = followLayout.findViewById(R.id.follow);
                    imageView.setImageURI(g.getHotIcon());
                    return;
                }
            }
            for (Gift g : hotGifts) {
                if (g.getGiftId() == gift.getGiftId()) {
                    interceptLayout.setVisibility(VISIBLE);
                    SimpleDraweeView imageView = interceptLayout.findViewById(R.id.intercept);
                    imageView.setImageURI(g.getHotIcon());
                    return;
                }
            }
        }
        hideHotIcons();
    }

    /**
     * Resets the banner and tells the dismiss listener which gift was shown; with animation it
     * fades the row out while sliding it to 50dp over the given duration, otherwise it resets at
     * once.
     */
    private void dismiss(int duration) {
        if (!animEnabled) {
            // animating goes true and false within this branch, so without animation queueGift()
            // and addLuckyWin() never see the banner as hiding.
            animating = true;
            numView.setVisibility(GONE);
            winNumText.setVisibility(INVISIBLE);
            if (winLayout != null) {
                winLayout.setVisibility(INVISIBLE);
            }
            showing = false;
            Gift gift = currentGift;
            animating = false;
            currentGift = null;
            if (dismissListener != null) {
                dismissListener.onDismiss(this, gift);
            }
        } else {
            if (hideAnimSet == null) {
                ObjectAnimator alphaHide = ObjectAnimator
                        .ofFloat(this, "alpha", 1, 0);
                ObjectAnimator xHide = ObjectAnimator
                        .ofFloat(this, "X", getTranslationX(), AndroidUtils.dpToPxWithContext(context, 50));
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(alphaHide, xHide);
                animatorSet.setInterpolator(new AccelerateInterpolator());
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Restores alpha and offset so that the next show() starts from a visible,
                        // unshifted row.
                        setAlpha(1);
                        setTranslationX(0);
                        numView.setVisibility(GONE);
                        winNumText.setVisibility(INVISIBLE);
                        if (winLayout != null) {
                            winLayout.setVisibility(INVISIBLE);
                        }
                        showing = false;
                        // The gift is kept before currentGift is cleared, so the listener receives
                        // the gift that was displayed.
                        Gift gift = currentGift;
                        animating = false;
                        currentGift = null;
                        if (dismissListener != null) {
                            dismissListener.onDismiss(GiftChannelLayout.this, gift);
                        }
                    }
                });
                hideAnimSet = animatorSet;
            }
            hideAnimSet.setDuration(duration);
            hideAnimSet.start();
        }
    }

    private void hideHotIcons() {
        followLayout.setVisibility(INVISIBLE);
        interceptLayout.setVisibility(INVISIBLE);
    }

    public void setOnDismissListener(OnDismissListener2 dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setOnGiftListener(OnGiftListener giftListener) {
        this.giftListener = giftListener;
    }

    /**
     * Stops the banner at once: no-op if not showing, otherwise cancels the idle timer and runs
     * the hide with zero duration.
     */
    public void hide() {
        if (!showing) {
            return;
        }
        // Cleared first so the slide-in and count-end callbacks will not restart the display or
        // the timer.
        showing = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        dismiss(0);
    }

    public Gift getCurrentGift() {
        return currentGift;
    }

    public interface OnDismissListener2 {
        void onDismiss(GiftChannelLayout channelLayout, Gift gift);
    }

    public interface OnGiftListener {
        void addSb(GiftChannelLayout layout);

        void onFollowGiftListener(Gift gift);

        void onInterceptGiftListener(Gift gift);

        void showUserDetail(Gift gift);
    }

    /**
     * A null gift or a count of 99 or less gives 1500ms; larger counts give 3000ms.
     */
    public int getDisplayDuration(Gift gift) {
        return gift != null && gift.getCount() > 99 ? 3000 : 1500;
    }

    /**
     * Read at each step, so switching mid-show changes only later steps; the slide-in and hide
     * animator sets already built are kept.
     */
    public void setAnim(boolean animEnabled) {
        this.animEnabled = animEnabled;
    }
}
