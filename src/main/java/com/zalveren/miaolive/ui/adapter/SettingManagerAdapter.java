/*
 * Lists LiveRoom entries, each row showing avatar, nickname, gender icon and grade level. A long
 * press on a row reports its position, user id and room id to an optional OnItemLongClickListener.
 * The nickname's maximum width in ems depends on screen density. All row binding happens in
 * bindItem, which onBindViewHolder calls after casting to RoomViewHolder.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.LiveRoom;
import com.zalveren.miaolive.ui.view.GradeLevelView;

import java.util.List;

import app.util.AndroidUtils;

public class SettingManagerAdapter extends RecyclerView.Adapter {

    private List<LiveRoom> rooms;
    private Context context;
    private OnItemLongClickListener listener;

    public SettingManagerAdapter(List<LiveRoom> rooms, Context context) {
        this.rooms = rooms;
        this.context = context;
    }

    private void bindItem(final RoomViewHolder holder, final int position) {
        String photoUrl = rooms.get(position).getPhoto();

        // Only an exactly empty photo string falls back to the bundled default image. Any other
        // value is parsed as a URI.
        if ("".equals(photoUrl)) {
            holder.avatar.setImageURI(Uri.parse("res:///" + R.mipmap.ic_default));
        } else {
            holder.avatar.setImageURI(Uri.parse(photoUrl));
        }

        double screenDensity = AndroidUtils.getScreenDensity(context);

        // Exact density values choose the name width: 1.5 gives 10 ems, 2.0 gives 11, 3.0 gives 12
        // and 4.0 gives 13. Any other density, such as 2.75, keeps 14.
        int ellipsizeEms = 14;
        if (screenDensity == 1.5) {
            ellipsizeEms = 10;
        } else if (screenDensity == 2.0) {
            ellipsizeEms = 11;
        } else if (screenDensity == 3.0) {
            ellipsizeEms = 12;
        } else if (screenDensity == 4.0) {
            ellipsizeEms = 13;
        }

        holder.nameText.setMaxEms(ellipsizeEms);
        holder.nameText.setText(rooms.get(position).getNickname());


        // Gender 1 shows the male icon. Every other value shows the female icon.
        if (rooms.get(position).getGender() == 1) {
            holder.genderIcon.setImageResource(R.mipmap.male_icon);
        } else
            holder.genderIcon.setImageResource(R.mipmap.female_icon);


        // The row's level goes in as the first argument, and 0 is always passed as the second.
        holder.levelView.setGradeIcons(rooms.get(position).getLevel(), 0);
        holder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long press counts as handled even when no listener is set, so it never also
                // fires a normal click.
                if (listener != null) {
                    listener.onItemLongClick(position, rooms.get(position).getUserIdx(),
                            rooms.get(position).getRoomId());
                }
                return true;
            }
        });
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return rooms.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        RoomViewHolder holder = (RoomViewHolder) viewHolder;
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_for_household_setting, viewGroup, false);
        return new RoomViewHolder(itemView);
    }

    private class RoomViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        SimpleDraweeView avatar;
        TextView nameText;
        ImageView genderIcon;
        GradeLevelView levelView;

        public RoomViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container_item_setting_manager);
            avatar = itemView.findViewById(R.id.avatar_item_setting_manager);
            nameText = itemView.findViewById(R.id.name_item_setting_manager);
            genderIcon = itemView.findViewById(R.id.icon_gender_item_setting_manager);
            levelView = itemView.findViewById(R.id.level_item_setting_manager);
        }
    }

    /**
     * Receives the long-pressed row's adapter position together with that room's user id and room
     * id.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(int position, int userIdx, int roomId);
    }

}
