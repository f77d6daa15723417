/*
 * Hosts the room-settings screen as one fragment container that starts with RoomSettingFragment
 * and swaps in the name or notice fragment on request. changeFragment replaces the container's
 * content and pushes a back-stack entry, so Back returns to the earlier fragment. A back-stack
 * listener puts the screen title back once the stack is empty again. Every swap reuses the shared
 * fragment manager and transaction fields.
 */
package com.zalveren.miaolive.voice.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ActivityRoomSettingBinding;
import com.zalveren.miaolive.base.BaseActivity;
import com.zalveren.miaolive.voice.fragment.RoomSettingFragment;
import com.zalveren.miaolive.voice.fragment.RoomSettingNotifyFragment;
import com.zalveren.miaolive.voice.fragment.RoomSettingNotifyNameFragment;

import app.util.KeyboardUtils;

public class RoomSettingActivity extends BaseActivity {

    private ActivityRoomSettingBinding mBinding;
    /**
     * These are the codes changeFragment accepts: 1 shows RoomSettingNotifyNameFragment, 2 shows
     * RoomSettingNotifyFragment, and any other number does nothing.
     */
    public static int ROOM_SETTING_NAME = 1;
    public static int ROOM_SETTING_NOTIFICE = 2;
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction transaction;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, RoomSettingActivity.class));
    }

    /**
     * Each call builds a new fragment instance and replaces whatever the container holds.
     * addToBackStack(null) keeps the replaced fragment restorable, so pressing Back after
     * changeFragment(2) brings the previous fragment back.
     */
    public void changeFragment(int number) {
        if (number == ROOM_SETTING_NAME) {
            RoomSettingNotifyNameFragment roomSettingNotifyNameFragment = new RoomSettingNotifyNameFragment();
            transaction = fm.beginTransaction();
            transaction.replace(R.id.container, roomSettingNotifyNameFragment);
            transaction.addToBackStack(null);
            transaction.commit();
            actionBar.setTitle(R.string.voice_roomsetting);
        } else if (number == ROOM_SETTING_NOTIFICE) {
            RoomSettingNotifyFragment roomSettingDynamicFragment = new RoomSettingNotifyFragment();
            transaction = fm.beginTransaction();
            transaction.replace(R.id.container, roomSettingDynamicFragment);
            transaction.addToBackStack(null);
            transaction.commit();
            actionBar.setTitle(R.string.voice_roomsetting);

        }
    }


    @Override
    public boolean isShowActionBar() {
        return true;
    }

    @Override
    public String initTitle() {
        return getResources().getString(R.string.voice_roomsetting);
    }

    @Override
    public void initView() {
        mBinding = (ActivityRoomSettingBinding) bindingInflate(R.layout.activity_room_setting);

        // The default fragment is added only when the container is empty, so a recreated activity
        // whose fragments were restored does not get a second copy on top.
        if (fm.findFragmentById(R.id.container) == null) {
            RoomSettingFragment chatFragment = new RoomSettingFragment();
            transaction = fm.beginTransaction();
            transaction.add(R.id.container, chatFragment);
            transaction.commit();
        }

        // This runs on every back-stack change, but it only acts when the count reaches zero,
        // meaning the starting fragment is showing again.
        fm.addOnBackStackChangedListener(() -> {
            if (fm.getBackStackEntryCount() == 0) {
                actionBar.setTitle(R.string.voice_roomsetting);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Save goes to the base class, and the home arrow hides the soft keyboard before going
        // back. Every other item is consumed by returning true.
        switch (item.getItemId()) {
            case R.id.menu_save:
                return super.onOptionsItemSelected(item);
            case android.R.id.home:
                KeyboardUtils.hideKeyboard(this);
                onBackPressed();
                break;
            default:
                break;

        }
        return true;
    }


}
