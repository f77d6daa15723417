/*
 * Interpolates a point on a cubic Bézier curve for a property animator. The animator's start and
 * end values are the curve's end points, and the two points given to the constructor bend the
 * path. Each call returns a new PointF.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {

    private PointF control1;
    private PointF control2;

    public BezierEvaluator(PointF control1, PointF control2) {
        this.control1 = control1;
        this.control2 = control2;
    }

    @Override
    public PointF evaluate(float t, PointF startValue, PointF endValue) {
        float t1 = 1.0f - t;
        PointF out = new PointF();

        // These are the Bernstein weights and they sum to 1. For example, at t = 0.5 they are
        // 0.125, 0.375, 0.375 and 0.125.
        float f0 = t1 * t1 * t1;
        float f1 = 3.0f * t1 * t1 * t;
        float f2 = 3.0f * t1 * t * t;
        float f3 = t * t * t;
        out.x = (f0 * startValue.x) +
                (f1 * control1.x) +
                (f2 * control2.x) +
                (f3 * endValue.x);
        out.y = (f0 * startValue.y) +
                (f1 * control1.y) +
                (f2 * control2.y) +
                (f3 * endValue.y);
        return out;
    }
}
