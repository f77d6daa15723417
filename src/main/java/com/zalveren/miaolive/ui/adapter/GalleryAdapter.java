/*
 * Binds up to 15 room users into avatar tiles. Each tile shows a photo, an optional animated skin
 * head and a level medal on the left or right side. The constructor and refreshUsers both rebuild
 * data through replaceUsers, and getItemCount caps the count at 15 again. Refreshes are
 * rate-limited by a main-thread Handler together with lastRefreshTime, which is shared by every
 * instance, so a refresh in one gallery can delay a refresh in another.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.util.AndroidUtils;
import app.util.ImageLoader;
import app.util.UserBadgeRes;

import com.app.ui.adapter.CommonAdapter;
import com.app.ui.adapter.ViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.ui.view.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends CommonAdapter<RoomUser> {

    /**
     * Static, so the 800 ms window counts accepted refreshes from all GalleryAdapter instances,
     * not just this one.
     */
    private static long lastRefreshTime;
    /**
     * Deferred refreshes are posted to the main looper, so notifyDataSetChanged runs on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int startIndex;
    private int avatarSize;
    private Context context;
    private LayoutInflater inflater;


    public GalleryAdapter(FragmentActivity context, List<RoomUser> list) {
        super(context, R.layout.item_user_photo, list);
        inflater = LayoutInflater.from(context);
        // Avatars are requested at 28 dp square; this pixel size is passed as both width and
        // height to loadResizedImage.
        avatarSize = AndroidUtils.dpToPxWithContext(context, 28);
        // data gets a new list here, so replaceUsers clears and fills a list owned by this adapter
        // and not the list passed in.
        data = new ArrayList<>();
        this.context = context;
        replaceUsers(list);
    }

    /**
     * Copies at most the first 15 users into data. A 40-user list keeps indices 0 to 14, and a
     * null list leaves it empty.
     */
    private void replaceUsers(List<RoomUser> list) {
        data.clear();
        if (list != null) {
            if (list.size() <= 15) {
                data.addAll(list);
            } else {
                for (int i = 0; i < 15; ++i) {
                    data.add(list.get(i));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The cap repeats the limit in replaceUsers, so the count stays at most 15 even if data is
        // changed some other way.
        if (data == null) {
            return 0;
        } else {
            int size = data.size();
            return size > 15 ? 15 : size;
        }
    }

    @Override
    public void bindItem(ViewHolder viewHolder, RoomUser user, int position) {


        SimpleDraweeView photo = viewHolder.getView(R.id.item_user_head);
        ImageView leftMedal = viewHolder.getView(R.id.item_user_medal_left);
        ImageView rightMedal = viewHolder.getView(R.id.item_user_medal_right);
        TextView noMark = viewHolder.getView(R.id.no_mark_text);
        PhotoView dynamicHead = viewHolder.getView(R.id.photo_view);
        // Visibility is reset on every bind because a recycled holder may still hide views for the
        // user it showed before.
        photo.setVisibility(View.VISIBLE);
        leftMedal.setVisibility(View.VISIBLE);
        rightMedal.setVisibility(View.VISIBLE);
        noMark.setVisibility(View.GONE);
        String skinHeadUrl = user.getSkinHeadUrl();
        if (!TextUtils.isEmpty(skinHeadUrl)) {
            dynamicHead.setImage(skinHeadUrl);
            dynamicHead.setVisibility(View.VISIBLE);
        } else {
            dynamicHead.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(user.getPhoto())) {
            ImageLoader.loadResizedImage(user.getPhoto(), photo, avatarSize, avatarSize);
        } else {
            // Clearing the URI keeps a recycled view from showing the previous user's photo when
            // this user has none.
            photo.setImageURI((String) null);
        }

        int medalIndex = user.getLevel();
        // Levels 9, 11 to 39 and 130 show only the left medal. Levels 61 to 63 show only the right
        // medal, with the left kept INVISIBLE so it still takes space. Levels 64 to 66 use the
        // left medal again. Any other level, for example 50, shows neither.
        if ((medalIndex >= 11 && medalIndex <= 39) || medalIndex == 9 || medalIndex == 130) {
            rightMedal.setVisibility(View.GONE);
            leftMedal.setVisibility(View.VISIBLE);
            leftMedal.setImageResource(UserBadgeRes.getMedalIcon(medalIndex));
        }
        else if (medalIndex >= 61 && medalIndex < 64) {
            rightMedal.setVisibility(View.VISIBLE);
            leftMedal.setVisibility(View.INVISIBLE);
            rightMedal.setImageResource(UserBadgeRes.getMedalIcon(medalIndex));
        }

        else if (medalIndex >= 64 && medalIndex < 67) {
            rightMedal.setVisibility(View.GONE);
            leftMedal.setVisibility(View.VISIBLE);
            leftMedal.setImageResource(UserBadgeRes.getMedalIcon(medalIndex));
        } else {
            leftMedal.setVisibility(View.INVISIBLE);
            rightMedal.setVisibility(View.GONE);
        }
    }

    /**
     * A call within 800 ms of the last accepted refresh waits until that window has passed, the
     * latest call in place of earlier ones. With an accepted refresh at 1000, a call at 1500 is
     * made at 1800 and one at 1800 goes through. A negative startIndex is clamped to 0.
     */
    public void refreshUsers(List<RoomUser> users, int startIndex) {
        // 防止刷新太频繁
        long wait = 800 - (System.currentTimeMillis() - lastRefreshTime);
        // Passing null clears every pending message on this handler, including a retry posted by
        // an earlier call.
        handler.removeCallbacksAndMessages(null);
        if (wait > 0) {
            // The retry re-enters refreshUsers and computes wait again, so it normally passes the
            // check on arrival.
            handler.postDelayed(() -> refreshUsers(users, startIndex), wait);
            return;
        }

        this.startIndex = startIndex;
        if (startIndex < 0) {
            this.startIndex = 0;
        }

        replaceUsers(users);
        notifyDataSetChanged();
        // The timestamp is taken after notifying, so the next 800 ms window starts when this
        // refresh has finished.
        lastRefreshTime = System.currentTimeMillis();
    }
}
