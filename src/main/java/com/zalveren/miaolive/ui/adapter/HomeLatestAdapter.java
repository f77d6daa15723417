/*
 * Binds the home "latest" feed, where each Anchor is drawn either as a live card (type 1) or a
 * voice room card (type 2). The live card derives its lock icon and cover frame from the lock
 * type, falling back to cover URLs from the app config. Tapping a live card enters RoomActivity
 * with every type-1 anchor attached as a follow list, or shows a dialog instead until ads are
 * loaded. Voice taps open a voice room through RoomLauncher. The anchors list is the same one
 * handed to the base adapter, so clicks see its current contents.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.HomeLatestListItemAdapterBinding;
import com.quatetor.mcat.databinding.HomeLatestVoiceItemBinding;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.AppConfig;
import com.zalveren.miaolive.model.VoiceOnline;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.fragment.NoRealAnchorDialogFragment;
import com.zalveren.miaolive.voice.base.MultiItemAdapter;

import app.config.ConfigManager;

import java.util.ArrayList;

import app.util.AndroidUtils;
import app.util.ClickThrottle;
import app.util.ImageLoader;
import app.util.Navigator;
import app.util.RoomLauncher;
import app.util.UserBadgeRes;

public class HomeLatestAdapter extends MultiItemAdapter<Anchor> {
    private ArrayList<Anchor> anchors;
    /**
     * Replaced by a new dialog on every live-card tap made before ads are loaded.
     */
    public NoRealAnchorDialogFragment dialog;
    private FragmentActivity activity;


    public HomeLatestAdapter(ArrayList<Anchor> anchors, FragmentActivity activity) {
        super(anchors);
        this.anchors = anchors;
        this.activity = activity;
        // onBindViewHolder tells the two layouts apart by binding class, so each id must stay
        // paired with its layout.
        addItemType(1, R.layout.home_latest_list_item_adapter);
        addItemType(2, R.layout.home_latest_voice_item);
    }

    private void bindListItem(HomeLatestListItemAdapterBinding adapterBinding, Anchor anchor) {
        String smallPicture = anchor.getSmallPic();
        // The cover is requested at one third of the screen width in both dimensions, e.g. a
        // 1920px screen gives 640x640.
        int coverSize = AndroidUtils.getScreenWidthPx(activity) / 3;
        ImageLoader.loadResizedImage(smallPicture, adapterBinding.coverImage, coverSize, coverSize);
        // The new badge appears only when the flag is exactly 1.
        boolean isShowNew = anchor.getNewFlag() == 1;
        adapterBinding.fourthImage.setVisibility(isShowNew ? View.VISIBLE : View.GONE);

        if (anchor.isLock()) {
            adapterBinding.secondImage.setVisibility(View.VISIBLE);
            // Lock types 4 to 10 show the private icon and 11 shows the ad lock. Any other lock
            // type falls back to the generic lock icon.
            if (anchor.getLockType() == 4 || anchor.getLockType() == 5 ||
                    anchor.getLockType() == 6 || anchor.getLockType() == 7 ||
                    anchor.getLockType() == 8 || anchor.getLockType() == 9 ||
                    anchor.getLockType() == 10) {
                adapterBinding.secondImage.setImageResource(R.drawable.icon_private);
            } else if (anchor.getLockType() == 11) {
                adapterBinding.secondImage.setImageResource(R.drawable.live_ad_lock);
            } else {
                adapterBinding.secondImage.setImageResource(R.drawable.match_lock);
            }
        } else {
            adapterBinding.secondImage.setVisibility(View.GONE);
        }
        // A positive star level shows its icon and limits the name to 4 ems to leave room for it.
        // Otherwise the name may use 6 ems.
        if (anchor.getStarLevel() > 0) {
            adapterBinding.fifthImage.setVisibility(View.VISIBLE);
            adapterBinding.fifthImage.setImageResource(UserBadgeRes.getStarLevelIcon(anchor.getStarLevel()));
            adapterBinding.subtitleText.setMaxEms(4);
        } else {
            adapterBinding.subtitleText.setMaxEms(6);
            adapterBinding.fifthImage.setVisibility(View.GONE);
        }
        adapterBinding.subtitleText.setText(anchor.getAnchorName());
        String area = anchor.getArea();
        if (TextUtils.isEmpty(area)) {
            adapterBinding.titleText.setText(R.string.area_unknown);
        } else {
            adapterBinding.titleText.setText(area);
        }
        // The value of getRate is loaded as an image URL into the avatar overlay, which is hidden
        // when that value is empty.
        String photoFrame = anchor.getRate();
        if (TextUtils.isEmpty(photoFrame)) {
            adapterBinding.avatarImage.setVisibility(View.GONE);
        } else {
            ImageLoader.loadImage(photoFrame, adapterBinding.avatarImage);
            adapterBinding.avatarImage.setVisibility(View.VISIBLE);
        }
        String coverFrameUrl = anchor.getCoverFrameUrl();
        // The anchor's own cover frame always wins. Without one, lock types 4 to 8 use the ticket
        // cover URL and 9 to 10 use the V2 URL. A missing config, an empty URL or any other lock
        // type hides the frame. Example: lock type 9, no frame and an empty V2 URL leave the frame
        // hidden.
        if(TextUtils.isEmpty(coverFrameUrl)){
            if(anchor.getLockType() == 4 || anchor.getLockType() == 5 ||
                    anchor.getLockType() == 6 || anchor.getLockType() == 7 ||
                    anchor.getLockType() == 8 || anchor.getLockType() == 9 ||
                    anchor.getLockType() == 10){
                AppConfig appConfig = ConfigManager.getInstance().getAppConfig();
                if(appConfig == null){
                    adapterBinding.photoView.setVisibility(View.GONE);
                }else{
                    if(anchor.getLockType() == 4 || anchor.getLockType() == 5 ||
                            anchor.getLockType() == 6 || anchor.getLockType() == 7 || anchor.getLockType() == 8){
                        String coverUrl = appConfig.getTicketCoverUrl();
                        if(TextUtils.isEmpty(coverUrl)){
                            adapterBinding.photoView.setVisibility(View.GONE);
                        }else{
                            adapterBinding.photoView.setImage(coverUrl);
                            adapterBinding.photoView.setVisibility(View.VISIBLE);
                        }
                    }
                    if(anchor.getLockType() == 9 || anchor.getLockType() == 10){
                        String coverUrl = appConfig.getTicketCoverUrlV2();
                        if(TextUtils.isEmpty(coverUrl)){
                            adapterBinding.photoView.setVisibility(View.GONE);
                        }else{
                            adapterBinding.photoView.setImage(coverUrl);
                            adapterBinding.photoView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }else{
                adapterBinding.photoView.setVisibility(View.GONE);
            }
        }else{
            adapterBinding.photoView.setImage(coverFrameUrl);
            adapterBinding.photoView.setVisibility(View.VISIBLE);
        }

        if (anchor.IsTicketAnchor()) {
            adapterBinding.thirdImage.setVisibility(View.VISIBLE);
        } else {
            adapterBinding.thirdImage.setVisibility(View.GONE);
        }

        adapterBinding.getRoot().setOnClickListener(v-> onItemClick(anchor, v));
    }

    /**
     * Unlike the live card, the voice card takes its cover frame only from the anchor and never
     * from the app config.
     */
    private void bindVoiceItem(HomeLatestVoiceItemBinding adapterBinding, Anchor anchor) {
        adapterBinding.totalText.setText(String.valueOf(anchor.getTotalNum()));
        if (!TextUtils.isEmpty(anchor.getBigPic())) {
            Uri uri = Uri.parse(anchor.getBigPic());
            adapterBinding.bigPhoto.setImageURI(uri);
        } else {
            // A null URI clears the image, so a recycled card does not keep the previous anchor's
            // picture.
            adapterBinding.bigPhoto.setImageURI((Uri) null);
        }
        adapterBinding.nameText.setText(anchor.getAnchorName());

        String coverFrameUrl = anchor.getCoverFrameUrl();
        if (TextUtils.isEmpty(coverFrameUrl)) {
            adapterBinding.coverImage.setVisibility(View.GONE);
        } else {
            adapterBinding.coverImage.setImage(coverFrameUrl);
            adapterBinding.coverImage.setVisibility(View.VISIBLE);
        }

        if (anchor.isLock()) {
            adapterBinding.lockIcon.setVisibility(View.VISIBLE);
            // Voice cards use the private icon only for lock types 6 to 8. Types 4, 5, 9 and 10
            // get the generic lock here.
            if (anchor.getLockType() == 6 || anchor.getLockType() == 7 || anchor.getLockType() == 8) {
                adapterBinding.lockIcon.setImageResource(R.drawable.icon_private);
            } else if (anchor.getLockType() == 11) {
                adapterBinding.lockIcon.setImageResource(R.drawable.live_ad_lock);
            } else {
                adapterBinding.lockIcon.setImageResource(R.drawable.match_lock);
            }
        } else {
            adapterBinding.lockIcon.setVisibility(View.GONE);
        }

        adapterBinding.getRoot().setOnClickListener(v-> onVoiceItemClick(anchor, v));
    }
    /**
     * Keeps list order and takes only item type 1, e.g. [live, voice, live] yields the two live
     * anchors.
     */
    private ArrayList<Anchor> getFollowList() {
        ArrayList<Anchor> follows = new ArrayList<>();
        for (int i = 0; i < anchors.size(); i++) {
            Anchor anchor = anchors.get(i);
            if (anchor.getItemType() == 1) {
                follows.add(anchor);
            }
        }
        return follows;
    }

    /**
     * Used as the dialog's listener and opens the top-up screen through Navigator.
     */
    private void reloadAfterLogin() {
        Navigator.openTopUp (activity);
    }

    private void onItemClick(Anchor anchor, View view) {
        // Rapid repeated taps are dropped before any dialog or room launch.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        // Until ads are loaded, a tap shows the dialog for the push target instead of entering the
        // room. With no target id the tap does nothing. The dialog is created on every tap with
        // the current target id.
        if (!AppHolder.getInstance().getAdsLoaded()) {
            String targetId = AppHolder.getInstance().getPushTargetId();
            if (TextUtils.isEmpty(targetId)) {
                return;
            }
            dialog = NoRealAnchorDialogFragment.newInstance(targetId,activity);
            dialog.setListener(this::reloadAfterLogin);
            dialog.show(activity.getSupportFragmentManager(), NoRealAnchorDialogFragment.class.getName());
            return;
        }
        anchor.setFlv(anchor.getFlv());
        Intent enterRoom = RoomActivity.createEnterRoomIntent(activity, anchor);
        // The follow list is rebuilt from the current anchors on each tap and passed under the
        // "follow_list" key.
        enterRoom.putParcelableArrayListExtra("follow_list", getFollowList());
        activity.startActivity(enterRoom);
    }


    private void onVoiceItemClick(Anchor anchor, View view) {
        // Builds the room descriptor from the anchor's room id, server id and user index. The
        // anchor's lock flag goes to the launcher alongside a false flag.
        VoiceOnline voiceOnline = new VoiceOnline(anchor.getRoomId(), anchor.getServerId(), anchor.getUserIdx());
        RoomLauncher.openVoiceRoom(activity,voiceOnline, false,anchor.isLock());
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewDataBinding viewDataBinding, Anchor anchor, int position) {
        // Any other binding type is left unbound.
        if(viewDataBinding instanceof HomeLatestListItemAdapterBinding){
            bindListItem((HomeLatestListItemAdapterBinding) viewDataBinding, anchor);
        }else if(viewDataBinding instanceof HomeLatestVoiceItemBinding){
            bindVoiceItem((HomeLatestVoiceItemBinding) viewDataBinding, anchor);
        }
    }
}
