package app.util;

import android.content.Context;
import android.content.Intent;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import com.zalveren.miaolive.model.AdVideoInfo;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.VideoInfo;
import com.quatetor.mcat.R;
import com.zalveren.miaolive.rongcloud.activity.MyConversationActivity;
import com.zalveren.miaolive.ui.activity.HomeActivity;
import com.zalveren.miaolive.ui.activity.NewUserCenterActivity;
import com.zalveren.miaolive.ui.activity.TopUpActivity;
import com.zalveren.miaolive.ui.activity.WatchADActivity;
import com.zalveren.miaolive.ui.activity.WatchGoogleAdActivity;
import com.zalveren.miaolive.ui.activity.WebActivity;
import com.zalveren.miaolive.ui.fragment.CommonWebDialogFragment;
import com.zalveren.miaolive.video.activity.VideoDetailActivity;

/**
 * Opens the app's shared screens: a web page by its key or address, the top-up screen, a user's
 * profile page, a private chat, the short-video player.
 */
public class Navigator {

    /**
     * Opens a web page: the given url, else the page that the key names (see WebActivity); a null
     * title leaves the page's own.
     */
    public static void openWeb(Context context, String webType, String title, String url) {
        if (context == null) return;
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("web_type", webType);
        intent.putExtra("web_title", title);
        intent.putExtra("web_url", url);
        context.startActivity(intent);
    }

    public static void openTopUp(Context context) {
        if (context == null) return;
        context.startActivity(new Intent(context, TopUpActivity.class));
    }

    /**
     * The viewer's own live show, started as the home page's start button starts it (the policy
     * page once, then the room types the viewer may open); from the home page and its tabs.
     */
    public static void openLive(Context context) {
        if (context instanceof HomeActivity) {
            HomeActivity home = (HomeActivity) context;
            home.onClick(home.findViewById(R.id.start_fl));
        }
    }

    /** The own ad videos (WatchADActivity): one of info's videos plays; myType is the ad's kind. */
    public static void openWatchAd(Context context, AdVideoInfo info, int myType) {
        if (context == null) return;
        Intent intent = new Intent(context, WatchADActivity.class);
        intent.putExtra("adVideoInfo", info);
        intent.putExtra("myType", myType);
        context.startActivity(intent);
    }

    /** A user's profile page; enterWay tells how it was reached ("normalenter"). */
    public static void openUserCenter(Context context, int userIdx, String enterWay) {
        if (context == null) return;
        Intent intent = new Intent(context, NewUserCenterActivity.class);
        intent.putExtra("videoUserIdx", userIdx);
        intent.putExtra("enterWay", enterWay);
        context.startActivity(intent);
    }

    /** The private chat with targetId, titled with the user's name. */
    public static void openConversation(Context context, String userName, String targetId) {
        if (context == null) return;
        Intent intent = new Intent(context, MyConversationActivity.class);
        intent.putExtra("userName", userName);
        intent.putExtra("targetId", targetId);
        context.startActivity(intent);
    }

    /** The game center page, for the room it is opened from (0s outside a room). */
    public static void openGameWeb(Context context, int roomId, int anchorIdx) {
        if (context == null) return;
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("web_type", "game");
        intent.putExtra("roomid", roomId);
        intent.putExtra("anchor_idx", anchorIdx);
        context.startActivity(intent);
    }

    /**
     * The page of an activity running in the anchor's room, told which room it was opened from: the in-app web
     * dialog over the room, with its close button, whose page reaches the app through the "android" bridge.
     */
    public static void openActivityWeb(Context context, String url, Anchor anchor) {
        if (!(context instanceof FragmentActivity) || url == null) return;
        Uri.Builder page = Uri.parse(url).buildUpon();
        if (anchor != null) {
            page.appendQueryParameter("roomid", String.valueOf(anchor.getRoomId()));
            page.appendQueryParameter("anchor_idx", String.valueOf(anchor.getUserIdx()));
        }
        CommonWebDialogFragment.newInstance(page.build().toString(), 2)
                .show(((FragmentActivity) context).getSupportFragmentManager(), "CommonWebDialogFragment");
    }

    /**
     * The short-video player, paging through videos from the one at position; fromIm is 1 when opened from a chat.
     * The list goes through RoomCache, where the player reads it.
     */
    public static void openVideoDetail(Context context, int position, int isMclip, List<VideoInfo> videos, int fromIm) {
        if (context == null || videos == null) return;
        RoomCache.setVideoInfos(videos);
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("video_detail_position", position);
        intent.putExtra("isMclip", isMclip);
        intent.putExtra("fromimpage", fromIm);
        context.startActivity(intent);
    }

    /**
     * The rewarded ad screen: addCash whether watching it adds coins, addCashType the kind of
     * reward, myType the ad's kind.
     */
    public static void openWatchAds(Context context, boolean addCash, int addCashType, int myType) {
        if (context == null) return;
        Intent intent = new Intent(context, WatchGoogleAdActivity.class);
        intent.putExtra("watchGoogleAdAddCash", addCash);
        intent.putExtra("watchGoogleAdAddCashType", addCashType);
        intent.putExtra("myType", myType);
        context.startActivity(intent);
    }
}
