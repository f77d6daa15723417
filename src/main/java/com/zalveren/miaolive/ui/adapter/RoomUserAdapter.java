/*
 * Lists room users with an avatar and a nickname per row. getView inflates item_room_user only for
 * a new view, keeps a UserViewHolder in the tag, and on each bind loads the photo URL or a
 * placeholder and sets the nickname.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.RoomUser;

import java.util.List;

public class RoomUserAdapter extends BaseAdapter {

    private List<RoomUser> users = null;
    private LayoutInflater inflater;
    private Context context;

    public RoomUserAdapter(Context context, List<RoomUser> users) {
        this.users = users;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Both paths return the list size; the early return for an empty list gives the same 0.
        if (users.size() == 0)
            return 0;
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        UserViewHolder holder;
        if (convertView == null) {
            holder = new UserViewHolder();
            convertView = inflater.inflate(R.layout.item_room_user, null);
            holder.avatar = convertView.findViewById(R.id.userAvatar);
            holder.nickname = convertView.findViewById(R.id.userName);
            convertView.setTag(holder);
        } else {
            holder = (UserViewHolder) convertView.getTag();
        }

        String avatarString = users.get(position).getPhoto();
        if (avatarString != null) {
            Uri uri = Uri.parse(avatarString);
            holder.avatar.setImageURI(uri);
        } else {
            holder.avatar.setImageURI(Uri.parse("res:///" + R.drawable.avatar_placeholder));
        }
        // The nickname is set on every bind because the view may be recycled.
        holder.nickname.setText(users.get(position).getNickname());

        return convertView;
    }

    static class UserViewHolder {
        //头像
        SimpleDraweeView avatar;
        //昵称
        TextView nickname;
    }
}
