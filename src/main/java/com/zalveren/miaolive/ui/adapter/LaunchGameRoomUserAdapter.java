/*
 * Lists room users for a game launch screen with nickname, avatar and a selection mark. A tap
 * hands the user and the row's bind position to one registered listener. Avatars load through
 * ImageLoader only when a photo address is present; otherwise the image is cleared. This matters
 * because holders are recycled between users. Selection state comes from the model and is not
 * changed here.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ImageLoader;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.RoomUser;

import java.util.List;

public class LaunchGameRoomUserAdapter extends RecyclerView.Adapter {

    private List<RoomUser> users;
    private Context context;
    private RoomUserClickListener listener;

    public LaunchGameRoomUserAdapter(List<RoomUser> users) {
        this.users = users;
    }

    @Override
    public int getItemViewType(int position) {
        // Constant type 1, so onBindViewHolder always binds a room user.
        return 1;
    }

    private void bindRoomUser(RecyclerView.ViewHolder holder, int position) {
        RoomUserViewHolder userHolder = (RoomUserViewHolder) holder;
        RoomUser user = users.get(position);

        userHolder.nameText.setText(user.getNickname());

        // A row without a photo has its image cleared, so a recycled holder does not keep the last
        // user's avatar.
        if (!TextUtils.isEmpty(user.getPhoto())) {
            ImageLoader.loadImage(user.getPhoto(), userHolder.avatar);
        } else {
            // The cast selects the String overload of setImageURI.
            userHolder.avatar.setImageURI((String) null);
        }

        // The mark is hidden with GONE unless isSelect equals 1.
        userHolder.selectIcon.setVisibility(user.getIsSelect() == 1 ? View.VISIBLE : View.GONE);

        // The position is captured at bind time and passed to the listener as it was when this row
        // was bound.
        userHolder.itemView.setOnClickListener(v -> onRoomUserClicked(user, position, v));
    }

    private void onRoomUserClicked(RoomUser user, int position, View v) {
        if (listener != null) {
            // With no listener registered, taps are dropped.
            listener.onClick(user, position);
        }
    }

    public void setOnRoomUserClickListener(RoomUserClickListener l) {
        this.listener = l;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null.
        return users.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            bindRoomUser(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        View inflate = LayoutInflater.from(context).inflate(R.layout.game_fjh_rv_item, parent, false);
        return new RoomUserViewHolder(inflate);
    }

    private class RoomUserViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatar;
        TextView nameText;
        ImageView selectIcon;

        public RoomUserViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            nameText = itemView.findViewById(R.id.tv_nickname_text);
            selectIcon = itemView.findViewById(R.id.iv_user_select);
        }
    }

    public interface RoomUserClickListener {
        void onClick(RoomUser user, int position);
    }
}
