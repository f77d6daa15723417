/*
 * Connects an inflated fragment layout to its typed view fields and puts one shared click listener
 * on thirteen of those views. The public constructor has mapBindings walk the view tree into a
 * 47-slot array. The private constructor hands those slots to the base class, clears the lookup
 * tags and calls invalidateAll to schedule the first pass. setClickListener, directly or through
 * setVariable, stores the listener and raises a dirty bit. executeBindings later reads and clears
 * the bits under the object lock and, if either bit is set, applies the listener. The dirty flags
 * are the only state the setters and the binding pass share.
 */
package com.quatetor.mcat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

public class AnchorLaunchGameFragmentBindingImpl extends AnchorLaunchGameFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the bindings array. Views found this way fill
        // slots 14 to 46, while slots 0 to 13 are not in this map and are filled from the layout's
        // binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131364539, 14);
        sViewsWithIds.put(2131363049, 15);
        sViewsWithIds.put(2131362322, 16);
        sViewsWithIds.put(2131362864, 17);
        sViewsWithIds.put(2131363094, 18);
        sViewsWithIds.put(2131364598, 19);
        sViewsWithIds.put(2131363352, 20);
        sViewsWithIds.put(2131363058, 21);
        sViewsWithIds.put(2131364550, 22);
        sViewsWithIds.put(2131364123, 23);
        sViewsWithIds.put(2131364122, 24);
        sViewsWithIds.put(2131364117, 25);
        sViewsWithIds.put(2131363614, 26);
        sViewsWithIds.put(2131364597, 27);
        sViewsWithIds.put(2131364941, 28);
        sViewsWithIds.put(2131363265, 29);
        sViewsWithIds.put(2131363178, 30);
        sViewsWithIds.put(2131364810, 31);
        sViewsWithIds.put(2131363277, 32);
        sViewsWithIds.put(2131363164, 33);
        sViewsWithIds.put(2131362885, 34);
        sViewsWithIds.put(2131363048, 35);
        sViewsWithIds.put(2131362581, 36);
        sViewsWithIds.put(2131364118, 37);
        sViewsWithIds.put(2131364312, 38);
        sViewsWithIds.put(2131363279, 39);
        sViewsWithIds.put(2131362351, 40);
        sViewsWithIds.put(2131364936, 41);
        sViewsWithIds.put(2131363029, 42);
        sViewsWithIds.put(2131364517, 43);
        sViewsWithIds.put(2131364758, 44);
        sViewsWithIds.put(2131364944, 45);
        sViewsWithIds.put(2131364132, 46);
    }
    /**
     * Root view of the layout, taken from slot 0 and kept here because the base class receives no
     * field for it.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    public AnchorLaunchGameFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 47 is the slot count, one past the highest index 46 in sViewsWithIds. The returned array
        // is what the private constructor casts into fields, so a slot number changed in the map
        // must also change in those casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 47, sIncludes, sViewsWithIds));
    }
    private AnchorLaunchGameFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed as local field count means no observable objects are watched, which is why
        // onFieldChange returns false. Each cast must match the view type at its slot, or
        // construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[16]
            , (ConstraintLayout) bindings[11]
            , (ConstraintLayout) bindings[40]
            , (ConstraintLayout) bindings[1]
            , (ConstraintLayout) bindings[9]
            , (ConstraintLayout) bindings[36]
            , (ConstraintLayout) bindings[17]
            , (ConstraintLayout) bindings[8]
            , (Barrier) bindings[34]
            , (ImageView) bindings[42]
            , (ImageView) bindings[3]
            , (ImageView) bindings[35]
            , (ImageView) bindings[15]
            , (ImageView) bindings[2]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[21]
            , (ImageView) bindings[18]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[33]
            , (ImageView) bindings[6]
            , (SimpleDraweeView) bindings[30]
            , (ImageView) bindings[13]
            , (ImageView) bindings[29]
            , (ImageView) bindings[32]
            , (ConstraintLayout) bindings[39]
            , (View) bindings[20]
            , (ConstraintLayout) bindings[26]
            , (ConstraintLayout) bindings[10]
            , (RecyclerView) bindings[25]
            , (RecyclerView) bindings[37]
            , (RecyclerView) bindings[24]
            , (ConstraintLayout) bindings[23]
            , (RecyclerView) bindings[46]
            , (ConstraintLayout) bindings[38]
            , (ConstraintLayout) bindings[12]
            , (TextView) bindings[43]
            , (TextView) bindings[14]
            , (TextView) bindings[22]
            , (TextView) bindings[27]
            , (TextView) bindings[19]
            , (TextView) bindings[7]
            , (TextView) bindings[44]
            , (TextView) bindings[31]
            , (SimpleDraweeView) bindings[41]
            , (ConstraintLayout) bindings[28]
            , (ConstraintLayout) bindings[45]
            );
        // Clears the tags that mapBindings matched on, which frees each view's tag once binding is
        // set up. These thirteen views are the same ones that later receive the click listener.
        this.startButton.setTag(null);
        this.closeButton.setTag(null);
        this.gameCover.setTag(null);
        this.rulesButton.setTag(null);
        this.shareButton.setTag(null);
        this.priceButton.setTag(null);
        this.avatarView.setTag(null);
        this.nicknameView.setTag(null);
        this.moneyLayout.setTag(null);
        this.backLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.confirmButton.setTag(null);
        this.cancelButton.setTag(null);
        // setRootTag stores this binding on the root view so it can be found again from the view.
        // invalidateAll then replaces the all-ones initial flags with 0x2 and schedules the first
        // pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending listener bit is dropped. 0x2 alone still
                // passes the 0x3 test in executeBindings, so the current listener is applied
                // anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Answers only from this binding's own flags, which stay non-zero from construction until
        // the first executeBindings clears them.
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
            // Variable id 1 is the only one consumed. Any other id leaves state untouched and
            // returns false, and a value of the wrong type throws ClassCastException in the cast
            // below.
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
        // The listener is written before the bit is raised under the lock, so a pass that takes
        // the flags afterwards also reads the new listener. notifyPropertyChanged uses the same id
        // 1 that setVariable accepts.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because no observable fields were registered (local field count 0).
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared in one locked step. A setter that runs during the pass
        // raises its bit again and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;

        // 0x3 covers both bits. For example, the flags 0x2 left by construction give 0x2 & 0x3 =
        // 2, so the listener is applied even while it is still null, and a null listener removes
        // any earlier one.
        if ((dirtyFlags & 0x3L) != 0) {
            this.startButton.setOnClickListener(clickListener);
            this.closeButton.setOnClickListener(clickListener);
            this.gameCover.setOnClickListener(clickListener);
            this.rulesButton.setOnClickListener(clickListener);
            this.shareButton.setOnClickListener(clickListener);
            this.priceButton.setOnClickListener(clickListener);
            this.avatarView.setOnClickListener(clickListener);
            this.nicknameView.setOnClickListener(clickListener);
            this.moneyLayout.setOnClickListener(clickListener);
            this.backLayout.setOnClickListener(clickListener);
            this.titleText.setOnClickListener(clickListener);
            this.confirmButton.setOnClickListener(clickListener);
            this.cancelButton.setOnClickListener(clickListener);
        }
    }
    // bit 0: click listener changed, bit 1: full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
