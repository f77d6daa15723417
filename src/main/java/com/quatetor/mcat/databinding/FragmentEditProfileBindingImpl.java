/*
 * Fills the edit-profile binding with its views and keeps the click listener in step with them.
 * The public constructor walks the inflated tree once into a 20-slot array. A static id-to-slot
 * table places thirteen views at slots 1 to 13, and the root and six row containers at 0 and 14 to
 * 19 are found through their binding tags. A dirty mask shared by the setter, invalidateAll and
 * executeBindings marks what changed: bit 0x1 for a new listener and 0x2 for a full refresh.
 * executeBindings takes and clears the mask under the object's lock, then re-applies the listener
 * if either bit was set.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatetor.mcat.R;

public class FragmentEditProfileBindingImpl extends FragmentEditProfileBinding  {

    /**
     * There are no included layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 and 14 to 19 are missing
        // because those views are located by tag instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvOnlineTime, 1);
        sViewsWithIds.put(R.id.ivAvatar, 2);
        sViewsWithIds.put(R.id.tvNickname, 3);
        sViewsWithIds.put(R.id.tvUserId, 4);
        sViewsWithIds.put(R.id.tvGender, 5);
        sViewsWithIds.put(R.id.tvSign, 6);
        sViewsWithIds.put(R.id.labelTitle, 7);
        sViewsWithIds.put(R.id.labelContent, 8);
        sViewsWithIds.put(R.id.etIntroduce, 9);
        sViewsWithIds.put(R.id.tvPhotoStatus, 10);
        sViewsWithIds.put(R.id.bntSave, 11);
        sViewsWithIds.put(R.id.tvIntroduceCount, 12);
        sViewsWithIds.put(R.id.tvPayName, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * These row containers have no public field; they are kept only so that executeBindings can
     * attach the listener to them.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView14;
    @NonNull
    private final android.widget.LinearLayout mboundView15;
    @NonNull
    private final android.widget.LinearLayout mboundView16;
    @NonNull
    private final android.widget.LinearLayout mboundView17;
    @NonNull
    private final android.widget.LinearLayout mboundView18;
    @NonNull
    private final android.widget.LinearLayout mboundView19;

    /**
     * Starts with every bit set, so hasPendingBindings is true before the first pass; the
     * constructor then narrows the mask to 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentEditProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the slot count: the root at 0, the id-mapped views at 1 to 13 and the tagged rows
        // at 14 to 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentEditProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because nothing observable is watched, which matches
        // onFieldChange. A slot holding a view of another type makes its cast throw.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.EditText) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.Button) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag that the layout placed on the view, so the tag no longer marks it
        // for lookup.
        this.mboundView0.setTag(null);
        this.mboundView14 = (android.widget.LinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.LinearLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.LinearLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.LinearLayout) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.LinearLayout) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.LinearLayout) bindings[19];
        this.mboundView19.setTag(null);
        // Ties the root view to this binding so the binding can be found again from the view.
        setRootTag(root);
        // Schedules the first pass, so the listener is applied once even while it is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x2 alone already passes the 0x3 test in
                // executeBindings and replaces any pending bits.
                mDirtyFlags = 0x2L;
        }
        // Asked for outside the lock, so scheduling the pass never runs while the mask is held.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the clickListener variable. A value that is not an OnClickListener throws
        // ClassCastException, and any other id is refused with false.
        if (1 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // ORing keeps a pending refresh bit; for example, a mask of 0x2 left by the
            // constructor becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 1 that the listener changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist (the constructor passes 0), so nothing ever marks the binding
        // dirty from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the mask and clears it under the lock. A setter that runs after this sets its
            // bit again and causes another pass, so no change is lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read after the snapshot, so the newest listener is used even if its bit arrived too late
        // for this pass.
        android.view.View.OnClickListener clickListener = mClickListener;
        // The photo, nick, id, gender, sign and pay rows and the save button take the click listener.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null listener clears any listener these views held before.
            this.btnSave.setOnClickListener(clickListener);
            this.mboundView14.setOnClickListener(clickListener);
            this.mboundView15.setOnClickListener(clickListener);
            this.mboundView16.setOnClickListener(clickListener);
            this.mboundView17.setOnClickListener(clickListener);
            this.mboundView18.setOnClickListener(clickListener);
            this.mboundView19.setOnClickListener(clickListener);
        }
    }
}
