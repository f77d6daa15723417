/*
 * Binds a form-style layout with one variable, a click listener shared by five views. Slots 1 to 5
 * have no id entry and are filled from the views' binding tags. The other twenty-two views come
 * from the ids registered in the static block, and all are passed to the superclass in its own
 * parameter order. After construction, invalidateAll sets bit 0x2 and setClickListener adds 0x1.
 * executeBindings clears the flags under the lock and applies the stored listener to the five
 * tagged views whenever either bit is set.
 */
package com.quatetor.mcat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatetor.mcat.R;

public class ViewSupertubeKitBindingImpl extends ViewSupertubeKitBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids start at slot 6 because slots 1 to 5 belong to the views that mapBindings locates by
        // their binding tags.
        sViewsWithIds.put(R.id.pre_date, 6);
        sViewsWithIds.put(R.id.cover_lay, 7);
        sViewsWithIds.put(R.id.cover, 8);
        sViewsWithIds.put(R.id.replace_cover, 9);
        sViewsWithIds.put(R.id.thumbnail_select, 10);
        sViewsWithIds.put(R.id.title_hint1, 11);
        sViewsWithIds.put(R.id.l_title, 12);
        sViewsWithIds.put(R.id.temp_title, 13);
        sViewsWithIds.put(R.id.text_title, 14);
        sViewsWithIds.put(R.id.title, 15);
        sViewsWithIds.put(R.id.title_hint2, 16);
        sViewsWithIds.put(R.id.l_tag, 17);
        sViewsWithIds.put(R.id.edit_tag, 18);
        sViewsWithIds.put(R.id.temp_tag, 19);
        sViewsWithIds.put(R.id.cover_hint2, 20);
        sViewsWithIds.put(R.id.replace_introduce, 21);
        sViewsWithIds.put(R.id.theme, 22);
        sViewsWithIds.put(R.id.ll_time, 23);
        sViewsWithIds.put(R.id.temp_startTime, 24);
        sViewsWithIds.put(R.id.temp_endTime, 25);
        sViewsWithIds.put(R.id.edit_introduce, 26);
        sViewsWithIds.put(R.id.allow_vote, 27);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ViewSupertubeKitBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 28 covers slot 0 plus slots 1 to 27. It must stay one more than the highest slot
        // used by tags or ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ViewSupertubeKitBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order: slot 25 comes first and the EditText in
        // slot 4 sixteenth. A cast that does not match the view at that slot fails with
        // ClassCastException.
        super(bindingComponent, root, 0
            , (TextView) bindings[25]
            , (TextView) bindings[12]
            , (TextView) bindings[22]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (RelativeLayout) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[19]
            , (TextView) bindings[11]
            , (TextView) bindings[20]
            , (TextView) bindings[14]
            , (TextView) bindings[27]
            , (TextView) bindings[16]
            , (TextView) bindings[18]
            , (EditText) bindings[4]
            , (TextView) bindings[13]
            , (ScrollView) bindings[6]
            , (TextView) bindings[21]
            , (TextView) bindings[26]
            , (TextView) bindings[15]
            , (TextView) bindings[1]
            , (TextView) bindings[17]
            , (TextView) bindings[24]
            , (TextView) bindings[23]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            );
        // Clears the mapping tags on the five listener targets and on the root, so their tags read
        // null once binding has located them.
        this.fifthActionText.setTag(null);
        this.thirdActionText.setTag(null);
        this.secondActionText.setTag(null);
        this.etRtmpLine.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.firstActionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Variable id 1 is the listener; any other id returns false.
        if (1 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll, so both reasons to rebind survive until
            // executeBindings reads them.
            mDirtyFlags |= 0x1L;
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
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = mClickListener;

        // 0x3 covers both the listener bit and the invalidate bit. The first pass after
        // construction therefore applies the listener (null if none was set yet), and later passes
        // reapply it after each setClickListener.
        if ((dirtyFlags & 0x3L) != 0) {
            // All five views get the same listener instance, so it has to tell them apart through
            // the View it receives.
            this.fifthActionText.setOnClickListener(clickListener);
            this.thirdActionText.setOnClickListener(clickListener);
            this.secondActionText.setOnClickListener(clickListener);
            this.etRtmpLine.setOnClickListener(clickListener);
            this.firstActionText.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
