/*
 * Feeds a RecyclerView with a mixed list of rooms, voice rooms, tab entries, videos, ads and
 * banners. Each item's flags pick a numeric view type, and onCreateViewHolder and onBindViewHolder
 * both switch on that same number, so the holder built and the holder cast always match. The large
 * flag picks between full-width and half-width layouts, and the binding code also uses it to work
 * out image and ad sizes. Clicks either go to the listeners the caller supplies or fall back to
 * opening rooms, user pages, games, web pages or the shop. A room behind tab 72 opens only after a
 * membership-card check against the server.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ItemAdAnchorLargeBinding;
import com.quatetor.mcat.databinding.ItemAdAnchorSmallBinding;
import com.quatetor.mcat.databinding.ItemAnchorHomeLargeVideoBinding;
import com.quatetor.mcat.databinding.ItemAnchorHomeSmallVideoBinding;
import com.quatetor.mcat.databinding.ItemBannerBinding;
import com.quatetor.mcat.databinding.ItemGgListAdLargeBinding;
import com.quatetor.mcat.databinding.ItemGgListAdSmallBinding;
import com.quatetor.mcat.databinding.ItemTabLargeBinding;
import com.quatetor.mcat.databinding.ItemTabSmallBinding;
import com.quatetor.mcat.databinding.ItemVoiceRoomBinding;
import com.quatetor.mcat.databinding.ItemVoiceSmallRoomBinding;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.AdInfo;
import com.zalveren.miaolive.model.AllPageAdsInfo;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.AppConfig;
import com.zalveren.miaolive.model.HomeTab;
import com.zalveren.miaolive.model.InsertHotTab;
import com.zalveren.miaolive.model.ShopPurchaseResultInfo;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VideoInfo;
import com.zalveren.miaolive.model.VoiceOnline;
import com.zalveren.miaolive.model.mytask.Advertisement;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.third.banner.ScaleTransformer;
import com.zalveren.miaolive.ui.activity.NewUserCenterActivity;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.activity.ShopActivity;
import com.zalveren.miaolive.ui.fragment.NoRealAnchorDialogFragment;
import com.zalveren.miaolive.ui.view.ConvenientBanner;
import com.zalveren.miaolive.ui.view.OnlineAnchorLayout;
import com.zalveren.miaolive.ui.view.PhotoView;
import com.zalveren.miaolive.voice.bean.Voice;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import ads.AdSizeUtils;
import app.config.ConfigManager;
import app.config.GameLauncher;
import banner.AdItemClickListener;
import widget.InsertAnchorHolder;
import app.util.AndroidUtils;
import app.util.AppApi;
import app.util.ClickThrottle;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.MediaUtil;
import app.util.Navigator;
import app.util.RoomLauncher;
import app.util.ToastUtil;
import app.util.UserBadgeRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Holders are built and bound from the item's view type: 1 room, 2 in-house ad, 3 voice room, 4
 * image banner, 5 hot-tab carousel, 6 tab entry, 7 video, 8 fixed ad-unit slot, 9 per-item ad-unit
 * slot.
 */
public class AnchorListAdapter extends RecyclerView.Adapter {

    private FragmentActivity activity;
    /**
     * The constructors store the caller's list itself rather than a copy, so the caller's changes
     * show up here once a notify method runs; it must not be null, since getItemCount reads its
     * size.
     */
    private List<Anchor> anchors;
    /**
     * Placed ahead of anchors in the list handed to RoomActivity as "follow_list"; nothing in this
     * class adds to it.
     */
    private List<Anchor> followAnchors = new ArrayList<>();

    /**
     * Read when each holder is created, to pick a layout, and again on every bind, to size images
     * and ads (full screen width when true, half when false).
     */
    private boolean large = true;
    private boolean dense = false;

    /**
     * Refers to the Banner of whichever BannerHolder was bound last, so startBanner and stopBanner
     * act only on that one banner.
     */
    private Banner banner;

    /**
     * Passed through to user-page navigation and to onUserClick so the receiver knows where the
     * tap came from.
     */
    public String source;


    /**
     * Leaves anchorClickListener null, so room and video taps use the adapter's own navigation.
     */
    public AnchorListAdapter(List<Anchor> anchors, FragmentActivity activity, boolean large, String source) {
        this.anchors = anchors;
        this.activity = activity;
        this.large = large;
        this.source = source;
    }

    /**
     * Receives only the page position of a tapped banner image; the AdInfo itself is not passed
     * on.
     */
    private AdItemClickListener itemClickListener;


    public void setItemClickListener(AdItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setDense(boolean dense) {
        this.dense = dense;
    }

    /**
     * No notify method is called here, so holders that already exist keep the layout inflated
     * under the old value, while binds from now on use the new value for sizing.
     */
    public void setLarge(boolean large) {
        this.large = large;
    }


    /**
     * When set, onAnchorClick replaces the built-in room opening, including the membership check,
     * and onUserClick replaces opening the user page from a video item.
     */
    public interface OnAnchorClickListener {
        void onAnchorClick(Anchor anchor);
        void onUserClick(int userIdx,String source);
    }

    /**
     * Receives a HomeTab built from an InsertHotTab; only the tab id and name are filled in.
     */
    public interface OnTabClickListener {

        void onTabClick(HomeTab homeTab);

    }

    private OnTabClickListener tabClickListener;

    public void setTabClickListener(OnTabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    @Override
    public int getItemCount() {
        return anchors.size();
    }

    /**
     * The checks run in a fixed order and the first match wins. For example, an item that has a
     * Voice and is also flagged as an advertisement is shown as a voice room (3). An item that
     * matches no check is a plain room (1).
     */
    @Override
    public int getItemViewType(int position) {
        if (anchors.get(position).getVoice() != null) {
            return 3;
        }
        if (anchors.get(position).isAdvertisement()) {
            return 2;
        }
        if (anchors.get(position).isBannerAd()) {
            return 4;
        }
        if (anchors.get(position).isThreeAnchor()) {
            return 5;
        }
        if (anchors.get(position).isMulTab()) {
            return 6;
        }
        if (anchors.get(position).isVideoTab()) {
            return 7;
        }
        if (anchors.get(position).isGgAdsTab()) {
            return 8;
        }
        if (anchors.get(position).isAllPageAdsInfo()) {
            return 9;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // Stores the type on the item view so other code can read what kind of cell a view holds
        // without going back to the list.
        holder.itemView.setTag(type);
        // Each cast depends on onCreateViewHolder having built the matching holder class for the
        // same number; changing a number in one switch without the other causes a
        // ClassCastException.
        switch (type) {
            case 1:
                bindAnchorHolder((AnchorHolder) holder, position);
                break;
            case 2:
                bindAdHolder((AdHolder) holder, position);
                break;
            case 3:
                bindVoiceHolder((VoiceHolder) holder, position);
                break;
            case 4:
                bindBannerHolder((BannerHolder) holder, position);
                break;
            case 5:
                bindInsertTabHolder((InsertTabHolder) holder, position);
                break;
            case 6:
                bindTabHolder((TabHolder) holder, position);
                break;
            case 7:
                bindVideoHolder((VideoHolder) holder, position);
                break;
            case 8:
                bindAdSettingHolder((AdSettingHolder) holder, position);
                break;
            case 9:
                bindAllPageAdHolder((AllPageAdHolder) holder, position);
                break;
            default:
                break;
        }
    }

    /**
     * Types 3 to 9 inflate through data binding but keep only the root view; the holders then look
     * up their children by id.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Types 8 and 9 inflate the same layouts and differ only in the holder class, which
        // selects the bind method.
        switch (viewType) {
            case 2:
                View view;
                if (large) {
                    view = LayoutInflater.from(activity).inflate(R.layout.item_rv_ad_list_large, parent, false);
                    view.setLayoutParams(view.getLayoutParams());
                } else {
                    view = LayoutInflater.from(activity).inflate(R.layout.item_rv_ad_list_small, parent, false);
                    view.setLayoutParams(view.getLayoutParams());
                }
                holder = new AdHolder(view);
                break;
            case 3:
                if (large) {
                    ItemVoiceRoomBinding itemVoiceRoomBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_voice_room, parent, false);
                    View voiceView = itemVoiceRoomBinding.getRoot();
                    voiceView.setLayoutParams(voiceView.getLayoutParams());
                    holder = new VoiceHolder(voiceView);
                } else {
                    ItemVoiceSmallRoomBinding itemVoiceSmallRoomBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_voice_small_room, parent, false);
                    View voiceView = itemVoiceSmallRoomBinding.getRoot();
                    voiceView.setLayoutParams(voiceView.getLayoutParams());
                    holder = new VoiceHolder(voiceView);
                }

                break;
            case 4:
                ItemBannerBinding itemBannerBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_banner, parent, false);
                View bannerView = itemBannerBinding.getRoot();
                bannerView.setLayoutParams(bannerView.getLayoutParams());
                holder = new BannerHolder(bannerView);
                break;
            case 5:
                if (large) {
                    ItemAdAnchorLargeBinding itemAdAnchorLargeBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_ad_anchor_large, parent, false);
                    View insertTabView = itemAdAnchorLargeBinding.getRoot();
                    insertTabView.setLayoutParams(insertTabView.getLayoutParams());
                    holder = new InsertTabHolder(insertTabView);
                } else {
                    ItemAdAnchorSmallBinding itemAdAnchorSmallBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_ad_anchor_small, parent, false);
                    View insertTabView = itemAdAnchorSmallBinding.getRoot();
                    insertTabView.setLayoutParams(insertTabView.getLayoutParams());
                    holder = new InsertTabHolder(insertTabView);
                }
                break;
            case 6:
                if (large) {
                    ItemTabLargeBinding itemTabLargeBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_tab_large, parent, false);
                    View tabView = itemTabLargeBinding.getRoot();
                    tabView.setLayoutParams(tabView.getLayoutParams());
                    holder = new TabHolder(tabView);
                } else {
                    ItemTabSmallBinding itemTabSmallBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_tab_small, parent, false);
                    View tabView = itemTabSmallBinding.getRoot();
                    tabView.setLayoutParams(tabView.getLayoutParams());
                    holder = new TabHolder(tabView);
                }
                break;
            case 7:
                if (large) {
                    ItemAnchorHomeLargeVideoBinding itemAnchorHomeLargeVideoBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_anchor_home_large_video, parent, false);
                    View videoView = itemAnchorHomeLargeVideoBinding.getRoot();
                    videoView.setLayoutParams(videoView.getLayoutParams());
                    holder = new VideoHolder(videoView);
                } else {
                    ItemAnchorHomeSmallVideoBinding itemAnchorHomeSmallVideoBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_anchor_home_small_video, parent, false);
                    View videoView = itemAnchorHomeSmallVideoBinding.getRoot();
                    videoView.setLayoutParams(videoView.getLayoutParams());
                    holder = new VideoHolder(videoView);
                }
                break;
            case 8:
                if (large) {
                    ItemGgListAdLargeBinding itemGgListAdLargeBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_gg_list_ad_large, parent, false);
                    View adSettingView = itemGgListAdLargeBinding.getRoot();
                    adSettingView.setLayoutParams(adSettingView.getLayoutParams());
                    holder = new AdSettingHolder(adSettingView);
                } else {
                    ItemGgListAdSmallBinding itemGgListAdSmallBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_gg_list_ad_small, parent, false);
                    View adSettingView = itemGgListAdSmallBinding.getRoot();
                    adSettingView.setLayoutParams(adSettingView.getLayoutParams());
                    holder = new AdSettingHolder(adSettingView);
                }
                break;
            case 9:
                if (large) {
                    ItemGgListAdLargeBinding itemGgListAdLargeBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_gg_list_ad_large, parent, false);
                    View adSettingView = itemGgListAdLargeBinding.getRoot();
                    adSettingView.setLayoutParams(adSettingView.getLayoutParams());
                    holder = new AllPageAdHolder(adSettingView);
                } else {
                    ItemGgListAdSmallBinding itemGgListAdSmallBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_gg_list_ad_small, parent, false);
                    View adSettingView = itemGgListAdSmallBinding.getRoot();
                    adSettingView.setLayoutParams(adSettingView.getLayoutParams());
                    holder = new AllPageAdHolder(adSettingView);
                }
                break;
            // Covers type 1 and any number not listed above, so unknown types are shown as plain
            // room cells.
            default:
                if (large) {
                    view = LayoutInflater.from(activity).inflate(R.layout.item_rv_anchor_list_large, parent, false);
                    view.setLayoutParams(view.getLayoutParams());
                } else {
                    view = LayoutInflater.from(activity).inflate(R.layout.item_rv_anchor_list_small, parent, false);
                    view.setLayoutParams(view.getLayoutParams());
                }
                holder = new AnchorHolder(view);
                break;
        }

        return holder;
    }



    /**
     * Holds the voice-room cell views: cover, loading badge, name, online count and an optional
     * frame drawn over the cover.
     */
    private class VoiceHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView voiceImage;
        PhotoView voiceBadge;
        TextView voiceName, onlineNumText;
        PhotoView coverFrameView;


        VoiceHolder(View itemView) {
            super(itemView);
            voiceImage = itemView.findViewById(R.id.voice_icon);
            voiceBadge = itemView.findViewById(R.id.voice_badge);
            voiceName = itemView.findViewById(R.id.tv_voice_name);
            onlineNumText = itemView.findViewById(R.id.tv_online_num);
            coverFrameView = itemView.findViewById(R.id.cover_frame);
        }
    }

    private class AdHolder extends RecyclerView.ViewHolder {
        TextView adTypeText, adTitle, adContent;
        SimpleDraweeView adImage;

        AdHolder(View itemView) {
            super(itemView);
            adImage = itemView.findViewById(R.id.cover);
            adTitle = itemView.findViewById(R.id.ad_title);
            adContent = itemView.findViewById(R.id.ad_content);
            adTypeText = itemView.findViewById(R.id.ad_type);
        }
    }

    /**
     * The view ids come from both the large and the small room layouts, so both layouts need to
     * declare every id looked up here.
     */
    private class AnchorHolder extends RecyclerView.ViewHolder {
        TextView numText, nameText, familyText, signText;
        ImageView lockImage, starImage;
        ImageView ticketImage, pkImage;
        SimpleDraweeView coverImage;
        SimpleDraweeView gameImage;
        SimpleDraweeView rateImage, tagImage;

        View lockMask;
        PhotoView coverFrameView;


        AnchorHolder(View itemView) {
            super(itemView);
            familyText = itemView.findViewById(R.id.rate_level);
            numText = itemView.findViewById(R.id.num);
            nameText = itemView.findViewById(R.id.name);
            signText = itemView.findViewById(R.id.sign);
            starImage = itemView.findViewById(R.id.star_level);
            coverImage = itemView.findViewById(R.id.cover_image);
            lockImage = itemView.findViewById(R.id.lock_img);
            gameImage = itemView.findViewById(R.id.gameImage);
            lockMask = itemView.findViewById(R.id.maskView);
            pkImage = itemView.findViewById(R.id.iv_pk);
            rateImage = itemView.findViewById(R.id.sd_rate);
            tagImage = itemView.findViewById(R.id.sd_tag);
            coverFrameView = itemView.findViewById(R.id.cover_frame);
            ticketImage = itemView.findViewById(R.id.iv_member);
        }
    }

    /**
     * Wraps the image carousel used for type 4 items.
     */
    private class BannerHolder extends RecyclerView.ViewHolder {
        Banner banner;

        BannerHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner);
        }
    }

    /**
     * Holds the auto-turning carousel of a hot tab's rooms, together with the tab title, the
     * online count and the row of online rooms.
     */
    private class InsertTabHolder extends RecyclerView.ViewHolder {
        TextView titleText, countText;
        ConvenientBanner hotBanner;
        OnlineAnchorLayout onlineLayout;

        InsertTabHolder(View itemView) {
            super(itemView);

            hotBanner = itemView.findViewById(R.id.hot_banner);
            countText = itemView.findViewById(R.id.tv_online_num);
            onlineLayout = itemView.findViewById(R.id.online_layout);
            titleText = itemView.findViewById(R.id.tv_tab_title);

        }
    }

    private class TabHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView tabImage;
        TextView tabName;

        TabHolder(View itemView) {
            super(itemView);
            tabImage = itemView.findViewById(R.id.tab_cover_image);
            tabName = itemView.findViewById(R.id.tab_name);
        }
    }

    private class VideoHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView videoCover;
        TextView videoTitleText, nicknameText, playNumText;

        VideoHolder(View itemView) {
            super(itemView);
            videoCover = itemView.findViewById(R.id.cover_image);
            nicknameText = itemView.findViewById(R.id.nick_name);
            playNumText = itemView.findViewById(R.id.num);
            videoTitleText = itemView.findViewById(io.rong.imkit.R.id.tv_title);
        }
    }

    /**
     * Holds only a container; each bind empties it and puts a fresh AdView inside.
     */
    private class AdSettingHolder extends RecyclerView.ViewHolder {
        LinearLayout adContainer;


        AdSettingHolder(View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.admob_ads_container);
        }
    }

    private class AllPageAdHolder extends RecyclerView.ViewHolder {
        LinearLayout adContainer;


        AllPageAdHolder(View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.admob_ads_container);
        }
    }

    /**
     * Drops taps that ClickThrottle reports as too rapid, then forwards the tab id and name, if a
     * tab listener is set.
     */
    private void onInsertTabClick(InsertHotTab insertHotTab, View view) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        HomeTab homeTab = new HomeTab();
        homeTab.setTabid(insertHotTab.getTabid());
        homeTab.setTabName(insertHotTab.getTabName());
        if (tabClickListener != null) {
            tabClickListener.onTabClick(homeTab);
        }
    }

    /**
     * The page position is not used, so every page of the carousel leads to the same tab.
     */
    private void onHotTabBannerClick(InsertHotTab insertHotTab, int position) {
        HomeTab homeTab = new HomeTab();
        homeTab.setTabid(insertHotTab.getTabid());
        homeTab.setTabName(insertHotTab.getTabName());
        if (tabClickListener != null) {
            tabClickListener.onTabClick(homeTab);
        }
    }

    /**
     * Builds a VoiceOnline from the room id, server id and owner index, and passes the lock flag
     * on so the launcher can handle a locked room; getRoomData() must not return null.
     */
    private void onVoiceClick(Voice voice, View view) {
        VoiceOnline voiceOnline = new VoiceOnline(voice.getRoomData().getRoomid(), voice.getRoomData().getServerId(), voice.getUseridx());
        RoomLauncher.openVoiceRoom(activity, voiceOnline, false, voice.isLock());
    }

    private void bindVoiceHolder(VoiceHolder holder, int position) {
        Voice voice = anchors.get(position).getVoice();
        // The loading animation is set again on every bind, so a recycled cell never keeps a badge
        // from an earlier item.
        holder.voiceBadge.setWebpAnim(R.drawable.mylive_badge_loading);
        // An empty cover URL leaves the image as it was and does not clear it.
        if (!TextUtils.isEmpty(voice.getBigpic())) {
            Uri coverUri = Uri.parse(voice.getBigpic());
            holder.voiceImage.setImageURI(coverUri);
        }
        holder.voiceName.setText(voice.getName());
        holder.onlineNumText.setText(voice.getAllnum() + "");
        String coverFrameUrl = voice.getCoverFrameUrl();
        if (TextUtils.isEmpty(coverFrameUrl)) {
            holder.coverFrameView.setVisibility(View.GONE);
        } else {
            holder.coverFrameView.setImage(coverFrameUrl);
            holder.coverFrameView.setVisibility(View.VISIBLE);
        }
        holder.voiceImage.setOnClickListener(view -> onVoiceClick(voice, view));


    }

    /**
     * Only the cover image responds to taps; with no InsertHotTab, the cell is not touched.
     */
    private void bindTabHolder(TabHolder holder, int position) {

        InsertHotTab insertHotTab = anchors.get(position).getInsertHotTab();

        if (insertHotTab != null) {
            ImageLoader.loadImage(insertHotTab.getPicurl(), holder.tabImage);
            holder.tabName.setText(insertHotTab.getTabName());
            holder.tabImage.setOnClickListener(view -> onInsertTabClick(insertHotTab, view));

        }
    }

    private void bindInsertTabHolder(InsertTabHolder holder, int position) {

        InsertHotTab insertHotTab = anchors.get(position).getInsertHotTab();

        // A tab with no rooms is skipped before any view is changed.
        if (insertHotTab == null || insertHotTab.getInsertAnchorList() == null ||
                insertHotTab.getInsertAnchorList().size() <= 0) {
            return;
        }

        holder.countText.setText(activity.getString(R.string.zaixian, insertHotTab.getCounts()));
        holder.titleText.setText(insertHotTab.getTabName());

        ConvenientBanner hotBanner = holder.hotBanner;

        // Two drawables for the page dots, an unselected one and a selected one, passed to the
        // carousel in that order.
        int[] pageIndicatorResId = {R.drawable.home_ic_bannerdotoff,
                R.drawable.home_ic_bannerdoton};

        List insertAnchors = insertHotTab.getInsertAnchorList();

        if (!MediaUtil.isEmpty(insertAnchors)) {
            // Looping is turned on only when there are at least two rooms. With one room the
            // carousel stays on its single page.
            hotBanner.setPages(InsertAnchorHolder::new,
                    insertAnchors).setPageIndicator(pageIndicatorResId).setPageIndicatorAlign(ConvenientBanner.Alignment.CENTER_HORIZONTAL).setCanLoop(insertAnchors.size() > 1);
            // Turns to the next page every 5000 ms.
            hotBanner.startTurning(5000);
            // Turns off swiping, so pages change only through the timer.
            hotBanner.setManualPageable(false);
            hotBanner.setPageTransformer(new ScaleTransformer());
            hotBanner.setOnItemClickListener(position1 ->
                    onHotTabBannerClick(insertHotTab, position1));
            // The same room list fills both the carousel and the row of online rooms under it.
            holder.onlineLayout.setData(insertAnchors);
            hotBanner.notifyDataSetChanged();
        }
    }

    /**
     * Sets the cover, badges, lock icon, cover frame and badge margins of a room cell from its
     * Anchor, then sends taps on the cover to onAnchorItemClick.
     */
    private void bindAnchorHolder(AnchorHolder holder, int position) {
        Anchor anchor = anchors.get(position);

        String gamePhoto = anchor.getGamePhoto();
        if (!TextUtils.isEmpty(gamePhoto)) {
            holder.gameImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(gamePhoto, holder.gameImage);
        } else {
            holder.gameImage.setVisibility(View.GONE);
        }

        // Only the value 1 counts as a PK room; the flag also chooses badge margins and VIP
        // handling below.
        int ispk = anchor.getIspk();
        boolean pkFlag = ispk == 1;
        holder.pkImage.setVisibility(pkFlag ? View.VISIBLE : View.GONE);

        holder.numText.setText(String.valueOf(anchor.getTotalNum()));

        String pic = anchor.getBigPic();
        // The same value is used for both sides, so the decode target is square. For example, a
        // 2400 px screen width requests 2400x2400 in the large layout and 1200x1200 in the small
        // one.
        int w = AndroidUtils.getScreenWidthPx(activity);
        // The square cover is decoded at full screen width in the large layout and at half width
        // in the small one.
        w = large ? w : w / 2;

        ImageLoader.loadResizedImage(pic, holder.coverImage, w, w);
        // With a star badge, the name is capped at 7 ems on 1.5 density screens and at 9 ems on
        // all others. Without one, the cap becomes 5 only in the small layout for an unsigned
        // room; in other cases it is left as it was.
        if (anchor.getStarLevel() > 0) {
            holder.starImage.setVisibility(View.VISIBLE);
            holder.starImage.setImageResource(UserBadgeRes.getStarLevelIcon(anchor.getStarLevel()));
            int maxEms = AndroidUtils.getScreenDensity(activity) == 1.5 ? 7 : 9;
            holder.nameText.setMaxEms(maxEms);
        } else {
            holder.starImage.setVisibility(View.GONE);
            if (!large && anchor.getIsSign() == 0) {
                holder.nameText.setMaxEms(5);
            }
        }
        String family = anchor.getFamilyName();
        if (TextUtils.isEmpty(family)) {
            holder.familyText.setVisibility(View.GONE);
        } else {
            holder.familyText.setVisibility(View.VISIBLE);
            holder.familyText.setText(family);
        }

        holder.nameText.setText(anchor.getAnchorName());
        if (anchor.isLock()) {
            holder.lockImage.setVisibility(View.VISIBLE);

            // Lock types 6 to 10 show the ticket lock, 11 shows the other password icon, and every
            // other type shows the default password lock.
            if (anchor.getLockType() == 6 || anchor.getLockType() == 7
                    || anchor.getLockType() == 8 || anchor.getLockType() == 9
                    || anchor.getLockType() == 10) {
                holder.lockImage.setImageResource(R.drawable.ic_ticket_lock);
            } else if (anchor.getLockType() == 11) {
                holder.lockImage.setImageResource(R.drawable.ic_password_lock_1);
            } else {
                holder.lockImage.setImageResource(R.drawable.ic_password_lock);
            }
        } else {
            holder.lockImage.setVisibility(View.GONE);
        }
        // The dark mask follows the lock flag alone, whatever the lock type is.
        holder.lockMask.setVisibility(anchor.isLock() ? View.VISIBLE : View.GONE);
        String sign = anchor.getSign();
        // An empty sign is replaced by the text_empty_no_sign string, so the line is never blank.
        holder.signText.setText(TextUtils.isEmpty(sign) ? activity.getString(R.string.text_empty_no_sign) : sign);

        String rateUrl = anchor.getRate();
        if (TextUtils.isEmpty(rateUrl)) {
            holder.rateImage.setVisibility(View.GONE);
        } else {
            ImageLoader.loadImage(rateUrl, holder.rateImage);
            holder.rateImage.setVisibility(View.VISIBLE);
        }

        String tagUrl = anchor.getTagSkin();

        if (TextUtils.isEmpty(tagUrl)) {
            holder.tagImage.setVisibility(View.GONE);

        } else {

            ImageLoader.loadImage(tagUrl, holder.tagImage);
            holder.tagImage.setVisibility(View.VISIBLE);
        }

        // The room's own frame URL wins. Only without one do lock types 4 to 10 fall back to a
        // frame URL from the app config.
        String coverFrameUrl = anchor.getCoverFrameUrl();
        if (TextUtils.isEmpty(coverFrameUrl)) {
            if (anchor.getLockType() == 4 || anchor.getLockType() == 5
                    || anchor.getLockType() == 6 || anchor.getLockType() == 7
                    || anchor.getLockType() == 8 || anchor.getLockType() == 9
                    || anchor.getLockType() == 10) {

                // Before the app config has loaded, ticket rooms get no frame.
                AppConfig appConfig = ConfigManager.getInstance().getAppConfig();
                if (appConfig == null) {
                    holder.coverFrameView.setVisibility(View.GONE);
                } else {
                    // Types 4 to 8 use getTicketCoverUrl and types 9 and 10 use
                    // getTicketCoverUrlV2; an empty URL hides the frame.
                    if (anchor.getLockType() == 4 || anchor.getLockType() == 5
                            || anchor.getLockType() == 6 || anchor.getLockType() == 7
                            || anchor.getLockType() == 8) {

                        String ticketcoverUrl = appConfig.getTicketCoverUrl();
                        if (TextUtils.isEmpty(ticketcoverUrl)) {
                            holder.coverFrameView.setVisibility(View.GONE);
                        } else {
                            holder.coverFrameView.setImage(ticketcoverUrl);
                            holder.coverFrameView.setVisibility(View.VISIBLE);
                        }

                    }

                    if (anchor.getLockType() == 9
                            || anchor.getLockType() == 10) {

                        String ticketcoverUrl = appConfig.getTicketCoverUrlV2();
                        if (TextUtils.isEmpty(ticketcoverUrl)) {
                            holder.coverFrameView.setVisibility(View.GONE);
                        } else {
                            holder.coverFrameView.setImage(ticketcoverUrl);
                            holder.coverFrameView.setVisibility(View.VISIBLE);
                        }
                    }
                }

            } else {
                holder.coverFrameView.setVisibility(View.GONE);
            }
        } else {
            holder.coverFrameView.setImage(coverFrameUrl);
            holder.coverFrameView.setVisibility(View.VISIBLE);
        }

        // The margins below depend only on the room's own frame URL. A frame that comes from the
        // config fallback still gets the margins meant for a cell without a frame.
        ConstraintLayout.LayoutParams rateLayoutParams = (ConstraintLayout.LayoutParams) holder.rateImage.getLayoutParams();
        ConstraintLayout.LayoutParams pkLayoutParams = (ConstraintLayout.LayoutParams) holder.pkImage.getLayoutParams();
        // For example, a large cell with its own frame and a PK flag puts the rate badge at 20 dp
        // left and 35 dp top and the PK badge at 50 dp by 35 dp. Without the PK flag the rate
        // badge moves to 50 dp.
        if (large) {
            if (!TextUtils.isEmpty(coverFrameUrl)) {
                rateLayoutParams.leftMargin = AndroidUtils.dpToPx(pkFlag ? 20 : 50);
                rateLayoutParams.topMargin = AndroidUtils.dpToPx(35);
                pkLayoutParams.leftMargin = AndroidUtils.dpToPx(50);
                pkLayoutParams.topMargin = AndroidUtils.dpToPx(35);
            } else {
                rateLayoutParams.leftMargin = AndroidUtils.dpToPx(20);
                rateLayoutParams.topMargin = AndroidUtils.dpToPx(15);
                pkLayoutParams.leftMargin = AndroidUtils.dpToPx(20);
                pkLayoutParams.topMargin = AndroidUtils.dpToPx(15);
            }

        } else {
            if (!TextUtils.isEmpty(coverFrameUrl)) {
                rateLayoutParams.leftMargin = AndroidUtils.dpToPx(pkFlag ? 10 : 22);
                rateLayoutParams.topMargin = AndroidUtils.dpToPx(12);
                pkLayoutParams.leftMargin = AndroidUtils.dpToPx(22);
                pkLayoutParams.topMargin = AndroidUtils.dpToPx(12);
            } else {
                rateLayoutParams.leftMargin = AndroidUtils.dpToPx(12);
                rateLayoutParams.topMargin = AndroidUtils.dpToPx(12);
                pkLayoutParams.leftMargin = AndroidUtils.dpToPx(12);
                pkLayoutParams.topMargin = AndroidUtils.dpToPx(12);
            }

        }
        // Setting the params again is what makes the layout apply the changed margins.
        holder.rateImage.setLayoutParams(rateLayoutParams);
        holder.pkImage.setLayoutParams(pkLayoutParams);
        // With a rate URL, the separate ticket icon marks VIP rooms. Without one, the rate image
        // slot is reused to show the icc_vip drawable, or is hidden for rooms that are not VIP.
        boolean isVip = anchor.IsTicketAnchor();
        if (pkFlag) {
            if (!TextUtils.isEmpty(rateUrl)) {
                if (isVip) {
                    holder.ticketImage.setVisibility(View.VISIBLE);
                } else {
                    holder.ticketImage.setVisibility(View.GONE);
                }
            } else {
                holder.ticketImage.setVisibility(View.GONE);
                if (isVip) {
                    holder.rateImage.setImageResource(R.drawable.icc_vip);
                    holder.rateImage.setVisibility(View.VISIBLE);
                } else {
                    holder.rateImage.setVisibility(View.GONE);
                }
            }
        } else {
            if (!TextUtils.isEmpty(rateUrl)) {
                if (isVip) {
                    holder.ticketImage.setVisibility(View.VISIBLE);
                } else {
                    holder.ticketImage.setVisibility(View.GONE);
                }
            } else {
                holder.ticketImage.setVisibility(View.GONE);
                if (isVip) {
                    holder.rateImage.setImageResource(R.drawable.icc_vip);
                    holder.rateImage.setVisibility(View.VISIBLE);
                } else {
                    holder.rateImage.setVisibility(View.GONE);
                }
            }
        }

        // The listener is set on the cover image only, so taps on the name or badges do nothing.
        holder.coverImage.setOnClickListener(view -> onAnchorItemClick(anchor, view));
    }

    /**
     * Nothing is bound when the item has no VideoInfo.
     */
    private void bindVideoHolder(VideoHolder holder, int position) {

        VideoInfo videoInfo = anchors.get(position).getVideoInfo();


        if (videoInfo != null) {

            String pic = videoInfo.getPicUrl();
            // As for room covers, the square decode size is the screen width in the large layout
            // and half of it in the small one.
            int w = AndroidUtils.getScreenWidthPx(activity);
            w = large ? w : w / 2;

            ImageLoader.loadResizedImage(pic, holder.videoCover, w, w);

            // Every branch but the 1.5 density case gives 9. For example, density 2.0 caps the
            // nickname at 9 ems and density 1.5 caps it at 7.
            double density = AndroidUtils.getScreenDensity(activity);
            int maxEms = 9;
            if (density == 1.5) {
                maxEms = 7;
            } else if (density == 2.0) {
                maxEms = 9;
            } else if (density > 3.0) {
                maxEms = 9;
            } else if (density == 3.0) {
                maxEms = 9;
            } else {
                maxEms = 9;
            }

            holder.videoTitleText.setText(videoInfo.getVideoTitle());
            holder.nicknameText.setMaxEms(maxEms);
            holder.nicknameText.setText(videoInfo.getNickName());
            holder.playNumText.setText(String.valueOf(videoInfo.getPlayNums()));

            // The whole cell is tappable here, unlike room cells, where only the cover responds.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (anchorClickListener!=null) {
                        // getUserIdx must hold a decimal integer, because Integer.parseInt throws
                        // NumberFormatException on anything else.
                        anchorClickListener.onUserClick(Integer.parseInt(videoInfo.getUserIdx()),source);
                    }else{
                        activity.startActivity(NewUserCenterActivity.createIntent(activity, Integer.parseInt(videoInfo.getUserIdx()),source));
                    }
                }
            });
        }
    }

    /**
     * Builds a square ad slot whose ad unit id comes from the item's AllPageAdsInfo; with no info,
     * the cell is left as it is.
     */
    private void bindAllPageAdHolder(AllPageAdHolder holder, int position) {
        AllPageAdsInfo allPageAdsInfo = anchors.get(position).getAllPageAdsInfo();

        if (allPageAdsInfo == null) {
            return;
        }
        // For example, on a 1080 px wide screen the small layout gives a 540 by 540 px slot.
        int w = AndroidUtils.getScreenWidthPx(activity);
        w = large ? w : w / 2;

        // The cast holds only while the RecyclerView uses a GridLayoutManager; any other layout
        // manager hands out params of a different class.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holder.adContainer.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = w;
        holder.adContainer.setLayoutParams(layoutParams);


        // Destroying the AdView from an earlier bind first keeps a recycled container from
        // stacking one ad on top of another.
        releaseAdViews(holder.adContainer);
        AdView adView = new AdView(activity);
        Log.e("fdafdafd", "结果：" + allPageAdsInfo.getGgAds());
        adView.setAdUnitId(allPageAdsInfo.getGgAds());
        // The Mobile Ads size is given in dp, so the pixel width is converted back; at density
        // 3.0, 540 px becomes 180 dp for both sides.
        AdSize adSize = AdSizeUtils.InlineAdaptive(
                AndroidUtils.pxToDp(activity, w),
                AndroidUtils.pxToDp(activity, w));
        adView.setAdSize(adSize);
        holder.adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


    }

    /**
     * Calls destroy on each AdView child and removes it; children of other kinds stay.
     */
    private void releaseAdViews(LinearLayout container) {
        // The loop runs from the last index down, so removing a child never shifts the children
        // that are still to be checked.
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            View child = container.getChildAt(i);
            if (child instanceof AdView) {
                ((AdView) child).destroy();
                container.removeViewAt(i);
            }
        }
    }

    /**
     * Same square slot and ad refresh as bindAllPageAdHolder, but with a fixed ad unit id; the
     * item's settings object only decides whether anything is shown.
     */
    private void bindAdSettingHolder(AdSettingHolder holder, int position) {


        if (anchors.get(position).getAdsSettingInfo() == null) {
            return;

        }

        int w = AndroidUtils.getScreenWidthPx(activity);
        w = large ? w : w / 2;

        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holder.adContainer.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = w;
        holder.adContainer.setLayoutParams(layoutParams);


        releaseAdViews(holder.adContainer);
        AdView adView = new AdView(activity);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdSize adSize = AdSizeUtils.InlineAdaptive(
                AndroidUtils.pxToDp(activity, w),
                AndroidUtils.pxToDp(activity, w));
        adView.setAdSize(adSize);
        holder.adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * getAdvertisement() must not return null for an item flagged as an advertisement.
     */
    private void bindAdHolder(AdHolder holder, int position) {
        Advertisement advertisement = anchors.get(position).getAdvertisement();
        ImageLoader.loadImage(advertisement.getSmallPic(), holder.adImage);
        holder.adTitle.setText(advertisement.getAdTitle());
        holder.adContent.setText(advertisement.getAdContent());
        if (large) {
            // Math.random() is in [0, 1), so this gives 100 to 1999; for example, 0.5 gives 1050.
            // The large layout shows this number in the type field in place of the ad type.
            int nums = (int) (Math.random() * 1900 + 100);
            holder.adTypeText.setText(String.valueOf(nums));
        } else {
            holder.adTypeText.setText(advertisement.getAdType());
        }
        // Only the image opens the ad, after onAdClick's rapid-tap check.
        holder.adImage.setOnClickListener(view -> onAdClick(advertisement, view));
    }

    /**
     * Gives the carousel a new image adapter on each bind and starts it, but only when the item
     * has banner entries.
     */
    private void bindBannerHolder(BannerHolder holder, int position) {
        Log.e("AnchorList","bindBannerData: ");
        List<AdInfo> adInfos = anchors.get(position).getBannerAdInfoList();

        // Remembered before the empty check, so startBanner and stopBanner act on this cell even
        // when it has nothing to show.
        banner = holder.banner;
        if (!MediaUtil.isEmpty(adInfos)) {
            // Each page loads its image with Glide, stretched to fill the view with FIT_XY and
            // rounded with a 5 px corner radius.
            banner.setAdapter(new BannerImageAdapter<AdInfo>(adInfos) {
                @Override
                public void onBindView(BannerImageHolder holder, AdInfo data,  int position, int size) {

                    ImageView view = (ImageView) holder.itemView;
                    view.setScaleType(ImageView.ScaleType.FIT_XY);
                    Glide.with(view)
                            .load(data.getImageUrl())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(5)))
                            .into(holder.imageView);
                }

            })
                    .setOnBannerListener((data, bannerPosition) -> onBannerItemClick(data, bannerPosition))
                    .setBannerGalleryEffect(10, 0)
                    .addBannerLifecycleObserver(activity)//添加生命周期自动处理解除订阅
                    .setIndicator(new CircleIndicator(activity));
            // The carousel starts as soon as it is bound; stopBanner is the way to pause it from
            // outside.
            banner.start();
        }


    }

    /**
     * Only the page position is passed on, and only when a listener is set.
     */
    private void onBannerItemClick(Object obj, int position) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    /**
     * Set only through the five-argument constructor; null means taps use the built-in navigation.
     */
    private OnAnchorClickListener anchorClickListener;

    /**
     * Same as the four-argument constructor, but room and user taps go to the given listener
     * instead.
     */
    public AnchorListAdapter(List<Anchor> anchors, FragmentActivity activity, boolean large, String source, OnAnchorClickListener anchorClickListener) {
        this.anchors = anchors;
        this.activity = activity;
        this.large = large;
        this.source = source;
        this.anchorClickListener =anchorClickListener;
    }

    /**
     * Rapid repeat taps are dropped before anything else happens, so one tap cannot open a room
     * twice.
     */
    private void onAnchorItemClick(Anchor anchor, View view) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        if (anchorClickListener != null) {
            anchorClickListener.onAnchorClick(anchor);
        }else {
            // 檢查會員卡狀態
            if (anchor.getTabid() == 72) {
                // Rooms in tab 72 go through the server's membership-card check before any room is
                // opened.
                checkMemberCardStatus(anchor);
            } else {
                // 不是會員卡，直接進入直播間
                openAnchorRoom(anchor);
            }
        }
    }

    // 進入直播間的邏輯
    private void openAnchorRoom(Anchor anchor) {
        // Tab 72 rooms, which reach this point only after the membership check has passed, and any
        // room once AppHolder reports ads as loaded, open directly. Every other tap shows the
        // NoRealAnchorDialogFragment instead.
        if (anchor.getTabid() == 72 || AppHolder.getInstance().getAdsLoaded()) {
            anchor.setFlv(anchor.getFlv());
            Intent intent = RoomActivity.createEnterRoomIntent(activity, anchor);
            ArrayList<Anchor> anchorList = new ArrayList<>();
            // The room screen gets followAnchors first, then every item of this list, including
            // non-room entries such as ads and tabs.
            anchorList.addAll(anchors);
            anchorList.addAll(0, followAnchors);
            intent.putParcelableArrayListExtra("follow_list", anchorList);
            activity.startActivity(intent);

        } else {
            String videoId = AppHolder.getInstance().getPushTargetId();
            // Without a push target id no dialog is built, so the tap does nothing.
            if (TextUtils.isEmpty(videoId)) return;

            // The dialog is created on every tap, with the push target id current at that moment.
            noRealAnchorDialog = NoRealAnchorDialogFragment.newInstance(videoId, activity);

            // Confirming in the dialog leads to the top-up screen through onVerifyConfirmed.
            noRealAnchorDialog.setListener(this::onVerifyConfirmed);
            noRealAnchorDialog.show(activity.getSupportFragmentManager(), NoRealAnchorDialogFragment.class.getName());
        }
    }


    // 檢查會員卡狀態的方法
    private void checkMemberCardStatus(Anchor anchor) {

        // The anchor's user index is sent as the "anchoridx" parameter.
        HttpRequest request = new HttpRequest("https://home.example/SKin/CheckMemerCardStatus");
        request.addParam("anchoridx", anchor.getUserIdx());

        RequestHelper.execute(request, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String response) {

                // Any code other than 100, an empty body or a body that does not parse leaves the
                // tap with no visible result.
                if (code == 100) {

                    if (TextUtils.isEmpty(response)) return;

                    ShopPurchaseResultInfo shopPurchaseResultInfo = JsonUtils.fromJson2(response, ShopPurchaseResultInfo.class);

                    if (shopPurchaseResultInfo != null) {

                        // The data field must be a decimal integer string; anything else makes
                        // parseInt throw NumberFormatException.
                        int memCardStatus = Integer.parseInt(shopPurchaseResultInfo.getData());

                        // Status 1 opens the room, 2 offers the shop and 3 shows the server's
                        // message; any other value does nothing.
                        if (memCardStatus == 1) {
                            // 可以進入
                            openAnchorRoom(anchor);
                        } else if (memCardStatus == 2) {
                            // Cancel only closes the dialog; the shop button goes through
                            // onConfirm.
                            new AlertDialog.Builder(activity)
                                    .setTitle(activity.getString(R.string.tips))
                                    .setMessage(activity.getString(R.string.vip_not_activated))
                                    .setNegativeButton(R.string.cancel, null)
                                    .setPositiveButton(R.string.shop,
                                            (dialog, which) -> onConfirm(dialog, which))
                                    .show();
                        } else if (memCardStatus == 3) {
                            // An empty message means no toast is shown.
                            String errMsg = shopPurchaseResultInfo.getMsg();
                            if (!TextUtils.isEmpty(errMsg)) {
                                ToastUtil.showText(errMsg);
                            }
                        }
                    }
                }
            }

            // Closes the dialog before opening ShopActivity with type 1.
            private void onConfirm(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(activity, ShopActivity.class);
                intent.putExtra("type", 1);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Reports the click for a signed-in user, then takes the first target the ad has: a room id,
     * then a game id, then a web link. An ad with none of these only reports the click.
     */
    private void onAdClick(Advertisement advertisement, View view) {

        if (ClickThrottle.isRapidClick())
            return;

        // With no signed-in user the click is not reported, but the ad's target still opens.
        User user = User.get();
        if (user != null) {
            AppApi.reportAdClick(activity, user.getIdx(), advertisement.getId());
        }

        // Builds a minimal Anchor with a blank name and stream address, and turns null image URLs
        // into empty strings so the room screen gets non-null values.
        if (advertisement.getRoomid() != 0) {
            Anchor anchor = new Anchor();
            anchor.setRoomId(advertisement.getRoomid());
            anchor.setUserIdx(advertisement.getUseridx());
            anchor.setServerId(advertisement.getServerid());
            anchor.setAnchorName("");
            anchor.setBigPic(advertisement.getBigPic() == null ? "" : advertisement.getBigPic());
            anchor.setSmallPic(advertisement.getSmallPic() == null ? "" : advertisement.getSmallPic());
            anchor.setFlv("");
            activity.startActivity(RoomActivity.createEnterRoomIntent(activity, anchor));
        } else if (advertisement.getGameid() != 0) {
            GameLauncher.openGameById(activity, advertisement.getGameid(), 0, 0, false, null, null);
        } else if (!TextUtils.isEmpty(advertisement.getAdLink())) {
            Navigator.openWeb(activity, "web_ad", advertisement.getAdTitle(), advertisement.getAdLink());
        }
    }

    /**
     * Holds the dialog from the last tap that showed one; each such tap replaces it with a new
     * instance.
     */
    public NoRealAnchorDialogFragment noRealAnchorDialog;


    /**
     * 无真人认证
     */
    private void onVerifyConfirmed() {
        // Opens the top-up screen in answer to confirming the NoRealAnchorDialogFragment.
        Navigator.openTopUp(activity);
    }


    /**
     * Has an effect only after a banner cell has been bound; before that it does nothing.
     */
    public void startBanner() {
        if (banner != null) {
            banner.start();
        }
    }

    /**
     * Stops the carousel and clears any animation still running on it; does nothing before a
     * banner cell has been bound.
     */
    public void stopBanner() {
        if (banner != null) {
            banner.stop();
            banner.clearAnimation();
        }
    }

}
