/*
 * Drives the seat grid, background and lock dialog of a voice room held in the shared VoiceRoom
 * singleton. onCreate takes the room and top margin, onCreateView inflates the binding and
 * registers with EventBus, and onViewCreated wires LiveData observers that forward mute, role and
 * local-audio changes to the AgoraVoiceRoomFragment child, which exists only between
 * initVoiceRoomFragment and closeRoom or onDestroyView. Outside callers push updates through
 * updateRoomUI: one code builds the grid, one applies a seat change, and two show or remove the
 * lock dialog. Agora volume and mute callbacks are posted to the main thread, where they light
 * talking avatars by mapping a user idx to its seat's phoneNo. The isMaster value records which
 * action to resume after the microphone permission prompt.
 */
package com.zalveren.miaolive.voice.fragment;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import widget.OnOppJoinSuccessListener;
import widget.UserCallListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.FragmentVoiceTalkBinding;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.LockRoomInfo;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VoiceRoom;
import com.zalveren.miaolive.model.VoiceRoomInfo;
import com.zalveren.miaolive.model.VoiceSeatInfo;
import com.zalveren.miaolive.model.event.ChatTop;
import com.zalveren.miaolive.model.event.EventUnlockIconStatus;
import com.zalveren.miaolive.model.event.TakeEvent;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.third.permission.PermissionHelper;
import com.zalveren.miaolive.ui.adapter.VoiceGuestAdapter;
import com.zalveren.miaolive.ui.fragment.LockInfoFragment;
import com.zalveren.miaolive.ui.view.VoiceTalkView;
import com.zalveren.miaolive.voice.base.BaseFragment;

import app.config.GiftManager;
import app.config.ViewState;
import app.util.AndroidUtils;
import app.util.BitmapUtils;
import app.util.PrefsUtils;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.qiujuer.genius.blur.StackBlur;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceTalkFragment extends BaseFragment implements OnOppJoinSuccessListener, LockInfoFragment.OnLockInfoDismissListener {

    /**
     * Lock details supplied by setRoomLockInfo; the dialog case of updateRoomUI does nothing while
     * this is null.
     */
    protected LockRoomInfo lockRoomInfo;

    /**
     * Dialog currently shown, if any; the no-argument removeLockDialogFragment clears it, the
     * overload taking LockRoomInfo dismisses it but keeps the reference.
     */
    protected LockInfoFragment lockInfoFragment;

    private FragmentVoiceTalkBinding mBinding;

    /**
     * margin_top is the status bar height plus 68dp; roomBgPicNo caches the last background shown,
     * 0 meaning none yet; isMaster is 2 after a seat click and 3 after a TakeEvent, so
     * resultToCallback knows what to resume.
     */
    private int margin_top, roomBgPicNo = 0, isMaster;

    private VoiceGuestAdapter voiceGuestAdapter;

    private VoiceRoom room;

    /**
     * Seat last clicked in the grid, read by resultToCallback when isMaster is 2.
     */
    private VoiceSeatInfo voiceSeatInfo;

    /**
     * Child fragment holding the Agora engine; the observers, setAudioEffect and closeRoom check
     * it for null because it is absent before initVoiceRoomFragment and after release.
     */
    private AgoraVoiceRoomFragment mVoiceRoomFragment;

    /**
     * Set through setUserCallListener; the seat click handler and resultToCallback call it without
     * a null check, so it has to be set before the grid can be tapped.
     */
    private UserCallListener mCallListener;

    /**
     * Main-looper handler; the Agora callbacks post their work here because muteChange touches
     * views.
     */
    private Handler vHandler = new Handler(Looper.getMainLooper());

    /**
     * Scales the bitmap to a 60dp square, blurs it with radius 15 and sets the result as the input
     * layout's background.
     */
    private void blurDrawable(Bitmap bitmap) {

        int marginDp = AndroidUtils.dpToPx(60);

        mBinding.inputLayout.setBackground(new BitmapDrawable(getResources(), bitmap));

        bitmap = StackBlur.blur(BitmapUtils.scale(bitmap, marginDp, marginDp), 15, true);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        mBinding.inputLayout.setBackground(drawable);
    }

    /**
     * Adapter backing list with one entry per anchor in anchor-list order; muteChange indexes both
     * this list and the grid's children by phoneNo.
     */
    private List<VoiceSeatInfo> seatInfos = new ArrayList<>();

    /**
     * Uses the bundled default bitmap for an empty url, otherwise loads the url through Glide,
     * center-cropped to the screen size, and blurs the bitmap once it arrives asynchronously.
     */
    private void blurRoomBg(String url) {
        // Returns early when detached, since resources and Glide both need a context.
        if (getContext() == null) return;

        int screenHeight = AndroidUtils.getScreenWidthPx(getContext());
        int screenWidth = AndroidUtils.getScreenHeightPx(getContext());

        Bitmap bitmap;
        if (url.isEmpty()) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.voice_talk_bitmap);
            blurDrawable(bitmap);
        } else {
            Glide.with(getContext()).asBitmap().load(url).apply(RequestOptions.overrideOf(screenHeight, screenWidth).centerCrop())
                    .into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            blurDrawable(resource);
                        }
                    });
        }
    }

    /**
     * Returns true when RECORD_AUDIO is already granted; otherwise starts an asynchronous request
     * and returns false, so a grant, or the rationale dialog after a denial, resumes the pending
     * action through resultToCallback.
     */
    private boolean checkPermissions() {
        if (!PermissionHelper.checkPermissions(getContext(), Manifest.permission.RECORD_AUDIO)) {
            PermissionHelper.with(getContext())
                    .requestCode(103)
                    .addPermission(Manifest.permission.RECORD_AUDIO)
                    .onGranted(results -> resultToCallback())
                    .onDenied(permissions -> gotoSetting())
                    .request();

            return false;

        }

        return true;

    }


    /**
     * After a denial, shows the rationale dialog whose listener also runs resultToCallback.
     */
    private void gotoSetting() {
        PermissionHelper.showRationaleDialog(this, R.string.voice_micr_permission, R.string.setting, R.string.cancel,
                (dialog, which) -> resultToCallback());
    }

    /**
     * Tapping the input layout calls room.setIsCloseView, the same call a seat child click makes.
     */
    private void initListener() {
        mBinding.inputLayout.setOnClickListener(v -> {

            room.setIsCloseView();

        });


    }

    /**
     * Builds the seat grid from the room's anchor list, falling back to a JSON array cached in
     * preferences under voice_mic_list when that list is empty, and leaves the grid untouched when
     * both are empty.
     */
    private void initSeatInfo() {

        RecyclerView messageList = mBinding.messageList;

        List<RoomUser> anchorList = room.getAnchorList();

        if (anchorList.size() <= 0) {


            String seatConfig = PrefsUtils.getString("voice_mic_list", "");

            if (TextUtils.isEmpty(seatConfig)) {
                return;
            }


            JSONArray seat = JSON.parseArray(seatConfig);

            int size = seat.size();
            if (size > 0) {

                PrefsUtils.putString("voice_mic_list", seat.toString());

                for (int i = 0; i < size; i++) {
                    RoomUser u = new RoomUser();

                    u.initAnchorUser(seat.getJSONObject(i));

                    anchorList.add(u);
                }
            }
        }

        // Still empty after the fallback means there are no seats to show, so nothing below runs.
        if (anchorList.size() <= 0)
            return;

        // Rebuilding from scratch keeps seatInfos one-to-one with anchorList, so a repeated call
        // does not duplicate seats.
        seatInfos.clear();
        for (RoomUser roomUser : anchorList) {
            seatInfos.add(new VoiceSeatInfo(roomUser));
        }

        // Four columns with position 0 spanning all of them: the first seat sits alone on top and
        // the rest fill rows of four, e.g. nine seats give rows of 1, 4 and 4.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {

                return position == 0 ? 4 : 1;
            }
        });

        messageList.setLayoutManager(gridLayoutManager);

        voiceGuestAdapter = new VoiceGuestAdapter(seatInfos);
        messageList.setAdapter(voiceGuestAdapter);

        voiceGuestAdapter.setOnItemChildClick((view, position) -> room.setIsCloseView());

        // A seat with a nonzero idx is occupied and always goes to the call listener; an empty
        // seat goes there only when the user is already up or already holds the permission,
        // otherwise checkPermissions prompts and resultToCallback finishes later using isMaster 2
        // and the saved seat.
        voiceGuestAdapter.setListener((adapter, cl, voiceSeatInfo, position) -> {

            isMaster = 2;

            VoiceTalkFragment.this.voiceSeatInfo = voiceSeatInfo;

            if (voiceSeatInfo.getIdx() != 0)//如果是连麦中，点击
            {
                mCallListener.onCall(voiceSeatInfo.getRoomUser());
            } else {//空闲

                if (room.isUp() || checkPermissions()) {//判断当前是否发言人
                    mCallListener.onCall(voiceSeatInfo.getRoomUser());

                }
            }
        });

        // Each scroll posts a sticky ChatTop of grid height plus margin_top plus 10dp, e.g. 400px
        // + 150px + 10dp, so subscribers registering later still get the latest offset.
        messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                Integer height;
                height = recyclerView.getMeasuredHeight() + margin_top + AndroidUtils.dpToPx(10);
                EventBus.getDefault().postSticky(new ChatTop(height));
            }
        });

    }

    /**
     * Observers are bound to the view lifecycle, so they stop at onDestroyView and are added again
     * on the next onViewCreated.
     */
    private void liveData() {
        room.getRoomInfoLiveData().observe(getViewLifecycleOwner(), (VoiceRoomInfo voiceRoomInfo) -> {
            if (voiceRoomInfo != null) {

                // Reloads only when the number changes or nothing was shown yet; onDestroyView
                // resets roomBgPicNo to 0 so a recreated view shows it again, and a room number of
                // 0 reloads on every update.
                if (roomBgPicNo == 0 || roomBgPicNo != voiceRoomInfo.getRoomBgPicNo()) {
                    roomBgPicNo = voiceRoomInfo.getRoomBgPicNo();

                    showVoiceRoomBg(roomBgPicNo);//语音房

                }
            }
        });

        room.getMuteLiveData().observe(getViewLifecycleOwner(), mute -> {
            if (mute != null) {

                if (mVoiceRoomFragment != null) {
                    mVoiceRoomFragment.muteLocalAudioStream(mute);

                    // Muting the local stream also clears the current user's talking highlight at
                    // once rather than leaving it for the next volume report.
                    if (mute)//静音
                    {
                        muteChange(User.get().getIdx(), false);
                    }
                }
            }
        });

        room.getMuteRoomVoiceLiveData().observe(getViewLifecycleOwner(), mute -> {

            if (mute != null) {
                if (mVoiceRoomFragment != null) {
                    mVoiceRoomFragment.muteAllRemoteAudioStreams(mute);
                }
            }
        });

        room.getEnableLocalVoice().observe(getViewLifecycleOwner(), enable -> {

            if (enable != null) {
                if (mVoiceRoomFragment != null)
                    mVoiceRoomFragment.enableLocalAudio(enable);
            }
        });

        room.getIsUpLiveData().observe(getViewLifecycleOwner(), isUp -> {

            if (isUp != null) {
                if (mVoiceRoomFragment != null) {
                    // The same isUp > 0 flag sets the engine's client role and the room's
                    // setOptBs.
                    mVoiceRoomFragment.setClientRole(isUp > 0);
                    VoiceRoom.getInstance().setOptBs(isUp > 0);

                }
            }
        });
    }

    /**
     * True only for a non-empty string made entirely of ASCII digits: "12" passes, "-1" and "1.5"
     * do not.
     */
    public boolean canParseInt(String word) {
        if (TextUtils.isEmpty(word))
            return false;
        Pattern pattern = Pattern.compile("\\d+");
        return pattern.matcher(word).matches();
    }

    /**
     * Shows or hides the back button per the event, including the events this fragment posts
     * itself through unLockIconShow.
     */
    @Subscribe
    public void changeUnLockIconStatus(EventUnlockIconStatus status) {
        mBinding.backButton.setVisibility(status.isShow() ? View.VISIBLE : View.GONE);
    }

    /**
     * Releases the Agora child and drops it, so the observers and setAudioEffect do nothing until
     * initVoiceRoomFragment runs again.
     */
    public void closeRoom() {
        if (mVoiceRoomFragment != null) {
            mVoiceRoomFragment.release();
            mVoiceRoomFragment = null;
        }
    }

    /**
     * Creates the Agora child for channel voice_room_ plus the room id, with the current user's
     * idx and role from room.isUp, makes this fragment its listener, and commits at once so the
     * child is usable as soon as this returns.
     */
    public void initVoiceRoomFragment() {
        mVoiceRoomFragment = AgoraVoiceRoomFragment.getInstance("voice_room_" + room.getRoomId(), User.get().getIdx(),
                false, room.isUp());

        mVoiceRoomFragment.setOnOppJoinSuccessListener(this);

        FragmentManager childFragmentManager = getChildFragmentManager();
        childFragmentManager.beginTransaction()
                .add(androidx.constraintlayout.widget.R.id.constraint, mVoiceRoomFragment,
                        mVoiceRoomFragment.getClass().getSimpleName())
                .commitNowAllowingStateLoss();
    }

    /**
     * Shows the send button in place of the seat grid while the lock cover is up, and swaps back
     * when it is down.
     */
    public void lockRoomCoverShow(boolean isShow) {
        mBinding.sendButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mBinding.messageList.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    /**
     * An empty array clears the highlight on every occupied seat; otherwise each reported speaker
     * lights when its volume exceeds 25, e.g. 30 lights and 25 does not.
     */
    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {

        vHandler.post(() -> {
            if (speakers.length == 0) {

                for (VoiceSeatInfo seatInfo : seatInfos) {
                    if (seatInfo.getIdx() > 0) {
                        muteChange(seatInfo.getIdx(), false);
                    }
                }

            } else {
                for (IRtcEngineEventHandler.AudioVolumeInfo speaker : speakers) {

                    muteChange(speaker.uid, speaker.volume > 25);
                }
            }
        });
    }

    /**
     * Bound through the data binding; the back button opens the lock dialog through updateRoomUI
     * code 37.
     */
    public void onClick(View v) {

        if (v.getId() == R.id.backButton) {

            updateRoomUI(37, null);


        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Status bar height counts only from KitKat on, e.g. 24px plus 68dp gives margin_top.
        int statusHeight = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? AndroidUtils.getStatusBarHeight() : 0;

        margin_top = statusHeight + AndroidUtils.dpToPx(68);

        // Taken here so updateRoomUI, which returns on a null room, works as soon as the fragment
        // is created.
        room = VoiceRoom.getInstance();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_voice_talk, container, false);

        // Registered per view and unregistered in onDestroyView, so events only reach a live
        // binding.
        EventBus.getDefault().register(this);

        mBinding.setClickListener(this::onClick);

        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Forces the next view to show its background again, see the check in liveData.
        roomBgPicNo = 0;

        DraweeController controller = mBinding.avatarView.getController();
        // Stops the auto-playing Fresco background started by showVoiceRoomBg, and only when it is
        // visible and running.
        if (mBinding.avatarView.getVisibility() == View.VISIBLE && controller != null) {
            Animatable anim = controller.getAnimatable();

            if (anim != null && anim.isRunning()) {
                anim.stop();
            }
        }

        EventBus.getDefault().unregister(this);

        if (mVoiceRoomFragment != null) {
            mVoiceRoomFragment.release();
            mVoiceRoomFragment = null;
        }
    }

    /**
     * Ignored for user level 2; otherwise marks isMaster 3 and sends voiceRequestPhone for the
     * current user now, or after the permission grant through resultToCallback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TakeEvent takeEvent) {

        if (AppHolder.getInstance().getUserLevel() == 2)
            return;

        isMaster = 3;

        if (checkPermissions()) {

            BaseSocket.getInstance().voiceRequestPhone(User.get().getIdx(), 0, true);

        }

    }

    /**
     * Handles only requestCode 258. With info, a watched anchor and a user level other than 2,
     * which picks the unlock sent: 259 sends the typed password and remembers it on the anchor,
     * 261 opens the room with the gift looked up from info's id plus its amount, 260 verifies with
     * password 0 and info's coupon-or-gift id.
     */
    @Override
    public void onLockInfoDismiss(int requestCode, int which, LockRoomInfo info) {

        if (requestCode != 258)
            return;

        if (info != null) {

            VoiceRoom room = this.room;
            RoomUser anchor = room.getAnchorWithId(room.getWatchAnchorId());
            if (anchor != null && AppHolder.getInstance().getUserLevel() != 2) {

                if (which == 259) {//密码

                    String password = info.getPassWord();
                    anchor.setRememberedPassword(Integer.parseInt(password));

                    BaseSocket.getInstance().verifyLockRoomPassport(this.room.getWatchAnchorId(),
                            this.room.getWatchAnchorId(), Integer.parseInt(password), 0);

                } else if (which == 261) {
                    Gift gift = GiftManager.getInstance(getContext()).getGiftById(info.getCouponOrGiftId());

                    BaseSocket.getInstance().openRoomByGift(this.room.getWatchAnchorId(), gift.getGiftId(),
                            info.getZeroOrGiftAmount(), gift.getGiftType());

                } else if (which == 260)//挂牌
                {


                    BaseSocket.getInstance().verifyLockRoomPassport(this.room.getWatchAnchorId(),
                            this.room.getWatchAnchorId(), 0, info.getCouponOrGiftId());

                }
            }
        }


        // Runs with or without info, so any dismissal with code 258 restores the unlock icon.
        unLockIconShow(true);


    }


    /**
     * Sets one seat's talking highlight from a user idx, looking the anchor up in the room and its
     * cell by phoneNo.
     */
    private void muteChange(int idx, boolean isTalk) {

        // Idx 0 is taken as the current user, matching Agora's uid 0 for the local speaker in
        // volume reports.
        if (idx == 0)
            idx = User.get().getIdx();

        RoomUser anchor = VoiceRoom.getInstance().getAnchorWithId(idx);
        if (anchor != null) {

            int phoneNo = anchor.getPhoneNo();

            // A locked, talk-closed or not-talking seat never shows as talking, whatever the
            // volume says.
            if (anchor.isLock() || anchor.isCloseTalk() || !anchor.isTalk()) {
                isTalk = false;
            }


            // getChildAt returns null when no cell sits at that index, and then neither the view
            // nor seatInfos is changed.
            View view = mBinding.messageList.getChildAt(phoneNo);

            if (view != null) {

                VoiceTalkView avatar = view.findViewById(R.id.mic_avatar);

                avatar.setTalking(isTalk);
                seatInfos.get(phoneNo).setTalking(isTalk);

            }
        }
    }

    /**
     * Only muting clears the highlight; unmuting waits for the next volume report to light it
     * again.
     */
    @Override
    public void onUserMuteAudio(int uid, boolean muted) {
        vHandler.post(() -> {
            if (muted) {
                muteChange(uid, false);
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Pushes the grid down by margin_top; the cast relies on the grid's parent being a
        // ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mBinding.messageList.getLayoutParams();

        layoutParams.topMargin = margin_top;

        mBinding.messageList.setLayoutParams(layoutParams);

        liveData();

        initListener();

    }

    /**
     * Forwards the effect to the Agora child and does nothing while it is absent.
     */
    public void setAudioEffect(int audioEffect) {
        if (mVoiceRoomFragment != null) {
            mVoiceRoomFragment.setAudioEffect(audioEffect);
        }
    }

    public void setRoomLockInfo(LockRoomInfo lockRoomInfo) {
        this.lockRoomInfo = lockRoomInfo;
    }

    public void setUserCallListener(final UserCallListener callListener) {
        mCallListener = callListener;
    }

    /**
     * Applies one seat update: fills a missing idx from the anchor at the same phoneNo, syncs the
     * current user's role and local audio when the seat is theirs, stores it in the room and
     * refreshes every cell with that phoneNo.
     */
    private void notifySeatInfo(RoomUser u) {

        if (u.getIdx() == 0) {
            RoomUser anchorWithPhoneNo = room.getAnchorWithPhoneNo(u.getPhoneNo());

            if (anchorWithPhoneNo != null) {
                u.setIdx(anchorWithPhoneNo.getIdx());
            }
        }

        if (u.getIdx() == User.get().getIdx()) {

            if (u.isLock()) {

                // postValue delivers to the liveData observers later on the main thread, which
                // then switch the engine's role.
                room.getIsUpLiveData().postValue(0);  //被禁麦，强制下麦

            } else {

                // isUp is posted only when it differs from isTalk, and local voice stays on unless
                // closeTalk is set.
                if (room.isUp() != u.isTalk()) {

                    room.getIsUpLiveData().postValue(u.isTalk() ? 1 : 0);
                }

                room.getEnableLocalVoice().postValue(!u.isCloseTalk());

            }

        }

        // Idx 0 marks the seat as empty, which the grid click handler treats as free.
        if (!u.isTalk()) {
            u.setIdx(0);
        }

        room.updateAnchorList(u);

        for (int i = 0; i < seatInfos.size(); i++) {

            if (seatInfos.get(i).getRoomUser().getPhoneNo() == u.getPhoneNo()) {
                seatInfos.get(i).setRoomUser(u);
                // Talking is reset here and decided again by the next volume report.
                seatInfos.get(i).setTalking(false);

                voiceGuestAdapter.notifyItemChanged(i);
            }
        }

    }

    /**
     * Applies the seat at once when permission is held or the seat belongs to someone else; for
     * the current user without permission, it asks first and applies the seat on grant and denial
     * alike.
     */
    private void requestMicro(RoomUser anchor) {
        if (PermissionHelper.checkPermissions(getContext(), Manifest.permission.RECORD_AUDIO)) {

            notifySeatInfo(anchor);

            return;
        }

        // Resolved here too because the ownership test below needs the idx before notifySeatInfo
        // would fill it.
        if (anchor.getIdx() == 0) {

            RoomUser anchorWithPhoneNo = room.getAnchorWithPhoneNo(anchor.getPhoneNo());
            if (anchorWithPhoneNo != null) {
                anchor.setIdx(anchorWithPhoneNo.getIdx());
            }

        }

        if (anchor.getIdx() != User.get().getIdx()) {
            notifySeatInfo(anchor);
            return;
        }

        PermissionHelper.with(getContext())
                .requestCode(106)
                .addPermission(Manifest.permission.RECORD_AUDIO)
                .onGranted(results -> notifySeatInfo(anchor))
                .onDenied(permissions -> notifySeatInfo(anchor))
                .request();


    }

    /**
     * Resumes the action that opened the permission prompt: 2 calls the listener for the clicked
     * seat, 3 resends voiceRequestPhone; any other value does nothing.
     */
    private void resultToCallback() {

        if (isMaster == 2) {

            mCallListener.onCall(voiceSeatInfo.getRoomUser());

        } else if (isMaster == 3) {

            BaseSocket.getInstance().voiceRequestPhone(User.get().getIdx(), 0, true);


        }

    }

    /**
     * Numbers above 4 keep the current background; otherwise the drawable named voicebg plus the
     * number, e.g. voicebg3 for 3, plays through Fresco with animations auto-started.
     */
    private void showVoiceRoomBg(int roomBgPicNo) {


        if (roomBgPicNo > 4) {

            return;

        }

        int drawableId = getResources().getIdentifier("voicebg" + roomBgPicNo, "drawable", "com.quatetor.mcat");

        DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse("res:///" + drawableId)).setAutoPlayAnimations(true).build();

        mBinding.avatarView.setController(controller);

    }

    /**
     * Dispatches external updates by code; only 90012 reads data, which must then be a RoomUser,
     * and unknown codes do nothing.
     */
    public void updateRoomUI(int updateType, Object data) {
        if (room == null) return;

        switch (updateType) {
            case 37:

                if (lockRoomInfo != null) {

                    // Dismisses any dialog already shown so one lock dialog is up at a time; the
                    // new one reports back through onLockInfoDismiss.
                    removeLockDialogFragment(lockRoomInfo);
                    lockInfoFragment = new LockInfoFragment();
                    Bundle args = new Bundle();
                    args.putSerializable("lockRoomInfo", lockRoomInfo);
                    args.putBoolean("lockRoomSource", false);
                    lockInfoFragment.setArguments(args);
                    lockInfoFragment.setListener(this);
                    lockInfoFragment.show(getChildFragmentManager(), lockInfoFragment.getClass().getSimpleName());

                    ViewState.getInstance().setVisible(true);

                    unLockIconShow(false);

                }
                break;
            case 38:

                removeLockDialogFragment();

                break;
            case 90011:

                initSeatInfo();

                break;
            case 90012://请求连麦

                requestMicro((RoomUser) data);

                break;


        }

    }

    /**
     * Unlike the no-argument version, this keeps lockInfoFragment after dismissing it.
     */
    protected void removeLockDialogFragment(LockRoomInfo lockRoomInfo) {
        if (lockInfoFragment != null && lockInfoFragment.isAdded()) {
            lockInfoFragment.dismissAllowingStateLoss();

            ViewState.getInstance().setVisible(false);

            unLockIconShow(true);

        }
    }

    protected void removeLockDialogFragment() {
        if (lockInfoFragment != null && lockInfoFragment.isAdded()) {

            lockInfoFragment.dismissAllowingStateLoss();

            lockInfoFragment = null;

            ViewState.getInstance().setVisible(false);

            unLockIconShow(true);

        }
    }

    /**
     * EventBus delivers to subscribers on the posting thread by default, including
     * changeUnLockIconStatus here, which toggles the back button.
     */
    protected void unLockIconShow(boolean isShow) {
        EventUnlockIconStatus event = new EventUnlockIconStatus(isShow);
        EventBus.getDefault().post(event);
    }

    ////////////////////agora///////////////////////////////////////////////////
    @Override
    public void onOppJoinSuccess(int idx) {
        // Both Agora callbacks use the interface's default behaviour.
        OnOppJoinSuccessListener.super.onOppJoinSuccess(idx);
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        OnOppJoinSuccessListener.super.onUserOffline(uid, reason);
    }

}
