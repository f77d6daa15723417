/*
 * Binds a layout's views and forwards clicks on buttonConfirm and textCancel to an
 * OnItemChildClickListener along with the room level. The constructor resolves the views, builds
 * click callbacks with source ids 1 and 2, and calls invalidateAll so the first executeBindings
 * attaches them. setRoomLevel and setRoomInfo store a value, set a dirty bit and request a rebind,
 * but that rebind changes no view. onClick reads both values at click time, so a new value applies
 * on the next click whether or not a rebind has run.
 */
package com.quatetor.mcat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.miaolive.base.OnItemChildClickListener;

import callback.ViewClickListener;

public class LiveRoomManager1BindingImpl extends LiveRoomManager1Binding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131364937, 3);
        sViewsWithIds.put(2131364939, 4);
        sViewsWithIds.put(2131364795, 5);
        sViewsWithIds.put(2131365044, 6);
        sViewsWithIds.put(2131362662, 7);
    }

    @Nullable
    private final View.OnClickListener mConfirmClickCallback;
    @Nullable
    private final View.OnClickListener mCancelClickCallback;

    // dirty flag
    private  long mDirtyFlags = -1L;

    public LiveRoomManager1BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LiveRoomManager1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type the parent constructor expects, e.g. bindings[0] is the
        // root LinearLayout and bindings[1] the confirm Button. A layout whose views differ in
        // type makes a cast throw ClassCastException.
        super(bindingComponent, root, 0
            , (TextView) bindings[7]
            , (Button) bindings[1]
            , (LinearLayout) bindings[0]
            , (Button) bindings[2]
            , (TextView) bindings[5]
            , (RelativeLayout) bindings[3]
            , (SimpleDraweeView) bindings[4]
            , (TextView) bindings[6]
            );
        // Clears the tags mapBindings used to find these views, then setRootTag records this
        // binding on the root view.
        this.buttonConfirm.setTag(null);
        this.buttonList.setTag(null);
        this.textCancel.setTag(null);
        setRootTag(root);
        // listeners
        mConfirmClickCallback = new ViewClickListener(this, 1);
        mCancelClickCallback = new ViewClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops any pending 0x1 or 0x2 bit. Nothing is lost,
                // because executeBindings acts only on 0x4.
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
            if (2 == variableId) {
                setRoomLevel((java.lang.Integer) variable);
            }
            else if (1 == variableId) {
                setRoomInfo((OnItemChildClickListener) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setRoomLevel(@Nullable java.lang.Integer RoomLevel) {
        this.mRoomLevel = RoomLevel;
        synchronized(this) {
            // 0x1 marks the level as changed, but executeBindings never tests this bit, so the
            // rebind updates no view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setRoomInfo(@Nullable OnItemChildClickListener RoomInfo) {
        this.mRoomInfo = RoomInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setter running during this pass is either
            // seen now or leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // the click listeners are only bound on a full rebind
        if ((dirtyFlags & 0x4L) != 0) {
            this.buttonConfirm.setOnClickListener(mConfirmClickCallback);
            this.textCancel.setOnClickListener(mCancelClickCallback);
        }
    }

    // callback impls
    @Override
    public final void onClick(int sourceId, View view) {
        // Both cases read mRoomLevel and mRoomInfo as they are at click time and do nothing if no
        // listener is set. The clicked view and a possibly null level are passed on, so the
        // listener tells the two sources apart by the view.
        switch(sourceId) {
        case 1: {
            // roomLevel
            java.lang.Integer roomLevel = mRoomLevel;
            // roomInfo != null
            boolean roomInfoJavaLangObjectNull = false;
            // roomInfo
            OnItemChildClickListener roomInfo = mRoomInfo;

            roomInfoJavaLangObjectNull = (roomInfo) != (null);
            if (roomInfoJavaLangObjectNull) {
                roomInfo.onItemChildClick(view, roomLevel);
            }
            break;
        }
        case 2: {
            // roomLevel
            java.lang.Integer roomLevel = mRoomLevel;
            // roomInfo != null
            boolean roomInfoJavaLangObjectNull = false;
            // roomInfo
            OnItemChildClickListener roomInfo = mRoomInfo;

            roomInfoJavaLangObjectNull = (roomInfo) != (null);
            if (roomInfoJavaLangObjectNull) {
                roomInfo.onItemChildClick(view, roomLevel);
            }
            break;
        }
    }
}
}
