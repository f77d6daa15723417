/*
 * Scrolling room notice banner. setRoomNotictData fills the name, level icon and text and derives
 * noticeWidth from the text's measured width; it must run before startScroll, since noticeWidth
 * starts at 0. startScroll slides the whole view from the right screen edge to -noticeWidth, hides
 * it at the end and calls onScrollFinished. onMeasure forces a fixed wide layout so long text is
 * not limited to the screen width.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.config.ScreenMetrics;

import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.RoomNotice;

import app.util.UserBadgeRes;

public class RoomNoticeView extends LinearLayout {
    private int noticeWidth;
    private ObjectAnimator scrollAnimator;
    private TextView contentText;
    private TextView nameText;
    private ImageView levelIcon;
    private View rootView;
    private Context context;
    private RoomNoticeListener listener;

    public interface RoomNoticeListener {
        void onScrollFinished();
    }

    public RoomNoticeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_notice, this);
        this.contentText = (TextView) this.rootView.findViewById(io.rong.sight.R.id.tv_content);
        this.nameText = (TextView) this.rootView.findViewById(R.id.tv_nickname);
        this.levelIcon = (ImageView) this.rootView.findViewById(R.id.iv_level);
    }

    /**
     * Does nothing unless an animation is running. Cancelling an ObjectAnimator also fires
     * onAnimationEnd, so the end callback hides the view and notifies the listener before it is
     * cleared here; a later scroll needs setOnRoomNoticeListener again.
     */
    public void cancelAnimation() {
        if (this.scrollAnimator != null && this.scrollAnimator.isRunning()) {
            this.scrollAnimator.cancel();
            this.scrollAnimator = null;
            this.listener = null;
        }
    }

    public void startScroll() {
        setVisibility(VISIBLE);
        // Scroll from the right screen edge until the whole notice has left on the left
        this.scrollAnimator = ObjectAnimator.ofFloat(this, "translationX", new float[]{ScreenMetrics.getScreenWidth(), -this.noticeWidth});
        this.scrollAnimator.setInterpolator(new LinearInterpolator());
        this.scrollAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                RoomNoticeView.this.setVisibility(GONE);
                RoomNoticeView.this.scrollAnimator = null;
                if (RoomNoticeView.this.listener != null) {
                    RoomNoticeView.this.listener.onScrollFinished();
                }
            }
        });
        // Widths under 1500 px take 10 s and 1500 to 3499 px take 15 s; wider notices keep the
        // animator's default duration.
        if (this.noticeWidth < 1500) {
            this.scrollAnimator.setDuration(10000);
        } else if (this.noticeWidth >= 1500 && this.noticeWidth < 3500) {
            this.scrollAnimator.setDuration(15000);
        }
        this.scrollAnimator.start();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is always measured as exactly 5000 px whatever the parent allows; height follows
        // the normal spec.
        super.onMeasure(MeasureSpec.makeMeasureSpec(5000, MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    public void setOnRoomNoticeListener(RoomNoticeListener listener) {
        this.listener = listener;
    }

    public void setRoomNotictData(RoomNotice notice) {
        this.contentText.setText(notice.getContent());
        // Adds 400 px to the measured text width; text measuring 1200 px gives noticeWidth 1600
        // and so a 15 s scroll.
        this.noticeWidth = ((int) this.contentText.getPaint().measureText(notice.getContent())) + 400;
        this.levelIcon.setImageResource(UserBadgeRes.getStarLevelIcon(notice.getLevel()));
        this.nameText.setText(notice.getName());
    }
}
