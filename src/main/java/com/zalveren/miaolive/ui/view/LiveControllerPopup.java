package com.zalveren.miaolive.ui.view;

import android.content.Context;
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
     * Subclasses get the chosen action through onActionSelected when the popup closes. Items that
     * only toggle a setting post an event instead and leave the popup open.
     */
    private Context context;
    private boolean firstEnabled = true, secondEnabled = true, isMultiEnabled = false;
    private LiveControllerAdapter adapter;
    private List<LiveControllerInfo> mDataList;
    /**
     * Action code reported on dismiss. showPopup resets it to -1, so a dismiss without a selection
     * reports -1. Before the first showPopup it is 0.
     */
    private int pendingAction;
    private ScrollRecyclerView recyclerView;
    private ImageView firstIcon, messageFilterIcon, specialEffectsIcon;

    public LiveControllerPopup(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        isMultiEnabled = AppHolder.getInstance().getGuestMode();
        View view = View.inflate(context, 2131558913, null);
        firstIcon = view.findViewById(2131363156);
        messageFilterIcon = view.findViewById(2131363189);
        specialEffectsIcon = view.findViewById(2131363233);
        // The fixed views of the layout that onClick handles.
        for (int id : new int[]{2131363388, 2131363399, 2131363404, 2131363405, 2131363414, 2131363420,
                2131363425, 2131363426, 2131363428, 2131363429}) {
            view.findViewById(id).setOnClickListener(this);
        }
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(2131952506);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Fires on any dismiss, not only after a selection, so the subclass must accept -1 as no
        // action.
        setOnDismissListener(() -> onActionSelected(pendingAction));
        boolean isOpenSpecialEffects = PrefsUtils.getBoolean("isOpenSpecialEffects", true);
        specialEffectsIcon.setImageResource(isOpenSpecialEffects ? 2131232742 : 2131232741);
        messageFilterIcon.setImageResource(PrefsUtils.getBoolean("message_filter_live", true) ? 2131231732 : 2131231730);

        mDataList = new ArrayList<>();
        // Item 1 must stay first, because refreshItems reads it by index 0 rather than by id.
        LiveControllerInfo first = new LiveControllerInfo(1,
                context.getString(2131887084), 2131231847);
        mDataList.add(first);

        LiveControllerInfo liveControllerInfo = new LiveControllerInfo(2,
                context.getString(2131887217), 2131231985);
        mDataList.add(liveControllerInfo);

        LiveControllerInfo messageFilter = new LiveControllerInfo(3,
                context.getString(2131887344),
                PrefsUtils.getBoolean("message_filter_live", true) ? 2131231732 : 2131231730);
        mDataList.add(messageFilter);

        LiveControllerInfo largeRankInfo = new LiveControllerInfo(4,
                context.getString(2131887992), 2131231793);
        mDataList.add(largeRankInfo);

        LiveControllerInfo back = new LiveControllerInfo(5,
                context.getString(2131886677), 2131231754);
        mDataList.add(back);

        LiveControllerInfo fourth = new LiveControllerInfo(6,
                context.getString(2131888095), isOpenSpecialEffects ? 2131232742 : 2131232741);
        mDataList.add(fourth);

        LiveControllerInfo gift = new LiveControllerInfo(7,
                context.getString(2131888114), 2131231815);
        mDataList.add(gift);

        LiveControllerInfo favor = new LiveControllerInfo(19,
                context.getString(2131886994), 2131232000);
        mDataList.add(favor);

        // Optional items shift the position of everything after them, so later code finds items by
        // id.
        if (ConfigManager.getInstance().isSwitchEnabled(SwitchId.LIVE_DPI)) {
            LiveControllerInfo liveDpi = new LiveControllerInfo(8,
                    context.getString(2131888022), 2131231808);
            mDataList.add(liveDpi);
        }

        LiveControllerInfo second = new LiveControllerInfo(9,
                context.getString(2131887038), 2131231766);
        mDataList.add(second);

        // The icon reflects guest mode as read from AppHolder at construction.
        LiveControllerInfo guest = new LiveControllerInfo(10,
                context.getString(2131886973), isMultiEnabled ? 2131233034 : 2131233033);
        mDataList.add(guest);

        if (User.get().getIsVdo() == 1) {
            LiveControllerInfo video = new LiveControllerInfo(11,
                    context.getString(2131887869), 2131231798);
            mDataList.add(video);
        }

        // Passed false because the adapter does not exist yet and the refresh branch calls
        // notifyDataSetChanged. Here it only appends items 12 to 14, so they sit after item 11 and
        // before item 15.
        refreshItems(false);

        if (User.get().getIsMclip() == 1) {
            LiveControllerInfo mClipInfo = new LiveControllerInfo(15,
                    context.getString(2131886971), 2131231778);
            mDataList.add(mClipInfo);
        }

        LiveControllerInfo lgRewardEffectsInfo = new LiveControllerInfo(16,
                context.getString(2131888094), 2131231814);
        mDataList.add(lgRewardEffectsInfo);

        boolean isOpenLgRewardEffects = PrefsUtils.getBoolean("isOpenLgRewardEffects", true);
        LiveControllerInfo rewardEffectsInfo = new LiveControllerInfo(17,
                context.getString(2131888358), isOpenLgRewardEffects ? 2131231972 : 2131231971);
        mDataList.add(rewardEffectsInfo);

        VideoConfig videoConfig = AppConfigManager.getInstance().getVideoConfig();
        if (videoConfig != null) {
            VideoConfig.Ticket1V1Config ticket1V1Config = videoConfig.getTicket1v1_Config();
            if (ticket1V1Config != null) {
                if (ticket1V1Config.getInviteStatus() == 1 && User.get().getIsTicket1V1()){
                    LiveControllerInfo connectGuestInfo = new LiveControllerInfo(18,
                            context.getString(2131887907), 2131231767);
                    mDataList.add(connectGuestInfo);
                }
            }
        }

        recyclerView = (ScrollRecyclerView) view.findViewById(2131364151);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // With HORIZONTAL orientation the span count is the number of rows, so items fill two rows
        // and scroll sideways.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        int itemW = (int) context.getResources().getDimension(2131165677);
        int offSpace = (int) context.getResources().getDimension(2131165475);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(itemW, offSpace);
        recyclerView.addItemDecoration(itemDecoration);
        // The adapter gets mDataList itself, so entry changes made here show after
        // notifyDataSetChanged.
        adapter = new LiveControllerAdapter(context, mDataList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemFocusListener(itemScrollListener);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnItemLongClickListener(itemLongClickListener);
        adapter.setOnItemKeyListener(itemKeyListener);
    }

    /**
     * Used by toggles that take effect at once. They leave pendingAction untouched and the popup
     * open.
     */
    private void postEvent(EventLive eventLive) {
        EventBus.getDefault().post(eventLive);
    }

    /**
     * Brings the icons of items 1 and 9 in line with firstEnabled and secondEnabled, then appends
     * items 12, 13 and 14 when the user qualifies. Each is added at most once, since presence is
     * checked by id. Pass true only after the adapter exists.
     */
    public void refreshItems(boolean isRefresh) {
        if (isRefresh) {
            firstIcon.setImageResource(firstEnabled ? 2131231847 :
                    2131231784);

            if (!MediaUtil.isEmpty(mDataList)) {
                LiveControllerInfo info = mDataList.get(0);
                int resourceId = info.getResourceId();
                if (firstEnabled) {
                    if (resourceId != 2131231847)
                        info.setResourceId(2131231847);
                } else {
                    if (resourceId != 2131231784)
                        info.setResourceId(2131231784);
                }
                adapter.notifyDataSetChanged();
            }

            if (!MediaUtil.isEmpty(mDataList)) {
                // After construction the list holds at least ten entries (ids 1 to 7, 19, 9, 10),
                // so index 8 is in range. It is used only if no entry has id 9.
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
                    if (resourceId != 2131231766)
                        info.setResourceId(2131231766);
                } else {
                    if (resourceId != 2131231786)
                        info.setResourceId(2131231786);
                }
                adapter.notifyDataSetChanged();
            }
        }

        User user = User.get();
        UserInfo userInfo = user.getUserInfoDetail();
        boolean isStarLevel = user.getStarLevel() > 0;
        // A signed anchor counts only when the detail info is loaded.
        boolean isAnchor = userInfo != null && userInfo.getUserOther().getIsSign() == 1;
        // Item 12 is offered to star-level users or signed anchors, and only while the token is
        // not valid.
        if (!AppHolder.getInstance().getTokenValid() && (isStarLevel || isAnchor)) {
            // Starts true so that nothing is appended to an empty list. Otherwise it is true only
            // if id 12 is already present.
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
                        context.getString(2131886890), 2131232036);
                mDataList.add(liveControllerInfo);
            }
        }

        // Same once-only append for item 13, gated on IsTicketAnchor.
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
                        context.getString(2131888167), 2131233098);
                mDataList.add(liveControllerInfo);
            }
        }
        
        // Same once-only append for item 14. It uses the same icon as item 13.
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
                        context.getString(2131887002), 2131233098);
                mDataList.add(liveControllerInfo);
            }
        }
    }

    /**
     * 弹窗关闭时回调所选操作
     */
    public abstract void onActionSelected(int actionId);

    /**
     * Resets the flags and the top icon but not the list entries. Call refreshItems(true) to bring
     * items 1 and 9 in line.
     */
    public void resetState() {
        firstEnabled = true;
        firstIcon.setImageResource(2131231847);
        secondEnabled = true;
    }

    /**
     * pendingAction is cleared after showing, so a choice from an earlier showing is not reported
     * again.
     */
    public void showPopup(View parent, int gravity) {
        super.showAtLocation(parent, gravity, 0, 0);
        pendingAction = -1;
    }

    /**
     * Handles the fixed icons of the layout. Their action codes match the item handler (272, 273,
     * 276 and 278 lead to the same onActionSelected values).
     */
    @Override
    public void onClick(View v) {
        boolean state;
        switch (v.getId()) {
            case 2131363388:
                postEvent(new EventLive(272));
                break;
            case 2131363399:
                pendingAction = 273;
                dismiss();
                break;
            case 2131363404:
                // Refused while auto login is active. The popup stays open and nothing is
                // reported.
                if (AppHolder.getInstance().isPkMode()) {
                    ToastUtil.showResource(2131887299);
                    return;
                }
                pendingAction = 278;
                dismiss();
                break;
            case 2131363405:
                pendingAction = 275;
                dismiss();
                break;
            case 2131363414:
                // Updates the flag and top icon but not list item 1. refreshItems(true) syncs it.
                state = !firstEnabled;
                firstEnabled = state;
                postEvent(new EventLive(273, state));
                firstIcon.setImageResource(state ? 2131231847 :
                        2131231784);
                break;
            case 2131363420:
                // The preference defaults to on. The icon and toast follow the value before the
                // flip, so a previously on filter now shows the off state.
                boolean isOpenMessageFilter = PrefsUtils.getBoolean("message_filter_live", true);
                PrefsUtils.putBoolean("message_filter_live", !isOpenMessageFilter);
                messageFilterIcon.setImageResource(isOpenMessageFilter ? 2131231730 : 2131231732);
                ToastUtil.showText(context.getResources().getString(isOpenMessageFilter ? 2131888074 : 2131888076));
                break;
            case 2131363425:
                pendingAction = 272;
                dismiss();
                break;
            case 2131363426:
                // Refused while LiveParameter.isAction() is true. The popup stays open.
                if (LiveParameter.getInstance().isAction()) {
                    ToastUtil.showText(context.getString(2131886438));
                    return;
                }
                pendingAction = 276;
                dismiss();
                break;
            case 2131363428:
                // Flips the stored preference, posts the new value and updates the icon. The popup
                // stays open.
                boolean isOpenSpecialEffects = PrefsUtils.getBoolean("isOpenSpecialEffects", true);
                PrefsUtils.putBoolean("isOpenSpecialEffects", !isOpenSpecialEffects);
                postEvent(new EventLive(275, !isOpenSpecialEffects));
                SettingsFlags.getInstance(context.getApplicationContext()).setVisible(!isOpenSpecialEffects);
                specialEffectsIcon.setImageResource(isOpenSpecialEffects ? 2131232741 : 2131232742);
                ToastUtil.showText(context.getResources().getString(isOpenSpecialEffects ? 2131886359 : 2131887197));
                break;
            case 2131363429:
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
            recyclerView.smoothScrollToPosition(position);
        }
    };

    /**
     * Item recyclerview点击
     */
    ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View v, final int position) {
            // position indexes mDataList directly, so it must match the adapter's order. Dispatch
            // is by id because optional items move positions.
            LiveControllerInfo liveControllerInfo = mDataList.get(position);
            boolean state;
            switch (liveControllerInfo.getId()) {
                case 1:
                    // Keeps the flag, list item 1 and the top icon in step.
                    state = !firstEnabled;
                    firstEnabled = state;
                    liveControllerInfo.setResourceId(state ? 2131231847 : 2131231784);
                    adapter.notifyDataSetChanged();
                    postEvent(new EventLive(273, state));
                    firstIcon.setImageResource(state ? 2131231847 :
                            2131231784);
                    break;
                case 2:
                    postEvent(new EventLive(272));
                    break;
                case 3:
                    boolean isOpenMessageFilter = PrefsUtils.getBoolean("message_filter_live", true);
                    PrefsUtils.putBoolean("message_filter_live", !isOpenMessageFilter);
                    liveControllerInfo.setResourceId(isOpenMessageFilter ? 2131231730 : 2131231732);
                    adapter.notifyDataSetChanged();
                    messageFilterIcon.setImageResource(isOpenMessageFilter ? 2131231730 : 2131231732);
                    ToastUtil.showText(context.getResources().getString(isOpenMessageFilter ? 2131888074 : 2131888076));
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
                    liveControllerInfo.setResourceId(isOpenSpecialEffects ? 2131232741 : 2131232742);
                    adapter.notifyDataSetChanged();
                    postEvent(new EventLive(275, !isOpenSpecialEffects));
                    SettingsFlags.getInstance(context.getApplicationContext()).setVisible(!isOpenSpecialEffects);
                    specialEffectsIcon.setImageResource(isOpenSpecialEffects ? 2131232741 : 2131232742);
                    ToastUtil.showText(context.getResources().getString(isOpenSpecialEffects ? 2131886359 : 2131887197));
                    break;
                case 7:
                    // Fast repeat taps and users with getnCloseBeauty set return without closing.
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
                    // Applies at once through an event. The popup stays open.
                    secondEnabled = !secondEnabled;
                    liveControllerInfo.setResourceId(secondEnabled ? 2131231766 : 2131231786);
                    ToastUtil.showResource(secondEnabled ? 2131886163 : 2131886783);
                    adapter.notifyDataSetChanged();
                    postEvent(new EventLive(278, secondEnabled));
                    break;
                case 10:
                    // Only switches guest mode off. When it is already off, a tap does nothing.
                    if (isMultiEnabled) {
                        isMultiEnabled = !isMultiEnabled;
                        AppHolder.getInstance().setGuestMode(isMultiEnabled);
                        liveControllerInfo.setResourceId(isMultiEnabled ? 2131233032 : 2131233033);
                        ToastUtil.showResource(isMultiEnabled ? 2131886975 : 2131886974);
                        adapter.notifyDataSetChanged();
                        postEvent(new EventLive(279, isMultiEnabled));
                    }
                    break;
                case 11:
                    // Blocked while a logout is pending. The popup stays open.
                    if (AppHolder.getInstance().getPendingLogout()) {
                        ToastUtil.showResource(2131888464);
                        return;
                    }
                    pendingAction = 281;
                    dismiss();
                    break;
                case 12:
                    // Room id 1 and auto login get the same refusal toast for items 12, 13 and 14.
                    if (AppHolder.getInstance().getCurrentRoomId() == 1 || AppHolder.getInstance().isPkMode()) {
                        ToastUtil.showResource(2131887299);
                        return;
                    }

                    if (AppHolder.getInstance().getThemeId() == 11) {
                        ToastUtil.showResource(2131886812);
                        return;
                    }

                    // Themes 6 to 10 return silently. Theme 11 already got a toast above.
                    if (AppHolder.getInstance().getThemeId() == 6 ||
                            AppHolder.getInstance().getThemeId() == 7 ||
                            AppHolder.getInstance().getThemeId() == 8 ||
                            AppHolder.getInstance().getThemeId() == 9 ||
                            AppHolder.getInstance().getThemeId() == 10) {
                        return;
                    }

                    // After this dismiss the checks of item 13 run too. For any theme other than 0
                    // to 3, pendingAction is overwritten with 280 and dismiss is called again.
                    pendingAction = 278;
                    dismiss();
                    // falls through to the next case
                case 13:
                    if (AppHolder.getInstance().getCurrentRoomId() == 1 || AppHolder.getInstance().isPkMode()) {
                        ToastUtil.showResource(2131887299);
                        return;
                    }

                    if (AppHolder.getInstance().getThemeId() == 11) {
                        ToastUtil.showResource(2131886812);
                        return;
                    }

                    // Item 13 proceeds only for themes outside 0 to 3 and 9 to 11.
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
                        ToastUtil.showResource(2131887299);
                        return;
                    }

                    if (AppHolder.getInstance().getThemeId() == 11) {
                        ToastUtil.showResource(2131886812);
                        return;
                    }

                    // Item 14 closes only for theme -1, 9 or 10. Any other theme leaves the popup
                    // open without a toast.
                    if (AppHolder.getInstance().getThemeId() == -1 || AppHolder.getInstance().getThemeId() == 9 || AppHolder.getInstance().getThemeId() == 10) {
                        pendingAction = 288;
                        dismiss();
                    }
                    break;
                case 15:
                    if (AppHolder.getInstance().getPendingLogout()) {
                        ToastUtil.showResource(2131888464);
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
                    // Defaults to on. The posted value and the toast use the new state.
                    boolean isOpenLgRewardEffects = PrefsUtils.getBoolean("isOpenLgRewardEffects", true);
                    PrefsUtils.putBoolean("isOpenLgRewardEffects", !isOpenLgRewardEffects);
                    liveControllerInfo.setResourceId(isOpenLgRewardEffects ? 2131231971 : 2131231972);
                    adapter.notifyDataSetChanged();
                    state = !isOpenLgRewardEffects;
                    postEvent(new EventLive(280, state));
                    ToastUtil.showText(context.getResources().getString(state ? 2131887198 : 2131886360));
                    break;
                case 18:
                    // Item 18 closes only for themes outside 0 to 10.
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
            // Early returns above skip this log.
            Log.e("LiveCtrl", "<--1--> click position = " + position);
        }
    };

    /**
     * Item recyclerview长按点击
     */
    ItemLongClickListener itemLongClickListener = new ItemLongClickListener() {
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
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                Log.d("LiveCtrl", "KEYCODE_DPAD_CENTER");
            } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                Log.d("LiveCtrl", "KEYCODE_MENU");
            }
        }
    };

}
