package com.zalveren.miaolive.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ActivityLiveRoomManagerBinding;
import com.zalveren.miaolive.base.MobileActivity;
import com.zalveren.miaolive.model.LiveRoom;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.voice.adapter.LiveRoomManagerAdapter;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import app.util.JsonUtils;

/**
 * The live rooms where I am an admin, each row in the layout of its room type.
 */
public class LiveRoomManagerActivity extends MobileActivity {

    private ActivityLiveRoomManagerBinding binding;
    private final List<LiveRoom> rooms = new ArrayList<>();
    private LiveRoomManagerAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_live_room_manager);
        binding.titleView.setText(R.string.live_room_manager);
        binding.imageView.setOnClickListener(v -> finish());
        adapter = new LiveRoomManagerAdapter(rooms);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        loadRooms();
    }

    private void loadRooms() {
        HttpRequest request = new HttpRequest("https://api.example/Room/GetMyRoomAdmin");
        request.putParam("useridx", String.valueOf(User.get().getIdx()));
        RequestHelper.fetch(request, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String content) {
                rooms.clear();
                if (code == 100 && !TextUtils.isEmpty(content)) {
                    rooms.addAll(JsonUtils.fromJsonList(content, LiveRoom[].class));
                }
                adapter.notifyDataSetChanged();
                binding.linearLayout.setVisibility(rooms.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
