/*
 * Connects the user center layout to its binding. The static tables place an included
 * user_info_layout at slot 8 and ten id-only views at slots 9 to 18. mapBindings fills a
 * nineteen-slot array, which the private constructor casts into the base class fields. The one
 * variable, an onClick listener, is stored by setOnClick and applied to seven views during
 * executeBindings. The nested user info binding is invalidated, checked and executed alongside
 * this one. In mDirtyFlags, bit 0x1 marks observed field 0, 0x2 marks onClick and 0x4 marks a full
 * invalidation.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatetor.mcat.R;

public class UserCenterActivityBindingImpl extends UserCenterActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nineteen is the slot count. setIncludes(0, ...) places the include under the view in
        // slot 0, the root, and puts its binding in slot 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(0, 
            new String[] {"user_info_layout"},
            new int[] {8},
            new int[] {R.layout.user_info_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 7 are missing from this table; mapBindings finds those views by tag, which is
        // why the constructor clears their tags afterward.
        sViewsWithIds.put(R.id.tvLocation, 9);
        sViewsWithIds.put(R.id.tvFamilyName, 10);
        sViewsWithIds.put(R.id.tvTitleName, 11);
        sViewsWithIds.put(R.id.tvUserIdx, 12);
        sViewsWithIds.put(R.id.tvGender, 13);
        sViewsWithIds.put(R.id.tvConsume, 14);
        sViewsWithIds.put(R.id.tvCatFood, 15);
        sViewsWithIds.put(R.id.voiceRoomLabel, 16);
        sViewsWithIds.put(R.id.voiceRoomDivider, 17);
        sViewsWithIds.put(R.id.tvRoomId, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public UserCenterActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private UserCenterActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives onFieldChange its single case 0.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (UserInfoLayoutBinding) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.view.View) bindings[17]
            , (android.widget.TextView) bindings[18]
            );
        // Clears the tags of the seven listener targets now that mapBindings has used them.
        this.familyInfoLayout.setTag(null);
        this.followBtn.setTag(null);
        this.userBack.setTag(null);
        this.copyBtn.setTag(null);
        this.btnEnter.setTag(null);
        this.wordReport.setTag(null);
        this.ironFans.setTag(null);
        // Registers userHeader as a contained binding, so rebind requests it makes are passed up
        // to this binding.
        setContainedBinding(this.userHeader);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4 outright rather than OR-ing it. Because 0x4 & 0x6 is nonzero, the
                // next executeBindings reapplies mOnClick even if setOnClick was never called,
                // setting a null listener in that case.
                mDirtyFlags = 0x4L;
        }
        // Invalidating the child as well makes a full rebind also refresh the included layout.
        userHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts here too, since executeBindings runs it.
        if (userHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted; any other id returns false and changes nothing. The cast
        // throws ClassCastException if the object is not a View.OnClickListener.
        if (1 == variableId) {
            setOnClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnClick(@Nullable android.view.View.OnClickListener OnClick) {
        this.mOnClick = OnClick;
        synchronized(this) {
            // Bit 0x2 alone passes the 0x6 test in executeBindings, so a new listener is always
            // reapplied.
            mDirtyFlags |= 0x2L;
        }
        // Tells property observers of id 1, the same id setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded so the included binding uses the same lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        userHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only field id 0 of observed slot 0 sets bit 0x1, and returning true asks for a
                // rebind. executeBindings does not test 0x1, so the listener block is skipped on
                // that change alone.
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
        // Copies and clears the flags under the lock, so a setter that runs during the bind leaves
        // its bit for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClick = mOnClick;

        // The mask 0x6 matches a new onClick (0x2) or a full invalidation (0x4). For example,
        // flags 0x1 alone give 0x1 & 0x6 = 0, and the block is skipped.
        if ((dirtyFlags & 0x6L) != 0) {

            this.familyInfoLayout.setOnClickListener(onClick);
            this.followBtn.setOnClickListener(onClick);
            this.userBack.setOnClickListener(onClick);
            this.copyBtn.setOnClickListener(onClick);
            this.btnEnter.setOnClickListener(onClick);
            this.wordReport.setOnClickListener(onClick);
            this.ironFans.setOnClickListener(onClick);
        }
        // Runs after this layout's own work on every pass, whatever the flags; the child decides
        // whether it has anything pending.
        executeBindingsOn(userHeader);
    }
}
