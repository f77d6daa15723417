/*
 * Binds the main-anchor layout and its one variable, a click listener. The constructor maps three
 * slots: the MainAnchorView root at 0, the video view at 1 and the cover image at 2. invalidateAll
 * then sets bit 0x2 and schedules a pass. setClickListener, and setVariable with id 1, record the
 * listener under bit 0x1. executeBindings copies and clears the flags, then applies the listener
 * whenever either bit was set.
 */
package com.quatetor.mcat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatetor.mcat.R;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zalveren.miaolive.ui.view.MainAnchorView;

public class ViewMainAnchorBindingImpl extends ViewMainAnchorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.videoView, 1);
        sViewsWithIds.put(R.id.cover_image, 2);
    }

    public ViewMainAnchorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewMainAnchorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // anchorPlayer is slot 0, the root itself, so the listener applies to the whole layout.
        super(bindingComponent, root, 0
            , (SimpleDraweeView) bindings[2]
            , (MainAnchorView) bindings[0]
            , (TXCloudVideoView) bindings[1]
            );
        this.anchorPlayer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit. Assigning it wipes an earlier 0x1, but
                // executeBindings tests both bits together, so the listener is still applied.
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
        // Id 1 is the only variable this layout knows. Any other id returns false, telling the
        // caller the variable was not set here.
        if (1 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // OR keeps an already pending 0x2; for example, invalidateAll followed by
            // setClickListener leaves 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 1, the same id setVariable accepts, before scheduling
        // the rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are copied and zeroed under the lock, so a listener set during this pass sets
            // a fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = mClickListener;

        if ((dirtyFlags & 0x3L) != 0) {
            this.anchorPlayer.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
