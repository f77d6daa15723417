/*
 * Rounds the four corners of the Tencent video view. dispatchDraw draws the children into an
 * offscreen layer, and each corner method then erases a wedge between the corner point and a
 * quarter arc using a DST_OUT paint. Restoring the layer puts the result on screen. Each arc is
 * drawn inside a cornerRadius-sized square, so the visible rounding has a radius of half that,
 * 5dp.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zalveren.miaolive.AppHolder;

import app.util.AndroidUtils;

/**
 * 遮罩腾讯视频四个圆角
 */
public class HomeVideoCircularView extends TXCloudVideoView {

    /**
     * Under DST_OUT, whatever this paint covers is cleared in the layer; the colour only has to be
     * opaque.
     */
    private Paint clearPaint;

    private Paint layerPaint;

    private float cornerRadius;

    public HomeVideoCircularView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    private void initPaints(Context context) {
        clearPaint = new Paint();
        clearPaint.setColor(0xFFFFFFFF);
        clearPaint.setAntiAlias(true);
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        layerPaint = new Paint();
        // No transfer mode, so the layer is composited normally on restore.
        layerPaint.setXfermode(null);

        // 10dp is the size of the arc's bounding square, not the arc's radius.
        cornerRadius = AndroidUtils.dpToPxWithContext(AppHolder.getInstance(), 10.0F);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The layer keeps DST_OUT erasing only this view's own pixels, not whatever lies behind
        // it.
        canvas.saveLayer(
                new RectF(0, 0, canvas.getWidth(), canvas.getHeight()),
                layerPaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
        drawBottomLeftCorner(canvas);
        drawBottomRightCorner(canvas);

        canvas.restore();
    }

    /**
     * 左上角
     */
    private void drawTopLeftCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, 0);
        float radius = this.cornerRadius;
        // The arc starts at the top of the oval, (r/2, 0), and sweeps back to its left side, (0,
        // r/2); close() then forms the wedge to be erased.
        path.arcTo(new RectF(0, 0, radius, radius), -90f, -90f);
        path.close();
        canvas.drawPath(path, clearPaint);
    }

    /**
     * 右上角
     */
    private void drawTopRightCorner(Canvas canvas) {
        int width = getWidth();
        Path path = new Path();
        path.moveTo(width, 0);
        float radius = this.cornerRadius;
        // Sweeps from the right side of the oval, at 0°, back to its top, at -90°.
        path.arcTo(new RectF(width - radius, 0, width, radius), 0f, -90f);
        path.close();
        canvas.drawPath(path, clearPaint);
    }

    /**
     * 左下角
     */
    private void drawBottomLeftCorner(Canvas canvas) {
        int height = getHeight();
        Path path = new Path();
        path.moveTo(0, height);
        float radius = this.cornerRadius;
        // Sweeps from the bottom of the oval, at 90°, to its left side, at 180°.
        path.arcTo(new RectF(0, height - radius, radius, height), 90f, 90f);
        path.close();
        canvas.drawPath(path, clearPaint);
    }

    /**
     * 右下角
     */
    private void drawBottomRightCorner(Canvas canvas) {
        int height = getHeight();
        int width = getWidth();
        Path path = new Path();
        path.moveTo(width, height);
        float radius = this.cornerRadius;
        // Sweeps from the right side of the oval, at 0°, to its bottom, at 90°.
        path.arcTo(new RectF(width - radius, height - radius, width, height), 0f, 90f);
        path.close();
        canvas.drawPath(path, clearPaint);
    }
}
