package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalveren.miaolive.model.Gift;

/**
 * The quick-send button that shows after a gift is sent from the gift panel: for a few seconds a
 * tap sends the same gift again (through the gift listener) and restarts the countdown; when the
 * countdown runs out the button hides and tells the countdown listener.
 */
public class QuickSendGift extends RelativeLayout {
    private static final int COUNTDOWN_SECONDS = 5;

    private final TextView label;
    private GiftPanelView.OnGiftListener giftListener;
    private QuickSendListener countDownListener;
    private Gift gift;
    private int currentProgress;
    private final Runnable tick = this::onTick;

    public interface QuickSendListener {
        void countDownFinish();
    }

    public QuickSendGift(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> {
            if (gift != null && giftListener != null) {
                giftListener.sendGift(gift);
                restart();
            }
        });
    }

    public void setGiftListener(GiftPanelView.OnGiftListener listener) {
        this.giftListener = listener;
    }

    public void setCountDownListener(QuickSendListener listener) {
        this.countDownListener = listener;
    }

    /** Offers gift for a quick resend, restarting the countdown. */
    public void showGift(Gift gift) {
        this.gift = gift;
        setVisibility(VISIBLE);
        restart();
    }

    /** The gift panel closed with gift selected: it becomes the one offered. */
    public void onPanelHide(Gift gift) {
        if (gift != null) {
            showGift(gift);
        }
    }

    /** Seconds left on the countdown; 0 when none runs. */
    public int getCurrentProgress() {
        return currentProgress;
    }

    /** The user's coins changed while the button shows; the count is shown again. */
    public void updateCash(String cash) {
        label.setText(String.valueOf(currentProgress));
    }

    public void stop() {
        removeCallbacks(tick);
        currentProgress = 0;
    }

    private void restart() {
        removeCallbacks(tick);
        currentProgress = COUNTDOWN_SECONDS;
        label.setText(String.valueOf(currentProgress));
        postDelayed(tick, 1000);
    }

    private void onTick() {
        currentProgress--;
        label.setText(String.valueOf(currentProgress));
        if (currentProgress > 0) {
            postDelayed(tick, 1000);
            return;
        }
        setVisibility(GONE);
        if (countDownListener != null) {
            countDownListener.countDownFinish();
        }
    }
}
