/*
 * Builds the binding for a FrameLayout-rooted layout from six view slots and ties a ViewStubProxy
 * to this binding. There are no variables, so the pass only clears the flag and then runs the
 * stub's binding once the stub has been inflated.
 */
package com.quatetor.mcat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.ui.view.StickyLayout;
import com.app.ui.view.StickyRecyclerView;
import com.zalveren.miaolive.ui.view.ConvenientBanner;

public class BuffetFragmentBindingImpl extends BuffetFragmentBinding  {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// Ids fill slots 1 to 5, and slot 0 is the root. Slot 5 must be a ViewStub because the
		// constructor wraps it in a ViewStubProxy.
		sViewsWithIds.put(2131364359, 1);
		sViewsWithIds.put(2131364330, 2);
		sViewsWithIds.put(2131362289, 3);
		sViewsWithIds.put(2131362557, 4);
		sViewsWithIds.put(2131364979, 5);
	}
	@NonNull
	private final FrameLayout frameLayout;

	public BuffetFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
	}
	private BuffetFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (ConvenientBanner) bindings[3]
			, (StickyRecyclerView) bindings[4]
			, (StickyLayout) bindings[2]
			, (SwipeRefreshLayout) bindings[1]
			, new ViewStubProxy((ViewStub) bindings[5])
			);
		this.frameLayout = (FrameLayout) bindings[0];
		this.frameLayout.setTag(null);
		// Links the proxy to this binding so that a layout inflated from the stub is bound with
		// this binding's component and can be reached through getBinding.
		this.viewStub.setContainingBinding(this);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// Only one flag exists, so 0x1 marks the whole binding as needing a pass.
				mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
			return variableSet;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			mDirtyFlags = 0;
		}
		// Run the bindings of the inflated stub layout, if any
		if (viewStub.getBinding() != null) {
			ViewDataBinding.executeBindingsOn(viewStub.getBinding());
		}
	}
	private  long mDirtyFlags = 0xffffffffffffffffL;
}
