/*
 * Holds typed references to 37 views of one layout and carries no data variables, so after setup
 * it only tracks whether a rebind is pending. The public constructor asks mapBindings to fill a
 * 37-slot array. Slot 0 is the tagged root, and slots 1 to 36 come from the id table. The private
 * constructor then casts each slot into the superclass fields. With no variables or observed
 * fields, invalidateAll, hasPendingBindings and executeBindings only set, test and clear a single
 * dirty bit.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivitySetVideoTitleBindingImpl extends ActivitySetVideoTitleBinding {

    /**
     * Null means the layout has no included layouts, so mapBindings builds no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view's resource id to its slot in the bindings array. Views found this way carry no
     * binding tag, so the constructor clears no tag for them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 1 to 36 each get exactly one id, and slot 0 is left out because the root is found
        // by its tag. The size passed to mapBindings, 37, must stay one above the highest slot
        // used here, 36, so every slot fits in the array.
        sViewsWithIds.put(2131364461, 1);
        sViewsWithIds.put(2131363199, 2);
        sViewsWithIds.put(2131364373, 3);
        sViewsWithIds.put(2131363190, 4);
        sViewsWithIds.put(2131364986, 5);
        sViewsWithIds.put(2131363321, 6);
        sViewsWithIds.put(2131362578, 7);
        sViewsWithIds.put(2131363036, 8);
        sViewsWithIds.put(2131362579, 9);
        sViewsWithIds.put(2131362580, 10);
        sViewsWithIds.put(2131364970, 11);
        sViewsWithIds.put(2131364959, 12);
        sViewsWithIds.put(2131364972, 13);
        sViewsWithIds.put(2131362720, 14);
        sViewsWithIds.put(2131362866, 15);
        sViewsWithIds.put(2131364988, 16);
        sViewsWithIds.put(2131362871, 17);
        sViewsWithIds.put(2131362671, 18);
        sViewsWithIds.put(2131362488, 19);
        sViewsWithIds.put(2131362865, 20);
        sViewsWithIds.put(2131363094, 21);
        sViewsWithIds.put(2131363277, 22);
        sViewsWithIds.put(2131364593, 23);
        sViewsWithIds.put(2131362779, 24);
        sViewsWithIds.put(2131362780, 25);
        sViewsWithIds.put(2131362778, 26);
        sViewsWithIds.put(2131362606, 27);
        sViewsWithIds.put(2131362607, 28);
        sViewsWithIds.put(2131362605, 29);
        sViewsWithIds.put(2131362490, 30);
        sViewsWithIds.put(2131362491, 31);
        sViewsWithIds.put(2131362489, 32);
        sViewsWithIds.put(2131364374, 33);
        sViewsWithIds.put(2131364243, 34);
        sViewsWithIds.put(2131364687, 35);
        sViewsWithIds.put(2131364962, 36);
    }

    /**
     * Inflation code calls this constructor with the inflated root. It walks the view tree once
     * and hands the filled slot array to the private constructor.
     */
    public ActivitySetVideoTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    /**
     * The casts must follow the superclass constructor's parameter order, since only this order
     * decides which slot lands in which field. The 0 is the count of observed local fields, and
     * this layout has none.
     */
    private ActivitySetVideoTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.TextView) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.EditText) bindings[14]
            , (android.widget.TextView) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (com.zalveren.miaolive.ui.view.PhotoView) bindings[8]
            , (com.zalveren.miaolive.ui.view.PhotoView) bindings[21]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.zalveren.miaolive.ui.view.SetVideoTitleGiftNumLayout) bindings[23]
            , (android.widget.TextView) bindings[35]
            , (android.widget.Switch) bindings[36]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.VideoView) bindings[12]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[16]
            );
        // The root view was found through its binding tag, which is cleared here once mapping is
        // done, leaving the view tag free for other use.
        this.rootLayout.setTag(null);
        // Stores this binding in the root view's tag so the binding utilities can find it again
        // from the view.
        setRootTag(root);
        // Runs last, after every field is set, so the first scheduled rebind sees a fully built
        // object and replaces the all-ones start value of mDirtyFlags.
        invalidateAll();
    }

    /**
     * Overwrites rather than ORs the flags, so any earlier bits are dropped in favour of the
     * single 0x1 bit. requestRebind then schedules executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Right after construction the flags hold 0x1, so this returns true until executeBindings has
     * run and reset them to 0.
     */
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
     * The layout declares no variables, so nothing is stored, and the method answers true whatever
     * id it is given.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Returning false means no field change ever triggers a rebind here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * With nothing to bind, a pass only clears the flags, which makes hasPendingBindings report
     * false afterwards.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
