/*
 * Locates the views of one layout and hands them to ActivityLiveRoomManagerBinding, binding no
 * data, so its rebinding logic only tracks whether a pass is pending. The constructor resolves the
 * views through mapBindings into a seven-slot array, then invalidateAll marks the binding dirty
 * and requests a rebind, and executeBindings later clears that flag, which hasPendingBindings
 * reports.
 */
package com.quatetor.mcat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.rong.imlib.R;

public class ActivityLiveRoomManagerBindingImpl extends ActivityLiveRoomManagerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the array from mapBindings; slots 1 to 6 are
        // filled this way, while slot 0 holds the root that is cast below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131364466, 1);
        sViewsWithIds.put(2131364461, 2);
        sViewsWithIds.put(2131363199, 3);
        // This id comes from the imported io.rong.imlib R class rather than a literal.
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(2131363602, 5);
        sViewsWithIds.put(2131364113, 6);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Nonzero while a pass is pending; after construction only 1 (from invalidateAll) and 0 (from
     * executeBindings) are stored.
     */
    private long dirtyFlags;

    public ActivityLiveRoomManagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is the slot count: the root at 0 plus the six mapped ids; sIncludes is null, so no
        // included layouts are resolved.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityLiveRoomManagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order differs from slot order, for example the ImageView comes from slot 3 and
        // rootContainer from slot 1; a cast that does not fit the view at that slot throws
        // ClassCastException.
        super(bindingComponent, root, 0, (ImageView) bindings[3], (LinearLayout) bindings[5],
                (RecyclerView) bindings[6], (TextView) bindings[4], (ConstraintLayout) bindings[2],
                (ConstraintLayout) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // The -1 is overwritten at once by invalidateAll, which stores 1 and schedules the first
        // pass.
        dirtyFlags = -1L;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view depends on a variable, so the pass only clears the pending flag.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing, since the class holds no variable fields.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field change ever requests a rebind.
        return false;
    }
}
