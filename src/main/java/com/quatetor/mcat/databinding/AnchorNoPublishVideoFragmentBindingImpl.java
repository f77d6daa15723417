/*
 * Builds the binding for a swipe-to-refresh layout from a five-slot view array and attaches one
 * click listener to its image view. The root and the image view fill slots 0 and 1 from their
 * tags, and the other three views come from the id map. Setting the listener raises bit 0 and
 * schedules a pass. executeBindings clears the flags under the lock and sets the listener whenever
 * bit 0 or bit 1 was set.
 */
package com.quatetor.mcat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalveren.miaolive.ui.view.LoadMoreRecyclerView;

public class AnchorNoPublishVideoFragmentBindingImpl extends AnchorNoPublishVideoFragmentBinding  {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		sIncludes = null;
		// Ids map to slots 2 to 4, which the constructor casts to the linear layout, the list and
		// the relative layout in that order.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(2131363599, 2);
		sViewsWithIds.put(2131362562, 3);
		sViewsWithIds.put(2131364046, 4);
	}

	public AnchorNoPublishVideoFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
	}
	private AnchorNoPublishVideoFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (LoadMoreRecyclerView) bindings[3]
			, (ImageView) bindings[1]
			, (LinearLayout) bindings[2]
			, (RelativeLayout) bindings[4]
			, (SwipeRefreshLayout) bindings[0]
			);
		// Only the two tagged views have their lookup tags cleared. Views found by id carry no
		// binding tag.
		this.imageView.setTag(null);
		this.swipeRefreshLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// Assignment drops a pending bit 0, but 0x2 still passes the 0x3 test, so the
				// current listener is reapplied.
				mDirtyFlags = 0x2L;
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
			// Only id 1 is consumed. Any other id returns false, and a value that is not an
			// OnClickListener throws ClassCastException.
			if (1 == variableId) {
				setClickListener((android.view.View.OnClickListener) variable);
			}
			else {
				variableSet = false;
			}
		return variableSet;
	}

	public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
		this.clickListener = ClickListener;
		synchronized(this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(1);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		// Copying and clearing under the lock keeps a concurrent setClickListener from being lost,
		// since it raises bit 0 again for the next pass.
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		android.view.View.OnClickListener clickListener = this.clickListener;

		// Flags 0x1, 0x2 or 0x3 all pass. A null listener is set too, which removes any earlier
		// one.
		if ((dirtyFlags & 0x3L) != 0) {
			this.imageView.setOnClickListener(clickListener);
		}
	}
	// bit 0: click listener changed, bit 1: full rebind requested
	private  long mDirtyFlags = 0xffffffffffffffffL;
}
