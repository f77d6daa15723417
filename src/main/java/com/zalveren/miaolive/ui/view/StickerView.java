/*
 * Measures to its image's size (at least the minimum size), draws the bitmap stretched to its
 * bounds, then the text, then the delete mark. A touch that starts on the mark is a delete
 * gesture; any other touch drags the view by its translation. On release, onTransform reports
 * translation, size and rotation. showDrawController and isEnabled together gate both the mark and
 * all touch handling.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A sticker the anchor puts on the room: an image, with a line of text when showText, that the
 * anchor drags around. Each move is reported (onTransform) with the sticker's place and size; a
 * tap on its delete mark (top right, shown while the anchor may move it) takes it away (onDelete).
 */
public class StickerView extends View {
    private final boolean showText;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 10dp; the cross stroke is a quarter of this radius.
     */
    private final float deleteRadius;
    /**
     * Set on down when the touch starts on the delete mark; dragging is then off for the rest of
     * that gesture.
     */
    private boolean deleting;
    /**
     * Filled by setStickerBounds; while empty, onDraw falls back to a default text position.
     */
    private final Rect textBounds = new Rect();
    private final TextView sizeTextView;
    private Bitmap waterMark;
    private String text = "";
    /**
     * Gates both drawing the delete mark and handling touches.
     */
    private boolean showDrawController = true;
    private int minWidth;
    private int minHeight;
    /**
     * Holds the finger's raw position minus the view's translation at down, so a drag keeps the
     * grab point under the finger.
     */
    private float downX;
    private float downY;
    private OnStickerTouchListener listener;

    public interface OnStickerTouchListener {
        void onDelete(StickerView sticker);

        void onTransform(double dx, double dy, double width, double height, double degree);

        void onEdit(StickerView sticker);

        void onSelect(StickerView sticker);

        void onRelease(StickerView sticker);
    }

    public StickerView(Context context, boolean showText) {
        super(context);
        this.showText = showText;
        textPaint.setColor(Color.WHITE);
        // scaledDensity makes the 14sp text follow the user's font scale.
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        deleteRadius = 10 * getResources().getDisplayMetrics().density;
        deletePaint.setStrokeWidth(deleteRadius / 4);
        sizeTextView = new TextView(context);
    }

    /** Holds the sticker's text as last set. */
    public TextView getSizeTextView() {
        return sizeTextView;
    }

    /** The box the text takes, centred in a sticker of the given size: left, top, right, bottom. */
    public int[] calculateTextBound(int width, int height) {
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        // Centres the text box. Width 200 with text 80 wide gives left 60 and right 140; text
        // wider than the sticker is clamped to left 0.
        int left = Math.max(0, (width - bounds.width()) / 2);
        int top = Math.max(0, (height - bounds.height()) / 2);
        return new int[]{left, top, left + bounds.width(), top + bounds.height()};
    }

    public void setOnStickerTouchListener(OnStickerTouchListener listener) {
        this.listener = listener;
    }

    public void setWaterMark(Bitmap bitmap) {
        this.waterMark = bitmap;
        // Only a width of 0 or a negative constant such as WRAP_CONTENT is replaced by the bitmap
        // size; a fixed width set earlier is kept.
        if (bitmap != null && getLayoutParams() != null && getLayoutParams().width <= 0) {
            setSize(bitmap.getWidth(), bitmap.getHeight());
        }
        invalidate();
    }

    /** The text's box within the sticker: left, top, right, bottom. */
    public void setStickerBounds(int left, int top, int right, int bottom) {
        textBounds.set(left, top, right, bottom);
        invalidate();
    }

    public void setText(String text) {
        // Null becomes "", so getTextBounds and the isEmpty check in onDraw always get a string.
        this.text = text == null ? "" : text;
        sizeTextView.setText(this.text);
        invalidate();
    }

    /** Whether the anchor may move the sticker. */
    public void setShowDrawController(boolean show) {
        this.showDrawController = show;
    }

    /** The least size the sticker takes while it wraps its image. */
    public void setMinSize(int minWidth, int minHeight) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
    }

    public void setSize(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // With no params yet (not attached), fresh ones are made; otherwise the existing ones are
        // changed in place.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        }
        params.width = width;
        params.height = height;
        setLayoutParams(params);
    }

    public void setPosition(int x, int y) {
        setTranslationX(x);
        setTranslationY(y);
    }

    /** Wrapped, the sticker takes its image's size. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (waterMark == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The desired size is the image's, raised to the minimum, then limited by the parent. A
        // 120x80 image with minimum 150x50 asks for 150x80; an AT_MOST width of 100 cuts the width
        // to 100.
        setMeasuredDimension(resolveSize(Math.max(waterMark.getWidth(), minWidth), widthMeasureSpec),
                resolveSize(Math.max(waterMark.getHeight(), minHeight), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (waterMark != null) {
            // A null source rect takes the whole bitmap and scales it into the view's current
            // bounds.
            canvas.drawBitmap(waterMark, null, new RectF(0, 0, getWidth(), getHeight()), paint);
        }
        if (showText && !text.isEmpty()) {
            // y is the text baseline; with no bounds set, the text starts at the left edge with
            // its baseline at mid height.
            float x = textBounds.isEmpty() ? 0 : textBounds.left;
            float y = textBounds.isEmpty() ? getHeight() / 2f : textBounds.centerY();
            canvas.drawText(text, x, y, textPaint);
        }
        if (showDrawController && isEnabled()) {
            // The delete mark: a red disc with a white cross.
            float cx = getWidth() - deleteRadius;
            // The disc's centre sits one radius in from the right edge and one radius down, so it
            // touches both edges.
            float arm = deleteRadius / 2;
            deletePaint.setColor(Color.RED);
            canvas.drawCircle(cx, deleteRadius, deleteRadius, deletePaint);
            deletePaint.setColor(Color.WHITE);
            canvas.drawLine(cx - arm, deleteRadius - arm, cx + arm, deleteRadius + arm, deletePaint);
            canvas.drawLine(cx - arm, deleteRadius + arm, cx + arm, deleteRadius - arm, deletePaint);
        }
    }

    private boolean onDeleteMark(MotionEvent event) {
        // Hit area is a 2r-square at the top right corner; with r 30px on a 300px-wide view, that
        // is x ≥ 240 and y ≤ 60.
        return event.getX() >= getWidth() - 2 * deleteRadius && event.getY() <= 2 * deleteRadius;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on down means the rest of that gesture never reaches this view.
        if (!isEnabled() || !showDrawController) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                deleting = onDeleteMark(event);
                // Raw coordinates are screen-based and do not move with the view's own
                // translation, which keeps the drag steady.
                downX = event.getRawX() - getTranslationX();
                downY = event.getRawY() - getTranslationY();
                if (listener != null) {
                    listener.onSelect(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // A press that began on the mark never drags the sticker.
                if (deleting) {
                    return true;
                }
                // Down at raw 500 with translation 100 gives downX 400; a move to raw 530 sets
                // translation to 130.
                setPosition((int) (event.getRawX() - downX), (int) (event.getRawY() - downY));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (deleting) {
                    // The finger must also lift on the mark; a cancel, or sliding off before
                    // lifting, keeps the sticker.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && onDeleteMark(event)) {
                        setVisibility(GONE);
                        if (listener != null) {
                            listener.onDelete(this);
                        }
                    }
                    return true;
                }
                if (listener != null) {
                    // Also sent after a plain tap that did not move the sticker.
                    listener.onTransform(getTranslationX(), getTranslationY(), getWidth(), getHeight(), getRotation());
                    listener.onRelease(this);
                }
                return true;
            default:
                // Other actions, such as a second pointer, get the default View handling.
                return super.onTouchEvent(event);
        }
    }
}
