/*
 * Lists voice rooms mixed with advertisement entries, all held in one list of Voice items.
 * getItemViewType marks an entry as an ad when isAdvertisement() is true, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder casts the holder by that same type. Ad rows
 * report the tap and then open a room, a game or a web page. Room rows open the voice room when
 * the cover image is tapped. The adapter reads the list the caller passed in, not a copy of it.
 */
package com.zalveren.miaolive.voice.adapter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VoiceOnline;
import com.zalveren.miaolive.model.mytask.Advertisement;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.view.PhotoView;
import com.zalveren.miaolive.voice.bean.Voice;

import app.config.GameLauncher;

import java.util.ArrayList;

import app.util.ImageLoader;
import app.util.AppApi;
import app.util.Navigator;
import app.util.ClickThrottle;
import app.util.RoomLauncher;

public class VoiceRoomAdatper extends RecyclerView.Adapter {

    /**
     * TYPE_ITEM covers every non-ad entry, and the bind path treats any type other than TYPE_AD as
     * a room row.
     */
    private static final int TYPE_ITEM = 1;
    public static final int TYPE_AD = 2;

    private ArrayList<Voice> hotAnchorList;
    private Activity activity;

    public VoiceRoomAdatper(ArrayList<Voice> list, FragmentActivity fragmentActivity) {
        hotAnchorList = list;
        activity = fragmentActivity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (viewType == TYPE_AD) {
            View convertView = LayoutInflater.from(activity).inflate(R.layout.item_ad, parent, false);
            convertView.setLayoutParams(convertView.getLayoutParams());
            holder = new AdViewHolder(convertView);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_voice_room, parent, false);
            view.setLayoutParams(view.getLayoutParams());
            holder = new VoiceViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int itemViewType = getItemViewType(position);
        holder.itemView.setTag(itemViewType);
        if (itemViewType != TYPE_AD) {
            bindItemData((VoiceViewHolder) holder, position);
        } else {
            bindAdData((AdViewHolder) holder, position);
        }
    }

    /**
     * The ad data comes from the Voice entry at this position, so this method is reached only for
     * entries whose isAdvertisement() is true.
     */
    private void bindAdData(AdViewHolder adViewHolder, int position) {
        Advertisement vo = hotAnchorList.get(position).getAdvertisement();
        ImageLoader.loadImage(vo.getSmallPic(), adViewHolder.adLogo);

        adViewHolder.adTitle.setText(vo.getAdTitle());
        adViewHolder.adContent.setText(vo.getAdContent());

        adViewHolder.adNum.setText(vo.getAdType());

        adViewHolder.adLogo.setOnClickListener(view -> {
            // Rapid repeat taps are dropped before anything is reported or opened.
            if (ClickThrottle.isRapidClick()) {
                return;
            }
            // The tap is reported only when a user is logged in, but the navigation below runs
            // either way.
            User loginUser = User.get();
            if (loginUser != null) {
                AppApi.reportAdClick(activity, loginUser.getIdx(), vo.getId());
            }

            // Targets are tried in order: a non-zero room id first, then a non-zero game id, then
            // a non-empty link. For example, roomid 0 with gameid 7 opens game 7, and an ad with
            // none of the three opens nothing.
            if (vo.getRoomid() != 0) {

                Anchor anchor = new Anchor();
                anchor.setRoomId(vo.getRoomid());
                anchor.setUserIdx(vo.getUseridx());
                anchor.setServerId(vo.getServerid());
                anchor.setAnchorName("");
                // Null picture URLs become empty strings, and the name and flv fields are set to
                // empty strings.
                anchor.setBigPic(vo.getBigPic() == null ? "" : vo.getBigPic());
                anchor.setSmallPic(vo.getSmallPic() == null ? "" : vo.getSmallPic());
                anchor.setFlv("");
                activity.startActivity(RoomActivity.createEnterRoomIntent(activity, anchor));

            } else if (vo.getGameid() != 0) {
                GameLauncher.openGameById(activity, vo.getGameid(), 0, 0, false, null, null);
            } else if (!TextUtils.isEmpty(vo.getAdLink())) {
                Navigator.openWeb(activity, "web_ad", vo.getAdTitle(), vo.getAdLink());
            }
        });
    }

    private void bindItemData(VoiceViewHolder holder, int position) {
        Voice voice = hotAnchorList.get(position);

        holder.pvOnline.setWebpAnim(R.drawable.live_gif);
        Uri anchorPic = Uri.parse(voice.getBigpic());
        holder.iv.setImageURI(anchorPic);
        holder.tvRoom.setText(voice.getName());
        // Appending "" turns the count into a String, so setText shows it as text rather than
        // reading a bare int as a string resource id.
        holder.tvNum.setText(voice.getAllnum() + "");
        // The lock icon shows only for locked rooms; GONE also removes the space it would take.
        holder.ivLock.setVisibility(voice.isLock() ? View.VISIBLE : View.GONE);

        String iconCoverUrl = voice.getCoverFrameUrl();
        // TextUtils.isEmpty is true for both null and "", so either one hides the frame. A
        // recycled row that showed a frame before gets it hidden again.
        if (TextUtils.isEmpty(iconCoverUrl)) {
            holder.anchorSkinCoverSd.setVisibility(View.GONE);
        } else {
            holder.anchorSkinCoverSd.setImage(iconCoverUrl);
            holder.anchorSkinCoverSd.setVisibility(View.VISIBLE);
        }

        // Only the cover image opens the room. The room id and server id come from the nested room
        // data, the owner comes from the voice entry, and the lock flag is passed through.
        holder.iv.setOnClickListener(v -> {
            VoiceOnline voiceOnline = new VoiceOnline(voice.getRoomData().getRoomid(),
                    voice.getRoomData().getServerId(), voice.getUseridx()) ;
            RoomLauncher.openVoiceRoom(activity, voiceOnline, false, voice.isLock());

        });
    }

    @Override
    public int getItemCount() {
        return hotAnchorList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The type is decided per entry on every call, so ads and rooms can appear in any order in
        // the list.
        if (hotAnchorList.get(position).isAdvertisement()) {
            return TYPE_AD;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Looks up the room row's views once per holder, so binding does not repeat findViewById
     * calls.
     */
    private class VoiceViewHolder extends RecyclerView.ViewHolder {

        PhotoView pvOnline;
        SimpleDraweeView iv;
        TextView tvRoom;
        TextView tvNum;
        ImageView ivLock;
        PhotoView anchorSkinCoverSd;

        VoiceViewHolder(View v) {
            super(v);
            pvOnline = v.findViewById(R.id.pv_online);
            iv = v.findViewById(R.id.iv);
            tvRoom = v.findViewById(R.id.tv_room);
            tvNum = v.findViewById(R.id.tv_num);
            ivLock = v.findViewById(R.id.iv_lock);
            anchorSkinCoverSd = v.findViewById(R.id.anchor_skin_cover_sd);
        }
    }

    private class AdViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView adLogo;
        TextView adTitle;
        TextView adContent;
        TextView adNum;

        AdViewHolder(View v) {
            super(v);
            adLogo = v.findViewById(R.id.ad_cover);
            adTitle = v.findViewById(R.id.ad_title);
            adContent = v.findViewById(R.id.ad_content);
            adNum = v.findViewById(R.id.ad_type);
        }
    }

}
