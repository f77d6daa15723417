/*
 * Binds a fragment layout's inflated views to fields and routes one shared click listener to 33 of
 * them. The constructor walks the view tree once through mapBindings into a 118-slot array, casts
 * each slot to the type the superclass expects, clears the tags on the listener views and
 * schedules a first binding. setClickListener and setVariable store a listener and set a dirty
 * bit. executeBindings later snapshots and clears the bits under the object's lock and, if any bit
 * was set, attaches the current listener to those same 33 views. No other value is bound.
 */
package com.quatetor.mcat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.quatetor.mcat.R;

/**
 * Itself holds only the root view and the dirty bits; every other view reference and the listener
 * field are inherited from FragmentMeBinding.
 */
public class FragmentMeBindingImpl extends FragmentMeBinding   {

    /**
     * Null because this layout pulls in no other binding layouts, so mapBindings has no included
     * bindings to create.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view's resource id to its slot in the bindings array. Slots 34–117 are filled through
     * this table and slot 0 is the root. No key here points to slots 1–33, so mapBindings fills
     * those slots by another route.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // Runs once when the class loads, and every instance shares the resulting table.
        sViewsWithIds = new SparseIntArray();
        // Slot numbers rise by one with each put, from 34 here to 117 at the end, which is one
        // below the 118 slots requested from mapBindings.
        sViewsWithIds.put(R.id.me_avatar_frame_1, 34);
        sViewsWithIds.put(R.id.me_top_layout, 35);
        sViewsWithIds.put(R.id.me_header_rounded_bg, 36);
        sViewsWithIds.put(R.id.me_vip_level_1, 37);
        sViewsWithIds.put(R.id.me_container_1, 38);
        sViewsWithIds.put(R.id.ivAvatar, 39);
        sViewsWithIds.put(R.id.me_container_level_1, 40);
        sViewsWithIds.put(R.id.status_title_1, 41);
        sViewsWithIds.put(R.id.me_nick_layout_1, 42);
        sViewsWithIds.put(R.id.tvUserID, 43);
        sViewsWithIds.put(R.id.tvUserName, 44);
        // This key comes from io.rong.imkit.R, not com.quatetor.mcat.R. If it equalled another key
        // here, the later put would overwrite the earlier slot.
        sViewsWithIds.put(io.rong.imkit.R.id.layout, 45);
        sViewsWithIds.put(R.id.me_id_img_1, 46);
        sViewsWithIds.put(R.id.main_entry_layout, 47);
        sViewsWithIds.put(R.id.me_main_content_card, 48);
        sViewsWithIds.put(R.id.divider_1, 49);
        sViewsWithIds.put(R.id.divider_2, 50);
        sViewsWithIds.put(R.id.divider_3, 51);
        sViewsWithIds.put(R.id.divider_4, 52);
        sViewsWithIds.put(R.id.divider_gif_layout_1, 53);
        sViewsWithIds.put(R.id.divider_more_layout_1, 54);
        sViewsWithIds.put(R.id.me_my_account_title_2, 55);
        sViewsWithIds.put(R.id.more_content_card, 56);
        sViewsWithIds.put(R.id.more_content_card_2, 57);
        sViewsWithIds.put(R.id.more_content_card_3, 58);
        sViewsWithIds.put(R.id.more_content_card_4, 59);
        sViewsWithIds.put(R.id.divider_5, 60);
        sViewsWithIds.put(R.id.divider_6, 61);
        sViewsWithIds.put(R.id.divider_7, 62);
        sViewsWithIds.put(R.id.divider_8, 63);
        sViewsWithIds.put(R.id.divider_more_layout_2, 64);
        sViewsWithIds.put(R.id.divider_gif_layout_2, 65);
        sViewsWithIds.put(R.id.divider_social_layout_1, 66);
        sViewsWithIds.put(R.id.divider_9, 67);
        sViewsWithIds.put(R.id.divider_10, 68);
        sViewsWithIds.put(R.id.divider_11, 69);
        sViewsWithIds.put(R.id.divider_12, 70);
        sViewsWithIds.put(R.id.divider_13, 71);
        sViewsWithIds.put(R.id.me_title_2, 72);
        sViewsWithIds.put(R.id.divider_14, 73);
        sViewsWithIds.put(R.id.divider_15, 74);
        sViewsWithIds.put(R.id.divider_16, 75);
        sViewsWithIds.put(R.id.me_title_3, 76);
        sViewsWithIds.put(R.id.divider_17, 77);
        sViewsWithIds.put(R.id.me_title_4, 78);
        sViewsWithIds.put(R.id.divider_18, 79);
        sViewsWithIds.put(R.id.divider_19, 80);
        sViewsWithIds.put(R.id.divider_20, 81);
        sViewsWithIds.put(R.id.divider_21, 82);
        sViewsWithIds.put(R.id.more_content_card_5, 83);
        sViewsWithIds.put(R.id.me_vip_level_2, 84);
        sViewsWithIds.put(R.id.me_vip_level_3, 85);
        sViewsWithIds.put(R.id.me_vip_level_level, 86);
        sViewsWithIds.put(R.id.td_card_vip_level, 87);
        sViewsWithIds.put(R.id.more_content_card_6, 88);
        sViewsWithIds.put(R.id.more_content_card_7, 89);
        sViewsWithIds.put(R.id.more_content_card_8, 90);
        sViewsWithIds.put(R.id.more_content_card_9, 91);
        sViewsWithIds.put(R.id.more_content_card_10, 92);
        sViewsWithIds.put(R.id.more_content_card_11, 93);
        sViewsWithIds.put(R.id.more_content_card_12, 94);
        sViewsWithIds.put(R.id.more_content_card_13, 95);
        sViewsWithIds.put(R.id.more_content_card_14, 96);
        sViewsWithIds.put(R.id.more_content_card_15, 97);
        sViewsWithIds.put(R.id.more_content_card_16, 98);
        sViewsWithIds.put(R.id.more_content_card_17, 99);
        sViewsWithIds.put(R.id.more_content_card_18, 100);
        sViewsWithIds.put(R.id.more_content_card_19, 101);
        sViewsWithIds.put(R.id.more_content_card_20, 102);
        sViewsWithIds.put(R.id.more_content_card_21, 103);
        sViewsWithIds.put(R.id.more_content_card_22, 104);
        sViewsWithIds.put(R.id.more_content_card_23, 105);
        sViewsWithIds.put(R.id.more_content_card_24, 106);
        sViewsWithIds.put(R.id.more_content_card_25, 107);
        sViewsWithIds.put(R.id.divider_gif_layout_21, 108);
        sViewsWithIds.put(R.id.more_content_card_26, 109);
        sViewsWithIds.put(R.id.more_content_card_27, 110);
        sViewsWithIds.put(R.id.more_content_card_28, 111);
        sViewsWithIds.put(R.id.more_content_card_29, 112);
        sViewsWithIds.put(R.id.more_content_card_30, 113);
        sViewsWithIds.put(R.id.more_content_card_31, 114);
        sViewsWithIds.put(R.id.more_content_card_32, 115);
        sViewsWithIds.put(R.id.me_normal_idt, 116);
        sViewsWithIds.put(R.id.me_ten_thousand_td, 117);
    }
    // views
    @NonNull
    private final NestedScrollView mboundView0;

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll replaces it with 0x2. Bit 0x1 marks a new listener and bit 0x2 a full rebind.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root once and returns 118 slots, which the private constructor unpacks.
     * root must be inflated from the layout these ids and slot types describe.
     */
    public FragmentMeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 118, sIncludes, sViewsWithIds));
    }
    /**
     * Takes the mapped array so the superclass fields can be filled directly in the super call.
     * Each cast must match the view class actually inflated in that slot, or a ClassCastException
     * is thrown.
     */
    private FragmentMeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields, so nothing is registered for
        // onFieldChange to report. Arguments follow the superclass constructor's parameter order,
        // so a new view must be added at the matching position.
        super(bindingComponent, root, 0
            , (com.zalveren.miaolive.ui.view.GradeLevelView) bindings[42]
            , (android.widget.ImageView) bindings[112]
            , (android.widget.ImageView) bindings[113]
            , (android.widget.ImageView) bindings[92]
            , (com.zalveren.miaolive.ui.view.PhotoView) bindings[114]
            , (android.widget.ImageView) bindings[115]
            , (android.widget.ImageView) bindings[61]
            , (android.widget.ImageView) bindings[74]
            , (android.widget.ImageView) bindings[76]
            , (android.widget.ImageView) bindings[91]
            , (ImageView) bindings[1]
            , (android.widget.ImageView) bindings[84]
            , (android.widget.ImageView) bindings[85]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[68]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[69]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[70]
            , (android.widget.ImageView) bindings[34]
            , (ImageView) bindings[2]
            , (android.widget.ImageView) bindings[103]
            , (android.widget.ImageView) bindings[104]
            , (android.widget.ImageView) bindings[105]
            , (android.widget.ImageView) bindings[106]
            , (android.widget.ImageView) bindings[108]
            , (android.widget.ImageView) bindings[109]
            , (android.widget.ImageView) bindings[110]
            , (android.widget.ImageView) bindings[107]
            , (android.widget.ImageView) bindings[71]
            , (android.widget.ImageView) bindings[73]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[116]
            , (android.widget.ImageView) bindings[117]
            , (android.widget.ImageView) bindings[80]
            , (android.widget.ImageView) bindings[81]
            , (android.widget.ImageView) bindings[82]
            , (android.widget.ImageView) bindings[83]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.ImageView) bindings[89]
            , (android.widget.ImageView) bindings[90]
            , (android.widget.ImageView) bindings[64]
            , (android.widget.ImageView) bindings[79]
            , (android.widget.ImageView) bindings[86]
            , (android.widget.ImageView) bindings[87]
            , (android.widget.ImageView) bindings[88]
            , (android.widget.ImageView) bindings[97]
            , (android.widget.ImageView) bindings[99]
            , (android.widget.ImageView) bindings[102]
            , (android.widget.ImageView) bindings[93]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[111]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[94]
            , (android.widget.TextView) bindings[95]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[60]
            , (android.view.View) bindings[59]
            , (android.widget.ImageView) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[45]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[56]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[53]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[43]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[40]
            , (android.widget.ImageView) bindings[58]
            , (android.widget.TextView) bindings[57]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.ImageView) bindings[67]
            , (android.widget.TextView) bindings[66]
            , (android.widget.ImageView) bindings[77]
            , (android.widget.ImageView) bindings[100]
            , (android.widget.ImageView) bindings[39]
            , (com.zalveren.miaolive.ui.view.CircleImageView) bindings[38]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[63]
            , (android.widget.TextView) bindings[75]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[72]
            , (android.widget.TextView) bindings[78]
            , (android.widget.TextView) bindings[98]
            , (android.widget.TextView) bindings[101]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[96]
            );
        // These 33 views are the same ones executeBindings gives the listener to. Each must be
        // present in the layout, because setTag is called on it with no null check.
        this.honorBadge8.setTag(null);
        this.frameIcon2.setTag(null);
        this.statusIcon3.setTag(null);
        this.headerLayout.setTag(null);
        this.rowLayout1.setTag(null);
        this.rowLayout2.setTag(null);
        this.rowLayout3.setTag(null);
        this.panelLayout1.setTag(null);
        this.rowLayout4.setTag(null);
        this.rowLayout5.setTag(null);
        this.rowLayout6.setTag(null);
        this.panelLayout2.setTag(null);
        this.rowLayout7.setTag(null);
        this.rowLayout8.setTag(null);
        this.rowLayout9.setTag(null);
        this.rowLayout10.setTag(null);
        this.rowLayout11.setTag(null);
        this.rowLayout12.setTag(null);
        this.rowLayout13.setTag(null);
        this.rowLayout14.setTag(null);
        this.rowLayout15.setTag(null);
        this.rowLayout16.setTag(null);
        this.rowLayout17.setTag(null);
        this.rowLayout18.setTag(null);
        this.rowLayout19.setTag(null);
        this.rowLayout20.setTag(null);
        this.linearRow1.setTag(null);
        this.linearRow2.setTag(null);
        // Slot 0 holds the root NestedScrollView. It is kept in this class rather than the
        // superclass and never receives the listener.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.idText.setTag(null);
        this.statText1.setTag(null);
        this.statText2.setTag(null);
        this.statText3.setTag(null);
        this.bottomRow1.setTag(null);
        // Associates this binding with the root view, so the binding can be found from the view
        // later.
        setRootTag(root);
        // Replaces the all-ones start value with 0x2, so the first executeBindings pass attaches
        // whatever listener is set by then, or null if none is.
        invalidateAll();
    }

    /**
     * Assigns 0x2 rather than ORing it in, which drops a pending 0x1. The outcome is the same,
     * because executeBindings treats either bit as a reason to update every listener view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True whenever any dirty bit is set. It reads under the same lock the writers use, so it sees
     * the flags either before or after executeBindings clears them, never partway.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 1 is the listener variable, the same id setClickListener passes to notifyPropertyChanged.
     * A value that is not a View.OnClickListener makes the cast throw ClassCastException. Any
     * other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the listener before setting bit 0x1, so the pass that requestRebind schedules reads
     * the new value. notifyPropertyChanged(1) informs observers of property 1, and requestRebind
     * schedules executeBindings rather than running it here. Null is stored and flagged like any
     * other value.
     */
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, because the local field count is 0, so there is never a
     * field change to act on.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and clears the flags in one locked step. If setClickListener runs during this pass,
     * it sets its bit again and causes another pass, so the change is not lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once, so all 33 views in this pass receive the same listener instance.
        android.view.View.OnClickListener mClickListener = this.mClickListener;

        // The mask 0x3 covers both bits. After setClickListener the flags are 0x1 and after
        // invalidateAll they are 0x2; 0x1 & 0x3 and 0x2 & 0x3 are both nonzero, so either case
        // rebinds. With flags at 0, the pass does nothing.
        if ((dirtyFlags & 0x3L) != 0) {

            this.honorBadge8.setOnClickListener(mClickListener);
            this.frameIcon2.setOnClickListener(mClickListener);
            this.statusIcon3.setOnClickListener(mClickListener);
            this.headerLayout.setOnClickListener(mClickListener);
            this.rowLayout1.setOnClickListener(mClickListener);
            this.rowLayout2.setOnClickListener(mClickListener);
            this.rowLayout3.setOnClickListener(mClickListener);
            this.panelLayout1.setOnClickListener(mClickListener);
            this.rowLayout4.setOnClickListener(mClickListener);
            this.rowLayout5.setOnClickListener(mClickListener);
            this.rowLayout6.setOnClickListener(mClickListener);
            this.panelLayout2.setOnClickListener(mClickListener);
            this.rowLayout7.setOnClickListener(mClickListener);
            this.rowLayout8.setOnClickListener(mClickListener);
            this.rowLayout9.setOnClickListener(mClickListener);
            this.rowLayout10.setOnClickListener(mClickListener);
            this.rowLayout11.setOnClickListener(mClickListener);
            this.rowLayout12.setOnClickListener(mClickListener);
            this.rowLayout13.setOnClickListener(mClickListener);
            this.rowLayout14.setOnClickListener(mClickListener);
            this.rowLayout15.setOnClickListener(mClickListener);
            this.rowLayout16.setOnClickListener(mClickListener);
            this.rowLayout17.setOnClickListener(mClickListener);
            this.rowLayout18.setOnClickListener(mClickListener);
            this.rowLayout19.setOnClickListener(mClickListener);
            this.rowLayout20.setOnClickListener(mClickListener);
            this.linearRow1.setOnClickListener(mClickListener);
            this.linearRow2.setOnClickListener(mClickListener);
            this.idText.setOnClickListener(mClickListener);
            this.statText1.setOnClickListener(mClickListener);
            this.statText2.setOnClickListener(mClickListener);
            this.statText3.setOnClickListener(mClickListener);
            this.bottomRow1.setOnClickListener(mClickListener);
        }
    }
    /* flag mapping
        flag 0 (0x1L): ClickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
