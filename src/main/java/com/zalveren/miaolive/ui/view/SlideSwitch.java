/*
 * Draws an on/off switch from two bitmaps: a background, and a slider on top at x = 0 when off or
 * x = maxSlide when on. Sizes and images come from the SlideSwitch styleable attributes, and both
 * bitmaps are scaled once to the switch height. Any touch-down flips the state and notifies the
 * change listener; the slider does not follow a drag.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quatetor.mcat.R;

public class SlideSwitch extends View implements View.OnTouchListener {

    /**
     * 开关打开状态
     */
    private boolean checked = false;

    /**
     * 开关滑动范围
     */
    private int maxSlide;

    /**
     * 开关宽度
     */
    private int switchWidth;

    /**
     * 滑块宽度
     */
    private int slideWidth;

    /**
     * 开关高度
     */
    private int switchHeight;

    /**
     * 滑块动的偏移量
     */
    private int slideOffset = 0;

    /**
     * 上一次触摸的坐标
     */
    private int lastX;

    /**
     * 按下时的坐标
     */
    private int downX;

    /**
     * 滑块移动的距离
     */
    private int moveX;

    /**
     * 画笔
     */
    private Paint paint;
    /**
     * 上下文对象
     */
    private Context context;

    private Bitmap backgroundBitmap;

    private Bitmap slideBitmap;

    /**
     * 状态变化监听器
     */
    private OnChangeListener changeListener = null;

    public void setOnChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initPaint();
        this.initAttributes(attrs);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        this.setOnTouchListener(this);
    }

    /**
     * Ends with checked inverted and slideOffset at maxSlide when on or 0 when off. The listener
     * receives the new state before the redraw is requested.
     */
    public void toggle() {
        if (checked) {
            slideOffset = 0;
        } else {
            slideOffset = maxSlide;
        }

        checked = !checked;

        if (checked) {
            slideOffset = maxSlide;
            checked = true;
        } else {
            slideOffset = 0;
            checked = false;
        }

        // 执行回调函数
        if (this.changeListener != null) {
            this.changeListener.onChanged(this, checked);
        }

        invalidate();
        moveX = 0;
    }

    public void initAttributes(AttributeSet attrs) {
        // A zero dimension falls back to the bitmap's own size, so both drawables must be set.
        TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.SlideSwitch);

        int backgroundSR = typedArray.getResourceId(R.styleable.SlideSwitch_switch_background, 0);
        int slideSR = typedArray.getResourceId(R.styleable.SlideSwitch_slide_image, 0);

        backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), backgroundSR);
        slideBitmap = BitmapFactory.decodeResource(this.getResources(), slideSR);


        switchWidth = (int) typedArray.getDimension(R.styleable.SlideSwitch_switch_width, 0);
        switchHeight = (int) typedArray.getDimension(R.styleable.SlideSwitch_switch_height, 0);
        slideWidth = (int) typedArray.getDimension(R.styleable.SlideSwitch_slide_width, 0);


        if (switchWidth == 0) {
            switchWidth = backgroundBitmap.getWidth();
        }

        if (switchHeight == 0) {
            switchHeight = backgroundBitmap.getHeight();
        }

        if (slideWidth == 0) {
            slideWidth = slideBitmap.getWidth();
        }
        // The slider is scaled to the full switch height. maxSlide is the free travel: a 100 px
        // switch with a 40 px slider gives 60.
        backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, switchWidth, switchHeight, true);
        slideBitmap = Bitmap.createScaledBitmap(slideBitmap, slideWidth, switchHeight, true);
        maxSlide = switchWidth - slideWidth;
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(backgroundBitmap, 0, 0, paint);
        canvas.drawBitmap(slideBitmap, slideOffset, 0, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs, so the view is always exactly the switch size.
        setMeasuredDimension(switchWidth, switchHeight);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Toggles on the press itself rather than on release; toggle replaces the slideOffset set
        // here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getX();
            lastX = downX;
            slideOffset = maxSlide;
            toggle();
        }
        // Returning true consumes every touch, so the view's own onTouchEvent and any click
        // listener do not run.
        return true;
    }

    public interface OnChangeListener {
        void onChanged(SlideSwitch v, boolean checkState);
    }
}
