/*
 * Binds the views declared by NewUserCenterActivityBinding. An id table and an include entry
 * assign slots, mapBindings fills eighteen of them, and the private constructor casts them into
 * the parent's fields. The dirty flag uses three bits: 0x1 for local field 0, 0x2 for the click
 * listener and 0x4 for a full invalidate. executeBindings snapshots and clears the flags under the
 * lock. It applies the listener to six views when 0x2 or 0x4 is set, then always rebinds the
 * included binding, to which invalidation, pending checks and the lifecycle owner are also
 * forwarded.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatetor.mcat.R;

public class NewUserCenterActivityBindingImpl extends NewUserCenterActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eighteen slots, matching the count passed to mapBindings; inside the view in slot 0, the
        // include tagged user_info_layout is bound into slot 7 from that layout's resource.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0, 
            new String[] {"user_info_layout"},
            new int[] {7},
            new int[] {R.layout.user_info_layout});
        // Covers slots 8 to 17 only; slot 7 comes from the include table, and slots 0 to 6 are
        // filled by mapBindings without an id entry.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvFollow, 8);
        sViewsWithIds.put(R.id.followLayout, 9);
        sViewsWithIds.put(R.id.ivFollow, 10);
        sViewsWithIds.put(R.id.followIcon, 11);
        sViewsWithIds.put(R.id.tabLayout, 12);
        sViewsWithIds.put(R.id.viewPager, 13);
        sViewsWithIds.put(R.id.giftBottom, 14);
        sViewsWithIds.put(R.id.giftText, 15);
        sViewsWithIds.put(R.id.profileLayout, 16);
        sViewsWithIds.put(R.id.chatLayout, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public NewUserCenterActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private NewUserCenterActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (UserInfoLayoutBinding) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (com.flyco.tablayout.SlidingTabLayout) bindings[12]
            , (com.zalveren.miaolive.ui.view.NoSrcollViewPager) bindings[13]
            , (android.view.View) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            );
        this.roomButton.setTag(null);
        this.ivBack.setTag(null);
        this.layoutProgram.setTag(null);
        this.llRecentVisit.setTag(null);
        this.btnReport.setTag(null);
        this.ivShare.setTag(null);
        // Makes this binding the container of the included one, so a rebind the included binding
        // requests is handed up to this binding.
        setContainedBinding(this.userInfo);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        userInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (userInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1 is accepted, the same id that setOnClickListener notifies; any other id
        // returns false and nothing is stored.
        if (1 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            // ORs the bit in so a pending full invalidate or field change is not lost; 0x2 on its
            // own still passes the 0x6 test.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        userInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only property id 0 of local field 0 sets bit 0x1 and counts as a change; other
                // ids return false and leave the flags untouched.
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickListener = mOnClickListener;

        // 0x6 covers the listener bit and the full-invalidate bit. For example, after
        // setOnClickListener alone the flags are 0x2, and 0x2 & 0x6 = 0x2, so all six views get
        // the listener. After only a field 0 change the flags are 0x1, and 0x1 & 0x6 = 0, so the
        // views are left unchanged.
        if ((dirtyFlags & 0x6L) != 0) {

            this.roomButton.setOnClickListener(onClickListener);
            this.ivBack.setOnClickListener(onClickListener);
            this.layoutProgram.setOnClickListener(onClickListener);
            this.llRecentVisit.setOnClickListener(onClickListener);
            this.btnReport.setOnClickListener(onClickListener);
            this.ivShare.setOnClickListener(onClickListener);
        }
        // Runs outside the flag test, so the included binding rebinds on every pass, including one
        // triggered only by bit 0x1.
        executeBindingsOn(userInfo);
    }
}
