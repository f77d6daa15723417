/*
 * Draws an integer as a row of digit images. setNumber turns each decimal digit into a drawable
 * resource named num plus that digit, decodes it into the shared bitmaps list, resizes the layout
 * params to fit and invalidates; onMeasure and onDraw then read the same list. Each setNumber call
 * recycles the previous bitmaps first, so the list holds only the current number's digits.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class NumberView extends View {
	private Context context;
	private Paint paint;
	/**
	 * One decoded bitmap per digit, in left-to-right order; owned by this view and recycled in
	 * recycleBitmaps.
	 */
	private List<Bitmap> bitmaps = new ArrayList<>();

	public NumberView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NumberView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	/**
	 * Recycles every bitmap not already recycled, then empties the list so onDraw and onMeasure
	 * see no stale entries.
	 */
	public void recycleBitmaps() {
		for (Bitmap bitmap : bitmaps) {
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		bitmaps.clear();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < bitmaps.size(); i++) {
			Bitmap bitmap = bitmaps.get(i);
			if (bitmap != null) {
				// Each digit's x is its index times its own width, so with 40 px digits the third
				// digit (i = 2) starts at 80 plus the left padding.
				float left = bitmap.getWidth() * i + getPaddingLeft();
				float top = getPaddingTop();
				canvas.drawBitmap(bitmap, left, top, paint);
			}

		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// Natural size is the summed digit widths by the tallest digit height; AT_MOST and
		// UNSPECIFIED are treated alike and both take this size plus padding.
		int wrapContentWidth = 0;
		int wrapContentHeight = 0;
		for (Bitmap bitmap : bitmaps) {
			if (bitmap == null) {
				continue;
			}
			wrapContentWidth += bitmap.getWidth();
			int h = bitmap.getHeight();
			if (h > wrapContentHeight) {
				wrapContentHeight = h;
			}
		}

		//如果宽度测量模式为EXACTLY，就使用测量的宽度
		if (widthMode != MeasureSpec.EXACTLY) {
			//否则，就设置成wrap_content计算的结果
			widthSize = wrapContentWidth + getPaddingLeft() + getPaddingRight();
		}
		//如果高度测量模式为EXACTLY，就使用测量的高度
		if (heightMode != MeasureSpec.EXACTLY) {
			//否则，就设置成wrap_content计算的结果
			heightSize = wrapContentHeight + getPaddingTop() + getPaddingBottom();
		}
		//调用这个方法，设置View宽高的测量结果
		setMeasuredDimension(widthSize, heightSize);
	}

	public void setNumber(int number) {
		recycleBitmaps();
		String num = String.valueOf(number);
		int wrapContentWidth = 0;
		int wrapContentHeight = 0;
		int res;
		Bitmap bitmap;

		// one drawable "num<digit>" per digit
		for (int i = 0, length = num.length(); i < length; i++) {
			// The digit comes from the decimal string, so 205 looks up num2, num0 and num5; a null
			// decode result is skipped.
			res = getResources().getIdentifier("num" + num.substring(i, i + 1), "drawable", context.getPackageName());
			bitmap = BitmapFactory.decodeResource(getResources(), res);
			if(bitmap != null){
				bitmaps.add(bitmap);
				wrapContentWidth += bitmap.getWidth();
				int h = bitmap.getHeight();
				if (h > wrapContentHeight) {
					wrapContentHeight = h;
				}
			}
		}

		// Adds a fixed 30 px of width beyond the digits and padding; layout params are rewritten
		// only when getLayoutParams is non-null.
		int width = wrapContentWidth + getPaddingLeft() + getPaddingRight() + 30;
		int height = wrapContentHeight + getPaddingTop() + getPaddingBottom();

		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		if (layoutParams != null) {
			layoutParams.width = width;
			layoutParams.height = height;
			setLayoutParams(layoutParams);
		}
		invalidate();
	}
}
