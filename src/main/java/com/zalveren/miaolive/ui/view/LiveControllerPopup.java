/*
 * Popup of live-room controls: a fixed row of views, plus a two-row grid that scrolls sideways and
 * holds LiveControllerInfo items, where each item's id, not its position, decides what a tap does.
 * initView builds mDataList from user flags, config switches and stored preferences. refreshItems
 * then appends up to three more items, never adding an id twice. Some taps act at once: they flip
 * a preference or field, update icons and post an EventLive to EventBus. Other taps store a code
 * in pendingAction and dismiss. The dismiss listener hands that code to the subclass's
 * onActionSelected, and showPopup resets it to -1, so closing without choosing reports -1.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import com.quatetor.mcat.R;
import org.greenrobot.eventbus.EventBus;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.config.AppConfigManager;
import app.config.ConfigManager;
import app.config.SettingsFlags;
import app.util.ClickThrottle;
import app.util.MediaUtil;
import app.util.PrefsUtils;
import app.util.ToastUtil;

import com.lishide.recyclerview.scroll.ScrollRecyclerView;
import com.zalveren.miaolive.ui.view.SpaceItemDecoration;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.LiveControllerInfo;
import com.zalveren.miaolive.model.LiveParameter;
import com.zalveren.miaolive.model.SwitchId;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.UserInfo;
import com.zalveren.miaolive.model.VideoConfig;
import com.zalveren.miaolive.model.event.EventLive;
import com.zalveren.miaolive.ui.adapter.LiveControllerAdapter;

import listener.ItemClickListener;
import listener.ItemFocusListener;
import listener.ItemKeyListener;
import listener.ItemLongClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间控制弹窗
 */
public abstract class LiveControllerPopup extends PopupWindow implements View.OnClickListener {

    /**
     * Used to inflate the layout and to read strings and dimensions.
     */
    private Context context;
    /**
     * firstEnabled is the state posted with SWITCH_AUDIO and secondEnabled the one posted with
     * SWITCH_MIRROR_INVERSION; both start true. isMultiEnabled is seeded from AppHolder's guest
     * mode in initView.
     */
    private boolean firstEnabled = true, secondEnabled = true, isMultiEnabled = false;
    private LiveControllerAdapter adapter;
    private List<LiveControllerInfo> mDataList;
    /**
     * Code passed to onActionSelected when the popup is dismissed. It is 0 until the first
     * showPopup, and -1 after each showPopup until an option sets it.
     */
    private int pendingAction;
    private ScrollRecyclerView recyclerView;
    /**
     * Icons in the fixed part of the layout, kept in step with the matching grid items by the
     * toggle handlers.
     */
    private ImageView firstIcon, messageFilterIcon, specialEffectsIcon;

    public LiveControllerPopup(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // Read before the list is built because item 10's drawable depends on it.
        isMultiEnabled = AppHolder.getInstance().getGuestMode();
        View view = View.inflate(context, R.layout.popup_live_controller, null);
        firstIcon = view.findViewById(R.id.firstIcon);
        messageFilterIcon = view.findViewById(R.id.messageFilterIcon);
        specialEffectsIcon = view.findViewById(R.id.specialEffectsIcon);
        // The fixed views of the layout that onClick handles.
        for (int id : new int[]{R.id.ll_camera, R.id.ll_microphone, R.id.ll_lock_room, R.id.ll_luckyTable, R.id.ll_mute, R.id.ll_public_message_filter,
                R.id.ll_send_public_message, R.id.ll_setDpi, R.id.ll_special_effects, R.id.ll_sticker}) {
            view.findViewById(id).setOnClickListener(this);
        }
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes key events, which the D-pad focus and key listeners of the
        // grid rely on.
        setFocusable(true);
        setAnimationStyle(R.style.PopupBottomAnimation);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Every dismissal, whether by an option or by closing, reports the current pendingAction;
        // options therefore set pendingAction before calling dismiss.
        setOnDismissListener(() -> onActionSelected(pendingAction));
        // Both preferences default to true when never written; the same values choose the
        // drawables of grid items 3 and 6 below, so the fixed icons and the grid items start out
        // matching.
        boolean isOpenSpecialEffects = PrefsUtils.getBoolean("isOpenSpecialEffects", true);
        specialEffectsIcon.setImageResource(isOpenSpecialEffects ? R.drawable.live_ctrl_special_effects_on : R.drawable.live_ctrl_special_effects_off);
        messageFilterIcon.setImageResource(PrefsUtils.getBoolean("message_filter_live", true) ? R.drawable.live_ctrl_message_filter : R.drawable.live_ctrl_message_filter_on);

        // Items are added in display order; ids run 1 to 19 but are not in numeric order, since id
        // 19 comes right after id 7 and optional items are left out when their condition fails.
        mDataList = new ArrayList<>();
        LiveControllerInfo first = new LiveControllerInfo(1,
                context.getString(R.string.mute), R.drawable.live_ctrl_mute);
        mDataList.add(first);

        LiveControllerInfo liveControllerInfo = new LiveControllerInfo(2,
                context.getString(R.string.overturn), R.drawable.live_ctrl_overturn);
        mDataList.add(liveControllerInfo);

        LiveControllerInfo messageFilter = new LiveControllerInfo(3,
                context.getString(R.string.public_message_filter),
                PrefsUtils.getBoolean("message_filter_live", true) ? R.drawable.live_ctrl_message_filter : R.drawable.live_ctrl_message_filter_on);
        mDataList.add(messageFilter);

        LiveControllerInfo largeRankInfo = new LiveControllerInfo(4,
                context.getString(R.string.send_public_message), R.drawable.live_ctrl_send_public_message);
        mDataList.add(largeRankInfo);

        LiveControllerInfo back = new LiveControllerInfo(5,
                context.getString(R.string.font_size), R.drawable.live_ctrl_font_size);
        mDataList.add(back);

        LiveControllerInfo fourth = new LiveControllerInfo(6,
                context.getString(R.string.special_effects), isOpenSpecialEffects ? R.drawable.live_ctrl_special_effects_on : R.drawable.live_ctrl_special_effects_off);
        mDataList.add(fourth);

        LiveControllerInfo gift = new LiveControllerInfo(7,
                context.getString(R.string.stick_sticker), R.drawable.live_ctrl_sticker);
        mDataList.add(gift);

        LiveControllerInfo favor = new LiveControllerInfo(19,
                context.getString(R.string.me_room_beauty_effect), R.drawable.live_ctrl_beauty);
        mDataList.add(favor);

        // Id 8 is present only when the LIVE_DPI switch is on, which moves every later item one
        // place, including id 9.
        if (ConfigManager.getInstance().isSwitchEnabled(SwitchId.LIVE_DPI)) {
            LiveControllerInfo liveDpi = new LiveControllerInfo(8,
                    context.getString(R.string.set_dpi), R.drawable.live_ctrl_dpi);
            mDataList.add(liveDpi);
        }

        LiveControllerInfo second = new LiveControllerInfo(9,
                context.getString(R.string.mirror_inversion), R.drawable.live_ctrl_mirror);
        mDataList.add(second);

        LiveControllerInfo guest = new LiveControllerInfo(10,
                context.getString(R.string.mdoll_title), isMultiEnabled ? R.drawable.live_ctrl_mdoll_on : R.drawable.live_ctrl_mdoll);
        mDataList.add(guest);

        // The record-video item needs the user's isVdo flag to equal 1 exactly.
        if (User.get().getIsVdo() == 1) {
            LiveControllerInfo video = new LiveControllerInfo(11,
                    context.getString(R.string.record_video_title), R.drawable.live_ctrl_record_video);
            mDataList.add(video);
        }

        // Appends ids 12, 13 and 14 where the user qualifies, so they land before ids 15 to 18.
        // Passing false matters here: the true branch calls adapter.notifyDataSetChanged(), and
        // adapter is still null at this point.
        refreshItems(false);

        if (User.get().getIsMclip() == 1) {
            LiveControllerInfo mClipInfo = new LiveControllerInfo(15,
                    context.getString(R.string.mclip_video_title), R.drawable.live_ctrl_mclip_video);
            mDataList.add(mClipInfo);
        }

        LiveControllerInfo lgRewardEffectsInfo = new LiveControllerInfo(16,
                context.getString(R.string.sound_video_title), R.drawable.live_ctrl_sound_video);
        mDataList.add(lgRewardEffectsInfo);

        boolean isOpenLgRewardEffects = PrefsUtils.getBoolean("isOpenLgRewardEffects", true);
        LiveControllerInfo rewardEffectsInfo = new LiveControllerInfo(17,
                context.getString(R.string.turnover_effects), isOpenLgRewardEffects ? R.drawable.live_ctrl_turnover_effects_on : R.drawable.live_ctrl_turnover_effects_off);
        mDataList.add(rewardEffectsInfo);

        // The invite item needs a video config, its 1v1 ticket config, an invite status of 1 and
        // the user's 1v1 ticket flag; a null at either level simply leaves the item out.
        VideoConfig videoConfig = AppConfigManager.getInstance().getVideoConfig();
        if (videoConfig != null) {
            VideoConfig.Ticket1V1Config ticket1V1Config = videoConfig.getTicket1v1_Config();
            if (ticket1V1Config != null) {
                if (ticket1V1Config.getInviteStatus() == 1 && User.get().getIsTicket1V1()){
                    LiveControllerInfo connectGuestInfo = new LiveControllerInfo(18,
                            context.getString(R.string.room_invite_title), R.drawable.live_ctrl_room_invite);
                    mDataList.add(connectGuestInfo);
                }
            }
        }

        recyclerView = (ScrollRecyclerView) view.findViewById(R.id.controllerRecyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Two rows that scroll horizontally, so items fill column by column: the first two items
        // share the first column.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        int itemW = (int) context.getResources().getDimension(R.dimen.live_controller_item_width);
        int offSpace = (int) context.getResources().getDimension(R.dimen.live_controller_item_space);
        // Spacing is computed from the item width and gap dimensions, which are truncated to whole
        // pixels.
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(itemW, offSpace);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new LiveControllerAdapter(context, mDataList);
        recyclerView.setAdapter(adapter);
        // The listener fields are instance initializers, which Java runs after super(context) and
        // before the constructor body calls initView, so they are already set here.
        adapter.setOnItemFocusListener(itemScrollListener);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnItemLongClickListener(itemLongClickListener);
        adapter.setOnItemKeyListener(itemKeyListener);
    }

    /**
     * Every live-control event goes to the default EventBus instance; this popup never subscribes,
     * it only posts.
     */
    private void postEvent(EventLive eventLive) {
        EventBus.getDefault().post(eventLive);
    }

    /**
     * With true, it first aligns the mute icon and item 0 with firstEnabled, and the mirror item
     * with secondEnabled. In every call it then appends items 12, 13 and 14 when the user
     * qualifies and the id is not already in the list, so repeated calls never create duplicates.
     */
    public void refreshItems(boolean isRefresh) {
        if (isRefresh) {
            firstIcon.setImageResource(firstEnabled ? R.drawable.live_ctrl_mute :
                    R.drawable.live_ctrl_mute_off);

            if (!MediaUtil.isEmpty(mDataList)) {
                // Item 0 is always the mute item, since it is added first and nothing is inserted
                // before it.
                LiveControllerInfo info = mDataList.get(0);
                int resourceId = info.getResourceId();
                if (firstEnabled) {
                    // The drawable is only changed when it differs, but notifyDataSetChanged runs
                    // either way.
                    if (resourceId != R.drawable.live_ctrl_mute)
                        info.setResourceId(R.drawable.live_ctrl_mute);
                } else {
                    if (resourceId != R.drawable.live_ctrl_mute_off)
                        info.setResourceId(R.drawable.live_ctrl_mute_off);
                }
                adapter.notifyDataSetChanged();
            }

            if (!MediaUtil.isEmpty(mDataList)) {
                // Index 8 is only a starting value. With LIVE_DPI off, id 9 sits at index 8; with
                // it on, index 8 holds id 8 and id 9 is at index 9, so the loop below supplies the
                // right item.
                LiveControllerInfo info = mDataList.get(8);
                // 按 id 查找，可选项会改变其位置
                for (LiveControllerInfo controllerInfo : mDataList) {
                    if (controllerInfo.getId() == 9) {
                        info = controllerInfo;
                        break;
                    }
                }
                int resourceId = info.getResourceId();
                if (secondEnabled) {
                    if (resourceId != R.drawable.live_ctrl_mirror)
                        info.setResourceId(R.drawable.live_ctrl_mirror);
                } else {
                    if (resourceId != R.drawable.live_ctrl_mirror_off)
                        info.setResourceId(R.drawable.live_ctrl_mirror_off);
                }
                adapter.notifyDataSetChanged();
            }
        }

        User user = User.get();
        UserInfo userInfo = user.getUserInfoDetail();
        // Star level counts when it is above zero; anchor status needs the detailed user info to
        // be loaded and its isSign value to equal 1.
        boolean isStarLevel = user.getStarLevel() > 0;
        boolean isAnchor = userInfo != null && userInfo.getUserOther().getIsSign() == 1;
        // The lock-room item is offered only while AppHolder reports the token as not valid and
        // the user has a star level or anchor status.
        if (!AppHolder.getInstance().getTokenValid() && (isStarLevel || isAnchor)) {
            // Starts true so that an empty list adds nothing; when the list has items, the loop
            // sets it true only if id 12 is already present.
            boolean isMyBattle = true;
            if (!MediaUtil.isEmpty(mDataList)) {
                isMyBattle = false;
                for (LiveControllerInfo controllerInfo : mDataList) {
                    if (controllerInfo.getId() == 12) {
                        isMyBattle = true;
                        break;
                    }
                }
            }

            if (!isMyBattle) {
                LiveControllerInfo liveControllerInfo = new LiveControllerInfo(12,
                        context.getString(R.string.lock_room), R.drawable.live_ctrl_lock_room);
                mDataList.add(liveControllerInfo);
            }
        }

        // Same add-once check as above, for id 13.
        if (user.IsTicketAnchor()) {
            boolean isEnterTopAnchorBattle = true;
            if (!MediaUtil.isEmpty(mDataList)) {
                isEnterTopAnchorBattle = false;
                for (LiveControllerInfo controllerInfo : mDataList) {
                    if (controllerInfo.getId() == 13) {
                        isEnterTopAnchorBattle = true;
                        break;
                    }
                }
            }

            if (!isEnterTopAnchorBattle) {
                LiveControllerInfo liveControllerInfo = new LiveControllerInfo(13,
                        context.getString(R.string.ticket_lock_title), R.drawable.live_ctrl_ticket);
                mDataList.add(liveControllerInfo);
            }
        }
        
        // Same add-once check again, for id 14. Ids 13 and 14 share the ticket drawable but have
        // different titles and actions.
        if (user.IsTicketAnchorV2()){
            boolean isFamedAnchorBattle = true;
            if (!MediaUtil.isEmpty(mDataList)) {
                isFamedAnchorBattle = false;
                for (LiveControllerInfo controllerInfo : mDataList) {
                    if (controllerInfo.getId() == 14) {
                        isFamedAnchorBattle = true;
                        break;
                    }
                }
            }

            if (!isFamedAnchorBattle) {
                LiveControllerInfo liveControllerInfo = new LiveControllerInfo(14,
                        context.getString(R.string.me_ticket_v2), R.drawable.live_ctrl_ticket);
                mDataList.add(liveControllerInfo);
            }
        }
    }

    /**
     * 弹窗关闭时回调所选操作
     */
    public abstract void onActionSelected(int actionId);

    /**
     * Resets the two toggles and the fixed mute icon to their starting state. It does not touch
     * the grid items' drawables; refreshItems(true) brings those into line.
     */
    public void resetState() {
        firstEnabled = true;
        firstIcon.setImageResource(R.drawable.live_ctrl_mute);
        secondEnabled = true;
    }

    public void showPopup(View parent, int gravity) {
        // Shown with no offset from the gravity position the caller passes.
        super.showAtLocation(parent, gravity, 0, 0);
        // Set after showing so a code left over from the previous display cannot be reported when
        // this one closes.
        pendingAction = -1;
    }

    /**
     * Handles the fixed views registered in initView. The mute, message-filter and special-effects
     * views act without closing the popup. Camera only posts an event. The other views store a
     * code and dismiss.
     */
    @Override
    public void onClick(View v) {
        boolean state;
        switch (v.getId()) {
            case R.id.ll_camera:
                postEvent(new EventLive(EventLive.SWITCH_CAMERA));
                break;
            case R.id.ll_microphone:
                // Code 273 is the same one grid item 5 uses.
                pendingAction = 273;
                dismiss();
                break;
            case R.id.ll_lock_room:
                // In PK mode a toast is shown and the method returns before pendingAction is set,
                // so the popup stays open.
                if (AppHolder.getInstance().isPkMode()) {
                    ToastUtil.showResource(R.string.pk_no_lock_room_title);
                    return;
                }
                pendingAction = 278;
                dismiss();
                break;
            case R.id.ll_luckyTable:
                pendingAction = 275;
                dismiss();
                break;
            case R.id.ll_mute:
                // Flips the toggle, posts the new value and swaps the fixed mute icon. Grid item 0
                // keeps its old drawable until refreshItems(true) runs.
                state = !firstEnabled;
                firstEnabled = state;
                postEvent(new EventLive(EventLive.SWITCH_AUDIO, state));
                firstIcon.setImageResource(state ? R.drawable.live_ctrl_mute :
                        R.drawable.live_ctrl_mute_off);
                break;
            case R.id.ll_public_message_filter:
                // Stored default is true. Worked case: when the preference is true it becomes
                // false, the icon becomes the "_on" drawable and the show-all-messages toast
                // appears; a second tap reverses all three.
                boolean isOpenMessageFilter = PrefsUtils.getBoolean("message_filter_live", true);
                PrefsUtils.putBoolean("message_filter_live", !isOpenMessageFilter);
                messageFilterIcon.setImageResource(isOpenMessageFilter ? R.drawable.live_ctrl_message_filter_on : R.drawable.live_ctrl_message_filter);
                ToastUtil.showText(context.getResources().getString(isOpenMessageFilter ? R.string.show_all_message : R.string.show_you_message));
                break;
            case R.id.ll_send_public_message:
                pendingAction = 272;
                dismiss();
                break;
            case R.id.ll_setDpi:
                // While LiveParameter reports isAction, the DPI screen is blocked with a toast and
                // the popup stays open.
                if (LiveParameter.getInstance().isAction()) {
                    ToastUtil.showText(context.getString(R.string.contact_manager));
                    return;
                }
                pendingAction = 276;
                dismiss();
                break;
            case R.id.ll_special_effects:
                // The new value, the inverse of the stored one, is saved, posted as SWITCH_EFFECTS
                // and passed to SettingsFlags' setVisible. The icon and toast are chosen from the
                // old value.
                boolean isOpenSpecialEffects = PrefsUtils.getBoolean("isOpenSpecialEffects", true);
                PrefsUtils.putBoolean("isOpenSpecialEffects", !isOpenSpecialEffects);
                postEvent(new EventLive(EventLive.SWITCH_EFFECTS, !isOpenSpecialEffects));
                SettingsFlags.getInstance(context.getApplicationContext()).setVisible(!isOpenSpecialEffects);
                specialEffectsIcon.setImageResource(isOpenSpecialEffects ? R.drawable.live_ctrl_special_effects_off : R.drawable.live_ctrl_special_effects_on);
                ToastUtil.showText(context.getResources().getString(isOpenSpecialEffects ? R.string.close_special_effects : R.string.open_special_effects));
                break;
            case R.id.ll_sticker:
                pendingAction = 277;
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Item recyclerview滑动时操作
     */
    ItemFocusListener itemScrollListener = new ItemFocusListener() {
        @Override
        public void onItemFocus(View v, int position) {
            // Keeps the focused grid item in view as D-pad focus moves across the horizontal grid.
            recyclerView.smoothScrollToPosition(position);
        }
    };

    /**
     * Item recyclerview点击
     */
    ItemClickListener itemClickListener = new ItemClickListener() {
        // Looks up the tapped item by adapter position, then branches on its id, so the behaviour
        // stays correct whichever optional items are present. Toggles update the item's drawable,
        // call notifyDataSetChanged and post an event; navigation items set pendingAction and
        // dismiss.
        @Override
        public void onItemClick(View v, final int position) {
            LiveControllerInfo liveControllerInfo = mDataList.get(position);
            boolean state;
            switch (liveControllerInfo.getId()) {
                case 1:
                    // Mirrors the fixed mute view's handler, but also updates this grid item, so
                    // both icons match after a tap here.
                    state = !firstEnabled;
                    firstEnabled = state;
                    liveControllerInfo.setResourceId(state ? R.drawable.live_ctrl_mute : R.drawable.live_ctrl_mute_off);
                    adapter.notifyDataSetChanged();
                    postEvent(new EventLive(EventLive.SWITCH_AUDIO, state));
                    firstIcon.setImageResource(state ? R.drawable.live_ctrl_mute :
                            R.drawable.live_ctrl_mute_off);
                    break;
                case 2:
                    postEvent(new EventLive(EventLive.SWITCH_CAMERA));
                    break;
                case 3:
                    // Same toggle as the fixed filter view. Both the grid item and the fixed icon
                    // take the drawable chosen from the old value.
                    boolean isOpenMessageFilter = PrefsUtils.getBoolean("message_filter_live", true);
                    PrefsUtils.putBoolean("message_filter_live", !isOpenMessageFilter);
                    liveControllerInfo.setResourceId(isOpenMessageFilter ? R.drawable.live_ctrl_message_filter_on : R.drawable.live_ctrl_message_filter);
                    adapter.notifyDataSetChanged();
                    messageFilterIcon.setImageResource(isOpenMessageFilter ? R.drawable.live_ctrl_message_filter_on : R.drawable.live_ctrl_message_filter);
                    ToastUtil.showText(context.getResources().getString(isOpenMessageFilter ? R.string.show_all_message : R.string.show_you_message));
                    break;
                case 4:
                    pendingAction = 272;
                    dismiss();
                    break;
                case 5:
                    pendingAction = 273;
                    dismiss();
                    break;
                case 6:
                    boolean isOpenSpecialEffects = PrefsUtils.getBoolean("isOpenSpecialEffects", true);
                    PrefsUtils.putBoolean("isOpenSpecialEffects", !isOpenSpecialEffects);
                    liveControllerInfo.setResourceId(isOpenSpecialEffects ? R.drawable.live_ctrl_special_effects_off : R.drawable.live_ctrl_special_effects_on);
                    adapter.notifyDataSetChanged();
                    postEvent(new EventLive(EventLive.SWITCH_EFFECTS, !isOpenSpecialEffects));
                    SettingsFlags.getInstance(context.getApplicationContext()).setVisible(!isOpenSpecialEffects);
                    specialEffectsIcon.setImageResource(isOpenSpecialEffects ? R.drawable.live_ctrl_special_effects_off : R.drawable.live_ctrl_special_effects_on);
                    ToastUtil.showText(context.getResources().getString(isOpenSpecialEffects ? R.string.close_special_effects : R.string.open_special_effects));
                    break;
                case 7:
                    // Rapid repeat taps are ignored, and so are taps while the user's nCloseBeauty
                    // flag is set; in both cases the popup stays open. Grid id 7 sends 279, while
                    // the fixed sticker view sends 277.
                    if (ClickThrottle.isRapidClick()) return;
                    if (User.get().getnCloseBeauty()) return;
                    pendingAction = 279;
                    dismiss();
                    break;
                case 8:
                    pendingAction = 276;
                    dismiss();
                    break;
                case 9:
                    // Flips the mirror state first, so the drawable, the toast and the posted
                    // value all show the new state.
                    secondEnabled = !secondEnabled;
                    liveControllerInfo.setResourceId(secondEnabled ? R.drawable.live_ctrl_mirror : R.drawable.live_ctrl_mirror_off);
                    ToastUtil.showResource(secondEnabled ? R.string.activate_mirror : R.string.inactivate_mirror);
                    adapter.notifyDataSetChanged();
                    postEvent(new EventLive(EventLive.SWITCH_MIRROR_INVERSION, secondEnabled));
                    break;
                case 10:
                    // Acts only while guest mode is on: the mode becomes false, is written back to
                    // AppHolder and posted, and the item shows the plain drawable. While the mode
                    // is off, a tap does nothing.
                    if (isMultiEnabled) {
                        isMultiEnabled = !isMultiEnabled;
                        AppHolder.getInstance().setGuestMode(isMultiEnabled);
                        liveControllerInfo.setResourceId(isMultiEnabled ? R.drawable.live_ctrl_mdoll_multi : R.drawable.live_ctrl_mdoll);
                        ToastUtil.showResource(isMultiEnabled ? R.string.mdoll_title_open_tip : R.string.mdoll_title_close_tip);
                        adapter.notifyDataSetChanged();
                        postEvent(new EventLive(EventLive.SWITCH_MDOLL_INVERSION, isMultiEnabled));
                    }
                    break;
                case 11:
                    // Blocked with a toast while AppHolder reports a pending logout; the popup
                    // stays open and pendingAction stays unchanged.
                    if (AppHolder.getInstance().getPendingLogout()) {
                        ToastUtil.showResource(R.string.video_recording_tip);
                        return;
                    }
                    pendingAction = 281;
                    dismiss();
                    break;
                case 12:
                    // Room id 1 and PK mode are refused with the same toast. Theme 11 gets its own
                    // toast, and themes 6 to 10 return with no message.
                    if (AppHolder.getInstance().getCurrentRoomId() == 1 || AppHolder.getInstance().isPkMode()) {
                        ToastUtil.showResource(R.string.pk_no_lock_room_title);
                        return;
                    }

                    if (AppHolder.getInstance().getThemeId() == 11) {
                        ToastUtil.showResource(R.string.invite_lock_tip);
                        return;
                    }

                    if (AppHolder.getInstance().getThemeId() == 6 ||
                            AppHolder.getInstance().getThemeId() == 7 ||
                            AppHolder.getInstance().getThemeId() == 8 ||
                            AppHolder.getInstance().getThemeId() == 9 ||
                            AppHolder.getInstance().getThemeId() == 10) {
                        return;
                    }

                    pendingAction = 278;
                    dismiss();
                    // falls through to the next case
                case 13:
                    // Same room and PK check as id 12, and the same theme 11 toast. Themes 0 to 3,
                    // 9 and 10 then return silently, so only the other theme ids reach code 280.
                    if (AppHolder.getInstance().getCurrentRoomId() == 1 || AppHolder.getInstance().isPkMode()) {
                        ToastUtil.showResource(R.string.pk_no_lock_room_title);
                        return;
                    }

                    if (AppHolder.getInstance().getThemeId() == 11) {
                        ToastUtil.showResource(R.string.invite_lock_tip);
                        return;
                    }

                    if (AppHolder.getInstance().getThemeId() == 0 || AppHolder.getInstance().getThemeId() == 1 ||
                            AppHolder.getInstance().getThemeId() == 2 || AppHolder.getInstance().getThemeId() == 3 ||
                            AppHolder.getInstance().getThemeId() == 9||AppHolder.getInstance().getThemeId() == 10) {
                        return;
                    }

                    pendingAction = 280;
                    dismiss();
                    break;
                case 14:
                    if (AppHolder.getInstance().getCurrentRoomId() == 1 || AppHolder.getInstance().isPkMode()) {
                        ToastUtil.showResource(R.string.pk_no_lock_room_title);
                        return;
                    }

                    if (AppHolder.getInstance().getThemeId() == 11) {
                        ToastUtil.showResource(R.string.invite_lock_tip);
                        return;
                    }

                    // Past the shared room, PK and theme 11 checks, only themes -1, 9 and 10 set
                    // 288 and close. Any other theme leaves the popup open with nothing reported.
                    if (AppHolder.getInstance().getThemeId() == -1 || AppHolder.getInstance().getThemeId() == 9 || AppHolder.getInstance().getThemeId() == 10) {
                        pendingAction = 288;
                        dismiss();
                    }
                    break;
                case 15:
                    // Same pending-logout block as id 11, with code 289 when allowed.
                    if (AppHolder.getInstance().getPendingLogout()) {
                        ToastUtil.showResource(R.string.video_recording_tip);
                        return;
                    }
                    pendingAction = 289;
                    dismiss();
                    break;
                case 16:
                    pendingAction = 290;
                    dismiss();
                    break;
                case 17:
                    // The new value is the inverse of the stored one (default true). Worked case:
                    // when stored true, the preference becomes false, the drawable becomes the
                    // "_off" one, SWITCH_LG_REWARD_EFFECTS carries false and the close toast
                    // appears.
                    boolean isOpenLgRewardEffects = PrefsUtils.getBoolean("isOpenLgRewardEffects", true);
                    PrefsUtils.putBoolean("isOpenLgRewardEffects", !isOpenLgRewardEffects);
                    liveControllerInfo.setResourceId(isOpenLgRewardEffects ? R.drawable.live_ctrl_turnover_effects_off : R.drawable.live_ctrl_turnover_effects_on);
                    adapter.notifyDataSetChanged();
                    state = !isOpenLgRewardEffects;
                    postEvent(new EventLive(EventLive.SWITCH_LG_REWARD_EFFECTS, state));
                    ToastUtil.showText(context.getResources().getString(state ? R.string.open_turnover_effects : R.string.close_turnover_effects));
                    break;
                case 18:
                    // Themes 0 through 10 return with no message; only theme ids outside that
                    // range, for example 11 or -1, set 291 and close.
                    if (AppHolder.getInstance().getThemeId() == 0 || AppHolder.getInstance().getThemeId() == 1 ||
                            AppHolder.getInstance().getThemeId() == 2 || AppHolder.getInstance().getThemeId() == 3 ||
                            AppHolder.getInstance().getThemeId() == 4 || AppHolder.getInstance().getThemeId() == 5 ||
                            AppHolder.getInstance().getThemeId() == 6 || AppHolder.getInstance().getThemeId() == 7 ||
                            AppHolder.getInstance().getThemeId() == 8 || AppHolder.getInstance().getThemeId() == 9 ||
                            AppHolder.getInstance().getThemeId() == 10) {
                        return;
                    }
                    pendingAction = 291;
                    dismiss();
                    break;
                case 19:
                    pendingAction = 292;
                    dismiss();
                    break;
                default:
                    break;
            }
            // Cases that return early, such as blocked taps, skip this log line.
            Log.e("LiveCtrl", "<--1--> click position = " + position);
        }
    };

    /**
     * Item recyclerview长按点击
     */
    ItemLongClickListener itemLongClickListener = new ItemLongClickListener() {
        // Long presses are only logged; they change no state.
        @Override
        public void onItemLongClick(View v, int position) {
            Log.d("LiveCtrl", "<--2--> Long click position = " + position);
        }
    };

    /**
     * Item recyclerview key点击
     */
    ItemKeyListener itemKeyListener = new ItemKeyListener() {
        @Override
        public void onItemKey(View v, int keyCode, KeyEvent event, int position) {
            // Only the D-pad centre and menu keys are logged; other keys are ignored, and none of
            // them change state.
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                Log.d("LiveCtrl", "KEYCODE_DPAD_CENTER");
            } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                Log.d("LiveCtrl", "KEYCODE_MENU");
            }
        }
    };

}
