/*
 * Binds a large recommend-controller layout that has no binding variables. The constructor locates
 * views once by id into a 39-slot array, casts them and hands them to the superclass in its
 * parameter order. After that, the only ongoing work is forwarding rebinds to the layout inflated
 * from a ViewStub. The constructor ends with invalidateAll, which sets the single dirty bit and
 * schedules executeBindings. That pass clears the flags and, once the stub has been inflated with
 * its own binding, runs that binding's pending work too. Every read and write of the flags happens
 * under synchronized(this).
 */
package com.quatetor.mcat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quatetor.mcat.R;
import com.zalveren.miaolive.ui.view.CircleImageView;
import com.zalveren.miaolive.ui.view.GiftControlLayout;
import com.zalveren.miaolive.ui.view.SbLayout;

public class ViewControllerRecommendBindingImpl extends ViewControllerRecommendBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each put maps a view id to its slot in the array that mapBindings fills. Slot 0 is
        // reserved for the root, so these slots run 1 to 38 and the count passed to mapBindings is
        // 39. The slot numbers must match the casts in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131364964, 1);
        sViewsWithIds.put(R.id.barrage_img, 2);
        sViewsWithIds.put(R.id.bomb_hammer, 3);
        sViewsWithIds.put(R.id.animate_letter_show, 4);
        sViewsWithIds.put(R.id.animate_schedule, 5);
        sViewsWithIds.put(R.id.animate_computer, 6);
        sViewsWithIds.put(R.id.animate_layer_content, 7);
        sViewsWithIds.put(R.id.animate_scroll, 8);
        sViewsWithIds.put(R.id.animate_search_icon, 9);
        sViewsWithIds.put(R.id.animate_search_title, 10);
        sViewsWithIds.put(R.id.animate_remote_controller, 11);
        sViewsWithIds.put(R.id.c_bullet_view, 12);
        sViewsWithIds.put(R.id.mini_story, 13);
        sViewsWithIds.put(R.id.circle_view, 14);
        sViewsWithIds.put(R.id.container, 15);
        sViewsWithIds.put(R.id.iv_anchor_avatar, 16);
        sViewsWithIds.put(R.id.tvAdsWatch, 17);
        sViewsWithIds.put(R.id.anim_img, 18);
        sViewsWithIds.put(R.id.emoji_density, 19);
        sViewsWithIds.put(R.id.animate_earth, 20);
        sViewsWithIds.put(R.id.feather, 21);
        sViewsWithIds.put(R.id.girl, 22);
        sViewsWithIds.put(R.id.hammer, 23);
        sViewsWithIds.put(R.id.llCollection, 24);
        sViewsWithIds.put(R.id.item_display, 25);
        sViewsWithIds.put(R.id.l_vip, 26);
        sViewsWithIds.put(R.id.layer, 27);
        sViewsWithIds.put(R.id.letter_show, 28);
        sViewsWithIds.put(R.id.miaomi, 29);
        sViewsWithIds.put(R.id.microphone, 30);
        sViewsWithIds.put(R.id.bg_layer, 31);
        sViewsWithIds.put(R.id.bomb, 32);
        sViewsWithIds.put(R.id.new_combo, 33);
        sViewsWithIds.put(R.id.new_combo_label, 34);
        sViewsWithIds.put(R.id.tv_like_count, 35);
        sViewsWithIds.put(R.id.tv_collect_count, 36);
        sViewsWithIds.put(R.id.tvFollow, 37);
        sViewsWithIds.put(R.id.viewStub, 38);
    }

    public ViewControllerRecommendBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and returns the filled Object[39]. It is
        // built inside the this(...) argument because the superclass call must come first and
        // already needs every view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private ViewControllerRecommendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: slot 24 goes second,
        // while slot 1, whose view is cast to LinearLayout, goes near the end. A cast that does
        // not match the view actually in a slot throws ClassCastException when the binding is
        // created.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[0]
            , (ImageView) bindings[24]
            , (ImageView) bindings[22]
            , (ImageView) bindings[17]
            , (SimpleDraweeView) bindings[15]
            , (CircleImageView) bindings[16]
            , (ImageView) bindings[19]
            , (ImageView) bindings[26]
            , (ImageView) bindings[37]
            , (ImageView) bindings[33]
            , (ImageView) bindings[28]
            , (ImageView) bindings[3]
            , (ImageView) bindings[30]
            , (ImageView) bindings[31]
            , (ConstraintLayout) bindings[2]
            , (LottieAnimationView) bindings[20]
            , (ConstraintLayout) bindings[5]
            , (ConstraintLayout) bindings[14]
            , (GiftControlLayout) bindings[12]
            , (RelativeLayout) bindings[18]
            , (ConstraintLayout) bindings[32]
            , (TextView) bindings[35]
            , (TextView) bindings[34]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[11]
            , (TextView) bindings[36]
            , (TextView) bindings[25]
            , (TextView) bindings[23]
            , (TextView) bindings[10]
            , (TextView) bindings[21]
            , (TextView) bindings[27]
            , (TextView) bindings[8]
            , (TextView) bindings[29]
            , (TextView) bindings[9]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[1]
            , new ViewStubProxy((ViewStub) bindings[38])
            , (SbLayout) bindings[13]
            );
        // Clears the tag that mapBindings used to recognize the root, leaving the root's tag null
        // for other code.
        this.rootLayout.setTag(null);

        // Makes this binding the stub proxy's parent, so the binding created when the stub
        // inflates shares this binding's component and can be reached from executeBindings.
        this.viewStub.setContainingBinding(this);

        // Stores this binding on the root view so DataBindingUtil.getBinding can return it later.
        setRootTag(root);
        // Marks the first bind as pending and schedules it. That pass is what first runs
        // executeBindings and, through it, any inflated stub binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this layout has, so plain assignment loses nothing; it
                // keeps hasPendingBindings true until executeBindings runs.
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
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables. Nothing is stored, and every id reports true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Zeroing under the lock means a rebind requested during this pass sets the bit again and
        // gets its own pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // getBinding stays null until the stub is inflated, and also when the inflated layout has
        // no binding. In either case there is nothing to forward.
        if (viewStub.getBinding() != null) {
            executeBindingsOn(viewStub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
