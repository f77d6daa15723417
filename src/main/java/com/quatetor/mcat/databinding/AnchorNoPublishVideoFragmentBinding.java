/*
 * Declares the typed view fields and the bindable click listener for a layout with a load-more
 * list inside a swipe-to-refresh container. A generated subclass fills the fields and applies the
 * listener.
 */
package com.quatetor.mcat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalveren.miaolive.ui.view.LoadMoreRecyclerView;

public abstract class AnchorNoPublishVideoFragmentBinding extends ViewDataBinding {

	@NonNull
	public final LoadMoreRecyclerView recyclerView;
	@NonNull
	public final ImageView imageView;
	@NonNull
	public final LinearLayout linearLayout;
	@NonNull
	public final RelativeLayout relativeLayout;
	@NonNull
	public final SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Written by the subclass's setClickListener and read in its binding pass. Outside code
	 * reaches it through setVariable or that setter.
	 */
	@Bindable
	protected android.view.View.OnClickListener clickListener;


	protected AnchorNoPublishVideoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
		, LoadMoreRecyclerView recyclerView
		, ImageView imageView
		, LinearLayout linearLayout
		, RelativeLayout relativeLayout
		, SwipeRefreshLayout swipeRefreshLayout
		) {
		super(_bindingComponent, _root, _localFieldCount);
		this.recyclerView = recyclerView;
		this.imageView = imageView;
		this.linearLayout = linearLayout;
		this.relativeLayout = relativeLayout;
		this.swipeRefreshLayout = swipeRefreshLayout;
	}
}
