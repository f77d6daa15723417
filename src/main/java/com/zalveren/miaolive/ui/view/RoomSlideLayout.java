/*
 * Lets the user drag vertically to switch between rooms in a list of anchors, taking over the
 * gesture only when no child under the finger can scroll that way. While dragging, moveContent
 * shifts three child views together and grows a preview image of the next or previous anchor's
 * picture in the gap. On release, settle animates to 0 or ±height based on fling speed or
 * distance. dragState is 0 when idle, 1 while dragging and 2 while animating. Returning to 0 at
 * exactly ±height steps anchorIndex, with wrapping and advertisement skipping, notifies the
 * listener and resets the views. Sliding needs more than one anchor and a first layout to have
 * found the child views.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;

import app.util.ImageLoader;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.Anchor;

import java.util.List;

public class RoomSlideLayout extends RelativeLayout {

    /**
     * Quintic ease-out, f(t) = (t-1)^5 + 1, so f(0) = 0, f(1) = 1 and f(0.5) ≈ 0.97: nearly all
     * the motion happens early and then slows into the target.
     */
    private static final Interpolator decelerateInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    /**
     * Pointer whose y drives the drag; onPointerUp hands it to the remaining finger when it lifts.
     */
    private int activePointerId;
    /**
     * Current room in anchors; only setDragState(0) moves it after a completed page turn.
     */
    private int anchorIndex;
    /**
     * The front, middle and back views always receive the same translation; all three are looked
     * up by id in the first global layout callback.
     */
    private View frontView;
    private View middleView;
    private View backView;
    private ValueAnimator animator;
    /**
     * Last value the animator reported, so each update can be turned into a delta for moveContent.
     */
    private float animStartY;
    private List<Anchor> anchors;
    /**
     * Preview of the neighbouring anchor; its height tracks |translation| and it sits at the top
     * or bottom edge depending on drag direction.
     */
    private SimpleDraweeView bigPicView;
    private boolean canSlide = true;
    /**
     * Set by collapse so onTouchEvent ignores input; the next ACTION_DOWN seen by
     * onInterceptTouchEvent clears it.
     */
    private boolean closing;
    private float downX;
    private float downY;
    private int dragState;
    private float lastX;
    private float lastY;
    private OnSlideListener slideListener;
    private int touchSlop;
    private VelocityTracker velocityTracker;
    /**
     * Full page distance: translations are clamped to ±viewHeight, and reaching it exactly means a
     * page turn.
     */
    private int viewHeight;
    private int viewWidth;
    private int minFlingVelocity;
    /**
     * Velocities are used in pixels per second; this value also caps the tracker and scales the
     * fling duration.
     */
    private int maxFlingVelocity;
    /**
     * Compared by settle against the vertical release distance; 25 dp converted with the screen
     * density.
     */
    private int minHorizontalDistance;

    public RoomSlideLayout(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public RoomSlideLayout(@NonNull Context context, @Nullable AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        ViewConfiguration vc =ViewConfiguration.get(context);
        touchSlop = vc.getScaledPagingTouchSlop();
        velocityTracker = VelocityTracker.obtain();
        // The already scaled minimum is multiplied again by density and by 4, so a fling must be
        // much faster than the platform default.
        minFlingVelocity = (int) (vc.getScaledMinimumFlingVelocity() * density * 4);
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        minHorizontalDistance = (int) (density * 25);
        // Runs once, after the first layout, so the children exist and onSizeChanged has already
        // set viewHeight. The preview image then scales to fill that height.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RoomSlideLayout.this.frontView = RoomSlideLayout.this.findViewById(R.id.fl_drawee);
                RoomSlideLayout.this.middleView = RoomSlideLayout.this.findViewById(R.id.rl_room);
                RoomSlideLayout.this.backView = RoomSlideLayout.this.findViewById(R.id.cl_room);
                RoomSlideLayout.this.bigPicView = (SimpleDraweeView) RoomSlideLayout.this.findViewById(R.id.iv_user_drag);
                ScaleToFillTransform transformation = new ScaleToFillTransform(RoomSlideLayout.this.viewHeight);
                GenericDraweeHierarchy hierarchy = RoomSlideLayout.this.bigPicView.getHierarchy();
                hierarchy.setPlaceholderImage(R.drawable.shap_gray_bg5, transformation);
                hierarchy.setActualImageScaleType(transformation);
                // Removing itself stops the lookup and hierarchy setup from repeating on every
                // later layout pass.
                RoomSlideLayout.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        // One shared animator handles settling, cancellation and collapse, so starting a new drag
        // only has to cancel this one instance.
        this.animator = new ValueAnimator();
        this.animator.setInterpolator(decelerateInterpolator);
        this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Turns absolute values into deltas. For example, animating from 300 to 500, an
                // update of 320 calls moveContent(20) and stores 320 as the new start.
                float y = ((Float) animation.getAnimatedValue()).floatValue();
                RoomSlideLayout.this.moveContent(y - RoomSlideLayout.this.animStartY);
                RoomSlideLayout.this.animStartY = y;
            }
        });
        this.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // State 2 lets a new ACTION_DOWN catch the moving content and lets the end handler
                // tell a finished settle apart from one cut short by a drag.
                RoomSlideLayout.this.setDragState(2);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A drag sets state 1 before cancelling, and cancel still fires onAnimationEnd.
                // Checking for 2 keeps that drag from being reset to idle.
                if (RoomSlideLayout.this.dragState == 2) {
                    RoomSlideLayout.this.setDragState(0);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The tracker is recycled on detach, so a view that is attached again needs a fresh one.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void cancelAnimator() {
        if (this.animator != null && this.animator.isRunning()) {
            this.animator.cancel();
        }
    }

    /**
     * Hit-tests children from topmost to bottom, shifting the point by the parent's scroll and the
     * child's offset at each level. It returns true if any view under the point can scroll against
     * dy. The root itself is checked only when checkV is true, so this layout's own scrolling
     * never blocks the drag.
     */
    private boolean canChildScroll(View view, boolean checkV, int dy, int x, int y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int scrollX = view.getScrollX();
            int scrollY = view.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                int pointX = x + scrollX;
                if (pointX >= child.getLeft() && pointX < child.getRight()) {
                    int pointY = y + scrollY;
                    if (pointY >= child.getTop() && pointY < child.getBottom() && canChildScroll(child, true, dy, pointX - child.getLeft(), pointY - child.getTop())) {
                        return true;
                    }
                }
            }
        }
        if (checkV && view.canScrollVertically(-dy)) {
            return true;
        }
        return false;
    }

    /**
     * Chooses 0, +viewHeight or -viewHeight and an animation time. A fling needs both speed and
     * distance over their minimums. It only completes a turn when the content already lies on the
     * side the velocity points to; otherwise it returns to 0. Fling time is 600 - 300·|v|/max, so
     * half of max speed gives 450 ms.
     */
    private void settle(float releaseDeltaY, float ys) {
        int duration;
        float targetY = 0.0f;
        float startY = this.frontView.getTranslationY();
        if (Math.abs(ys) > this.minFlingVelocity && Math.abs(releaseDeltaY) > this.minHorizontalDistance) {
            if (ys > 0.0f) {
                if (startY > 0.0f) {
                    targetY = this.viewHeight;
                }
            } else if (startY < 0.0f) {
                targetY = -this.viewHeight;
            }
            duration = 600 - ((int) ((Math.abs(ys) / this.maxFlingVelocity) * 300.0f));
        } else {
            // thresholds are integer fractions of the height, depending on drag direction
            if (releaseDeltaY < 0.0f) {
                // With a 1920 px height, 1920/5 = 384, so the turn needs 768 px (2/5) in the
                // drag's release direction but 1152 px (3/5) against it.
                if (startY >= this.viewHeight / 5 * 2) {
                    targetY = this.viewHeight;
                } else if (startY < -this.viewHeight / 5 * 3) {
                    targetY = -this.viewHeight;
                }
            } else {
                if (startY >= this.viewHeight / 5 * 3) {
                    targetY = this.viewHeight;
                } else if (startY < -this.viewHeight / 5 * 2) {
                    targetY = -this.viewHeight;
                }
            }
            // Time is 300 ms plus up to 200 ms in proportion to distance. From 800 to 1920 at
            // height 1920, that is 300 + 116 = 416 ms.
            duration = ((int) ((Math.abs(targetY - startY) / this.viewHeight) * 200.0f)) + 300;
        }
        animateTranslationTo(startY, targetY, duration);
    }

    /**
     * When the anchor at currentIndex is an advertisement, this moves anchorIndex one more step in
     * the swipe direction (deltaY > 0 steps back), wrapping around the list, and repeats while
     * the anchor reached is also an advertisement.
     */
    private void skipAdvertisements(int currentIndex, float deltaY) {
        if (this.anchors.get(currentIndex).isAdvertisement()) {
            this.anchorIndex += deltaY > 0.0f ? -1 : 1;
            if (this.anchorIndex < 0) {
                this.anchorIndex = this.anchors.size() - 1;
            } else if (this.anchorIndex >= this.anchors.size()) {
                this.anchorIndex = 0;
            }
            skipAdvertisements(this.anchorIndex, deltaY);
        }
    }

    /**
     * A new finger becomes the active one, and down and last are rebased to it so the next move
     * doesn't jump by the distance between fingers.
     */
    private void onPointerDown(MotionEvent ev) {
        int index = MotionEventCompat.getActionIndex(ev);
        this.activePointerId = ev.getPointerId(index);
        this.downX = ev.getX(index);
        this.lastX = this.downX;
        this.downY = ev.getY(index);
        this.lastY = this.downY;
    }

    /**
     * Only the active pointer's lift matters. Control passes to pointer index 1 or 0, whichever is
     * not lifting, and the positions are rebased to it.
     */
    private void onPointerUp(MotionEvent ev) {
        int pointerIndex = MotionEventCompat.getActionIndex(ev);
        if (ev.getPointerId(pointerIndex) == this.activePointerId) {
            int newPointerIndex;
            if (pointerIndex == 0) {
                newPointerIndex = 1;
            } else {
                newPointerIndex = 0;
            }
            this.activePointerId = ev.getPointerId(newPointerIndex);
            this.downX = ev.getX(newPointerIndex);
            this.lastX = this.downX;
            this.downY = ev.getY(newPointerIndex);
            this.lastY = this.downY;
        }
    }

    /**
     * Clamps the new translation to ±viewHeight and sizes the preview to its absolute value.
     * Positive (content moved down) pins the preview to the parent top (rule 10) and shows the
     * previous anchor. Negative pins it to the bottom (rule 12) and shows the next one, with
     * wrapping at both ends. At exactly 0 the rules are left unchanged and the current anchor's
     * picture is used.
     */
    private void moveContent(float deltaY) {
        LayoutParams params = (LayoutParams) this.bigPicView.getLayoutParams();
        float viewY = this.frontView.getTranslationY();
        float toY = viewY + deltaY;
        if (toY > this.viewHeight) {
            toY = this.viewHeight;
        } else if (toY < -this.viewHeight) {
            toY = -this.viewHeight;
        }
        params.height = (int) Math.abs(toY);
        int anchorIndex = this.anchorIndex;
        if (toY > 0.0f) {
            params.addRule(12, 0);
            params.addRule(10);
            anchorIndex--;
            if (anchorIndex < 0) {
                anchorIndex = this.anchors.size() - 1;
            }
        } else if (toY < 0.0f) {
            params.addRule(10, 0);
            params.addRule(12);
            anchorIndex++;
            if (anchorIndex >= this.anchors.size()) {
                anchorIndex = 0;
            }
        }
        this.bigPicView.setLayoutParams(params);
        String bigPic = this.anchors.get(anchorIndex).getBigPic();
        // The content description records which picture is loaded, so repeated moves in the same
        // direction don't reload it. getBigPic must not return null here.
        if (!bigPic.equals(this.bigPicView.getContentDescription())) {
            this.bigPicView.setContentDescription(bigPic);
            ImageLoader.loadImage(bigPic, this.bigPicView);
        }
        // Once the content is parked at full height it is not moved again; setDragState(0)
        // finishes the turn and resets the views.
        if (Math.abs(viewY) != this.viewHeight) {
            this.frontView.setTranslationY(toY);
            this.middleView.setTranslationY(toY);
            this.backView.setTranslationY(toY);
        }
    }

    /**
     * When there is nothing to animate, going straight to idle still runs the page-turn check, for
     * example when a drag ends exactly at ±height.
     */
    private void animateTranslationTo(float fromY, float toY, int duration) {
        if (fromY == toY) {
            setDragState(0);
            return;
        }
        this.animStartY = fromY;
        this.animator.setFloatValues(fromY, toY);
        this.animator.setDuration(duration);
        this.animator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false lets children keep every event when sliding is off or there is nowhere
        // to slide to.
        if (!isSlidable()) {
            return false;
        }
        this.velocityTracker.addMovement(ev);
        final int action = ev.getActionMasked();
        float currentY;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.activePointerId = ev.getPointerId(ev.getActionIndex());
                currentY = ev.getX();
                this.lastX = currentY;
                this.downX = currentY;
                currentY = ev.getY();
                this.lastY = currentY;
                this.downY = currentY;
                // Touching during the settle animation grabs the content: state 1 cancels the
                // animator and the finger continues from the current position.
                if (this.dragState == 2) {
                    setDragState(1);
                }
                this.closing = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Uses the movement since the previous event rather than since down, so a child
                // that stops scrolling at its edge hands over smoothly.
                final int index = ev.findPointerIndex(this.activePointerId);
                if (index >= 0) {
                    final float x = ev.getX(index);
                    final float y = ev.getY(index);
                    final float lastDy = y - this.lastY;
                    final float absY = Math.abs(lastDy);
                    // Events stay with a scrollable child; only the last position is tracked.
                    if (canChildScroll(this, false, (int) lastDy, (int) x, (int) y)) {
                        this.lastX = x;
                        this.lastY = y;
                        return false;
                    } else if (absY >= this.touchSlop) {
                        // Past the slop the parent may no longer intercept. Down and last are
                        // rebased here so the content starts moving from this point instead of
                        // jumping by the slop.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        setDragState(1);
                        this.lastX = x;
                        this.downX = x;
                        this.lastY = y;
                        this.downY = y;
                    }
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                onPointerDown(ev);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(ev);
                break;
        }
        // Interception happens only after a drag has started; later events then go to
        // onTouchEvent.
        return this.dragState == 1;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.closing) {
            return false;
        }
        if (!isSlidable()) {
            return false;
        }
        boolean consume = true;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.activePointerId = ev.getPointerId(ev.getActionIndex());
                float currentY = ev.getX();
                this.lastX = currentY;
                this.downX = currentY;
                currentY = ev.getY();
                this.lastY = currentY;
                this.downY = currentY;
                break;
            case MotionEvent.ACTION_UP: {
                // Velocity is in pixels per second (units 1000) capped at maxFlingVelocity. The
                // tracker is cleared so the next gesture starts fresh.
                VelocityTracker velocityTracker = this.velocityTracker;
                velocityTracker.addMovement(ev);
                velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
                float ys = velocityTracker.getYVelocity(this.activePointerId);
                velocityTracker.clear();
                int pointerIndex = ev.findPointerIndex(this.activePointerId);
                if (pointerIndex < 0) {
                    return false;
                }
                float pointerY = ev.getY(pointerIndex);
                // Measured from downY, which was rebased when the drag began, so it excludes the
                // slop distance.
                float releaseDeltaY = pointerY - this.downY;
                settle(releaseDeltaY, ys);
                consume = false;
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                this.velocityTracker.clear();
                if (this.dragState == 1) {
                    // A cancelled drag always animates back to the current room over 200 ms.
                    animateTranslationTo(this.frontView.getTranslationY(), 0.0f, 200);
                }
                consume = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                int pointerIndex = ev.findPointerIndex(this.activePointerId);
                if (pointerIndex < 0) {
                    return false;
                }
                float currentX = ev.getX(pointerIndex);
                float pointerY = ev.getY(pointerIndex);
                float releaseDeltaY = pointerY - this.downY;
                // Here the gesture reached this view without being intercepted; the drag starts
                // once the total distance from down exceeds the slop, mirroring
                // onInterceptTouchEvent.
                if (this.dragState == 1) {
                    moveContent(pointerY - this.lastY);
                } else if (Math.abs(releaseDeltaY) > this.touchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    setDragState(1);
                    this.lastX = currentX;
                    this.downX = currentX;
                    this.lastY = pointerY;
                    this.downY = pointerY;
                }
                this.lastX = currentX;
                this.lastY = pointerY;
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                onPointerDown(ev);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(ev);
                break;
        }
        if (consume) {
            this.velocityTracker.addMovement(ev);
        }
        // Returning true after down keeps the rest of the gesture coming to this view even when
        // nothing moved.
        return true;
    }

    public boolean isSlidable() {
        // Parked at ±height with no drag or animation means a turn is pending, so no new slide may
        // start. frontView must already be found, or this dereferences null.
        return this.canSlide && this.anchors != null && this.anchors.size() > 1 && (Math.abs(this.frontView.getTranslationY()) < this.viewHeight || this.dragState != 0);
    }

    public void setAnchorIndex(int anchorIndex) {
        this.anchorIndex = anchorIndex;
    }

    public void setAnchors(List<Anchor> anchors) {
        this.anchors = anchors;
    }

    public void setCanSlide(boolean canSlide) {
        this.canSlide = canSlide;
    }

    /**
     * Setting the same state again does nothing, so the idle and drag side effects run only on
     * real transitions.
     */
    void setDragState(int state) {
        if (this.dragState != state) {
            this.dragState = state;
            switch (state) {
                case 0:
                    float translationY = this.frontView.getTranslationY();
                    if (Math.abs(translationY) == this.viewHeight) {
                        // Positive full translation means the user pulled down, which goes back
                        // one anchor. With 5 anchors at index 0, it wraps to 4 before
                        // advertisements are skipped in the same direction.
                        this.anchorIndex += translationY > 0.0f ? -1 : 1;
                        if (this.anchorIndex < 0) {
                            this.anchorIndex = this.anchors.size() - 1;
                        } else if (this.anchorIndex >= this.anchors.size()) {
                            this.anchorIndex = 0;
                        }
                        skipAdvertisements(this.anchorIndex, translationY);
                        if (this.anchorIndex < 0) {
                            this.anchorIndex = this.anchors.size() - 1;
                        } else if (this.anchorIndex >= this.anchors.size()) {
                            this.anchorIndex = 0;
                        }
                        if (this.slideListener != null) {
                            this.slideListener.onPageSelected(this.anchorIndex);
                        }
                        // The listener is told first; the three views snap back to 0 100 ms later
                        // on frontView's message queue.
                        this.frontView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                RoomSlideLayout.this.frontView.setTranslationY(0.0f);
                                RoomSlideLayout.this.middleView.setTranslationY(0.0f);
                                RoomSlideLayout.this.backView.setTranslationY(0.0f);
                            }
                        }, 100);
                        return;
                    }
                    return;
                case 1:
                    // The preview is made visible at the start of every drag, and a running settle
                    // is stopped so the finger alone controls the position.
                    this.bigPicView.setVisibility(VISIBLE);
                    cancelAnimator();
                    return;
                default:
                    return;
            }
        }
    }

    public void setOnSlideListener(OnSlideListener slideListener) {
        this.slideListener = slideListener;
    }

    /**
     * Acts only during a drag or settle. It blocks touch input through closing and animates back
     * to the current room over 200 ms.
     */
    public void collapse() {
        if (!this.closing) {
            if (this.dragState != 0) {
                cancelAnimator();
                this.closing = true;
                animateTranslationTo(this.frontView.getTranslationY(), 0.0f, 200);
            }
        }
    }

    /**
     * Scales by the larger of width fit and fit to the full page height, then centres in the
     * current bounds. For a 1080×500 rect, a 720×1280 image and a target of 1920, the scale is
     * max(1.5, 1.5) = 1.5. That gives 1080×1920 with dy = (500 - 1920)/2 = -710, so the middle
     * shows while the preview grows.
     */
    private static class ScaleToFillTransform implements ScalingUtils.ScaleType {
        int targetHeight;

        ScaleToFillTransform(int targetHeight) {
            this.targetHeight = targetHeight;
        }

        @Override
        public Matrix getTransform(Matrix matrix, Rect rect, int imageWidth, int imageHeight, float focusX, float focusY) {
            float scale = Math.max(((float) rect.width()) / ((float) imageWidth), ((float) this.targetHeight) / ((float) imageHeight));
            float dx = rect.left + ((((float) rect.width()) - (((float) imageWidth) * scale)) * 0.5f);
            float dy = rect.top + ((((float) rect.height()) - (((float) imageHeight) * scale)) * 0.5f);
            matrix.setScale(scale, scale);
            matrix.postTranslate((float) ((int) (dx + 0.5f)), (float) ((int) (dy + 0.5f)));
            return matrix;
        }
    }

    /**
     * onPageSelected receives anchorIndex after wrapping and advertisement skipping.
     */
    public interface OnSlideListener {
        void onPageSelected(int i);
    }

}
