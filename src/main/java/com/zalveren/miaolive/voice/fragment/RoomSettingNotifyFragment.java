/*
 * Edits the room announcement. The title and content fields are filled from the shared VoiceRoom
 * live data. The save menu item sends both over the socket and then navigates back. The options
 * menu is enabled in onCreateView and inflated from menu_save.
 */
package com.zalveren.miaolive.voice.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.FragmentRoomSettingNotifyBinding;
import com.zalveren.miaolive.model.VoiceRoom;
import com.zalveren.miaolive.net.BaseSocket;

import app.util.KeyboardUtils;
import app.util.ToastUtil;

public class RoomSettingNotifyFragment extends Fragment {

    private FragmentRoomSettingNotifyBinding roomSettingBinding;
    private Activity mCtx;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mCtx = activity;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_save, menu);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        roomSettingBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_room_setting_notify, container, false);
        return roomSettingBinding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCtx = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save) {
            KeyboardUtils.hideKeyboard(getActivity());
            String title = roomSettingBinding.etNotifyTitle.getText().toString();
            String content = roomSettingBinding.etNotifyContent.getText().toString();
            // The title is checked before the content. Either one being empty shows its own toast
            // and returns false, so nothing is sent and the page stays open.
            if (TextUtils.isEmpty(title)) {
                ToastUtil.showText(getString(R.string.miss_board_title));
                return false;
            }
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showText(getString(R.string.miss_board_content));
                return false;
            }
            // The title goes out as a string. The content is sent as bytes from getBytes, which
            // uses the platform default charset.
            BaseSocket.getInstance().voiceChangeRoomAnnouncement(title, content.getBytes());

            // mCtx is set in onAttach. Going back closes this page once the announcement has been
            // sent.
            mCtx.onBackPressed();
        }

        // Returns true for every item that is not rejected above, including items other than save.
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each live data update overwrites both fields, including any text the user has typed but
        // not saved.
        VoiceRoom.getInstance().getRoomInfoLiveData().observe(getViewLifecycleOwner(), voiceRoomInfo -> {
            roomSettingBinding.etNotifyTitle.setText(voiceRoomInfo.getRoomNotifyTitle());
            roomSettingBinding.etNotifyContent.setText(voiceRoomInfo.getRoomNotifyContent());
        });
    }
}
