/*
 * Lists Fans as invite rows showing avatar, nickname and id, plus either a selected-status icon or
 * an invite button whose enabled state follows the fan's status. The icon and the button both
 * report taps through the same onInvite callback, with the fan and its position, after a
 * rapid-click check. bindUser reads the screen density through a Context taken from the parent in
 * onCreateViewHolder. RecyclerView always creates a holder before binding it, so that Context is
 * set first. The FragmentManager passed to the constructor is not kept.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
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
import app.util.ClickThrottle;

/**
 * desc :连麦连麦-邀请视频用户
 */
public class RoomInviteUserAdapter extends RecyclerView.Adapter {

    private OnInviteListener listener;
    /**
     * Set in onCreateViewHolder from the parent view; bindUser reads the screen density through
     * it.
     */
    private Context context;
    /**
     * Must be non-null, since getItemCount reads its size directly.
     */
    private List<Fans> fans;

    public RoomInviteUserAdapter(FragmentManager fm, List<Fans> fans) {
        this.fans = fans;
    }

    private void bindUser(RecyclerView.ViewHolder viewHolder, final int position) {
        InviteUserViewHolder holder = (InviteUserViewHolder) viewHolder;
        String smallPic = fans.get(position).getSmallPic();
        setHead(holder.avatar, smallPic);

        // 根据分辨率设置最大长度
        double density = AndroidUtils.getScreenDensity(context);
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
        holder.nicknameText.setText(fans.get(position).getAnchorName());
        holder.idText.setText(String.valueOf(fans.get(position).getUserIdx()));

        int status = fans.get(position).getStatus();

        // A selected fan shows the status icon and hides the invite button. An unselected fan
        // shows the button instead.
        if (fans.get(position).isSelect()) {
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.inviteButton.setVisibility(View.GONE);
            holder.selectIcon
                    .setImageResource(R.drawable.ic_user_video_status);
        } else {
            holder.selectIcon.setVisibility(View.GONE);
            holder.inviteButton.setVisibility(View.VISIBLE);
            // Status 0 enables the button with the red background. Any other status disables it
            // with the deactivated background, so its taps never reach onInviteClick.
            if (status == 0) {
                holder.inviteButton.setEnabled(true);
                holder.inviteButton.setBackgroundResource(R.drawable.shape_bg_redbutton);
            } else {
                holder.inviteButton.setEnabled(false);
                holder.inviteButton
                        .setBackgroundResource(R.drawable.shape_bg_button_deactivated);
            }
        }


        // Both listeners capture the position at bind time and call the same onInvite method, so
        // the receiver cannot tell which view was tapped.
        holder.selectIcon.setOnClickListener(view -> onSelectClick(position, view));
        holder.inviteButton.setOnClickListener(view -> onInviteClick(position, view));
    }

    private void onSelectClick(int position, View view) {
        // The tap is dropped when ClickThrottle reports a rapid click.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        if (listener != null) {
            listener.onInvite(fans.get(position), position);
        }
    }

    private void onInviteClick(int position, View view) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        if (listener != null) {
            listener.onInvite(fans.get(position), position);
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

    public void setOnInviteListener(OnInviteListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindUser(holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Captures the Context that bindUser later needs for the density lookup.
        context = parent.getContext();
        View view = LayoutInflater
                .from(context)
                .inflate(R.layout.item_room_invite_layout,
                        parent, false);
        return new InviteUserViewHolder(view);
    }

    private class InviteUserViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView avatar;
        TextView nicknameText;
        ImageView genderIcon;
        GradeLevelView gradeView;
        TextView idText;
        ImageView selectIcon;
        TextView inviteButton;

        InviteUserViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_head);
            nicknameText = itemView.findViewById(R.id.tv_nickname);
            genderIcon = itemView.findViewById(R.id.iv_sex);
            gradeView = itemView.findViewById(R.id.glv_grade);
            idText = itemView.findViewById(R.id.tv_anchor_id);
            selectIcon = itemView.findViewById(R.id.iv_select_status);
            // The button id is resolved from io.rong.sight.R, not the app's R class, so
            // item_room_invite_layout must contain a view with that id.
            inviteButton = itemView.findViewById(io.rong.sight.R.id.tv_confirm);
        }

    }

    public interface OnInviteListener {
        /**
         * 邀请连麦参与者click事件
         *
         * @param fans     该参与者信息
         * @param position position
         */
        void onInvite(Fans fans, int position);
    }
}
