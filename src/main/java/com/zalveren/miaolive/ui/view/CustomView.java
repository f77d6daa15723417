/*
 * Draws copies of one bitmap centred on a list of points, in one of two modes picked by setBitmap.
 * In touch mode a finger drag is sampled into points one icon step apart, which are kept in
 * giftPoints and all drawn. In playback mode loadGift polls a gift from GiftQueue, loads its icon
 * with Glide, scales its stored points to the view and reveals them one per 50 ms through
 * showPoints. Two seconds after the last point a timer clears both lists and loads the next gift.
 * The paused flag turns loadGift into a no-op while a gift plays.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config.GiftQueue;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.GiftArrayIndex;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import app.util.AndroidUtils;

public class CustomView extends View {

    private static int sizeDivisor = 12;
    /**
     * Static, so setBitmap on any instance changes this value for every CustomView. The sampling
     * step is giftSize minus this.
     */
    private static int offset = 0;
    /**
     * Caps the points reported and drawn. addPoint keeps storing past it and only clears drawing.
     */
    private static int maxPoints = 500;
    private final Context context;
    private int lastX;
    private int lastY;
    private Paint paint;
    private Path path;
    /**
     * Reflects only the last point passed to addPoint. onTouchEvent redraws after each event while
     * it is set.
     */
    private boolean drawing;
    /**
     * In touch mode these are the kept drag points. In playback mode they are the gift's scaled,
     * in-bounds points, indexed by the emission tick.
     */
    private List<PointF> giftPoints;
    private RectF rect;
    private List<PointF> showPoints;
    private Bitmap bitmap;
    private int giftSize;

    private CountDownTimer timer;

    private int viewWidth;
    private int viewHeight;
    private DrawNumberCallback callback;

    /**
     * Set from the start of a reveal until the 2 s timer finishes, and blocks loadGift during that
     * time.
     */
    private boolean paused;

    protected Disposable disposable;

    private boolean useGiftPoints = false;


    public CustomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs);
    }

    /**
     * A point is kept only if its whole icon square fits in the view. Once the list passes
     * maxPoints, points are still stored, but drawing turns false so per-event redraws stop.
     */
    private synchronized void addPoint(PointF point) {
        giftPoints.add(point);

        drawing = isInBounds(point);

        if (!drawing) {
            giftPoints.remove(point);
        }

        if (giftPoints.size() > maxPoints) {
            drawing = false;
        }
    }

    /**
     * Scales the bitmap into a giftSize square centred on the point. With giftSize 160, a point at
     * (200, 300) covers 120..280 by 220..380.
     */
    private void drawPoint(Canvas canvas, PointF point) {
        rect.left = point.x - giftSize / 2;
        rect.right = point.x + giftSize / 2;
        rect.top = point.y - giftSize / 2;
        rect.bottom = point.y + giftSize / 2;
        canvas.drawBitmap(bitmap, null, rect, paint);
    }

    /**
     * Steps from fromPoint toward endPoint by giftSize minus offset, truncating the distance and
     * each step to whole pixels. It stops at the first step that passes endPoint on either axis.
     * fromPoint and the overshooting step are left out. With step 120 from (0, 0) to (300, 0), the
     * points 120 and 240 are kept, and 360 ends the loop.
     */
    private List<PointF> interpolatePoints(PointF fromPoint, PointF endPoint) {
        float dx = endPoint.x - fromPoint.x;
        float dy = endPoint.y - fromPoint.y;

        PointF lastPoint = new PointF(fromPoint.x, fromPoint.y);

        boolean addPoint = true;
        List<PointF> points = new LinkedList<>();
        while (addPoint) {
            PointF nextPoint = new PointF();

            double distance = ((int) Math.sqrt(dx * dx + dy * dy));
            nextPoint.x = lastPoint.x + ((int) (((giftSize - offset) * dx) / distance));
            nextPoint.y = lastPoint.y + ((int) (((giftSize - offset) * dy) / distance));

            // The direction's quadrant picks which comparisons count as overshoot. A zero dx or dy
            // falls into the not-greater branch, where the unchanged coordinate never counts as
            // overshoot.
            if (dx > 0) {
                if (dy > 0) {
                    if (nextPoint.x > endPoint.x || nextPoint.y > endPoint.y) {
                        addPoint = false;
                    }
                } else {
                    if (nextPoint.x > endPoint.x || nextPoint.y < endPoint.y) {
                        addPoint = false;
                    }
                }
            } else {
                if (dy > 0) {
                    if (nextPoint.x < endPoint.x || nextPoint.y > endPoint.y) {
                        addPoint = false;
                    }
                } else {
                    if (nextPoint.x < endPoint.x || nextPoint.y < endPoint.y) {
                        addPoint = false;
                    }
                }
            }


            if (addPoint) {
                points.add(nextPoint);
            }

            lastPoint = nextPoint;
        }
        return points;
    }

    /**
     * Before onSizeChanged the view size is 0, so every point fails this check.
     */
    private boolean isInBounds(PointF point) {
        return !(point.x - giftSize / 2 < 0 ||
                point.x + giftSize / 2 > viewWidth ||
                point.y - giftSize / 2 < 0 ||
                point.y + giftSize / 2 > viewHeight);
    }

    private void init(Context context, AttributeSet attrs) {
        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(6);
        paint.setStyle(Paint.Style.STROKE);
        path = new Path();
        giftPoints = new LinkedList<>();
        rect = new RectF();
        showPoints = new LinkedList<>();
    }

    /**
     * Ticks 0..size-1 reveal giftPoints[tick]. The final tick, equal to size, starts a one-shot 2
     * s timer that unpauses, clears both lists and loads the next gift. With size 3, ticks 0, 1
     * and 2 show three icons 50 ms apart, and tick 3 schedules the reload.
     */
    private void emitPoint(int size, Long time) throws Exception {
        if (size - time == 0) {
            if (timer != null) {
                timer.cancel();
            }
            timer = new CountDownTimer(2000, 2000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    paused = false;
                    showPoints.clear();
                    giftPoints.clear();
                    loadGift();
                }
            }.start();
        } else {
            // Returns if the list was emptied while ticks were still arriving, for example by
            // stopAndClear.
            if (giftPoints.size() <= 0) return;
            PointF newPoint = giftPoints.get(time.intValue());
            showPoints.add(newPoint);
            invalidate();
        }
    }

    /**
     * Replaces any earlier tick stream, so a new gift restarts its reveal from an empty
     * showPoints. With size 0 the only tick is the final one, so the reload still happens.
     */
    private void startEmitting(final int size) {
        paused = true;
        showPoints.clear();
        if (disposable != null) {
            disposable.dispose();
        }
        // emits 0..size every 50 ms on the main thread
        disposable = Observable.intervalRange(0L, size + 1, 0L, 50L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(time -> emitPoint(size, time));
    }

    /**
     * An empty or null location returns before anything changes, so no emission starts and no
     * reload follows.
     */
    private void loadLocation(GiftArrayIndex giftArrayIndex) {
        List<PointF> pointFList = giftArrayIndex.getLocation();
        if (pointFList == null || pointFList.isEmpty()) return;
        if (giftPoints == null) {
            giftPoints = new LinkedList<>();
        }
        giftPoints.clear();
        giftPoints.addAll(pointFList);

        // parseFloat throws on non-numeric text. addAll copies only references, so scaling mutates
        // the PointF objects returned by getLocation.
        scalePoints(giftPoints, Float.parseFloat(giftArrayIndex.getDrawWidth()), Float.parseFloat(giftArrayIndex.getDrawHeight()));

        Iterator<PointF> iterator = giftPoints.iterator();
        while (iterator.hasNext()) {
            PointF pointF = iterator.next();
            if (!isInBounds(pointF)) {
                iterator.remove();
            }
        }

        startEmitting(giftPoints.size());
    }

    /**
     * Maps the points proportionally into the view in place. For example, (540, 960) in a 1080 by
     * 1920 space becomes (360, 640) in a 720 by 1280 view.
     */
    private List<PointF> scalePoints(List<PointF> points, float width, float height) {
        for (int i = 0; i < points.size(); i++) {
            PointF pointF = points.get(i);
            pointF.x = pointF.x / width * viewWidth;
            pointF.y = pointF.y / height * viewHeight;
        }
        return points;
    }

    /**
     * Reports zero, stops both the tick stream and the reload timer, empties the lists, unpauses
     * and redraws blank.
     */
    public void clearAll() {
        if (callback != null) {
            callback.onCountChanged(0);
        }
        if (disposable != null) {
            disposable.dispose();
        }
        if (giftPoints != null) {
            giftPoints.clear();
        }
        if (showPoints != null) {
            showPoints.clear();
        }
        if (timer != null) {
            timer.cancel();
        }
        paused = false;

        invalidate();
    }

    /**
     * Returns the live list, so changes made by a caller appear on the next draw.
     */
    public List<PointF> getGiftPointF() {
        if (giftPoints == null) {
            giftPoints = new LinkedList<>();
        }
        return giftPoints;
    }

    public int getGiftSize() {
        if (giftPoints == null) {
            giftPoints = new LinkedList<>();
        }
        return giftPoints.size();
    }

    /**
     * Unlike clearAll, this neither disposes the tick stream nor redraws. Remaining ticks return
     * early on the empty list, but the final tick still starts the timer that loads the next gift.
     */
    public void stopAndClear() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        paused = false;
        if (giftPoints != null) {
            giftPoints.clear();
        }
        if (showPoints != null) {
            showPoints.clear();
        }
    }

    /**
     * An empty queue clears the view and ends the chain. Otherwise the icon loads asynchronously,
     * and the callback switches to playback mode before reading the gift's points.
     */
    public void loadGift() {
        if (paused) return;
        final Gift gift = GiftQueue.getInstance(context.getApplicationContext()).pollGift();
        if (gift == null) {
            giftPoints.clear();
            showPoints.clear();
            invalidate();
            return;
        }

        Glide.with(context)
                .asBitmap()
                .load(gift.getHotIcon())
                .into(new CustomTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                        if (resource == null) {
                            loadGift();
                        }
                        setBitmap(resource, false);
                        GiftArrayIndex showPos = gift.ShowPos;
                        if (showPos != null) {
                            loadLocation(showPos);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The count is the whole stored list, so in playback mode it covers the entire gift, not
        // just the revealed part.
        if (callback != null) {
            if (giftPoints.size() >= maxPoints) {
                callback.onCountChanged(maxPoints);
            } else {
                callback.onCountChanged(giftPoints.size());
            }
        }

        if (useGiftPoints) {
            for (int i = 0; i < giftPoints.size() && i < maxPoints; i++) {
                PointF pointF = giftPoints.get(i);

                drawPoint(canvas, pointF);
            }
        } else {
            for (int i = 0; i < showPoints.size() && i < maxPoints; i++) {
                PointF pointF = showPoints.get(i);
                drawPoint(canvas, pointF);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In playback mode touches are not consumed and pass to the views below.
        if (!useGiftPoints) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getX();
                lastY = (int) event.getY();
                path.moveTo(lastX, lastY);
                PointF pointF = new PointF(event.getX(), event.getY());
                addPoint(pointF);
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) Math.abs(event.getX() - lastX);
                int dy = (int) Math.abs(event.getY() - lastY);

                path.lineTo(event.getX(), event.getY());
                // Acts only after the finger has moved a full step on either axis from the anchor;
                // smaller moves just extend path.
                if (dx >= giftSize - offset || dy >= giftSize - offset) {

                    PointF fromPoint = new PointF(lastX, lastY);
                    PointF toPoint = new PointF((int) event.getX(), (int) event.getY());

                    List<PointF> interpolatedPoints = interpolatePoints(fromPoint, toPoint);

                    if (interpolatedPoints.size() > 0) {
                        for (int i = 0; i < interpolatedPoints.size(); i++) {
                            PointF interpolatedPoint = interpolatedPoints.get(i);
                            addPoint(interpolatedPoint);
                        }

                        PointF lastPoint = interpolatedPoints.get(interpolatedPoints.size() - 1);

                        // The last placed point becomes the anchor, so the unused rest of this
                        // move counts toward the next one.
                        lastX = (int) lastPoint.x;
                        lastY = (int) lastPoint.y;
                    } else {
                        lastX = (int) event.getX();
                        lastY = (int) event.getY();

                        PointF point = new PointF(event.getX(), event.getY());
                        addPoint(point);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                drawing = false;
                invalidate();
                break;
        }
        if (drawing) {
            invalidate();
        }
        return true;
    }

    /**
     * With a screen width of 1920, giftSize is 160, offset 40 and the step 120, so icons overlap.
     * At 800 px giftSize is 66, offset -7 and the step 73, so icons leave gaps.
     */
    public void setBitmap(Bitmap bitmap, boolean useGiftPoints) {
        this.bitmap = bitmap;
        // The icon size follows the screen width, not this view's width.
        int newSize = AndroidUtils.getScreenWidthPx(context) / sizeDivisor;

        this.giftSize = newSize;
        this.useGiftPoints = useGiftPoints;
        CustomView.offset = newSize / 2 - 40;
        invalidate();
    }

    public void setDrawNumberCallBack(DrawNumberCallback callback) {
        this.callback = callback;
    }

    /**
     * Receives the capped point count from each onDraw and 0 from clearAll.
     */
    public interface DrawNumberCallback {
        void onCountChanged(int currentNumber);
    }
}
