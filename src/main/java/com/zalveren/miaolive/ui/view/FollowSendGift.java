/*
 * Shows one selected gift icon at a time and, when more than one gift is selected, rotates through
 * them every 3 s. The selection list lives in the SelectedGiftManager singleton: showGift and
 * refreshGift add and remove entries there, and the gift field tracks which entry is on screen so
 * cycleTask and loadNextGift can step to the next index. Tapping the view hides the tip, restarts
 * the rotation timer, reports the current gift to the FollowGiftListener and pulses the icon.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.Gift;

import app.config.GiftCache;
import app.config.GiftManager;
import app.config.SelectedGiftManager;

import app.util.MediaUtil;
import app.util.PrefsUtils;

import widget.FollowGiftListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FollowSendGift extends RelativeLayout {
    private Gift gift;
    private SimpleDraweeView giftIcon;
    private Context context;
    private AnimatorSet animatorSet;
    private TextView tipView;
    private FollowGiftListener followGiftListener;


    public FollowSendGift(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowSendGift(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tipView.setVisibility(GONE);
                playGiftAnimation();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        giftIcon = findViewById(R.id.anchor_gift_icon);
        tipView = findViewById(R.id.anchor_tip_view);
    }

    /**
     * Removes giftId from the selection; if it was the gift on screen, loadNextGift gets position
     * - 1 so it shows the entry that slid into the removed slot, e.g. showing index 2 of [a,b,c,d]
     * and removing c gives loadNextGift(1), which shows d.
     */
    public void refreshGift(int giftId) {
        SelectedGiftManager selectedGiftManager = SelectedGiftManager.getInstance();
        List<Gift> gifts = selectedGiftManager.getGifts();
        if (gifts.size() <= 0)
            return;
        int position = gifts.indexOf(gift);

        if (selectedGiftManager.removeGift(giftId) == gift) {
            removeCallbacks(cycleTask);
            // Removing the last entry wraps: showing index 3 of four, after removal
            // loadNextGift(2) steps to 3, which is past the new size of 3, so index 0 is shown.
            loadNextGift(position - 1, gifts);
            if (gifts.size() > 1)
                postDelayed(cycleTask, 3000);
        }

        // Once the selection is empty the view is hidden and the timer cleared.
        if (gifts.size() > 0) return;

        //无礼物
        hideGifts();
    }

    /**
     * Only the first selected gift is displayed directly; adding a second starts the rotation and
     * later ones simply join it.
     */
    public void showGift(int giftId) {
        // Whether the view becomes visible depends on this check of the GiftCache list, taken
        // before the selection changes.
        boolean isInit = MediaUtil.isEmpty(GiftCache.getInstance().getGifts());
        SelectedGiftManager selectedGiftManager = SelectedGiftManager.getInstance();
        if (!selectedGiftManager.addGift(giftId))
            return;
        int size = selectedGiftManager.getGifts().size();
        if (size > 1) {
            if (size == 2) { // start cycling through the gifts
                removeCallbacks(cycleTask);
                postDelayed(cycleTask, 3000);
            }
            return;
        }
        gift = selectedGiftManager.getGiftById(giftId);
        setVisibility(isInit ? VISIBLE : GONE);
        // A downloaded icon file is preferred; otherwise the gift's hot icon URL is loaded.
        boolean isExist = new File(GiftManager.getInstance(getContext()).getGiftIconPath(giftId)).exists();
        if (isExist) {
            this.giftIcon.setImageURI("file://" + GiftManager.getInstance(getContext()).getGiftIconPath(giftId));
        } else {
            String url = GiftManager.getInstance(getContext()).getGiftById(giftId).getHotIcon();
            this.giftIcon.setImageURI(url);
        }
        // The formatted current date is the preference key, so the tip shows at most once per day,
        // for 1.5 s.
        String now = SimpleDateFormat.getDateInstance().format(new Date(System.currentTimeMillis()));
        if (PrefsUtils.getBoolean(now, true)) {
            PrefsUtils.putBoolean(now, false);
            tipView.setVisibility(VISIBLE);
            postDelayed(() -> hideTip(), 1500);
        }
    }

    private void hideTip() {
        tipView.setVisibility(GONE);
    }

    public void hideGifts() {
        SelectedGiftManager.getInstance().clearGifts();

        removeCallbacks(cycleTask);
        gift = null;
        setVisibility(GONE);
    }

    /**
     * Advances to the next gift and reschedules itself every 3 s while more than one gift is
     * selected.
     */
    private Runnable cycleTask = new Runnable() {
        @Override
        public void run() {
            List<Gift> gifts = SelectedGiftManager.getInstance().getGifts();
            int position = gifts.indexOf(gift);
            if (!loadNextGift(position, gifts))
                return;
            if (gifts.size() > 1)
                postDelayed(this, 3000);
        }
    };

    private void playGiftAnimation() {
        if (gift == null) return;
        List<Gift> gifts = SelectedGiftManager.getInstance().getGifts();
        if (gifts.size() == 0) return;

        // Restarting the timer keeps a tapped gift on screen for a full 3 s.
        if (gifts.size() > 1) {
            removeCallbacks(cycleTask);
            postDelayed(cycleTask, 3000);
        }

        if (followGiftListener != null)
            followGiftListener.onFollowGiftListener(this.gift);

        // The 100 ms pulse to 110% and back is built once and reused; a running pulse is cancelled
        // so each tap restarts it.
        if (animatorSet == null) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(giftIcon, "scaleX", 1f, 1.1f, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(giftIcon, "scaleY", 1f, 1.1f, 1f);
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(scaleX, scaleY);
            animatorSet.setDuration(100);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        }

        if (animatorSet.isRunning()) {
            animatorSet.cancel();
        }

        animatorSet.start();
    }

    /**
     * Steps one past position and wraps to 0, e.g. position 2 in a list of 3 gives index 0; an
     * indexOf miss of -1 gives index 0.
     */
    private boolean loadNextGift(int position, List<Gift> gifts) {
        if (gifts.size() == 0) return false;
        ++position;
        if (position >= gifts.size())
            position = 0;
        gift = gifts.get(position);

        boolean isExist = new File(GiftManager.getInstance(getContext()).getGiftIconPath(gift.getGiftId())).exists();
        if (isExist) {
            this.giftIcon.setImageURI("file://" + GiftManager.getInstance(getContext()).getGiftIconPath(gift.getGiftId()));
        } else {
            String url = GiftManager.getInstance(getContext()).getGiftById(gift.getGiftId()).getHotIcon();
            this.giftIcon.setImageURI(url);
        }
        return true;
    }

    public void setGiftVisible(boolean visible) {
        this.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setFollowGiftListener(FollowGiftListener followGiftListener) {
        this.followGiftListener = followGiftListener;
    }

}
