/*
 * Draws a spinning prize wheel entirely in code. TableView paints the ring and the equal pie
 * sectors. Each label is a rotated TextView placed in the same container, so it turns with the
 * wheel. GoView is a fixed pointer that aims straight up. setItems defines the sectors, setSize
 * rescales them, and spin or spinToSector picks a final angle. spinTo then rotates the container
 * eight full turns plus that angle and works out which sector stops under the pointer at 270
 * degrees. That index is reported once at start and again when the animation ends. Sizes, angles
 * and paints are fields of this class, read by both inner views.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.util.ToastUtil;

public class LuckyTurnTable extends RelativeLayout {
    /**
     * These hold the raw layout_width and layout_height values. -1 and -2 are the platform values
     * for match_parent and wrap_content, and -2 is also kept when the attribute is absent.
     */
    private int widthAttr = -2;
    private int heightAttr = -2;
    /**
     * 宽高
     */
    private int wheelWidth, wheelHeight;
    /**
     * 外轮盘宽度
     */
    private int ringWidth;
    /**
     * Go半径
     */
    private int goRadius;
    /**
     * 轮盘上内容类型 0 文字
     */
    private int mode;
    /**
     * 轮盘划分大小
     */
    private int sectorCount;
    /**
     * 每个块占角度
     */
    private float[] sectorAngles;
    /**
     * 结果位置
     */
    private int selectedIndex;
    /**
     * 文字内容
     */
    private List<String> labels;
    /**
     * 颜色配置
     */
    private int primaryColor = Color.parseColor("#5e67e3");
    private int borderColor = Color.parseColor("#b0afcd");
    private int evenSectorColor = Color.parseColor("#efeefe");
    private int lastSectorColor = Color.parseColor("#e0dffe");
    private int oddSectorColor = Color.parseColor("#ffffff");
    private int goColor = Color.parseColor("#d63b63");
    private Paint fillPaint;
    private Paint sectorPaint;
    private Paint goPaint;
    private Paint borderPaint;

    /**
     * Bounds shared by drawWheel and drawSectors; each resets them before drawing an arc.
     */
    private RectF arcRect;

    /**
     * The table and labels sit in wheelContainer and turn with it, while goButton is added to this
     * layout itself and stays still.
     */
    private TableView table;
    private GoView goButton;
    private RelativeLayout wheelContainer;
    private boolean highlightLast;

    private List<TextView> labelViews;
    /**
     * 是否能够点击Go
     */
    private boolean canClickGo;
    /**
     * 是否能够转动
     */
    private boolean canRotate = true;
    /**
     * id标识
     */
    private List<Integer> sectorIds;
    private boolean compact;

    private ObjectAnimator spinAnimator;

    private TurnTableListener listener;
    private Context context;

    public LuckyTurnTable(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyTurnTable(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The values are read as plain ints, so initViews treats anything other than -1 or -2 as a
        // count of dp.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String attrName = attrs.getAttributeName(i);
            if ("layout_width".equals(attrName)) {
                widthAttr = attrs.getAttributeIntValue(i, -2);
            }
            if ("layout_height".equals(attrName)) {
                heightAttr = attrs.getAttributeIntValue(i, -2);
            }
        }

        this.context = context;

        // initViews calls dpToPx, which reads context, so context must be set first.
        initViews();
    }

    /**
     * Rounds to the nearest pixel. For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    private int dpToPx(int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * angle is the wheel's final rotation. A sector edge drawn at canvas angle t ends up at t +
     * angle, so the pointer at 270 sees the sector covering 270 - angle. For example, with four
     * 90-degree sectors and angle 100, offset is 170: sector 0 covers [0, 90) and misses, total
     * becomes 90, and sector 1 covers [90, 180) and matches.
     */
    private void calculateResult(int angle) {
        int offsetAngle = 270 - angle;
        int totalAngle = 0;

        if (offsetAngle >= 0) {
            // angle <= 270
            for (int i = 0; i < sectorCount; i++) {
                if (offsetAngle >= totalAngle && offsetAngle < totalAngle + sectorAngles[i]) {
                    selectedIndex = i;
                    break;
                } else {
                    totalAngle += sectorAngles[i];
                }
            }
        } else {
            // angle > 270
            offsetAngle = -offsetAngle;
            for (int i = sectorCount - 1; i >= 0; i--) {
                if (offsetAngle >= totalAngle && offsetAngle < totalAngle + sectorAngles[i]) {
                    selectedIndex = i;
                    break;
                } else {
                    totalAngle += sectorAngles[i];
                }
            }
        }
    }

    private void initViews() {
        int width;
        // -1 or -2 falls back to 120 dp, which gives a goRadius of 120 / 8 = 15 dp.
        if (widthAttr == -2 || widthAttr == -1) {
            width = 120;
        } else {
            width = widthAttr;
        }

        wheelWidth = wheelHeight = dpToPx(width);
        ringWidth = dpToPx(10);
        goRadius = dpToPx(width / 8);

        // This container is what spinTo rotates, so everything added to it spins.
        wheelContainer = new RelativeLayout(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        addView(wheelContainer, layoutParams);

        table = new TableView(context);
        LayoutParams tableParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tableParams.addRule(CENTER_IN_PARENT);
        wheelContainer.addView(table, tableParams);

        // GoView draws with goPaint, which the TableView constructor creates, so the table must be
        // built first. The button is only added to the layout in layoutLabels.
        goButton = new GoView(context);
        goButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // canClickGo starts false, so the button does nothing until setIsCanClickGo(true)
                // is called.
                if (!canClickGo) return;
                if (spinAnimator != null && spinAnimator.isRunning()) {
                    ToastUtil.showText("The LuckyTable is running, waiting...");
                    return;
                }
                spin();
            }
        });
    }

    /**
     * Rebuilds one label per sector, each centred in the container and pushed outward along the
     * sector's middle angle. The old labels are removed first, so repeated calls do not stack
     * them.
     */
    private void layoutLabels() {
        if (labelViews == null) {
            labelViews = new ArrayList<>();
        } else {
            for (TextView textView : labelViews) {
                wheelContainer.removeView(textView);
            }
            labelViews.clear();
        }

        float startDegree = 0;

        float radius = wheelWidth / 2;

        for (int i = 0; i < sectorCount; i++) {
            TextView textView = new TextView(context);
            if (mode == 0) {
                textView.setText(labels.get(i));
            }
            textView.setGravity(Gravity.CENTER);
            // Rotating by the middle angle makes the text run along the sector's centre radius.
            textView.setRotation(sectorAngles[i] / 2 + startDegree);

            labelViews.add(textView);

            // Each label is half the wheel radius wide. For example, on a 120 px wheel the radius
            // is 60, so the label is 30 px wide and is pushed 35 px out at density 1. The first of
            // four sectors sits at 45 degrees, which gives about 24.7 px on each axis.
            LayoutParams params = new LayoutParams((int) radius / 2, LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_IN_PARENT);

            float degree = startDegree + sectorAngles[i] / 2;
            float offsetX = (float) ((radius / 2 + dpToPx(5)) * Math.cos(degree * Math.PI / 180));
            float offsetY = (float) ((radius / 2 + dpToPx(5)) * Math.sin(degree * Math.PI / 180));
            textView.setTranslationX(offsetX);
            textView.setTranslationY(offsetY);

            wheelContainer.addView(textView, params);

            startDegree += sectorAngles[i];
        }

        // Removing the button before adding it avoids a double add and makes it the last child, so
        // it draws above the wheel and the labels.
        removeView(goButton);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(goButton, params);
    }

    /**
     * compact is on only for sizes below 80. goRadius uses integer
     * division, so 60 / 12 gives 5.
     */
    public void setSize(int wheelSize, int height) {
        compact = wheelSize < 80;

        wheelWidth = dpToPx(wheelSize);
        wheelHeight = dpToPx(height);

        if (compact) {
            ringWidth = dpToPx(5);
            goRadius = dpToPx(wheelSize / 12);
        } else {
            ringWidth = dpToPx(10);
            goRadius = dpToPx(wheelSize / 8);
        }

        // Both inner views measure themselves from these fields, so they need a new layout as well
        // as a redraw. The labels are rebuilt because their width and offset come from wheelWidth.
        table.invalidate();
        goButton.invalidate();
        table.requestLayout();
        goButton.requestLayout();
        if (labels != null) {
            layoutLabels();
        }
    }

    /**
     * Labels are filled only for mode 0, and layoutLabels reads one label per sector only in that
     * mode. An empty list gives no sectors.
     */
    public void setItems(int mode, List<String> items) {
        this.mode = mode;
        sectorCount = items.size();
        labels = new ArrayList<>();
        sectorIds = new ArrayList<>();
        for (int i = 0; i < sectorCount; i++) {
            if (mode == 0) {
                String text = items.get(i);
                labels.add(text);
            }
        }

        sectorAngles = new float[sectorCount];

        // Every sector gets the same share; for example, five items give 72 degrees each.
        float average = 360f / sectorCount;
        for (int i = 0; i < sectorAngles.length; i++) {
            sectorAngles[i] = average;
        }

        // With an odd count, the first and last sectors both have even indexes and would touch in
        // the same colour, so the last one gets its own colour.
        highlightLast = (sectorCount % 2) != 0;

        table.requestLayout();
        table.invalidate();
        layoutLabels();
    }

    public void spin() {
        // Picks a final resting angle from 0 to 359, so the landing sector is random.
        int degree = new Random().nextInt(360);
        spinTo(degree);
    }

    public void spinTo(int degree) {
        if (!canRotate) {
            return;
        }
        // The animation always starts from rotation 0. The eight extra turns leave the wheel
        // resting at degree mod 360, which is what calculateResult reads.
        spinAnimator = ObjectAnimator.ofFloat(wheelContainer, "rotation", 0, degree + 360 * 8);
        spinAnimator.setDuration(4000);
        spinAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        spinAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Reports the index computed at start, once the wheel has stopped.
                if (listener != null) {
                    listener.onSpinEnd(selectedIndex);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        spinAnimator.start();

        // The result is known as soon as the animation starts, so onResult fires long before the
        // wheel stops.
        calculateResult(degree);

        if (listener != null) listener.onResult(selectedIndex);
    }

    /**
     * total counts sector 0 twice and leaves out position itself. That equals the sector's end
     * angle only because setItems makes all angles equal. With four sectors and position 1, total
     * is 180, so the degree is picked from 91 to 179, off both borders.
     */
    public void spinToSector(int position) {
        /*
         * 270 degree is at y axis
         * */
        float min = 0;
        float max = 0;

        float total = sectorAngles[0];
        for (int i = 0; i < position; i++) {
            total += sectorAngles[i];
        }

        if (total < 270) {
            min = 270 - total;
        } else {
            // Once total reaches 270, 270 - total would be zero or negative, so 360 is added. For
            // example, four sectors and position 3 give total 360 and min 270, so the degree falls
            // from 271 to 359. calculateResult turns that into offset -1 to -89, which maps to
            // sector 3.
            min = 270 + (360 - total);
        }

        max = min + sectorAngles[position];

        Random random = new Random();
        // Each sector must span at least 2 degrees, or nextInt gets a bound below 1 and throws.
        float set = random.nextInt((int) (max - min - 1)) + min + 1;

        Log.e("LuckyTable", "max:" + max + "  min:" + min + "  index:" + position + "  result:" + set);

        spinTo((int) set);
    }

    public void cancelSpin() {
        if (spinAnimator != null) {
            // An Animator that is cancelled while running still calls onAnimationEnd, so onSpinEnd
            // fires with the chosen index.
            spinAnimator.cancel();
            spinAnimator = null;
        }
    }

    public void setIsCanClickGo(boolean canClickGo) {
        this.canClickGo = canClickGo;
    }

    /**
     * While this is false, spinTo returns at once, with no animation and no callbacks.
     */
    public void setIsCanRotate(boolean canRotate) {
        this.canRotate = canRotate;
    }

    public class GoView extends AppCompatTextView {

        public GoView(Context context) {
            super(context);

            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
            setTextColor(Color.WHITE);
            setGravity(Gravity.CENTER);
            setText("Go");
        }

        /**
         * Draws a disc of radius goRadius at (goRadius, 2 * goRadius) and a triangle from the
         * disc's middle up to the top edge. Because the disc centre is the view centre, the disc
         * covers the wheel's centre and the tip points at 270 degrees.
         */
        private void drawGoButton(Canvas canvas) {
            goPaint.setColor(goColor);
            canvas.drawCircle(goRadius, goRadius * 2, goRadius, goPaint);

            Path path = new Path();
            path.moveTo(goRadius / 2, goRadius * 2);
            path.lineTo(goRadius, 0);
            path.lineTo(goRadius * 3 / 2, goRadius * 2);
            canvas.drawPath(path, goPaint);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            drawGoButton(canvas);
            // super draws the "Go" text after the shape, so the text sits on top of it.
            super.onDraw(canvas);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // A size of 2r by 4r puts the disc centre at the middle of the view; the text is
            // centred there too.
            setMeasuredDimension(goRadius * 2, goRadius * 4);
        }
    }

    public class TableView extends View {

        public TableView(Context context) {
            super(context);
            initPaints();
        }

        /**
         * Draws a coloured disc, then a white disc on top of it, leaving a ring ringWidth wide.
         * Dots are placed along the ring's middle, and two short white arcs fill the gaps between
         * the dot runs.
         */
        private void drawWheel(Canvas canvas) {
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(primaryColor);
            canvas.drawCircle(wheelWidth / 2, wheelHeight / 2, wheelWidth / 2, fillPaint);
            fillPaint.setColor(Color.WHITE);
            canvas.drawCircle(wheelWidth / 2, wheelHeight / 2, wheelWidth / 2 - ringWidth, fillPaint);

            canvas.translate(wheelWidth / 2, wheelHeight / 2);
            int length = ringWidth / 4;

            canvas.rotate(-150);
            int angle = -150;
            // Stepping 10 degrees, with one 60-degree jump after the thirteenth dot, places 13
            // dots from -150 to -30 and 13 from 30 to 150. That leaves gaps around 0 and 180 for
            // the arcs.
            for (int i = 0; i < 26; i++) {
                float startX = wheelWidth / 2 - ringWidth / 2;
                canvas.drawCircle(startX, 0, length, fillPaint);
                if (i == 12) {
                    canvas.rotate(60);
                    angle += 60;
                } else {
                    canvas.rotate(10);
                    angle += 10;
                }
            }

            // Undoing the 160 degrees of net rotation realigns the canvas. The translation to the
            // centre stays in place, and drawSectors relies on it.
            canvas.rotate(-angle);
            float arcRadius = wheelWidth / 2 - ringWidth / 2;
            arcRect.set(-arcRadius, -arcRadius, arcRadius, arcRadius);
            fillPaint.setStyle(Paint.Style.STROKE);
            fillPaint.setStrokeWidth(dpToPx(2));
            canvas.drawArc(arcRect, -20, 40, false, fillPaint);
            canvas.drawArc(arcRect, 160, 40, false, fillPaint);
        }

        private void drawSectors(Canvas canvas) {
            // Each sector is a wedge from 0 to its angle, with a border on its first edge. The
            // canvas is then turned by that angle, so the next wedge also starts at 0.
            float length = wheelWidth / 2 - ringWidth;
            arcRect.set(-length, -length, length, length);

            for (int i = 0; i < sectorCount; i++) {
                if (highlightLast && i == sectorCount - 1) {
                    sectorPaint.setColor(lastSectorColor);
                } else {
                    sectorPaint.setColor(i % 2 == 0 ? evenSectorColor : oddSectorColor);
                }
                canvas.drawArc(arcRect, 0, sectorAngles[i], true, sectorPaint);
                canvas.drawLine(0, 0, length, 0, borderPaint);

                canvas.rotate(sectorAngles[i]);
            }
        }

        /**
         * These paints are fields of the outer class; GoView also uses goPaint.
         */
        private void initPaints() {
            fillPaint = new Paint();
            fillPaint.setColor(Color.BLUE);

            sectorPaint = new Paint();
            sectorPaint.setAntiAlias(true);

            goPaint = new Paint();
            goPaint.setColor(Color.RED);
            goPaint.setAntiAlias(true);
            goPaint.setTextSize(40);

            borderPaint = new Paint();
            borderPaint.setAntiAlias(true);
            borderPaint.setColor(borderColor);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(2);

            arcRect = new RectF();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // drawWheel leaves the canvas translated to the centre, which drawSectors needs, so
            // the order of these two calls matters.
            drawWheel(canvas);
            drawSectors(canvas);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // The size comes from setSize or initViews, not from the measure specs.
            setMeasuredDimension(wheelWidth, wheelHeight);
        }
    }

    public void setOnTurnTableResultListener(TurnTableListener listener) {
        this.listener = listener;
    }

    public interface TurnTableListener {
        /**
         * Called right after the spin starts, with the sector the wheel will stop on.
         */
        void onResult(int position);

        /**
         * Called when the spin animation ends.
         */
        void onSpinEnd(int position);
    }
}
