/*
 * Draws a horizontal slider of evenly spaced ticks for choosing one of levelCount font sizes, each
 * level mapped linearly from minTextSize to maxTextSize. The constructor reads attributes and
 * builds the ticks and thumb. onLayout fixes the tick positions and the thumb's starting stop
 * once, and onDraw paints the ticks, the two end "A" labels, the default-size label and the thumb
 * from that state. Touches pass from onTouchEvent to a GestureDetector: drags move the thumb
 * through moveThumbTo, while taps and drag releases call animateToLevel to snap to the nearest
 * tick. moveThumbTo is where the thumb's stop index changes and the listener receives the new
 * size.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.quatetor.mcat.R;
import com.zalveren.miaolive.AppHolder;

/**
 * 多节直线滑动调节控件,支持用户调节字体大小以及大小显示
 **/
public class FontAdjustView extends View {
    private static final int defaultLineColor = Color.parseColor("#66000000");
    private static final int labelColor = Color.parseColor("#4d000000");
    /**
     * Shared by every instance and replaced with the font_size string resource on each draw.
     */
    private static String currentLabel = "standard";
    /**
     * Set on each down to whether the touch landed near the thumb; it gates movement in onScroll
     * and the snap on ACTION_UP.
     */
    boolean dragging;
    private float minTextSize, maxTextSize;
    /**
     * currentLevel and defaultLevel are one-based (1..levelCount), while Thumb.index is
     * zero-based.
     */
    private int currentLevel, defaultLevel, levelCount;
    private int lineColor;
    private int trackWidth;
    /**
     * Pixel distance between neighbouring ticks, truncated by integer division; it turns an x
     * offset from the first tick into a stop index.
     */
    private int stepWidth;
    private int strokeWidth;
    private Paint paint;
    /**
     * Starts as the screen width and 140dp; onMeasure may narrow or replace these.
     */
    private int viewWidth;
    private int viewHeight;
    //默认档位标签的字体大小
    private float currentTextSize;
    private Tick[] ticks;
    private Bitmap thumbBitmap;
    //滑块
    private Thumb thumb;
    private GestureDetector gestureDetector;
    private OnFontChangeListener listener;
    /**
     * Guards onLayout so tick positions and thumb placement are computed only on the first layout
     * pass.
     */
    private boolean laidOut;
    GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            //按下时判断是否要拖动滑块
            dragging = thumb.hitTest(e.getX(), e.getY());
            // Keeps a scrolling parent from taking over the gesture once the finger is down.
            getParent().requestDisallowInterceptTouchEvent(true);
            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            getParent().requestDisallowInterceptTouchEvent(true);
            //是否要拖动滑块
            if (dragging) {
                float newX = thumb.getX();
                // distanceX is the previous x minus the current x, so subtracting it moves the
                // thumb with the finger: a move 10 px right gives distanceX -10 and newX + 10.
                moveThumbTo(newX - distanceX, false);
                postInvalidate();
                return true;
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            float x = e.getX();
            // Taps outside the span from the first to the last tick are ignored; inside it, the
            // offset from the first tick is snapped to a stop.
            if (x >= ticks[0].left && x <= ticks[levelCount - 1].left) {
                animateToLevel(x - ticks[0].left, true);
            }
            return true;
        }
    };

    public FontAdjustView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontAdjustView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.FontAdjustView);

        this.minTextSize = arr.getDimension(R.styleable.FontAdjustView_min_text_size, dpToPx(context, 15));
        this.maxTextSize = arr.getDimension(R.styleable.FontAdjustView_max_text_size, dpToPx(context, 25));
        this.levelCount = arr.getInt(R.styleable.FontAdjustView_level_count, 6);
        this.defaultLevel = arr.getInt(R.styleable.FontAdjustView_default_level, 2);
        // An out-of-range default falls back to the first level rather than to the nearest end.
        if (defaultLevel < 1 || defaultLevel > levelCount) {
            defaultLevel = 1;
        }
        this.currentLevel = defaultLevel;
        this.trackWidth = arr.getDimensionPixelOffset(R.styleable.FontAdjustView_track_width, dpToPx(context, 295));
        this.strokeWidth = arr.getDimensionPixelOffset(R.styleable.FontAdjustView_stroke_width, dpToPx(context, 1));
        this.lineColor = arr.getColor(R.styleable.FontAdjustView_line_color, defaultLineColor);

        arr.recycle();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(lineColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL);
        viewWidth = getResources().getDisplayMetrics().widthPixels;
        viewHeight = dpToPx(getContext(), 140);

        // levelCount must be at least 2 here; 295dp at density 2 is 590 px, which gives stepWidth
        // 118 for six levels.
        stepWidth = trackWidth / (levelCount - 1);

        // Size of the default level, used for the label text; with 30 and 50 px bounds and default
        // level 2 it is 30 + 20/5*1 = 34 px.
        this.currentTextSize = minTextSize + (maxTextSize - minTextSize) / (levelCount - 1) * (defaultLevel - 1);

        ticks = new Tick[levelCount];
        for (int i = 0; i < ticks.length; i++) {
            ticks[i] = new Tick();
        }
        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_font_thumb);
        // Both the hit radius and the draw offset come from half the thumb bitmap's width.
        thumb = new Thumb(thumbBitmap.getWidth() / 2);
        gestureDetector = new GestureDetector(context, gestureListener);

    }

    public int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 将滑块移动到最近的节点
     *
     * @param position 相对第一个节点的x偏移
     */
    public void animateToLevel(float position, final boolean fromUser) {
        // Rounds to the nearest stop: with stepWidth 118, position 180 gives 180/118 = 1 with
        // remainder 62 > 59, so stop 2.
        int stop = (int) position / stepWidth;
        if (position % stepWidth > (stepWidth / 2)) {
            stop++;
        }
        // A user tap on the current stop does nothing; a drag release on it still animates with
        // diff 1, so the thumb settles back onto the tick.
        int diff = Math.abs(thumb.getIndex() - stop);
        if (diff == 0) {
            if (fromUser) return;
            diff = 1;
        }
        final int finalStop = stop;
        ValueAnimator animator = ValueAnimator.ofFloat(thumb.getX(), ticks[finalStop].left);
        // Duration grows with the number of stops crossed, e.g. 100 + 3*30 = 190 ms for three
        // stops.
        animator.setDuration(100 + diff * 30);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                // fromUser is passed as silent, so frames of a tap-started animation only move the
                // thumb, while frames started by a release may update the index and notify
                // partway.
                moveThumbTo(value, fromUser);
                postInvalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A final non-silent move onto the exact tick makes the index and listener reflect
                // the landing stop.
                moveThumbTo(ticks[finalStop].left, false);
            }
        });
        animator.start();
    }

    /**
     * 将滑块移动到指定位置
     *
     * @param destX 移动到的x坐标
     */
    public void moveThumbTo(float destX, boolean silent) {
        float beginStopLeft = ticks[0].left;
        float endStopLeft = ticks[levelCount - 1].left;
        // Clamped to the track so drags past either end stop at the first or last tick.
        if (destX < beginStopLeft) {
            destX = beginStopLeft;
        } else if (destX > endStopLeft) {
            destX = endStopLeft;
        }
        //滑块坐标赋值
        thumb.setX(destX);
        // Silent moves leave the index and listener untouched; onLayout uses this for the initial
        // placement.
        if (silent) return;
        int previousStop = thumb.getIndex();
        // The index uses truncation, not rounding: with stepWidth 118, an offset of 117 still
        // counts as stop 0 until the tick at 118 is reached.
        int currentStop = (int) (destX - beginStopLeft) / stepWidth;
        if (previousStop == currentStop) return;
        thumb.setIndex(currentStop);
        if (listener != null) {
            // Fires only when the stop changes; stop 2 with 30–50 px over six levels reports 30 +
            // 4*2 = 38 px.
            float value = minTextSize + (maxTextSize - minTextSize) / (levelCount - 1) * currentStop;
            listener.onFontChanged(value);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //判断开始结束的节点
        Tick begin = ticks[0];
        Tick end = ticks[levelCount - 1];
        paint.setColor(lineColor);
        //划直线
        for (Tick tick : ticks) {
            canvas.drawLine(tick.left, tick.top, tick.right, tick.bottom, paint);
        }
        //划开始结束直线
        canvas.drawLine(begin.left, begin.top + begin.getHeight() / 2, end.left, begin.top + begin.getHeight() / 2, paint);
        paint.setColor(Color.BLACK);
        //划两个A
        paint.setTextSize(minTextSize);
        float fontWH = paint.measureText("A");
        // Both A's share a baseline 15dp above the tick tops and are centred on the end ticks by
        // half their measured width.
        float y = begin.top - dpToPx(getContext(), 15);
        canvas.drawText("A", begin.left - fontWH / 2, y, paint);
        paint.setTextSize(maxTextSize);
        fontWH = paint.measureText("A");
        canvas.drawText("A", end.left - fontWH / 2, y, paint);
        //draw current text size string
        paint.setColor(labelColor);
        paint.setTextSize(currentTextSize);
        currentLabel = AppHolder.getInstance().getString(R.string.font_size);
        fontWH = paint.measureText(currentLabel);
        // The label is centred over the default level's tick on the A baseline; at either end it
        // is raised by its text size plus 7dp so it clears the A drawn there.
        float x = ticks[defaultLevel - 1].left - fontWH / 2;
        if (defaultLevel == 1 || defaultLevel == levelCount) {
            y = y - (currentTextSize + dpToPx(getContext(), 7));
        }
        canvas.drawText(currentLabel, x, y, paint);
        float thumbR = thumb.getRadius();
        // The bitmap's top-left corner is offset by the radius on both axes so its centre sits at
        // the thumb coordinates.
        canvas.drawBitmap(thumbBitmap, thumb.getX() - thumbR, thumb.getY() - thumbR, null);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        if (laidOut) {
            return;
        }
        laidOut = true;
        super.onLayout(changed, left, top, right, bottom);
        // Centres the track horizontally: with viewWidth 1080 and trackWidth 590, the first tick
        // sits at x 245.
        int start = (viewWidth - trackWidth) / 2;
        // Ticks start at 60% of the height and are vertical 8dp segments, since left and right get
        // the same x.
        int marginTop = (int) (0.6 * viewHeight);
        float stepWidth = trackWidth / (levelCount - 1);
        for (int i = 0; i < ticks.length; i++) {
            float paddingLeft = start + i * stepWidth;
            ticks[i].setLeft(paddingLeft);
            ticks[i].setTop(marginTop);
            ticks[i].setRight(paddingLeft);
            ticks[i].setBottom(marginTop + dpToPx(getContext(), 8));
        }
        // currentLevel may have been changed by setFontSize before this pass; it is clamped, then
        // converted to the zero-based thumb index.
        if (currentLevel < 1) {
            currentLevel = 1;
        }
        if (currentLevel > levelCount) {
            currentLevel = levelCount;
        }
        thumb.setIndex(currentLevel - 1);
        moveThumbTo(ticks[currentLevel - 1].left, true);
        // The thumb centre goes to the tick's vertical middle, level with the track.
        thumb.setY(ticks[currentLevel - 1].top + ticks[currentLevel - 1].getHeight() / 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int wMode = MeasureSpec.getMode(widthMeasureSpec);

        int hSize = MeasureSpec.getSize(heightMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);

        // AT_MOST keeps the smaller of the default and offered size, EXACTLY takes the offered
        // size, and UNSPECIFIED keeps the default.
        switch (wMode) {
            case MeasureSpec.AT_MOST:
                viewWidth = Math.min(viewWidth, wSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
            case MeasureSpec.EXACTLY:
                viewWidth = wSize;
        }

        switch (hMode) {
            case MeasureSpec.AT_MOST:
                viewHeight = Math.min(viewHeight, hSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
            case MeasureSpec.EXACTLY:
                viewHeight = hSize;
        }

        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * 触摸事件,拖动结束时将滑块吸附到最近的节点
     *
     * @param event 事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events the detector handles stop here; others fall through, and an ACTION_UP during a
        // drag snaps the thumb to the nearest tick.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (dragging) {
                animateToLevel(thumb.getX() - ticks[0].left, false);
            }
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;

    }

    public void setFontSize(float fontSize) {
        // Inverse of the level-to-size mapping, rounded and made one-based: 38 px with 30–50 px
        // over six levels gives round(8/4)+1 = 3. Only currentLevel changes, and onLayout reads it
        // on its first pass.
        currentLevel = Math.round((fontSize - minTextSize) / ((maxTextSize - minTextSize) / (levelCount - 1))) + 1;
        if (currentLevel < 1) {
            currentLevel = 1;
        }
        if (currentLevel > levelCount) {
            currentLevel = levelCount;
        }
    }

    public void setOnFontChangeListener(OnFontChangeListener listener) {
        this.listener = listener;
    }

    public interface OnFontChangeListener {
        void onFontChanged(float newFontSize);
    }

    /**
     * 先设置滑块中心坐标
     * <p>
     * 触摸滑块判断方法 获取手指触摸坐标x,y,
     * 手指坐标到滑块中心坐标的距离小于滑块半径则触摸滑块
     */
    class Thumb {
        /**
         * x and y are the centre in view pixels; index is the zero-based stop last recorded by
         * moveThumbTo or onLayout.
         */
        float x, y, radius;
        int index;

        public Thumb(float radius) {
            this.radius = radius;
        }

        /**
         * A touch within the radius plus 20dp of the centre counts as a hit, which widens the grab
         * area beyond the bitmap.
         */
        public boolean hitTest(float x, float y) {
            return Math.sqrt(
                    (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y)) < radius + dpToPx(getContext(), 20);
        }

        public int getIndex() {
            return index;
        }

        public float getRadius() {
            return radius;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public void setIndex(int i) {
            this.index = i;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }
    }

    class Tick {
        /**
         * Each tick is a vertical segment whose left and right hold the same x, set in onLayout.
         */
        float left, top, right, bottom;

        public float getHeight() {
            return Math.abs(bottom - top);
        }

        public void setLeft(float left) {
            this.left = left;
        }

        public void setTop(float top) {
            this.top = top;
        }

        public void setRight(float right) {
            this.right = right;
        }

        public void setBottom(float bottom) {
            this.bottom = bottom;
        }
    }
}
