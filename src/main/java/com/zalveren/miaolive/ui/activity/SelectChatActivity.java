/*
 * Lets the user pick someone from the room's cached user list and returns the choice to the
 * calling fragment through setResult. Text typed in the search field narrows the grid by nickname
 * or id. The "from" extra picks the mode. With 0, a tap opens a profile popup whose actions either
 * finish with result codes 100 to 103 or act directly, through socket calls, dialogs, the event
 * bus or other screens. With any other value, a tap returns the user at once with result code 1.
 * onCreate reads fromType before calling super so the title can depend on it, and the home button
 * finishes with result code 2.
 */
package com.zalveren.miaolive.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.base.BaseActivity;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.UserInfo;
import com.zalveren.miaolive.model.event.EventExitRoom;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.adapter.RoomUserAdapter;
import com.zalveren.miaolive.ui.view.UserInfoMorePopupWindow;
import com.zalveren.miaolive.ui.view.UserInfoPopupView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.util.KeyboardUtils;
import app.util.PrefsUtils;
import app.util.RoomCache;
import app.util.ToastUtil;
import app.util.UserBadgeRes;

public class SelectChatActivity extends BaseActivity implements UserInfoPopupView.ClickListener, UserInfoMorePopupWindow.ActionListener {

    /**
     * Full list of room users; filteredUsers is rebuilt from it on each search edit.
     */
    private List<RoomUser> allUsers;
    /**
     * The same list object the grid adapter wraps, so it is edited in place and never reassigned
     * after setup.
     */
    private List<RoomUser> filteredUsers;
    private RoomUserAdapter userAdapter = null;
    private TextInputEditText searchInput;
    private UserInfoPopupView userInfoPopup;
    private UserInfoMorePopupWindow morePopup;
    private int fromType;


    /**
     * A "from" value of 0 gives the chat mode; any other value gives the receiver-picking mode,
     * which changes both the title and what a tap does.
     */
    public static void startForResult(Fragment fragment, int from, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), SelectChatActivity.class);
        intent.putExtra("from", from);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startForResultWithRoomType(Fragment fragment, int from, int requestCode, int roomType) {
        Intent intent = new Intent(fragment.getActivity(), SelectChatActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("roomType", roomType);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public String initTitle() {
        // Depends on fromType, which onCreate sets before super.onCreate runs.
        return getResources().getString(fromType == 0 ? R.string.select_chat_title : R.string.select_gift_receiver_title);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_select_chat);
        // initData must run before setupUserGrid, because the adapter is built around
        // filteredUsers.
        initData();
        setupUserGrid();
        setupSearchInput();
    }

    /**
     * allUsers is a separate list holding the full set, so filtering can clear and refill
     * filteredUsers without losing users. If the cache returns null, both lists start empty.
     */
    private void initData() {
        filteredUsers = RoomCache.getRoomUsers();
        if (filteredUsers == null) filteredUsers = new ArrayList<>();
        Intent intent = getIntent();
        // Reads the same extra again, so fromType matches whatever onCreate read earlier.
        fromType = intent.getIntExtra("from", 0);
        allUsers = new ArrayList<>();
        allUsers.clear();
        for (int i = 0; i < filteredUsers.size(); i++) {
            allUsers.add(filteredUsers.get(i));
        }
    }

    private void setupUserGrid() {
        GridView gridView = findViewById(R.id.users);
        // The adapter keeps this list reference, so filtering only needs to change the list and
        // call notifyDataSetChanged.
        userAdapter = new RoomUserAdapter(this, filteredUsers);
        gridView.setAdapter(userAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (fromType == 0) {
                    KeyboardUtils.hideKeyboard(searchInput);
                    RoomUser user = filteredUsers.get(position);
                    // Only one profile popup is allowed at a time. A tap while it is showing is
                    // ignored.
                    if (userInfoPopup != null && userInfoPopup.isShowing()) {
                        return;
                    }
                    userInfoPopup = new UserInfoPopupView(SelectChatActivity.this);
                    userInfoPopup.setUser(user, true);
                    userInfoPopup.setListener(SelectChatActivity.this);
                    userInfoPopup.showPopup();
                } else {
                    Intent intent = new Intent();
                    // In the non-chat mode the tapped user is returned right away under "user"
                    // with result code 1.
                    intent.putExtra("user", (Serializable) filteredUsers.get(position));
                    setResult(1, intent);
                    finish();
                }
            }
        });
    }

    private void setupSearchInput() {
        searchInput = findViewById(R.id.search_input);
        searchInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                String filterText = SelectChatActivity.this.searchInput.getText().toString();
                // The list is cleared first, so the filter rebuilds it from allUsers instead of
                // narrowing the previous result.
                SelectChatActivity.this.filteredUsers.clear();
                SelectChatActivity.this.filterUsers(filterText);
                SelectChatActivity.this.userAdapter.notifyDataSetChanged();
            }
        });
    }

    private void filterUsers(String filter) {
        for (int i = 0, count = allUsers.size(); i < count; i++) {
            // Matching is a case-sensitive substring check on the nickname or on the id in
            // decimal. For example, filter "12" matches idx 3125 or nickname "ab12". An empty
            // filter matches everyone, which brings back the full list.
            if (allUsers.get(i).getNickname().contains(filter) || String.valueOf(allUsers.get(i).getIdx()).contains(filter)) {
                filteredUsers.add(allUsers.get(i));
            }
        }
    }

    @Override
    public boolean isShowActionBar() {
        return true;
    }

    @Override
    public void clickItem(int pos, RoomUser user, Object extra) {
        switch (pos) {
            case 1001:
                startChat(user);
                break;
            case 1002:
                startGift(user);
                break;
            case 1003:
                startInviteOnlineChat(user);
                break;
            case 1005:
                showMorePopup(user, (UserInfo) extra);
                break;
        }
    }

    /**
     * Each start method returns the user under "user" and finishes. The caller tells the action
     * apart only by the result code (100 to 103).
     */
    public void startChat(RoomUser user) {
        Intent intent = new Intent();
        intent.putExtra("user", user);
        setResult(100, intent);
        finish();
    }

    public void startGift(RoomUser user) {
        Intent intent = new Intent();
        intent.putExtra("user", user);
        setResult(101, intent);
        finish();
    }

    public void startInviteOnlineChat(RoomUser user) {
        Intent intent = new Intent();
        intent.putExtra("user", user);
        setResult(102, intent);
        finish();
    }

    public void startBlockUserChat(RoomUser user) {
        Intent intent = new Intent();
        intent.putExtra("user", user);
        setResult(103, intent);
        finish();
    }

    protected void showMorePopup(RoomUser user, UserInfo userInfo) {
        // The profile popup is closed first, so only one popup is on screen.
        dismissUserInfoPopup();
        morePopup = new UserInfoMorePopupWindow(this);
        morePopup.bindUser(user, 0);
        morePopup.setUserInfo(userInfo);
        morePopup.setListener(this);
        morePopup.showWithDim();
    }

    /**
     * Starts at 30 so it matches option 0, which the dialog preselects. The choice dialog resets
     * it to 30 each time it opens.
     */
    private int kickMinutes = 30;

    // Maps the selected option index to a kick duration in minutes
    private void setKickDuration(int which) {
        // For example, option 3 gives 1440 minutes, option 4 gives 1440 × 4 = 5760, and option 6
        // stores -1, which is passed unchanged to kickOutUser. Any other index leaves the previous
        // value.
        switch (which) {
            case 0:
                kickMinutes = 30;
                break;
            case 1:
                kickMinutes = 60;
                break;
            case 2:
                kickMinutes = 180;
                break;
            case 3:
                kickMinutes = 1440;
                break;
            case 4:
                kickMinutes = 1440 * 4;
                break;
            case 5:
                kickMinutes = 1440 * 7;
                break;
            case 6:
                kickMinutes = -1;
                break;
        }
    }

    public void showKickDialog(RoomUser user) {
        // A null user shows a failure toast and no dialog.
        if (user == null) {
            ToastUtil.showText(getResources().getString(R.string.fail));
            return;
        }
        User myself = User.get();
        AlertDialog.Builder builder = new AlertDialog.Builder(this, io.rong.imkit.R.style.Theme_AppCompat_Light_Dialog_Alert);
        // Users with the special title choose a duration from a list. Everyone else sees a message
        // and kicks with the current kickMinutes.
        if (UserBadgeRes.hasSpecialTitle(myself)) {
            kickMinutes = 30;
            builder.setSingleChoiceItems(getResources().getStringArray(R.array.kick_time), 0, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    SelectChatActivity.this.setKickDuration(which);
                }
            });
        } else {
            builder.setMessage(getString(R.string.kick_out_minute));
        }
        builder.setNegativeButton(R.string.sdk_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setPositiveButton(R.string.kick_out, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // kickMinutes is read when the button is pressed, so the last option picked in the
                // dialog is the one used.
                BaseSocket.getInstance().kickOutUser(user.getIdx(), kickMinutes);
            }
        });
        builder.show();
    }

    @Override
    public void onClick(int pos, RoomUser user, Object extra) {
        switch (pos) {
            case 1101:
                openFamilyInfo(user, (UserInfo) extra);
                break;
            case 1103:
                this.startBlockUserChat(user);
                break;
            case 1104:
                this.showKickDialog(user);
                break;
            case 1105:
                BaseSocket.getInstance().blockChat(user.getIdx());
                break;
            case 1106:
                startActivity(new Intent(this, ReportActivity.class));
                break;
            case 1108:
                EventExitRoom event = new EventExitRoom();
                // Posts an exit-room event to any EventBus subscribers, then sets the
                // "isFromBlockLive" preference.
                EventBus.getDefault().post(event);
                PrefsUtils.putBoolean("isFromBlockLive", true);
                break;
            case 1109:
                BaseSocket.getInstance().kickOutUser(user.getIdx(), 30);
                break;
        }
    }

    private void openFamilyInfo(RoomUser user, UserInfo mUserInfo) {
        // Does nothing when the user has no family info or its room id is 0.
        if (mUserInfo.getFamilyInfo() == null || mUserInfo.getFamilyInfo().getRoomId() == 0) {
            return;
        }

        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("useridx", mUserInfo.getFamilyInfo().getUserIdx());
        intent.putExtra("roomid", mUserInfo.getFamilyInfo().getRoomId());
        intent.putExtra("web_type", "family_info");
        startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must come before super.onCreate so that initTitle, and anything the base class does
        // during creation, sees the right mode.
        fromType = getIntent().getIntExtra("from", 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Any popup still showing is dismissed so none outlives the activity's window.
        dismissMorePopup();
        dismissUserInfoPopup();
        super.onDestroy();
    }

    private void dismissMorePopup() {
        if (morePopup != null && morePopup.isShowing()) {
            morePopup.dismiss();
        }
    }

    private void dismissUserInfoPopup() {
        if (userInfoPopup != null && userInfoPopup.isShowing()) {
            userInfoPopup.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (searchInput != null) {
                    KeyboardUtils.hideKeyboard(searchInput);
                }
                // Result code 2 tells the caller that the user left without choosing anyone.
                setResult(2, new Intent());
                finish();
                // fall through

            default:
                // Every item, including home after it finishes the activity, is reported as
                // handled.
                return true;
        }
    }
}
