/*
 * Finds the controller layout's twenty-one id'd views and its LinearLayout root, casts each
 * bindings slot to the type the parent expects and hands them over in slot order. It declares no
 * variables. invalidateAll sets bit 0x1 and requests a rebind, and executeBindings clears that
 * bit. hasPendingBindings reports whether the bit is still set.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatetor.mcat.R;

public class ViewControllerBindingImpl extends ViewControllerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Field names do not follow the ids. R.id.video_controller_arrow goes to slot 1, which the
        // constructor casts to SimpleDraweeView and passes on as field e, so trace a field through
        // its slot to find its view.
        sViewsWithIds.put(R.id.video_controller_arrow, 1);
        sViewsWithIds.put(R.id.video_controller_google_top_up, 2);
        // The short ids p, l, c, L, x and r land in the fields of the same name only because their
        // slots match those parameter positions; slot order, not the name, decides the field.
        sViewsWithIds.put(R.id.p, 3);
        sViewsWithIds.put(R.id.l, 4);
        sViewsWithIds.put(R.id.go_detail_img, 5);
        sViewsWithIds.put(R.id.tv_cloth_nums, 6);
        sViewsWithIds.put(R.id.tv_like_nums, 7);
        sViewsWithIds.put(R.id.video_controller_comment, 8);
        sViewsWithIds.put(R.id.video_controller_like, 9);
        sViewsWithIds.put(R.id.video_controller_share, 10);
        sViewsWithIds.put(R.id.video_controller_refresh, 11);
        sViewsWithIds.put(R.id.video_controller_more, 12);
        sViewsWithIds.put(R.id.video_controller_collection, 13);
        sViewsWithIds.put(R.id.c, 14);
        sViewsWithIds.put(R.id.video_controller_back, 15);
        sViewsWithIds.put(R.id.video_controller_cover_img, 16);
        sViewsWithIds.put(R.id.video_controller_follow, 17);
        sViewsWithIds.put(R.id.iv_like, 18);
        sViewsWithIds.put(R.id.L, 19);
        sViewsWithIds.put(R.id.x, 20);
        sViewsWithIds.put(R.id.r, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Only bit 0x1, a full refresh, is used; invalidateAll in the constructor replaces the -1L
     * start value.
     */
    private long mDirtyFlags = -1L;

    public ViewControllerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots: the root at 0 and the twenty-one ids at 1 to 21. A view missing from the
        // inflated layout leaves its slot null, and the casts pass that null through to the field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ViewControllerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.view.View) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (com.zalveren.miaolive.ui.view.SbLayout) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (com.zalveren.miaolive.ui.view.GiftControlLayout) bindings[21]
            );
        // Slot 0 is the root, found by its tag rather than by id; the tag is cleared once it has
        // been read.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // With no variables, any id is reported as set and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
