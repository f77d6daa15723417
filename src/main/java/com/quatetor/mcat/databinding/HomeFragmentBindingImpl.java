/*
 * Supplies the concrete binding for the layout declared by HomeFragmentBinding, mapping sixteen
 * view slots and applying one click listener to the first and second images. Setting the listener,
 * directly or through setVariable, sets bit 0x1 of dirtyFlags and requests a rebind, while
 * invalidateAll sets bit 0x2. executeBindings takes and clears the flags under the object lock and
 * reapplies the listener when either bit is set. The images therefore change on the next binding
 * pass rather than at the moment of the call.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class HomeFragmentBindingImpl extends HomeFragmentBinding  {

    private static final  ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only slots 3 to 15 come from this id table. Slot 0 is the root, and slots 1 and 2 are found
     * by their binding tags, which is why the constructor clears the tags of exactly those two
     * images.
     */
    private static final  android.util.SparseIntArray sViewsWithIds;
    // view ids mapped to their index in the bindings array
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131364978, 3);
        sViewsWithIds.put(2131362919, 4);
        sViewsWithIds.put(2131362918, 5);
        sViewsWithIds.put(2131364462, 6);
        sViewsWithIds.put(2131363330, 7);
        sViewsWithIds.put(2131363321, 8);
        sViewsWithIds.put(2131361870, 9);
        sViewsWithIds.put(2131364312, 10);
        sViewsWithIds.put(2131364313, 11);
        sViewsWithIds.put(2131364373, 12);
        sViewsWithIds.put(2131364019, 13);
        sViewsWithIds.put(2131364836, 14);
        sViewsWithIds.put(2131364647, 15);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;
    public HomeFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The length 16 covers slots 0 to 15 and must grow with any slot added to the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private HomeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes firstImage and slot 1 becomes secondImage; each cast must match the view
        // at its slot or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (com.flyco.tablayout.SlidingTabLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            );
        this.firstImage.setTag(null);
        this.secondImage.setTag(null);
        // The root is kept here because the parent class declares no field for it.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first pass applies the listener, which stays null until
        // setClickListener is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full refresh, distinct from bit 0x1 for a listener change
                // alone.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the clickListener variable
        if (1 == variableId) {
            // A value of another type throws ClassCastException here rather than making the method
            // return false.
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            // Records that the listener changed; the lock keeps this update from racing the
            // copy-and-clear in executeBindings.
            dirtyFlags |= 0x1L;
        }
        // Tells registered property observers that variable 1 changed before the rebind is
        // scheduled.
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
        synchronized(this) {
            // Copying and clearing in one locked step means that a change landing during the pass
            // sets fresh bits and gets its own rebind instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        // The mask 0x3 covers both bits. Right after construction the flags are 0x2, and 0x2 & 0x3
        // = 0x2, so the listener is applied even while it is null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.firstImage.setOnClickListener(clickListener);
            this.secondImage.setOnClickListener(clickListener);
        }
    }
}
