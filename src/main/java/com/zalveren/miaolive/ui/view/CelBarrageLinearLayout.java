/*
 * Shows gift barrages in three horizontal rows that scroll across the screen from right to left. A
 * caller picks a free row with getBarrageIndex, fills it with addBarrage and then animates it with
 * startBarrage. startBarrage measures the item through getContentWidth, which reads the views that
 * the latest addBarrage inflated, so for a given barrage the two calls must come in that order.
 * Parallel arrays indexed by row number hold each row's container, busy flag, animator and barrage
 * type. The animation's end handler clears that row state and notifies the registered listener.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.Barrage;

import app.config.ScreenMetrics;

import app.util.ImageLoader;
import app.util.AndroidUtils;

/**
 * Description:  礼物弹幕
 */

public class CelBarrageLinearLayout extends LinearLayout {

    /**
     * Callback run each time a row's scroll animation ends, including an end caused by cancelling
     * it.
     */
    public interface CelBarrageEndListener {
        void celBarrageEnd();
    }

    private Context context;
    /**
     * Views of the most recently inflated item, whichever row it went into; getContentWidth
     * measures these.
     */
    private TextView contentView;
    private TextView nameView;
    private SimpleDraweeView headView;
    private GradeLevelView levelView;
    private View rootView;
    private ImageView celIcon;
    private CelBarrageEndListener listener;
    /**
     * Win count of the last added barrage; any nonzero value lets the background image width set a
     * minimum scroll width.
     */
    private int celWinNum;

    /**
     * Row containers from the layout; every row-indexed method expects an index from 0 to 2.
     */
    private LinearLayout[] rows = new LinearLayout[3];

    /**
     * True while a row is scrolling; set in startBarrage and cleared only in the animation end
     * handler.
     */
    private boolean[] rowBusy = new boolean[3];

    private ObjectAnimator[] animators = new ObjectAnimator[3];

    /**
     * Barrage type shown in each row, or -1 when the row is free.
     */
    private int[] rowTypes = new int[3];

    public CelBarrageLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rowTypes[0] = -1;
        rowTypes[1] = -1;
        rowTypes[2] = -1;
        animators[0] = null;
        animators[1] = null;
        animators[2] = null;
        // Inflating with this view as root attaches the layout directly, so the rows are found on
        // the returned view.
        rootView = LayoutInflater.from(context).inflate(R.layout.include_cel_barrage, this);

        rows[0] = rootView.findViewById(R.id.barragellvItem0);
        rows[1] = rootView.findViewById(R.id.barragellvItem1);
        rows[2] = rootView.findViewById(R.id.barragellvItem2);

    }

    /**
     * Builds one item view, fills it from the barrage and appends it to the row; items stay in the
     * row until its animation ends and clears it.
     */
    private void inflateBarrageView(Barrage barrage, int index) {
        View barrageView = View.inflate(context, R.layout.cel_barrage_item, null);

        contentView = barrageView.findViewById(R.id.levelTVContent);
        nameView = barrageView.findViewById(R.id.nameTV);
        levelView = barrageView.findViewById(R.id.gradeLevelView);
        headView = barrageView.findViewById(R.id.headIV);
        celIcon = barrageView.findViewById(R.id.celIcon);

        celWinNum = barrage.getCelWinNum();

        if (barrage.isCelWin()) {
            String celText = getResources().getString(R.string.icon_text_star, String.valueOf(barrage.getCelWinNum()));
            String origin = barrage.getFromName() + " " + celText;
            SpannableString txtSpan = new SpannableString(origin);
            // Colours and underlines the text from the first occurrence of the win text to the end
            // of the string; e.g. name "Ann" and a six-character win text give a ten-character
            // string spanned from 4 to 10.
            txtSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#DC0025")) {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(true);
                }
            }, origin.indexOf(celText), origin.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            nameView.setText(txtSpan);
            celIcon.setVisibility(VISIBLE);
        } else {
            nameView.setText(barrage.getFromName());
            celIcon.setVisibility(GONE);
        }
        contentView.setText(barrage.getContent());
        ImageLoader.loadImage(barrage.getFromHead(), headView);
        levelView.setGradeIcons(barrage.getFromLevel(), barrage.getFromGrandLevel());
        rows[index].addView(barrageView);
    }

    /**
     * Always returns true, because the item is added to the row before this returns.
     */
    public boolean addBarrage(Barrage barrage, int index) {
        inflateBarrageView(barrage, index);
        return true;
    }

    /**
     * Cancelling a running animator also runs its end listener, which empties and frees the row
     * and notifies the listener.
     */
    public void cancelAnimations() {
        for (int i = 0; i < animators.length; i++) {
            if (animators[i] != null && animators[i].isRunning()) {
                animators[i].cancel();
            }
        }
    }

    /**
     * Returns the lowest free row, or -1 when all three are busy; e.g. row 0 busy and row 1 free
     * gives 1.
     */
    public int getBarrageIndex() {
        int size = rowBusy.length;
        for (int i = 0; i < size; i++) {
            if (!rowBusy[i]) {
                return i;
            }
        }
        return -1;
    }

    public int getContentWidth() {
        int bgWidth = AndroidUtils.dpToPxWithContext(context, 442.0F);
        Rect rect = new Rect();
        Paint paint = nameView.getPaint();
        String str = nameView.getText().toString();
        paint.getTextBounds(str, 0, str.length(), rect);
        int tvWidth = rect.width() + AndroidUtils.dpToPxWithContext(getContext(), 50.0F);
        // When the background bitmap decodes, its pixel width replaces the 442 dp fallback.
        Bitmap bg = BitmapFactory.decodeResource(getResources(), R.drawable.bg_cel_barrage);
        if (bg != null) {
            bgWidth = bg.getWidth();
        }

        Rect contentBounds = new Rect();
        Paint contentPaint = contentView.getPaint();
        String contentText = contentView.getText().toString();
        contentPaint.getTextBounds(contentText, 0, contentText.length(), contentBounds);
        int contentWidth = contentBounds.width();

        // The width so far is the larger of the name width plus 50 dp and the content width.
        tvWidth = tvWidth > contentWidth ? tvWidth : contentWidth;
        // 中连弹幕位移层宽度
        tvWidth = celWinNum == 0 ? tvWidth : bgWidth > tvWidth ? bgWidth : tvWidth;
        //更新内容宽度
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // The same padded width sizes the content view and is returned as the scroll distance;
        // e.g. at density 2 with name bounds 120 px and content 300 px, max(220, 300) = 300, so
        // the view becomes 460 px wide and 460 is returned.
        layoutParams.width = tvWidth + AndroidUtils.dpToPxWithContext(context, 80.0F);
        contentView.setLayoutParams(layoutParams);
        // 礼物弹幕位移层宽度
        tvWidth = tvWidth + AndroidUtils.dpToPxWithContext(getContext(), 80.0F);
        return tvWidth;
    }

    public void setClickListener(CelBarrageEndListener listener) {
        this.listener = listener;
    }

    /**
     * Marks the row busy and slides it over 10 seconds at constant speed, from the screen's right
     * edge to minus the item width, so it stops just past the left edge.
     */
    public void startBarrage(Barrage barrage, final int index) {

        rowTypes[index] = barrage.getType();
        rows[index].setVisibility(VISIBLE);
        rowBusy[index] = true;
        ObjectAnimator animator = animators[index];
        int tvWidth = getContentWidth();
        // Returns before any animator starts when the measured width is zero.
        if (tvWidth == 0) return;

        int right = ScreenMetrics.getScreenWidth();
        // The end handler nulls animators[index], so every run after a finished or cancelled one
        // builds a fresh animator here.
        if (animator == null) {
            animator = new ObjectAnimator();
            animator.setTarget(rows[index]);
            animator.setDuration(10000);
            animator.setPropertyName("translationX");
            animator.setInterpolator(new LinearInterpolator());

            animator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Resets every slot for this row so getBarrageIndex can hand it out again;
                    // INVISIBLE keeps the row's layout space.
                    rows[index].removeAllViews();
                    animators[index] = null;
                    rowBusy[index] = false;
                    rowTypes[index] = -1;
                    rows[index].setVisibility(INVISIBLE);
                    if (listener != null) {
                        listener.celBarrageEnd();
                    }
                }
            });
            animators[index] = animator;
        }

        // The start and end values are set on every run because the item width differs for each
        // barrage.
        animator.setFloatValues(right, -tvWidth);
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops every row when the view leaves the window; each cancel runs the end handler above.
        cancelAnimations();
        celWinNum = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures the width as exactly 3000 px whatever the parent allows, while the height spec
        // passes through unchanged.
        super.onMeasure(MeasureSpec.makeMeasureSpec(3000, MeasureSpec.EXACTLY), heightMeasureSpec);
    }
}
