/*
 * Finds the challenge layout's fifteen id'd views and its LinearLayout root, and passes them to
 * the parent in slot order. Its binding cycle has a single full-refresh bit and no variables. The
 * constructor maps the tree, clears the root tag, attaches itself to the root and calls
 * invalidateAll. executeBindings only clears the bit, so after the first pass hasPendingBindings
 * reports false until invalidateAll runs again.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatetor.mcat.R;

public class ViewChallengeLayoutBindingImpl extends ViewChallengeLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers here must match the indices the constructor casts. For example,
        // R.id.progressBar goes to slot 8, which is cast to ShareProgressBar, so a mismatched id
        // or view type fails with a ClassCastException during construction.
        sViewsWithIds.put(R.id.opponentNameText, 1);
        sViewsWithIds.put(R.id.myScoreText, 2);
        sViewsWithIds.put(R.id.opponentScoreText, 3);
        sViewsWithIds.put(R.id.marqueeText, 4);
        sViewsWithIds.put(R.id.challengeLayout, 5);
        sViewsWithIds.put(R.id.resultImage, 6);
        sViewsWithIds.put(R.id.mvpLayout, 7);
        sViewsWithIds.put(R.id.progressBar, 8);
        sViewsWithIds.put(R.id.statusView, 9);
        sViewsWithIds.put(R.id.statusSubView, 10);
        sViewsWithIds.put(R.id.scoreDiffText, 11);
        sViewsWithIds.put(R.id.countdownText, 12);
        sViewsWithIds.put(R.id.mvpNameText, 13);
        sViewsWithIds.put(R.id.mvpContributionText, 14);
        sViewsWithIds.put(R.id.mvpAvatar, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Bit 0x1 is the only bit used, and it stands for a full refresh.
     */
    private long mDirtyFlags = -1L;

    public ViewChallengeLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots: the root at 0 plus the fifteen ids at 1 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ViewChallengeLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.zalveren.miaolive.ui.view.ShareProgressBar) bindings[8]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (com.zalveren.miaolive.ui.view.PhotoView) bindings[15]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // mapBindings read this tag to find the root; clearing it frees the view's tag.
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
        // No variables exist, so any id is reported as set and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
