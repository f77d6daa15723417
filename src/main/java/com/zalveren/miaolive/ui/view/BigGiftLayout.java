/*
 * Binds the child views of a big gift card once XML inflation finishes, and forwards taps on its
 * head image to a HeadClickListener together with the gift field. The lookups in onFinishInflate
 * must run before any field is used, so the card has to come from a layout that contains these
 * ids.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.Gift;

/**
 * Function:创建大礼物名片
 */

public class BigGiftLayout extends RelativeLayout {

    private TextView senderNameText;
    private GradeLevelView levelView;
    private TextView receiverNameText;
    private TextView commentText;
    private TextView giftNameText;
    private LinearLayout tagLayout;
    private TextView giftCountText;
    private RelativeLayout container;
    private SimpleDraweeView headView;

    private Gift gift;

    public BigGiftLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BigGiftLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        senderNameText = (TextView) findViewById(R.id.fromNameTv);
        levelView = (GradeLevelView) findViewById(R.id.bigGiftLevelView);
        receiverNameText = (TextView) findViewById(R.id.toNamesTv);
        commentText = (TextView) findViewById(R.id.giftCommentTv);

        // Selecting the name text views is what lets a TextView run its marquee, when the layout
        // sets ellipsize to marquee.
        receiverNameText.setSelected(true);

        giftNameText = (TextView) findViewById(R.id.giftNameTv);

        senderNameText.setSelected(true);

        tagLayout = (LinearLayout) findViewById(R.id.tagLay);

        giftCountText = (TextView) findViewById(R.id.giftCountTv);

        container = (RelativeLayout) findViewById(R.id.giftFlowLay);

        headView = (SimpleDraweeView) findViewById(R.id.duser_head);
        headView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so it can be set with setHeadOnClick before
                // or after inflation; the gift passed is whatever the field holds at that moment.
                if (headClickListener != null) {
                    headClickListener.onHeadClick(view, gift);
                }
            }
        });
    }

    private HeadClickListener headClickListener;

    public interface HeadClickListener {
        void onHeadClick(View v, Gift gift);
    }

    public void setHeadOnClick(HeadClickListener headClickListener) {
        this.headClickListener = headClickListener;
    }
}
