/*
 * Edits the room name. Input is limited by SpaceInputFilter and a length of 15 characters, and the
 * field is filled from the shared VoiceRoom live data. The save item checks the name, sends it
 * over the socket with mode 1, hides the keyboard and goes back.
 */
package com.zalveren.miaolive.voice.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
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
import com.quatetor.mcat.databinding.FragmentRoomSettingNotifyNameBinding;
import com.zalveren.miaolive.model.VoiceRoom;
import com.zalveren.miaolive.net.BaseSocket;

import app.util.KeyboardUtils;
import app.util.SpaceInputFilter;
import app.util.ToastUtil;

public class RoomSettingNotifyNameFragment extends Fragment {

    private FragmentRoomSettingNotifyNameBinding roomSettingBinding;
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
        roomSettingBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_room_setting_notify_name, container, false);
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
            String roomName = roomSettingBinding.etRoomName.getText().toString();
            // The checks run in order and the first failure wins. Any space gives can_not_space,
            // so "My Room" stops here. An empty name passes this check and is caught by the blank
            // check below.
            if (roomName.contains(" ")) {
                ToastUtil.showResource(R.string.can_not_space);
                // Rejected input returns true here, and the page stays open with the text
                // unchanged.
                return true;
            }

            if ("".equals(roomSettingBinding.etRoomName.getText().toString().trim())) {
                ToastUtil.showResource(R.string.can_not_space_end);
                return true;
            }
            char[] chars = roomName.toCharArray();
            boolean hasSpecial = false;
            // reject right-to-left / left-to-right override characters
            for (char aChar : chars) {
                // All characters are scanned, and a single match is enough to reject the name.
                if (aChar == 8238 || aChar == 8237) {
                    hasSpecial = true;
                }
            }
            if (hasSpecial) {
                ToastUtil.showResource(R.string.not_contains_this_simble);
                return true;
            }

            KeyboardUtils.hideKeyboard(getActivity());
            // Mode 1 is used here for a typed name; the photo upload path in RoomSettingFragment
            // sends the name with mode 2.
            BaseSocket.getInstance().voiceChangeRoomName(roomName, 1);
            Activity context = getActivity();
            // The current activity is fetched here, so the back step is skipped when the fragment
            // is already detached.
            if (context != null) {
                context.onBackPressed();
            }
        }
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setFilters replaces any existing filters with these two, and the length filter caps
        // input at 15 characters.
        roomSettingBinding.etRoomName.setFilters(new InputFilter[]{new SpaceInputFilter(), new InputFilter.LengthFilter(15)});
        // Each live data update overwrites the field with the current room name.
        VoiceRoom.getInstance().getRoomInfoLiveData().observe(getViewLifecycleOwner(), voiceRoomInfo -> roomSettingBinding.etRoomName.setText(voiceRoomInfo.getRoomName()));
    }
}
