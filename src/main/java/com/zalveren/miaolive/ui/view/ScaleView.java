/*
 * EditText used as a draggable, resizable text sticker: it draws a bitmap behind its text and,
 * when selected, a border with a close icon at the top left and a resize handle at the bottom
 * right. It keeps its own bounds in left/top/right/bottom and width/height, and re-applies them in
 * onDraw and onMeasure. It moves itself with layout() only while layoutLocked is false.
 * onTouchEvent classifies the down point with getTouchRegion, then drags using raw screen deltas
 * or resizes to the finger. On release it reports a close tap or a body tap to
 * OnScaleViewChangeListener, while onClick shows the controls and toggles the soft keyboard.
 * Positions are reported as fractions of the screen size.
 */
package com.zalveren.miaolive.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.annotation.Px;

import com.zalveren.miaolive.R;

@SuppressLint("AppCompatCustomView")
public class ScaleView extends EditText implements View.OnClickListener {

    private final String tag = getClass().getSimpleName();
    private final int modeNone = 0;
    private final int modeEdit = 1;
    private final int defaultWidth = 400;
    private final int defaultHeight = 200;
    /**
     * 1 means the controls are hidden and 0 means onDraw draws them; a first tap on the body sets
     * 0, and a close tap sets 1 again.
     */
    private int state = 1;

    private Paint textPaint;
    private Paint borderPaint;

    private Context context;
    private Bitmap stickerBitmap;
    private Bitmap closeBitmap;
    private Bitmap scaleHandleBitmap;

    private OnScaleViewChangeListener listener;

    /**
     * width/height are the outer size, equal to contentWidth/contentHeight plus padding on both
     * sides; padding also sizes the corner handles.
     */
    private int width, height, padding, contentWidth, contentHeight;
    private int left, top, right, bottom;
    private int minWidth, minHeight, maxWidth, maxHeight;
    /**
     * The down point in view coordinates feeds getTouchRegion, while the lastRaw pair in screen
     * coordinates feeds the per-event move deltas.
     */
    private int downX, downY;
    private int handleSize;
    private int lastRawX, lastRawY;
    private boolean moving;
    private boolean resizing;
    private boolean locked;
    private boolean moved;

    private float originX, originY;
    private boolean canMove = true;

    /**
     * While true, the layout override drops every layout call, so the view stays where it is.
     */
    private boolean layoutLocked = false;

    public ScaleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initialize();
    }

    public ScaleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initialize();
    }

    /**
     * Checked in order: 1 is the area strictly inside the padding, 2 is the top-left handle
     * square, 3 is the bottom-right padding square, and 0 is the rest of the edge strips. With
     * padding 40 and a 480 by 280 view, (20,20) gives 2, (470,270) gives 3 and (100,20) gives 0.
     */
    private int getTouchRegion() {
        if (downX > padding && downY > padding && downX < width - padding && downY < height - padding) {
            return 1;
        } else if (downX >= 0 && downY >= 0 && downX <= handleSize && downY <= handleSize) {
            return 2;
        } else if (downX >= width - padding && downY >= height - padding && downX <= width && downY <= height) {
            return 3;
        }
        return 0;
    }

    /**
     * Treats the argument as a dp count and returns pixels with rounding; 20 at density 2.75 gives
     * 55.5, truncated to 55.
     */
    private int dp(int px) {
        float scale = this.context.getResources().getDisplayMetrics().density;
        return (int) (px * scale + 0.5f);
    }

    private void drawSticker(Canvas canvas) {
        int sw = stickerBitmap.getWidth();
        int sh = stickerBitmap.getHeight();

        Rect src = new Rect(0, 0, sw, sh);
        // Stretches the whole sticker bitmap into the content area, inset from every edge by
        // padding.
        Rect dst = new Rect(padding, padding, contentWidth + padding, contentHeight + padding);

        canvas.drawBitmap(stickerBitmap, src, dst, borderPaint);
    }

    /**
     * The double assignment leaves width equal to newWidth, so the new size is the finger's
     * position in view coordinates, clamped. With padding 40 the width range is 440 to 800, so a
     * finger at x 900 gives 800 and a content width of 720. Left and top stay fixed.
     */
    private void resizeBy(int newWidth, int newHeight) {
        width = (width += newWidth - width);
        height = (height += newHeight - height);

        if (width < minWidth) {
            width = minWidth;
        }

        if (height < minHeight) {
            height = minHeight;
        }

        if (width > maxWidth) {
            width = maxWidth;
        }
        if (height > maxHeight) {
            height = maxHeight;
        }

        left = getLeft();
        top = getTop();
        right = left + width;
        bottom = top + height;
        contentWidth = width - 2 * padding;
        contentHeight = height - 2 * padding;
        invalidate();
        layout(left, top, right, bottom);
    }

    /**
     * Display size in pixels; moveBy, setRelativeBounds and notifyContent use it as the screen
     * bounds.
     */
    private int getScreenHeight() {
        WindowManager wm = (WindowManager) this.context
                .getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) this.context
                .getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * Shifts all four edges by the delta, then clamps each side to the screen while keeping the
     * current size. On a 1080 px screen, a 480 px view at left 700 moved by +20 gets right 1200,
     * which is clamped to right 1080 and left 600.
     */
    private void moveBy(int x, int y) {
        int left = getLeft() + x;
        int top = getTop() + y;
        int right = getRight() + x;
        int bottom = getBottom() + y;

        if (left < 0) {
            right = getWidth() + 0;
            left = 0;
        }

        if (right > getScreenWidth()) {
            right = getScreenWidth();
            left = right - getWidth();
        }

        if (top < 0) {
            bottom = getHeight() + 0;
            top = 0;
        }

        if (bottom > getScreenHeight()) {
            bottom = getScreenHeight();
            top = bottom - getHeight();
        }
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        invalidate();
        layout(left, top, right, bottom);
    }

    private void initialize() {
        this.contentWidth = defaultWidth;
        this.contentHeight = defaultHeight;
        this.padding = dp(20);
        this.handleSize = padding;
        // At density 2 the padding is 40, giving a 480 by 280 view, a minimum of 440 by 358 and a
        // maximum of 800 by 478.
        this.width = contentWidth + padding * 2;
        this.height = contentHeight + padding * 2;
        this.minWidth = 360 + padding * 2;
        this.minHeight = 199 + padding * 2;
        this.maxWidth = 720 + padding * 2;
        this.maxHeight = 398 + padding * 2;

        if (textPaint == null) {
            this.textPaint = new Paint();
            this.textPaint.set(this.getPaint());
        }
        this.initBitmaps();
        // Places the sticker at 30% across and 20% down the screen with the default content size.
        this.setRelativeBounds(0.30f, 0.20f, defaultWidth, defaultHeight);

        this.setOnClickListener(this);
        this.setTextColor(Color.parseColor("#FFFFFF"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The transparent background keeps EditText's own background from covering the sticker
            // bitmap; setBackground needs API 16.
            this.setBackground(new ColorDrawable(Color.TRANSPARENT));
        }
        this.setCursorVisible(false);
        this.setLongClickable(false);
        this.setTextColor(Color.WHITE);
        this.setFilters(new InputFilter[]{new InputFilter.LengthFilter(60)});
        this.setMaxLines(5);
        this.setGravity(Gravity.CENTER);
        this.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    private void initBitmaps() {
        this.borderPaint = new Paint();
        this.borderPaint.setAntiAlias(true);
        this.stickerBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.scale_image_default);
        this.closeBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.guard_delete);
        this.scaleHandleBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.sb_icon_dt);
        // Puts the bounds at the origin with the current size; setRelativeBounds runs right after
        // and replaces them.
        this.left = 0;
        this.top = 0;
        this.right = this.width;
        this.bottom = this.height;
    }

    private void drawControls(Canvas canvas) {
        // The border is inset by half the padding, so it runs through the middle of the handle
        // band.
        Rect borderRect = new Rect(padding / 2, padding / 2, this.width - padding / 2, this.height - padding / 2);
        borderPaint.setColor(Color.parseColor("#FFFFFF"));
        borderPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(borderRect, borderPaint);
        int w = closeBitmap.getWidth();
        int h = closeBitmap.getHeight();
        Rect closeSrc = new Rect(0, 0, w, h);
        w = scaleHandleBitmap.getWidth();
        h = scaleHandleBitmap.getHeight();
        Rect handleSrc = new Rect(0, 0, w, h);
        // These destination squares match regions 2 and 3 of getTouchRegion, so the icons sit
        // exactly where the taps are detected.
        Rect closeDst = new Rect(0, 0, handleSize, handleSize);
        Rect handleDst = new Rect(width - padding, height - padding, width, height);
        canvas.drawBitmap(closeBitmap, closeSrc, closeDst, borderPaint);
        canvas.drawBitmap(scaleHandleBitmap, handleSrc, handleDst, borderPaint);
    }

    public void notifyContent(int action) {
        // Reports position as a screen fraction; left 324 on a 1080 px screen gives 0.3.
        float x = (float) getLeft() / (float) getScreenWidth();
        float y = (float) getTop() / (float) getScreenHeight();
        if (listener != null)
            this.listener.onContentChanged(x, y, contentWidth, contentHeight, this
                    .getText().toString(), action);
    }

    @Override
    public void layout(@Px int l, @Px int t, @Px int r, @Px int b) {
        if (!layoutLocked)
            super.layout(l, t, r, b);
    }

    @Override
    public void onClick(View view) {
        // locked is checked first, so while it is true a click leaves both layoutLocked and the
        // keyboard unchanged.
        if (locked) {
            return;
        }
        // Layout stays frozen unless one of the branches below unlocks it, for example a tap on
        // the body while the controls are already showing.
        layoutLocked = true;
        if (this.moved) {
            InputMethodManager manager = (InputMethodManager) this
                    .context.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); //切换软键盘
            layoutLocked = false;
        }
        // A tap on the body without a drag, while the controls are hidden, shows them and opens
        // the keyboard for editing.
        if (this.getTouchRegion() == 1 && this.state == 1 && !this.moved) {
            this.state = 0;
            this.invalidate();

            InputMethodManager manager = (InputMethodManager) this
                    .context.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); //切换软键盘
            layoutLocked = false;
        }
        // The listener learns whether the sticker's layout is now frozen.
        if (listener != null) {
            listener.onEditChanged(layoutLocked);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Re-applies the stored bounds on every draw, overriding any position the parent assigned.
        this.layout(left, top, right, bottom);
        this.requestLayout();
        this.drawSticker(canvas);
        canvas.save();
        canvas.scale((float) 0.5, (float) 0.5);
        // Translation happens in the halved space. For a 480 by 280 view this is (288, 140), which
        // is 144 by 70 px on screen.
        canvas.translate(width / 5 * 3, height / 2);
        final int maxWidthForAdjust = canvas.getWidth();

        Editable editable = getText();
        if (editable != null) {
            if (this.textPaint == null) {
                this.textPaint = new Paint();
                this.textPaint.set(this.getPaint());
            }

            // 文字过长时逐步缩小字号
            float t = 28;
            this.textPaint.setTextSize(28);
            // Steps the size down by 1 until the text fits the canvas width. The loop breaks
            // before applying 4, so the smallest size it sets is 5.
            while (t > 4
                    && this.textPaint.measureText(editable.toString()) > maxWidthForAdjust) {
                t -= 1;
                if (t <= 4) {
                    break;
                }
                this.textPaint.setTextSize(t);
            }

        }
        // Copies the fitted paint size into the EditText so that super.onDraw lays the text out at
        // that size.
        setTextSize(this.textPaint.getTextSize());
        super.onDraw(canvas);
        canvas.restore();
        if (this.state == 0) {
            // Drawn after restore, so the border and icons use full scale and are not shifted.
            this.drawControls(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the parent's measure spec and always reports the stored outer size.
        this.setMeasuredDimension(this.width, this.height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked && !canMove) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = (int) event.getX();
                this.downY = (int) event.getY();
                this.lastRawX = (int) event.getRawX();
                this.lastRawY = (int) event.getRawY();
                this.moved = false;

                // The resize handle only takes effect when locked is false.
                if (this.getTouchRegion() == 3 && !locked) {
                    this.resizing = true;
                }

                if (this.getTouchRegion() == 1) {
                    this.moving = true;
                }

                break;
            case MotionEvent.ACTION_MOVE:
                if (locked && !canMove) {
                    break;
                }
                int newX = (int) event.getX();
                int newY = (int) event.getY();
                int rawX = (int) (event.getRawX() - this.lastRawX);
                int rawY = (int) (event.getRawY() - this.lastRawY);

                // Resizing works only while the controls are shown; otherwise a body drag moves
                // the view.
                if (this.state == 0 && this.resizing) {
                    this.resizeBy(newX, newY);
                } else if (this.moving) {
                    this.moveBy(rawX, rawY);
                }

                // More than 3 px of movement on either axis marks the gesture as a drag, which
                // onClick uses to tell a tap from a drag.
                if (Math.abs(rawX) > 3 || Math.abs(rawY) > 3) {
                    this.moved = true;
                }

                this.lastRawX = (int) event.getRawX();
                this.lastRawY = (int) event.getRawY();
                // Returning here keeps EditText's own move handling, such as text selection, away
                // from drags.
                return true;
            case MotionEvent.ACTION_UP:
                this.resizing = false;
                this.moving = false;

                // Regions use the down point, not the release point. A close tap with the controls
                // shown hides them and calls onDelete.
                if (this.getTouchRegion() == 2 && this.state == 0) {
                    this.state = 1;
                    if (listener != null)
                        this.listener.onDelete();
                }
                if (this.getTouchRegion() == 1) {
                    this.notifyContent(1);
                }

                break;
        }

        // DOWN and UP still reach EditText, so its click detection can call onClick after release.
        return super.onTouchEvent(event);
    }

    /**
     * x and y are screen fractions, and width and height are the content size. On a 1080 px screen
     * x 0.30 gives left 324, and a 400 content width with padding 40 gives right 804. The position
     * is pulled back so the view stays on screen.
     */
    public void setRelativeBounds(double x, double y, double width, double height) {
        this.contentWidth = (int) width;
        this.contentHeight = (int) height;

        this.width = contentWidth + padding * 2;
        this.height = contentHeight + padding * 2;
        left = (int) (x * getScreenWidth());
        top = (int) (y * getScreenHeight());

        if (left + this.width > getScreenWidth())
            left = getScreenWidth() - this.width;

        if (top + this.height > getScreenHeight())
            top = getScreenHeight() - this.height;

        right = left + this.width;
        bottom = top + this.height;
        this.originX = left;
        this.originY = top;
        this.layout(left, top, right, bottom);
        this.requestLayout();
        this.invalidate();
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    public void setContentColor(String hex) {
        // A null colour is ignored; Color.parseColor throws IllegalArgumentException for strings
        // it cannot parse.
        if (hex != null)
            this.setTextColor(Color.parseColor(hex));
    }

    public void setOnScaleViewChangeListener(OnScaleViewChangeListener listener) {
        this.listener = listener;
    }

    public void setStickerImg(int avatar) {
        this.setStickerImg(BitmapFactory.decodeResource(this.getResources(), avatar));
    }

    public void setStickerImg(Bitmap bitmap) {
        this.stickerBitmap = bitmap;
        invalidate();
    }

    public interface OnScaleViewChangeListener {
        /**
         * x and y are screen fractions, width and height are the content size without padding, and
         * state is the action passed to notifyContent.
         */
        void onContentChanged(float x, float y, float width, float height, String content, int state);

        void onDelete();

        void onEditChanged(boolean locked);
    }

}
