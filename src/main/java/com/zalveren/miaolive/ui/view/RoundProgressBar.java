/*
 * Draws a ring with a progress arc from 12 o'clock clockwise. In STROKE style it can also show a
 * centred percentage; in FILL style it draws a pie wedge. Optionally a short white highlight is
 * drawn on the ring. Colours, sizes, max and style come from XML attributes once, in the
 * constructor. setProgress clamps the value to max and posts a redraw, and max and progress are
 * read and written under the view's lock.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.quatetor.mcat.R;

/**
 * 圆形进度条
 */
public class RoundProgressBar extends View {

    private static final int STROKE = 0;// 空心
    private static final int FILL = 1;// 实心
    /**
     * Reused on every draw instead of allocating a rectangle per frame.
     */
    RectF arcBounds = new RectF();
    private Paint paint = new Paint();
    private int roundColor;
    private int roundProgressColor;
    private int textColor;
    private float textSize;
    private float roundWidth;
    private int max;
    private int progress;
    private boolean textIsDisplayable;
    // 当进度上有亮光时,此属性标识是否开启
    private boolean highlightEnabled;
    // 进度的风格，实心或者空心
    private int style;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 获取自定义属性和默认值
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.RoundProgressBar);
        // The textSize and roundWidth defaults of 15 and 5 are raw pixels.
        roundColor = mTypedArray.getColor(R.styleable.RoundProgressBar_round_color,
                Color.RED);
        roundProgressColor = mTypedArray.getColor(
                R.styleable.RoundProgressBar_round_progress_color, Color.GREEN);
        textColor = mTypedArray.getColor(R.styleable.RoundProgressBar_progress_text_color,
                Color.TRANSPARENT);
        textSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_progress_text_size,
                15);
        roundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_round_width,
                5);
        max = mTypedArray.getInteger(R.styleable.RoundProgressBar_progress_max, 100);
        highlightEnabled = mTypedArray.getBoolean(
                R.styleable.RoundProgressBar_highlight_enabled, false);
        textIsDisplayable = mTypedArray.getBoolean(
                R.styleable.RoundProgressBar_text_is_displayable, true);
        style = mTypedArray.getInt(R.styleable.RoundProgressBar_progress_style, STROKE);
        mTypedArray.recycle();

    }

    /**
     * Synchronized with setMax and setProgress, so a value set on another thread is seen under the
     * same lock.
     */
    public synchronized int getMax() {
        return max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /**
         * 画背景
         */
        int centre = getWidth() / 2; // 获取圆心的x坐标
        // The stroke is centred on the radius, so half its width is subtracted to keep the outer
        // edge inside the view. A width of 100 and a stroke of 5 give centre 50 and radius (int)
        // 47.5 = 47. The vertical centre also uses the width.
        int radius = (int) (centre - roundWidth / 2); // 圆环的半径
        paint.setColor(roundColor); // 设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); // 设置空心
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setAntiAlias(true); // 消除锯齿
        canvas.drawCircle(centre, centre, radius, paint); // 画出圆环

        /**
         * 画进度百分比
         */
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体
        int percent = (int) (((float) progress / (float) max) * 100); // 中间的进度百分比，先转换成float在进行除法运算，不然都为0
        float textWidth = paint.measureText(percent + "%"); // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间

        // The text is hidden at 0% and in FILL style, where the wedge would cover it.
        if (textIsDisplayable && percent != 0 && style == STROKE) {
            // Offsetting the baseline by half the text size places the text roughly at the
            // vertical centre.
            canvas.drawText(percent + "%", centre - textWidth / 2, centre + textSize/ 2, paint); // 画出进度百分比
        }

        /**
         * 画圆弧 ，画圆环的进度
         */

        // 设置进度是实心还是空心
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setColor(roundProgressColor); // 设置进度的颜色

        arcBounds.set(centre - radius, centre - radius, centre + radius,
                centre + radius);

        switch (style) {
            case STROKE: {
                paint.setStyle(Paint.Style.STROKE);
                // Integer arithmetic truncates the sweep: progress 37 of 120 gives 13320 / 120 =
                // 111 degrees. The guard returns 0 instead of dividing by zero.
                canvas.drawArc(arcBounds, -90,
                        max == 0 ? 0 : 360 * progress / max, false, paint); // 根据进度画圆弧
                break;
            }
            case FILL: {
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                // useCenter true closes the arc through the centre, giving a pie wedge.
                if (progress != 0)
                    canvas.drawArc(arcBounds, -90,
                            max == 0 ? 0 : 360 * progress / max, true, paint);
                break;
            }
        }

        // 环上有一段亮光
        if (highlightEnabled) {
            paint.setColor(Color.WHITE);
            // A 4-degree white arc starting 36 degrees clockwise from the top, drawn with whatever
            // paint style the progress step left.
            canvas.drawArc(arcBounds, -54, 4, false, paint);
        }

    }

    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    /**
     * Negative values throw; values above max are stored as max, so setProgress(150) with max 100
     * stores 100. postInvalidate lets this be called off the UI thread.
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }

    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

}
