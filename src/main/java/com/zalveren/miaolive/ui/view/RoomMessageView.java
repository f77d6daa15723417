/*
 * Scrolling chat list for a live room, shown in a RecyclerView whose adapter receives this view's
 * messages and blockedTypes lists. addMessage drops the oldest entry past the cap, then runs the
 * chat through shouldShow, which both filters and appends it. It then notifies the adapter and
 * either follows the newest item or counts it as unread. The scroll listener turns autoScroll on
 * when scrolling settles with the last item visible and off otherwise, and tapping the tip jumps
 * back to the bottom. lastScrollTime is stamped on each jump to the bottom and limits automatic
 * scrolls to one per 150 ms.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.adapter.RoomMessageAdapter;
import com.zalveren.miaolive.ui.adapter.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.util.AndroidUtils;
import app.util.PrefsUtils;

public class RoomMessageView extends FrameLayout implements View.OnClickListener {
    /**
     * Same list instance handed to the adapter, so every change here is followed by the matching
     * notify call.
     */
    private List<Chat> messages;
    private RoomMessageAdapter adapter;
    private TextView newMessageTip;
    private WrapContentLinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    /**
     * Anchor whose messages, sent or received, pass the filter in shouldShow alongside the current
     * user's.
     */
    private int watchAnchorId;
    private int unreadCount = 0;
    private boolean autoScroll = true;
    private long lastScrollTime;
    private Context context;
    /**
     * Raw list of Integer types, handed to the adapter at construction; blockType only appends to
     * it.
     */
    private ArrayList blockedTypes = new ArrayList();
    private View inflatedView;

    public interface MessageClickListener {
        void onItemClick(int position, Chat chat);

        void onItemTranslateClick();
    }

    public RoomMessageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomMessageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Besides deciding, this appends accepted chats to messages itself, so callers only notify.
     * The pref key and default depend on the camera: "message_filter_live" defaulting to true
     * while it is on, "message_filter" defaulting to false otherwise.
     */
    private boolean shouldShow(Chat chat) {
        boolean allLiveMessageSwitch;
        if (AppHolder.getInstance().getCameraOn()) {
            allLiveMessageSwitch = PrefsUtils.getBoolean("message_filter_live", true);
        } else {
            allLiveMessageSwitch = PrefsUtils.getBoolean("message_filter", false);
        }
        if (allLiveMessageSwitch) {
            boolean alwaysShown;
            int myIdx = User.get().getIdx();
            // These types, and type 277 only with gift type 4, bypass the per-user filter.
            boolean isSharedMessage = chat.getType() == 274 || chat.getType() == 281 ||
                    chat.getType() == 288 || chat.getType() == 293 || chat.getType() == 294 ||
                    (chat.getType() == 277 && chat.getGiftType() == 4) ||
                    chat.getType() == 276 || chat.getType() == 278 || chat.getType() == 279;

            if (isSharedMessage) {
                alwaysShown = true;
            } else {
                alwaysShown = false;
            }

            if (alwaysShown) {
                this.messages.add(chat);
                return true;
            } else {
                // With filtering on, only keep messages from or to the current user or the watched anchor
                int fromIdx = chat.getFromUserIdx();
                int toIdx = chat.getToUserIdx();
                if (fromIdx == myIdx || fromIdx == this.watchAnchorId || toIdx == myIdx || toIdx == this.watchAnchorId) {
                    this.messages.add(chat);
                    return true;
                } else {
                    return false;
                }
            }
        }
        this.messages.add(chat);
        return true;
    }

    private void initView() {
        this.inflatedView = View.inflate(this.context, R.layout.layout_live_new_message, this);
        this.recyclerView = (RecyclerView) this.inflatedView.findViewById(R.id.chat_recycler);
        this.newMessageTip = (TextView) this.inflatedView.findViewById(R.id.new_message_tip);
        this.messages = new ArrayList();
        this.adapter = new RoomMessageAdapter(this.context, this.messages, this.blockedTypes);
        // Orientation 1 is RecyclerView.VERTICAL, not reversed.
        this.layoutManager = new WrapContentLinearLayoutManager(this.context, 1, false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.addItemDecoration(new SpaceItemDecoration(AndroidUtils.dpToPxWithContext(this.context, 3.0f)));
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 0 is RecyclerView.SCROLL_STATE_IDLE, so this runs only once a scroll settles,
                // not during a drag.
                if (newState == 0) {
                    if (RoomMessageView.this.layoutManager.findLastVisibleItemPosition() == RoomMessageView.this.messages.size() - 1) {
                        if (RoomMessageView.this.newMessageTip.getVisibility() == View.VISIBLE) {
                            RoomMessageView.this.newMessageTip.setVisibility(View.GONE);
                        }
                        RoomMessageView.this.unreadCount = 0;
                        RoomMessageView.this.autoScroll = true;
                        // Stamping the time keeps a message arriving within the next 150 ms from
                        // scrolling again at once.
                        RoomMessageView.this.lastScrollTime = System.currentTimeMillis();
                        return;
                    }
                    // Settling anywhere above the bottom stops auto-follow; new messages then
                    // raise the unread tip instead.
                    RoomMessageView.this.autoScroll = false;
                }
            }
        });
        this.recyclerView.setVerticalFadingEdgeEnabled(true);
        this.recyclerView.setFadingEdgeLength(50);
        this.newMessageTip.setOnClickListener(this);
    }

    private void updateUnreadTip() {
        if (this.unreadCount > 0) {
            this.newMessageTip.setVisibility(View.VISIBLE);
            this.newMessageTip.setText(getResources().getString(R.string.new_message, new Object[]{Integer.valueOf(this.unreadCount)}));
            return;
        }
        this.newMessageTip.setVisibility(View.GONE);
    }

    public void onClick(View view) {
        if (view.getId() == R.id.new_message_tip) {
            this.recyclerView.smoothScrollToPosition(this.messages.size() - 1);
            // The smooth scroll is still moving after this returns; the stamp holds off
            // addMessage's own jump for 150 ms.
            this.lastScrollTime = System.currentTimeMillis();
            this.unreadCount = 0;
            this.autoScroll = true;
            updateUnreadTip();
        }
    }

    public void addMessage(Chat chat) {
        // In this combined room state the view is hidden and the chat is dropped without being
        // stored, so it never appears later.
        if (RoomActivity.currentAnchorIndex == 11 && !AppHolder.getInstance().getCameraOn() && RoomActivity.oneOnOneStatus != 1) {
            setVisibility(INVISIBLE);
            return;
        }
        setVisibility(VISIBLE);
        // The trim runs before filtering: a list of 101 loses its oldest entry and is back to 101
        // after the add, so addMessage keeps at most 101 items, and a chat the filter rejects
        // still costs the oldest one.
        if (this.messages.size() > 100) {
            this.messages.remove(0);
            this.adapter.notifyItemRemoved(0);
        }
        if (shouldShow(chat)) {
            this.adapter.notifyItemInserted(this.messages.size() - 1);
            if (this.autoScroll) {
                // Throttle scrolling to at most once every 150 ms
                if (System.currentTimeMillis() - this.lastScrollTime > 150) {
                    this.recyclerView.scrollToPosition(this.messages.size() - 1);
                    this.lastScrollTime = System.currentTimeMillis();
                    return;
                }
                // Inside the throttle window the item is inserted without scrolling;
                // scrollToBottomIfNeeded can catch up later.
                return;
            }
            // The unread count grows only while the user is scrolled away from the bottom.
            this.unreadCount++;
            updateUnreadTip();
        }
    }

    /**
     * Appends without trimming.
     */
    public void addHistory(List<Chat> list) {
        int start = this.messages.size();
        this.messages.addAll(list);
        this.adapter.notifyItemRangeInserted(start, list.size());
    }

    public void replaceSystemMessage(Chat chat) {
        // Only type 275 is handled; any other chat, or any chat arriving on an empty list, is
        // ignored and not added.
        if (chat.getType() == 275 && this.messages.size() > 0) {
            Chat end = this.messages.get(this.messages.size() - 1);
            if (end.getType() == 275) {
                this.messages.remove(end);
                try {
                    // After removal the size equals the removed item's old index: 5 items, remove
                    // index 4, size 4, notify 4.
                    this.adapter.notifyItemRemoved(this.messages.size());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // addMessage applies the usual hiding, trimming and filtering, so the replacement can
            // still be dropped.
            addMessage(chat);
        }
    }

    public void setOnMessageItemClickListener(MessageClickListener onItemClickListener) {
        if (this.adapter != null) {
            this.adapter.setOnItemClickListener(onItemClickListener);
        }
    }

    public void setTextSize(float size) {
        if (this.adapter != null) {
            this.adapter.setFontSize(size);
        }
    }

    public void setWatchAnchorId(int watchAnchorId) {
        this.watchAnchorId = watchAnchorId;
    }

    public void blockType(int type) {
        // Duplicates are skipped, so each type appears at most once.
        if (!this.blockedTypes.contains(Integer.valueOf(type))) {
            this.blockedTypes.add(Integer.valueOf(type));
        }
    }

    public void setTranslationEnabled(boolean enabled) {
        if (this.adapter != null) {
            // The flag is forwarded to the adapter's avatar visibility.
            this.adapter.setAvatarVisible(enabled);
        }
    }

    public void scrollToBottomIfNeeded() {
        // Same 150 ms throttle as addMessage; does nothing while the user is scrolled up.
        if (this.autoScroll && System.currentTimeMillis() - this.lastScrollTime > 150) {
            this.recyclerView.scrollToPosition(this.messages.size() - 1);
            this.lastScrollTime = System.currentTimeMillis();
        }
    }

    /**
     * Every item is gone, so a full dataset change is sent rather than per-item removals.
     */
    public void resetForAnchor(int anchorId) {
        this.watchAnchorId = anchorId;
        this.messages.clear();
        this.autoScroll = true;
        this.unreadCount = 0;
        updateUnreadTip();
        this.adapter.notifyDataSetChanged();
    }
}
