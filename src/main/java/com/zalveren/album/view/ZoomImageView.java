/*
 * An image view that draws its drawable through one shared Matrix, fits it centered once a layout
 * supplies a size, and then lets the user pinch-zoom, double-tap zoom, drag and fling it. Every
 * touch event goes to a ScaleGestureDetector and a GestureDetector. Their callbacks either edit
 * drawMatrix directly or set targets on the inner ScrollAnimator, which reposts itself each frame
 * and applies scroller deltas to the same matrix. The scale limits and base offsets that gestures
 * depend on are set only by fitImageToView, and setting a new image clears layoutDone so the next
 * global layout refits. While the image is larger than the view inside a ViewPager, it asks the
 * pager not to intercept touches.
 */
package com.zalveren.album.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.OverScroller;
import android.widget.Scroller;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

/**
 * Listens for global layout because that is the first point where getWidth and getHeight give the
 * size that the initial fit needs.
 */
public class ZoomImageView extends AppCompatImageView implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * mode:记录当前模式。
     * 1)、MOD_ZOOM_IN：放大状态。
     * 2)、MOD_ZOOM_OUT：缩小状态。
     * 3)、MOD_DRAG：拖动状态。
     */
    private static final int MOD_ZOOM_IN = 2;
    private static final int MOD_ZOOM_OUT = 3;
    private static final int MOD_DRAG = 4;

    // 当前模式
    private int mode;

    // 值变换矩阵
    private Matrix drawMatrix;

    /**
     * Set only in fitImageToView, so later size changes are not seen until an image is set again
     * and refitted.
     */
    private int viewWidth, viewHeight; // 控件的宽度和高度
    /**
     * The fit scale from fitImageToView, which is also the lowest scale that pinching and double
     * tap allow.
     */
    private float minScale; // 最小缩放系数
    private float maxScale; // 最大缩放系数
    /**
     * Centering offsets at minScale; getZoomCenter and clampFocus measure positions from them.
     */
    private float baseTransX, baseTransY; // 缩放为原图基础后，图像的位移距离

    private boolean layoutDone; // 是否已完成初始布局
    /**
     * The drawable's size at minScale, used by clampFocus to find the far edge of the fitted
     * image.
     */
    private float scaledWidth, scaledHeight; // 缩放后的宽度和高度

    private ScaleGestureDetector scaleDetector; // 缩放手势检测类

    private ScrollAnimator animator; // 动画执行类

    private View.OnClickListener clickListener; // 点击事件的监听器
    private View.OnLongClickListener longClickListener; // 长按事件的监听器

    private GestureDetector gestureDetector; // 绑定手势检测类，实现双击和回弹

    /**
     * Converted from 30dp in the constructor; a fling on an axis gets this much overscroll only
     * when it has at least twice this far left to travel.
     */
    private int edgeSlop; // 快速滑动时允许越界的距离

    /**
     * Reassigned on every onScale step from adjustFocus.
     */
    private PointF scalePivot; // 缩放焦点

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        edgeSlop = dpToPx(context, 30);
        // MATRIX scale type is required for the setImageMatrix calls here to affect drawing.
        setScaleType(ScaleType.MATRIX);
        drawMatrix = new Matrix();
        scalePivot = new PointF();
        animator = new ScrollAnimator();

        // 这里绑定了手势检测类，实现双击缩放，长按点击，单击点击等手势动作
        gestureDetector = new GestureDetector(context,
                new GestureDetector.SimpleOnGestureListener() {

                    // 执行双击动作
                    @Override
                    public boolean onDoubleTap(MotionEvent event) {
                        // A double tap during an animation is consumed but ignored, so a zoom
                        // cannot start on top of another.
                        if (animator.running) {
                            return true;
                        }

                        animator.stopAnimation();
                        float x = event.getX(), y = event.getY();
                        animator.setPivot(new PointF(x, y));
                        float scale = getCurrentScale();

                        // The small epsilon absorbs float error. Any scale above the minimum zooms
                        // back to it, otherwise it zooms to the maximum; with minScale 0.5 and
                        // maxScale 1.5, a scale of 0.8 animates 0.8 to 0.5 and a scale of 0.5
                        // animates 0.5 to 1.5.
                        if (scale > minScale + 0.000001f) {
                            animator.animateZoom(scale, minScale);
                        } else {
                            animator.animateZoom(minScale, maxScale);
                        }
                        animator.start();
                        return true;
                    }

                    @Override
                    public boolean onDown(MotionEvent event) {
                        // Claims the touch from a ViewPager parent at the start of the gesture
                        // when the zoomed image overflows the view.
                        RectF rectF = getCurrentScaleRectF();
                        disallowParentIntercept(rectF);
                        return super.onDown(event);
                    }

                    // 实现手势是否正在快速滑动，如果是，向Animator发出执行滑动动画
                    @Override
                    public boolean onFling(MotionEvent startEvent,
                                           MotionEvent endEvent, float velocityX, float velocityY) {
                        if (animator.running) {
                            return false;
                        }
                        // A fling that ends with more than one finger down belongs to a pinch and
                        // is ignored.
                        if (endEvent.getPointerCount() > 1) {
                            return false;
                        }
                        RectF rectF = getCurrentScaleRectF();
                        // An axis whose edge is already inside the view on either side has no room
                        // to move, so its velocity is dropped.
                        if (rectF.left >= 0 || rectF.right <= viewWidth) {
                            velocityX = 0;
                        }
                        if (rectF.top >= 0 || rectF.bottom <= viewHeight) {
                            velocityY = 0;
                        }

                        animator.fling(velocityX, velocityY);
                        animator.start();
                        return super.onFling(startEvent, endEvent, velocityX,
                                velocityY);
                    }

                    @Override
                    public void onLongPress(MotionEvent event) {
                        if (longClickListener != null) {
                            longClickListener.onLongClick(ZoomImageView.this);
                        }
                    }

                    @Override
                    public boolean onScroll(MotionEvent startEvent,
                                            MotionEvent endEvent, float distanceX, float distanceY) {
                        // A drag stops the zoom and fling scrollers, but running is cleared only
                        // when run() next executes, so scroll events that arrive before then fall
                        // through to the default handler.
                        if (animator.running) {
                            animator.stopAnimation();
                        }
                        if (endEvent.getPointerCount() == 1 && animator.running == false) {
                            RectF rectF = getCurrentScaleRectF();
                            disallowParentIntercept(rectF);
                            mode = MOD_DRAG;
                            // Gesture distances are old position minus new, so they are negated to
                            // become a translation.
                            clampTranslate(-distanceX, -distanceY);
                            setImageMatrix(drawMatrix);
                            return true;
                        }
                        return super.onScroll(startEvent, endEvent, distanceX, distanceY);
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent event) {
                        if (clickListener != null) {
                            clickListener.onClick(ZoomImageView.this);
                        }
                        return super.onSingleTapConfirmed(event);
                    }

                });

        // 这个地方绑定了缩放手势检测类，实现手势缩放图像功能
        scaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {

                    // 根据scaleFactor对图像执行不同的操作，决定是正在放大还是正在缩小
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float scaleFactor = detector.getScaleFactor();
                        // A factor of at least 1 means the fingers are spreading; mode also steers
                        // adjustFocus.
                        if (scaleFactor >= 1) {
                            mode = MOD_ZOOM_IN;
                        } else {
                            mode = MOD_ZOOM_OUT;
                        }
                        float currentScale = getCurrentScale();
                        // Scales only when the current scale still has room in the gesture's
                        // direction.
                        if ((mode == MOD_ZOOM_IN) && (currentScale < maxScale)
                                || ((mode == MOD_ZOOM_OUT) && (currentScale > minScale))) {

                            float scale = currentScale * scaleFactor;

                            // 如果计算后的缩放系数大于最大缩放系数，则使用最大系数代替
                            if (scale > maxScale) {
                                // Shrinks the factor so the product lands exactly on the limit; at
                                // currentScale 1.4, maxScale 1.5 and a factor of 1.2, the product
                                // 1.68 is too high, so the factor becomes 1.5 / 1.4, about 1.071.
                                scaleFactor = maxScale / currentScale;
                            } else if (scale < minScale) { // 缩放系数小于最小缩放系数，使用最小系数代替

                                scaleFactor = minScale / currentScale;
                            }

                            scalePivot = adjustFocus(detector.getFocusX(), detector.getFocusY());

                            drawMatrix.postScale(scaleFactor, scaleFactor, scalePivot.x, scalePivot.y);
                            setImageMatrix(drawMatrix);
                        }

                        return true;
                    }

                    // 缩放结束后，回弹到正确位置
                    @Override
                    public void onScaleEnd(ScaleGestureDetector detector) {
                        // Pinching can leave gaps or an off-center image, so the release animates
                        // it back into place.
                        settleAfterScale();
                        super.onScaleEnd(detector);
                    }
                });

    }

    /**
     * 判断Y轴是否居中
     * @param rectF 实际的图像大小和偏移量
     * @return 判断结果
     */
    private boolean isVerticallyCentered(RectF rectF) {
        // Compares the rounded top with the top that would center the image, allowing less than
        // one pixel of difference.
        return Math.abs(Math.round(rectF.top) - (viewHeight - rectF.height())/2 ) < 1.0F;
    }

    /**
     * 判断X轴是否居中
     * @param rectF 实际大小和偏移量
     * @return 判断结果
     */
    private boolean isHorizontallyCentered(RectF rectF) {
        return Math.abs(Math.round(rectF.left) - (viewWidth - rectF.width())/2 ) < 1.0F;
    }

    // 阻止父容器拦截事件
    private void disallowParentIntercept(RectF rectF) {
        // The int casts drop fractions, so an image exceeding the view by under a pixel does not
        // count; only a ViewPager parent is asked.
        if ((int) rectF.width() > viewWidth || (int) rectF.height() > viewHeight) {
            ViewParent parent = getParent();
            if (parent instanceof ViewPager) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    /**
     * The X scale stands for both axes because every postScale call in this view uses equal
     * factors.
     */
    private float getCurrentScale() {
        float[] value = new float[9];
        drawMatrix.getValues(value);
        return value[Matrix.MSCALE_X];
    }

    /**
     * 获取当前图像的实际大小和位移量
     * @return 当前图像的实际大小和位移量
     */
    private RectF getCurrentScaleRectF() {
        // Without a drawable the result stays an empty rect at the origin.
        RectF rect = new RectF();
        Matrix matrix = drawMatrix;
        Drawable d = getDrawable();
        if (null != d) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rect);
        }
        return rect;
    }

    /**
     * 获取当前缩放倍数下，当前窗口内部的中心点
     * @return 计算出中心点
     */
    private PointF getZoomCenter() {
        PointF center = new PointF();
        float scale = getCurrentScale();
        // widthFactor is how far the image is zoomed beyond the fit. The result is the point about
        // which shrinking by 1/widthFactor puts the left edge back at baseTransX; with baseTransX
        // 100, minScale 0.5, scale 1.0 and left -50, the factor is 2 and the point is 250, and
        // scaling -50 by one half about 250 gives 100.
        float widthFactor = scale / minScale;
        RectF rect = getCurrentScaleRectF();

        // x1 = transX + scale * x0
        // x2 = x0 - left
        // x0 = (x2 - transX) / (scale - 1)
        center.x = (baseTransX * widthFactor - rect.left) / (widthFactor - 1);
        center.y = (baseTransY * widthFactor - rect.top) / (widthFactor - 1);
        return center;
    }

    /**
     * 计算焦点，防止焦点偏移出图像
     * @param x transX的x值
     * @param y transX的y值
     * @return 计算完后的焦点值
     */
    private PointF clampFocus(float x, float y) {
        PointF point = new PointF();
        RectF rectF = getCurrentScaleRectF();
        // An image narrower than a third of the view zooms about the view's center. Otherwise x is
        // kept between 1.5 times baseTransX and the fitted right edge inset by half the margin,
        // which equals viewWidth minus 1.5 times baseTransX because the fitted image is centered.
        if (rectF.width() * 3 < viewWidth) {
            point.x = viewWidth / 2;
        } else if (x < baseTransX + baseTransX / 2) {
            point.x = baseTransX + baseTransX/2;
        } else if (x > baseTransX + scaledWidth - baseTransX / 2) {
            point.x = viewWidth - baseTransX - baseTransX/2;
        } else {
            point.x = x;
        }

        if (rectF.height() * 3 < viewHeight) {
            point.y = viewHeight / 2;
        } else if (y < baseTransY + baseTransY / 2) {
            point.y = baseTransY + baseTransY/2;
        } else if (y > baseTransY + scaledHeight - baseTransY / 2) {
            point.y = viewHeight - baseTransY - baseTransY/2;
        } else {
            point.y = y;
        }

        return point;
    }

    /**
     * 根据模式状态，更新提供的焦点的值，以更新矩阵变换方向
     * @param x 原始的x值
     * @param y 原始的y值
     * @return 返回更新后的焦点x，y值
     */
    private PointF adjustFocus(float x, float y) {
        PointF point = new PointF(x, y);
        RectF rect = getCurrentScaleRectF();
        // Zooming out pivots on getZoomCenter so the image shrinks back toward its centered fit.
        // Zooming in on an axis where the image is still smaller than the view pivots on the
        // view's center so it grows evenly.
        if (mode == MOD_ZOOM_OUT) {
            point.set(getZoomCenter());
        } else if (mode == MOD_ZOOM_IN) {
            if (rect.width() < viewWidth) {
                point.x = viewWidth / 2;
            }
            if (rect.height() < viewHeight) {
                point.y = viewHeight / 2;
            }
        }
        return point;
    }


    /**
     * 根据当前图像的坐标，判断是否需要移动
     * 并判断如果是在X/Y轴有溢出界面，就不移动距离相应的轴
     * @param deltaX X轴的距离
     * @param deltaY Y轴的距离
     */
    private void clampTranslate(float deltaX, float deltaY) {
        RectF rect = getCurrentScaleRectF();
        // Moves nothing unless the image overflows the view on some axis. An overflowing axis is
        // limited so neither edge enters the view; an axis that fits gets no movement. With
        // viewWidth 1000, left -100, right 1300 and deltaX 150, the left edge would reach 50, so
        // deltaX becomes 100.
        if (rect.width() > viewWidth || rect.height() > viewHeight) {
            if (rect.width() > viewWidth) {
                if (rect.left + deltaX > 0) {
                    deltaX = -rect.left;
                }
                if (rect.right + deltaX < viewWidth) {
                    deltaX = viewWidth - rect.right;
                }
            } else {
                deltaX = 0;
            }

            if (rect.height() > viewHeight) {
                if (rect.top + deltaY > 0) {
                    deltaY = -rect.top;
                }
                if (rect.bottom + deltaY < viewHeight) {
                    deltaY = viewHeight - rect.bottom;
                }
            } else {
                deltaY = 0;
            }

            if (deltaX != 0 || deltaY != 0) {
                drawMatrix.postTranslate(deltaX, deltaY);
            }
        }
    }

    /**
     * 每次缩放后，拉伸回合适的位置上
     */
    private void settleAfterScale() {
        // dx and dy are how far the image sits from its proper place: off center on an axis that
        // fits, or the gap left at an edge on an axis that overflows. The bounce moves by their
        // negation. With viewWidth 1000, width 800 and left 50, centered left is 100, so dx is -50
        // and the image bounces 50 to the right.
        int dx = 0, dy = 0;
        RectF rect = getCurrentScaleRectF();
        if (rect.width() <= viewWidth) {
            if (!isHorizontallyCentered(rect)) {
                dx = -(int) ((viewWidth-rect.width())/2 - rect.left);
            }
        } else if (rect.left > 0) {
            dx = (int) rect.left;
        } else if (rect.right < viewWidth) {
            dx = (int) (rect.right - viewWidth);
        }


        if (rect.height() <= viewHeight) {
            if (!isVerticallyCentered(rect)) {
                dy = -(int) ((viewHeight-rect.height())/2 - rect.top);
            }
        } else if (rect.top > 0) {
            dy = (int) rect.top;
        } else if (rect.bottom < viewHeight) {
            dy = (int) (rect.bottom - viewHeight);
        }

        if (dx != 0 || dy != 0) {
            // Stops any fling so its translation does not fight the bounce on the same matrix.
            if (!animator.flingScroller.isFinished()) {
                animator.flingScroller.abortAnimation();
            }
            animator.animateBack(-dx, -dy);
            animator.start();
        }
    }

    // 如果是View添加进了Window，将该View添加进布局监听
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The layout listener is added here and removed on detach, so it is registered only while
        // the view is attached.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    // 如果View从Window中卸载出来了，就把该View从布局监听中删除
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    // 将View添加进了窗口后，将初始化该图像为最适合大小的模式
    @Override
    public void onGlobalLayout() {
        // Fits only once per image; later layouts keep the user's zoom and position.
        if (!layoutDone) {
            fitImageToView();
            layoutDone = true;
        }
    }

    // 绑定手势检测类
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event. Returning true keeps the rest of the gesture coming, and
        // the base handler is never called, so clicks come only from the gesture callbacks.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * 控件初始加载图像时，将图像进行类似FitCenter的操作，缩放到中心位置，位移到合适大小
     */
    private void fitImageToView() {
        // The matrix is reset and the view size captured before the drawable check, so with no
        // drawable the matrix stays identity.
        drawMatrix.reset();
        viewWidth = getWidth();
        viewHeight = getHeight();

        Drawable d = getDrawable();
        if (null == d) {
            return;
        }

        int drawableWidth  = d.getIntrinsicWidth();
        int drawableHeigth = d.getIntrinsicHeight();

        float scale  = 1.0f; // 水平方向和垂直方向的缩放系数
        float transX = 0.0f, transY = 0.0f; // 图片在全屏时的相对位移

        // 图片比控件小的时候，取控件和图片较小比率
        if (drawableWidth <= viewWidth && drawableHeigth > viewHeight) {
            scale = 1.0f * viewHeight / drawableHeigth;
        }

        if (drawableWidth > viewWidth && drawableHeigth <= viewHeight) {
            scale = 1.0f * viewWidth / drawableWidth;
        }

        // 当图像比控件小时，以缩放系数比较小的那个为缩放系数，进行缩放图像
        if ((drawableWidth < viewWidth && drawableHeigth < viewHeight)
                || (drawableWidth > viewWidth && drawableHeigth > viewHeight)) {
            // Both sides smaller or both larger uses the smaller ratio so the whole image fits; a
            // 4000x3000 drawable in a 1000x1000 view gets min(0.25, 0.333) = 0.25 and transY 125.
            scale = Math.min((float) viewWidth / (float) drawableWidth,
                    (float) viewHeight / (float) drawableHeigth);
        }

        transX = (viewWidth - drawableWidth * scale) / 2f;
        transY = (viewHeight - drawableHeigth * scale) / 2f;
        minScale = scale;
        // maxScale is always three times the fit scale.
        maxScale = minScale * 3;
        baseTransX = transX;
        baseTransY = transY;

        drawMatrix.postScale(scale, scale);
        drawMatrix.postTranslate(transX, transY);

        scaledWidth = drawableWidth * minScale;
        scaledHeight = drawableHeigth * minScale;

        setImageMatrix(drawMatrix);
    }

    /**
     * The float result is truncated to a whole pixel count.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    // 设置图像后，将控件设为未布局状态，方便调整位置
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Clearing the flag makes the next global layout refit the new image.
        layoutDone = false;
    }

    // 设置图像后，将控件设为未布局状态，方便调整位置
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        layoutDone = false;
    }

    // 设置图像后，将控件设为未布局状态，方便调整位置
    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        layoutDone = false;
    }

    // 设置控件的点击事件监听中
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // Kept here instead of passed to the base class, so it fires only from
        // onSingleTapConfirmed.
        this.clickListener = onClickListener;
    }

    // 设置控件的长按事件监听中
    @Override
    public void setOnLongClickListener(OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * Drives three scrollers from one Runnable: each run step applies only the change since the
     * previous step to drawMatrix and reposts while any scroller is still moving.
     */
    private class ScrollAnimator implements Runnable {
        private Scroller zoomScroller;

        private OverScroller flingScroller;
        private OverScroller bounceScroller;
        private boolean running;
        /**
         * Previous fling position, so run() can apply per-frame differences rather than absolute
         * positions.
         */
        int lastFlingX;
        int lastFlingY;

        int lastBounceX;
        int lastBounceY;

        private PointF pivot; // 操作的焦点值

        /**
         * 图像动画执行器的构造函数，当一能够执行不同类型动画的Scroller
         * Flinger --> 快速滑动后移动一段距离的动画
         * Bouncer --> 释放图像后，图像回弹到合适大小的动画
         * zoomer --> 移动一段距离后，图像进行放大或者缩小的动画
         */
        public ScrollAnimator() {
            Context context = getContext();
            DecelerateInterpolator sInterpolator = new DecelerateInterpolator();
            zoomScroller = new Scroller(context, sInterpolator);
            flingScroller = new OverScroller(context, sInterpolator);
            bounceScroller = new OverScroller(context, sInterpolator);
        }

        // 设置画图操作的焦点值
        public void setPivot(PointF pivot) {
            this.pivot = pivot;
        }

        // 设置当前状态为正在执行动画状态
        void start() {
            running = true;
            // run() executes on the view's UI thread through its message queue.
            post(this);
        }

        // 强制停止缩放和快速滑动动画
        public void stopAnimation() {
            // Leaves the bounce scroller running.
            zoomScroller.abortAnimation();
            flingScroller.abortAnimation();
        }

        /**
         * 快速滑动后，执行惯性滑动动画
         * @param velocityX X轴方向的速度
         * @param velocityY Y轴方向的速度
         */
        public void fling(float velocityX, float velocityY) {
            RectF rectF = getCurrentScaleRectF();
            // For negative velocity the scroller starts at Integer.MAX_VALUE and moves down,
            // keeping its coordinates positive; for positive velocity it starts at 0 and moves up.
            lastFlingX = velocityX < 0 ? Integer.MAX_VALUE : 0;
            // The distance the image can still move that way: the hidden part past the left edge
            // when moving right, past the right edge when moving left. Lines below turn it into a
            // range ending at that distance from the start, then back into the plain distance.
            int remainX = (int) (velocityX > 0f ? Math.abs(rectF.left)
                    : rectF.right - viewWidth);
            remainX = (velocityX < 0) ? (Integer.MAX_VALUE - remainX) : remainX;
            int startX = (velocityX < 0 ? remainX : 0), maxX = velocityX < 0 ? Integer.MAX_VALUE : remainX;
            remainX = (velocityX < 0 ? Integer.MAX_VALUE - startX : remainX);
            lastFlingY = velocityY < 0 ? Integer.MAX_VALUE : 0;
            int remainY = (int) (velocityY > 0f ? Math.abs(rectF.top)
                    : rectF.bottom - viewHeight);
            remainY = (velocityY < 0f ? Integer.MAX_VALUE - remainY
                    : remainY);
            int startY = (velocityY < 0 ? remainY : 0), maxY = velocityY < 0 ? Integer.MAX_VALUE : remainY;
            remainY = (velocityY < 0 ? Integer.MAX_VALUE - startY : remainY);

            // A dropped axis gets a zero range, so the scroller cannot move along it.
            if (velocityX == 0) {
                startX = maxX = 0;
            }
            if (velocityY == 0) {
                startY = maxY = 0;
            }

            // With 30dp at 3 pixels per dp, edgeSlop is 90; a remaining distance of 400 allows 90
            // pixels of overscroll, while 150 allows none.
            if (Math.abs(remainX) < edgeSlop * 2) {
                remainX = 0;
            } else {
                remainX = edgeSlop;
            }

            if (Math.abs(remainY) < edgeSlop * 2) {
                remainY = 0;
            } else {
                remainY = edgeSlop;
            }

            // run() only uses differences between successive positions, so the large start values
            // never reach the matrix.
            flingScroller.fling(lastFlingX, lastFlingY, (int) velocityX,
                    (int) velocityY, startX, maxX, startY, maxY, remainX,
                    remainY);
        }

        /**
         * 设置动画的缩放系数
         * @param startScale 动画执行前的缩放系数
         * @param endScale 动画执行后的缩放系数
         */
        public void animateZoom(float startScale, float endScale) {
            // Zooming out pivots on getZoomCenter and ignores the tap point; zooming in clamps the
            // tap point with clampFocus.
            if (startScale > endScale) {
                pivot = getZoomCenter();
            } else {
                pivot = clampFocus(pivot.x, pivot.y);
            }
            // Scroller works in ints, so the scale travels as X times 1e7; 0.5 to 1.5 becomes a
            // scroll from 5,000,000 by 10,000,000.
            zoomScroller.startScroll((int) (startScale * 1e7f), 0,
                    (int) ((endScale - startScale) * 1e7f), 0);
        }

        public void animateBack(int deltaX, int deltaY) {
            // The bounce always starts from 0, so these must be reset before each new bounce.
            lastBounceX = lastBounceY = 0;
            bounceScroller.startScroll(0, 0, deltaX, deltaY);
        }

        @Override
        public void run() {
            boolean animating = false;
            if (flingScroller.computeScrollOffset()) {
                int finalX = flingScroller.getCurrX();
                int finalY = flingScroller.getCurrY();
                final int deltaX = finalX - lastFlingX;
                final int deltaY = finalY - lastFlingY;
                lastFlingX = finalX;
                lastFlingY = finalY;
                drawMatrix.postTranslate(deltaX, deltaY);
                animating = true;
            }

            if (bounceScroller.computeScrollOffset()) {
                int finalX = bounceScroller.getCurrX();
                int finalY = bounceScroller.getCurrY();
                final int deltaX = finalX - lastBounceX;
                final int deltaY = finalY - lastBounceY;
                lastBounceX = finalX;
                lastBounceY = finalY;
                drawMatrix.postTranslate(deltaX, deltaY);
                animating = true;
            }

            if (zoomScroller.computeScrollOffset()) {
                // The scroller gives the absolute target scale; dividing by the current scale
                // turns it into the factor for postScale, so current 0.8 and target 0.9 give
                // 1.125.
                float scale = zoomScroller.getCurrX() / 1e7f;
                scale /= getCurrentScale();
                drawMatrix.postScale(scale, scale, pivot.x, pivot.y);
                animating = true;
            }

            // Reposts until all three scrollers finish; this is the only place that sets running
            // back to false.
            if (animating) {
                setImageMatrix(drawMatrix);
                post(this);
            } else {
                running = false;
            }

        }
    }
}
