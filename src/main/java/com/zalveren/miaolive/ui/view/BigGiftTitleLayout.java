/*
 * Card that shows the medal for the sender's level, the sender and receiver names and the gift
 * name of an SVGAGift, and becomes visible once a gift is set.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.SVGAGift;

import app.util.UserBadgeRes;

/**
 * Function:大礼物高端名片
 */

public class BigGiftTitleLayout extends RelativeLayout {
    private ImageView levelImage;
    private TextView senderNameText, receiverNameText, giftNameText;

    /**
     * Ignores null, keeping the previous gift and views; otherwise stores the gift for getGift,
     * fills the views and shows the card. The views come from onFinishInflate, so this must not be
     * called before inflation has finished.
     */
    public void setGift(SVGAGift gift) {
        if (gift == null) return;
        this.gift = gift;
        levelImage.setImageResource(UserBadgeRes.getMedalIcon(gift.getFromLevel()));
        senderNameText.setText(gift.getFromName());
        receiverNameText.setText(gift.getToName());
        giftNameText.setText(gift.getName());
        setVisibility(VISIBLE);
    }

    public SVGAGift getGift() {
        return gift;
    }

    private SVGAGift gift;

    public BigGiftTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BigGiftTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These ids must exist in the inflated layout, since setGift uses the views without null
        // checks.
        levelImage = findViewById(R.id.iv_user_level);
        senderNameText = findViewById(R.id.tv_sender_name);
        receiverNameText = findViewById(R.id.tv_receiver_name);
        giftNameText = findViewById(R.id.tv_gift_name);
    }

}
