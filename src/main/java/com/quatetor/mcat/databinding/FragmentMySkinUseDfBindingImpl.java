/*
 * Binds a seven-slot layout and gives one view, actionText, the shared click listener. The
 * constructor maps views into the array, hands slots 1–6 to the superclass, clears the tags on the
 * root and actionText, and schedules a first pass. setClickListener and invalidateAll each set a
 * dirty bit, and executeBindings reattaches the listener when either bit is set.
 */
package com.quatetor.mcat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatetor.mcat.R;

public class FragmentMySkinUseDfBindingImpl extends FragmentMySkinUseDfBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids to slots 2–6. Slot 1 has no key here and is the view whose tag the constructor
     * clears; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.me_use_df_img, 2);
        sViewsWithIds.put(R.id.me_use_df_text1, 3);
        sViewsWithIds.put(R.id.me_use_df_text2, 4);
        sViewsWithIds.put(R.id.me_use_df_layout, 5);
        sViewsWithIds.put(R.id.me_use_df_no_text, 6);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;

    /**
     * Bit 0x1 marks a new listener and bit 0x2 a full rebind; the -1L start has both bits set.
     */
    private long mDirtyFlags = -1L;

    public FragmentMySkinUseDfBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests 7 slots: the root, the one untabled view in slot 1 and the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentMySkinUseDfBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's order; slot 1 becomes actionText, the only
        // view this binding updates.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[6]
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.LinearLayout) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // actionText must exist in the layout, because its tag is cleared with no null check.
        this.actionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 1 is the listener variable; a value that is not a View.OnClickListener throws on the
     * cast, and other ids return false with no change.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        // Stores the listener before setting the flag, so the pass that requestRebind schedules
        // sees the new value.
        this.clickListener = ClickListener;
        synchronized (this) {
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
        // Copies and clears the flags under the lock, so a listener set during the pass flags
        // another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;

        // The mask 0x3 catches both a new listener (0x1) and invalidateAll (0x2), so either one
        // reattaches the current listener, null included.
        if ((dirtyFlags & 0x3L) != 0) {

            this.actionText.setOnClickListener(clickListener);
        }
    }
}
