/*
 * Binds a mixed list of TwAnchor entries into a RecyclerView. Entries flagged as advertisements
 * get an ad card and the rest get an anchor card, each in a wide or narrow layout chosen once at
 * construction. getItemViewType sorts each position into type 2 (ad) or 1 (anchor),
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder sends the
 * holder to bindAdItem or bindAnchorItem. Ad cover taps go through onAdClick, which reports the
 * click and then opens a room, a game or a web page. Anchor cover taps go through
 * handleAnchorClick to the registered OnAnchorClickListener, and both tap paths first pass the
 * ClickThrottle check.
 */
package com.zalveren.miaolive.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.AppConfig;
import com.zalveren.miaolive.model.TwAnchor;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.mytask.Advertisement;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.fragment.NoRealAnchorDialogFragment;
import com.zalveren.miaolive.ui.view.AnchorOnLineStatusView;
import com.zalveren.miaolive.ui.view.PhotoView;

import app.config.ConfigManager;
import app.config.GameLauncher;

import java.util.ArrayList;
import java.util.HashMap;

import app.util.AndroidUtils;
import app.util.AppApi;
import app.util.ClickThrottle;
import app.util.ImageLoader;
import app.util.Navigator;
import app.util.UserBadgeRes;

public class TwAnchorListAdapter extends RecyclerView.Adapter {

    /**
     * The adapter keeps the caller's list rather than a copy and reads it by position in every
     * callback, so changes to it show only after the caller notifies the adapter.
     */
    private ArrayList<TwAnchor> anchors;
    private FragmentActivity activity;
    /**
     * Receives anchor cover taps; it may stay null, in which case a tap does nothing after the
     * throttle check.
     */
    public OnAnchorClickListener listener;
    /**
     * When true, the wide layouts and full-screen-width covers are used; when false, the narrow
     * layouts and half-width covers are used. It also selects the ad label text and the badge
     * margins.
     */
    private boolean useLargeLayout = true;


    public TwAnchorListAdapter(ArrayList<TwAnchor> anchors, FragmentActivity activity, boolean useLargeLayout) {
        this.anchors = anchors;
        this.activity = activity;
        this.useLargeLayout = useLargeLayout;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 2 for advertisement entries and 1 for anchors; onCreateViewHolder and
        // onBindViewHolder switch on these same values, so a new type has to be added in all three
        // places.
        TwAnchor anchor = anchors.get(position);
        if (anchor.isAdvertisement()) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        return anchors.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any view type other than 2 falls through to the anchor layout together with type 1.
        switch (viewType) {
            case 2:
                View ad;
                if (useLargeLayout) {
                    ad = LayoutInflater.from(activity).inflate(R.layout.item_ad, parent, false);
                    ad.setLayoutParams(ad.getLayoutParams());
                } else {
                    ad = LayoutInflater.from(activity).inflate(R.layout.item_ad_narrow, parent, false);
                    ad.setLayoutParams(ad.getLayoutParams());
                }
                holder = new AdViewHolder(ad);
                break;
            case 1:
            default:
                View anchor;
                if (useLargeLayout) {
                    anchor = LayoutInflater.from(activity).inflate(R.layout.item_anchor_v2, parent, false);
                    anchor.setLayoutParams(anchor.getLayoutParams());
                } else {
                    anchor = LayoutInflater.from(activity).inflate(R.layout.item_anchor_v2_narrow, parent, false);
                    anchor.setLayoutParams(anchor.getLayoutParams());
                }
                holder = new AnchorViewHolder(anchor);
                break;
        }
        return holder;
    }

    /**
     * Replaces any earlier listener; the field is also public, so it can be assigned directly as
     * well.
     */
    public void setListener(OnAnchorClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Storing the view type as the row view's tag lets code that holds only the view tell an
        // ad card from an anchor card.
        holder.itemView.setTag(viewType);
        switch (viewType) {
            case 2:
                bindAdItem((AdViewHolder) holder, position);
                break;
            case 1:
            default:
                bindAnchorItem((AnchorViewHolder) holder, position);
                break;
        }
    }

    /**
     * Holds the ad card's cover image and its three text views, looked up once for each inflated
     * view.
     */
    private class AdViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView adCover;
        TextView adTitle;
        TextView adContent;
        TextView adType;

        AdViewHolder(View itemView) {
            super(itemView);
            adCover = itemView.findViewById(R.id.ad_cover);
            adTitle = itemView.findViewById(R.id.ad_title);
            adContent = itemView.findViewById(R.id.ad_content);
            adType = itemView.findViewById(R.id.ad_type);
        }

    }

    /**
     * Caches the anchor card's views, and records the nickname limits from the freshly inflated
     * layout before any bind changes them, so a recycled card can be reset to them.
     */
    private class AnchorViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView gamePhoto;
        SimpleDraweeView coverPhoto;
        ImageView lockIcon;
        TextView viewerCount;
        TextView nickName;
        TextView familyName;
        ImageView starIcon;
        TextView sign;
        View lockOverlay;
        AnchorOnLineStatusView onlineStatus;
        ImageView pkIcon;
        SimpleDraweeView rateTag;
        SimpleDraweeView tagSkin;
        PhotoView coverFrame;  // 用于聊天券
        ImageView ticketIcon;
        int defaultMaxEms;
        int defaultMaxWidth;


        AnchorViewHolder(View itemView) {
            super(itemView);
            familyName = itemView.findViewById(R.id.anchor_family_tag);
            nickName = itemView.findViewById(R.id.anchor_nickname);
            // TextView.getMaxEms returns -1 when the layout limits width in pixels rather than
            // ems, which is why bindAnchorItem checks for a non-negative value before restoring
            // it.
            defaultMaxEms = nickName.getMaxEms();
            defaultMaxWidth = nickName.getMaxWidth();
            sign = itemView.findViewById(R.id.anchor_sign);
            viewerCount = itemView.findViewById(R.id.anchor_count);
            starIcon = itemView.findViewById(R.id.anchor_star_icon);
            coverPhoto = itemView.findViewById(R.id.anchor_cover);
            lockIcon = itemView.findViewById(R.id.anchor_lock);
            gamePhoto = itemView.findViewById(R.id.frame_anchor_game_photo);
            lockOverlay = itemView.findViewById(R.id.room_cover_mask);
            onlineStatus = itemView.findViewById(R.id.anchor_online_status);
            pkIcon = itemView.findViewById(R.id.anchor_pk_state);
            rateTag = itemView.findViewById(R.id.anchor_rate_tag);
            tagSkin = itemView.findViewById(R.id.anchor_name_tag);
            coverFrame = itemView.findViewById(R.id.anchor_cover_frame);
            ticketIcon = itemView.findViewById(R.id.anchor_ticket);
        }

    }

    private void bindAdItem(@NonNull AdViewHolder holder, int position) {

        final TwAnchor anchor = anchors.get(position);
        final Advertisement advertisement = anchor.getAdvertisement();
        // The cover shows the ad's small picture in both layouts.
        String bigPic = advertisement.getSmallPic();
        ImageLoader.loadImage(bigPic, holder.adCover);
        holder.adTitle.setText(advertisement.getAdTitle());
        holder.adContent.setText(advertisement.getAdContent());
        if (useLargeLayout) {
            // Wide cards show a random number instead of the ad type. Math.random() lies in [0,
            // 1), so multiplying by 1900 and truncating gives 0 to 1899, and adding 100 gives 100
            // to 1999. A new number is drawn on every bind.
            int v = (int) (Math.random() * 1900.0) + 100;
            holder.adType.setText(String.valueOf(v));
        } else {
            holder.adType.setText(advertisement.getAdType());

        }
        // The lambda captures this bind's advertisement, so a recycled holder gets a fresh click
        // listener each time it is bound.
        holder.adCover.setOnClickListener(v -> onAdClick(advertisement, v));
    }


    /**
     * Serves as the no-real-anchor dialog's listener and opens the top-up screen.
     */
    private void reloadAfterDialog() {
        Navigator.openTopUp(activity);
    }


    /**
     * Reports the tap for a logged-in user, then picks one destination. A nonzero room id opens
     * that room, or the dialog when ads are not loaded. Otherwise a nonzero game id launches the
     * game, and failing that a non-empty link opens the in-app web page. An ad with none of these
     * does nothing after the report.
     */
    private void onAdClick(Advertisement advertisement, View v) {
        if (ClickThrottle.isRapidClick()) return;
        // 上报数据
        User user = User.get();
        if (user != null) {
            AppApi.reportAdClick(activity, user.getIdx(), advertisement.getId());
        }

        final HashMap<String, String> map = new HashMap<>();
        if (advertisement.getRoomid() != 0) {
            // When ads are not loaded, the room is not entered. The push target id is needed to
            // build the dialog, and without one the tap ends silently.
            if (!AppHolder.getInstance().getAdsLoaded()) {
                String anchorLiveId = AppHolder.getInstance().getPushTargetId();
                if (TextUtils.isEmpty(anchorLiveId)) {
                    return;
                }
                // The dialog is created on every tap, with the id current at that moment.
                noRealAnchorDialog = NoRealAnchorDialogFragment.newInstance(anchorLiveId, activity);
                noRealAnchorDialog.setListener(this::reloadAfterDialog);
                noRealAnchorDialog.show(activity.getSupportFragmentManager(), NoRealAnchorDialogFragment.class.getName());
                return;
            }
            // The room intent is built from a new Anchor that holds only the ad's room, user and
            // server ids and its pictures. Null pictures are replaced by empty strings, and the
            // name and stream are left empty.
            Anchor mAnchor = new Anchor();
            mAnchor.setRoomId(advertisement.getRoomid());
            mAnchor.setUserIdx(advertisement.getUseridx());
            mAnchor.setServerId(advertisement.getServerid());
            mAnchor.setAnchorName("");
            mAnchor.setBigPic(advertisement.getBigPic() == null ? "" : advertisement.getBigPic());
            mAnchor.setSmallPic(advertisement.getSmallPic() == null ? "" : advertisement.getSmallPic());
            mAnchor.setFlv("");
            activity.startActivity(RoomActivity.createEnterRoomIntent(activity, mAnchor));
        } else {
            if (advertisement.getGameid() != 0) {
                GameLauncher.openGameById(activity, advertisement.getGameid(), 0,0,
                        false, null,null);
            } else if (!TextUtils.isEmpty(advertisement.getAdLink())) {
                Navigator.openWeb(activity, "web_ad", advertisement.getAdTitle(), advertisement.getAdLink());
            }
        }
    }

    /**
     * Every view is set on each bind, including hiding those that do not apply, because holders
     * are recycled between anchors and would otherwise keep the previous anchor's state.
     */
    private void bindAnchorItem(@NonNull AnchorViewHolder holder, int position) {

        final TwAnchor anchor = anchors.get(position);
        String gamePhotoUrl = anchor.getGamePhoto();
        if (!TextUtils.isEmpty(gamePhotoUrl)) {
            holder.gamePhoto.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(gamePhotoUrl, holder.gamePhoto);
        } else {
            holder.gamePhoto.setVisibility(View.GONE);
        }
        holder.viewerCount.setText(String.valueOf(anchor.getAllNum()));
        String bigPic = anchor.getBigPic();
        // The cover is requested as a square of full screen width in the wide layout and half of
        // it in the narrow one; for a 1080 px screen that is 1080×1080 or 540×540.
        int screenWidth = AndroidUtils.getScreenWidthPx(activity);
        int width = useLargeLayout ? screenWidth : screenWidth / 2;
        ImageLoader.loadResizedImage(bigPic, holder.coverPhoto, width, width);

        // 设置星级
        if (anchor.getStarLevel() > 0) {
            // With a star icon, the nickname is capped at 7 ems at density 1.5 and 9 ems at any
            // other density.
            holder.starIcon.setVisibility(View.VISIBLE);
            holder.starIcon.setImageResource(UserBadgeRes.getStarLevelIcon(anchor.getStarLevel()));
            int maxLen;
            if (AndroidUtils.getScreenDensity(activity) == 1.5)
                maxLen = 7;
            else maxLen = 9;
            holder.nickName.setMaxEms(maxLen);
        } else {
            holder.starIcon.setVisibility(View.GONE);
            // The layout's own nickname width limit is restored first; the narrow layout with
            // getIsSign() == 0 then narrows it to 5 ems.
            if (holder.defaultMaxEms >= 0) holder.nickName.setMaxEms(holder.defaultMaxEms);
            else holder.nickName.setMaxWidth(holder.defaultMaxWidth);
            if (!useLargeLayout) {
                // 无星级
                int fan = anchor.getIsSign();
                if (fan == 0) {
                    int name = 5;
                    holder.nickName.setMaxEms(name);
                }
            }
        }

        String familyName = anchor.getFamilyName();
        if (TextUtils.isEmpty(familyName)) {
            holder.familyName.setVisibility(View.GONE);
        } else {
            holder.familyName.setVisibility(View.VISIBLE);
            holder.familyName.setText(familyName);
        }
        holder.nickName.setText(anchor.getNickName());

        // Lock types 6 to 10 show the ticket icon, 11 shows the special tag, and any other type
        // shows the plain lock icon; unlocked rooms hide the icon.
        if (anchor.getIsLock() == 1) {
            holder.lockIcon.setVisibility(View.VISIBLE);
            if (anchor.getLockType() == 6 || anchor.getLockType() == 7 || anchor.getLockType() == 8 || anchor.getLockType() == 9 || anchor.getLockType() == 10) {
                holder.lockIcon.setImageResource(R.drawable.ic_type_ticket);
            } else if (anchor.getLockType() == 11) {
                holder.lockIcon.setImageResource(R.drawable.icon_special_tag);
            } else {
                holder.lockIcon.setImageResource(R.drawable.ic_room_lock);
            }
        } else {
            holder.lockIcon.setVisibility(View.GONE);
        }

        // The cover mask follows the same lock flag as the lock icon.
        holder.lockOverlay.setVisibility(anchor.getIsLock() == 1 ? View.VISIBLE : View.GONE);
        // Passes true only when isLive() is exactly 1.
        holder.onlineStatus.setContent(anchor.isLive() == 1);
        boolean isPK = anchor.getIspk() == 1;
        holder.pkIcon.setVisibility(isPK ? View.VISIBLE : View.GONE);
        String signString = anchor.getSign();
        // An empty or null signature falls back to the localized no-signature string.
        holder.sign.setText(TextUtils.isEmpty(signString) ? activity.getString(R.string.follow_page_anchor_no_sign) : signString);
        String coverRate = anchor.getRate();
        if (TextUtils.isEmpty(coverRate)) {
            holder.rateTag.setVisibility(View.GONE);
        } else {
            ImageLoader.loadImage(coverRate, holder.rateTag);
            holder.rateTag.setVisibility(View.VISIBLE);
        }
        String tagSkin = anchor.getTagSkin();
        if (TextUtils.isEmpty(tagSkin)) {
            holder.tagSkin.setVisibility(View.GONE);
        } else {
            ImageLoader.loadImage(tagSkin, holder.tagSkin);
            holder.tagSkin.setVisibility(View.VISIBLE);
        }
        // A cover frame URL from the anchor takes priority. Without one, lock types 4 to 8 use the
        // config's ticket cover and 9 to 10 use its second ticket cover. The frame is hidden when
        // the config or the chosen URL is missing, or when the lock type is outside 4 to 10.
        String anchorFrame = anchor.getCoverFrameUrl();
        if (TextUtils.isEmpty(anchorFrame)) {
            if (anchor.getLockType() == 4 || anchor.getLockType() == 5 || anchor.getLockType() == 6 ||
                    anchor.getLockType() == 7 || anchor.getLockType() == 8 || anchor.getLockType() == 9 ||
                    anchor.getLockType() == 10) {
                //聊天券边框
                AppConfig appConfig = ConfigManager.getInstance().getAppConfig();
                if (appConfig == null) {
                    holder.coverFrame.setVisibility(View.GONE);
                } else {
                    // The two checks below split 4 to 10 with no gap, so each lock type in the
                    // outer range sets the frame's visibility exactly once.
                    if (anchor.getLockType() == 4 || anchor.getLockType() == 5 || anchor.getLockType() == 6
                            || anchor.getLockType() == 7 || anchor.getLockType() == 8) {
                        String ticketUrl = appConfig.getTicketCoverUrl();
                        if (TextUtils.isEmpty(ticketUrl)) {
                            holder.coverFrame.setVisibility(View.GONE);
                        } else {
                            holder.coverFrame.setImage(ticketUrl);
                            holder.coverFrame.setVisibility(View.VISIBLE);
                        }
                    }
                    if (anchor.getLockType() == 9 || anchor.getLockType() == 10) {
                        String ticketV2 = appConfig.getTicketCoverUrlV2();
                        if (TextUtils.isEmpty(ticketV2)) {
                            holder.coverFrame.setVisibility(View.GONE);
                        } else {
                            holder.coverFrame.setImage(ticketV2);
                            holder.coverFrame.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                holder.coverFrame.setVisibility(View.GONE);
            }
        } else {
            holder.coverFrame.setImage(anchorFrame);
            holder.coverFrame.setVisibility(View.VISIBLE);
        }

        // Margins are rewritten on every bind so recycled views never keep another anchor's
        // offsets. A drawn frame pushes the badges further right and down. For example, the wide
        // layout with a frame and a PK match puts the rate tag 20 dp from the left and the PK icon
        // 50 dp, while without PK the rate tag moves to 50 dp.
        ConstraintLayout.LayoutParams rateParams = (ConstraintLayout.LayoutParams) holder.rateTag.getLayoutParams();
        ConstraintLayout.LayoutParams pkParams = (ConstraintLayout.LayoutParams) holder.pkIcon.getLayoutParams();
        ConstraintLayout.LayoutParams onlineParams = (ConstraintLayout.LayoutParams) holder.onlineStatus.getLayoutParams();

        if (useLargeLayout) {
            if (!TextUtils.isEmpty(anchorFrame)) {
                // 有渲染头框
                onlineParams.leftMargin = AndroidUtils.dpToPx(50);
                onlineParams.topMargin = AndroidUtils.dpToPx(35);
                rateParams.leftMargin = AndroidUtils.dpToPx(!isPK ? 50 : 20);
                rateParams.topMargin = AndroidUtils.dpToPx(15);
                pkParams.leftMargin = AndroidUtils.dpToPx(50);
                pkParams.topMargin = AndroidUtils.dpToPx(15);
            } else {
                onlineParams.leftMargin = AndroidUtils.dpToPx(20);
                onlineParams.topMargin = AndroidUtils.dpToPx(15);
                rateParams.leftMargin = AndroidUtils.dpToPx(20);
                rateParams.topMargin = AndroidUtils.dpToPx(5);
                pkParams.leftMargin = AndroidUtils.dpToPx(20);
                pkParams.topMargin = AndroidUtils.dpToPx(5);
            }
        } else {
            if (!TextUtils.isEmpty(anchorFrame)) {
                // 有渲染头框
                onlineParams.leftMargin = AndroidUtils.dpToPx(22);
                onlineParams.topMargin = AndroidUtils.dpToPx(12);
                rateParams.leftMargin = AndroidUtils.dpToPx(!isPK ? 22 : 10);
                rateParams.topMargin = AndroidUtils.dpToPx(5);
                pkParams.leftMargin = AndroidUtils.dpToPx(22);
                pkParams.topMargin = AndroidUtils.dpToPx(5);
            } else {
                onlineParams.leftMargin = AndroidUtils.dpToPx(12);
                onlineParams.topMargin = AndroidUtils.dpToPx(12);
                rateParams.leftMargin = AndroidUtils.dpToPx(12);
                rateParams.topMargin = AndroidUtils.dpToPx(5);
                pkParams.leftMargin = AndroidUtils.dpToPx(12);
                pkParams.topMargin = AndroidUtils.dpToPx(5);
            }
        }
        // The params objects were changed in place; setting them back makes each view request a
        // new layout.
        holder.rateTag.setLayoutParams(rateParams);
        holder.pkIcon.setLayoutParams(pkParams);
        holder.onlineStatus.setLayoutParams(onlineParams);

        // This block runs after the rate tag was set from getRate(), so it can override it. With a
        // rate image, a ticket anchor also shows the separate ticket icon. Without a rate image, a
        // ticket anchor shows the ticket drawable in the rate tag's place and the ticket icon
        // stays hidden. The PK and non-PK branches apply identical rules.
        boolean isTicketAnchor = anchor.IsTicketAnchor();

        if (isPK) {
            // 设置是否热恋超级红表和聊天券同时出现的情况
            if (!TextUtils.isEmpty(coverRate)) {
                if (isTicketAnchor) {
                    holder.ticketIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.ticketIcon.setVisibility(View.GONE);
                }
            } else {
                holder.ticketIcon.setVisibility(View.GONE);
                if (isTicketAnchor) {
                    // 只有聊天券的时候 需要显示到 rateTag
                    holder.rateTag.setImageResource(R.drawable.ic_type_ticket2);
                    holder.rateTag.setVisibility(View.VISIBLE);
                } else {
                    holder.rateTag.setVisibility(View.GONE);
                }
            }
        } else {
            // 未处于 pk 设置是否热恋超级红表和聊天券同时出现的情况
            if (!TextUtils.isEmpty(coverRate)) {
                if (isTicketAnchor) {
                    holder.ticketIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.ticketIcon.setVisibility(View.GONE);
                }
            } else {
                holder.ticketIcon.setVisibility(View.GONE);
                if (isTicketAnchor) {
                    holder.rateTag.setImageResource(R.drawable.ic_type_ticket2);
                    holder.rateTag.setVisibility(View.VISIBLE);
                } else {
                    holder.rateTag.setVisibility(View.GONE);
                }
            }
        }

        // The listener captures the position from bind time, and handleAnchorClick reads the
        // anchor at that index when the tap happens.
        holder.coverPhoto.setOnClickListener(v -> handleAnchorClick(position, v));
    }

    /**
     * Holds the last dialog shown by onAdClick; it is reassigned on each such tap and stays null
     * until the first.
     */
    public NoRealAnchorDialogFragment noRealAnchorDialog;

    /**
     * Passes the anchor's live flag and the anchor itself to the listener; with no listener set,
     * the tap is dropped.
     */
    private void handleAnchorClick(int position, View v) {
        if (ClickThrottle.isRapidClick()) return;
        final TwAnchor anchor = anchors.get(position);
        if (listener != null) {
            listener.onAnchorClick(anchor.isLive(), anchor);
        }
    }

    public interface OnAnchorClickListener {
        void onAnchorClick(int isLive, TwAnchor anchor);
    }


}
