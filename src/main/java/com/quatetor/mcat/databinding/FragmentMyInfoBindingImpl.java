/*
 * Fills the 39 view fields of FragmentMyInfoBinding from one walk of the view tree and binds no
 * data. The constructor maps views by id into a 40-slot array, passes slots 1–39 to the superclass
 * in its parameter order, keeps slot 0 as the root and schedules one pass. executeBindings only
 * clears the dirty flags. After that first pass, hasPendingBindings returns false until
 * invalidateAll is called again.
 */
package com.quatetor.mcat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public class FragmentMyInfoBindingImpl extends FragmentMyInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are literal resource id integers rather than R.id references, so they find views only
     * while the app's resources keep these exact values. A key that matches no view leaves its
     * slot null. Every slot from 1 to 39 is reached through this table.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131364461, 1);
        sViewsWithIds.put(2131363564, 2);
        sViewsWithIds.put(2131364909, 3);
        sViewsWithIds.put(2131364917, 4);
        sViewsWithIds.put(2131364900, 5);
        sViewsWithIds.put(2131364899, 6);
        sViewsWithIds.put(2131364898, 7);
        sViewsWithIds.put(2131364897, 8);
        sViewsWithIds.put(2131364896, 9);
        sViewsWithIds.put(2131364895, 10);
        sViewsWithIds.put(2131364894, 11);
        sViewsWithIds.put(2131364893, 12);
        sViewsWithIds.put(2131364892, 13);
        sViewsWithIds.put(2131363038, 14);
        sViewsWithIds.put(2131364874, 15);
        sViewsWithIds.put(2131364875, 16);
        sViewsWithIds.put(2131364871, 17);
        sViewsWithIds.put(2131364870, 18);
        sViewsWithIds.put(2131364879, 19);
        sViewsWithIds.put(2131364878, 20);
        sViewsWithIds.put(2131364873, 21);
        sViewsWithIds.put(2131364872, 22);
        sViewsWithIds.put(2131364869, 23);
        sViewsWithIds.put(2131364868, 24);
        sViewsWithIds.put(2131364867, 25);
        sViewsWithIds.put(2131364866, 26);
        sViewsWithIds.put(2131364865, 27);
        sViewsWithIds.put(2131365012, 28);
        sViewsWithIds.put(2131364880, 29);
        sViewsWithIds.put(2131364838, 30);
        sViewsWithIds.put(2131364877, 31);
        sViewsWithIds.put(2131364876, 32);
        sViewsWithIds.put(2131362397, 33);
        sViewsWithIds.put(2131364888, 34);
        sViewsWithIds.put(2131364886, 35);
        sViewsWithIds.put(2131364913, 36);
        sViewsWithIds.put(2131364891, 37);
        sViewsWithIds.put(2131364889, 38);
        sViewsWithIds.put(2131364916, 39);
    }

    // views
    @NonNull
    private final ConstraintLayout mRootLayout;

    /**
     * Only bit 0x1 is used, meaning a full rebind. The -1L start keeps hasPendingBindings true
     * until the first pass clears it.
     */
    private long mDirtyFlags = -1L;

    /**
     * Requests 40 slots: slot 0 for the root and one each for the 39 ids in the table.
     */
    public FragmentMyInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }

    /**
     * Each slot from 1 to 39 appears exactly once in the super call, ordered by the superclass
     * constructor's parameters. A slot whose view class differs from its cast throws
     * ClassCastException.
     */
    private FragmentMyInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[33],
                (android.widget.ImageView) bindings[14],
                (androidx.core.widget.NestedScrollView) bindings[2],
                (android.widget.LinearLayout) bindings[1],
                (android.widget.TextView) bindings[30],
                (android.widget.TextView) bindings[27],
                (android.widget.RelativeLayout) bindings[26],
                (android.widget.TextView) bindings[25],
                (android.widget.ImageView) bindings[24],
                (android.widget.RelativeLayout) bindings[23],
                (android.widget.TextView) bindings[18],
                (android.widget.RelativeLayout) bindings[17],
                (android.widget.TextView) bindings[22],
                (android.widget.RelativeLayout) bindings[21],
                (android.widget.RelativeLayout) bindings[15],
                (android.widget.TextView) bindings[16],
                (android.widget.TextView) bindings[32],
                (android.widget.RelativeLayout) bindings[31],
                (android.widget.TextView) bindings[20],
                (android.widget.RelativeLayout) bindings[19],
                (android.widget.RelativeLayout) bindings[29],
                (android.widget.ImageView) bindings[35],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[34],
                (android.widget.ImageView) bindings[38],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[37],
                (com.zalveren.miaolive.ui.view.CircleImageView) bindings[13],
                (android.widget.ImageView) bindings[12],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[11],
                (com.zalveren.miaolive.ui.view.CircleImageView) bindings[10],
                (android.widget.ImageView) bindings[9],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[8],
                (com.zalveren.miaolive.ui.view.CircleImageView) bindings[7],
                (android.widget.ImageView) bindings[6],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[5],
                (android.widget.RelativeLayout) bindings[3],
                (android.widget.TextView) bindings[36],
                (android.widget.TextView) bindings[39],
                (android.widget.TextView) bindings[4],
                (android.view.View) bindings[28]
        );
        // Slot 0 holds the root ConstraintLayout. Its tag is the only one this constructor clears,
        // since every other slot comes from the id table.
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single flag bit, so one pass runs and clears it.
            mDirtyFlags = 0x1L;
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
     * Reports every variable id as handled, without storing the value or setting a dirty bit.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No view is touched; the pass only resets the flags, which ends the pending state started by
     * the constructor or by invalidateAll.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
