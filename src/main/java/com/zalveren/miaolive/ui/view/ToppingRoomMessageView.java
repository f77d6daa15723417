/*
 * Shows chat messages in a RecyclerView and decides which incoming messages appear. addMessage
 * drops the first entry and passes the new one to shouldShow. shouldShow filters it by preference
 * and device mode and, if it passes, appends it to the list shared with the adapter. addMessage
 * then scrolls to the message or counts it as unread. A scroll listener and the scroll-down button
 * turn auto-scroll back on when the end of the list is reached.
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
import com.zalveren.miaolive.ui.adapter.ToppingRoomMessageAdapter;
import com.zalveren.miaolive.ui.adapter.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.util.AndroidUtils;
import app.util.PrefsUtils;

/**
 * @description: 公聊区域
 */
public class ToppingRoomMessageView extends FrameLayout implements View.OnClickListener {

    private Context context;
    /**
     * Time of the last scroll to the end, used to limit auto-scrolling to one jump per 150 ms.
     */
    private long lastScrollTime;
    private List<Chat> chatList;
    /**
     * Messages accepted while auto-scroll is off; reset when the end is reached again, on button
     * click, or on clear.
     */
    private int unreadCount = 0;
    /**
     * True while the list rests on its last item, so new messages are scrolled into view.
     */
    private boolean autoScroll = true;
    private int watchAnchorId;

    /**
     * Raw list of boxed int type codes that is shared with the adapter and filled by
     * addFilterType.
     */
    private ArrayList filterTypes = new ArrayList<>();
    private View rootView;
    private RecyclerView recyclerView;
    private ToppingRoomMessageAdapter adapter;
    private WrapContentLinearLayoutManager layoutManager;
    private TextView scrollDownButton;

    public ToppingRoomMessageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToppingRoomMessageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    /**
     * Decides whether a message is shown and, if so, appends it to chatList itself, so callers
     * must not add it again. When the camera is on, filtering follows the live preference, which
     * defaults to on. Otherwise it follows the general preference, which defaults to off.
     * Filtering is always off while the microphone is on.
     */
    private boolean shouldShow(Chat entity) {
        boolean filterLevel = AppHolder.getInstance().getCameraOn() ?
                PrefsUtils.getBoolean("message_filter_live", true) : PrefsUtils.getBoolean("message_filter", false);

        boolean isAudioLivemode = AppHolder.getInstance().getMicrophoneOn();
        if (isAudioLivemode) {
            filterLevel = false;
        }
        // With filtering on, a message passes if its type is one of the listed codes, or is 277
        // with gift type 4, or if its sender or recipient is the current user or the watched
        // anchor.
        if (filterLevel) {
            boolean important = false;
            int currentUserIndex = User.get().getIdx();
            switch (entity.getType()) {
                case 274:
                case 276:
                case 278:
                case 279:
                case 281:
                case 288:
                case 293:
                case 294:
                    important = true;
                    break;
                case 277:
                    if (entity.getGiftType() == 4) {
                        important = true;
                    }
                    break;
                default:
                    important = false;
                    break;
            }
            if (important) {
                chatList.add(entity);
                return true;
            }
            if (entity.getFromUserIdx() == currentUserIndex || entity.getFromUserIdx() == watchAnchorId || entity.getToUserIdx() == currentUserIndex || entity.getToUserIdx() == watchAnchorId) {
                chatList.add(entity);
                return true;
            }
            return false;
        } else {
            chatList.add(entity);
            return true;
        }
    }

    private void initViews() {
        rootView = View.inflate(context, R.layout.layout_topping_room_message, this);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        scrollDownButton = rootView.findViewById(R.id.message_scroll_down);
        scrollDownButton.setVisibility(View.GONE);
        chatList = new ArrayList<>();
        // The adapter holds this same list object, so the adds and removes made here are what it
        // displays after the notify calls.
        adapter = new ToppingRoomMessageAdapter(context, (ArrayList<Chat>) chatList, filterTypes);
        layoutManager = new WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(AndroidUtils.dpToPxWithContext(context, 3.0F)));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滚动停止时为0
                if (newState == 0) {
                    // Stopping at the last item restores auto-scroll and clears the unread count.
                    // Stopping anywhere else turns auto-scroll off until the user returns to the
                    // end.
                    if (layoutManager.findLastVisibleItemPosition() == chatList.size() - 1) {
                        if (scrollDownButton.getVisibility() == VISIBLE) {
                            scrollDownButton.setVisibility(GONE);
                        }
                        unreadCount = 0;
                        autoScroll = true;
                        lastScrollTime = System.currentTimeMillis();
                    } else {
                        autoScroll = false;
                    }
                }
            }
        });
        recyclerView.setVerticalFadingEdgeEnabled(true);
        recyclerView.setFadingEdgeLength(50);
        scrollDownButton.setOnClickListener(this);
    }

    public List<Chat> getChatList() {
        return chatList;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.message_scroll_down) {
            // Scrolls to the last item and resets the same state the scroll listener resets when
            // the end is reached.
            recyclerView.smoothScrollToPosition(chatList.size() - 1);
            lastScrollTime = System.currentTimeMillis();
            unreadCount = 0;
            autoScroll = true;
        }
    }

    /**
     * Always removes the first entry before filtering, so the list holds at most one message: the
     * newest accepted one. A rejected message still removes the previous one, which leaves the
     * list empty.
     */
    public void addMessage(Chat message) {
        if (chatList.size() > 0) {
            chatList.remove(0);
            adapter.notifyItemRemoved(0);
        }
        if (shouldShow(message)) {
            // shouldShow has already appended the message, so the inserted position is the new
            // last index.
            adapter.notifyItemInserted(chatList.size() - 1);
            if (autoScroll) {
                // A message arriving within 150 ms of the last scroll is added without scrolling.
                if (System.currentTimeMillis() - lastScrollTime > 150) {
                    recyclerView.scrollToPosition(chatList.size() - 1);
                    lastScrollTime = System.currentTimeMillis();
                }
            } else {
                unreadCount++;
            }
        }

    }

    public void addFilterType(int type) {
        // Duplicates are skipped; the int is boxed, so contains compares Integer values.
        if (!filterTypes.contains(type)) {
            filterTypes.add(type);
        }
    }

    public void clearMessages() {
        chatList.clear();
        autoScroll = true;
        unreadCount = 0;
        // A full refresh, because every item was removed at once.
        adapter.notifyDataSetChanged();
    }

    public void setOnMessageItemClickListener(OnMessageItemClickListener listener) {
        if (adapter != null) {
            adapter.setListener(listener);
        }
    }

    public interface OnMessageItemClickListener {
        void onItemClick2(int idx, Chat chat);
    }

    public void setTextSize(float textSize) {
        if (adapter != null) {
            adapter.setFontSize(textSize);
        }
    }

    public void setWatchAnchorId(int watchAnchorId) {
        this.watchAnchorId = watchAnchorId;
    }
}
