/*
 * Binds the game-launch begin layout, which has no variables. Ten ids are mapped to slots 1 to 10
 * of an 11-slot array. The views are cast and passed to the superclass in its own parameter order,
 * while the root LinearLayout in slot 0 stays private to this class. The constructor schedules a
 * first bind through invalidateAll, and executeBindings only clears the dirty flags because no
 * view takes a bound value.
 */
package com.quatetor.mcat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatetor.mcat.R;

public class ViewLaunchGameBeginLayoutBindingImpl extends ViewLaunchGameBeginLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slot numbers are the indexes the private constructor reads. Changing one without
        // changing the matching cast hands the wrong view to the superclass or throws
        // ClassCastException.
        sViewsWithIds.put(R.id.progress_layout, 1);
        sViewsWithIds.put(R.id.close, 2);
        sViewsWithIds.put(R.id.game_icon, 3);
        sViewsWithIds.put(R.id.game_icon_close, 4);
        sViewsWithIds.put(R.id.game_title, 5);
        sViewsWithIds.put(R.id.game_title_close, 6);
        sViewsWithIds.put(R.id.help_question, 7);
        sViewsWithIds.put(R.id.help_question_layout, 8);
        sViewsWithIds.put(R.id.progress, 9);
        sViewsWithIds.put(R.id.progress_text, 10);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ViewLaunchGameBeginLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ViewLaunchGameBeginLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass parameters rather than the slots: slot 2 comes first and
        // slot 1 sixth. Each cast must match the type of the view registered at that slot.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[2]
            , (ConstraintLayout) bindings[5]
            , (ImageView) bindings[3]
            , (ImageView) bindings[6]
            , (ImageView) bindings[10]
            , (ImageView) bindings[1]
            , (SimpleDraweeView) bindings[7]
            , (ConstraintLayout) bindings[9]
            , (TextView) bindings[4]
            , (TextView) bindings[8]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single flag bit; setting it makes hasPendingBindings true until
                // executeBindings runs.
                mDirtyFlags = 0x1L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is bound here, so every id reports true without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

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
