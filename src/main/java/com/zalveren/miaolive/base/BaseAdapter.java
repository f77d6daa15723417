package com.zalveren.miaolive.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalveren.album.OnItemClickAdapter;

import java.util.List;

/**
 * A list whose rows all come from one data-binding layout; subclasses bind each row's binding to its item.
 * Row clicks go to the item click listener, clicks on a row's children to the child click listener.
 */
public abstract class BaseAdapter<T, B extends ViewDataBinding> extends OnItemClickAdapter<T, BindingViewHolder> {

    protected OnItemChildClickListener mOnChildClick;
    private final int layoutId;

    public BaseAdapter(List<T> data, @LayoutRes int layoutId) {
        super(data);
        this.layoutId = layoutId;
    }

    public void setOnItemChildClick(OnItemChildClickListener onChildClick) {
        mOnChildClick = onChildClick;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        onBindViewHolder((B) holder.getBinding(), mData.get(position), position);
    }

    protected abstract void onBindViewHolder(@NonNull B binding, T item, int position);

    @NonNull
    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        BindingViewHolder holder = new BindingViewHolder(binding);
        setOnItemClickListener(parent, holder);
        return holder;
    }
}
