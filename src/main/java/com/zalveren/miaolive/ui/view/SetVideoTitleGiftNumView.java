/*
 * A relative layout that inflates the gift digit item layout and exposes its binding, so a caller
 * can set the digit image.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ItemSetVideoGiftNumViewBinding;

public class SetVideoTitleGiftNumView extends RelativeLayout {

    /**
     * Public so SetVideoTitleGiftNumLayout can set the image directly. It is assigned in the
     * constructor.
     */
    public ItemSetVideoGiftNumViewBinding binding;

    public SetVideoTitleGiftNumView(Context context) {
        // Every constructor chains to the three-argument one, so the binding is set however the
        // view is created.
        this(context, null);
    }

    public SetVideoTitleGiftNumView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SetVideoTitleGiftNumView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        // Inflated with attachToRoot false and then added explicitly, so the item root becomes a
        // child of this layout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_set_video_gift_num_view, this, false);

        addView(binding.getRoot());
    }
}
