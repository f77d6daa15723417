/*
 * Draws its drawable clipped to a circle (type 1, the default) or a rounded rectangle (type 2),
 * with an optional stroked border inside or outside the image area. Each draw turns the drawable
 * into a bitmap shader, scales it to the target area and paints a circle or round rect with it.
 * The geometry is computed before drawing. onMeasure squares a circular view and sets its radius
 * to half the side. onSizeChanged and updateBorder build the image rect, the border rect and the
 * border circle radius, and setType reruns onSizeChanged so these match the new shape. Type and
 * corner radius survive instance-state saving; border settings come from XML or the setters.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.quatetor.mcat.R;

public class CircleImageView extends PhotoView {

    /**
     * Path of the border stroke, inset by half the border width because a stroke is centred on its
     * path.
     */
    private final RectF borderRect = new RectF();
    private final Paint borderPaint = new Paint();
    private int borderColor = 0xff000000;
    private int borderWidth = 0;
    /**
     * Side of the square measured for type 1; it stays zero until onMeasure runs for a circular
     * view.
     */
    private int size;
    /**
     * Paint carrying the image shader; the shape drawn with it is what clips the image.
     */
    private Paint fillPaint;
    private BitmapShader shader;
    private Matrix matrix;
    /**
     * Corner radius in pixels for type 2; for type 1 onMeasure overwrites it with half the side.
     */
    private int radius;
    /**
     * Radius of the circular border stroke, set in onSizeChanged and updateBorder.
     */
    private float circleRadius;
    /**
     * Type 2 image area, placed at the origin and shifted by a canvas translate when the border is
     * inside.
     */
    private RectF imageRect;
    /**
     * False shrinks the image by the border width on every side so the border frames it; true
     * draws the image at full size with the border over its outer edge.
     */
    private boolean borderOutside;

    // 1：圆形，2：圆角矩形
    private int type;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);

        // Defaults are a 10 dp radius, circle type, no border, opaque black and the border inside.
        radius = ta.getDimensionPixelSize(R.styleable.CircleImageView_border_radius, dpToPx(10));
        type = ta.getInt(R.styleable.CircleImageView_image_type, 1);
        borderWidth = ta.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
        borderColor = ta.getColor(R.styleable.CircleImageView_border_color, 0xff000000);
        borderOutside = ta.getBoolean(R.styleable.CircleImageView_border_outside, false);
        ta.recycle();

        matrix = new Matrix();
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
    }

    /**
     * 获取内部绘制真实区域 正方形
     */
    private RectF getDrawRect() {
        // Largest square centred in the padded area; e.g. 200 by 100 with no padding gives side
        // 100 at (50, 0).
        final int width = getWidth() - getPaddingLeft() - getPaddingRight();
        final int height = getHeight() - getPaddingTop() - getPaddingBottom();

        float size = Math.min(width, height);
        float startX = getPaddingLeft() + (width - size) / 2;
        float startY = getPaddingTop() + (height - size) / 2;

        return new RectF(startX, startY, startX + size, startY + size);
    }

    private Bitmap toBitmap(Drawable drawable) {
        // A BitmapDrawable supplies its bitmap directly; other drawables are rendered into a new
        // ARGB bitmap below.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        // Non-bitmap drawables are rendered at their intrinsic size, or at the view's size when
        // they have none (a colour), since createBitmap needs a positive size.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(getWidth(), 1);
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(getHeight(), 1);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(c);
        return b;
    }

    /**
     * Rebuilds the shader on every draw from the current drawable; scaling starts at the origin
     * with no translation, so the bitmap's top-left corner sits at the drawing origin.
     */
    private void updateShader() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }

        Bitmap b = toBitmap(d);

        shader = new BitmapShader(b, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

        float scale = 1.0f;
        if (type == 1) {
            // Scales the bitmap's shorter side to the circle's diameter; e.g. size 100, an inside
            // border of 4 and a 200 by 300 bitmap give 92 / 200 = 0.46.
            int bSize = Math.min(b.getWidth(), b.getHeight());
            scale = (borderOutside ? size : size - 2 * borderWidth) * 1f / bSize;
        } else if (type == 2) {
            // Scale stays 1 when the bitmap already matches the view size; otherwise the larger
            // ratio covers the area, and the overflow on the other axis is cut off by the round
            // rect.
            if (!(b.getWidth() == getWidth() && b.getHeight() == getHeight())) {
                int realWidth = borderOutside ? getWidth() : getWidth() - 2 * borderWidth;
                int realHeight = borderOutside ? getHeight() : getHeight() - 2 * borderWidth;

                // Scale image to fill view
                float scaleX = realWidth * 1f / b.getWidth();
                float scaleY = realHeight * 1f / b.getHeight();
                scale = Math.max(scaleX, scaleY);
            }
        }

        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);
        fillPaint.setShader(shader);
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    /**
     * Converts dp to pixels with the display density, dropping the fraction.
     */
    public int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * A width change rebuilds all border geometry from the current view size, while a colour-only
     * change just recolours the paint; any change ends in invalidate.
     */
    public void updateBorder(int borderWidth, int borderColor) {
        // 同一个就不处理
        if (this.borderWidth == borderWidth && this.borderColor == borderColor) {
            return;
        }
        if (this.borderWidth != borderWidth) {
            this.borderWidth = borderWidth;
            borderPaint.setStrokeWidth(borderWidth);

            RectF drawRect = getDrawRect();
            // The stroke is centred on this radius, so subtracting the width keeps its outer edge
            // on the square; e.g. a 100 px square with width 4 gives 48, and the stroke spans 46
            // to 50.
            circleRadius = Math.min((drawRect.height() - borderWidth) / 2,
                    (drawRect.width() - borderWidth) / 2);

            imageRect = new RectF(0, 0, getWidth(), getHeight());
            if (this.borderWidth > 0 && !borderOutside) {
                // Inset and then offset leave a rect of side w - 2bw at the origin; e.g. w 100 and
                // bw 4 give (0, 0, 92, 92), which onDraw translates by bw to (4, 4, 96, 96).
                imageRect.inset(this.borderWidth, this.borderWidth);
                imageRect.offset(-this.borderWidth, -this.borderWidth);
            }

            borderRect.set(type == 2 ? new RectF(0, 0, getWidth(), getHeight()) : drawRect);
            // Integer halving, so an odd width such as 5 insets by 2.
            borderRect.inset(this.borderWidth / 2, this.borderWidth / 2);
        }
        if (this.borderColor != borderColor) {
            this.borderColor = borderColor;
            borderPaint.setColor(this.borderColor);
        }
        invalidate();
    }

    /**
     * type1：圆形
     * type2: 方形
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Without a drawable nothing is drawn, not even the border.
        if (getDrawable() == null) {
            return;
        }
        updateShader();

        if (type == 2) {
            if (borderWidth > 0) {
                // 边框宽度大于0
                if (borderOutside) {
                    // 边框在图片外面
                    canvas.drawRoundRect(imageRect, radius, radius, fillPaint);
                    // With the rect inset by half the width and the radius reduced by the same
                    // amount, the stroke's outer edge follows the view's corner curve.
                    canvas.drawRoundRect(borderRect, radius - borderWidth / 2, radius - borderWidth
                            / 2, borderPaint);
                } else {
                    // 边框在图片内部
                    canvas.save();
                    // The image rect starts at the origin, so this translate moves it inside the
                    // border; its corner radius shrinks by the border width to stay concentric.
                    canvas.translate(borderWidth, borderWidth);
                    // 图片
                    canvas.drawRoundRect(imageRect, radius - borderWidth, radius - borderWidth,
                            fillPaint);
                    canvas.restore();
                    // 边框
                    canvas.drawRoundRect(borderRect, radius - borderWidth / 2, radius - borderWidth
                            / 2, borderPaint);
                }
            } else {
                // 无边框
                canvas.drawRoundRect(imageRect, radius, radius, fillPaint);
            }
        } else {
            // 圆形
            canvas.save();
            // border外部
            float x = borderWidth;
            // Centre and radius come from size and radius set in onMeasure, so type 1 needs a
            // measure pass before drawing.
            float drawX = size / 2;
            float drawY = size / 2;
            float drawRadius = radius;
            // border内部
            if (!borderOutside && x > 0) {
                // The shrunk circle is shifted back so its centre stays at size / 2; e.g. size 100
                // and width 4 give centre 46, translated to 50, with radius 46.
                canvas.translate(x, x);
                drawX -= x;
                drawY -= x;
                drawRadius -= x;
            }
            canvas.drawCircle(drawX, drawY, drawRadius, fillPaint);
            canvas.restore();
            if (x > 0) {
                // The border circle is centred on the square from getDrawRect and drawn after
                // restore, in untranslated coordinates.
                canvas.drawCircle(borderRect.centerX(), borderRect.centerY(), circleRadius,
                        borderPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Type 1 forces a square of the smaller measured side; a zero side keeps the superclass
        // measurement and leaves the radius unchanged.
        if (type == 1) {
            size = Math.min(getMeasuredWidth(), getMeasuredHeight());
            if (size == 0) {
                return;
            }
            radius = size / 2;
            setMeasuredDimension(size, size);
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only the Bundle built by onSaveInstanceState carries these keys; any other state goes
        // straight to the superclass.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable("state_instance"));
            type = bundle.getInt("state_type");
            radius = bundle.getInt("state_border_radius");

        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // Wraps the superclass state together with type and radius; border width and colour are
        // not stored.
        bundle.putParcelable("state_instance", super.onSaveInstanceState());
        bundle.putInt("state_type", type);
        bundle.putInt("state_border_radius", radius);
        return bundle;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Type 2 rebuilds the image and border rects from the new size; type 1 takes the centred
        // square and its border circle radius.
        if (type == 2) {

            imageRect = new RectF(0, 0, w, h);
            if ((borderWidth > 0) && (!borderOutside)) {
                imageRect.inset(borderWidth, borderWidth);
                imageRect.offset(-borderWidth, -borderWidth);
            }

            borderRect.set(0, 0, w, h);
            borderRect.inset(borderWidth / 2, borderWidth / 2);

        } else {
            borderRect.set(getDrawRect());
            circleRadius = Math.min((borderRect.height() - borderWidth) / 2,
                    (borderRect.width() - borderWidth) / 2);
        }
    }

    public void setBorderColor(int borderColor) {
        updateBorder(borderWidth, borderColor);
    }

    public void setBorderWidth(int borderWidth) {
        updateBorder(borderWidth, borderColor);
    }

    public void setRadius(int radius) {
        // 圆形不修改半径
        if (type == 1) {
            return;
        }
        int rDpToPx = dpToPx(radius);
        if (this.radius != rDpToPx) {
            this.radius = rDpToPx;
            invalidate();
        }
    }

    public void setType(int type) {
        if (this.type == type) {
            return;
        }
        this.type = type;
        // Any value other than 1 or 2 falls back to circle.
        if (this.type != 2 && this.type != 1) {
            this.type = 1;
        }

        // Reruns size handling at the current size so the rects match the new type, then
        // remeasures so a circle becomes square again.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        requestLayout();
    }

}
