/*
 * Draws its drawable clipped to a circle (shape_type 0, the default) or a rounded rectangle
 * (shape_type 1, radius defaulting to 10 dp). onDraw scales the drawable into an offscreen bitmap
 * and masks it with DST_IN against an opaque shape from getBitmap. It then caches the result
 * through a weak reference and the mask directly. invalidate drops both caches so the next draw
 * rebuilds them, and circle mode measures itself as a square.
 */
package com.zalveren.miaolive.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.quatetor.mcat.R;

import java.lang.ref.WeakReference;

@SuppressLint("AppCompatCustomView")
public class RoundImageView extends ImageView {

    private int roundRadius;
    private Paint paint;
    private int shapeType;
    /**
     * DST_IN keeps the image's pixels only where the mask is opaque, cutting it to the shape.
     */
    private Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private Bitmap cachedBitmapForMask;
    /**
     * Weak, so the garbage collector may drop the finished bitmap; onDraw then rebuilds it.
     */
    private WeakReference<Bitmap> cachedResult;

    private boolean needBorder = false;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        roundRadius = a.getDimensionPixelSize(R.styleable.RoundImageView_round_radius, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        shapeType = a.getInt(R.styleable.RoundImageView_shape_type, 0);
        a.recycle();
    }

    //创建蒙版
    public Bitmap getBitmap() {
        // Only the mask's alpha matters under DST_IN, so the black colour is irrelevant. Pixels
        // outside the shape stay transparent and are removed from the image.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int color = Color.BLACK;
        paint.setColor(color);
        if (shapeType == 1) {
            RectF rectF = new RectF(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(rectF, roundRadius, roundRadius, paint);
        } else {
            canvas.drawCircle(getWidth() / 2, getWidth() / 2, getWidth() / 2, paint);
        }
        return bitmap;
    }

    @Override
    public void invalidate() {
        // Every invalidate forces the masked bitmap to be rebuilt from the current drawable, and
        // the mask is recycled at once.
        cachedResult = null;
        if (cachedBitmapForMask != null) {
            cachedBitmapForMask.recycle();
            cachedBitmapForMask = null;
        }
        super.invalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap tempBitmap = cachedResult == null ? null : cachedResult.get();
        //如果tempBitmap为空或位图被回收了,则重新创建
        if (tempBitmap == null || tempBitmap.isRecycled()) {

            Drawable drawable = getDrawable();
            if (drawable == null) {
                return;
            }
            int dw = drawable.getIntrinsicWidth();
            int dh = drawable.getIntrinsicHeight();
            //创建要输出的位图并设置画布大小为要输出的位图大小
            tempBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas temp = new Canvas(tempBitmap);
            float scaleWidth, scaleHeight;
            // Rounded mode covers both dimensions: a 200×100 view and a 100×100 drawable give
            // max(2, 1) = 2, so 200×200. Circle mode fits the smaller side to the width: a
            // 100-wide view and a 50×80 drawable give 2, so 100×160.
            if (shapeType == 1) {
                scaleWidth = getWidth() * 1.0f / dw;
                scaleHeight = getHeight() * 1.0f / dh;
                scaleWidth = Math.max(scaleWidth, scaleHeight);
                scaleHeight = scaleWidth;
            } else {
                scaleWidth = getWidth() * 1.0f / Math.min(dw, dh);
                scaleHeight = scaleWidth;
            }
            // Bounds start at the origin, so overflow is cut off at the right and bottom rather
            // than centred.
            drawable.setBounds(0, 0, (int) (scaleWidth * dw), (int) (scaleHeight * dh));
            drawable.draw(temp);

            //创建蒙版位图
            if (cachedBitmapForMask == null || cachedBitmapForMask.isRecycled()
                    || cachedBitmapForMask.getWidth() != getWidth() || cachedBitmapForMask.getHeight() != getHeight())
                cachedBitmapForMask = getBitmap();

            paint.reset();
            paint.setFilterBitmap(false);
            //设置porterduffxfermode对象
            paint.setXfermode(xfermode);
            //将mask位图画到要输出的位图上
            temp.drawBitmap(cachedBitmapForMask, 0, 0, paint);
            //paint对象的Xfermode置空
            paint.setXfermode(null);
            //将位图输出到画布上
            canvas.drawBitmap(tempBitmap, 0, 0, null);
            //缓存tempBitmap
            cachedResult = new WeakReference<Bitmap>(tempBitmap);
        }
        if (tempBitmap != null) {
            paint.setXfermode(null);
            canvas.drawBitmap(tempBitmap, 0, 0, paint);
        }
        if (needBorder) {
            paint.setColor(Color.rgb(128, 0, 128));
            paint.setStrokeWidth(5f);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(getWidth() / 2, getWidth() / 2, getWidth() / 2, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Circle mode takes the smaller measured side for both width and height.
        if (shapeType == 0) {
            int width = Math.min(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(width, width);
        }
    }

    public void setNeedBorder(boolean needBorder) {
        this.needBorder = needBorder;
    }
}
