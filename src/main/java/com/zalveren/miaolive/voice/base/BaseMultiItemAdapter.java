/*
 * Inflates a different data-binding layout for each item view type. Subclasses register
 * type-to-layout pairs with addItemType. onCreateViewHolder inflates the layout for the requested
 * type into a BindingViewHolder and hooks up item clicks. Binding is handed to the abstract
 * onBindViewHolder with the item's binding, data and position, and MultiItemAdapter derives the
 * view types from each item.
 */
package com.zalveren.miaolive.voice.base;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalveren.album.OnItemClickAdapter;
import com.zalveren.miaolive.base.BindingViewHolder;
import com.zalveren.miaolive.base.OnItemChildClickListener;

import java.util.List;

public abstract class BaseMultiItemAdapter<T> extends OnItemClickAdapter<T, BindingViewHolder> {

    protected OnItemChildClickListener mOnChildClick;

    /**
     * Created lazily by addItemType; every type getItemViewType can return must be registered
     * before the first view holder is created.
     */
    private SparseIntArray layouts;

    public BaseMultiItemAdapter(List<T> data) {
        super(data);
    }

    private int getLayoutId(int itemType) {
        // -404 is returned for a type with no registered layout.
        return layouts.get(itemType, -404);
    }


    protected void addItemType(int type, @LayoutRes int layoutResId) {
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        // Registering a type again replaces its layout.
        layouts.put(type, layoutResId);

    }


    public void setOnItemChildClick(OnItemChildClickListener onChildClick) {
        mOnChildClick = onChildClick;
    }

    @SuppressWarnings({"unchecked", "all"})
    @Override
    public final void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        T item = mData.get(position);
        ViewDataBinding binding = holder.getBinding();
        // The binding is passed untyped; subclasses cast it to the binding class of the layout
        // registered for the item's type.
        onBindViewHolder(binding, item, position);
    }

    protected abstract void onBindViewHolder(@NonNull ViewDataBinding binding, T item, int position);

    @NonNull
    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding dataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), getLayoutId(viewType), parent, false);
        BindingViewHolder holder = new BindingViewHolder(dataBinding);
        setOnItemClickListener(parent, holder);
        return holder;
    }
}
