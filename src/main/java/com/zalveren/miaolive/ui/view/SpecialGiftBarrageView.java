/*
 * Shows one special-gift notice as a horizontal marquee. showGift fills the text with two colored
 * spans and the gift icon, then startScrolling slides the whole view from past the right edge to
 * past the left edge. When the animation ends, the view hides itself, clears mAnimator and
 * notifies the listener, so a caller can chain the next gift. isAnimating and cancelAnimation both
 * read that same mAnimator field.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.SpecialGift;

import app.config.GiftManager;

import app.util.AndroidUtils;

/**
 * 跑马灯特殊礼物弹幕
 */
public class SpecialGiftBarrageView extends LinearLayout {

    private Context context;
    private View rootView;

    private ImageView ivIcon;
    private TextView barrageText;

    private ObjectAnimator mAnimator;
    private SpecialGiftBarrageListener listener;

    public interface SpecialGiftBarrageListener {
        void specialGiftBarrageEnd();
    }

    public SpecialGiftBarrageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public SpecialGiftBarrageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflates with this view as parent, so the layout's children become direct content of
        // this LinearLayout.
        rootView = inflate(context, R.layout.item_special_gift_barrage, this);
        ivIcon = rootView.findViewById(R.id.gift_icon);
        barrageText = rootView.findViewById(R.id.barrage_text);
    }

    /**
     * 获取内容的宽度
     */
    private int getContentWidth() {
        //起始padding值
        int startPadding = AndroidUtils.dpToPxWithContext(getContext(), 55.0F);
        //获取文字宽度
        Rect rect = new Rect();
        Paint paint = barrageText.getPaint();
        String str = barrageText.getText().toString();
        paint.getTextBounds(str, 0, str.length(), rect);
        int strW = rect.width();
        //末尾padding值
        int endPadding = AndroidUtils.dpToPxWithContext(getContext(), 21.0F);
        // The result is in pixels, including a fixed 261 px. Example at density 2 with text 300 px
        // wide: 110 + 300 + 42 + 261 = 713.
        return startPadding + strW + endPadding + 261;
    }

    public void cancelAnimation() {
        // Animator.cancel also fires onAnimationEnd, so cancelling hides the view and notifies the
        // listener too.
        if (mAnimator != null && mAnimator.isRunning()) mAnimator.cancel();
    }

    public boolean isAnimating(){
        boolean isAnim = false;
        // A hidden view reports false even if its animator is still running.
        if(getVisibility() == VISIBLE){
            if(mAnimator != null && mAnimator.isRunning()){
                isAnim = true;
            }
        }

        return isAnim;
    }

    public ObjectAnimator startScrolling() {
        int screenWidth = AndroidUtils.getScreenWidthPx(context);
        setVisibility(VISIBLE);
        // Starts one getScreenWidthPx extent to the right and ends once the whole content width
        // is past the left edge. Call it after showGift, because getContentWidth measures the
        // current text.
        mAnimator = ObjectAnimator.ofFloat(this, "translationX", screenWidth, -getContentWidth());
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(INVISIBLE);
                // Clearing the field makes isAnimating return false until the next startScrolling
                // builds a new animator.
                mAnimator = null;
                if (listener != null) listener.specialGiftBarrageEnd();
            }
        });
        // The duration is fixed at ten seconds whatever the distance, so longer text scrolls
        // faster.
        mAnimator.setDuration(10 * 1000);
        mAnimator.start();
        return mAnimator;
    }

    public void showGift(SpecialGift cmd) {
        String str = context.getResources().getString(R.string.txt_rich, cmd.getFromName(), cmd.getToName(), "1", cmd.getGiftName());
        SpannableString spannableString = new SpannableString(str);
        // The span starts one character after the first occurrence of the sender name. If the name
        // also appears earlier in the text, the span lands in the wrong place. setSpan throws if
        // fewer than four characters follow that point.
        int index = str.indexOf(cmd.getFromName()) + cmd.getFromName().length() + 1;
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pink_ff65a3)), index, index + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        index = str.indexOf(cmd.getToName()) + cmd.getToName().length() + 1;
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pink_ff65a3)), index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        barrageText.setText(spannableString);
        // decodeFile returns null for a missing or undecodable file, and in that case the previous
        // icon stays shown.
        Bitmap bitmap = BitmapFactory.decodeFile(GiftManager.getInstance(context).getGiftIconPath(cmd.getnGitfID()));
        if (bitmap != null) {
            ivIcon.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = AndroidUtils.getScreenWidthPx(context);
        // The width is forced to exactly the screen width, whatever the parent offers, so the
        // marquee always spans the full screen.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    public void setOnSpecialGiftBarrageListener(SpecialGiftBarrageListener listener) {
        this.listener = listener;
    }
}
