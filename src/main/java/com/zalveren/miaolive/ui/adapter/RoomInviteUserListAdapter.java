/*
 * Shows a read-only list of Fans with avatar, nickname, id and a description whose text color
 * comes from the fan's mtype. Rows have no click handlers. Binding uses a Context captured in
 * onCreateViewHolder and a default description color saved once in each holder.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.Fans;
import com.zalveren.miaolive.ui.view.GradeLevelView;

import java.util.List;

import app.util.AndroidUtils;

public class RoomInviteUserListAdapter extends RecyclerView.Adapter {

    /**
     * Set in onCreateViewHolder; bindUser reads density and colors through it.
     */
    private Context context;
    /**
     * Must be non-null, since getItemCount reads its size directly.
     */
    private List<Fans> fans;

    public RoomInviteUserListAdapter(FragmentManager fm, List<Fans> fans) {
        this.fans = fans;
    }

    private void bindUser(RecyclerView.ViewHolder viewHolder, final int position) {
        UserListViewHolder holder = (UserListViewHolder) viewHolder;
        // Fetched once per bind and reused for every field below.
        Fans fan = fans.get(position);
        String smallPic = fan.getSmallPic();
        setHead(holder.avatar, smallPic);

        // 根据分辨率设置最大长度
        double density = AndroidUtils.getScreenDensity(context);
        // A density of exactly 1.5 gives 7 ems. Any other value, such as 2 or 3.5, gives 9.
        int maxEmsValue;
        if (density == 1.5) {
            maxEmsValue = 7;
        } else if (density == 2) {
            maxEmsValue = 9;
        } else if (density == 3) {
            maxEmsValue = 9;
        } else if (density > 3) {
            maxEmsValue = 9;
        } else {
            maxEmsValue = 9;
        }
        holder.nicknameText.setMaxEms(maxEmsValue);
        holder.nicknameText.setText(fan.getAnchorName());
        holder.idText.setText(String.valueOf(fan.getUserIdx()));

        String describe = fan.getDescribe();
        holder.describeText.setText(describe);
        int mtype = fan.getMtype();

        // Types 0 to 3 pick the description color. Other values use the layout's own color.
        if (mtype == 0) {
            holder.describeText.setTextColor(context.getResources().getColor(R.color.orange_describe));
        } else if (mtype == 1) {
            holder.describeText.setTextColor(context.getResources().getColor(R.color.orange));
        } else if (mtype == 2) {
            holder.describeText.setTextColor(context.getResources().getColor(R.color.red_describe));
        } else if (mtype == 3) {
            holder.describeText.setTextColor(context.getResources().getColor(R.color.purple_describe));
        } else {
            // Restores the saved default so a recycled holder that last showed one of types 0 to 3
            // does not keep that color.
            holder.describeText.setTextColor(holder.defaultDescribeColors);
        }
    }

    private void setHead(SimpleDraweeView simpleDraweeView, String url) {
        if (TextUtils.isEmpty(url)) {
            simpleDraweeView.setImageURI(Uri.parse("res:///" + R.drawable.ic_head));
        } else {
            simpleDraweeView.setImageURI(Uri.parse(url));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type, 1.
        return 1;
    }

    @Override
    public int getItemCount() {
        return fans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindUser(holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Captures the Context that bindUser later needs.
        context = parent.getContext();
        View view = LayoutInflater
                .from(context)
                .inflate(R.layout.item_room_invite_user_layout,
                        parent, false);
        return new UserListViewHolder(view);
    }

    private class UserListViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView avatar;
        TextView nicknameText;
        ImageView genderIcon;
        GradeLevelView gradeView;
        TextView idText;
        ImageView selectIcon;
        TextView describeText;
        /**
         * Read from the freshly inflated layout before any bind changes it, so it always holds the
         * layout's own default colors.
         */
        ColorStateList defaultDescribeColors;

        UserListViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_head);
            nicknameText = itemView.findViewById(R.id.tv_nickname);
            genderIcon = itemView.findViewById(R.id.iv_sex);
            gradeView = itemView.findViewById(R.id.glv_grade);
            idText = itemView.findViewById(R.id.tv_anchor_id);
            selectIcon = itemView.findViewById(R.id.iv_select_status);
            describeText = itemView.findViewById(R.id.tv_describe);
            defaultDescribeColors = describeText.getTextColors();
        }

    }
}
