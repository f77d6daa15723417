/*
 * Shows a bottom dialog listing the users already on this user's invite list, with a title giving
 * their number against the configured invite limit. initView reads the limit from the video
 * config, binds an adapter over fansList and calls loadData. The reply either fills the list or,
 * for code 106, shows the empty header with a count of 0. RoomInviteSetPriceFragment and
 * RoomInviteUserFragment open it as a child dialog, and any click routed to onClick closes it.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.config.AppConfigManager;
import app.util.ClickThrottle;
import app.util.JsonUtils;
import app.util.MediaUtil;

import com.quatetor.mcat.databinding.RoomInviteUserListLayoutBinding;
import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.Fans;
import com.zalveren.miaolive.model.FansMe;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VideoConfig;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.adapter.RoomInviteUserListAdapter;
import com.zalveren.miaolive.ui.view.DividerItemDecoration;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class RoomInviteUserListFragment extends BaseDialogFragment {

    private Window window;
    private WindowManager.LayoutParams layoutParams;
    private RoomInviteUserListLayoutBinding binding;
    /**
     * Shared with adapter, so it is refilled in place.
     */
    private List<Fans> fansList;
    /**
     * Limit from the ticket config; it stays 0 when the config or its ticket part is missing, and
     * is the second number in the title.
     */
    private int inviteNums;
    private RoomInviteUserListAdapter adapter;

    public static RoomInviteUserListFragment newInstance() {
        return new RoomInviteUserListFragment();
    }

    private void initView() {
        VideoConfig videoConfig = AppConfigManager.getInstance().getVideoConfig();
        if (videoConfig != null) {
            VideoConfig.Ticket1V1Config ticketConfig = videoConfig.getTicket1v1_Config();
            if (ticketConfig != null) {
                inviteNums = ticketConfig.getInviteNums();
            }
        }

        fansList = new ArrayList<>();
        adapter = new RoomInviteUserListAdapter(getChildFragmentManager(), fansList);
        LinearLayoutManager fansLM = new LinearLayoutManager(getActivity());
        binding.userList.setLayoutManager(fansLM);
        binding.userList.addItemDecoration(new DividerItemDecoration(getActivity(), fansLM.getOrientation()));
        binding.userList.setAdapter(adapter);

        loadData();
    }

    /**
     * Requests the raw body as a String and parses it into FansMe here, unlike
     * RoomInviteSetPriceFragment, whose callback receives FansMe directly.
     */
    private void loadData() {
        User user= User.get();

        HttpRequest request = new HttpRequest("https://api.stream.example/Room/GetTicketinvite");
        request.addParam("useridx",user.getIdx());
        RequestHelper.get(request, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String content) {
                // A list closed before the reply has no context left for its texts.
                if (!isAdded()) {
                    return;
                }
                if (code == 100 && !TextUtils.isEmpty(content)) {
                    FansMe in = JsonUtils.fromJson2(content, FansMe.class);
                    // Code 100 hides the empty header and shows the list. The title is updated
                    // only when the parsed list has entries, so an empty list keeps the layout's
                    // text.
                    binding.headerLayout.setVisibility(View.GONE);
                    binding.userList.setVisibility(View.VISIBLE);
                    if (fansList != null) {
                        fansList.clear();
                    }
                    if (fansList != null) {
                        fansList.addAll(in.getList());
                        if (!MediaUtil.isEmpty(fansList)) {
                            binding.confirmText.setText(getString(R.string.invite_list_title, fansList.size(), inviteNums));
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else if (code == 106) {
                    // Code 106 is the empty case: the title shows 0, the header is shown and the
                    // list hidden. Other codes change nothing.
                    int count = 0;
                    binding.confirmText.setText(getString(R.string.invite_list_title, count, inviteNums));
                    binding.headerLayout.setVisibility(View.VISIBLE);
                    binding.userList.setVisibility(View.GONE);
                }
            }
        });
    }

    public void onClick(View view) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        // The switch has only the default branch, so every click closes the dialog.
        switch (view.getId()) {
            default:
                dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.room_invite_user_list_layout, container, false);
        binding.setClickListener(this::onClick);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        // Cancelable settings are not changed here, unlike the other two invite dialogs, so back
        // and outside taps keep whatever behaviour is in effect.
        if ((window = dialog.getWindow()) == null) {
            return;
        }
        layoutParams = window.getAttributes();
        // Anchors the window at the bottom, full width, as tall as its content.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initView();
    }
}
