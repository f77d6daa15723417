/*
 * Shows a popup at the bottom of the screen that lists private chat conversations in a
 * RecyclerView backed directly by the caller's list, which it changes in place. The constructor
 * builds the window, adds a placeholder row when the list is empty, attaches the adapter, and asks
 * the socket for messages newer than the saved max id. Deleting a row removes it from the local
 * store and the list, clicking a row forwards it to the listener, and "read all" clears unread
 * counts in the store and the list. The placeholder is marked by an unread count of -1;
 * refreshList re-adds it when the list empties and dismiss removes it.
 */
package com.zalveren.miaolive.ui.view;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.adapter.PrivateChatRecyclerAdapter;
import com.zalveren.miaolive.ui.adapter.WrapContentLinearLayoutManager;
import com.zalveren.miaolive.util.MultiLanguageService;

import app.config.ScreenMetrics;
import app.storage.LocalStore;
import app.util.PrefsUtils;

import java.util.Date;
import java.util.List;

public class PrivateChatPopup extends PopupWindow implements View.OnClickListener {

    private View contentView;
    private PrivateChatRecyclerAdapter adapter;
    private RecyclerView recyclerView;
    private TextView readAllButton;

    /**
     * This is the same list object the caller passed in. Every add and remove here is seen by the
     * caller and by the adapter.
     */
    private List<RoomUser> users;
    private View anchorView;
    private FragmentActivity activity;
    private ChatUserClickListener listener;
    private RoomUser currentUser;
    private boolean isFromRoom;



    public PrivateChatPopup(FragmentActivity activity, View anchorView, List<RoomUser> users,
                            RoomUser user, boolean isFromRoom) {
        super(activity);
        MultiLanguageService.Companion.applyLanguage(activity);
        this.activity = activity;
        this.anchorView = anchorView;
        this.users = users;
        this.currentUser = user;
        this.isFromRoom = isFromRoom;

        // initPopup must run before initRecycler because it looks up recyclerView. The placeholder
        // is added before the adapter is built so it appears in the first layout.
        initPopup();
        addPlaceholderUser();
        initRecycler();
        // Defaults to 0 when no id has been saved, so the request then covers all messages.
        int localMaxMsgId = PrefsUtils.getInt("localMaxMsgId", 0);
        BaseSocket.getInstance().getPMContent(localMaxMsgId);

    }

    /**
     * Called from the constructor and from each refreshList. It acts only on an empty list, so a
     * second placeholder is never inserted.
     */
    private void addPlaceholderUser() {
        // With no chats yet, show a copy of the current user carrying the
        // instructions text, marked by an unread count of -1.
        if (users.size() == 0 && currentUser != null) {
            RoomUser u = new RoomUser();
            u.setIdx(currentUser.getIdx());
            u.setNickname(currentUser.getNickname());
            u.setSex(currentUser.getSex());
            u.setGrandLevel(currentUser.getGrandLevel());
            u.setLevel(currentUser.getLevel());
            u.setRecentContent(activity.getResources().getString(R.string.pmviewer_chat_instructions));
            u.setPhoto(currentUser.getPhoto());
            u.setUnreadCount(-1);
            u.setChatTime(new Date());
            users.add(0, u);
        }
    }


    private void markAllRead() {
        LocalStore.getInstance(activity).markAllChatRead();
        for (RoomUser u : users) {
            // Only positive counts are reset, so the placeholder's -1 survives and dismiss can
            // still recognise it.
            if (u.getUnreadCount() > 0) {
                u.setUnreadCount(0);
            }
        }
        refreshList();
    }

    private void initPopup() {
        contentView = View.inflate(activity, R.layout.private_chat_popup, null);
        readAllButton = contentView.findViewById(R.id.readAll);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        readAllButton.setOnClickListener(this);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height is a third of the screen height, for example 640 px on a 1920 px screen.
        setHeight(ScreenMetrics.getScreenHeight() / 3);
        setFocusable(true);
        setOutsideTouchable(false);
        // A transparent background drawable is set on the popup window.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    private void initRecycler() {
        adapter = new PrivateChatRecyclerAdapter(activity, users);
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(activity);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        adapter.setRowListener(new PrivateChatRecyclerAdapter.OnRowActionListener() {
            @Override
            public void onDeleteClick(View view, RoomUser user) {
                LocalStore.getInstance(activity).deleteChatList(user.getIdx());
                // If this removes the last row, refreshList puts the placeholder back.
                users.remove(user);
                refreshList();
            }

            @Override
            public void onRowClick(View view, RoomUser user) {
                if (listener != null) {
                    listener.onUserClick(user);
                }
            }
        });
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // The placeholder row is only a prompt, not a user, so remove it
        // once the popup closes.
        if (users.size() > 0 && users.get(0).getUnreadCount() == -1) {
            // Only index 0 is checked, because addPlaceholderUser always inserts the placeholder
            // there.
            users.remove(0);
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.readAll:
                markAllRead();
                break;

            default:
                break;
        }
    }

    /**
     * Callers use this after changing the shared list, so an emptied list gets its placeholder
     * back before the adapter redraws.
     */
    public void refreshList() {
        addPlaceholderUser();
        adapter.notifyDataSetChanged();
    }

    public void setListener(ChatUserClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        // The guard stops a second call from restarting the fade animation or showing the window
        // twice.
        if (!this.isShowing()) {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.alpha_add);
            contentView.startAnimation(animation);
            // The anchor supplies the window token. The popup is placed bottom-centre with no
            // offset.
            showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    public interface ChatUserClickListener {
        public void onUserClick(RoomUser user);
    }
}
