/*
 * Vertical LinearLayout that takes over vertical drags from its children and reports them to an
 * enclosing nested-scrolling parent instead of scrolling itself. onInterceptTouchEvent watches
 * each gesture and claims it once the finger has moved at least the touch slop, mostly vertically,
 * within limits on the view's on-screen position. onTouchEvent then sends each move to the parent
 * as pre-scroll and scroll, and a release as a fling. Both handlers share the touch coordinates,
 * active pointer id and velocity tracker. A gesture must begin with ACTION_DOWN so that
 * startNestedScroll has found a parent before any dispatch.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.VelocityTrackerCompat;
import androidx.core.view.ViewCompat;

import app.util.AndroidUtils;

public class TopBarLayout extends LinearLayout implements NestedScrollingChild {

    private NestedScrollingChildHelper nestedScrollingHelper;
    private int lastTouchX;
    private int lastTouchY;
    private int initialTouchX;
    private int initialTouchY;
    private VelocityTracker velocityTracker;
    /**
     * Id of the pointer whose movement drives the gesture. It is set on down and switches to
     * another pointer when this one lifts.
     */
    private int activePointerId;
    private int touchSlop;
    private int maxFlingVelocity;
    private int minFlingVelocity;
    /**
     * Total shift of this view in the window during the current gesture. It is reset on
     * ACTION_DOWN and added to each copied event, so the velocity tracker sees coordinates that
     * ignore the view's own movement.
     */
    private final int[] scrollOffset = new int[2];
    private final int[] offsetInWindow = new int[2];
    /**
     * The parent's consumed x and y from the latest pre-scroll. The same array is reused on every
     * move.
     */
    private final int[] consumedNested = new int[2];
    /**
     * Limit in pixels, converted from 113 dp, for the view's on-screen top: a downward drag is
     * intercepted only while the top is above this value.
     */
    private int maxDragDistance;

    public TopBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        nestedScrollingHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
        ViewConfiguration viewConfig = ViewConfiguration.get(context);
        velocityTracker = VelocityTracker.obtain();
        touchSlop = viewConfig.getScaledTouchSlop();
        maxFlingVelocity = viewConfig.getScaledMaximumFlingVelocity();
        minFlingVelocity = viewConfig.getScaledMinimumFlingVelocity();
        maxDragDistance = AndroidUtils.dpToPxWithContext(context, 113.0F);
    }


    /**
     * Makes a newly pressed extra finger the active pointer and restarts the drag origin at its
     * position.
     */
    private void handlePointerDown(MotionEvent event) {
        final int actionIndex = MotionEventCompat.getActionIndex(event);
        activePointerId = event.getPointerId(actionIndex);
        // Adding 0.5 before the int cast rounds a positive coordinate to the nearest pixel, so
        // 10.6 becomes 11.
        initialTouchX = lastTouchX = (int) (event.getX(actionIndex) + 0.5f);
        initialTouchY = lastTouchY = (int) (event.getY(actionIndex) + 0.5f);
    }

    /**
     * When the active finger lifts, control passes to another pointer and the origin moves there,
     * so the next move does not jump.
     */
    private void handlePointerUp(MotionEvent event) {
        int actionIndex = MotionEventCompat.getActionIndex(event);
        if (event.getPointerId(actionIndex) == activePointerId) {
            // Picks index 1 if the lifting pointer is at 0, otherwise 0, so only the first two
            // pointers can become the replacement.
            final int newIndex = actionIndex == 0 ? 1 : 0;
            activePointerId = event.getPointerId(newIndex);
            initialTouchX = lastTouchX = (int) (event.getX(newIndex) + 0.5f);
            initialTouchY = lastTouchY = (int) (event.getY(newIndex) + 0.5f);
        }
    }


    /**
     * This and the other delegating overrides below only forward to the helper, which tracks the
     * parent chosen by startNestedScroll.
     */
    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedScrollingHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedScrollingHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedScrollingHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return nestedScrollingHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedScrollingHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedScrollingHelper.isNestedScrollingEnabled();
    }

    /**
     * Returns true to take the gesture away from children once a vertical drag qualifies; after
     * that the framework sends the rest of the gesture to onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        boolean handled = false;

        // The tracker is released on detach, so it is obtained again here if needed.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(e);

        final int action = e.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = e.getPointerId(e.getActionIndex());
                initialTouchX = lastTouchX = (int) (e.getX() + 0.5f);
                initialTouchY = lastTouchY = (int) (e.getY() + 0.5f);
                scrollOffset[1] = scrollOffset[0] = 0;
                // Looks for a parent willing to scroll vertically; the later dispatch calls have
                // no effect without one.
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;
            case MotionEventCompat.ACTION_POINTER_DOWN:
                handlePointerDown(e);
                break;

            case MotionEventCompat.ACTION_POINTER_UP:
                handlePointerUp(e);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                velocityTracker.clear();
                stopNestedScroll();
                break;
            case MotionEvent.ACTION_MOVE:
                final int index = e.findPointerIndex(activePointerId);
                if (index < 0) {
                    return false;
                }

                final int x = (int) (e.getX(index) + 0.5f);
                final int y = (int) (e.getY(index) + 0.5f);

                // Nothing is decided until the vertical distance from the origin reaches the touch
                // slop. With a slop of 8 px, a move from y 100 to 105 is ignored.
                if (Math.abs(initialTouchY - y) >= touchSlop) {
                    float dyInit = y - initialTouchY;
                    float dxInit = x - initialTouchX;
                    int wh[] = new int[2];
                    this.getLocationOnScreen(wh);

                    // Only mostly vertical drags count: going from (50,100) to (55,120) gives dy
                    // 20 against dx 5, so the drag qualifies.
                    if (Math.abs(dyInit) > Math.abs(dxInit)) {
                        if (dyInit > 0) {
                            // A downward drag is claimed only while the view's screen top is less
                            // than maxDragDistance. For example, a top at 50 px with a limit of
                            // 300 px allows it.
                            if (wh[1] < maxDragDistance) {
                                handled = dyInit != 0;
                                if (dyInit != 0) {
                                    // Once the drag is claimed, the origin moves to the current
                                    // point, so later slop checks measure from here.
                                    initialTouchY = y;
                                }
                            }
                        }

                        if (dyInit < 0) {
                            // An upward drag is claimed only while the view's screen top is still
                            // below the screen's top edge at 0.
                            if (wh[1] > 0) {
                                handled = dyInit != 0;
                                if (dyInit != 0) {
                                    initialTouchY = y;
                                }
                            }
                        }
                    }
                }

                lastTouchX = x;
                lastTouchY = y;
                break;
            default:
                break;
        }
        return handled;
    }

    /**
     * Runs after interception, or when no child took the down event. It always returns true, so
     * the rest of the gesture keeps arriving here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The copy is shifted by scrollOffset and used only for velocity tracking, while the raw
        // event still drives dy. The copy is recycled at the end.
        MotionEvent vtev = MotionEvent.obtain(e);
        boolean eventAddedToVelocityTracker = false;

        final int action = e.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN) {
            scrollOffset[0] = scrollOffset[1] = 0;
        }
        vtev.offsetLocation(scrollOffset[0], scrollOffset[1]);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = e.getPointerId(e.getActionIndex());
                initialTouchX = lastTouchX = (int) (e.getX() + 0.5f);
                initialTouchY = lastTouchY = (int) (e.getY() + 0.5f);
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;
            case MotionEventCompat.ACTION_POINTER_DOWN:
                handlePointerDown(e);
                break;
            case MotionEventCompat.ACTION_POINTER_UP:
                handlePointerUp(e);
                break;
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.clear();
                stopNestedScroll();
                break;
            case MotionEvent.ACTION_UP: {
                velocityTracker.addMovement(vtev);
                eventAddedToVelocityTracker = true;
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                // Velocity is in px per second, capped at maxFlingVelocity. It is negated so an
                // upward flick gives a positive value, matching the sign of dy on moves.
                final float vy = -VelocityTrackerCompat.getYVelocity(velocityTracker, activePointerId);
                velocityTracker.clear();
                if (Math.abs(vy) > minFlingVelocity) {
                    // The parent first gets the chance to take the whole fling. If it declines,
                    // the fling is still dispatched with consumed set to true.
                    if (!dispatchNestedPreFling(0, vy)) {
                        dispatchNestedFling(0, vy, /* consumed */ true);
                    }
                }
                stopNestedScroll();
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final int index = e.findPointerIndex(activePointerId);
                if (index < 0) {
                    return false;
                }

                final int x = (int) (e.getX(index) + 0.5f);
                final int y = (int) (e.getY(index) + 0.5f);
                // Positive when the finger moves up; for example, lastTouchY 200 and y 180 give dy
                // 20.
                int dy = lastTouchY - y;
                int unusedDx = 0;
                int unusedDy = dy;

                // If the parent consumes 12 of that 20, unusedDy becomes 8. Any shift of this view
                // in the window is added to scrollOffset and to the copied event.
                if (dispatchNestedPreScroll(0, dy, consumedNested, offsetInWindow)) {
                    unusedDx -= consumedNested[0];
                    unusedDy -= consumedNested[1];
                    vtev.offsetLocation(offsetInWindow[0], offsetInWindow[1]);
                    scrollOffset[0] += offsetInWindow[0];
                    scrollOffset[1] += offsetInWindow[1];
                }

                // Subtracting the window shift keeps lastTouchY in the view's moved frame, so the
                // next dy counts only finger motion.
                lastTouchX = x - offsetInWindow[0];
                lastTouchY = y - offsetInWindow[1];

                // The parent's consumed amounts go out as consumed and the remainder as
                // unconsumed, so the parent may scroll further. Any extra shift is accounted for
                // in the same way.
                if (dispatchNestedScroll(consumedNested[0], consumedNested[1], unusedDx, unusedDy, offsetInWindow)) {
                    lastTouchX -= offsetInWindow[0];
                    lastTouchY -= offsetInWindow[1];
                    vtev.offsetLocation(offsetInWindow[0], offsetInWindow[1]);
                    scrollOffset[0] += offsetInWindow[0];
                    scrollOffset[1] += offsetInWindow[1];
                }
            }

            break;

            default:
                break;
        }

        // ACTION_UP already added the copy before computing velocity, so it is not added twice.
        if (!eventAddedToVelocityTracker) {
            velocityTracker.addMovement(vtev);
        }

        vtev.recycle();

        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (velocityTracker != null) {
            // Releases the tracker when the view leaves the window; onAttachedToWindow or the next
            // intercept obtains a new one.
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedScrollingHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return nestedScrollingHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        nestedScrollingHelper.stopNestedScroll();
    }
}
