/*
 * Maps a list item layout into HomeLatestVoiceItemBinding by casting a seven-slot array, filled by
 * mapBindings, into a photo view, a drawee image, an image view and three text views. Slot 0 is
 * the root and slots 1 to 6 come from the id table. With no variables and no observed fields, a
 * binding pass only clears the dirty flag.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class HomeLatestVoiceItemBindingImpl extends HomeLatestVoiceItemBinding  {

    private static final  ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Two ids here also appear in the list item binding's table, but each table belongs to its own
     * layout, so a shared id maps to a different slot in each: 5 and 6 here against 11 and 8
     * there.
     */
    private static final  android.util.SparseIntArray sViewsWithIds;
    // view ids mapped to their index in the bindings array
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131363019, 1);
        sViewsWithIds.put(2131364483, 2);
        sViewsWithIds.put(2131364682, 3);
        sViewsWithIds.put(2131364739, 4);
        sViewsWithIds.put(2131362326, 5);
        sViewsWithIds.put(2131363131, 6);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;
    public HomeLatestVoiceItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the six id entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private HomeLatestVoiceItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0. The slots follow the parent's parameter list, so slot 5 becomes
        // the first argument and slot 1 the second.
        super(bindingComponent, root, 0
            , (com.zalveren.miaolive.ui.view.PhotoView) bindings[5]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );

        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The bit only signals pending work, because executeBindings updates no views.
                dirtyFlags = 0x1L;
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
        // Any variable id is accepted and nothing is stored.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
