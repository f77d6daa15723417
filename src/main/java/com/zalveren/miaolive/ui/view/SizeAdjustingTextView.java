/*
 * Changes the pixel text size so that the wrapped text's height fits the space inside the padding.
 * A new text marks the view for refitting and restores the last recorded size. The next layout
 * pass then measures candidate sizes with StaticLayout, stepping 1 px at a time, and applies the
 * result. maxTextSize caps growth and minTextSize limits shrinking, and line spacing is copied
 * into fields so measurements match the drawn text.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class SizeAdjustingTextView extends TextView {

	private boolean needsResize = false;
	private float maxTextSize = 0.0f;
	private float minTextSize = 1.0f;
	private float lineSpacingMultiplier = 1.0f;
	private float lineSpacingExtra = 0.0f;
	private boolean addEllipsis = true;
	/**
	 * Field initializers run after the TextView constructor, so this holds the size that XML or
	 * the style set; the setTextSize overrides update it later.
	 */
	private float originalTextSize = getTextSize();
	
	public SizeAdjustingTextView(Context context) {
		this(context, null);
	}

	public SizeAdjustingTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SizeAdjustingTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void applyTextSize(float textSize) {
		// Goes through the overridden setTextSize, so originalTextSize also becomes the fitted
		// size, and resetTextSize later returns to that size.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
	}

	/**
	 * @param width  宽
	 * @param height 高
	 * @param text   文字
	 * @return 适配后的文字大小
	 */
	private float findFittingTextSize(int width, int height, CharSequence text) {
		// 创建副本。
		TextPaint paint = new TextPaint(getPaint());
		// Example: starting at 20 px in a 100 px box, if 20 px measures 120 the loop tries 19, 18
		// and so on until the height is at most 100 or minTextSize is reached. If 20 px measures
		// 80 it tries 21, 22 and so on, keeps the last size that still fits and stops at
		// maxTextSize when that is above zero. A start size already below minTextSize is returned
		// unchanged.
		float textSize = paint.getTextSize();
		int currentHeight = measureTextHeight(text, paint, width, textSize);
		// 超出字框时缩小，未填满时逐步放大直到再放大就会超出。
		while (textSize >= minTextSize) {
			if (currentHeight > height) {
				// 已到最小字号时停止，避免死循环。
				if (textSize <= minTextSize) {
					return textSize;
				}
				textSize = Math.max(textSize - 1.0f, minTextSize);
				currentHeight = measureTextHeight(text, paint, width, textSize);
			} else if (currentHeight < height) {
				float nextTextSize = textSize + 1.0f;
				// 设置了最大字号时不再超过它。
				if (maxTextSize > 0.0f && nextTextSize > maxTextSize) {
					break;
				}
				currentHeight = measureTextHeight(text, paint, width, nextTextSize);
				if (currentHeight > height) {
					break;
				}
				textSize = nextTextSize;
			} else {
				break;
			}
		}
		return textSize;
	}

	private int measureTextHeight(CharSequence text, TextPaint paint, int width, float textSize) {
		// Sets the size on the copied paint and lays the text out at the given width with the
		// view's line spacing; only the total height is used.
		paint.setTextSize(textSize);
		StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, true);
		return layout.getHeight();
	}

	public void resetTextSize() {
		// Uses super so that originalTextSize is not overwritten, and sets maxTextSize to the same
		// value, so after a text change the fit can shrink but not grow past this size. The guard
		// skips this while the recorded size is still 0.
		if (originalTextSize > 0.0f) {
			super.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
			maxTextSize = originalTextSize;
		}
	}

	public void resizeToFit() {
		// Uses plain padding from the current frame, while onLayout uses compound padding, which
		// also leaves out the space for compound drawables.
		int heightLimit = getHeight() - getPaddingBottom() - getPaddingTop();
		int widthLimit = getWidth() - getPaddingLeft() - getPaddingRight();
		resizeText(widthLimit, heightLimit);
	}

	public void resizeText(int width, int height) {
		// 防空字串。
		CharSequence text = getText();
		// Before the first layout the width and height are 0, so calls from setText at that point
		// return here.
		if (text == null || text.length() == 0 || height <= 0 || width <= 0 || originalTextSize == 0) {
			return;
		}
		float textSize = findFittingTextSize(width, height, text);
		applyTextSize(textSize);
		needsResize = false;
	}

	public boolean getAddEllipsis() {
		return addEllipsis;
	}

	public float getMaxTextSize() {
		return maxTextSize;
	}

	public float getMinTextSize() {
		return minTextSize;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (changed || needsResize) {
			int widthLimit = (right - left) - getCompoundPaddingLeft() - getCompoundPaddingRight();
			int heightLimit = (bottom - top) - getCompoundPaddingBottom() - getCompoundPaddingTop();
			resizeText(widthLimit, heightLimit);
		}
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (w != oldw || h != oldh) {
			// The refit waits for the next onLayout, which checks this flag even when the layout
			// is not marked as changed.
			needsResize = true;
		}
	}

	@Override
	protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
		needsResize = true;
		resetTextSize();
	}

	public void setAddEllipsis(boolean addEllipsis) {
		this.addEllipsis = addEllipsis;
	}

	public void setBounds(RectF bound) {
		// Setting the frame directly updates getWidth and getHeight, so resizeToFit uses the new
		// bounds at once.
		if (null != bound) {
			setLeft((int) bound.left);
			setTop((int) bound.top);
			setRight((int) bound.right);
			setBottom((int) bound.bottom);
			resizeToFit();
		}
	}

	@Override
	public void setLineSpacing(float add, float multiplier) {
		super.setLineSpacing(add, multiplier);
		lineSpacingMultiplier = multiplier;
		lineSpacingExtra = add;
	}

	public void setMaxTextSize(float maxTextSize) {
		this.maxTextSize = maxTextSize;
		requestLayout();
		invalidate();
	}

	public void setMinTextSize(float minTextSize) {
		this.minTextSize = minTextSize;
		requestLayout();
		invalidate();
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		resizeToFit();
	}

	@Override
	public void setTextSize(float size) {
		super.setTextSize(size);
		originalTextSize = getTextSize();
	}

	@Override
	public void setTextSize(int unit, float size) {
		super.setTextSize(unit, size);
		originalTextSize = getTextSize();
	}
}
