/*
 * The constructor styles a red, rounded, white-text TextView, gives it FrameLayout params at top
 * end, and hides it. setTargetView places it over another view, wrapping that view in a new
 * FrameLayout when its parent is some other ViewGroup. setBadgeCount then sets both its text and
 * its visibility.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A round count badge put over the corner of another view; it hides at 0.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        // 4dp of side padding; at density 2 that is 8px.
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        // Corner radius of 9dp, scaled the same way as the padding.
        background.setCornerRadius(9 * getResources().getDisplayMetrics().density);
        setBackground(background);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        // Stays hidden until setBadgeCount receives a count above 0.
        setVisibility(GONE);
    }

    /** Puts the badge over target: target's place in its parent goes to a frame holding both. */
    public void setTargetView(View target) {
        // Detaches the badge from any earlier target first, since Android rejects adding a view
        // that still has a parent.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // A null target leaves the badge detached.
        if (target == null) {
            return;
        }
        ViewParent parent = target.getParent();
        // A FrameLayout parent already stacks children, so the badge is added on top using its own
        // gravity params.
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).addView(this);
        } else if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            // The index and params are kept so the new frame takes target's exact slot and layout
            // rules in the parent.
            int index = group.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            group.removeView(target);
            FrameLayout frame = new FrameLayout(getContext());
            group.addView(frame, index, params);
            // Inside the frame, target fills the whole area and the badge sits over its top end.
            frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            frame.addView(this);
        }
    }

    public void setBadgeGravity(int gravity) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        // TOP is always kept, so only the horizontal part changes; Gravity.START becomes
        // START|TOP. This relies on the FrameLayout params set in the constructor.
        params.gravity = gravity | Gravity.TOP;
        setLayoutParams(params);
    }

    public void setBadgeCount(int count) {
        // 150 shows "99+"; 0 and negative counts hide the badge.
        setText(count > 99 ? "99+" : String.valueOf(count));
        setVisibility(count > 0 ? VISIBLE : GONE);
    }
}
