/*
 * Exposes the single TextView of item_my_ticket_list_info as contentText, a public final field set
 * once by the protected constructor so holders can write to it directly.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout item_my_ticket_list_info.
 */
public abstract class ItemMyTicketListInfoBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView contentText;

    protected ItemMyTicketListInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView contentText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentText = contentText;
    }
}
