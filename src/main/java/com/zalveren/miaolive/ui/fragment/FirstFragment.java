/*
 * Shows the locally stored system messages in a recycler list, giving each row one of several
 * layouts picked by its content type. The list is filled from LocalStore's getSystemMessages in
 * onCreate and filled again on every refresh or VipReward event through reloadMessages. That
 * method replaces dataList, redraws the list, reports zero unread to the listener and ends the
 * refresh spinner. onViewCreated registers with EventBus and forces a delayed refresh. Taps either
 * open a page, enter a room or show an image, depending on the content type; reward rows send a
 * claim over the socket.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.ui.adapter.ViewHolder;
import com.app.ui.fragment.RecyclerFragment;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.MessageInfo;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VipReward;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.activity.RoomActivity;

import app.storage.LocalStore;
import app.util.AndroidUtils;
import app.util.ImageLoader;
import app.util.Navigator;
import app.util.TextFormatter;
import app.util.TimeFormatter;

import io.agora.rtc.R;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FirstFragment extends RecyclerFragment<MessageInfo> {

    /**
     * One formatter shared by every bound row; it turns the parsed message time into the header
     * text.
     */
    private TimeFormatter dateUtils = new TimeFormatter();

    /**
     * Optional, set through setUnreadListener; when present it is told a count of 0 after each
     * reload.
     */
    private OnUnreadCountListener unreadListener;

    /**
     * Only a reward with status 0 sends a vipReward request, carrying the message id, the current
     * user's idx and the act id. Taps on rows with status 1 or 2 do nothing, although every type 4
     * row gets this listener.
     */
    private static void claimVipReward(MessageInfo info, View view) {
        if (info.getStatus() == 0) {
            BaseSocket.getInstance().vipReward(info.getMsgId(), User.get().getIdx(),
                info.getActId());
        }
    }

    /**
     * Opens the message's href in the web screen titled with the app name; only type 7 rows with a
     * non-empty href attach this.
     */
    private void openHref(MessageInfo info, View view) {
        Navigator.openWeb(getActivity(), "web_sys", getString(R.string.app_name),
            info.getHref());
    }

    /**
     * Runs for a pull or auto refresh and for each VipReward event, so the status of a claimed
     * reward is read again from the store.
     */
    private void reloadMessages() {
        // Clearing first keeps the stored messages from appearing twice, since dataList already
        // holds the copy loaded in onCreate or by the last reload.
        dataList.clear();
        List<MessageInfo> messages = LocalStore.getInstance(AppHolder.getInstance())
                                               .getSystemMessages();
        dataList.addAll(messages);
        notifyDataChanged();
        if (unreadListener != null) {
            unreadListener.onUnreadCountChanged(0);
        }
        // Hides the spinner that autoRefresh or a pull turned on, even when the store returned no
        // messages.
        setRefreshing(false);
    }

    @Override
    protected View createEmptyView() {
        // Inflated without a parent; the base class decides where it is attached when the list is
        // empty.
        View view = View.inflate(getActivity(), R.layout.layout_message_empty, null);
        return view;
    }

    // Refreshes when forced or when the list is scrolled near the top.
    public void autoRefresh(boolean top) {
        // Returns at once while a refresh is in progress, so repeated calls never queue a second
        // delayed reload.
        if (refreshLayout.isRefreshing()) return;

        // A forced call always refreshes; otherwise the list must be scrolled less than 100 dp
        // from its top.
        if (top || recyclerView.computeVerticalScrollOffset() < AndroidUtils.dpToPxWithContext(
            getActivity(), 100)) {
            // The spinner appears at once, but the reload only runs 2000 ms later, posted on the
            // recycler view.
            setRefreshing(true);
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onRefresh();
                }
            }, 2000);
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_system_message;
    }

    @Override
    protected void bindItem(ViewHolder holder, MessageInfo item, int position) {
        RelativeLayout layoutBuyAll = holder.getView(R.id.layoutBuyAll);
        RelativeLayout layoutBuyOne = holder.getView(R.id.layoutBuyOne);
        RelativeLayout layoutJump = holder.getView(R.id.layoutJump);
        RelativeLayout layoutBroadcast = holder.getView(R.id.layoutBroadcast);
        ConstraintLayout layoutSystemMessage = holder.getView(R.id.layoutSystemMessage);
        TextView tvTitle = holder.getView(R.id.tv_message_time);
        layoutBuyAll.setVisibility(View.GONE);
        layoutBuyOne.setVisibility(View.GONE);
        layoutJump.setVisibility(View.GONE);
        layoutBroadcast.setVisibility(View.GONE);
        layoutSystemMessage.setVisibility(View.GONE);
        tvTitle.setVisibility(View.GONE);

        // Only type 7 changes this arrow's visibility; the other types keep whatever state the
        // recycled view last had.
        ImageView ivRight = holder.getView(R.id.iv_system_arrow);

        switch (item.getContentType()) {
            case 0:
                tvTitle.setVisibility(View.VISIBLE);
                layoutBuyOne.setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_message_time, dateUtils.formatTime(
                    dateUtils.parseTimestamp(item.getTime())));
                holder.setText(R.id.tv_buy_one_content, item.getContent());
                break;
            // Type 2 uses the type 0 layout when it has no url; with a url it uses the type 3
            // layout and loads the url into the avatar.
            case 2:
                tvTitle.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(item.getUrl())) {
                    layoutBuyOne.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_message_time, dateUtils.formatTime(
                        dateUtils.parseTimestamp(item.getTime())));
                    holder.setText(R.id.tv_buy_one_content, item.getContent());
                } else {
                    layoutBuyAll.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_buy_all_content, item.getContent());
                    holder.setText(R.id.tv_message_time, dateUtils.formatTime(
                        dateUtils.parseTimestamp(item.getTime())));
                    SimpleDraweeView avatar = holder.getView(R.id.iv_buy_all_avatar);
                    ImageLoader.loadImage(item.getUrl(), avatar);
                }
                break;
            case 1:
                tvTitle.setVisibility(View.VISIBLE);
                layoutJump.setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_message_time, dateUtils.formatTime(
                    dateUtils.parseTimestamp(item.getTime())));
                holder.setText(R.id.tv_jump_content, item.getContent());
                break;
            case 3:
                tvTitle.setVisibility(View.VISIBLE);
                layoutBuyAll.setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_message_time, dateUtils.formatTime(
                    dateUtils.parseTimestamp(item.getTime())));
                holder.setText(R.id.tv_buy_all_content, item.getContent());
                SimpleDraweeView avatar = holder.getView(R.id.iv_buy_all_avatar);
                ImageLoader.loadImage(item.getUrl(), avatar);
                break;
            // The time is read as an epoch-millisecond string through Long.valueOf, so a value
            // that is not numeric throws NumberFormatException. The header text is set but stays
            // hidden, since only the one-line layout is shown.
            case 99:
                layoutBuyOne.setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_message_time, dateUtils.formatTime(
                    new Date(Long.valueOf(item.getTime())).getTime()));
                holder.setText(R.id.tv_buy_one_content, item.getContent());
                break;

            // System notices use their own layout and print the time exactly as stored, without
            // formatting.
            case 7:
                tvTitle.setVisibility(View.GONE);
                layoutSystemMessage.setVisibility(View.VISIBLE);

                holder.setText(R.id.tv_system_time, item.getTime());
                holder.setText(R.id.tv_system_title, item.getTitle());
                holder.setText(R.id.tv_system_content, item.getContent());
                ImageLoader.loadImage(item.getUrl(),
                    (SimpleDraweeView) holder.getView(R.id.iv_system_icon));

                // The click listener is cleared, not just left alone, because a recycled row may
                // still hold the listener of an earlier message that had an href.
                if (TextUtils.isEmpty(item.getHref())) {
                    ivRight.setVisibility(View.GONE);
                    layoutSystemMessage.setOnClickListener(null);
                } else {
                    ivRight.setVisibility(View.VISIBLE);
                    layoutSystemMessage.setOnClickListener(v -> openHref(item, v));
                }
                break;

            // Reward rows show the title and content, and the action button's look and label
            // depend on the status.
            case 4:
                tvTitle.setVisibility(View.VISIBLE);
                layoutBroadcast.setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_message_time, dateUtils.formatTime(
                    dateUtils.parseTimestamp(item.getTime())));
                holder.setText(R.id.tv_broadcast_title, item.getTitle());
                holder.setText(R.id.tv_broadcast_content, "" + item.getContent());

                LinearLayout layoutRewardAction = (LinearLayout) holder.getView(
                    R.id.ll_get);

                // Status 0 with a time of today shows the redeem label; an older time with status
                // 0 shows expired. Status 1 shows received and status 2 shows expired; any other
                // status leaves the recycled button's look unchanged.
                switch (item.getStatus()) {
                    case 0:
                        if (TimeFormatter.isToday(item.getTime())) {
                            // Returning here also skips the click listener set after the switch.
                            if (getActivity() == null) return;

                            layoutRewardAction.setBackgroundResource(R.drawable.reward_action_today);
                            holder.setText(io.rong.imkit.R.id.tv_title,
                                getActivity().getString(R.string.message_redeem));
                        } else {
                            if (getActivity() == null) return;
                            layoutRewardAction.setBackgroundResource(R.drawable.reward_action_default);
                            holder.setText(io.rong.imkit.R.id.tv_title,
                                getActivity().getString(R.string.message_expired));
                        }
                        break;
                    case 1:
                        if (getActivity() == null) return;
                        layoutRewardAction.setBackgroundResource(R.drawable.reward_action_done);
                        holder.setText(io.rong.imkit.R.id.tv_title,
                            getActivity().getString(R.string.message_received));
                        break;
                    case 2:
                        layoutRewardAction.setBackgroundResource(R.drawable.reward_action_default);
                        holder.setText(io.rong.imkit.R.id.tv_title,
                            getActivity().getString(R.string.message_expired));
                        break;
                }

                // Set for every status; claimVipReward itself sends the claim only when the status
                // is 0.
                layoutRewardAction.setOnClickListener(v -> claimVipReward(item, v));
                break;


        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<MessageInfo> messages = LocalStore.getInstance(AppHolder.getInstance())
                                               .getSystemMessages();
        dataList.addAll(messages);
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, final MessageInfo item,
        int position) {
        super.onItemClick(parent, view, item, position);
        switch (item.getContentType()) {
            case 1:
                User user = User.get();
                String paramStr = TextFormatter.buildAdParams(user.getIdx(), user.getPassword(),
                    0);
                Navigator.openWeb(getActivity(), "web_system_message", null,
                    item.getUrl() + paramStr);
                break;
            case 2:
                if (item.getRoomId() == 0 || item.getServerId() == 0 || item.getUserIdx() == 0)
                    break;

                Anchor anchor = new Anchor();
                anchor.setRoomId(item.getRoomId());
                anchor.setServerId(item.getServerId());
                anchor.setUserIdx(item.getUserIdx());
                startActivity(RoomActivity.createEnterRoomIntent(getActivity(), anchor));
                break;
            case 3:
                ImageDialogFragment dialog = new ImageDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("image", item.getUrl());
                dialog.setArguments(bundle);
                dialog.show(getFragmentManager(), "ImageDialogFragment");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread, because reloadMessages changes the adapter's data and the
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(VipReward reward) {
        reloadMessages();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        reloadMessages();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        notifyDataChanged();
        autoRefresh(true);
    }

    /**
     * The listener is kept only in this field and is not saved in the arguments.
     */
    public void setUnreadListener(OnUnreadCountListener listener) {
        this.unreadListener = listener;
    }

    /**
     * Receives the unread count; reloadMessages always passes 0.
     */
    public interface OnUnreadCountListener {
        void onUnreadCountChanged(int count);
    }


}
