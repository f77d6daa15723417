/*
 * Shows the voice room's photo, name and interaction state, and lets the user change them. Tapping
 * the photo may first show a policy dialog, then asks for camera and image permissions, opens the
 * photo picker, and uploads the first chosen image as a form post. Some result codes refresh the
 * shared VoiceRoom state and re-send the room name over the socket. The name and notice rows ask
 * the hosting RoomSettingActivity to switch pages, so the fragment must be attached to that
 * activity. The lock row posts an OpenLockRoom event only for a room owner who has a star level or
 * signed status.
 */
package com.zalveren.miaolive.voice.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.util.SettingsLauncher;
import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.FragmentRoomSettingBinding;
import com.zalveren.album.PhotoListActivity;
import com.zalveren.album.entity.Crop;
import com.zalveren.album.entity.PhotoItem;
import com.zalveren.miaolive.model.AppConfig;
import com.zalveren.miaolive.model.OpenLockRoom;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.UserInfo;
import com.zalveren.miaolive.model.VoiceRoom;
import com.zalveren.miaolive.model.VoiceRoomInfo;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.third.permission.EasyPermission;
import com.zalveren.miaolive.ui.fragment.WebPolicyDialogFragment;
import com.zalveren.miaolive.voice.activity.RoomSettingActivity;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import app.config.ConfigManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import app.util.MediaUtil;
import app.util.PrefsUtils;
import app.util.ToastUtil;
import org.greenrobot.eventbus.EventBus;

public class RoomSettingFragment extends Fragment {

    private static final int IMAGE_PICKER = 100;
    private FragmentRoomSettingBinding roomSettingBinding;
    private Activity mCtx;
    private VoiceRoomInfo voiceRoomInfo;

    /**
     * Both permissions must be granted. A partial grant shows the camera toast and does not open
     * the picker.
     */
    private void goEasyPermission() {
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA,
                        Manifest.permission.READ_MEDIA_IMAGES)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                        if (!all) {
                            ToastUtil.showResource(R.string.permission_camera);
                            return;
                        }
                        showPictureGrid();
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean never) {
                        // On permanent denial the denied list is also handed to XXPermissions.startPermissionActivity.
                        if (never) {
                            ToastUtil.showResource(R.string.permission_camera);
                            XXPermissions.startPermissionActivity(getActivity(), permissions);
                        } else {
                            ToastUtil.showResource(R.string.permission_camera);
                        }
                    }
                });
    }

    private void initListener() {
        roomSettingBinding.layoutRoomPhoto.setOnClickListener(v -> {
            // The policy dialog appears while the "isOpenPhoto" preference is true, which is also
            // the default when it is unset. Its listener goes on to the permission request.
            // Otherwise the request starts at once.
            if (PrefsUtils.getBoolean("isOpenPhoto", true)) {
                WebPolicyDialogFragment webPolicyDialogFragment = WebPolicyDialogFragment.newInstance("https://www.portal.example/about/en/", "isOpenPhoto");
                webPolicyDialogFragment.show(getChildFragmentManager(), WebPolicyDialogFragment.class.getSimpleName());
                webPolicyDialogFragment.setListener(this::goEasyPermission);
            } else {
                goEasyPermission();
            }

        });
        // mCtx is cast to RoomSettingActivity, and the constant chooses which settings page it
        // shows.
        roomSettingBinding.layoutRoomName.setOnClickListener(v -> ((RoomSettingActivity) mCtx).changeFragment(RoomSettingActivity.ROOM_SETTING_NAME));
        roomSettingBinding.layoutRoomNotice.setOnClickListener(v -> ((RoomSettingActivity) mCtx).changeFragment(RoomSettingActivity.ROOM_SETTING_NOTIFICE));

        // Observing with the view lifecycle owner ties updates to the current view. State 0 and
        // state 2 each show their own label; any other state hides the label.
        VoiceRoom.getInstance().getRoomInfoLiveData().observe(getViewLifecycleOwner(), voiceRoomInfo1 -> {
            roomSettingBinding.ivRoomPhoto.setImageURI(voiceRoomInfo1.getRoomPhoto());
            roomSettingBinding.tvRoomName.setText(voiceRoomInfo1.getRoomName());
            int state = voiceRoomInfo1.getState();
            if (state == 0) {
                roomSettingBinding.tvRoomState.setText(getString(R.string.room_interaction_state1));
                roomSettingBinding.tvRoomState.setVisibility(View.VISIBLE);
            } else if (state == 2) {
                roomSettingBinding.tvRoomState.setText(getString(R.string.room_interaction_state));
                roomSettingBinding.tvRoomState.setVisibility(View.VISIBLE);
            } else {
                roomSettingBinding.tvRoomState.setVisibility(View.GONE);
            }
        });

        // The user qualifies with a star level above zero or a sign flag of 1. The value is
        // captured once, when the listeners are set up, and the lock click reuses it.
        User userInfo = User.get();
        UserInfo userInfoDetail = userInfo.getUserInfoDetail();
        boolean level = userInfo.getStarLevel() > 0;
        boolean isSignTalent = userInfoDetail.getUserOther().getIsSign() == 1;
        boolean statrOrSignTalent = level || isSignTalent;

        AppConfig appConfig = ConfigManager.getInstance().getAppConfig();
        // When there is no config, the lock row keeps the visibility from its layout.
        if (null != appConfig) {
            roomSettingBinding.layoutRoomLock
                    .setVisibility(appConfig.getVoiceRoomLockSwitch() == 1 ? View.VISIBLE : View.GONE);
        }
        // An owner who qualifies closes the settings activity first, then posts OpenLockRoom on
        // the default EventBus for its subscribers. Everyone else gets a toast.
        roomSettingBinding.layoutRoomLock.setOnClickListener(v -> {
            if (VoiceRoom.getInstance().isVoiceRoomOwner() && statrOrSignTalent) {
                ((RoomSettingActivity) getActivity()).finish();
                EventBus.getDefault().post(new OpenLockRoom());
            } else {
                ToastUtil.showResource(R.string.only_voice_owner_lock);
            }
        });
    }

    private void showPictureGrid() {
        // Request code 274 must match the check in onActivityResult, or the picked photo is never
        // handled.
        startActivityForResult(PhotoListActivity.createIntent(getActivity(), new Crop(800)), 274);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first selected photo is used. A missing or zero-length file ends the method
        // without a message and without a request.
        if (requestCode == 274 && resultCode == Activity.RESULT_OK) {
            ArrayList<PhotoItem> parcelableArrayList = data.getParcelableArrayListExtra("selectPhotoList");
            if (MediaUtil.isNotEmpty(parcelableArrayList)) {
                String path = parcelableArrayList.get(0).getPath();
                HttpRequest request = new HttpRequest("https://home.voiceapp.example/VoiceRoom/Upload");
                request.addParam("roomid", VoiceRoom.getInstance().getRoomId());
                request.addStringParam("userIdx", String.valueOf(User.get().getIdx()));
                File imageFile = new File(path);
                if (imageFile.exists() && imageFile.length() > 0) {
                    request.addFile("picture", imageFile);
                } else {
                    return;
                }
                // Failures show the server message. Success codes 100, 118 and 120 refresh the
                // room info through changeRoomInfo(null, 1). They also re-send the room name with
                // mode 2 when a snapshot was taken in onViewCreated. Only 120 also shows the
                // not_picture toast. Any other code is ignored.
                RequestHelper.postForm(request, new HttpCallback<String>() {
                    @Override
                    protected void onFailed(String message, Exception e) {
                        super.onFailed(message, e);
                        ToastUtil.showText(message);
                    }

                    @Override
                    protected void onSuccess(int code, String message) {
                        if (code == 100) {
                            VoiceRoom.getInstance().changeRoomInfo(null, 1);
                            if (voiceRoomInfo != null) {
                                BaseSocket.getInstance().voiceChangeRoomName(voiceRoomInfo.getRoomName(), 2);
                            }
                        } else if (code == 120 || code == 118) {
                            VoiceRoom.getInstance().changeRoomInfo(null, 1);
                            if (code == 120) {
                                ToastUtil.showText(getResources().getString(R.string.not_picture));
                            }
                            if (voiceRoomInfo != null) {
                                BaseSocket.getInstance().voiceChangeRoomName(voiceRoomInfo.getRoomName(), 2);
                            }
                        }
                    }

                });
            }
        }

        // On return from the settings screen, storage permission is checked again; the picker
        // opens only if it is now held.
        if (requestCode == SettingsLauncher.REQUEST_CODE) {
            if (EasyPermission.hasPermissions(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPictureGrid();
            } else {
                ToastUtil.showResource(R.string.permission_storage);
            }

        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mCtx holds the activity from attach to detach, and the row click handlers depend on it.
        mCtx = activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        roomSettingBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_room_setting, container, false);
        return roomSettingBinding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCtx = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This snapshot is taken once, before the listeners are set up, and the upload callback
        // reads it later. It is null if the live data has no value yet.
        voiceRoomInfo = VoiceRoom.getInstance().getRoomInfoLiveData().getValue();
        initListener();

    }
}
