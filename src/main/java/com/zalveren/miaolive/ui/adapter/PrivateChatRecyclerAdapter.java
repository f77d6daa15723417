/*
 * Lists private chat conversations in rows that can slide open to reveal a delete button. The
 * adapter registers itself as the slide listener of every row and remembers the one row whose menu
 * is open in slidingButton. While a menu is open, a tap on a row only closes it instead of opening
 * the chat, and starting to drag another row closes it too. Row taps and delete taps go to the
 * OnRowActionListener. A delete also closes the open menu and redraws the whole list.
 */
package com.zalveren.miaolive.ui.adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.app.ui.adapter.CommonAdapter;
import com.app.ui.adapter.ViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.ui.view.GradeLevelView;
import com.zalveren.miaolive.ui.view.SlidingButtonView;

import app.config.ScreenMetrics;
import com.zalveren.album.ItemClickListener;
import app.util.TimeFormatter;

import java.util.List;

public class PrivateChatRecyclerAdapter extends CommonAdapter<RoomUser> implements SlidingButtonView.SlidingListener {

    private OnRowActionListener rowListener;
    /**
     * The row whose slide menu is open, or null when none is; set by onMenuOpened and cleared by
     * closeMenu, and hasOpenMenu reads only this.
     */
    private SlidingButtonView slidingButton = null;
    /**
     * Reassigned to the row being bound on every bind and read only within that bind.
     */
    private SlidingButtonView openedButton;
    private FragmentActivity activity;

    public PrivateChatRecyclerAdapter(FragmentActivity mContext, List<RoomUser> datas) {
        super(mContext, R.layout.adapter_private_chat, datas);
        this.activity = mContext;
        // Item-level clicks follow the same rule as the row's own click listener: first close an
        // open menu, otherwise report the row.
        setItemClickListener(new ItemClickListener<RoomUser>() {
            @Override
            public void onItemClick(ViewGroup recyclerView, View view, RoomUser roomUser, int position) {
                if (hasOpenMenu()) {
                    closeMenu();
                } else {
                    if (rowListener != null) {
                        rowListener.onRowClick(view, roomUser);
                    }
                }
            }
        });
    }

    private void closeMenu() {
        if (slidingButton != null) {
            slidingButton.closeMenu();
            slidingButton = null;
        }
    }

    private Boolean hasOpenMenu() {
        return slidingButton != null;
    }

    @Override
    public void onScrolling(SlidingButtonView view) {
        // Dragging a different row closes the menu already open; dragging the open row itself
        // leaves it alone.
        if (hasOpenMenu() && slidingButton != view) {
            closeMenu();
        }
    }

    @Override
    public void onMenuOpened(View view) {
        slidingButton = (SlidingButtonView) view;

    }

    @Override
    public void bindItem(ViewHolder holder, RoomUser roomUser, int position) {
        LinearLayout llRow = holder.getView(R.id.ll_row);

        ViewGroup.LayoutParams llParams = llRow.getLayoutParams();
        // Every bind resets the row to the full screen width, so recycled rows all get the same
        // width whatever they held before.
        llParams.width = ScreenMetrics.getScreenWidth();
        llRow.setLayoutParams(llParams);

        // The convert view must be the SlidingButtonView at the root of the row layout, or this
        // cast fails.
        openedButton = (SlidingButtonView) holder.getConvertView();

        SimpleDraweeView sdHead = holder.getView(R.id.sd_head);
        TextView tvNickname = holder.getView(R.id.tv_nickname);
        ImageView imAge = holder.getView(R.id.iv_age);
        GradeLevelView gradeLevelView = holder.getView(R.id.gradeLevelView);
        TextView tvRecentContent = holder.getView(R.id.tv_recent_content);
        TextView tvRecentTime = holder.getView(R.id.tv_recent_time);
        TextView tvDelete = holder.getView(R.id.tv_delete);
        TextView tvStatus = holder.getView(R.id.tv_status);
        // The unread badge id comes from the io.rong.sight resource class, not the app's own R.
        TextView tvUnread = holder.getView(io.rong.sight.R.id.tv_unread);
        // Registering on every bind keeps recycled rows reporting their slide events to this
        // adapter.
        openedButton.setSlidingButtonListener(this);

        // A first row with an unread count of -1 is a special entry: it cannot be slid open and
        // shows a status label in place of the time.
        if (position == 0 && roomUser.getUnreadCount() == -1) {
            openedButton.setCanTouch(false);
            tvRecentTime.setVisibility(View.GONE);
            tvStatus.setVisibility(View.VISIBLE);
        } else {
            openedButton.setCanTouch(true);
            tvStatus.setVisibility(View.GONE);
            tvRecentTime.setVisibility(View.VISIBLE);
            tvRecentTime.setText(new TimeFormatter().formatTime(roomUser.getChatTime().getTime()));
        }

        if (roomUser.getIdx() == 0) {
            tvNickname.setText(activity.getString(R.string.anchor_chat_system_msg));
            imAge.setImageResource(R.drawable.man_ico);
            gradeLevelView.setVisibility(View.GONE);
            sdHead.setImageURI(Uri.parse("res:///" + R.mipmap.anchor_system_chat_avatar_icon));
        } else {
            sdHead.setImageURI(Uri.parse(roomUser.getPhoto()));
            tvNickname.setText(roomUser.getNickname());
            // Sex 1 picks the woman icon; any other value gets the man icon.
            imAge.setImageResource(roomUser.getSex() == 1 ? R.drawable.woman_ico : R.drawable.man_ico);
            gradeLevelView.setGradeIcons(roomUser.getLevel(), roomUser.getGrandLevel());
            gradeLevelView.setVisibility(View.VISIBLE);
        }
        tvRecentContent.setText(roomUser.getRecentContent());
        // Counts from 1 to 99 are shown as digits and 100 or more as "99+" (150 shows "99+"); zero
        // or negative hides the badge.
        if (roomUser.getUnreadCount() > 0) {
            tvUnread.setVisibility(View.VISIBLE);
            if (roomUser.getUnreadCount() < 100) {
                tvUnread.setText(String.valueOf(roomUser.getUnreadCount()));
            } else {
                tvUnread.setText("99+");
            }
        } else {
            tvUnread.setVisibility(View.GONE);
        }

        llRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasOpenMenu()) {
                    closeMenu();
                } else {
                    if (rowListener != null) {
                        rowListener.onRowClick(holder.getConvertView(), roomUser);
                    }

                }
            }
        });
        // Delete does nothing without a listener; with one, the listener runs first, then the
        // open-menu reference is dropped and the whole list is redrawn.
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rowListener != null) {
                    rowListener.onDeleteClick(holder.getConvertView(), roomUser);
                    closeMenu();
                    notifyDataSetChanged();
                }
            }
        });
    }

    public interface OnRowActionListener {
        void onRowClick(View view, RoomUser roomUser);

        void onDeleteClick(View view, RoomUser roomUser);
    }

    public void setRowListener(OnRowActionListener rowListener) {
        this.rowListener = rowListener;
    }
}
