/*
 * Builds a button from a centered icon-plus-label layout and paints its own pill-shaped background
 * behind it. The constructor reads attributes that set the text color, the background color and an
 * optional pressed alpha, and initView then fills the inflated child views. When a pressed alpha
 * is set, drawableStateChanged switches the color that onDraw uses between the normal and pressed
 * values and dims the label. The setters later replace the icon or the label text in place.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatetor.mcat.R;

public class ImageTextButton extends RelativeLayout {
    private TextView textView;
    private int textColor;
    private int normalColor;
    /**
     * -1 marks that no pressed alpha was configured, and while it stays -1 the press handling in
     * drawableStateChanged is skipped.
     */
    private int pressedColor = -1;
    /**
     * This is the color onDraw paints. It starts as normalColor and changes only in
     * drawableStateChanged.
     */
    private int currentColor;
    private Paint paint = new Paint();
    private Drawable icon;
    private String text;
    private RectF bounds;


    public ImageTextButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageTextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        // A ViewGroup skips onDraw by default, so clearing this flag is what lets the rounded
        // background be painted.
        setWillNotDraw(false);
        initAttributes(context, attrs);
        initView(context);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageTextButton);
        textColor = typedArray.getColor(R.styleable.ImageTextButton_button_text_color, getResources().getColor(android.R.color.white));
        normalColor = typedArray.getColor(R.styleable.ImageTextButton_normal_color, getResources().getColor(android.R.color.transparent));

        // -1 stands for an absent attribute. Any value outside 0..1 leaves pressedColor at -1.
        float alpha = typedArray.getFloat(R.styleable.ImageTextButton_pressed_alpha, -1);
        if (alpha >= 0 && alpha <= 1) {
            // For example, 0.5 gives 127, which is hex "7f", so the mask "7fFFFFFF" keeps the
            // normal RGB and sets the alpha to 0x7f.
            int alpha1 = (int) (alpha * 255);// 0~1==>0~255
            String hexString = Integer.toHexString(alpha1);// 10进制-->16进制
            // Pressed color is the opaque normal color with the configured alpha
            pressedColor = (int) (Long.valueOf(normalColor | 0xff000000) & Long.valueOf(hexString + "FFFFFF", 16));
        }
        currentColor = normalColor;

        icon = typedArray.getDrawable(R.styleable.ImageTextButton_button_icon);
        text = typedArray.getString(R.styleable.ImageTextButton_button_text);

        typedArray.recycle();
    }

    private void initView(Context context) {
        // The layout is inflated without a parent and then added with wrap-content size and
        // CENTER_IN_PARENT, so the icon and text stay centered however large the button is.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_imagetext_button, null);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(view, lp);

        ImageView iconView = view.findViewById(R.id.widget_ibutton_icon);
        textView = view.findViewById(R.id.widget_ibutton_text);

        // Without a button_icon attribute the icon view is removed from the layout and only the
        // text shows.
        if (icon == null) {
            iconView.setVisibility(GONE);
        } else {
            iconView.setImageDrawable(icon);
        }

        textView.setText(text);
        textView.setTextColor(textColor);
    }


    @Override
    protected void drawableStateChanged() {
        if (pressedColor != -1) {
            // Looks for state_pressed among the current states. Every state change picks the color
            // again, so releasing restores the normal color and full text opacity.
            int[] drawableStates = getDrawableState();
            boolean isPressed = false;
            for (int drawableState : drawableStates) {
                if (drawableState == android.R.attr.state_pressed) {
                    isPressed = true;
                    break;
                }
            }
            if (isPressed) {
                currentColor = pressedColor;
                textView.setAlpha(0.8f);
            } else {
                currentColor = normalColor;
                textView.setAlpha(1f);
            }
            // Triggers onDraw so the new background color appears.
            invalidate();
        }
        super.drawableStateChanged();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        // Bounds follow the current size at every draw.
        if (bounds == null) {
            bounds = new RectF();
        }
        bounds.set(0, 0, width, height);

        paint.setColor(currentColor);

        // Using half the height as the corner radius makes both ends semicircular; a 40 px tall
        // button gets a radius of 20. When the width does not exceed the height, nothing is drawn.
        final int radio = height / 2;
        if (width > height) {
            canvas.drawRoundRect(bounds, radio, radio, paint);
        }

    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
    }

    /**
     * Unlike initView, this also makes the icon visible again when a drawable is given after it
     * was hidden.
     */
    public void setButtonIcon(Drawable drawable) {
        icon = drawable;
        // The icon is looked up within this button, so only this button's icon is changed.
        ImageView imageView = findViewById(R.id.widget_ibutton_icon);
        if (icon == null) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(icon);
        }
    }

    public void setButtonText(String text) {
        this.text = text;
        textView.setText(text);
    }

}
