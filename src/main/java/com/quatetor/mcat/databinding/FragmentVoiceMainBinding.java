/*
 * Holds handles to the screen's views: an anchor view, barrage and message views, gift controls, a
 * banner, an input view, several image and text views, and ten view stubs whose layouts inflate on
 * demand. It also keeps one bindable click listener, which the subclass applies to eleven of these
 * views on each binding pass. The subclass resolves every view from the layout and hands them to
 * the protected constructor in a fixed order, so its arguments must line up with the parameter
 * order. All view fields are final and are set only there.
 */
package com.quatetor.mcat.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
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

public abstract class FragmentVoiceMainBinding extends ViewDataBinding {
  @NonNull
  public final VoiceAnchorView voiceAnchorView;

  /**
   * Holds an ImageView. It is one of the eleven views that receive the shared click listener,
   * along with imageTop, imageBottom, imageSide, the four corner images, titleText, imageExtra and
   * photoView.
   */
  @NonNull
  public final ImageView contentLayout;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final ImageView imageTop;

  @NonNull
  public final ImageView imageBottom;

  @NonNull
  public final ImageView imageSide;

  @NonNull
  public final BarrageScrollView scrollView;

  @NonNull
  public final BarrageScrollView barrageBottom;

  @NonNull
  public final CustomView customView;

  @NonNull
  public final Group giftGroup;

  @NonNull
  public final ImageView imageTopLeft;

  @NonNull
  public final ImageView imageTopRight;

  @NonNull
  public final ImageView imageBottomLeft;

  @NonNull
  public final ImageView imageBottomRight;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView imageExtra;

  @NonNull
  public final FrameLayout frameOverlay;

  @NonNull
  public final BarrageLinearLayout barrageLinear;

  @NonNull
  public final CelBarrageLinearLayout celBarrageLinear;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final GiftControlLayout giftControl;

  /**
   * Filled from slot 0, the layout's root, which is why the subclass clears its tag along with the
   * tags of the eleven clickable views.
   */
  @NonNull
  public final RelativeLayout relativeTop;

  @NonNull
  public final RoomInputView inputView;

  @NonNull
  public final RoomMessageView messageView;

  @NonNull
  public final RelativeLayout relativeBottom;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ConvenientBanner convenientBanner;

  @NonNull
  public final LaunchGameBeginView launchGameView;

  @NonNull
  public final TextView hintText;

  /**
   * First of ten stub proxies. None of them is inflated here, and each one's getBinding stays null
   * until its stub inflates, which the subclass checks before rebinding it.
   */
  @NonNull
  public final ViewStubProxy stubRoomNotice;

  @NonNull
  public final ViewStubProxy stubFullEnter;

  @NonNull
  public final ViewStubProxy stubGiftPanel;

  /**
   * The subclass fills fourthStub through tenthStub from slots 39, 31, 14, 13, 15, 25 and 23, in
   * that order.
   */
  @NonNull
  public final ViewStubProxy fourthStub;

  @NonNull
  public final ViewStubProxy fifthStub;

  @NonNull
  public final ViewStubProxy sixthStub;

  @NonNull
  public final ViewStubProxy seventhStub;

  @NonNull
  public final ViewStubProxy eighthStub;

  @NonNull
  public final ViewStubProxy ninthStub;

  @NonNull
  public final ViewStubProxy tenthStub;

  /**
   * Marked bindable so a change can be announced by id. The subclass's setter stores the listener
   * here and then calls notifyPropertyChanged with id 1, the same id that setVariable accepts for
   * this listener. Null is allowed and clears the views' listeners on the next pass.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * Takes the base-class arguments first, then the views in field order. Swapping two views of the
   * same type, such as two ImageViews, would still compile, so each argument position must match
   * the field it fills.
   */
  protected FragmentVoiceMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VoiceAnchorView voiceAnchorView, ImageView contentLayout, ImageView imageRight,
      ConstraintLayout constraintRoot, ImageView imageTop, ImageView imageBottom,
      ImageView imageSide, BarrageScrollView scrollView, BarrageScrollView barrageBottom,
      CustomView customView, Group giftGroup, ImageView imageTopLeft, ImageView imageTopRight,
      ImageView imageBottomLeft, ImageView imageBottomRight, TextView titleText, ImageView imageExtra,
      FrameLayout frameOverlay, BarrageLinearLayout barrageLinear,
      CelBarrageLinearLayout celBarrageLinear, PhotoView photoView, Barrier barrier,
      RecyclerView recyclerList, GiftControlLayout giftControl, RelativeLayout relativeTop,
      RoomInputView inputView, RoomMessageView messageView, RelativeLayout relativeBottom,
      FrameLayout frameContainer, ConvenientBanner convenientBanner, LaunchGameBeginView launchGameView,
      TextView hintText, ViewStubProxy stubRoomNotice, ViewStubProxy stubFullEnter, ViewStubProxy stubGiftPanel,
      ViewStubProxy fourthStub, ViewStubProxy fifthStub, ViewStubProxy sixthStub,
      ViewStubProxy seventhStub, ViewStubProxy eighthStub, ViewStubProxy ninthStub,
      ViewStubProxy tenthStub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.voiceAnchorView = voiceAnchorView;
    this.contentLayout = contentLayout;
    this.imageRight = imageRight;
    this.constraintRoot = constraintRoot;
    this.imageTop = imageTop;
    this.imageBottom = imageBottom;
    this.imageSide = imageSide;
    this.scrollView = scrollView;
    this.barrageBottom = barrageBottom;
    this.customView = customView;
    this.giftGroup = giftGroup;
    this.imageTopLeft = imageTopLeft;
    this.imageTopRight = imageTopRight;
    this.imageBottomLeft = imageBottomLeft;
    this.imageBottomRight = imageBottomRight;
    this.titleText = titleText;
    this.imageExtra = imageExtra;
    this.frameOverlay = frameOverlay;
    this.barrageLinear = barrageLinear;
    this.celBarrageLinear = celBarrageLinear;
    this.photoView = photoView;
    this.barrier = barrier;
    this.recyclerList = recyclerList;
    this.giftControl = giftControl;
    this.relativeTop = relativeTop;
    this.inputView = inputView;
    this.messageView = messageView;
    this.relativeBottom = relativeBottom;
    this.frameContainer = frameContainer;
    this.convenientBanner = convenientBanner;
    this.launchGameView = launchGameView;
    this.hintText = hintText;
    this.stubRoomNotice = stubRoomNotice;
    this.stubFullEnter = stubFullEnter;
    this.stubGiftPanel = stubGiftPanel;
    this.fourthStub = fourthStub;
    this.fifthStub = fifthStub;
    this.sixthStub = sixthStub;
    this.seventhStub = seventhStub;
    this.eighthStub = eighthStub;
    this.ninthStub = ninthStub;
    this.tenthStub = tenthStub;
  }

  /**
   * The subclass stores the listener, marks it dirty and requests a rebind; the views only receive
   * it when executeBindings runs.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
