/*
 * Bottom-anchored room menu dialog that turns taps on its entries into numeric action ids for one
 * OnMenuClickListener, then closes itself. Once the view exists it decides which entries are
 * visible. The chat entry follows TaskManager's completion flag, and the unread dot follows two
 * stored counters. The game entry follows the first configured Game, and the rock-paper-scissors
 * entry follows the video config switch. The fragment stays registered with the default EventBus
 * from onCreate to onDestroy.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.config.AppConfigManager;
import app.config.ConfigManager;
import app.config.TaskManager;
import app.util.ChannelUtils;
import app.util.ClickThrottle;
import app.util.PrefsUtils;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.FragmentRoomMoreBinding;
import com.zalveren.miaolive.model.Game;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.VideoConfig;
import com.zalveren.miaolive.model.mytask.Reward;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 更多
 */
public class RoomMoreDialogFragment extends BaseDialogFragment {

    /**
     * Set in onCreateView; every refresh method called from onViewCreated dereferences it, so they
     * depend on that lifecycle order.
     */
    private FragmentRoomMoreBinding binding;
    /**
     * Read from the arguments under RoomUser's simple name; stays null when the fragment has no
     * arguments.
     */
    private RoomUser roomUser;
    /**
     * Only receiver of menu actions; each case null-checks it, so a dialog without a listener
     * still closes on tap.
     */
    public OnMenuClickListener listener;

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    /**
     * Maps each entry id to a fixed action id (danmaku 100, quality 101, record 102, settings 103,
     * report 104, chat 105, private messages 106, packet 107) and passes the tapped view along. A
     * rapid repeat tap returns before dismiss, so the dialog stays open; any other id falls
     * through to dismiss.
     */
    public void onClick(View v) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.layout_record:
                if (listener != null) {
                    listener.onMenuItemClick(v, 102);
                }
                break;
            case R.id.layout_danmaku: //弹幕设置
                if (null != listener) {
                    listener.onMenuItemClick(v, 100);
                }
                break;
            case R.id.layout_quality:
                if (null != listener) {
                    listener.onMenuItemClick(v, 101);
                }
                break;
            case R.id.layout_packet:
                if (listener != null) {
                    listener.onMenuItemClick(v, 107);
                }
                break;
            case R.id.layout_report:
                if (null != listener) {
                    listener.onMenuItemClick(v, 104);
                }
                break;
            case R.id.layout_settings:
                if (null != listener) {
                    listener.onMenuItemClick(v, 103);
                }
                break;
            case R.id.layout_chat:
                if (null != listener) {
                    listener.onMenuItemClick(v, 105);
                }
                break;
            case R.id.layout_pm:
                // Clears the locally stored unread count before notifying, so the next
                // refreshUnreadBadge starts from zero for this counter.
                PrefsUtils.putInt("unReadPMCount", 0);
                if (null != listener) {
                    listener.onMenuItemClick(v, 106);
                }
                break;
        }
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy, so both calls happen once per fragment
        // lifetime.
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            roomUser = (RoomUser) arguments.getSerializable(RoomUser.class.getSimpleName());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_room_more, container, false);

        // Every clickable entry in the layout routes through this reference to onClick.
        binding.setClickListener(this::onClick);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null == dialog) {
            return;
        }
        Window window = dialog.getWindow();
        if (null == window) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // Pins the window to the bottom at full width and content height with the
        // PkDialogAnimation style. The window only exists once the dialog is created, and a
        // missing dialog or window leaves the defaults.
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.PkDialogAnimation;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshChatEntry();
        refreshUnreadBadge();
        refreshGameEntry();

        //隐藏出拳扭蛋入口
        VideoConfig videoConfig = AppConfigManager.getInstance().getVideoConfig();
        if (videoConfig != null) {
            // A switch value of "2" hides the entry and drops the row weight sum from 6 to 5 so
            // the other entries fill the width; any other value shows it. Without a video config
            // the layout's own values stay, but with one the switch value must be non-null.
            if (videoConfig.getRoshamboSwitch().equals("2")) {
                binding.layoutRps.setVisibility(View.GONE);//隐藏出拳扭蛋入口
                binding.layoutMenuRow.setWeightSum(5);
            } else {
                binding.layoutRps.setVisibility(View.VISIBLE);
                binding.layoutMenuRow.setWeightSum(6);
            }
        }
    }

    /**
     * Only the first Game counts, and a null or empty list hides the entry. Outside the GooglePlay
     * channel its show flag decides (1 shows). In that channel the show flag is replaced: isGoogle
     * 1 hides, anything else shows, e.g. show 0 with isGoogle 0 is visible.
     */
    private void refreshGameEntry() {
        boolean gameSwitchOn;
        List<Game> games = ConfigManager.getInstance().getGames();
        if (games != null && games.size() > 0) {
            gameSwitchOn = games.get(0).getShow() == 1;
        } else {
            gameSwitchOn = false;
        }

        if (games != null && games.size() > 0 && ChannelUtils.isChannelIn("GooglePlay")) {
            Game game = games.get(0);
            if (game.getIsGoogle() == 1) {
                gameSwitchOn = false;
            } else {
                gameSwitchOn = true;
            }
        }
        binding.layoutGame.setVisibility(gameSwitchOn ? View.VISIBLE : View.GONE);
    }

    /**
     * Sums the local and server counts, then resets only the server count. Example: local 2 plus
     * server 3 gives 5 and shows the dot; reopening with no new server count still shows it from
     * the local 2 until the private-message entry is tapped.
     */
    private void refreshUnreadBadge() {
        int unRead = PrefsUtils.getInt("unReadPMCount", 0);
        int unReadFromServer = PrefsUtils.getInt("unReadPMCountFromServer", 0);
        unRead += unReadFromServer;
        PrefsUtils.putInt("unReadPMCountFromServer", 0);
        binding.ivUnreadDot.setVisibility(unRead > 0 ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Reward reward) {
    }

    /**
     * Chat entry is shown while the task is incomplete and hidden once TaskManager reports it
     * complete.
     */
    private void refreshChatEntry() {
        TaskManager taskManager = TaskManager.getInstance();
        boolean taskComplete = taskManager.isComplete();
        binding.layoutChat.setVisibility(taskComplete ? View.GONE : View.VISIBLE);
    }

    /**
     * Receives the tapped view and the action id chosen in onClick.
     */
    public interface OnMenuClickListener {
        void onMenuItemClick(View item, int actionId);
    }
}
