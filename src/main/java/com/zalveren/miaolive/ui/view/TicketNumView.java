/*
 * A single digit cell for TicketNumLayout: it inflates item_ticket_num_view through data binding
 * and exposes the binding so that the caller sets the digit image.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ItemTicketNumViewBinding;

public class TicketNumView extends RelativeLayout {

    public ItemTicketNumViewBinding binding;

    public TicketNumView(Context context) {
        this(context, null);
    }

    public TicketNumView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TicketNumView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with attachToParent false and then calling addView makes the binding's root
        // the one child this layout adds.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_ticket_num_view, this, false);
        addView(binding.getRoot());
    }
}
