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

    private TimeFormatter dateUtils = new TimeFormatter();

    private OnUnreadCountListener unreadListener;

    private static void claimVipReward(MessageInfo info, View view) {
        if (info.getStatus() == 0) {
            BaseSocket.getInstance().vipReward(info.getMsgId(), User.get().getIdx(),
                info.getActId());
        }
    }

    private void openHref(MessageInfo info, View view) {
        Navigator.openWeb(getActivity(), "web_sys", getString(R.string.app_name),
            info.getHref());
    }

    private void reloadMessages() {
        dataList.clear();
        List<MessageInfo> messages = LocalStore.getInstance(AppHolder.getInstance())
                                               .getSystemMessages();
        dataList.addAll(messages);
        notifyDataChanged();
        if (unreadListener != null) {
            unreadListener.onUnreadCountChanged(0);
        }
        setRefreshing(false);
    }

    @Override
    protected View createEmptyView() {
        View view = View.inflate(getActivity(), 2131559100, null);
        return view;
    }

    // Refreshes when forced or when the list is scrolled near the top.
    public void autoRefresh(boolean top) {
        if (refreshLayout.isRefreshing()) return;

        if (top || recyclerView.computeVerticalScrollOffset() < AndroidUtils.dpToPxWithContext(
            getActivity(), 100)) {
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
        return 2131558760;
    }

    @Override
    protected void bindItem(ViewHolder holder, MessageInfo item, int position) {
        RelativeLayout layoutBuyAll = holder.getView(2131364067);
        RelativeLayout layoutBuyOne = holder.getView(2131364066);
        RelativeLayout layoutJump = holder.getView(2131364064);
        RelativeLayout layoutBroadcast = holder.getView(2131364068);
        ConstraintLayout layoutSystemMessage = holder.getView(2131364065);
        TextView tvTitle = holder.getView(2131364766);
        layoutBuyAll.setVisibility(View.GONE);
        layoutBuyOne.setVisibility(View.GONE);
        layoutJump.setVisibility(View.GONE);
        layoutBroadcast.setVisibility(View.GONE);
        layoutSystemMessage.setVisibility(View.GONE);
        tvTitle.setVisibility(View.GONE);

        ImageView ivRight = holder.getView(2131363240);

        switch (item.getContentType()) {
            case 0:
                tvTitle.setVisibility(View.VISIBLE);
                layoutBuyOne.setVisibility(View.VISIBLE);
                holder.setText(2131364766, dateUtils.formatTime(
                    dateUtils.parseTimestamp(item.getTime())));
                holder.setText(2131363242, item.getContent());
                break;
            case 2:
                tvTitle.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(item.getUrl())) {
                    layoutBuyOne.setVisibility(View.VISIBLE);
                    holder.setText(2131364766, dateUtils.formatTime(
                        dateUtils.parseTimestamp(item.getTime())));
                    holder.setText(2131363242, item.getContent());
                } else {
                    layoutBuyAll.setVisibility(View.VISIBLE);
                    holder.setText(2131364765, item.getContent());
                    holder.setText(2131364766, dateUtils.formatTime(
                        dateUtils.parseTimestamp(item.getTime())));
                    SimpleDraweeView avatar = holder.getView(2131363243);
                    ImageLoader.loadImage(item.getUrl(), avatar);
                }
                break;
            case 1:
                tvTitle.setVisibility(View.VISIBLE);
                layoutJump.setVisibility(View.VISIBLE);
                holder.setText(2131364766, dateUtils.formatTime(
                    dateUtils.parseTimestamp(item.getTime())));
                holder.setText(2131363238, item.getContent());
                break;
            case 3:
                tvTitle.setVisibility(View.VISIBLE);
                layoutBuyAll.setVisibility(View.VISIBLE);
                holder.setText(2131364766, dateUtils.formatTime(
                    dateUtils.parseTimestamp(item.getTime())));
                holder.setText(2131364765, item.getContent());
                SimpleDraweeView avatar = holder.getView(2131363243);
                ImageLoader.loadImage(item.getUrl(), avatar);
                break;
            case 99:
                layoutBuyOne.setVisibility(View.VISIBLE);
                holder.setText(2131364766, dateUtils.formatTime(
                    new Date(Long.valueOf(item.getTime())).getTime()));
                holder.setText(2131363242, item.getContent());
                break;

            case 7:
                tvTitle.setVisibility(View.GONE);
                layoutSystemMessage.setVisibility(View.VISIBLE);

                holder.setText(2131364763, item.getTime());
                holder.setText(2131364764, item.getTitle());
                holder.setText(2131364761, item.getContent());
                ImageLoader.loadImage(item.getUrl(),
                    (SimpleDraweeView) holder.getView(2131363239));

                if (TextUtils.isEmpty(item.getHref())) {
                    ivRight.setVisibility(View.GONE);
                    layoutSystemMessage.setOnClickListener(null);
                } else {
                    ivRight.setVisibility(View.VISIBLE);
                    layoutSystemMessage.setOnClickListener(v -> openHref(item, v));
                }
                break;

            case 4:
                tvTitle.setVisibility(View.VISIBLE);
                layoutBroadcast.setVisibility(View.VISIBLE);
                holder.setText(2131364766, dateUtils.formatTime(
                    dateUtils.parseTimestamp(item.getTime())));
                holder.setText(2131364652, item.getTitle());
                holder.setText(2131364546, "" + item.getContent());

                LinearLayout layoutRewardAction = (LinearLayout) holder.getView(
                    2131363401);

                switch (item.getStatus()) {
                    case 0:
                        if (TimeFormatter.isToday(item.getTime())) {
                            if (getActivity() == null) return;

                            layoutRewardAction.setBackgroundResource(2131233579);
                            holder.setText(io.rong.imkit.R.id.tv_title,
                                getActivity().getString(2131887016));
                        } else {
                            if (getActivity() == null) return;
                            layoutRewardAction.setBackgroundResource(2131233571);
                            holder.setText(io.rong.imkit.R.id.tv_title,
                                getActivity().getString(2131887012));
                        }
                        break;
                    case 1:
                        if (getActivity() == null) return;
                        layoutRewardAction.setBackgroundResource(2131233578);
                        holder.setText(io.rong.imkit.R.id.tv_title,
                            getActivity().getString(2131887015));
                        break;
                    case 2:
                        layoutRewardAction.setBackgroundResource(2131233571);
                        holder.setText(io.rong.imkit.R.id.tv_title,
                            getActivity().getString(2131887012));
                        break;
                }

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

    public void setUnreadListener(OnUnreadCountListener listener) {
        this.unreadListener = listener;
    }

    public interface OnUnreadCountListener {
        void onUnreadCountChanged(int count);
    }


}
