/*
 * Shows a room user's profile card as a popup. showUser or setUser stores the target RoomUser and
 * calls loadUserInfo, which first paints placeholder values from that RoomUser through
 * bindUserInfo. It then starts separate requests for the full profile, the top guard and the
 * online position. Each async callback writes into the shared view fields, so results can arrive
 * in any order, and bindUserInfo runs twice per load, starting a follow-state request each time.
 * onClick either handles navigation itself or reports a numeric click type to the registered
 * ClickListener, and showPopup needs the construction Context to be an Activity.
 */
package com.zalveren.miaolive.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatetor.mcat.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.ChooseTopUpSuggestionInfo;
import com.zalveren.miaolive.model.Guard;
import com.zalveren.miaolive.model.Online;
import com.zalveren.miaolive.model.Response;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.UserBase;
import com.zalveren.miaolive.model.UserInfo;
import com.zalveren.miaolive.model.UserOther;
import com.zalveren.miaolive.net.ApiClient;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.JsonResponseParser;
import com.zalveren.miaolive.net.ParsedHttpCallback;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.activity.WebActivity;

import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import app.config.UnreadCounter;
import app.config.WeekStarManager;

import app.util.AndroidUtils;
import app.util.JsonUtils;
import app.util.MediaUtil;
import app.util.TextFormatter;
import app.util.UserBadgeRes;

import java.util.List;

import crypto.CipherUtil;

public class UserInfoPopupView extends PopupWindow implements View.OnClickListener {

    private Context context;
    private View contentView;
    private RoomUser roomUser;
    private User currentUser;
    private ClickListener listener;
    /**
     * Id of the first guard returned by loadGuard; 0 means none is known, which makes a
     * guard-avatar click open the fan-club web page instead of reloading the card for the guard.
     */
    private int guardUserIdx;
    /**
     * Full profile from the last successful load; it is passed to the listener with click type
     * 1005 and stays null until that request succeeds.
     */
    private UserInfo userInfo;
    /**
     * Mode 1 hides the clickable container view; setDisplayMode applies it immediately.
     */
    private int displayMode;

    RelativeLayout followLayout, followButtonLayout, chatLayout;
    //UI Link
    RelativeLayout container;
    ConstraintLayout rootLayout;
    SimpleDraweeView avatar;
    ImageView signBadge;
    SimpleDraweeView guardAvatar;
    ImageView guardIcon;
    ImageView fansEntry;
    TextView nameText;
    ImageView genderIcon;
    GradeLevelView gradeLevelView;
    ImageView starLevelIcon;
    TextView levelText;
    TextView positionText;
    TextView familyText;
    TextView friendCountText;
    TextView fansCountText;
    TextView consumeText;
    TextView catFoodText;
    TextView signText;
    TextView followText;
    ImageView followIcon;
    ImageView messageIcon;
    ImageView lockIcon;
    ImageView levelBadgeIcon;
    PhotoView headFrameImage, backgroundImage;
    TextView topUpSuggestionText;
    private boolean fromRoom;

    public UserInfoPopupView(Context context) {
        this(context, null);
    }

    public UserInfoPopupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserInfoPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Writes one profile snapshot into the views, first with RoomUser placeholders and then with
     * server data. Most views are both shown and hidden here so the second pass can undo the
     * first. An empty avatar or frame URL leaves the previous image in place.
     */
    private void bindUserInfo(String avatarUrl, int userNo, int gender,
                              int expLevel, String nickname, String sign,
                              int fansCount, int followCount, int starLevel,
                              long consumeDiamond, long catFoodCount, int gradeLevel,
                              int isSign, String frameUrl, String bgUrl) {
        if (MediaUtil.isNotEmpty(avatarUrl))
            avatar.setImageURI(Uri.parse(avatarUrl));

        // Only 0 hides the sign badge; any other value shows it.
        if (isSign == 0) {
            signBadge.setVisibility(View.GONE);
        } else {
            signBadge.setVisibility(View.VISIBLE);
        }
        nameText.setText(nickname);
        genderIcon.setImageResource(gender == 1 ? R.drawable.img_noble_male : R.drawable.img_noble_female);
        gradeLevelView.setGradeIcons(expLevel, gradeLevel);
        if (starLevel > 0) {
            starLevelIcon.setVisibility(View.VISIBLE);
            starLevelIcon.setImageResource(UserBadgeRes.getStarLevelIcon(starLevel));
        } else {
            starLevelIcon.setVisibility(View.GONE);
        }
        // The view cached as levelText receives the user number, not a level.
        levelText.setText(String.valueOf(userNo));
        friendCountText.setText(String.valueOf(followCount));
        fansCountText.setText(String.valueOf(fansCount));
        // Consume and cat-food totals are longs and go through TextFormatter.formatCompact instead
        // of String.valueOf.
        consumeText.setText(TextFormatter.formatCompact(consumeDiamond));
        catFoodText.setText(TextFormatter.formatCompact(catFoodCount));

        String displaySign = sign;
        // A null or empty sign falls back to the localized hint; without a context the fallback is
        // an empty string.
        if (TextUtils.isEmpty(sign)) {
            displaySign = (context == null) ? "" : context.getString(R.string.signature_hint);
        }
        signText.setText(displaySign);
        // Every bind starts a fresh follow-state request, so one full load issues two of them for
        // the same user.
        updateFollowState(userNo);

        // the marker value means the full profile has not been loaded yet
        if (!"DEFAULT_BG_MARKER".equals(bgUrl)) {
            // On the real pass a server background URL wins; with none, only level 31 gets a local
            // background and other levels keep whatever was set before.
            if (!TextUtils.isEmpty(bgUrl)) {
                backgroundImage.setImage(bgUrl);
            } else {
                if (expLevel == 31)
                    backgroundImage.setBackgroundResource(R.drawable.img_level31);
            }
        }
        boolean isWeekStar = WeekStarManager.getInstance().isWeekStar(userNo);
        // The fan-club entry is shown only for users WeekStarManager reports as week stars.
        fansEntry.setVisibility(isWeekStar ? View.VISIBLE : View.GONE);

        // Levels 61 through 63 get a special badge only when there is no head frame, e.g. level 62
        // with a frame URL shows the frame image and hides the badge, while level 62 without one
        // shows the badge.
        if (expLevel > 60 && expLevel <= 63) {
            if (!TextUtils.isEmpty(frameUrl)) {
                levelBadgeIcon.setVisibility(View.GONE);
            } else {
                levelBadgeIcon.setVisibility(View.VISIBLE);
                int specialIcon = UserBadgeRes.getSpecialIcon(expLevel);
                levelBadgeIcon.setImageResource(specialIcon);
            }
        } else {
            levelBadgeIcon.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(frameUrl)) {
            headFrameImage.setImage(frameUrl);
        }
    }

    /**
     * Used when showUser gets no RoomUser and only an id is known: the follow button, container,
     * chat layout and guard avatar stop reacting, while followLayout and the message icon stay
     * enabled.
     */
    private void disableButtons() {
        followButtonLayout.setEnabled(false);
        container.setEnabled(false);
        chatLayout.setEnabled(false);
        guardAvatar.setEnabled(false);
    }

    /**
     * Asks the server whether the logged-in user follows userIdx and restyles the follow controls.
     * Only code 100 with a body of exactly "1" counts as following, which also disables
     * followLayout so it cannot be tapped again. Any other code or body shows the enabled follow
     * style.
     */
    private void updateFollowState(int userIdx) {
        HttpRequest request = new HttpRequest("https://home.streaming.example/Fans/IsFollow");
        // fuserIdx is the viewer's id and userIdx the profile owner's.
        request.addParam("fuserIdx", User.get().getIdx());
        request.addParam("userIdx", userIdx);
        RequestHelper.postEncrypted(request, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String content) {
                if (code == 100 && !TextUtils.isEmpty(content) && content.equals("1")) {
                    followText.setText(R.string.following);
                    followText.setTextColor(context.getResources().getColor(R.color.app_main_color));
                    followLayout.setBackgroundResource(R.drawable.userinfo_following_bg);
                    followLayout.setEnabled(false);
                    followIcon.setBackgroundResource(R.drawable.userinfo_followed_bg);
                } else {
                    followText.setText(R.string.follow);
                    followText.setTextColor(context.getResources().getColor(R.color.white));
                    followLayout.setBackgroundResource(R.drawable.userinfo_follow_button_bg);
                    followLayout.setEnabled(true);
                    followIcon.setBackgroundResource(R.drawable.userinfo_follow_bg);
                }
            }
        });
    }

    /**
     * Inflates the layout, caches the views, wires the clickable ones to this class's onClick and
     * sets the window properties. It runs in the constructor, before any bind or load, because
     * those methods dereference the cached fields.
     */
    private void initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.view_userinfo_popup, null);
        container = contentView.findViewById(R.id.popup_container);
        rootLayout = contentView.findViewById(R.id.constraint_containers);
        avatar = contentView.findViewById(R.id.avatar_image);
        signBadge = contentView.findViewById(R.id.noble_name_text);
        guardAvatar = contentView.findViewById(R.id.guard_avatar);
        guardIcon = contentView.findViewById(R.id.guard_icon);
        fansEntry = contentView.findViewById(R.id.fan_club_entry);
        nameText = contentView.findViewById(R.id.user_name_text);
        genderIcon = contentView.findViewById(R.id.gender_icon);
        gradeLevelView = contentView.findViewById(R.id.level_view);
        starLevelIcon = contentView.findViewById(R.id.star_level_icon);
        levelText = contentView.findViewById(R.id.level_label);
        positionText = contentView.findViewById(R.id.position_text);
        familyText = contentView.findViewById(R.id.family_text);
        friendCountText = contentView.findViewById(R.id.Friend_number);
        fansCountText = contentView.findViewById(R.id.fans_text);
        consumeText = contentView.findViewById(R.id.consume_text);
        catFoodText = contentView.findViewById(R.id.catfood_text);
        signText = contentView.findViewById(R.id.signature_text);
        followText = contentView.findViewById(R.id.follow_text);
        followLayout = contentView.findViewById(R.id.follow_layout);
        followIcon = contentView.findViewById(R.id.follow_icon);
        messageIcon = contentView.findViewById(R.id.send_message_button);
        lockIcon = contentView.findViewById(R.id.lock_icon);
        levelBadgeIcon = contentView.findViewById(R.id.level_badge_icon);
        followButtonLayout = contentView.findViewById(R.id.follow_button);
        chatLayout = contentView.findViewById(R.id.chat_layout);
        headFrameImage = contentView.findViewById(R.id.head_frame);
        backgroundImage = contentView.findViewById(R.id.background);
        topUpSuggestionText = contentView.findViewById(R.id.top_up_suggestion_text);

        followLayout.setOnClickListener(this);
        followButtonLayout.setOnClickListener(this);
        container.setOnClickListener(this);
        chatLayout.setOnClickListener(this);
        messageIcon.setOnClickListener(this);
        avatar.setOnClickListener(this);
        guardAvatar.setOnClickListener(this);
        contentView.findViewById(R.id.close_button).setOnClickListener(this);

        setContentView(contentView);
        // A non-null background drawable together with focusable and outside-touchable lets a tap
        // outside the card dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Captured once; showUser and setUser compare against it to hide the message icon on the
        // viewer's own card.
        currentUser = User.get();
        if (displayMode == 1) {
            container.setVisibility(View.GONE);
        }
        fansEntry.setOnClickListener(this);
    }

    /**
     * Returns without work when no RoomUser is set. The guard and online requests are started
     * right after the profile request and do not wait for it.
     */
    private void loadUserInfo() {
        if (roomUser == null) return;

        // Placeholder pass: level 1, grade 1, zero star level, consume, cat food and sign flag, an
        // empty frame, and the marker background so the background block is skipped.
        bindUserInfo(roomUser.getPhoto(), roomUser.getIdx(), roomUser.getSex(),
                1,
                roomUser.getNickname(), roomUser.getSign(),
                roomUser.getFansNum(), roomUser.getFollowNum(),
                0, 0, 0, 1, 0, "", "DEFAULT_BG_MARKER");

        ApiClient.getInstance().getUserInfo(roomUser.getIdx(), new HttpCallback<UserInfo>() {
            @Override
            protected void onSuccess(int code, UserInfo body) {
                // Only code 100 with a body updates the card; any other reply leaves the
                // placeholders showing.
                if (code == 100 && body != null) {
                    userInfo = body;
                    UserBase base = body.getUserBase();

                    ChooseTopUpSuggestionInfo suggestion = body.getChooseTopUpSuggestionInfo();
                    if (suggestion != null && !TextUtils.isEmpty(suggestion.getDescribe())) {
                        topUpSuggestionText.setVisibility(View.VISIBLE);
                        // Description and pay name are joined with no separator; the scrolling
                        // movement method lets long text scroll inside the TextView.
                        String description = suggestion.getDescribe() + suggestion.getPayname();
                        topUpSuggestionText.setText(description);
                        topUpSuggestionText.setMovementMethod(ScrollingMovementMethod.getInstance());
                    } else {
                        topUpSuggestionText.setVisibility(View.GONE);
                    }

                    UserOther other = body.getUserOther();

                    // A family userIdx above 0 marks membership; otherwise the family line is
                    // hidden.
                    if (body.getFamilyInfo().getUserIdx() > 0) {
                        familyText.setVisibility(View.VISIBLE);
                        familyText.setText("Family: " + body.getFamilyInfo().getFamilyName());
                    } else {
                        familyText.setVisibility(View.GONE);
                    }

                    bindUserInfo(base.getBigPic(), base.getUserIdx(), base.getGender(),
                            base.getLevel(), base.getAnchorName(), base.getSign(),
                            other.getFansNum(), other.getFriendNum(),
                            other.getStarLevel(), other.getConsume(),
                            other.getCatFood(), base.getGradeLevel(),
                            other.getIsSign(), base.getHeadFramePic(), base.getBackGoundPic());

                    // Stores the fresh fan count on the RoomUser so a later follow click
                    // increments from the server value rather than the placeholder.
                    if (roomUser != null) {
                        roomUser.setFansNum(other.getFansNum());
                    }
                }
            }

            @Override
            protected void onFailed(String errorMsg, Exception e) {
                super.onFailed(errorMsg, e);
                // Only the background falls back; the placeholder data already bound stays
                // visible.
                backgroundImage.setBackgroundResource(R.drawable.img_default_userinfo_bg);
            }
        });

        loadGuard(roomUser.getIdx());
        loadOnlineStatus(roomUser.getIdx());
    }

    /**
     * Clears the previous guard first, so switching to another user never shows the old guard
     * while the request runs. Only the first guard in the list is used; an empty list leaves
     * guardUserIdx at 0.
     */
    private void loadGuard(int userIdx) {
        guardUserIdx = 0;
        guardAvatar.setImageURI((Uri) null);
        HttpRequest request = new HttpRequest("https://home.streaming.example/UserInfo/MyWard");
        request.addParam("useridx", userIdx);
        RequestHelper.get(request, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String content) {
                if (code == 100 && !TextUtils.isEmpty(content)) {
                    List<Guard> guards = JsonUtils.fromJsonList(content, Guard[].class);
                    if (guards.size() > 0) {
                        String photo = guards.get(0).getSmallPic();
                        if (MediaUtil.isNotEmpty(photo))
                            guardAvatar.setImageURI(Uri.parse(photo));
                        guardUserIdx = guards.get(0).getUserIdx();
                    }
                }
            }
        });
    }

    private void loadOnlineStatus(int userIdx) {
        // The offline icon is sized to 14dp up front because setCompoundDrawables, unlike the
        // intrinsic-bounds variant, uses the drawable's own bounds.
        Drawable drawable = context.getResources().getDrawable(R.drawable.img_offline_icon);
        drawable.setBounds(0, 0, AndroidUtils.dpToPxWithContext(context, 14), AndroidUtils.dpToPxWithContext(context, 14));
        ApiClient.getInstance().getOnlineUserInfo(userIdx, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String content) {
                if (code == 100 && !TextUtils.isEmpty(content)) {
                    // The body arrives encrypted; a null or empty decryption result leaves the
                    // position and lock views untouched.
                    String decrypted = CipherUtil.decrypt(content, CipherUtil.KEY, CipherUtil.IV);
                    if (decrypted != null && !"".equals(decrypted)) {
                        Online onlineData = JsonUtils.fromJson(decrypted, Online.class);
                        positionText.setVisibility(View.VISIBLE);
                        positionText.setText(onlineData.getPosition());
                        positionText.setCompoundDrawables(drawable, null, null, null);

                        // A lock value of 1 means locked; any other value hides the lock icon.
                        boolean isLocked = (onlineData.getLock() == 1);
                        int lockType = onlineData.getLocktype();

                        // lock types 6-10 and 11 have their own icons
                        if (isLocked) {
                            lockIcon.setVisibility(View.VISIBLE);
                            // For example, locktype 8 shows the VIP icon, 11 the promo image and 3
                            // the generic lock.
                            if (lockType == 6 || lockType == 7 || lockType == 8 || lockType == 9 || lockType == 10) {
                                lockIcon.setImageResource(R.drawable.userinfo_vip_icon);
                            } else if (lockType == 11) {
                                lockIcon.setImageResource(R.drawable.img_promo);
                            } else {
                                lockIcon.setImageResource(R.drawable.img_lock);
                            }
                        } else {
                            lockIcon.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Does nothing when both ids are 0. With no guard known it opens the fan-club web page for the
     * current profile owner and dismisses; with a guard it reloads this same popup for the guard
     * id built in onClick.
     */
    private void handleGuardClick(RoomUser user) {
        if (guardUserIdx == 0 && roomUser.getIdx() == 0) {
            return;
        }

        if (guardUserIdx == 0) {
            Intent intent = new Intent(context, WebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("anchor_idx", roomUser.getIdx());
            bundle.putInt("show_type", 2);
            intent.putExtras(bundle);
            intent.putExtra("web_type", "web_iron_fans");
            context.startActivity(intent);
            dismiss();
        } else {
            // setUser reuses this popup, so the guard, follow state and views are overwritten by
            // the new load.
            setUser(user, true);
        }
    }

    /**
     * Returns early without a logged-in viewer or a target id. On code 100 the shown fan count is
     * roomUser's stored count plus one, e.g. a stored 41 displays 42.
     */
    private void followUser(int userIdx) {
        User currentUser = User.get();
        if (currentUser == null || currentUser.getIdx() == 0 || userIdx == 0) {
            return;
        }
        ApiClient.getInstance().setFollowing(currentUser.getIdx(), userIdx, 1, new ParsedHttpCallback<Response>(new JsonResponseParser()) {
            @Override
            public void onSuccess(Response response) {
                if (response != null && response.getCode() == 100) {
                    int newFanCount = roomUser.getFansNum() + 1;
                    fansCountText.setText(String.valueOf(newFanCount));
                    updateFollowState(userIdx);
                    // The socket notice, the unread counter bump and listener click type 1004
                    // happen only after the server confirms the follow.
                    BaseSocket.getInstance().attentionUser(userIdx, true);
                    UnreadCounter.getInstance().increment();

                    if (listener != null) {
                        listener.clickItem(1004, roomUser, null);
                    }
                }
            }
        });
    }

    /**
     * Accepts a null user: a bare RoomUser holding only the id is created and the buttons are
     * disabled, so the placeholder pass shows whatever a fresh RoomUser holds until the profile
     * arrives.
     */
    public void showUser(int userIdx, RoomUser user, boolean fromRoom) {
        if (user == null) {
            disableButtons();
            user = new RoomUser();
            user.setIdx(userIdx);
        }
        roomUser = user;
        this.fromRoom = fromRoom;
        // The viewer's own card hides the message icon.
        if (currentUser != null && currentUser.getIdx() == user.getIdx()) {
            messageIcon.setVisibility(View.GONE);
        } else {
            messageIcon.setVisibility(View.VISIBLE);
        }
        loadUserInfo();
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    /**
     * Anchors the popup at the bottom of the Activity's decor view; a context that is not an
     * Activity makes the cast throw ClassCastException.
     */
    public void showPopup() {
        Activity activity = (Activity) context;
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Click types sent to the listener: 1001 follow button, 1002 container, 1003 chat, 1005
     * message with the loaded UserInfo as extra data, and 1006 avatar, after which the popup
     * dismisses. Type 1004 comes from followUser.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popup_container:
                if (listener != null) {
                    listener.clickItem(1002, roomUser, null);
                }
                break;
            case R.id.close_button:
                dismiss();
                break;
            case R.id.chat_layout:
                if (listener != null) {
                    listener.clickItem(1003, roomUser, null);
                }
                break;
            case R.id.follow_layout:
                followUser(roomUser.getIdx());
                break;
            case R.id.avatar_image:
                if (listener != null) {
                    listener.clickItem(1006, roomUser, null);
                }
                dismiss();
                break;
            case R.id.send_message_button:
                if (listener != null) {
                    listener.clickItem(1005, roomUser, userInfo);
                }
                break;
            case R.id.follow_button:
                if (listener != null) {
                    listener.clickItem(1001, roomUser, null);
                }
                break;
            case R.id.guard_avatar:
                // A RoomUser carrying only the guard id; handleGuardClick decides whether it is
                // used.
                RoomUser user = new RoomUser();
                user.setIdx(guardUserIdx);
                handleGuardClick(user);
                break;
            case R.id.fan_club_entry:
                // Unlike the guard path, the fan-club entry uses the app-wide anchor id, puts
                // extras straight on the intent and leaves the popup open.
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("anchor_idx", AppHolder.getInstance().getAnchorUserIdx());
                intent.putExtra("show_type", 2);
                intent.putExtra("web_type", "web_iron_fans");
                context.startActivity(intent);
                break;
            default:
        }
    }

    /**
     * Mode 1 hides the container at once; no mode makes it visible again.
     */
    public void setDisplayMode(int mode) {
        this.displayMode = mode;
        if (displayMode == 1) {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Works like showUser but has no null fallback, so user must be non-null.
     */
    public void setUser(RoomUser user, boolean fromRoom) {
        this.roomUser = user;
        this.fromRoom = fromRoom;
        if (currentUser != null && currentUser.getIdx() == user.getIdx()) {
            messageIcon.setVisibility(View.GONE);
        } else {
            messageIcon.setVisibility(View.VISIBLE);
        }
        loadUserInfo();
    }

    /**
     * Receives the click type codes listed in onClick together with the current RoomUser.
     */
    public interface ClickListener {
        void clickItem(int clickType, RoomUser user, Object extraData);
    }
}
