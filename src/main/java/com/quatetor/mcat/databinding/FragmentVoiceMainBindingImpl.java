/*
 * Binds the main layout by resolving 42 view slots from the root and passing them to the base
 * class in field order. It keeps one variable, the click listener, in step with eleven views.
 * Setting the listener or invalidating everything sets a dirty bit and requests a rebind.
 * executeBindings then takes and clears the bits under the lock and reapplies the listener if
 * either bit is set. On every pass it also forwards the pass to each stub that has already
 * inflated.
 */
package com.quatetor.mcat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.miaolive.ui.view.BarrageLinearLayout;
import com.zalveren.miaolive.ui.view.BarrageScrollView;
import com.zalveren.miaolive.ui.view.CelBarrageLinearLayout;
import com.zalveren.miaolive.ui.view.ConvenientBanner;
import com.zalveren.miaolive.ui.view.CustomView;
import com.zalveren.miaolive.ui.view.GiftControlLayout;
import com.zalveren.miaolive.ui.view.LaunchGameBeginView;
import com.zalveren.miaolive.ui.view.PhotoView;
import com.zalveren.miaolive.ui.view.RoomInputView;
import com.zalveren.miaolive.ui.view.RoomMessageView;
import com.zalveren.miaolive.voice.view.VoiceAnchorView;

public class FragmentVoiceMainBindingImpl extends FragmentVoiceMainBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Each key is matched by mapBindings against the layout's view ids and sends that view to the
    // given slot. Slots 0 to 11, the root and the eleven clickable views, are not in this table;
    // the table fills slots 12 to 41.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131364346, 12);
    sViewsWithIds.put(2131365030, 13);
    sViewsWithIds.put(2131365029, 14);
    sViewsWithIds.put(2131365031, 15);
    sViewsWithIds.put(2131362364, 16);
    sViewsWithIds.put(2131363384, 17);
    sViewsWithIds.put(2131364095, 18);
    sViewsWithIds.put(2131361808, 19);
    sViewsWithIds.put(2131363989, 20);
    sViewsWithIds.put(2131364807, 21);
    sViewsWithIds.put(2131365016, 22);
    sViewsWithIds.put(2131365033, 23);
    sViewsWithIds.put(2131362603, 24);
    sViewsWithIds.put(2131365032, 25);
    sViewsWithIds.put(2131364455, 26);
    sViewsWithIds.put(2131364450, 27);
    sViewsWithIds.put(2131362363, 28);
    sViewsWithIds.put(2131363389, 29);
    sViewsWithIds.put(2131364057, 30);
    sViewsWithIds.put(2131365028, 31);
    sViewsWithIds.put(2131364091, 32);
    sViewsWithIds.put(2131365019, 33);
    sViewsWithIds.put(2131363297, 34);
    sViewsWithIds.put(2131362151, 35);
    sViewsWithIds.put(2131363771, 36);
    sViewsWithIds.put(2131362886, 37);
    sViewsWithIds.put(2131364089, 38);
    sViewsWithIds.put(2131365022, 39);
    sViewsWithIds.put(2131365021, 40);
    sViewsWithIds.put(2131362102, 41);
  }

  /**
   * Bit 0x1 means the listener changed and bit 0x2 means a full invalidate. Starting with all bits
   * set keeps hasPendingBindings true before the first pass.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentVoiceMainBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
  }

  @Override
  public void setClickListener(@Nullable View.OnClickListener ClickListener) {
    this.mClickListener = ClickListener;
    // Setting the bit under the lock keeps it from being lost if executeBindings is taking and
    // clearing the flags on another thread at the same time.
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Id 1 is the id that setVariable routes to this setter, so observers of that property hear of
    // the change before the rebind is scheduled.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and zeroing the flags in one locked step means any change made after this point
      // sets a fresh bit and triggers another pass instead of being wiped out.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener clickListener = mClickListener;

    // Mask 0x3 covers both bits. After only setClickListener the flags are 0x1, and 0x1 & 0x3 is
    // 1, so the listener is applied. After invalidateAll the flags are 0x2, giving 2. With neither
    // bit set, the views keep their current listener. A null listener is passed on as well, which
    // clears each view's listener.
    if ((dirtyFlags & 0x3L) != 0) {
      this.contentLayout.setOnClickListener(clickListener);
      this.imageTop.setOnClickListener(clickListener);
      this.imageBottom.setOnClickListener(clickListener);
      this.imageSide.setOnClickListener(clickListener);
      this.imageTopLeft.setOnClickListener(clickListener);
      this.imageTopRight.setOnClickListener(clickListener);
      this.imageBottomLeft.setOnClickListener(clickListener);
      this.imageBottomRight.setOnClickListener(clickListener);
      this.titleText.setOnClickListener(clickListener);
      this.imageExtra.setOnClickListener(clickListener);
      this.photoView.setOnClickListener(clickListener);
    }
    // A stub proxy has a binding only after its stub inflates, so stubs that have not inflated are
    // skipped. Inflated ones are rebound on every pass, even when none of this binding's flags
    // were set.
    if (stubRoomNotice.getBinding() != null) {
      executeBindingsOn(stubRoomNotice.getBinding());
    }
    if (stubFullEnter.getBinding() != null) {
      executeBindingsOn(stubFullEnter.getBinding());
    }
    if (stubGiftPanel.getBinding() != null) {
      executeBindingsOn(stubGiftPanel.getBinding());
    }
    if (fourthStub.getBinding() != null) {
      executeBindingsOn(fourthStub.getBinding());
    }
    if (fifthStub.getBinding() != null) {
      executeBindingsOn(fifthStub.getBinding());
    }
    if (sixthStub.getBinding() != null) {
      executeBindingsOn(sixthStub.getBinding());
    }
    if (seventhStub.getBinding() != null) {
      executeBindingsOn(seventhStub.getBinding());
    }
    if (eighthStub.getBinding() != null) {
      executeBindingsOn(eighthStub.getBinding());
    }
    if (ninthStub.getBinding() != null) {
      executeBindingsOn(ninthStub.getBinding());
    }
    if (tenthStub.getBinding() != null) {
      executeBindingsOn(tenthStub.getBinding());
    }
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
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 1 is the click listener. Any other id returns false, so the caller knows this layout has
    // no such variable. A value that is not a View.OnClickListener throws ClassCastException at
    // the cast.
    if (1 == variableId) {
      setClickListener((View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  private FragmentVoiceMainBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the base constructor's field order, not slot order: for example,
    // voiceAnchorView comes from slot 19 and contentLayout from slot 10. Each cast must match the
    // view type found at its slot, or construction throws ClassCastException.
    super(bindingComponent, root, 0
        , (VoiceAnchorView) bindings[19]
        , (ImageView) bindings[10]
        , (ImageView) bindings[41]
        , (ConstraintLayout) bindings[35]
        , (ImageView) bindings[6]
        , (ImageView) bindings[5]
        , (ImageView) bindings[4]
        , (BarrageScrollView) bindings[28]
        , (BarrageScrollView) bindings[16]
        , (CustomView) bindings[24]
        , (Group) bindings[37]
        , (ImageView) bindings[1]
        , (ImageView) bindings[11]
        , (ImageView) bindings[2]
        , (ImageView) bindings[9]
        , (TextView) bindings[8]
        , (ImageView) bindings[7]
        , (FrameLayout) bindings[34]
        , (BarrageLinearLayout) bindings[17]
        , (CelBarrageLinearLayout) bindings[29]
        , (PhotoView) bindings[3]
        , (Barrier) bindings[36]
        , (RecyclerView) bindings[20]
        , (GiftControlLayout) bindings[30]
        , (RelativeLayout) bindings[0]
        , (RoomInputView) bindings[38]
        , (RoomMessageView) bindings[32]
        , (RelativeLayout) bindings[18]
        , (FrameLayout) bindings[12]
        , (ConvenientBanner) bindings[27]
        , (LaunchGameBeginView) bindings[26]
        , (TextView) bindings[21]
        , new ViewStubProxy((ViewStub) bindings[22])
        , new ViewStubProxy((ViewStub) bindings[33])
        , new ViewStubProxy((ViewStub) bindings[40])
        , new ViewStubProxy((ViewStub) bindings[39])
        , new ViewStubProxy((ViewStub) bindings[31])
        , new ViewStubProxy((ViewStub) bindings[14])
        , new ViewStubProxy((ViewStub) bindings[13])
        , new ViewStubProxy((ViewStub) bindings[15])
        , new ViewStubProxy((ViewStub) bindings[25])
        , new ViewStubProxy((ViewStub) bindings[23])
        );
    // Clears the tags on the eleven clickable views here and on the root at relativeTop below,
    // covering slots 0 to 11.
    this.contentLayout.setTag(null);
    this.imageTop.setTag(null);
    this.imageBottom.setTag(null);
    this.imageSide.setTag(null);
    this.imageTopLeft.setTag(null);
    this.imageTopRight.setTag(null);
    this.imageBottomLeft.setTag(null);
    this.imageBottomRight.setTag(null);
    this.titleText.setTag(null);
    this.imageExtra.setTag(null);
    this.photoView.setTag(null);
    this.relativeTop.setTag(null);
    // Registers this binding with each of the ten stub proxies, which use it when their stubs
    // inflate.
    this.stubRoomNotice.setContainingBinding(this);
    this.stubFullEnter.setContainingBinding(this);
    this.stubGiftPanel.setContainingBinding(this);
    this.fourthStub.setContainingBinding(this);
    this.fifthStub.setContainingBinding(this);
    this.sixthStub.setContainingBinding(this);
    this.seventhStub.setContainingBinding(this);
    this.eighthStub.setContainingBinding(this);
    this.ninthStub.setContainingBinding(this);
    this.tenthStub.setContainingBinding(this);
    // Attaches this binding to the root view, then marks everything dirty so the first pass
    // applies the listener, which is still null at this point.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
