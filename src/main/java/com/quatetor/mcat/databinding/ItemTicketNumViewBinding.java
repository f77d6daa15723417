/*
 * Exposes the one image view of the ticket-number row as a public final field. The field is set
 * once, in the constructor, so callers read it directly without a view lookup, and the subclass
 * finds the view and passes it in.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout item_ticket_num_view.
 */
public abstract class ItemTicketNumViewBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ticketImage;

    protected ItemTicketNumViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ticketImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ticketImage = ticketImage;
    }
}
