/*
 * Shows a list of BlockLiveUser entries in the me_attention_list_item layout: avatar, name, gender
 * badge, grade level and numeric user id. All binding happens in bindUser. The row's action button
 * sends the user and its position to OnUserClickListener, and the adapter never changes the list
 * itself.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.BlockLiveUser;
import com.zalveren.miaolive.ui.view.GradeLevelView;

import java.util.List;

import app.util.AndroidUtils;
import app.util.ImageLoader;

public class BlockLiveUserAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<BlockLiveUser> users;
    private OnUserClickListener listener;

    public BlockLiveUserAdapter(Context context, List<BlockLiveUser> users) {
        this.users = users;
        this.context = context;
    }

    private void bindUser(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final UserViewHolder userHolder = (UserViewHolder) holder;
        String pic = users.get(position).getSmallPic();
        setHead(userHolder.avatarView, pic);
        int maxEms;
        // The name's maximum width in ems depends on screen density. Only a density of exactly 1.5
        // gives 7; every other value, below, between or above, gives 9.
        double density = AndroidUtils.getScreenDensity(context);
        if (density == 1.5) {
            maxEms = 7;
        } else if (density == 2.0) {
            maxEms = 9;
        } else if (density == 3.0) {
            maxEms = 9;
        } else if (density > 3.0) {
            maxEms = 9;
        } else {
            maxEms = 9;
        }
        userHolder.nameText.setMaxEms(maxEms);
        userHolder.nameText.setText(users.get(position).getMyName());
        // Gender 1 selects the male badge. Any other value, including 0 or an unknown code,
        // selects the female badge.
        userHolder.genderIcon.setImageResource(users.get(position).getGender() == 1 ? R.drawable.avatar_male : R.drawable.avatar_female);
        // Both level and grade go to GradeLevelView, which draws the icons from them.
        userHolder.levelView.setGradeIcons(users.get(position).getLevel(), users.get(position).getGrade());
        // String.valueOf turns the numeric id into the text shown.
        userHolder.idText.setText(String.valueOf(users.get(position).getUserIdx()));
        // Only the action button is wired. A tap elsewhere on the row does nothing here.
        userHolder.actionButton.setOnClickListener(view ->
                onUserItemClick(position, view));
    }

    private void onUserItemClick(int position, View view) {
        if (listener != null) {
            // Does nothing when no listener is set. The user is read from the list at the position
            // captured when the row was bound.
            listener.onUserClick(users.get(position), position);
        }
    }

    private void setHead(SimpleDraweeView avatarView, String pic) {
        if ("".equals(pic) || pic == null) {
            avatarView.setImageURI(Uri.parse("res:///" + R.drawable.ic_user_bg));
        } else {
            // Non-empty pictures are handed to ImageLoader for loading into the view.
            ImageLoader.loadImage(pic, avatarView);
        }
    }

    public void setOnUserClickListener(OnUserClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindUser(holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflated against the RecyclerView but not attached, leaving attachment to the
        // RecyclerView.
        return new UserViewHolder(LayoutInflater.from(context).inflate(R.layout.me_attention_list_item, viewGroup, false));
    }

    public interface OnUserClickListener {
        void onUserClick(BlockLiveUser user, int position);
    }

    private class UserViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarView;
        TextView nameText;
        ImageView genderIcon;
        GradeLevelView levelView;
        TextView idText;
        TextView actionButton;

        public UserViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_head);
            nameText = itemView.findViewById(R.id.tv_name);
            genderIcon = itemView.findViewById(R.id.iv_gender);
            levelView = itemView.findViewById(R.id.glv_level);
            idText = itemView.findViewById(R.id.tv_id);
            actionButton = itemView.findViewById(R.id.sure);
        }
    }
}
