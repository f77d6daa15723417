/*
 * Draws a filled rectangle with slightly rounded corners in the colorLine color, covering the
 * view's area inside its padding, so the padding controls the line's length and thickness.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.quatetor.mcat.R;

public class Line extends View {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF bounds;

	public Line(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Line(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.paint.setColor(context.getResources().getColor(R.color.colorLine));
		this.paint.setStyle(Paint.Style.FILL);
		this.bounds = new RectF();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		bounds.left = getPaddingLeft();
		bounds.right = width - getPaddingRight();
		bounds.top = getPaddingTop();
		bounds.bottom = height - getPaddingBottom();
		// A corner radius of 1 px only softens the edges of a thin line.
		canvas.drawRoundRect(bounds, 1, 1, paint);
	}
}
