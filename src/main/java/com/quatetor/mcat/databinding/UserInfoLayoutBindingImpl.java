/*
 * Builds the user info binding from an inflated root. The static table maps thirty-six ids to
 * slots 1 to 36, and mapBindings fills a thirty-seven-slot array with the root LinearLayout at
 * slot 0. The private constructor casts every slot to the field type the base class expects. Each
 * of the two listener setters stores its value, sets a dirty bit and requests a rebind, while
 * executeBindings only clears the flags. When embedded as userHeader, the user center binding
 * drives its invalidation, pending check and execution.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatetor.mcat.R;

public class UserInfoLayoutBindingImpl extends UserInfoLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no includes, mapBindings needs only the id table.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number must match the index the private constructor casts for that field.
        // Swapping two ids puts the wrong view in a field, or throws ClassCastException if the
        // types differ.
        sViewsWithIds.put(R.id.btnFollow, 1);
        sViewsWithIds.put(R.id.ivGuardFirst, 2);
        sViewsWithIds.put(R.id.ivGuardSecond, 3);
        sViewsWithIds.put(R.id.ivGuardThird, 4);
        sViewsWithIds.put(R.id.levelView, 5);
        sViewsWithIds.put(R.id.ivStarLevel, 6);
        sViewsWithIds.put(R.id.tvSignedAnchor, 7);
        sViewsWithIds.put(R.id.liveStateLayout, 8);
        sViewsWithIds.put(R.id.ivBigPic, 9);
        sViewsWithIds.put(R.id.tvAnchorName, 10);
        sViewsWithIds.put(R.id.tvSign, 11);
        sViewsWithIds.put(R.id.tvFriendNum, 12);
        sViewsWithIds.put(R.id.tvFansNum, 13);
        sViewsWithIds.put(R.id.userActionLayout, 14);
        sViewsWithIds.put(R.id.voiceBadge, 15);
        sViewsWithIds.put(R.id.ivLockBg, 16);
        sViewsWithIds.put(R.id.ivLockIcon, 17);
        sViewsWithIds.put(R.id.liveStateAnim, 18);
        sViewsWithIds.put(R.id.tvLiveState, 19);
        sViewsWithIds.put(R.id.voiceAnchorIcon, 20);
        sViewsWithIds.put(R.id.lockIcon, 21);
        sViewsWithIds.put(R.id.lockLayout, 22);
        sViewsWithIds.put(R.id.liveStatusLayout, 23);
        sViewsWithIds.put(R.id.liveAvatarFrame, 24);
        sViewsWithIds.put(R.id.roomTypeText, 25);
        sViewsWithIds.put(R.id.badgeLayout, 26);
        sViewsWithIds.put(R.id.starLevelIcon, 27);
        sViewsWithIds.put(R.id.signIcon, 28);
        sViewsWithIds.put(R.id.visitTipIcon, 29);
        sViewsWithIds.put(R.id.avatarImage, 30);
        sViewsWithIds.put(R.id.nameText, 31);
        sViewsWithIds.put(R.id.idText, 32);
        sViewsWithIds.put(R.id.signText, 33);
        sViewsWithIds.put(R.id.friendNumText, 34);
        sViewsWithIds.put(R.id.fansNumText, 35);
        sViewsWithIds.put(R.id.guestOnlyView, 36);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public UserInfoLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirty-seven is root slot 0 plus the highest id slot, 36.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private UserInfoLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observed slots, so onFieldChange has nothing to track.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (com.zalveren.miaolive.ui.view.GradeLevelView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (com.zalveren.miaolive.ui.view.PhotoView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (com.zalveren.miaolive.ui.view.PhotoView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[29]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (android.view.View) bindings[36]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag before setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x4, kept apart from the setter bits 0x1 and 0x2, so a full
                // invalidation is distinct from a listener change.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any of the bits 0x1, 0x2 or 0x4 keeps this true until executeBindings zeroes the
            // flags. UserCenterActivityBindingImpl's own pending check calls this method.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 goes to setOnClick, and the cast throws ClassCastException for an object that is
        // not a listener. Ids that match no branch return false.
        if (1 == variableId) {
            setOnClick((android.view.View.OnClickListener) variable);
        }
        else if (1 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnClick(@Nullable android.view.View.OnClickListener OnClick) {
        // Stores the value before setting the dirty bit, so a bind scheduled by requestRebind sees
        // the new listener.
        this.mOnClick = OnClick;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers receive property id 1 for this change.
        notifyPropertyChanged(1);
        // When this binding is contained, as userHeader is, the rebind request goes to the
        // containing binding.
        super.requestRebind();
    }

    @Override
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Reports property id 1 as well, so observers get the same id for either listener.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so every change report is declined.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Zeroes every bit, so hasPendingBindings turns false; no view is written here.
            mDirtyFlags = 0;
        }
    }
}
