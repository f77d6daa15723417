/*
 * Shows room players as avatar tiles with a name, an audio-state icon and a lock icon. Each bind
 * starts from white border and name colours and then overrides them. Among online players, the one
 * whose idx equals selectedPosition gets pink, and others on a public mic get a grey border.
 * Offline players lose the audio icon and stay visible only when the current user's led mode
 * counts as a special level. Tapping an online avatar goes to the click listener; tapping an
 * offline one shows a toast.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.User;

import java.util.HashMap;
import java.util.List;

import app.util.AndroidUtils;
import app.util.ImageLoader;
import app.util.ToastUtil;
import app.util.UserBadgeRes;

public class PrivatePlayerAdapter extends RecyclerView.Adapter<PrivatePlayerAdapter.PlayerViewHolder> {

    private OnPlayerClickListener playerListener = null;

    private LayoutInflater inflater;
    private List<RoomUser> players;
    private Context context;
    /**
     * Compared with each player's idx, not with the adapter position, so it picks out a player
     * rather than a row.
     */
    private int selectedPosition;
    private HashMap<String, String> nameCache = new HashMap<String, String>();
    /**
     * Read from the current user when the adapter is built and again in refreshLed; it decides
     * whether offline players stay visible.
     */
    private int ledMode;
    private int avatarSize;

    public PrivatePlayerAdapter(Context context, List<RoomUser> players, int selectedPosition) {
        this.inflater = LayoutInflater.from(context);
        this.players = players;
        this.context = context;
        this.selectedPosition = selectedPosition;
        avatarSize = AndroidUtils.dpToPxWithContext(context, 70.0F);
        ledMode = User.get().getLed();
    }

    /**
     * Fields stay null here, so the constructor that takes a context and list must be used before
     * this adapter creates, binds or counts rows.
     */
    public PrivatePlayerAdapter() {
    }

    @Override
    public PlayerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.adapter_private_player_item, viewGroup, false);
        PlayerViewHolder playerViewHolder = new PlayerViewHolder(view);
        playerViewHolder.avatar = view.findViewById(R.id.item_avatar);
        playerViewHolder.nicknameView = view.findViewById(R.id.tv_name);
        playerViewHolder.nicknameView.setSelected(true);
        playerViewHolder.audioIcon = view.findViewById(R.id.player_audio_icon);
        playerViewHolder.lockIcon = view.findViewById(R.id.player_lock_icon);
        return playerViewHolder;
    }

    @Override
    public void onBindViewHolder(PlayerViewHolder playerViewHolder, int position) {
        final RoomUser player = players.get(position);
        String ava = player.getPhoto();
        ImageLoader.loadResizedImage(ava, playerViewHolder.avatar, avatarSize, avatarSize);
        playerViewHolder.nicknameView.setText(player.getNickname());
        GenericDraweeHierarchy hierarchy = playerViewHolder.avatar.getHierarchy();
        RoundingParams roundingParams = hierarchy.getRoundingParams();
        // Resetting the border and name to white on each bind stops a recycled holder from keeping
        // the pink or grey of the player it showed before.
        roundingParams.setBorder(context.getResources().getColor(R.color.color_FFFFFF), roundingParams.getBorderWidth());
        playerViewHolder.nicknameView.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
        if (player.getOnline() != 0) {
            playerViewHolder.itemView.setVisibility(View.VISIBLE);
            playerViewHolder.audioIcon.setVisibility(View.VISIBLE);
            if (player.isAudioOn()) {
                // This drawable has to be an AnimationDrawable, since the next line casts it and
                // starts it.
                playerViewHolder.audioIcon.setImageResource(R.drawable.ic_audio_spreading);
                ((AnimationDrawable) playerViewHolder.audioIcon.getDrawable()).start();
            } else {
                playerViewHolder.audioIcon.setImageResource(R.drawable.ic_audio_off);
            }
            if (player.getIdx() == selectedPosition) {
                roundingParams.setBorder(context.getResources().getColor(R.color.color_FE3666), roundingParams.getBorderWidth());//边框色
                playerViewHolder.nicknameView.setTextColor(context.getResources().getColor(R.color.color_FE3666));//昵称字体色
            } else {
                if (player.isPublicMic()) {
                    roundingParams.setBorder(context.getResources().getColor(R.color.color_E5E5E5), roundingParams.getBorderWidth());//灰色别人公共麦-
                }
            }
        } else {
            playerViewHolder.audioIcon.setVisibility(View.GONE);

            if (UserBadgeRes.isSpecialLevel(ledMode)) {
                playerViewHolder.itemView.setVisibility(View.VISIBLE);
            } else {
                playerViewHolder.itemView.setVisibility(View.GONE);
            }
        }
        // The changed border only takes effect once the rounding params are written back to the
        // hierarchy.
        hierarchy.setRoundingParams(roundingParams);
        playerViewHolder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player.getOnline() != 0) {
                    // setPlayerClickListener must have been called before an online avatar is
                    // tapped, since the listener is used here without a null check.
                    playerListener.onPlayerClick(player);
                } else if (player.getOnline() == 0) {
                    ToastUtil.showText(context.getResources().getString(R.string.pick_seat_first));
                }
            }
        });
        // The lock shows only for a password-protected player whose remembered-password value is
        // 0. Lock types 6 to 10 use the colourful icon: type 7 gets it, type 5 gets the plain one.
        if (player.isHasPassword() && player.getRememberedPassword() == 0) {
            if (player.isHasPassword() && player.getRememberedPassword() == 0) {
                playerViewHolder.lockIcon.setVisibility(View.VISIBLE);
                if (player.getLockType() == 6 || player.getLockType() == 7 || player.getLockType() == 8 || player.getLockType() == 9 || player.getLockType() == 10) {
                    playerViewHolder.lockIcon.setImageResource(R.drawable.ic_room_locked_colorful);
                } else {
                    playerViewHolder.lockIcon.setImageResource(R.drawable.icon_locked);
                }
            } else {
                playerViewHolder.lockIcon.setVisibility(View.GONE);
            }
        } else {
            playerViewHolder.lockIcon.setVisibility(View.GONE);
        }
    }

    public void setPlayerClickListener(OnPlayerClickListener playerlistener) {
        this.playerListener = playerlistener;
    }

    public interface OnPlayerClickListener {
        void onPlayerClick(RoomUser player);
    }

    @Override
    public int getItemCount() {
        if (players.size() == 0) {
            return 0;
        }
        return players.size();
    }

    static class PlayerViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView avatar;
        private TextView nicknameView;
        private ImageView audioIcon, lockIcon;

        public PlayerViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Re-reads the led mode from the user before moving the selection, then always redraws, since
     * whether offline players are shown may have changed.
     */
    public void refreshLed(int selectedPosition) {
        ledMode = User.get().getLed();
        setSelectedPosition(selectedPosition, true);
    }

    /**
     * Passing false only records the selection; rows keep their old colours until something else
     * redraws them.
     */
    public void setSelectedPosition(int selectedPosition, boolean needNotifyDataChanged) {
        this.selectedPosition = selectedPosition;
        if (needNotifyDataChanged) {
            notifyDataSetChanged();
        }
    }

}
