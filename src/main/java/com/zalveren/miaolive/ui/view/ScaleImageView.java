/*
 * Image view that moves and resizes itself inside its parent on touch by calling layout() with
 * bounds built from a tracked centre and size. onTouchEvent keeps a mode: one finger drags through
 * dragBy, a second finger switches to scaling through scaleBy, and lifting any finger stops both.
 * The size starts at the source bitmap's pixel size and stays between a third of it and 1.1 times
 * it. The centre is kept inside a fixed 1080 by 1920 box. Moving starts disabled and scaling
 * enabled; both can be toggled with the setters.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;
import com.quatetor.mcat.R;

public class ScaleImageView extends AppCompatImageView {

    private final int modeNone = 0;
    private final int modeDrag = 1;
    private final int modeScale = 2;
    /**
     * Holds one of the three mode constants above; only onTouchEvent sets it.
     */
    private int mode;
    /**
     * Current displayed size, kept as floats so small scaling steps add up across move events.
     */
    private float height, width;

    /**
     * Centre used to build every layout() call. init and setImageBitmap set it to half the view's
     * size; the runnable posted by onMeasure sets it to the midpoint in parent coordinates.
     */
    private int centerX;
    private int centerY;
    private float downX, downY; // 拖动触屏方式的坐标
    private int minHeight, minWidth;
    private int maxHeight, maxWidth;
    private int minX, minY;
    private int maxX, maxY;
    /**
     * Distance between the first two pointers at the moment the second one goes down; scaling
     * never updates it.
     */
    private float spacing;
    private Bitmap bitmap;
    private boolean canScale = true;
    private boolean canMove = false;

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Reads "src" from the android namespace; when the attribute is absent, init() falls back
        // to a fixed resource id.
        int bitmapResId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
        bitmap = BitmapFactory.decodeResource(getResources(), bitmapResId);
        init();
    }

    /**
     * Euclidean distance between pointers 0 and 1, so it needs two pointers. For example, dx 30
     * and dy 40 give 50.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * downX/downY are not refreshed during a drag, so each move event shifts the centre again by a
     * tenth of the total offset from the down point. A finger 50 px right of it moves the centre 5
     * px per event.
     */
    private void dragBy(float x, float y) {
        if (!isCanMove()) {
            return;
        }
        float my = y - downY;
        float mx = x - downX;
        my = my / 10;
        mx = mx / 10;
        int top = (int) (centerY - height / 2);
        int left = (int) (centerX - width / 2);
        int right = (int) (centerX + width / 2);
        int botton = (int) (centerY + height / 2);
        if (left < minX || right > maxX) {
            // 当有一边超出边界时不做拖动处理
        } else {
            // After shifting, the centre is clamped so the edge sits on the limit. With maxX 1080
            // and width 300, centre 1000 gives right 1150, so the centre becomes 930.
            centerX = (int) (centerX + mx);
            left = (int) (centerX - width / 2);
            if (left < minX) {
                centerX = (int) (minX + width / 2);
            }
            right = (int) (centerX + width / 2);
            if (right > maxX) {
                centerX = (int) (maxX - width / 2);
            }
        }

        if (top < minY || botton > maxY) {
            // 当有一边超出边界时不做拖动处理
        } else {
            centerY = (int) (centerY + my);
            top = (int) (centerY - height / 2);
            if (top < minY) {
                centerY = (int) (minY + height / 2);
            }
            botton = (int) (centerY + height / 2);
            if (botton > maxY) {
                centerY = (int) (maxY - height / 2);
            }
        }

        layout(
                (int) (centerX - width / 2),   //l
                (int) (centerY - height / 2),       //t
                (int) (centerX + width / 2),   //r
                (int) (centerY + height / 2));        //b

        // postInvalidate is also valid when called from a thread other than the UI thread.
        postInvalidate();//重新绘制此视图。

    }

    /**
     * Adds the same step to width and height, so the aspect ratio is not kept. With an initial
     * spacing of 100 and a current spacing of 160, each move event adds 5 px until the clamp.
     */
    private void scaleBy(float xSpacing, float ySpacing) {
        if (!isCanScale()) {
            return;
        }
        float s = (ySpacing - xSpacing) / 12;
        if (width >= minWidth && width <= maxWidth) {
            width = width + s;
            if (width < minWidth) {
                width = minWidth;
            }
            if (width > maxWidth) {
                width = maxWidth;
            }
        }
        if (height >= minHeight && height <= maxHeight) {
            height = height + s;
            if (height < minHeight) {
                height = minHeight;
            }
            if (height > maxHeight) {
                height = maxHeight;
            }
        }

        layout(
                (int) (centerX - width / 2),   //left
                (int) (centerY - height / 2),        //top
                (int) (centerX + width / 2),   //right
                (int) (centerY + height / 2));   //bottom

    }

    private void init() {

        // A null bitmap here means decodeResource in the constructor returned nothing, so the
        // default drawable supplies the size.
        if (bitmap == null) {
            //默认的
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.scale_image_default);

        }

        width = bitmap.getWidth();
        height = bitmap.getHeight();

        // For a 600 by 900 bitmap the bounds are 200 by 300 minimum and 660 by 990 maximum.
        minWidth = (int) (width / 3);
        minHeight = (int) (height / 3);
        maxWidth = (int) (width * 1.1);
        maxHeight = (int) (height * 1.1);

        //限制范围,图片在屏幕内
        minX = 0;
        maxX = 1080;
        minY = 0;
        maxY = 1920;
        // Before the first layout getLeft and getRight are both 0, so this gives 0; the posted
        // runnable repeats the calculation once layout has run.
        centerX = (getRight() - getLeft()) / 2;
        centerY = (getBottom() - getTop()) / 2;
        Log.e("Scale", "init  x:" + centerX + "  Y:" + centerY);
        post(new Runnable() {
            @Override
            public void run() {
                centerX = (getRight() - getLeft()) / 2;
                centerY = (getBottom() - getTop()) / 2;
                Log.e("Scale","runnable  x:"+centerX+"  Y:"+centerY);
            }
        });
    }

    public boolean isCanMove() {
        return canMove;
    }

    public boolean isCanScale() {
        return canScale;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each measure pass posts a reset of the centre to the view's position in the parent.
        post(new Runnable() {
            @Override
            public void run() {
                // Summing the edges gives the midpoint in parent coordinates, the same frame that
                // layout() in dragBy and scaleBy uses.
                centerX = (getRight() + getLeft()) / 2;
                centerY = (getBottom() + getTop()) / 2;
                Log.e("Scale","onMeasure  x:"+centerX+"  Y:"+centerY);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = modeDrag;
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                spacing = spacing(event);
                mode = modeScale;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == modeScale) {
                    float s = spacing(event);
                    // Changes of 10 px or less are ignored, so small finger jitter does not
                    // rescale the image.
                    if (Math.abs(s - spacing) > 10f) {
                        scaleBy(spacing, s);
                    }

                } else if (mode == modeDrag) {
                    dragBy(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mode = modeNone;
                break;
            case MotionEvent.ACTION_UP:
                mode = modeNone;
                break;
        }
        // Returning true for every action keeps the whole gesture, including the second pointer,
        // flowing to this view.
        return true;
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    public void setCanScale(boolean canScale) {
        this.canScale = canScale;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Only the centre is reset; the size limits stay based on the bitmap chosen at
        // construction.
        centerX = (getRight() - getLeft()) / 2;
        centerY = (getBottom() - getTop()) / 2;
        Log.e("Scale","setImageBitmap  x:"+centerX+"  Y:"+centerY);
    }
}
