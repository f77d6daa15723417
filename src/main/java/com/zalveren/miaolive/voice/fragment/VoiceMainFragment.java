/*
 * Runs the main overlay of a voice chat room, including seats, audience strip, chat list, input
 * box, gift panel, barrages and a two-player mini game. onViewCreated binds the fragment to the
 * VoiceRoom singleton and registers it on EventBus; onDestroy unregisters it. Room state reaches
 * the views by three routes: LiveData observers, numeric codes passed to updateRoomUI, and
 * EventBus map events that start gift rain, big gift animations and barrage queues. User actions
 * turn into BaseSocket requests. Several fields carry state between these routes: the gift
 * recipient, the @-addressed user, the mic wait queue and the game-in-progress flag.
 */
package com.zalveren.miaolive.voice.fragment;

import app.config.GiftManager;
import app.config.GiftQueue;
import app.config.ViewState;

import app.live.RoomUserGallery;

import app.storage.LocalStore;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.ActivityInRoom;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.Barrage;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.GiftRain;
import com.zalveren.miaolive.model.LockRoomInfo;
import com.zalveren.miaolive.model.LuckyWin;
import com.zalveren.miaolive.model.Room;
import com.zalveren.miaolive.model.RoomNotice;
import com.zalveren.miaolive.model.RoomSkinMountInfo;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.RpsInviteInfo;
import com.zalveren.miaolive.model.RpsInviteResAnimalEndShowResultInfo;
import com.zalveren.miaolive.model.RpsInviteResInfo;
import com.zalveren.miaolive.model.RpsResultInfo;
import com.zalveren.miaolive.model.RpsRoomNotifyInfo;
import com.zalveren.miaolive.model.RpsTimeOutInfo;
import com.zalveren.miaolive.model.SpecialGift;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.UserEnterInfo;
import com.zalveren.miaolive.model.UserInfo;
import com.zalveren.miaolive.model.VoiceRoom;
import com.zalveren.miaolive.model.VoiceRoomInfo;
import com.zalveren.miaolive.model.event.EventChangeRoom;
import com.zalveren.miaolive.model.event.EventUnlockIconStatus;
import com.zalveren.miaolive.model.prop.PropManager;
import com.zalveren.miaolive.model.prop.UpdateProp;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.third.permission.PermissionHelper;
import com.zalveren.miaolive.ui.activity.SelectChatActivity;
import com.zalveren.miaolive.ui.adapter.GalleryAdapter;
import com.zalveren.miaolive.ui.fragment.AnchorLaunchGameDialogFragment;
import com.zalveren.miaolive.ui.fragment.EndLiveFragment;
import com.zalveren.miaolive.ui.fragment.GiftDrawDF;
import com.zalveren.miaolive.ui.fragment.LaunchGameInviteDF;
import com.zalveren.miaolive.ui.fragment.LaunchGameResultDF;
import com.zalveren.miaolive.ui.fragment.LaunchPacketDialogFragment;
import com.zalveren.miaolive.ui.fragment.LaunchPacketDialogFragmentNew;
import com.zalveren.miaolive.ui.fragment.LockInfoFragment;
import com.zalveren.miaolive.ui.fragment.SvgaMp4SkinAnimFragment;
import com.zalveren.miaolive.ui.fragment.WatchEndFragment;
import com.zalveren.miaolive.ui.view.BarrageLinearLayout;
import com.zalveren.miaolive.ui.view.CelBarrageLinearLayout;
import com.zalveren.miaolive.ui.view.ConvenientBanner;
import com.zalveren.miaolive.ui.view.GiftChannelLayout;
import com.zalveren.miaolive.ui.view.GiftControlLayout;
import com.zalveren.miaolive.ui.view.GiftRainLayout;
import com.zalveren.miaolive.ui.view.QuickSendGift;
import com.zalveren.miaolive.ui.view.RoomInputView;
import com.zalveren.miaolive.ui.view.RoomMessageView;
import com.zalveren.miaolive.ui.view.RoomNoticeView;
import com.zalveren.miaolive.ui.view.SbLayout;
import com.zalveren.miaolive.ui.view.ShowFullEnterView;
import com.zalveren.miaolive.ui.view.SpecialGiftBarrageView;
import com.zalveren.miaolive.ui.view.UserInfoMorePopupWindow;
import com.zalveren.miaolive.ui.view.UserInfoPopupView;
import com.zalveren.miaolive.ui.view.SharePopup;
import com.zalveren.miaolive.voice.activity.RoomSettingActivity;
import com.zalveren.miaolive.voice.activity.VoiceActivity;
import com.zalveren.miaolive.voice.base.BaseVoiceFragment;
import com.zalveren.miaolive.model.TgHotValue;
import com.zalveren.miaolive.voice.df.TalkQueueDF;
import com.zalveren.miaolive.voice.df.VoiceManagerDF;
import com.zalveren.miaolive.voice.df.VoiceMoreDF;
import com.zalveren.miaolive.voice.df.VoiceTopicDF;
import com.zalveren.miaolive.voice.view.GiftPanelView;

import com.zalveren.album.ItemClickListener;

import com.facebook.drawee.drawable.ScalingUtils;

import io.rong.imkit.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import banner.BannerHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.DialogHelper;
import app.util.FileUtils;
import app.util.ImageLoader;
import app.util.MediaUtil;
import app.util.PrefsUtils;
import app.util.RoomCache;
import app.util.TextFormatter;
import app.util.ToastUtil;
import app.util.Navigator;
import app.util.AndroidUtils;

public class VoiceMainFragment extends BaseVoiceFragment implements RoomMessageView.MessageClickListener, ShowFullEnterView.ShowFullListener,
        GiftPanelView.OnGiftActionListener, ItemClickListener<RoomUser>, BarrageLinearLayout.BarrageListener, UserInfoPopupView.ClickListener,
        UserInfoMorePopupWindow.ActionListener, RoomInputView.RoomInputListener, com.zalveren.miaolive.ui.view.GiftPanelView.OnGiftListener, QuickSendGift.QuickSendListener, GiftChannelLayout.OnGiftListener, SpecialGiftBarrageView.SpecialGiftBarrageListener, CelBarrageLinearLayout.CelBarrageEndListener, LockInfoFragment.OnLockInfoDismissListener {

    private boolean onceAd;
    /**
     * Hot value from the previous 20613 update. It is handed to setCatFoodChange together with the
     * new value and then overwritten, so the first update after creation is compared against 0.
     */
    private long originalCatFood;
    /**
     * Built lazily on the first talk-queue click from waitWheats; refreshPreTalkQueue pushes queue
     * changes into it while it is showing.
     */
    private TalkQueueDF mTalkQueueDF;

    /**
     * Created on the first "more" click and reused. closeRoom dismisses it and nulls it, so the
     * next click builds a fresh one with the current room and anchor ids.
     */
    private VoiceMoreDF mVoiceMoreDF;

    /**
     * VoiceRoom singleton fetched in onViewCreated. While it is null, updateRoomUI ignores every
     * code and closeRoom does nothing.
     */
    private VoiceRoom room;
    /**
     * Taken from the RoomUserGallery built in initRecyclerView; codes 2 and 3 refresh it with the
     * current user list and totalNum.
     */
    private GalleryAdapter galleryAdapter;
    protected RoomUser atUser = null;
    protected RoomMessageView roomMessageView;
    protected GiftChannelLayout giftChannelLayout;
    protected GiftControlLayout giftControlLayout;
    protected QuickSendGift quickSendGift;
    protected GiftPanelView giftPanelView;
    protected ShowFullEnterView showFullEnterView;
    protected UserInfoPopupView userInfoPopupView;
    protected UserInfoMorePopupWindow userInfoMoreWindow;
    //分享
    protected SharePopup sharePopupWindow;
    //送礼人
    protected RoomUser giftToUser;
    //送礼人列表
    private List<RoomUser> giftToUsers;
    /**
     * Grows by one entry per code 14 event. The banner click handler indexes into it by page
     * position, so page order equals insertion order.
     */
    protected List<ActivityInRoom> roomActivities;
    // 是不是点击的空白区域 隐藏和显示键盘使用
    public boolean isClickOut;
    //房间公告
    private RoomNoticeView roomNoticeView;
    /**
     * False from the moment the quick-send view shows a gift until its countdown calls
     * countDownFinish.
     */
    protected boolean isQuickSendGiftTimeOver;
    /**
     * On-screen Y of the gift channel layout's top edge, measured by getSbHeight and passed to
     * sb_layout.startTimer.
     */
    protected int sbHeight;
    
    private SpecialGiftBarrageView mSpecialGiftBarrage;
    /**
     * Last enable state applied by updateBottomBtn; user level 2 stores true regardless of the
     * argument.
     */
    private boolean isEnter;
    /**
     * True when the current user is in the room's phone request list; rebuilt from scratch by
     * refreshPreTalkQueue.
     */
    private boolean isWaitWheat;
    /**
     * One-based position of the current user in the request list, e.g. third in line gives 3. It
     * keeps its old value when the user leaves the list, but isWaitWheat is then false so it is
     * not displayed.
     */
    private int waitNum;
    /**
     * Local copy of the request list. It is cleared and refilled rather than replaced, so the
     * reference given to TalkQueueDF stays the one this fragment updates.
     */
    private List<RoomUser> waitWheats=new LinkedList<>();
    /**
     * Room head count parsed from code 10, passed to gallery refreshes and reset to 0 by
     * closeRoom.
     */
    private int totalNum=0;
    /**
     * Inflated from tenthStub on the first startSb call and reused afterwards; closeRoom cancels
     * its timers.
     */
    private SbLayout sb_layout;
    private GiftRainLayout giftRainLayout;
    /**
     * Updated only in the animation end callbacks, so while a slide is running it still holds the
     * state from before the slide.
     */
    private boolean isRoomTopLayoutShowing = true;
    /**
     * Handles the keyboard-open case (code 43): slides the top bar away and removes the gift
     * control's BELOW rule, so the gift control is no longer anchored under a bar that has moved
     * off screen.
     */
    private void animateToHide() {
        if (getActivity() == null)
            return;
        animationHideTopLayout();
        ViewGroup giftControl = mBinding.giftControl;
        if (null == giftControl) return;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) giftControl.getLayoutParams();
        // An anchor id of 0 clears the BELOW rule in RelativeLayout.
        params.addRule(RelativeLayout.BELOW, 0);
        giftControl.setLayoutParams(params);
    }

    /**
     * Reverse of animateToHide for code 44: restores the top bar, moves the photo view back to x
     * 0, and re-anchors the gift control below relativeBottom.
     */
    private void animateToShow() {
        animationShowTopLayout();
        mBinding.photoView.animate()
                .translationX(0)
                .setDuration(300)
                .start();
        ViewGroup giftControl = mBinding.giftControl;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) giftControl.getLayoutParams();
        params.addRule(RelativeLayout.BELOW, R.id.relativeBottom);
        giftControl.setLayoutParams(params);
    }

    /**
     * Shifts the top bar up by its height plus its top margin, so the margin strip leaves the
     * screen too; for example a 120px bar with a 30px margin moves to -150px. The photo view moves
     * 50dp left over 300ms while the bar moves over 140ms.
     */
    private void animationHideTopLayout() {
        barrageScrollDown();
        float transY = mBinding.relativeBottom.getHeight() + ((ViewGroup.MarginLayoutParams) mBinding.relativeBottom.getLayoutParams()).topMargin;
        mBinding.relativeBottom.animate().translationY(-transY).setDuration(140)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isRoomTopLayoutShowing = false;
                    }
                })
                .start();
        float transX = AndroidUtils.dpToPx(-50);
        mBinding.photoView.animate()
                .translationX(transX)
                .setDuration(300)
                .start();
    }

    /**
     * The chat list is scrolled down even when the bar is already showing. The early return means
     * clickOut runs only after an actual slide back in.
     */
    private void animationShowTopLayout() {
        barrageScrollDown();
        if (isRoomTopLayoutShowing) {
            return;
        }
        mBinding.relativeBottom.animate().translationY(0).setDuration(140)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Brings the bottom buttons back if the keyboard was closed by a tap
                        // outside the input box.
                        clickOut();
                        isRoomTopLayoutShowing = true;
                    }
                })
                .start();
    }

    /**
     * With RECORD_AUDIO already granted, the mute state toggles at once. Otherwise the toggle is
     * deferred to the grant callback of a request with code 103; a denial opens the rationale
     * dialog instead.
     */
    private void checkPermissions(View view) {
        if (PermissionHelper.checkPermissions(getContext(), Manifest.permission.RECORD_AUDIO)) {
            resultToCallback(view);
        } else {
            PermissionHelper.with(getContext())
                            .requestCode(103)
                            .addPermission(Manifest.permission.RECORD_AUDIO)
                            .onGranted(permissions -> resultToCallback(view))
                            .onDenied(permissions -> gotoSetting())
                            .request();
        }
    }

    /**
     * Consumes the isClickOut flag once, so only the first show after an outside tap restores the
     * bottom buttons.
     */
    private void clickOut() {
        if (isClickOut) {
            showBottomButtonLayout(true);
            isClickOut = false;
        }
    }

    private void closeQueue() {
        RoomUser anchorWithId = room.getAnchorWithId(User.get().getIdx());
        if (anchorWithId != null) {
            BaseSocket.getInstance().voiceRequestPhone(anchorWithId.getIdx(), anchorWithId.getPhoneNo(), false);
        }
        if (waitWheats.size() <= 0) {
            return;
        }
        for (RoomUser user : waitWheats) {
            if (user.getIdx() == User.get().getIdx()) {
                BaseSocket.getInstance().cancelRequestPhone();
                break;
            }
        }
    }

    /**
     * 点击是否能说的按钮后调用
     */
    private void resultToCallback(View view) {
        // Writes the opposite of the view's selected state into the mute LiveData. The mute
        // observer then sets imageBottomRight's selected state to the new value, which makes
        // repeated taps alternate.
        VoiceRoom.getInstance().getMuteLiveData().setValue(!view.isSelected());
    }

    private void gotoSetting() {
        // The negative-button lambda only dismisses the dialog; the settings button behaviour
        // comes from PermissionHelper.
        PermissionHelper.showRationaleDialog(
                this,
                R.string.voice_micr_permission,
                R.string.setting,
                R.string.cancel,
                (dialog1, which) -> dialog1.dismiss()
        );
    }

    /**
     * Skips skin animations once either end-of-live fragment is attached. If an animation fragment
     * already exists, the new mount info is queued on it. Otherwise a new fragment is added with
     * its simple class name as tag.
     */
    public void addSvgaMp4AnimFragment(RoomSkinMountInfo roomSkinMountInfo){
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment endLiveFragment = fragmentManager.findFragmentByTag(WatchEndFragment.class.getSimpleName());
        Fragment endLiveFragmentNew = fragmentManager.findFragmentByTag(EndLiveFragment.class.getSimpleName());
        if (null != endLiveFragment || null != endLiveFragmentNew) {
            return;
        }
        Fragment fragment = fragmentManager.findFragmentByTag(SvgaMp4SkinAnimFragment.class.getSimpleName());
        if (fragment instanceof SvgaMp4SkinAnimFragment) {
            ((SvgaMp4SkinAnimFragment) fragment).enqueue(roomSkinMountInfo);
            return;
        }
        SvgaMp4SkinAnimFragment skinAnimFragment = SvgaMp4SkinAnimFragment.newInstance(roomSkinMountInfo);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.frameContainer, skinAnimFragment, SvgaMp4SkinAnimFragment.class.getSimpleName());
        // Committing synchronously makes the tag lookup above find this fragment on the very next
        // call, so back-to-back events queue instead of adding a second fragment.
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * Returns true only when the panel was showing and has been hidden.
     */
    private boolean hideGiftPanelView() {
        if (giftPanelView != null && giftPanelView.isShowing()) {
            giftPanelView.hide();
            return true;
        }
        return false;
    }

    /**
     * Banner taps open the activity page with an Anchor built from the current room and server
     * ids. On the anchor view, only index 4 is handled, and it opens room settings only for a user
     * marked as voice manager.
     */
    private void initListener() {
        mBinding.barrageLinear.setClickListener(this);
        mBinding.convenientBanner.setOnItemClickListener(position -> {
            ActivityInRoom activityInRoom = roomActivities.get(position);
            Anchor anchor = new Anchor();
            anchor.setRoomId(room.getRoomId());
            anchor.setServerId(room.getServerId());
            Navigator.openActivityWeb(getActivity(), activityInRoom.getAdress(), anchor);
        });
        mBinding.photoView.setWebpAnim(R.drawable.voice_room_anim);
        mBinding.inputView.setOnRoomInputViewListener(this);
        mBinding.celBarrageLinear.setClickListener(this);
        mBinding.voiceAnchorView.setOnViewClickListener(index -> {
            if (index==4){
                RoomUser currentUser = VoiceRoom.getInstance().getRoom().findRoomUserById(User.get().getIdx());
                if (currentUser != null && currentUser.isVoiceManager()) {
                    RoomSettingActivity.startActivity(getActivity());
                }
            }
        });

    }

    /**
     * A saved font_size of -1 (the default when unset) leaves the message view's own text size in
     * place.
     */
    private void initRecyclerView() {
        roomMessageView = mBinding.messageView;
        roomMessageView.setWatchAnchorId(room.getWatchAnchorId());
        roomMessageView.setOnMessageItemClickListener(this);
        //聊天字体
        int textSize = PrefsUtils.getInt("font_size", -1);
        if (textSize != -1) {
            roomMessageView.setTextSize(textSize);
        }
        // The gallery wraps the room's temporary user list and reports item taps back through
        // onItemClick(ViewGroup, View, RoomUser, int).
        RoomUserGallery roomUserGallery = new RoomUserGallery(getActivity(), mBinding.recyclerList, room.getRoom().getTempUserList());
        roomUserGallery.addListener(this);
        galleryAdapter = roomUserGallery.getAdapter();
    }

    /**
     * Records the gift id with the current time under the user's idx, then refreshes the panel's
     * common-gift list if the panel is open.
     */
    private void insertCommonGift(Gift gift) {
        LocalStore.getInstance(getActivity()).insertGift(User.get().getIdx(), gift.getGiftId(), System.currentTimeMillis());
        if (giftPanelView != null && giftPanelView.isShowing()) {
            giftPanelView.refreshCommonGift(gift.getGiftId());
        }
    }

    /**
     * Ignores null updates. An empty room name falls back to the default voice room string.
     */
    private void roomLiveDataInfo(VoiceRoomInfo voiceRoomInfo) {
        if (voiceRoomInfo==null)return;
        mBinding.photoView.setWebpAnim(R.drawable.voice_room_anim);
        mBinding.voiceAnchorView.tvNickName.setText(TextUtils.isEmpty(voiceRoomInfo.getRoomName()) ?getString(R.string.default_voice_room):voiceRoomInfo.getRoomName());
        ImageLoader.loadImage(voiceRoomInfo.getRoomPhoto(), mBinding.voiceAnchorView.ivHead);
    }

    /**
     * All observers are tied to the view lifecycle, so they stop delivering once the view is
     * destroyed.
     */
    private void roomLiveData() {
        room.getRoomInfoLiveData().observe(getViewLifecycleOwner(), this::roomLiveDataInfo);
        room.getIsUpLiveData().observe(getViewLifecycleOwner(), isUp -> {
            if (isUp == null) return;
            // isUp 1 or 2 forces mute on each time that value arrives; any positive isUp shows the
            // mic button.
            if (isUp == 1 || isUp == 2) {
                room.getMuteLiveData().setValue(Boolean.TRUE);
            }
            mBinding.imageBottomRight.setVisibility(isUp > 0 ? View.VISIBLE : View.GONE);
        });
        room.getMuteLiveData().observe(getViewLifecycleOwner(), mute -> {
            if (mute != null) {
                mBinding.imageBottomRight.setSelected(mute);
            }
        });
        // The local-voice switch decides mic visibility only for users with a positive isUp; with
        // isUp 0 the button stays hidden, and before isUp is known nothing changes.
        room.getEnableLocalVoice().observe(getViewLifecycleOwner(), enable -> {
            if (room.getIsUpLiveData().getValue() != null) {
                int isUp = room.getIsUpLiveData().getValue();
                if (isUp > 0) {
                    mBinding.imageBottomRight.setVisibility(enable ? View.VISIBLE : View.GONE);
                } else {
                    mBinding.imageBottomRight.setVisibility(View.GONE);
                }
            }
        });
        room.getIsCloseView().observe(getViewLifecycleOwner(), close -> {
            hideGiftPanelView();
            hideKeyboard();
        });
        room.getIsShareLiveData().observe(getViewLifecycleOwner(), share -> showShareViewPopMenu());
    }
    
    /**
     * getString needs an attached fragment, so a detached fragment falls back to a plain "IDX："
     * prefix; for example room 1234 gives "IDX：1234".
     */
    private String getMiaoBoIdx(int idx) {
        if (isAdded()) {
            return getString(R.string.cat_idx, "" + idx);
        }
        return "IDX：" + idx;
    }

    /**
     * The user list is parked in RoomCache before launch for SelectChatActivity to read. The
     * chosen user comes back through onActivityResult under requestCode.
     */
    private void goToUserList(int position, int requestCode) {
        RoomCache.setRoomUsers(room.getRoom().getTempUserList());
        SelectChatActivity.startForResultWithRoomType(this, position, requestCode, 1);
    }

    /**
     * Parses the balance as a decimal long; a non-numeric string makes Long.valueOf throw
     * NumberFormatException. The balance then goes to the panel and to the draw dialog if that
     * dialog is attached and showing.
     */
    private void refreshGiftCash(String cash) {
        long value = Long.valueOf(cash);
        if (giftPanelView != null) {
            giftPanelView.updateCash(value);
        }
        if (giftDrawDF != null && giftDrawDF.isAdded() && giftDrawDF.isShowing()) {
            giftDrawDF.setCash(value);
        }
    }

    /**
     * Rebuilds the wait queue and the user's own place in it. For example, a request list of [A,
     * me, B] gives waitWheats of size 3, isWaitWheat true and waitNum 2.
     */
    private void refreshPreTalkQueue() {
        waitWheats.clear();
        isWaitWheat = false;
        List<RoomUser> requestPhoneList = room.getRequestPhoneList();
        if (requestPhoneList == null) {
            requestPhoneList = new LinkedList<>();
        }
        for (int i = 0; i < requestPhoneList.size(); i++) {
            waitWheats.add(requestPhoneList.get(i));
            if (requestPhoneList.get(i).getIdx() == User.get().getIdx()) {
                isWaitWheat = true;
                waitNum = i + 1;
            }
        }
        // The bottom group is re-laid out only while the gift group is not GONE, so a hidden
        // bottom bar stays hidden.
        if (mBinding.giftGroup.getVisibility() != View.GONE) {
            setBottomGroupVisible(true);
        }
        if (mTalkQueueDF != null && mTalkQueueDF.isShowing()) {
            mTalkQueueDF.notifyQueneChange(waitWheats);
        }
    }

    /**
     * Updates the shared prop store first, then the counts shown in the gift panel.
     */
    private void refreshProp(UpdateProp prop) {
        PropManager.getPropManager(getActivity()).updateProp(prop);
        if (giftPanelView != null) {
            giftPanelView.updatePropNum(prop);
        }
    }

    /**
     * Ignores null and non-ActivityInRoom data. Each accepted item is appended and the banner's
     * pages are rebuilt from the whole list.
     */
    private void setRoomActivity(Object data) {
        if (data == null) {
            return;
        }
        if (!(data instanceof ActivityInRoom)) {
            return;
        }
        if (roomActivities == null) {
            roomActivities = new ArrayList<>();
        }
        ActivityInRoom activityInRoom = (ActivityInRoom) data;
        roomActivities.add(activityInRoom);
        mBinding.convenientBanner.setPages(() -> new BannerHolder<>(ScalingUtils.ScaleType.CENTER_INSIDE), roomActivities)
                .setPageIndicator(new int[]{R.drawable.banner_indicator_normal, R.drawable.banner_indicator_selected})
                .setPageIndicatorAlign(ConvenientBanner.Alignment.ALIGN_PARENT_LEFT);
        mBinding.convenientBanner.setPointViewVisible(true);
        // This call runs after the builder chain, so centre alignment replaces the left alignment
        // set just above.
        mBinding.convenientBanner.setPageIndicatorAlign(ConvenientBanner.Alignment.CENTER_HORIZONTAL);
        // Auto-turning every 5000ms, manual paging and looping are enabled only with two or more
        // pages; a single page has paging and looping switched off.
        if (roomActivities.size() > 1) {
            mBinding.convenientBanner.startTurning(5000L);
            mBinding.convenientBanner.setManualPageable(true);
            mBinding.convenientBanner.setCanLoop(true);
        } else {
            mBinding.convenientBanner.setManualPageable(false);
            mBinding.convenientBanner.setCanLoop(false);
        }
    }

    /**
     * The ViewStub is inflated on first use; after inflation getViewStub returns null, so later
     * calls reuse the stored roomNoticeView.
     */
    private void showRoomNotice(RoomNotice notice) {
        if (roomNoticeView == null) {
            ViewStub viewStub = mBinding.stubRoomNotice.getViewStub();
            if (viewStub != null) {
                roomNoticeView = (RoomNoticeView) viewStub.inflate();
            }
        }
        roomNoticeView.setRoomNotictData(notice);
        roomNoticeView.startScroll();
        // When scrolling ends, the listener clears the notice view's animation.
        roomNoticeView.setOnRoomNoticeListener(() -> roomNoticeView.clearAnimation());
    }

    /**
     * Plays at most one full-screen entrance at a time. While one is showing, queued VIP users
     * wait until showFullEnterEnd chains the next one.
     */
    private void showVipUserEffects() {
        if (showFullEnterView == null) {
            ViewStub viewStub = mBinding.stubFullEnter.getViewStub();
            if (viewStub != null) {
                showFullEnterView = (ShowFullEnterView) viewStub.inflate();
                showFullEnterView.setShowFullListener(this);
            }
        }
        if (showFullEnterView == null) {
            return;
        }
        if (showFullEnterView.isShowing()) {
            return;
        }
        RoomUser nextVipUser = room.getRoom().getNextVipUser();
        if (nextVipUser != null) {
            showFullEnterView.show(nextVipUser);
        }
    }

    /**
     * Needs a free barrage row; -1 means none. The chain continues through barrageEnd, which calls
     * this again as each barrage finishes.
     */
    private void startBarrageAnimation() {
        int index = mBinding.barrageLinear.findFreeRow(false);
        if (index != -1) {
            Barrage nextBarrage = room.getRoom().getNextBarrage();
            if (nextBarrage == null) {
                return;
            }
            // Barrages of type 4 are not shown in this row view.
            if (nextBarrage.getType() == 4) {
                return;
            }
            if (mBinding.barrageLinear.addBarrage(nextBarrage, index)) {
                mBinding.barrageLinear.startScroll(nextBarrage, index);
            }
        }
    }

    /**
     * Same chain as startBarrageAnimation, fed by celBarrageEnd, using the celebration queue and
     * the celebration row index.
     */
    private void startCelBarrageAnimation() {
        int barrageIndex = mBinding.celBarrageLinear.getBarrageIndex();
        if (barrageIndex != -1) {
            Barrage nextCelBarrage = room.getRoom().getNextCelBarrage();
            if (nextCelBarrage == null) {
                return;
            }
            if (mBinding.celBarrageLinear.addBarrage(nextCelBarrage, barrageIndex)) {
                mBinding.celBarrageLinear.startBarrage(nextCelBarrage, barrageIndex);
            }
        }
    }

    /**
     * findViewById finds the stub only before its first inflation, since inflation replaces it in
     * the hierarchy; later calls reuse sb_layout.
     */
    private void startSb() {
        ViewStub stub = mBinding.getRoot().findViewById(R.id.tenthStub);
        if (stub != null) {
            sb_layout = (SbLayout) stub.inflate();
        }
        if (sb_layout == null) {
            return;
        }
        sb_layout.startTimer(sbHeight);
    }

    @Override
    public void addSb(GiftChannelLayout giftChannelLayout) {
        this.giftChannelLayout = giftChannelLayout;
        getSbHeight(giftChannelLayout);
        startSb();
    }

    @Override
    public void barrageEnd() {
        startBarrageAnimation();
    }

    /**
     * Posting delays the scroll until after the pending layout pass, so new chat rows are counted
     * in the scroll range.
     */
    protected void barrageScrollDown() {
        ScrollView scrollView = mBinding.scrollView;
        if (scrollView != null) {
            scrollView.post(() -> mBinding.scrollView.fullScroll(View.FOCUS_DOWN));
        }
    }

    @Override
    public void celBarrageEnd() {
        startCelBarrageAnimation();
    }

    @Override
    public void hideKeyboard() {
        showRoomInputLayout(false);
        mBinding.inputView.hideKeyboard();
        showBottomButtonLayout(true);
    }

    /**
     * Records the popup type and sets the gift control margin from it; type 4, used for the gift
     * panel, gives 160dp. Then hides the entrance effect, the chat list and the bottom buttons.
     */
    protected void hideViewsWhenPopup(int popupType) {
        currentPopupType = popupType;
        updateGiftChannelBottomMargin(currentPopupType);
        if (showFullEnterView != null) {
            if (showFullEnterView.isShowing()) {
                showFullEnterView.setVisibility(View.GONE);
            }
        }
        showMessageListView(false);
        showBottomButtonLayout(false);
    }

    @Override
    public void isShowAudienceList(boolean show) {
        mBinding.recyclerList.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The touch listener returns the visible flag, so imageRight consumes touches while the lock
     * cover shows and lets them through when hidden.
     */
    public void lockRoomCoverShow(boolean visible) {
        mBinding.imageRight.setVisibility(visible ? View.VISIBLE : View.GONE);
        mBinding.imageRight.setOnTouchListener((v, event) -> visible);
        mBinding.imageTopRight.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * requestCode 100 comes from the user list opened by goToUserList. RESULT_OK opens the input
     * addressed to the chosen user, 100 opens the gift panel for them, and 102 goes through
     * clickAt. requestCode 1 comes from onInputAt, and result 1 sets the @ user.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    atUser = (RoomUser) data.getSerializableExtra("user");
                    showBottomButtonLayout(false);
                    showRoomInputLayout(true);
                    mBinding.inputView.showKeyboard(100);
                    mBinding.inputView.setAtUser(atUser);
                    break;
                case 100:
                    RoomUser chatUser = (RoomUser) data.getSerializableExtra("user");
                    sendGift(chatUser);
                    break;
                case 102:
                    atUser = (RoomUser) data.getSerializableExtra("user");
                    clickAt(atUser);
                    break;
            }
        } else if (requestCode == 1) {
            if (resultCode == 1) {
                atUser = (RoomUser) data.getSerializableExtra("user");
                mBinding.inputView.setAtUser(atUser);
                showBottomButtonLayout(false);
                showRoomInputLayout(true);
                mBinding.inputView.showKeyboard(100);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Wired through the binding's click listener in onViewCreated; one switch on view id serves
     * all bottom, top and dialog buttons.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.redFlowerBoxIcon:
                updateRoomUI(37, null);
                break;
            case R.id.TopLayer_bottom_ivPublicChat:
                showBottomButtonLayout(false);
                showRoomInputLayout(true);
                mBinding.inputView.showKeyboard(100);
                break;
            case R.id.TopLayer_bottom_ivGift:
                showGiftViewPopMenu();
                break;
            case R.id.TopLayer_bottom_ivMore:
                if (mVoiceMoreDF==null){
                    mVoiceMoreDF=VoiceMoreDF.getInstance(room.getRoomId(),room.getWatchAnchorId());
                }
                // The listener is replaced on every click, so the one used is always bound to the
                // current fragment and room. When a game is launched, isRpsGameing is set and
                // inviteRoomUser stores the value that 20843 failure results count down.
                mVoiceMoreDF.setOnItemClickListener(new VoiceMoreDF.OnItemClickListener() {
                    @Override
                    public void onItemClick(int id) {
                        if (id == R.id.voiceFilter) {
                            //发起猜拳
                            AnchorLaunchGameDialogFragment launchGameDF = AnchorLaunchGameDialogFragment.newVoiceRoomInstance(1, true, room);
                            launchGameDF.show(getChildFragmentManager());
                            launchGameDF.setListener(new AnchorLaunchGameDialogFragment.LaunchGameListener() {
                                @Override
                                public void clickClose() {
                                    isRpsGameing = false;
                                }

                                @Override
                                public void launchGameSuccess(int touser) {
                                    isRpsGameing = true;
                                    inviteRoomUser = touser;
                                }

                                @Override
                                public void otherAgreeInviteSuccess() {

                                }
                            });

                        }
                    }
                });
                if (!mVoiceMoreDF.isShowing()) {
                    mVoiceMoreDF.show(getChildFragmentManager());
                }
                break;

            case R.id.ivEditCancel:
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // While the user is on a seat, leaving needs confirmation; otherwise the room
                // closes and the activity finishes at once.
                if (room.isUp()) {
                    DialogHelper.getInstance().showMessageDialog(getContext(), getActivity().getString(R.string.exit_no), () -> {
                        closeRoom();
                        activity.finish();
                    });
                } else {
                    closeRoom();
                    activity.finish();
                }
                break;
            case R.id.voice_close:
                ((VoiceActivity) getActivity()).closeRoom(true);
                break;
            case R.id.voice_user_list:
                goToUserList(0, 100);
                break;
            case R.id.inputButton:
                hideGiftPanelView();
                hideKeyboard();
                break;
            case R.id.voice_mic:
                checkPermissions(view);
                break;
            case R.id.voice_talk_queue:
                // A dialog that already exists is reshown only when not already visible, so
                // repeated taps do not stack it.
                if (mTalkQueueDF==null){
                    mTalkQueueDF=TalkQueueDF.getInstance(waitWheats);
                    mTalkQueueDF.show(getChildFragmentManager());
                }else  if (!mTalkQueueDF.isShowing()) {
                    mTalkQueueDF.show(getChildFragmentManager());
                }
                break;
            case R.id.voice_pay_query:
                // The mic type is stored before the pay query so the later reply can be handled
                // with type 1.
                AppHolder.getInstance().setUpMicType(1);
                BaseSocket.getInstance().queryUserIsPay(User.get().getIdx(), 0);
                break;
            case R.id.notice_view:
                mBinding.photoView.setDrawable(R.drawable.voice_topic_bg);

                VoiceTopicDF.getInstance().show(getChildFragmentManager());
                break;
            default:
                break;

        }
    }
    
    /**
     * With visible true, a user who holds a seat sees the mic button. Anyone else sees either
     * their queue position (when waiting) or the extra button. setManagerBtn then applies manager
     * rules on top.
     */
    public void setBottomGroupVisible(boolean visible) {
        ImageView imageExtra = mBinding.imageExtra;
        TextView titleText = mBinding.titleText;
        Group giftGroup = mBinding.giftGroup;
        ImageView imageBottomRight = mBinding.imageBottomRight;
        if (visible)
        {
            giftGroup.setVisibility(View.VISIBLE);
            RoomUser user = room.getAnchorWithId(User.get().getIdx());
            if (user!=null){
                imageBottomRight.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.GONE);
                imageExtra.setVisibility(View.GONE);
            }else {
                imageBottomRight.setVisibility(View.GONE);
                titleText.setVisibility(isWaitWheat? View.VISIBLE:View.GONE);
                imageExtra.setVisibility(isWaitWheat?View.GONE:View.VISIBLE);
                if (isWaitWheat){
                    titleText.setText(String.valueOf(waitNum));
                }
            }
            setManagerBtn();
        }else {
            giftGroup.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            imageExtra.setVisibility(View.GONE);
            imageBottomRight.setVisibility(View.GONE);
        }

    }

    /**
     * Removes the skin animation fragment and unregisters from EventBus, matching the registration
     * in onViewCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        removeFragment(SvgaMp4SkinAnimFragment.class);
        EventBus.getDefault().unregister(this);
    }

    /**
     * The else-if chain checks the keys in a fixed order, and only the first key found is handled
     * for a given map.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Map<String, Object> event) {

        if (event.containsKey(Room.ShowGiftRain)) {
            // Gift rain is skipped only when the effects manager is both invisible and disabled.
            if (!specialEffectsManager.isVisible() && !specialEffectsManager.isEnabled())
                return;
            // The stub is found only before its first inflation; afterwards the stored
            // giftRainLayout is reused.
            ViewStub stub = mBinding.getRoot().findViewById(R.id.giftRainStub);
            if (stub != null) {
                giftRainLayout = (GiftRainLayout) stub.inflate();
            }
            if (giftRainLayout == null)
                return;
            GiftRain giftRain = (GiftRain) event.get(Room.ShowGiftRain);
            // The icon path is the "gift" cache directory plus the gift id and ".png".
            String path = FileUtils.getCacheFile(getActivity(), "gift").getAbsolutePath() + File.separator + giftRain.getGiftId() + ".png";
            giftRainLayout.setGiftIcon(path);
            giftRainLayout.startRain();
        } else if (event.containsKey(Room.ShowBigGift)) {
            showSvgaAnimation((Gift) event.get(Room.ShowBigGift));
        } else if (event.containsKey(Room.ShowBarrage)) {
            startBarrageAnimation();
        }else if (event.containsKey(Room.ShowSpecialGiftBarrage)){
            showSpecialGiftBarrage();
        }else if (event.containsKey(Room.ShowCelBarrage)){
            startCelBarrageAnimation();
        }

    }

    /**
     * Inflates eighthStub once and registers for end callbacks. specialGiftBarrageEnd calls this
     * again, so the queue drains one gift at a time.
     */
    private void showSpecialGiftBarrage() {
        if (mSpecialGiftBarrage == null) {
            ViewStub viewStub = mBinding.getRoot().findViewById(R.id.eighthStub);
            if (viewStub != null) {
                mSpecialGiftBarrage = (SpecialGiftBarrageView) viewStub.inflate();
                mSpecialGiftBarrage.setOnSpecialGiftBarrageListener(this);
            }
        }

        if (!mSpecialGiftBarrage.isAnimating()) {
            SpecialGift specialGift = room.getRoom().getNextSpecialGiftBarrage();
            if (specialGift == null) return;
            mSpecialGiftBarrage.showGift(specialGift);
            mSpecialGiftBarrage.startScrolling();
        }
    }

    /**
     * 显示大礼物并展示动画
     *
     * @param gift
     */
    private void showSvgaAnimation(Gift gift) {
        // Big gift animations are handed to the host VoiceActivity; nothing happens when detached
        // or when the gift is null.
        VoiceActivity activity = (VoiceActivity) getActivity();
        if (activity == null || gift == null) {
            return;
        }
        activity.addSvgaAnimFragment(gift);
    }
    
    @Override
    public void onGiftPanelViewHide(Gift gift) {

        // The 100ms delay lets the layout settle after the panel hides before the gift channel's
        // screen Y is measured again.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getSbHeight(giftChannelLayout);
            }
        }, 100);
        showViewsWhenPopDismiss();
    }

    /**
     * 点击昵称
     *
     * @param atUser
     */
    public void clickAt(RoomUser atUser) {
        // Popups close before the input opens, and the @ target is set after the keyboard is
        // requested.
        dismissUserInfoPopup();
        dismissChatPopup();
        showBottomButtonLayout(false);
        showRoomInputLayout(true);
        mBinding.inputView.showKeyboard(100);

        mBinding.inputView.setAtUser(atUser);
        this.atUser = atUser;
    }

    /**
     * With the panel already open only the recipient changes; otherwise showGiftViewPopMenu opens
     * it for the new recipient.
     */
    public void clickSendGift(RoomUser giftToUser) {
        this.giftToUser = giftToUser;
        dismissChatPopup();
        if (giftPanelView != null && giftPanelView.isShowing()) {
            giftPanelView.updateSendUser(this.giftToUser);
        } else {
            showGiftViewPopMenu();
        }
        dismissUserInfoPopup();
    }

    /**
     * Local teardown comes first: game view, celebration animations, custom view, transport
     * dialog, "more" dialog, lock dialog, room data, timers and count. The socket exit request is
     * sent last.
     */
    public void closeRoom() {
        if (room == null) return;
        if (mBinding.launchGameView.getVisibility()==View.VISIBLE){
            mBinding.launchGameView.hide();
        }
        isRpsGameing=false;
        mBinding.celBarrageLinear.cancelAnimations();
        mBinding.customView.stopAndClear();

        if (transportDialog != null && transportDialog.isShowing()) {
            transportDialog.dismiss();
            transportDialog = null;
        }
        if (mVoiceMoreDF!=null){
            mVoiceMoreDF.dismiss();
            mVoiceMoreDF = null;
        }
        removeLockDialogFragment();

        room.clear();
        if (sb_layout!=null){
            sb_layout.cancelAll();
        }
        totalNum=0;
        BaseSocket.getInstance().exitRoom();

    }

    @Override
    public void countDownFinish() {
        isQuickSendGiftTimeOver = true;
    }

    /**
     * 隐藏输入框后艾特的人清空
     */
    @Override
    public void deleteAtUser() {
        atUser = null;
    }

    protected void dismissUserInfoPopup() {
        if (userInfoPopupView != null && userInfoPopupView.isShowing()) {
            userInfoPopupView.dismiss();
        }
    }
    
    /**
     * out[1] is the top edge's Y on screen; for example a layout whose top sits at 900px gives
     * sbHeight 900.
     */
    protected void getSbHeight(GiftChannelLayout giftChannelLayout) {
        if (giftChannelLayout == null)
            return;
        int[] out = new int[2];
        giftChannelLayout.getLocationOnScreen(out);
        sbHeight = out[1];
    }

    /**
     * Dismisses the lock dialog with state loss allowed, clears the reference, marks ViewState
     * invisible and posts an unlock-icon event.
     */
    protected void removeLockDialogFragment() {
        Fragment dialogFragment = lockInfoFragment;
        if (dialogFragment != null && dialogFragment.isAdded()) {
            lockInfoFragment.dismissAllowingStateLoss();
            lockInfoFragment = null;
            ViewState.getInstance().setVisible(false);
            unLockIconShow(true);
        }
    }

    /**
     * Finds each fragment by its simple class name, matching the tags used when adding, and
     * commits with state loss allowed so removal still works after onSaveInstanceState.
     */
    protected void removeFragment(Class<?>... fs) {
        FragmentManager fm = getChildFragmentManager();
        for (Class<?> cls : fs) {
            Fragment f = fm.findFragmentByTag(cls.getSimpleName());
            if (f != null) {
                fm.beginTransaction().remove(f).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Same steps as the no-argument version, except lockInfoFragment keeps its reference.
     */
    protected void removeLockDialogFragment(LockRoomInfo lockRoomInfo) {
        Fragment dialogFragment = lockInfoFragment;
        if (dialogFragment != null && dialogFragment.isAdded()) {
            lockInfoFragment.dismissAllowingStateLoss();
            ViewState.getInstance().setVisible(false);
            unLockIconShow(true);
        }
    }

    @Override
    public void onInputAt() {
        RoomCache.setRoomUsers(room.getRoom().getTempUserList());
        SelectChatActivity.startForResult(this, 1, 1);
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, RoomUser data, int position) {
        if (mBinding.inputView.getVisibility() == View.VISIBLE) {
            isClickOut = true;
            hideKeyboard();
        }
        showUserInfoPopup(data);
    }

    @Override
    public void onItemClick(int position, Chat chat) {
        if (chat == null) {
            return;
        }
        if (chat.getType() == 281 || chat.getType() == 288) {
            room.getRoom().setGift(chat.getGiftId());
            BaseSocket.getInstance().getRedPackageResult(chat.getRedPacketIndex());
            return;
        }
        if (chat.getType() == 274) {
            String linkUrl = chat.getLinkUrl();
            int roomId = chat.getRoomId();
            // A non-empty link wins over a room id. Ad parameters built from the user's idx and
            // password are appended to the URL.
            if (!TextUtils.isEmpty(linkUrl)) {
                User user = User.get();
                String param = TextFormatter.buildAdParams(user.getIdx(), user.getPassword(), 0);
                Navigator.openWeb(getActivity(), "web_ad", null, linkUrl + param);
            } else if (roomId != 0) {
                // Room hops are refused while live and when the target is the current room;
                // otherwise a confirm dialog posts EventChangeRoom for the new anchor.
                if (room.getRoom().isLive()) {
                    ToastUtil.showResource(R.string.live_no_skip);
                    return;
                }
                if (roomId == room.getRoomId()) {
                    ToastUtil.showResource(R.string.live_already_in);
                    return;
                }
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                transportDialog = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle(R.string.transport)
                        .setMessage(getActivity().getString(R.string.transport_msg, chat.getNickname()))
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.transport_go, (dialog, which) -> {
                            Anchor anchor = new Anchor();
                            anchor.setRoomId(roomId);
                            anchor.setServerId(chat.getServerId());
                            anchor.setUserIdx(chat.getUserIdx());
                            EventBus.getDefault().post(new EventChangeRoom(anchor));
                        })
                        .show();
            }
            return;
        }
        if (chat.getFromUserIdx() == 0) {
            return;
        }
        // A sender not in the user index map has left the room, so a toast replaces the popup.
        RoomUser user = (RoomUser) room.getRoom().getUserIndexMap().get(chat.getFromUserIdx());
        if (user == null) {
            ToastUtil.showText(getResources().getString(R.string.user_leave));
            return;
        }
        if (mBinding.constraintRoot.getVisibility() == View.INVISIBLE) {
            atUser = user;
            mBinding.inputView.setAtUser(user);
        } else {
            showUserInfoPopup(user);
        }
    }

    @Override
    public void clickItem(int type, RoomUser data, Object o) {
        switch (type) {
            case 1001:
                clickSendGift(data);
                break;
            case 1002:
                clickPM(data);
                break;
            case 1003:
                clickAt(data);
                break;
            case 1005:
                if (userInfoPopupView!=null && userInfoPopupView.isShowing()){
                    userInfoPopupView.dismiss();
                }
                VoiceManagerDF.getInstance(data,false)
                        .show(getActivity().getSupportFragmentManager());
                break;
            default:
                break;
        }
    }

    @Override
    public void onLockInfoDismiss(int type, int code, LockRoomInfo lockRoomInfo) {
        if (type == 258) {
            if (lockRoomInfo != null) {
                RoomUser user = room.getAnchorWithId(room.getWatchAnchorId());
                if (user != null && AppHolder.getInstance().getUserLevel() != 2) {
                    if (code == 259) {
                        String roomPwd = lockRoomInfo.getPassWord();
                        // The password string is converted to an integer twice, so a non-numeric
                        // password throws NumberFormatException before anything is sent.
                        user.setRememberedPassword(Integer.valueOf(roomPwd));
                        BaseSocket.getInstance().verifyLockRoomPassport(room.getWatchAnchorId(), room.getWatchAnchorId(), Integer.parseInt(roomPwd), 0);
                    } else if (code == 261) {
                        Gift gift = GiftManager.getInstance(getContext()).getGiftById(lockRoomInfo.getCouponOrGiftId());
                        BaseSocket.getInstance().openRoomByGift(room.getWatchAnchorId(), gift.getGiftId(), lockRoomInfo.getZeroOrGiftAmount(), gift.getGiftType());
                    } else if (code == 260) {
                        BaseSocket.getInstance().verifyLockRoomPassport(room.getWatchAnchorId(), room.getWatchAnchorId(), 0, lockRoomInfo.getCouponOrGiftId());
                    }
                }
            }
            unLockIconShow(true);
        }
    }

    @Override
    public void onSendClick(String content, int barrage) {
        sendChatMessage(content, atUser, barrage);
        if (atUser == null) {
            mBinding.inputView.setEditTextContent("");
        } else {
            mBinding.inputView.setEditTextContent("@" + atUser.getNickname() + ",");
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The click listener is wired before the null check, but EventBus registration and all
        // view setup happen only when the room singleton exists.
        super.onViewCreated(view, savedInstanceState);
        mBinding.setClickListener(this::onClick);
        room = VoiceRoom.getInstance();
        if (room == null) {
            return;
        }
        EventBus.getDefault().register(this);
        giftControlLayout = mBinding.giftControl;
        giftControlLayout.setOnCurrentListener(this);
        mBinding.hintText.setText(getMiaoBoIdx(room.getRoomId()));

        initRecyclerView();
        initListener();
        roomLiveData();
        // Seats and buttons start disabled until the room is entered, except for level 2 users;
        // the audience strip shows unless ViewState is enabled.
        updateBottomBtn(false);
        isShowAudienceList(!ViewState.getInstance().isEnabled());
    }

    /**
     * Gifts from tab 11 are ignored. The recipient defaults to the watched anchor, and without any
     * recipient nothing is sent. Bag gifts go out as bag gifts and return early. Type 5 gifts open
     * a packet dialog instead of sending. All other gifts are recorded as common gifts and sent.
     * Every path that reaches the end shows the gift in the quick-send view.
     */
    public void panelSendGift(Gift gift) {
        if (gift==null)return;
        if (gift.getTabid()==11){
            return;
        }
        if (gift.getGiftId() == 115) {
            //烟花
            BaseSocket.getInstance().sendFirework(room.getRoomId(), room.getWatchAnchorId(), -1);
            return;
        }
        if (giftToUser == null) {
            giftToUser = room.getAnchorWithId(room.getWatchAnchorId());
        }
        if (giftToUser == null) {
            return;
        }

        if (gift.isPackageGift()) {
            BaseSocket.getInstance().sendBagGift(giftToUser.getIdx(), gift.getGiftId(), gift.getCount(), gift.getGiftType(), 0);
            return;
        } else {
            if (gift.getGiftType() == 5) {
                // Gift id 41 opens the newer packet dialog; any other type 5 gift opens the older
                // one. In both cases the panel hides.
                if (gift.getGiftId() == 41) {
                    LaunchPacketDialogFragmentNew launchPacketDialogFragmentNew = new LaunchPacketDialogFragmentNew();
                    launchPacketDialogFragmentNew.show(getActivity().getSupportFragmentManager(), "LaunchPacketDialogFragmentNew");
                    if (giftPanelView != null && giftPanelView.isShowing()) {
                        giftPanelView.hide();
                    }
                    launchPacketDialogFragmentNew.setDismissListener(new LaunchPacketDialogFragment.DismissListener() {
                        @Override
                        public void onDismiss() {

                        }
                    });
                } else {
                    LaunchPacketDialogFragment fragment = new LaunchPacketDialogFragment();
                    fragment.show(getActivity().getSupportFragmentManager(), "LaunchPacketDialogFragment");
                    if (giftPanelView != null && giftPanelView.isShowing()) {
                        giftPanelView.hide();
                    }
                    fragment.setListener(new LaunchPacketDialogFragment.DismissListener() {
                        @Override
                        public void onDismiss() {

                        }
                    });
                }
            } else {
                // A gift is recorded only when its id is not already in the stored list; an empty
                // or missing list always records it.
                List<Integer> giftIdList = LocalStore.getInstance(getActivity()).getGiftIds(User.get().getIdx());
                if (!MediaUtil.isEmpty(giftIdList)) {
                    boolean flag = true;
                    for (int i = 0; i < giftIdList.size(); i++) {
                        if (giftIdList.get(i) == gift.getGiftId()) {
                            flag = false;
                            break;
                        }
                    }
                    if (flag) {
                        insertCommonGift(gift);
                    }
                } else {
                    insertCommonGift(gift);
                }

                BaseSocket.getInstance().sendGift(giftToUser.getIdx(), gift.getGiftId(), gift.getCount(), gift.getGiftType());

            }
        }
        // The quick-send view is inflated once, starts hidden and is wired for taps and countdown;
        // showGift then resets the timeout flag.
        if (quickSendGift == null) {
            ViewStub stubQuick = mBinding.getRoot().findViewById(R.id.fifthStub);
            if (stubQuick != null) {
                quickSendGift = (QuickSendGift) stubQuick.inflate();
                quickSendGift.setGiftListener(this);
                quickSendGift.setVisibility(View.GONE);
                quickSendGift.setCountDownListener(this);
            }
        }

        if (quickSendGift != null) {
            quickSendGift.showGift(gift);
            isQuickSendGiftTimeOver = false;
        }
    }

    /**
     * Blank or whitespace-only text is dropped. Type 0 strips special marks and allows at most 100
     * characters after stripping; the other types allow 200 raw characters. For example, 150
     * characters are rejected as chat but accepted as a barrage.
     */
    protected void sendChatMessage(String content, RoomUser user, int type) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (content.trim().length() == 0) {
            return;
        }
        if (type == 0) {
            String text = TextFormatter.stripSpecialMarks(content);
            if (text.length() > 100) {
                ToastUtil.showText(getResources().getString(R.string.msg_content));
                return;
            }
            // Chat and type 3 and 4 barrages go to the @ user when one is set, otherwise to the
            // watched anchor; types 1 and 2 carry no target.
            BaseSocket.getInstance().chat(user != null ? user.getIdx() : room.getWatchAnchorId(), 0, text.getBytes());
        } else {
            if (content.length() > 200) {
                ToastUtil.showText(getResources().getString(R.string.msg_content));
                return;
            }
            if (type == 3) {
                BaseSocket.getInstance().shotBarrage(user != null ? user.getIdx() : room.getWatchAnchorId(), content.getBytes());
            } else if (type == 1) {
                BaseSocket.getInstance().sendFullServerMsg(content.getBytes());
            } else if (type == 2) {
                BaseSocket.getInstance().sendWormhole(content.getBytes());
            } else if (type == 4) {
                BaseSocket.getInstance().sendCelBarrage(user != null ? user.getIdx() : room.getWatchAnchorId(), 0, content.getBytes());
            }
        }
    }

    @Override
    public void sendGift(Gift gift) {
        panelSendGift(gift);
    }

    @Override
    public void sendGift(Gift gift, List<RoomUser> list) {
        giftToUser = list.get(0);
        panelSendGift(gift);
    }

    public void sendGift(RoomUser giftToUser) {
        this.giftToUser = giftToUser;
        if (giftPanelView != null && giftPanelView.isShowing()) {
            giftPanelView.updateSendUser(this.giftToUser);
        } else {
            showGiftViewPopMenu();
        }
    }

    public void setRoomLockInfo(LockRoomInfo lockRoomInfo) {
        this.lockRoomInfo = lockRoomInfo;
    }

    /**
     * Enables the seat and button views when visible is false and disables them when it is true.
     */
    public void setVisible(boolean visible) {
        mBinding.imageBottomRight.setEnabled(!visible);
        mBinding.imageExtra.setEnabled(!visible);
        mBinding.titleText.setEnabled(!visible);
        mBinding.imageBottom.setEnabled(!visible);
        mBinding.imageTop.setEnabled(!visible);
    }

    @Override
    protected void showBottomButtonLayout(boolean show) {
        // The INVISIBLE state of constraintRoot is what onItemClick(int, Chat) reads to tell that
        // the user is typing.
        mBinding.constraintRoot.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        // The room-sized contentLayout takes a touch only while a panel or the keyboard is up, so seats stay reachable.
        mBinding.contentLayout.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Voice managers, and level 2 users with no room user entry, see the queue length in titleText
     * (for example "3" for three waiting) while the gift group shows. Seat holders see the mic
     * button. Other users see their own position while waiting, or the extra button, which is
     * hidden for a led value of 50.
     */
    private void setManagerBtn(){
        TextView titleText = mBinding.titleText;
        ImageView imageExtra = mBinding.imageExtra;
        Group giftGroup = mBinding.giftGroup;
        ImageView imageBottomRight = mBinding.imageBottomRight;
        RoomUser currentUser = room.getRoom().findRoomUserById(User.get().getIdx());
        if ((currentUser==null && AppHolder.getInstance().getUserLevel()==2)||(currentUser!=null && currentUser.isVoiceManager())){
            if (giftGroup.getVisibility()!=View.GONE){
                titleText.setVisibility(View.VISIBLE);
                imageExtra.setVisibility(View.GONE);
                titleText.setText(waitWheats!=null? String.valueOf(waitWheats.size()):"0");
            }else {
                titleText.setVisibility(View.GONE);
                imageExtra.setVisibility(View.GONE);
            }
        }else {
            if (giftGroup.getVisibility()!=View.GONE){
                if (room.getAnchorWithId(User.get().getIdx())!=null)
                {
                    imageBottomRight.setVisibility(View.VISIBLE);
                    titleText.setVisibility(View.GONE);
                    imageExtra.setVisibility(View.GONE);
                }
                else {
                    titleText.setVisibility(isWaitWheat? View.VISIBLE:View.GONE);
                    if (currentUser != null && currentUser.getLed()==50){
                        imageExtra.setVisibility(View.GONE);
                    }else {
                        imageExtra.setVisibility(isWaitWheat?View.GONE:View.VISIBLE);
                    }
                    if (isWaitWheat){
                        titleText.setText(String.valueOf(waitNum));
                    }
                }
            }else {
                giftGroup.setVisibility(View.GONE);
                titleText.setVisibility(View.GONE);
                imageExtra.setVisibility(View.GONE);
                imageBottomRight.setVisibility(View.GONE);
            }
        }
        
    }

    @Override
    public void showChargeActivity() {
        Navigator.openTopUp(getActivity());
    }

    @Override
    public void showDrawGift(Gift gift, RoomUser winuser) {
        if (giftPanelView != null && giftPanelView.isShowing()) {
            giftPanelView.hide();
        }
        giftDrawDF = GiftDrawDF.newInstance(gift, winuser, 1);

        giftDrawDF.show(getActivity().getSupportFragmentManager(), GiftDrawDF.class.toString());
    }

    @Override
    public void showEnterGame(Barrage barrage) {

    }

    @Override
    public void showEnterRoom(Barrage barrage, int which) {
        // Entering another room from a barrage works only when the host is a VoiceActivity.
        if (getActivity() instanceof VoiceActivity) {
            ((VoiceActivity) getActivity()).changeToAnotherRoom(barrage);
        }
    }

    @Override
    public void showFullEnterEnd(RoomUser roomUser) {
        if (getActivity() == null) return;
        int userIdx = User.get().getIdx();
        UserEnterInfo userEnterInfo = roomUser.getEnterInfo();
        Chat chat = new Chat();
        if (userEnterInfo.getNextAnchorId() == userIdx) {
            chat.setContent(getString(R.string.live_enter_for_you));
        } else if (userEnterInfo.getPreviousAnchorId() == userIdx && userEnterInfo.getUserIdx() != userIdx) {
            chat.setContent(getString(R.string.live_leave_you, roomUser.getNickname()));
        } else {
            chat.setContent(getResources().getString(R.string.user_enter));
            chat.setType(275);
        }
        chat.setFromUserIdx(roomUser.getIdx());
        chat.setFromUserName(roomUser.getNickname());
        chat.setFromLevel(roomUser.getLevel());
        chat.setFromGrandLevel(roomUser.getGrandLevel());
        chat.setFromBgChat(roomUser.getBgChat());
        updateRoomUI(5, chat);

        RoomUser nextVipUser = room.getRoom().getNextVipUser();
        if (nextVipUser != null)
            showFullEnterView.show(nextVipUser);
    }

    @Override
    public void showGiftAd(String url, String title) {
        String param = TextFormatter.buildAdParams(User.get().getIdx(), User.get().getPassword(), 0);
        url += param;
        Navigator.openWeb(getActivity(), "web_ad", title, url);
    }

    /**
     * Returns true only when this call opened the panel. An already-open panel is left as is and
     * returns false.
     */
    protected boolean showGiftViewPopMenu() {
        if (giftToUser == null) {
            giftToUser = room.getAnchorWithId(room.getWatchAnchorId());
        }
        if (giftPanelView == null) {
            ViewStub stubGiftPanel = mBinding.stubGiftPanel.getViewStub();
            if (stubGiftPanel != null) {
                GiftPanelView inflatedGiftPanel = (GiftPanelView) stubGiftPanel.inflate();
                inflatedGiftPanel.setOnGiftListener(this);
                giftPanelView = inflatedGiftPanel;
            }
        }
        if (giftPanelView != null) {
            if (!giftPanelView.isShowing()) {
                hideViewsWhenPopup(4);
                giftPanelView.updateSendUser(giftToUser);
                giftPanelView.show();
                return true;
            }
        }
        return false;
    }

    @Override
    protected void showRoomInputLayout(boolean show) {
        mBinding.inputView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    protected void showShareViewPopMenu() {
        // A new share popup is built on each request, and showViewsWhenPopDismiss drops the
        // reference.
        sharePopupWindow = new SharePopup(getActivity(), mBinding.getRoot(), room.getRoomId(), 4, null, null);
        sharePopupWindow.show();
        sharePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    @Override
    public void showSendUserDetail(Barrage barrage) {

    }

    @Override
    public void showUserDetail(Gift gift) {
        RoomUser user = (RoomUser) room.getRoom().getUserIndexMap().get(gift.getFromUserIdx());
        if (user == null) {
            ToastUtil.showText(getResources().getString(R.string.user_leave));
        } else {
            showUserInfoPopup(user);
        }
    }
    
    public void showUserInfoDialog(RoomUser roomUser) {
        showUserInfoPopup(roomUser);
    }

    protected void showUserInfoMore(RoomUser roomUser, UserInfo userInfo) {
        dismissUserInfoPopup();
        userInfoMoreWindow = new UserInfoMorePopupWindow(getActivity());
        userInfoMoreWindow.bindUser(roomUser, room.getWatchAnchorId());
        userInfoMoreWindow.setUserInfo(userInfo);

        userInfoMoreWindow.setListener(this);
        userInfoMoreWindow.showWithDim();
    }

    /**
     * With the gift panel open, tapping a user only retargets the gift. An info popup that is
     * already showing blocks a second one.
     */
    protected void showUserInfoPopup(RoomUser roomUser) {
        if (roomUser == null)
            return;
        if (giftPanelView != null && giftPanelView.isShowing()) {
            giftToUser = roomUser;
            giftPanelView.updateSendUser(giftToUser);
            return;
        }
        if (userInfoPopupView != null && userInfoPopupView.isShowing()) {
            return;
        }
        userInfoPopupView = new UserInfoPopupView(getActivity());
        userInfoPopupView.setUser(roomUser, true);
        userInfoPopupView.setDisplayMode(1);
        userInfoPopupView.setListener(VoiceMainFragment.this);
        userInfoPopupView.showPopup();
    }

    protected void showViewsWhenPopDismiss() {
        // Popup type -1 falls to the default 5dp gift control margin, the next queued VIP entrance
        // resumes, and the chat list and bottom buttons come back.
        currentPopupType = -1;
        updateGiftChannelBottomMargin(currentPopupType);
        RoomUser nextVipUser = room.getRoom().getNextVipUser();
        if (nextVipUser != null) {
            if (showFullEnterView != null) {
                showFullEnterView.show(nextVipUser);
            }
        }
        showMessageListView(true);
        showBottomButtonLayout(true);
        sharePopupWindow = null;
    }

    @Override
    public void specialGiftBarrageEnd() {
        showSpecialGiftBarrage();
    }
    
    protected void unLockIconShow(boolean visible) {
        // The unlock icon is shown or hidden through an EventBus event rather than a direct view
        // call.
        EventUnlockIconStatus status = new EventUnlockIconStatus(visible);
        EventBus.getDefault().post(status);
    }

    public void updateBottomBtn(boolean enter) {
        // Entering shows the bottom group first. Level 2 users then get every control enabled even
        // when enter is false.
        if (enter) {
            setBottomGroupVisible(true);
        }
        if (AppHolder.getInstance().getUserLevel() == 2) {
            enter = true;
        }
        isEnter = enter;
        mBinding.imageExtra.setEnabled(enter);
        mBinding.imageBottom.setEnabled(enter);
        mBinding.imageTop.setEnabled(enter);
        mBinding.titleText.setEnabled(enter);
        mBinding.imageExtra.setEnabled(enter);
        mBinding.imageBottomRight.setEnabled(enter);
        mBinding.voiceAnchorView.setEnabled(enter);
        mBinding.imageBottomLeft.setEnabled(enter);
        mBinding.imageTopLeft.setEnabled(enter);
        mBinding.photoView.setEnabled(enter);
    }

    /**
     * Margins are in dp and converted per device; popup type 4 gives 160dp, about 320px at density
     * 2. Types 2, 3 and 5 give 70dp, type 6 gives 40dp, and all others give 5dp.
     */
    protected void updateGiftChannelBottomMargin(int popupType) {
        int recommendMargin = 5;
        switch (popupType) {
            case 2:
                recommendMargin = 70;
                break;
            case 3:
                recommendMargin = 70;
                break;
            case 4:
                recommendMargin = 160;
                break;
            case 5:
                recommendMargin = 70;
                break;
            case 6:
                recommendMargin = 40;
                break;
            default:
                break;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) giftControlLayout.getLayoutParams();
        params.bottomMargin = AndroidUtils.dpToPxWithContext(getContext(), recommendMargin);
        giftControlLayout.setLayoutParams(params);
    }

    @Override
    public void onFollowGiftListener(Gift gift) {

    }

    @Override
    public void onItemTranslateClick() {
        
    }

    @Override
    public void onInterceptGiftListener(Gift gift) {

    }

    
    /**
     * Central dispatcher for room updates keyed by numeric code, with code-specific data; nothing
     * happens until the room singleton is set.
     */
    public void updateRoomUI(int code, Object data) {
        if (room == null)
            return;
        switch (code) {
            // Keyboard-closed path: data must be an Integer bottom margin, and negative values are
            // clamped to 0 before applying it to contentLayout.
            case 44:
                isOpenKeyBoard=false;
                animateToShow();
                showPrivateMic(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mBinding.contentLayout.getLayoutParams();
                    int bottomMargin = (int) data;
                    if (bottomMargin < 0)
                        bottomMargin = 0;
                    params.bottomMargin = bottomMargin;
                    mBinding.contentLayout.setLayoutParams(params);
                }
                break;
            // Keyboard-open path: the bottom margin from data is applied without clamping.
            case 43:
                isOpenKeyBoard=true;
                animateToHide();
                showPrivateMic(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mBinding.contentLayout.getLayoutParams();
                    params.bottomMargin = (int) data;
                    mBinding.contentLayout.setLayoutParams(params);
                }

                break;
            case 30:
                if (data==null)
                    return;
                showRoomNotice((RoomNotice)data);
                break;
            case 5:
                Chat chat = (Chat) data;
                // Type 275 entrance messages replace the existing system row rather than adding a
                // new one.
                if (chat.getType() == 275) {
                    mBinding.messageView.replaceSystemMessage(chat);
                } else {
                    mBinding.messageView.addMessage(chat);
                }
                break;
            case 9:
                if (!(data instanceof String)) {
                    return;
                }
                refreshGiftCash((String) data);
                break;
            case 20009:
                Gift gift = (Gift) data;
                giftControlLayout.addGift(gift);
                break;
            case 20014:
                LuckyWin luckyWin = (LuckyWin) data;
                giftControlLayout.addLuckyWin(luckyWin);
                break;
            case 2:
            case 3:
                // Codes 2 and 3 both redraw the audience strip from the temporary user list and
                // the last head count.
                if (galleryAdapter != null) {
                    galleryAdapter.refreshUsers(room.getRoom().getTempUserList(),totalNum);
                }
                break;
            //增加礼物
            case 48:
                if (data == null) {
                    return;
                }
                // Big gifts are queued in the shared GiftQueue, and loadGift makes the custom view
                // pick up the queue.
                GiftQueue.getInstance(getActivity().getApplicationContext()).addGift((Gift) data);
                mBinding.customView.loadGift();
                break;
            case 10:
                Activity activity = getActivity();
                if (activity != null){
                    // The count arrives as any object whose toString is a decimal integer; it is
                    // stored for later gallery refreshes.
                    totalNum=Integer.parseInt(data.toString());
                    mBinding.voiceAnchorView.setAnchorFollowCount(activity.getString(R.string.room_people, totalNum));
                }
                break;
            case 13:
                showVipUserEffects();
                break;
            case 14:
                setRoomActivity(data);
                break;
            case 10100:
                if (!(data instanceof UpdateProp)) {
                    return;
                }
                refreshProp((UpdateProp) data);
                break;
            case 20571:
                if (data == null)
                    return;
                addSvgaMp4AnimFragment((RoomSkinMountInfo) data);
                break;
            case 20613:
                TgHotValue hotValue= (TgHotValue) data;
                // Shows the compact form of the new value, animates the change from the last
                // value, then stores the new one.
                mBinding.voiceAnchorView.updateCatFood(TextFormatter.formatCompact(hotValue.nValue));
                mBinding.voiceAnchorView.setCatFoodChange(originalCatFood,hotValue.nValue);
                originalCatFood=hotValue.nValue;
                break;
            case 37:
                isShowAudienceList(false);
                break;
            case 38:
                removeLockDialogFragment();
                break;
            case 39:
                isShowAudienceList(true);
                break;
            case 40:
                isShowAudienceList(false);
                break;
            case 90010: //更新连麦队列
                refreshPreTalkQueue();
                break;
            case 90012: {
                // Ignored while the gift panel is open. Otherwise entries with the same phone
                // number are removed from last to first, so removals do not shift indices still to
                // be visited.
                RoomUser user = (RoomUser) data;
                if (giftPanelView != null && giftPanelView.isShowing()) {
                    break;
                }
                if (giftToUsers != null && giftToUsers.size() > 0) {
                    for (int i = giftToUsers.size() - 1; i >= 0; i--) {
                        if (giftToUsers.get(i).getPhoneNo() == user.getPhoneNo()) {
                            giftToUsers.remove(i);
                        }
                    }
                }
                break;
            }
            case 20841: //二人猜拳邀请
                // An invite sets the game flag and removes any launch dialog. When an invite
                // dialog is already showing, the new invite is dropped but the flag stays set.
                RpsInviteInfo inviteInfo = (RpsInviteInfo) data;
                if (inviteInfo == null)return;
                isRpsGameing=true;
                removeFragment(AnchorLaunchGameDialogFragment.class);
                if (launchGameInviteDF!=null && launchGameInviteDF.isShowing())return;
                launchGameInviteDF = LaunchGameInviteDF.Companion.createInstance(inviteInfo);
                launchGameInviteDF.show(getChildFragmentManager(), LaunchGameInviteDF.class.getSimpleName());
                launchGameInviteDF.setGameInviteListener(new LaunchGameInviteDF.GameInviteListener() {
                    @Override
                    public void agree(@Nullable RpsInviteInfo info) {
                        if (mLaunchGameInviteDFCountDown!=null){mLaunchGameInviteDFCountDown.dispose();}
                        AnchorLaunchGameDialogFragment launchGameDF = AnchorLaunchGameDialogFragment.newRpsVoiceRoomInstance(1, false, info,room);
                        launchGameDF.show(getChildFragmentManager());
                        launchGameDF.setListener(new AnchorLaunchGameDialogFragment.LaunchGameListener() {
                            @Override
                            public void clickClose() {
                                isRpsGameing = false;
                            }

                            @Override
                            public void launchGameSuccess(int touser) {

                            }

                            @Override
                            public void otherAgreeInviteSuccess() {
                                isRpsGameing = true;
                            }
                        });
                    }

                    @Override
                    public void refuse(@Nullable RpsInviteInfo info) {
                        isRpsGameing=false;
                        if (mLaunchGameInviteDFCountDown!=null){mLaunchGameInviteDFCountDown.dispose();}
                    }
                });
                
                if (mLaunchGameInviteDFCountDown!=null){mLaunchGameInviteDFCountDown.dispose();}
                // 60 秒倒计时结束后关闭邀请弹窗
                mLaunchGameInviteDFCountDown = Observable.intervalRange(0L, 61L, 0L, 1L, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            long time = 60L - aLong;

                            if (time == 0) {
                                isRpsGameing = false;
                                if (launchGameInviteDF != null && launchGameInviteDF.isShowing()) {
                                    launchGameInviteDF.dismiss();
                                }
                            }
                        });
                break;
            case 20852: //房间全局广播
                RpsRoomNotifyInfo rpsRoomNotifyInfo = (RpsRoomNotifyInfo) data;
                if (rpsRoomNotifyInfo == null)
                    return;
                // Room broadcasts become Chat rows and go through code 5, so they follow the same
                // add-or-replace rule.
                updateRoomUI(5, new Chat(rpsRoomNotifyInfo));
                break;
            case 20843: //二人赢小游戏邀请与结果
                RpsInviteResInfo result = (RpsInviteResInfo) data;
                if (result == null)
                    return;
                // During a game, results between two other users are ignored. Outside a game they
                // are shown only when their anchor matches the app's anchor idx.
                if (isRpsGameing && (result.getnFromUserId() != User.get().getIdx() && result.getnToUserId() != User.get().getIdx())) {
                    return;
                }
                //非游戏人看不到
                if (AppHolder.getInstance().getAnchorUserIdx() != result.getnAnchorId() &&
                        result.getnFromUserId() != User.get().getIdx() && result.getnToUserId() != User.get().getIdx()) {
                    return;
                }
                // A non-1 code is a failed invite: its tip is toasted, the inviter's pending count
                // drops by one and clears the flag at 0, and an invitee clears the flag at once.
                if (result.getnCode() != 1) {
                    String tip = result.getnTipsBuf();
                    if (!TextUtils.isEmpty(tip))
                        ToastUtil.showText(tip);
                    if (User.get().getIdx() == result.getnFromUserId()) {
                        if (--inviteRoomUser == 0)
                            isRpsGameing = false;
                    } else {
                        isRpsGameing = false;
                    }
                    return;
                }
                mBinding.launchGameView.showInvite(result);
                break;
            case 20844: //二人猜拳动物结果通知
                RpsInviteResAnimalEndShowResultInfo _result = (RpsInviteResAnimalEndShowResultInfo) data;
                if (_result == null)
                    return;
                // Animal results are shown to everyone unless a game is running that this user is
                // not part of.
                if (isRpsGameing &&
                        (_result.getnBankerUserIdx() != User.get().getIdx() && _result.getnPlayerUserIdx() != User.get().getIdx())) {
                    return;
                }
                mBinding.launchGameView.showRpsResult(_result);
                break;
            case 20845: //结果动画通知
                RpsResultInfo rpsResultInfo = (RpsResultInfo) data;
                if (rpsResultInfo == null)
                    return;
                // The final result ends the game, hides the inline game view and shows the result
                // dialog with its tip.
                isRpsGameing = false;
                mBinding.launchGameView.hide();
                LaunchGameResultDF launchGameResultDF = LaunchGameResultDF.Companion.createInstance(rpsResultInfo.getnTips());
                launchGameResultDF.show(getChildFragmentManager(), LaunchGameResultDF.class.getSimpleName());
                break;
            case 20846: //超时
                RpsTimeOutInfo timeOutInfo = (RpsTimeOutInfo) data;
                if (timeOutInfo == null)
                    return;
                // A timeout only clears the game flag; the game view keeps its state.
                isRpsGameing = false;
                break;
            default:
                break;
        }
    }

    protected void dismissChatPopup() {

    }

    public void clickPM(RoomUser roomUser) {
       
    }

    @Override
    public void onClick(final int clickType, final RoomUser roomUser, final Object object) {
    }
    
}
