/*
 * Holds a gift window's views, the RecyclerView rvGift, the TextView btSureGiftNum and the
 * EditText etGiftNum, as public final fields set in constructor order. It declares no variables,
 * so callers wire listeners and input on these views directly.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout window_select_gift_lock_room.
 */
public abstract class WindowSelectGiftLockRoomBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvGift;

    @NonNull
    public final android.widget.TextView btSureGiftNum;

    @NonNull
    public final android.widget.EditText etGiftNum;

    /**
     * The parameter order must match the bindings slots 1 to 3 that the implementation casts.
     */
    protected WindowSelectGiftLockRoomBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView rvGift
        , android.widget.TextView btSureGiftNum
        , android.widget.EditText etGiftNum
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvGift = rvGift;
        this.btSureGiftNum = btSureGiftNum;
        this.etGiftNum = etGiftNum;
    }
}
