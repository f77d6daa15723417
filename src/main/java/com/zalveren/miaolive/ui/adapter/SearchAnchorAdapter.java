/*
 * Shows city anchors as rows with photo, lock badge, viewer count and either a place name or a
 * distance, and opens the anchor's room on tap. The first time position 0 binds with a distance
 * set, the adapter sorts the shared cityAnchors list in place by ascending distance, so the
 * caller's list order changes too. A tap is throttled, then requestRoomInfo asks the server about
 * the anchor. A voice anchor opens through RoomLauncher. Any other reply, a non-100 code or a
 * failed request builds an Anchor in enterRoom and starts RoomActivity.
 */
package com.zalveren.miaolive.ui.adapter;

import com.facebook.drawee.backends.pipeline.Fresco;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.CityAnchor;
import com.zalveren.miaolive.model.Online;
import com.zalveren.miaolive.model.VoiceOnline;
import com.zalveren.miaolive.net.ApiClient;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.alsadex.lib_network.HttpCallback;

import com.facebook.drawee.interfaces.DraweeController;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import crypto.CipherUtil;

import app.util.ChannelUtils;
import app.util.ClickThrottle;
import app.util.JsonUtils;
import app.util.RoomLauncher;

public class SearchAnchorAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<CityAnchor> cityAnchors;

    public SearchAnchorAdapter(List<CityAnchor> cityAnchors, Context context) {
        this.cityAnchors = cityAnchors;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return cityAnchors.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {

        // Sorting runs only while binding position 0, and only when that first entry carries a
        // distance. The comparator unboxes every distance, so it assumes all entries then have a
        // non-null distance.
        if (i == 0 && cityAnchors.get(i).getDistance() != null) {

            Collections.sort(cityAnchors, new Comparator<CityAnchor>() {
                @Override
                public int compare(CityAnchor o1, CityAnchor o2) {
                    return o1.getDistance().compareTo(o2.getDistance());
                }
            });
        }

        final CityAnchor cityAnchor = cityAnchors.get(i);
        String imgUrl = cityAnchor.getPhoto();

        if (!"".equals(imgUrl) && imgUrl != null) {
            DraweeController imageRequest = Fresco.newDraweeControllerBuilder().setUri(imgUrl).setAutoPlayAnimations(true).build();
            ((ItemViewHolder) holder).photoView.setController(imageRequest);
        } else {
            ((ItemViewHolder) holder).photoView.setImageURI(Uri.parse("res:///" + R.mipmap.ic_default));
        }

        boolean isLock = cityAnchor.getIslock() == 1;
        int lockType = cityAnchor.getLocktype();

        if (isLock) {

            ((ItemViewHolder) holder).lockIcon.setVisibility(View.VISIBLE);
            ((ItemViewHolder) holder).lockView.setVisibility(View.VISIBLE);

            // Lock types 6 to 10 share one badge and type 11 has its own. Every other lock type,
            // including 0, gets the generic lock badge.
            if (lockType == 6 || lockType ==7|| lockType ==8|| lockType ==9|| lockType ==10) {
                ((ItemViewHolder) holder).lockIcon.setImageResource(R.mipmap.lock_year);
            } else if (lockType ==11){
                ((ItemViewHolder) holder).lockIcon.setImageResource(R.mipmap.lock_lilili);
            } else {
                ((ItemViewHolder) holder).lockIcon.setImageResource(R.mipmap.lock);
            }

        } else {

            ((ItemViewHolder) holder).lockIcon.setVisibility(View.GONE);
            ((ItemViewHolder) holder).lockView.setVisibility(View.GONE);
        }

        ((ItemViewHolder) holder).numText.setText(String.valueOf(cityAnchor.getAllnum()));

        // With no position text, a blank placeholder string is shown. Without a distance, the raw
        // position is shown, except that a position containing "M Star" is replaced by a location
        // tip on the MCat channel. With a distance, values above 1 keep one decimal (2.345 gives
        // round(23.45)=23, shown as 2.3). Values up to 1 are multiplied by 1000 and truncated
        // (0.4567 gives 456).
        String position = cityAnchor.getPosition();
        if (position == null || "".equals(position)) {
            ((ItemViewHolder) holder).positionText.setText(R.string.space_text);
        } else {
            if (cityAnchor.getDistance() == null) {
                String newpos = position;
                if (position.contains("M Star") && ChannelUtils.isChannelIn("MCat")) {
                    newpos = context.getString(R.string.location_tip, "MCat");
                }
                ((ItemViewHolder) holder).positionText.setText(newpos);
            } else {

                if (cityAnchor.getDistance() > 1) {
                    ((ItemViewHolder) holder).positionText.setText(context.getString(R.string.space_notvalid, String.valueOf(Math.round(cityAnchor.getDistance() * 10) / 10.0)));
                } else {
                    ((ItemViewHolder) holder).positionText.setText(context.getString(R.string.space_valid, (int) (cityAnchor.getDistance() * 1000)));
                }
            }
        }

        ((ItemViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rapid repeat taps are dropped so that one tap sends one room-info request and
                // opens one room.
                if (ClickThrottle.isRapidClick()) return;

                requestRoomInfo(cityAnchor.getUseridx(), cityAnchor);
            }
        });
    }

    /**
     * Copies the list entry's fields into an Anchor for RoomActivity under the "enter_room" extra.
     * The single photo URL serves as both the big and the small picture.
     */
    private void enterRoom(CityAnchor cityAnchor) {

        Anchor anchor = new Anchor();
        anchor.setRoomId(cityAnchor.getRoomid());
        anchor.setUserIdx(cityAnchor.getUseridx());
        anchor.setServerId(cityAnchor.getServerid());
        anchor.setAnchorName(cityAnchor.getNickname());
        anchor.setGender(cityAnchor.getSex());
        anchor.setBigPic(cityAnchor.getPhoto());
        anchor.setSmallPic(cityAnchor.getPhoto());
        anchor.setFlv(cityAnchor.getFlv());
        anchor.setStarLevel(cityAnchor.getStarlevel());
        anchor.setLock(cityAnchor.getIslock());

        Intent intent = new Intent(context, RoomActivity.class);
        intent.putExtra("enter_room", anchor);
        context.startActivity(intent);
    }

    /**
     * 请求主播房间状态
     *
     * @param usrIdx 主播id
     */
    private void requestRoomInfo(int usrIdx, CityAnchor cityAnchor) {
        // Asks the server for the anchor's current online state and picks the room type from the
        // reply. A failure, a code other than 100 or an empty body all fall back to enterRoom with
        // the list data. A body that decrypts to null or empty ends the call without opening any
        // room.
        ApiClient.getInstance().getOnlineUserInfo(usrIdx, new HttpCallback<String>() {

            @Override
            protected void onFailed(String url, Exception e) {
                super.onFailed(url, e);
                enterRoom(cityAnchor);
            }

            @Override
            protected void onSuccess(int code, String object) {

                if (code == 100 && !TextUtils.isEmpty(object)) {
                    // The body arrives encrypted. It is decrypted with CipherUtil's own key and IV
                    // before JSON parsing.
                    String result = CipherUtil.decrypt(object, CipherUtil.KEY, CipherUtil.IV);
                    if (result == null || "".equals(result)) {
                        return;
                    }

                    Online online = JsonUtils.fromJson2(result, Online.class);
                    // A voice anchor gets a VoiceOnline built from the server's room, server and
                    // user ids. The lock flag also comes from the server reply, not from the list
                    // entry.
                    boolean isVoiceRoom = online.getIsVoiceAnchor() == 1;//判断主播是否属于语音直播

                    if (isVoiceRoom) {
                        VoiceOnline voiceOnline = new VoiceOnline(online.getRoomId(), online.getServerId(), online.getUserIdx());
                        RoomLauncher.openVoiceRoom(context, voiceOnline, false, online.getLock() == 1);
                    } else {
                        enterRoom(cityAnchor);
                    }
                } else {
                    enterRoom(cityAnchor);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        final View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_anchor, viewGroup, false);
        return new ItemViewHolder(itemView);
    }

    /**
     * Holds the views of item_anchor. onBindViewHolder casts every holder to this type, which
     * works because onCreateViewHolder creates nothing else.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView photoView;
        ImageView lockIcon;
        TextView numText;
        TextView positionText;
        View lockView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.photo_item_anchor);
            numText = itemView.findViewById(R.id.num_item_anchor);
            positionText = itemView.findViewById(R.id.position_item_anchor);
            lockView=itemView.findViewById(R.id.view_item_lock);
            lockIcon = itemView.findViewById(R.id.locker_item_anchor);
        }
    }

}
