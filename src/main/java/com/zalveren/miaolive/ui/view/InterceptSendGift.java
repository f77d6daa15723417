/*
 * Shows one gift icon at a time from the shared GiftCache list. While that list holds more than
 * one gift, it rotates to the next one every three seconds by reposting cycleTask. showGift and
 * removeGift change the cache and start, restart or stop that rotation, and reset empties the
 * cache and hides the view. A click hides the tip, reports the shown gift to the listener and
 * plays a short pulse on the icon. The child views are bound in onFinishInflate, so the view needs
 * its inflated children before any of these calls.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.Gift;

import app.config.GiftCache;
import app.config.GiftManager;
import widget.InterceptListener;
import app.util.PrefsUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class InterceptSendGift extends RelativeLayout {

    private Gift gift;
    private SimpleDraweeView giftIcon;
    private AnimatorSet animatorSet;
    private InterceptListener sectionListener;
    private TextView tipView;
    private Context context;

    public InterceptSendGift(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InterceptSendGift(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                tipView.setVisibility(GONE);
                playAnimation();
            }
        });
    }

    /**
     * Each run moves from the shown gift to the next one, wrapping to the first, and reposts
     * itself while more than one gift remains. An empty list stops it.
     */
    private Runnable cycleTask = new Runnable() {
        @Override
        public void run() {
            GiftCache instance = GiftCache.getInstance();
            List<Gift> gifts = instance.getGifts();
            if (!showNextGift(gifts.indexOf(gift), gifts)) return;

            if (gifts.size() > 1) {
                postDelayed(this, 3000);
            }
        }
    };

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        giftIcon = findViewById(R.id.img_IFG_giftIcon);
        tipView = findViewById(R.id.txt_IFG_tip);
    }

    private void hideTip() {
        tipView.setVisibility(GONE);
    }

    private void playAnimation() {
        if(gift == null){
            return;
        }
        List<Gift> gifts = GiftCache.getInstance().getGifts();
        if (gifts.size() == 0) {
            return;
        }

        // Restarts the three-second wait, so a gift that was just tapped stays on screen for a
        // full interval.
        if (gifts.size() > 1) {
            removeCallbacks(cycleTask);
            postDelayed(cycleTask, 3000);
        }

        if (sectionListener != null) {
            sectionListener.onInterceptGiftListener(gift);
        }

        // One AnimatorSet is built on first use and then reused. A pulse that is still running is
        // cancelled, so rapid taps restart it from scale 1.
        AnimatorSet animatorSet = this.animatorSet;
        if (animatorSet == null) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(giftIcon, "scaleX", 1, 1.1f, 1);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(giftIcon, "scaleY", 1, 1.1f, 1);
            animatorSet = new AnimatorSet();
            this.animatorSet = animatorSet;
            animatorSet.playTogether(scaleX, scaleY);
            animatorSet.setDuration(100);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        }

        if (animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        animatorSet.start();
    }

    private boolean showNextGift(int index, List<Gift> giftList) {
        if (giftList.size() == 0) {
            return false;
        }

        // 数量比较是否越界,第一次如果不是发的最后一个,index+1就是下行显示
        int i = index + 1;
        // An index past the end wraps to 0. For example, with three gifts, index 2 gives 0, and
        // index -1 (shown gift not in the list) gives the first gift.
        if (i >= giftList.size()) {
            i = 0;
        }

        gift = giftList.get(i);
        // A locally stored icon file is preferred; otherwise the gift's hot icon from GiftManager
        // is loaded.
        File file = new File(GiftManager.getInstance(getContext()).getGiftIconPath(gift.getGiftId()));
        if (file.exists()) {
            giftIcon.setImageURI("file://" + GiftManager.getInstance(getContext()).getGiftIconPath(gift.getGiftId()));
        } else {
            String hotIcon = GiftManager.getInstance(getContext()).getGiftById(gift.getGiftId()).getHotIcon();
            giftIcon.setImageURI(hotIcon);
        }

        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // On touch-down the parent is asked not to intercept, so a gesture that starts here
            // stays with this view and its click.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void reset() {
        GiftCache instance = GiftCache.getInstance();
        instance.clear();
        removeCallbacks(cycleTask);
        gift = null;
        setVisibility(GONE);
    }

    public void removeGift(int giftId) {
        GiftCache instance = GiftCache.getInstance();
        List<Gift> gifts = instance.getGifts();
        if (gifts.size() <= 0) {
            return;
        }

        // The index is taken before removal so that the gift after the removed one can be found.
        int giftIndex = gifts.indexOf(gift);
        Gift rGift = instance.removeGift(giftId);
        if (rGift == gift) {
            removeCallbacks(cycleTask);
            // Passing the old index minus one shows whatever now sits at the old index. For
            // example, in [A, B, C] showing B, removing B leaves [A, C] and shows C.
            showNextGift(giftIndex - 1, gifts);
            if (gifts.size() > 1) {
                postDelayed(cycleTask, 3000);
            }
        }
        // When the list is empty afterwards, reset clears the cache, stops the rotation and hides
        // the view.
        if (gifts.size() > 0) return;
        reset();
    }

    public void showGift(int giftId) {
        GiftCache instance = GiftCache.getInstance();
        // A false result ends the call with nothing changed in this view.
        boolean successful = instance.addGift(giftId);
        if (!successful) {
            return;
        }

        int size = instance.getGifts().size();
        // Only the first gift is displayed directly. A second gift starts the rotation timer, and
        // later gifts join the rotation that is already running.
        if (size > 1) {
            if (size == 2) {
                removeCallbacks(cycleTask);
                postDelayed(cycleTask, 3000);
            }
            return;
        }

        gift = instance.getGift(giftId);
        setVisibility(VISIBLE);

        File file = new File(GiftManager.getInstance(getContext()).getGiftIconPath(giftId));
        if (file.exists()) {
            giftIcon.setImageURI("file://" + GiftManager.getInstance(getContext()).getGiftIconPath(giftId));
        } else {
            String hotIcon = GiftManager.getInstance(getContext()).getGiftById(giftId).getHotIcon();
            giftIcon.setImageURI(hotIcon);
        }

        // The current date, formatted in the default locale, is used as the preference key.
        String time = SimpleDateFormat.getDateInstance().format(new Date(System.currentTimeMillis()));
        // Show the tip only once per day
        boolean showGiftTip = PrefsUtils.getBoolean(time, true);
        if (showGiftTip) {
            PrefsUtils.putBoolean(time, false);
            tipView.setVisibility(VISIBLE);
            // The tip is hidden again after 1.5 seconds.
            postDelayed(() -> hideTip(), 1500);
        }
    }

    public void setSectionGiftListener(InterceptListener listener) {
        this.sectionListener = listener;
    }
}
