/*
 * Shows LiveRoom entries fetched for an id passed in the intent and lets the current user dismiss
 * a manager through a long-press context menu. loadManagerRooms fills roomList from an HTTP
 * response and switches between the list and an empty placeholder. The adapter holds the same list
 * object, so changes show after notifyDataSetChanged. A long press records the row and ids, the
 * menu action sends the dismissal over BaseSocket, and the result comes back as an EventDismiss on
 * the EventBus, which removes the recorded row.
 */
package com.zalveren.miaolive.ui.activity;

import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ActivitySettingManagerBinding;
import com.zalveren.miaolive.base.BaseActivity;
import com.zalveren.miaolive.model.LiveRoom;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventDismiss;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.adapter.SettingManagerAdapter;
import com.zalveren.miaolive.ui.view.DividerItemDecoration;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.JsonUtils;
import app.util.ToastUtil;

public class SettingManagerActivity extends BaseActivity implements SettingManagerAdapter.OnItemLongClickListener {

    private ActivitySettingManagerBinding binding;
    private List<LiveRoom> roomList;
    private SettingManagerAdapter adapter;
    /**
     * Row position and ids from the last long press, read later by the menu action and by onEvent.
     */
    private int selectedPosition, selectedUserIdx, selectedRoomIdx;

    private void loadManagerRooms() {
        // The id is read from the "roomId" extra, defaulting to 0, and sent as the "useridx"
        // parameter.
        int userIdx = getIntent().getIntExtra("roomId", 0);
        HttpRequest request = new HttpRequest("https://api.example/Room/GetMyRoomAdmin");
        request.putParam("useridx", String.valueOf(userIdx));
        RequestHelper.fetch(request, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String content) {
                if (code == 100) {
                    // Code 100 with an empty body shows the placeholder and leaves the current
                    // list untouched.
                    if (TextUtils.isEmpty(content)) {
                        binding.listContainer.setVisibility(View.VISIBLE);
                        binding.recyclerView.setVisibility(View.GONE);
                    } else {
                        binding.listContainer.setVisibility(View.GONE);
                        binding.recyclerView.setVisibility(View.VISIBLE);
                        // Clearing and refilling keeps the same list instance that the adapter was
                        // built with.
                        roomList.clear();
                        roomList.addAll(JsonUtils.fromJsonList(content, LiveRoom[].class));
                        adapter.notifyDataSetChanged();
                    }
                } else if (code == 106) {
                    binding.listContainer.setVisibility(View.VISIBLE);
                    binding.recyclerView.setVisibility(View.GONE);
                    roomList.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onItemLongClick(int pos, int uid, int rid) {
        selectedPosition = pos;
        selectedUserIdx = uid;
        selectedRoomIdx = rid;
        // The RecyclerView was registered for context menus in initView, so this opens the menu
        // built in onCreateContextMenu.
        binding.recyclerView.showContextMenu();
    }

    @Override
    public String initTitle() {
        return getString(R.string.setting_manager);
    }

    @Override
    public void initView() {
        binding = (ActivitySettingManagerBinding) bindingInflate(R.layout.activity_setting_manager);
        roomList = new ArrayList<>();
        adapter = new SettingManagerAdapter(roomList, this);
        adapter.setOnItemLongClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(this, layoutManager.getOrientation()));
        binding.recyclerView.setAdapter(adapter);
        registerForContextMenu(binding.recyclerView);
        loadManagerRooms();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.dismiss_manager:
                // Only the user id from the long press is sent, along with the current user's idx.
                // The outcome arrives later as an EventDismiss.
                BaseSocket.getInstance().dismissManager(selectedUserIdx, User.get().getIdx());
                break;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.please_select_option);
        getMenuInflater().inflate(R.menu.menu_setting_manager, menu);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventDismiss eventDismiss) {
        // On success the row recorded at long press is removed. For example, removing position 1
        // from three rooms leaves two, and removing the last room brings back the placeholder.
        if (eventDismiss.isSuccess()) {
            ToastUtil.showText(getString(R.string.dismiss_success));
            if (roomList != null && roomList.size() > 0) {
                roomList.remove(selectedPosition);
                adapter.notifyDataSetChanged();
                if (roomList.size() == 0) {
                    binding.listContainer.setVisibility(View.VISIBLE);
                    binding.recyclerView.setVisibility(View.GONE);
                }
            }
        } else {
            ToastUtil.showText(eventDismiss.getErrMsg());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check avoids registering twice when the activity resumes without having been
        // stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        // Events posted between onStop and the next onResume are not delivered to this activity.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public boolean isShowActionBar() {
        return true;
    }
}
