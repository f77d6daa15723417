/*
 * Shows an incoming 1v1 room invite and sends the user's answer. onCreate reads the invite from
 * the arguments. bindData fills in the card, builds an Anchor from the invite's room, server and
 * anchor ids, and then asks ApiClient for the anchor's profile to complete it. A click on agree or
 * refuse sends the answer over BaseSocket. On agree, the user reaches the room by one of three
 * paths: a delayed step, an event to the current RoomActivity, or starting RoomActivity directly.
 * Touches outside and the back key cannot cancel the dialog, and onStart sizes it and gives it a
 * fade animation.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.RoomInviteResponseDfBinding;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.RoomInviteAnchorInfo;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.UserBase;
import com.zalveren.miaolive.model.UserInfo;
import com.zalveren.miaolive.model.UserOther;
import com.zalveren.miaolive.model.event.EventInviteAgreeExitRoom;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.net.ApiClient;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.alsadex.lib_network.HttpCallback;

import app.config.PlayerManager;

import java.io.IOException;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import app.util.AndroidUtils;
import app.util.ClickThrottle;
import app.util.JsonUtils;
import app.util.ToastUtil;

public class RoomInviteResponseDialogFragment extends BaseDialogFragment {

    private RoomInviteResponseDfBinding binding;
    private RoomInviteAnchorInfo inviteInfo;
    /**
     * Built in bindData and completed later by requestUserInfo. A click before the profile reply
     * arrives uses the partial anchor with the preset lock values.
     */
    private Anchor anchor;

    /**
     * Only a reply with code 100 and non-empty data updates the anchor. Failures go to the default
     * HttpCallback handling and leave the anchor as bindData built it.
     */
    private void requestUserInfo(int i) {
        ApiClient.getInstance().getUserInfo(i, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String data) {
                if (code == 100 && !TextUtils.isEmpty(data)) {
                    UserInfo userInfo = JsonUtils.fromJson(data, UserInfo.class);
                    UserBase userBase = userInfo.getUserBase();
                    UserOther userOther = userInfo.getUserOther();

                    anchor.setAnchorName(userBase.getAnchorName());
                    anchor.setBigPic(userBase.getBigPic());
                    anchor.setFamilyName(userBase.getAnchorName());
                    anchor.setGender(userBase.getGender());
                    anchor.setSign(userBase.getSign());
                    anchor.setSmallPic(userBase.getSmallPic());

                    anchor.setStarLevel(userOther.getStarLevel());
                    anchor.setUserId(userBase.getUserId());

                    // Room, server and anchor index are taken from the invite again, so they keep
                    // the invite's values after the profile fields are copied in.
                    anchor.setRoomId(inviteInfo.getnRoomId());
                    anchor.setServerId(inviteInfo.getnServerId());
                    anchor.setUserIdx(inviteInfo.getnAnchorId());

                    // The profile's lock values replace the 1 and 11 preset in bindData.
                    anchor.setLock(userBase.getIsLock());
                    anchor.setLockType(userBase.getLockType());
                    Log.e("fdfasdf", "getUserInfo结果：" + userBase.getIsLock() + "-" + userBase.getLockType());

                }
            }

            @Override
            protected void onFailed(String errorCode, Exception e) {
                super.onFailed(errorCode, e);
            }

            @Override
            public void onFailure(Call httpCall, IOException e) {
                super.onFailure(httpCall, e);
            }
        });
    }

    private void bindData() {
        if (inviteInfo == null) return;

        String name = inviteInfo.getnAnchorName();
        String photo = inviteInfo.getnPhoto();
        // An empty or null name or photo becomes an empty string.
        binding.nameText.setText(TextUtils.isEmpty(name) ? "" : name);
        binding.avatar.setImage(TextUtils.isEmpty(photo) ? "" : photo);
        // The title shows the anchor id as plain digits.
        binding.titleText.setText(String.valueOf(inviteInfo.getnAnchorId()));
        binding.priceText.setText(getString(R.string.invite_price, inviteInfo.getnCoupon()));

        anchor = new Anchor();
        anchor.setRoomId(inviteInfo.getnRoomId());
        anchor.setServerId(inviteInfo.getnServerId());
        anchor.setUserIdx(inviteInfo.getnAnchorId());

        // Preset lock values, used until the profile reply overwrites them; if the reply never
        // succeeds, they stay.
        anchor.setLock(1);
        anchor.setLockType(11);

        requestUserInfo(inviteInfo.getnAnchorId());
    }

    private void enterRoom() {
        // Runs as the delayed step on agree. It starts the room with whatever the anchor holds at
        // that moment and then dismisses the dialog.
        startActivity(RoomActivity.createEnterRoomIntent(getActivity(), anchor));
        dismissAllowingStateLoss();
    }

    /**
     * A null invite leaves the fragment without arguments, so inviteInfo stays null, bindData does
     * nothing and clicks send no answer.
     */
    public static RoomInviteResponseDialogFragment newInstance(RoomInviteAnchorInfo inviteAnchorInfo) {
        Bundle bundle = new Bundle();
        RoomInviteResponseDialogFragment fragment = new RoomInviteResponseDialogFragment();
        if (inviteAnchorInfo != null) {
            bundle.putSerializable("roomInviteAnchorInfo", inviteAnchorInfo);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    public void onClick(View view) {
        if (ClickThrottle.isRapidClick()) return;
        // Defaults to agree (1). Only the refuse button sets 2, so any other view id counts as
        // agree.
        int agree = 1;//1同意 2拒绝
        int id = view.getId();
        if (id == R.id.refuse_btn) {
            agree = 2;
        } else if (id == R.id.agree_btn) {
            agree = 1;
        }
        // With the camera on, no answer is sent: the user sees a toast and the dialog closes.
        if (AppHolder.getInstance().getCameraOn()) {
            ToastUtil.showResource(R.string.cover_toast);
            dismissAllowingStateLoss();
            return;
        }

        if (AppHolder.getInstance().getCameraOn() || inviteInfo == null)
            return;

        // The answer carries the user's own idx, the invite's anchor, room and server ids, the
        // agree code, and the nickname as bytes in the platform default charset.
        BaseSocket.getInstance().send1v1InviteResponse(User.get().getIdx(), inviteInfo.getnAnchorId(), inviteInfo.getnRoomId(), inviteInfo.getnServerId(), agree, User.get().getNickname().getBytes());
        if (agree == 1) {
            // When a suspend view exists, an EventRoomMessage is posted first and entering the
            // room waits 1200 ms on the root view's handler. The dialog stays open until enterRoom
            // dismisses it.
            if (PlayerManager.getInstance().getSuspendView() != null) {
                EventBus.getDefault().post(new EventRoomMessage(20003, "4"));
                binding.getRoot().postDelayed(this::enterRoom, 1200);
            } else {
                // Inside RoomActivity the anchor is handed over through an
                // EventInviteAgreeExitRoom event instead of starting a new activity. Anywhere
                // else, RoomActivity is started directly.
                if (AppHolder.getInstance().getCurrentActivity() instanceof RoomActivity) {
                    EventInviteAgreeExitRoom exitRoom = new EventInviteAgreeExitRoom();
                    exitRoom.setAnchor(anchor);
                    EventBus.getDefault().post(exitRoom);
                } else {
                    startActivity(RoomActivity.createEnterRoomIntent(getActivity(), anchor));
                }
                dismissAllowingStateLoss();
            }
        } else {
            dismissAllowingStateLoss();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            inviteInfo = (RoomInviteAnchorInfo) arguments.getSerializable("roomInviteAnchorInfo");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Outside touches and the back key are both disabled, so the buttons are the way to close
        // the dialog.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.room_invite_response_df, container, false);
        binding.setClickListener(this::onClick);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) return;
        Window window = dialog.getWindow();
        if (window == null) return;
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The window is centered, 340 dp wide and as tall as its content. These attributes are
        // applied again each time the fragment starts.
        lp.width = AndroidUtils.dpToPx(340f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.FadeAnimation;
        window.setAttributes(lp);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // bindData runs here because it writes into the binding, which onCreateView has already
        // created.
        bindData();
    }
}
