/*
 * Wraps the item_video_anchor_view layout in a RelativeLayout through data binding and exposes the
 * binding publicly, so owners set the bound views directly.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ItemVideoAnchorViewBinding;

public class VideoAnchorView extends RelativeLayout {

    public ItemVideoAnchorViewBinding binding;

    public VideoAnchorView(Context context) {
        this(context, null);
    }

    public VideoAnchorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoAnchorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToParent false and then calling addView attaches the root exactly
        // once as this layout's child.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_video_anchor_view, this, false);
        addView(binding.getRoot());
    }
}
