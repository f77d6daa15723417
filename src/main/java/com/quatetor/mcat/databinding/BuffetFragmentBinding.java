/*
 * Holds typed references to a banner, a sticky list, a sticky layout, a swipe-to-refresh container
 * and a lazily inflated stub for its layout. The generated subclass fills them once in its
 * constructor.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.ui.view.StickyLayout;
import com.app.ui.view.StickyRecyclerView;
import com.zalveren.miaolive.ui.view.ConvenientBanner;

public abstract class BuffetFragmentBinding extends ViewDataBinding {

	@NonNull
	public final ConvenientBanner convenientBanner;
	@NonNull
	public final StickyRecyclerView stickyRecyclerView;
	@NonNull
	public final StickyLayout stickyLayout;
	@NonNull
	public final SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * This is a proxy rather than the stub itself, so the field stays usable after the stub is
	 * inflated and leaves the tree. The inflated view and its binding are reached through the
	 * proxy.
	 */
	@NonNull
	public final ViewStubProxy viewStub;


	protected BuffetFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
		, ConvenientBanner convenientBanner
		, StickyRecyclerView stickyRecyclerView
		, StickyLayout stickyLayout
		, SwipeRefreshLayout swipeRefreshLayout
		, ViewStubProxy viewStub
		) {
		super(_bindingComponent, _root, _localFieldCount);
		this.convenientBanner = convenientBanner;
		this.stickyRecyclerView = stickyRecyclerView;
		this.stickyLayout = stickyLayout;
		this.swipeRefreshLayout = swipeRefreshLayout;
		this.viewStub = viewStub;
	}
}
