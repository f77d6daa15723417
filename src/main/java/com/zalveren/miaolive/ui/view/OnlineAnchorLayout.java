/*
 * Shows a row of overlapping avatars: setData clears old children and adds one VideoAnchorView per
 * item, each a fixed square loading the item's small picture, with left margins stepping down so
 * the items overlap.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalveren.miaolive.model.InsertHotTab;

import java.util.List;

import app.util.AndroidUtils;

public class OnlineAnchorLayout<T extends InsertHotTab.InsertAnchor> extends FrameLayout {

    private static final int ANCHOR_SIZE = AndroidUtils.dpToPx(30.0F);

    private static final int ANCHOR_SPACING = AndroidUtils.dpToPx(25.0F);

    public OnlineAnchorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnlineAnchorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(List<T> onlineAnchorList) {
        removeAllViews();
        // avatars overlap: the first one is placed furthest right
        int params = (onlineAnchorList.size() - 1) * ANCHOR_SPACING;

        for (int i = 0; i < onlineAnchorList.size(); i++) {
            VideoAnchorView view = new VideoAnchorView(getContext());
            LayoutParams layoutParams = new LayoutParams(ANCHOR_SIZE, ANCHOR_SIZE);
            layoutParams.setMargins(params, 0, 0, 0);
            view.setLayoutParams(layoutParams);
            view.binding.placeHolderView.loadImageResized(onlineAnchorList.get(i).getSmallpic(), ANCHOR_SIZE, ANCHOR_SIZE);
            addView(view);
            params -= ANCHOR_SPACING;
        }
    }

}
