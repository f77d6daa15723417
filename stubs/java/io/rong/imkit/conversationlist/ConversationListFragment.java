package io.rong.imkit.conversationlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.config.ConversationListBehaviorListener;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.refresh.SmartRefreshLayout;
import io.rong.imkit.widget.refresh.api.RefreshLayout;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * Stand-in for RongCloud IMKit's ConversationListFragment: this user's conversations from the backend, latest
 * first, with the app's header views above them, reloaded when shown, pulled, when a message arrives or when
 * the app tells the kit of a user. A tap goes to RongIM's ConversationListBehaviorListener.
 */
public class ConversationListFragment extends Fragment {

    protected SmartRefreshLayout mRefreshLayout;
    protected ConversationListAdapter mAdapter;
    private final List<View> headerViews = new ArrayList<>();
    private LinearLayout headerContainer;
    private RecyclerView recyclerView;
    private View emptyView;

    private final RongIMClient.OnReceiveMessageListener receiveListener = (message, left) -> {
        loadConversations(null);
        return false;
    };
    /** A user the app told the kit of late: the rows show the name and portrait. */
    private final RongUserInfoManager.UserDataObserver userObserver = user -> loadConversations(null);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        headerContainer = new LinearLayout(inflater.getContext());
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        for (View header : headerViews) {
            headerContainer.addView(header);
        }
        root.addView(headerContainer);
        mRefreshLayout = new SmartRefreshLayout(inflater.getContext());
        FrameLayout frame = new FrameLayout(inflater.getContext());
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        mAdapter = new ConversationListAdapter(new IViewProviderListener<BaseUiConversation>() {
            @Override
            public void onViewClick(int clickType, BaseUiConversation data) {
                ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                if (listener != null) {
                    listener.onConversationClick(getContext(), recyclerView, data);
                }
            }

            @Override
            public boolean onViewLongClick(int clickType, BaseUiConversation data) {
                ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                return listener != null && listener.onConversationLongClick(getContext(), recyclerView, data);
            }
        });
        recyclerView.setAdapter(mAdapter);
        frame.addView(recyclerView);
        mRefreshLayout.addView(frame);
        mRefreshLayout.setOnRefreshListener(this::onConversationListRefresh);
        root.addView(mRefreshLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RongIMClient.getInstance().addOnReceiveMessageListener(receiveListener);
        RongUserInfoManager.getInstance().addUserDataObserver(userObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadConversations(null);
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeOnReceiveMessageListener(receiveListener);
        RongUserInfoManager.getInstance().removeUserDataObserver(userObserver);
        headerContainer.removeAllViews(); // the header views go into the next container when the view is built again
        super.onDestroyView();
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        if (headerContainer != null) {
            headerContainer.addView(view);
        }
    }

    /**
     * The layout shown in place of the list while it is empty.
     */
    public void setEmptyView(int layoutId) {
        FrameLayout frame = (FrameLayout) recyclerView.getParent();
        if (emptyView != null) {
            frame.removeView(emptyView);
        }
        emptyView = LayoutInflater.from(getContext()).inflate(layoutId, frame, false);
        frame.addView(emptyView);
        emptyView.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    public void onConversationListRefresh(RefreshLayout refreshLayout) {
        loadConversations(refreshLayout);
    }

    private void loadConversations(RefreshLayout refreshLayout) {
        // Asks only for private conversations here, while the real IMKit list loads every
        // conversation type its ConversationListConfig supports, group and system ones among them.
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                show(conversations, refreshLayout);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                show(new ArrayList<>(), refreshLayout);
            }
        }, Conversation.ConversationType.PRIVATE);
    }

    private void show(List<Conversation> conversations, RefreshLayout refreshLayout) {
        if (mAdapter == null) {
            return;
        }
        List<BaseUiConversation> rows = new ArrayList<>();
        for (Conversation conversation : conversations) {
            UserInfo user = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
            if (user != null) {
                conversation.setConversationTitle(user.getName());
                conversation.setPortraitUrl(user.getPortraitUri() == null ? null : user.getPortraitUri().toString());
            }
            rows.add(new BaseUiConversation(conversation));
        }
        mAdapter.setDataCollection(rows);
        if (emptyView != null) {
            emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }
}
