/*
 * Conversation list that, when the video config's chat status is "1", wires pull-to-refresh to
 * reload the list and to ask the host activity to reload its income figures; otherwise it shows an
 * empty layout. It also lets a caller clear the unread state of every listed conversation, and it
 * redraws its rows whenever a FreeChatEvent arrives on the main thread.
 */
package com.zalveren.miaolive.rongcloud.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.VideoConfig;
import com.zalveren.miaolive.model.event.FreeChatEvent;
import com.zalveren.miaolive.rongcloud.activity.MyConversationListActivity;

import app.config.AppConfigManager;

import io.rong.imkit.IMCenter;
import io.rong.imkit.conversationlist.ConversationListFragment;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.widget.refresh.api.RefreshLayout;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.util.MediaUtil;

public class MyConversationListFragment extends ConversationListFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; the FreeChatEvent handler below receives the
        // posted events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        VideoConfig config = AppConfigManager.getInstance().getVideoConfig();
        // Any status other than "1", or a missing config, leaves refresh unset and shows the empty
        // layout.
        if (config != null && config.getImChatStatus().equals("1")) {
            mRefreshLayout.setOnRefreshListener(refreshLayout -> refreshConversations(refreshLayout));
        } else {
            setEmptyView(R.layout.conversation_list_empty);
        }
    }

    private void refreshConversations(RefreshLayout refreshLayout) {
        onConversationListRefresh(refreshLayout);
        // The superclass refresh runs first. A detached fragment has no activity and stops here;
        // otherwise the host must be a MyConversationListActivity for the cast below.
        if (getActivity() == null) return;

        //刷新页面
        ((MyConversationListActivity) getActivity()).loadIncomeInfo(0);
    }


    /**
     * 标记全部已读
     */
    public void clearAllUnread() {
        // Clears unread state for each listed conversation, treating each one as PRIVATE and
        // keying it by its target id; rows without mCore are skipped and the result of each clear
        // is ignored.
        List<BaseUiConversation> mAdapterData = mAdapter.getData();
        if (!MediaUtil.isEmpty(mAdapterData)) {

            for (BaseUiConversation item : mAdapterData) {
                if (item.mCore != null) {
                    IMCenter.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, item.mCore.getTargetId(), new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {

                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                }
            }
        }
    }

    /**
     * 刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FreeChatEvent event) {
        // Redraws all rows from the current adapter data without reloading it.
        mAdapter.notifyDataSetChanged();
    }

}
