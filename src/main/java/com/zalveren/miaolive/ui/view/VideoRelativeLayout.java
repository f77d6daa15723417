/*
 * Turns horizontal drags into page swipes. The content follows the finger through scrollX. On
 * release it either springs back or animates a full width out and then calls onNext, onPrevious or
 * onBounce. onInterceptTouchEvent takes the gesture from children once horizontal movement passes
 * the touch slop and exceeds vertical movement. onTouchEvent then tracks the active pointer
 * through multi-touch and moves the content. scrollLocked blocks all touch handling while a page
 * animation runs or when set from outside. Comparing currentPage with lastPage tells a real page
 * change from an edge bounce.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.core.view.MotionEventCompat;

public class VideoRelativeLayout extends RelativeLayout {
    /**
     * Touch coordinates are stored rounded to the nearest pixel by adding 0.5 before truncating.
     */
    private int downX;
    private int downY;
    private int lastX;
    private int lastY;
    /**
     * Id of the pointer whose moves drive scrolling. Other fingers are ignored until this one
     * lifts.
     */
    private int pointerId;
    private int touchSlop;
    /**
     * Obtained in the constructor and recycled in onDetachedFromWindow.
     */
    private VelocityTracker velocityTracker;
    private int viewWidth;
    /**
     * Recomputed on each qualifying move: true while the drag exceeds a third of the width.
     */
    private boolean swipeTriggered;
    private PageScrollListener scrollListener;
    /**
     * When true, a swipe in that direction leaves currentPage unchanged, so the finished animation
     * is reported as a bounce.
     */
    private boolean noRightPage = false;
    private boolean noLeftPage = false;
    private boolean scrollLocked = false;
    /**
     * Incremented or decremented on release. It is compared with lastPage when the animation ends.
     */
    private int currentPage = 0;
    private int lastPage = 0;
    private boolean touchLocked = false;

    public VideoRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.velocityTracker = VelocityTracker.obtain();
    }

    /**
     * On a second finger down, the new pointer becomes the active one and the drag origin resets
     * to it.
     */
    private void rememberDownPoint(MotionEvent e) {
        int i = MotionEventCompat.getActionIndex(e);
        this.pointerId = e.getPointerId(i);
        this.lastX = (int) (e.getX(i) + 0.5f);
        this.downX = this.lastX;
        this.lastY = (int) (e.getY(i) + 0.5f);
        this.downY = this.lastY;
    }

    /**
     * When the active pointer lifts, tracking moves to index 1 if index 0 lifted, otherwise to
     * index 0, and the origin resets there.
     */
    private void updatePointerAfterUp(MotionEvent ev) {
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);

        int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == this.pointerId) {
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            this.pointerId = ev.getPointerId(newPointerIndex);
            this.lastX = this.downX = (int) (ev.getX(newPointerIndex) + 0.5f);
            this.lastY = this.downY = (int) (ev.getY(newPointerIndex) + 0.5f);
        }
    }

    /**
     * direction 0 springs back with no callbacks, 1 goes to the next page and 2 to the previous
     * one. dx is the target scrollX, not a delta, reached over 200 ms.
     */
    private void animateScroll(final int direction, final int startX, int dx) {
        final ValueAnimator scrollNext = ValueAnimator.ofInt(startX, dx);
        scrollNext.setDuration(200);
        scrollNext.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (int) animation.getAnimatedValue();
                setScrollX(currentValue);
            }
        });
        scrollNext.setInterpolator(new AccelerateDecelerateInterpolator());
        scrollNext.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                scrollNext.removeAllListeners();
                if (direction == 0)
                    return;
                // An unchanged page means the edge was hit, so the content snaps back, the lock
                // clears and onBounce is called.
                if (currentPage == lastPage) {
                    setScrollX(0);
                    scrollLocked = false;
                    if (scrollListener != null)
                        scrollListener.onBounce();
                    return;
                }
                lastPage = currentPage;
                // scrollX is reset to 0 before notifying, so the listener swaps content into an
                // unshifted view.
                setScrollX(0);
                if (scrollListener == null) {
                    scrollLocked = false;
                    return;
                }
                // A positive start scroll means the content was dragged left, which maps to next.
                if (startX > 0)
                    scrollListener.onNext();
                else
                    scrollListener.onPrevious();
                scrollLocked = false;
            }
        });
        scrollNext.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While locked, no gesture is intercepted and children keep receiving events.
        if (scrollLocked) {
            return false;
        }
        boolean intercept = false;
        int action = event.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                pointerId = event.getPointerId(event.getActionIndex());
                downX = (int) (event.getX() + 0.5f);
                lastX = downX;
                downY = (int) (event.getY() + 0.5f);
                lastY = downY;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                int i = event.findPointerIndex(pointerId);
                // The tracked pointer is not in this event.
                if (i < 0) {
                    return false;
                }
                int x = (int) (event.getX(i) + 0.5f);
                int y = (int) (event.getY(i) + 0.5f);
                // Only the x distance is tested against the slop. With a slop of 16, moving 20
                // right and 5 down intercepts; moving 20 right and 30 down does not.
                if (Math.abs(downX - x) >= touchSlop) {
                    int dx = x - downX;
                    int dy = y - downY;
                    if (Math.abs(dx) > Math.abs(dy)) {
                        // The vertical origin moves to the current y once the gesture is claimed.
                        downY = y;
                        intercept = true;
                    }
                }
                lastX = x;
                lastY = y;
                break;
            }

            default: {
                break;
            }
        }
        return intercept;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Read after super.onMeasure, so this is the width from the current pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (velocityTracker != null) {
            // Recycled once and nulled so a second detach does not recycle it again.
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scrollLocked) {
            // Events are consumed while a page animation runs, so a new drag cannot start.
            return true;
        }
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                pointerId = event.getPointerId(event.getActionIndex());
                downX = (int) (event.getX() + 0.5f);
                lastX = downX;
                downY = (int) (event.getY() + 0.5f);
                lastY = downY;
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                rememberDownPoint(event);
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                updatePointerAfterUp(event);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                int i = event.findPointerIndex(pointerId);
                if (i < 0) {
                    return false;
                }

                int x = (int) (event.getX(i) + 0.5f);
                int y = (int) (event.getY(i) + 0.5f);
                if (Math.abs(downX - x) >= touchSlop) {
                    int dx = x - downX;
                    int dy = y - downY;
                    if (Math.abs(dx) > Math.abs(dy)) {
                        // Scroll is the negated drag: dragging right by 100 gives scrollX -100, so
                        // the content follows the finger.
                        setScrollX(-dx);
                        // With a width of 900, the drag must exceed 300 px either way to count as
                        // a swipe.
                        swipeTriggered = (dx > viewWidth / 3) || (dx < -viewWidth / 3);
                    }

                }
                lastX = x;
                break;
            }

            case MotionEvent.ACTION_UP: {
                lastX = 0;
                int scrollX = getScrollX();
                if (swipeTriggered) {
                    // A triggered swipe with no offset does nothing. Otherwise touch is locked
                    // until the animation ends.
                    if (scrollX != 0) {
                        scrollLocked = true;
                    } else {
                        break;
                    }
                    // Content moved left (scrollX ≥ 0) goes to the next page, animating to
                    // +viewWidth. If noRightPage is set, the page does not change and the end is a
                    // bounce.
                    if (scrollX >= 0) {
                        if (!noRightPage) {
                            currentPage++;
                        }
                        animateScroll(1, scrollX, viewWidth);
                    } else {
                        if (!noLeftPage) {
                            currentPage--;
                        }
                        animateScroll(2, scrollX, -viewWidth);
                    }
                } else {
                    // Short drags spring back to 0 without locking touch.
                    animateScroll(0, scrollX, 0);
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                // A cancelled gesture springs back the same way as a short drag.
                animateScroll(0, getScrollX(), 0);
                break;
            }

            default: {
                break;
            }
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * External lock. It is also cleared by the end of a page animation.
     */
    public void setIsStopScroll(boolean stop) {
        this.scrollLocked = stop;
    }


    public interface PageScrollListener {
        public void onPrevious();

        public void onNext();

        public void onBounce();
    }

    public void setOnScrollListener(PageScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
