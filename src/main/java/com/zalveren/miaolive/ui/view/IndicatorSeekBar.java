/*
 * Combines a SeekBar with a TextView indicator that moves along above the track as its left margin
 * changes. initView inflates the layout into this LinearLayout and stores the indicator's original
 * margin and its paint. updateIndicator then sets the label and recomputes the margin from the
 * bar's progress, waiting if the bar has not been measured yet.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quatetor.mcat.R;

public class IndicatorSeekBar extends LinearLayout {
    TextView indicatorView;
    SeekBar seekBar;
    int baseMargin;
    TextPaint textPaint;
    Rect textBounds = new Rect();
    int textWidth;

    public IndicatorSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.sc_custom_seekbar, this);

        indicatorView = findViewById(R.id.indicator);
        seekBar = findViewById(R.id.seekBar);

        LayoutParams lp = (LayoutParams) indicatorView.getLayoutParams();
        // The layout's own margin is kept once, so every update adds to the same base instead of
        // to the previous result.
        baseMargin = lp.leftMargin;
        textPaint = indicatorView.getPaint();
    }

    public void updateIndicator(final int value) {
        // Before the first layout this waits, because the drawable bounds are empty before measuring. The
        // listener runs once: its setLayoutParams lays the view out again.
        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                seekBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Rect seekRect = seekBar.getProgressDrawable().getBounds();
                LayoutParams lp = (LayoutParams) indicatorView.getLayoutParams();
                // The text comes from value, while the position below comes from the SeekBar's
                // current progress.
                indicatorView.setText(value + "");
                // Measures a single "0" glyph, so the added offset does not depend on how many
                // digits the value has.
                textPaint.getTextBounds("0", 0, 1, textBounds);
                textWidth = textBounds.width();
                // The offset is proportional to progress along the drawable width. For example,
                // width 600, progress 30 and max 100 give 180, and with a base of 10 and a "0"
                // width of 12 the margin becomes 202.
                int leftMargin = seekRect.width() * seekBar.getProgress() / seekBar.getMax();
                lp.leftMargin = leftMargin + baseMargin + textWidth;
                indicatorView.setLayoutParams(lp);
            }
        };
        // A positive width means the bar is already laid out, so the margin is computed right
        // away.
        if (seekBar.getWidth() > 0) {
            listener.onGlobalLayout();
        } else {
            seekBar.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        }
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
        seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }
}
