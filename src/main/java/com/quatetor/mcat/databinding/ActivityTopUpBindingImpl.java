/*
 * Finds an eight-view layout and keeps one click listener applied to its six image buttons.
 * mapBindings fills 8 slots. Slots 0 to 6 come from binding tags, which the constructor clears,
 * and slot 7, tvFinancialInfo, comes from the id table. setClickListener sets dirty bit 0x1 and
 * invalidateAll sets bit 0x2. Either bit makes executeBindings hand the stored listener to all six
 * buttons.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityTopUpBindingImpl extends ActivityTopUpBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only slot 7 is found by id, so it is the one view whose tag is never cleared.
        sViewsWithIds.put(2131362522, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityTopUpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses 8 slots: the root in slot 0, six buttons in slots 1 to 6 and the label in slot 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityTopUpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // btnPaypal takes slot 1, btnAirpay slot 5 and btnTruemoneyLinkme slot 6. These casts, not the
        // field names, decide which view each field holds.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[3]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[6]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[5]
            );
        // Clears the binding tag on each of the seven tagged views, slots 0 to 6, once they are
        // mapped.
        this.btnTruemoney.setTag(null);
        this.btnJdPay.setTag(null);
        this.kuaiBtn.setTag(null);
        // The root LinearLayout has no public field, so it is read directly from slot 0.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.btnTruemoneyLinkme.setTag(null);
        this.btnPaypal.setTag(null);
        this.btnAirpay.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x2, dropping any pending 0x1. The 0x3 mask in
                // executeBindings still reapplies the stored listener.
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

    /**
     * Variable id 1 is the click listener, and other ids return false. A value that is not an
     * OnClickListener fails the cast and throws.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 1, the same id accepted by setVariable, before scheduling
        // the rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and resets the flags under the lock, so a setter call during the pass sets a new bit
     * and triggers its own later pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;

        // For example, after construction the flags are 0x2, and 0x2 & 0x3 = 2, so all six buttons
        // receive the still-null listener.
        if ((dirtyFlags & 0x3L) != 0) {

            this.btnTruemoney.setOnClickListener(clickListener);
            this.btnJdPay.setOnClickListener(clickListener);
            this.kuaiBtn.setOnClickListener(clickListener);
            this.btnTruemoneyLinkme.setOnClickListener(clickListener);
            this.btnPaypal.setOnClickListener(clickListener);
            this.btnAirpay.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
