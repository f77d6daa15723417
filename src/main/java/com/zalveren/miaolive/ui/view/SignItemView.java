/*
 * Shows one day cell of a sign-in row, with a day label and a coin amount, and tracks a state: 0
 * (untouched), 1 (current day, coin icon spinning) or 2 (done, finished overlay shown). setState
 * drives the visuals and applies the 1 dp padding and the coin icon on the first move into 1 or 2.
 * setDay and setMaxCoin only set text.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatetor.mcat.R;

import app.util.AndroidUtils;

public class SignItemView extends RelativeLayout {

    private Context context;

    /**
     * Last value passed to setState; it starts at 0, so setting 0 first does nothing.
     */
    private int state = 0;

    private ImageView coinIcon;
    private LinearLayout doneLayout;
    private TextView maxCoinText;
    private TextView dayText;
    private RelativeLayout container;
    private ObjectAnimator rotateAnimator;

    public SignItemView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }


    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_sign_item_view, this);
        container = view.findViewById(com.google.android.material.R.id.container);
        dayText = view.findViewById(R.id.item_text);
        coinIcon = view.findViewById(R.id.img_coin);
        maxCoinText = view.findViewById(R.id.max_coin);
        doneLayout = view.findViewById(R.id.finished_view);
    }

    private void applyPadding() {
        int padding = AndroidUtils.dpToPxWithContext(context, 1.0f);
        container.setPadding(padding, padding, padding, padding);
    }

    /**
     * Cancels any earlier animator first so only one runs, then spins the coin one full turn every
     * 2 s without end; the "Rotation" property is driven through setRotation.
     */
    private void startRotation() {
        stopRotation();
        coinIcon.setVisibility(VISIBLE);
        rotateAnimator = ObjectAnimator.ofFloat(coinIcon, "Rotation", 0f, 360f);
        rotateAnimator.setDuration(2000).setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.start();
    }

    public void stopRotation() {
        // cancel leaves the icon at whatever angle it reached; an animator that was never started
        // or has already stopped is left alone.
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
        }
    }

    public void setDay(int day) {
        // Only days 1 to 6 have strings; any other value leaves the current label as it is.
        switch (day) {
            case 1:
                dayText.setText(R.string.day_one);
                break;
            case 2:
                dayText.setText(R.string.day_two);
                break;
            case 3:
                dayText.setText(R.string.day_three);
                break;
            case 4:
                dayText.setText(R.string.day_four);
                break;
            case 5:
                dayText.setText(R.string.day_five);
                break;
            case 6:
                dayText.setText(R.string.day_six);
                break;
            default:
                break;
        }
    }

    public void setMaxCoin(int coinNumber) {
        maxCoinText.setText(getResources().getString(R.string.day_gold_coin, coinNumber));
    }

    public void setState(int state) {
        // A repeated state is ignored, so the padding and rotation are not restarted.
        if (this.state == state) return;
        switch (state) {
            // Going back to 0 only records the value; the visuals from state 1 or 2 stay.
            case 0:
                break;
            case 1:
                applyPadding();
                startRotation();
                break;
            case 2:
                // Coming from state 1, the padding and icon are already set. From state 0 they are
                // applied here, and the icon stays still because no rotation was started.
                if (this.state != 1) {
                    applyPadding();
                    coinIcon.setVisibility(VISIBLE);
                }
                doneLayout.setVisibility(VISIBLE);
                stopRotation();
                break;
        }
        this.state = state;
    }

    public SignItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView(context);
    }
}
