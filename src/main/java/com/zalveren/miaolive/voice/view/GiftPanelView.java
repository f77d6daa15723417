/*
 * Shows a room gift panel with category tabs, gift grids, a backpack pager and recipient picking,
 * and turns the user's choices into send, recharge, ad and lottery-gift callbacks. The constructor
 * takes tabs and grouped gifts from GiftManager's cache, or fetches them over the network when the
 * cache is empty; both paths end in initGiftDisplay, which builds one inner ViewPager of 4-column
 * grid pages per tab and then the outer pager tied to the TabLayout. Grid clicks arrive in
 * onItemClick, which reads the shared paging indices currentFatherPager and currentChildPager kept
 * by the page listeners to find the chosen gift and cycle its quantity. Recipients come from mic
 * users through a popup, and the send button resolves them against toUser. The panel's buttons do
 * nothing until setOnGiftListener has been called.
 */
package com.zalveren.miaolive.voice.view;

import app.storage.LocalStore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.HomeTab;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.SwitchId;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VideoConfig;
import com.zalveren.miaolive.model.VoiceRoom;
import com.zalveren.miaolive.model.prop.PropManager;
import com.zalveren.miaolive.model.prop.UpdateProp;
import com.zalveren.miaolive.net.ApiClient;
import com.zalveren.miaolive.ui.adapter.GiftGridViewAdapter;
import com.zalveren.miaolive.ui.adapter.GiftViewPagerAdapter;
import com.zalveren.miaolive.ui.gift.PackageViewpager;
import com.zalveren.miaolive.ui.view.PhotoView;
import com.zalveren.miaolive.voice.bean.GiftRoomUser;
import com.zalveren.miaolive.voice.df.GiftReceivePopupWindow;
import com.alsadex.lib_network.HttpCallback;

import app.config.AppConfigManager;
import app.config.ConfigManager;
import app.config.GiftManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AndroidUtils;
import app.util.ChannelUtils;
import app.util.JsonUtils;
import app.util.MediaUtil;
import app.util.ToastUtil;

/**
 * Root of the panel; it also serves as the click listener for its own buttons, as the gift grid
 * adapters' item listener and as the dismiss listener of the recipient popup.
 */
public class GiftPanelView extends RelativeLayout implements View.OnClickListener, GiftGridViewAdapter.GiftClickListener, GiftReceivePopupWindow.OnDismissListener {
    /**
     * Gifts per grid page. Page counts are computed as ceil(size / 8), and onItemClick maps a page
     * and position back to a list index with the same constant: 19 gifts give 3 pages, and
     * position 2 on page 1 is index 10.
     */
    public static final int ONE_PAGER_MAX_COUNT = 8;
    private TextView add_currency1, add_currency2;
    /**
     * isShowing follows show and hide; isAnchor is read only in onDismiss, where it decides
     * whether an empty popup selection clears the recipient list.
     */
    private boolean isShowing, isAnchor;
    private TextView bill_count;
    private ViewPager fatherViewpager;
    private TabLayout tabLayout;
    private PackageViewpager rootViewPager2;
    private ImageView tvPackage, ivPropRemind;
    private PhotoView adSdBig, adSdSmall;
    private TextView gift_to;
    /**
     * Grid item selected last, kept so that clicking a different item can undo its highlight,
     * quantity label and enlarged icon.
     */
    private View lastClickItemView;
    /**
     * Single recipient. It is set by updateSendUser and is reset by giftUserInfo to the first
     * entry of giftToUsers.
     */
    private RoomUser toUser;
    /**
     * Recipients picked in the popup. giftUserInfo replaces a null or empty list with a new empty
     * LinkedList.
     */
    private List<RoomUser> giftToUsers;
    private Context context;
    /**
     * Baseline that updateCash compares each new balance against to work out the "+n" increase.
     */
    private long originalCatCurrency;//cat当前粮钻数量
    private int catCurrencyView;//0 显示add_currency1；1：显示add_currency2
    private TextView giftTipView;
    private RadioGroup dotGroup;
    private List<HomeTab> tabList;
    /**
     * One inner ViewPager per tab, in the order initGiftDisplay creates them. The outer adapter
     * and its page listener index this list by tab position, and refreshCommonGift rebuilds entry
     * 0.
     */
    private List<ViewGroup> childViewPagers = new ArrayList<>();
    /**
     * Set when the backpack is opened, so that the next tab selection switches the panel back to
     * the gift pagers.
     */
    private boolean isSelectAgain;
    private GiftReceivePopupWindow giftReceiverDF;
    /**
     * Gift last picked in a grid, with its count set. getGift returns it when the backpack is not
     * shown, and hide passes it to onGiftPanelViewHide.
     */
    private Gift currentGift;
    /**
     * Last value reported by the backpack pager. It decides whether opening the backpack shows the
     * pager or the empty layout.
     */
    private boolean haveBagData;
    // 连续点击同一礼物的次数，用于选取赠送数目
    private int clickCount = 0;
    private OnGiftActionListener giftListener;
    private ConstraintLayout layout_bag, layoutGiftBagEmpty;

    // 当前标签，前后端对物品做分类
    private int currentFatherPager = 0;
    // 完成分页后当前的页码
    private int currentChildPager = 0;

    /**
     * Read once at construction; getGiftCommonList() equal to "1" turns on the common-gift tab,
     * both when it is synthesized and when it is refreshed.
     */
    private VideoConfig videoConfig;
    /**
     * Gifts grouped per tab. As a LinkedHashMap its key order is fixed, and initGiftDisplay
     * creates the inner pagers in that order.
     */
    private LinkedHashMap<HomeTab, List<Gift>> giftMap;


    public GiftPanelView(Context context) {
        this(context, null);
    }

    public GiftPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout and wires the views before any gift data is used, because
     * initGiftDisplay needs dotGroup, tabLayout and fatherViewpager to exist already.
     */
    public GiftPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.one_to_many_gift, this, true);
        videoConfig = AppConfigManager.getInstance().getVideoConfig();
        initView(view);
        initListener();
        GiftManager giftManager = GiftManager.getInstance(context);
        // On the GooglePlay channel, tabs with getIsGoogle() == 1 or tab id 11 are skipped. Other
        // channels use the cached tab list as it is.
        if (ChannelUtils.isChannelIn("GooglePlay")) {
            tabList = new ArrayList<>();
            if (giftManager.getCommonTabs() != null) {
                for (HomeTab tab : giftManager.getCommonTabs()) {
                    if (tab.getIsGoogle() == 1 || tab.getTabid() == 11) {
                        continue;
                    }
                    tabList.add(tab);
                }
            }

        } else {
            tabList = giftManager.getCommonTabs();
        }

        giftMap = giftManager.groupGiftsAll(tabList);

        // The network path is taken when either the grouping or the tab list is null or empty,
        // because initGiftDisplay reads tabList.get(0) and giftMap directly.
        if (giftMap == null || giftMap.size() == 0 || tabList == null || tabList.size() == 0) {
            initNetData();
        } else {
            initGiftDisplay();
        }
    }

    /**
     * Makes the panel visible, plays the open animation and records the state that isShowing
     * reports.
     */
    public void show() {
        setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.open_livefeature_animation);
        startAnimation(anim);
        isShowing = true;
    }

    /**
     * The listener receives currentGift before the view goes GONE. Visibility changes in the same
     * call that starts the close animation.
     */
    public void hide() {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.close_livefeature_animation);
        startAnimation(anim);
        isShowing = false;

        if (giftListener != null) {
            giftListener.onGiftPanelViewHide(currentGift);
        }
        setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * 更新送礼的用户
     */
    public void updateSendUser(RoomUser toUser) {
        if (toUser == null)
            return;
        if (this.toUser == null) {
            gift_to.setSelected(true);
        }
        this.toUser = toUser;
        gift_to.setText(toUser.getNickname());
        resetCatAnimation();
    }


    /**
     * The backpack icon switches to backpack mode. Disabling the icon is the mark that
     * bagDataVisibility uses to detect this mode, and isSelectAgain lets the next tab selection
     * switch back.
     */
    private void initListener() {
        tvPackage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rootViewPager2 != null) {
                    rootViewPager2.loadGiftList();
                }
                adSdBig.setVisibility(GONE);
                adSdSmall.setVisibility(GONE);
                tvPackage.setEnabled(false);
                tvPackage.setBackgroundResource(R.drawable.bg_bag);
                tabSelectCancle();
                PropManager.update = false;
                isSelectAgain = true;
                // The choice between pager and empty layout uses haveBagData as it stands at click
                // time; later reports from the backpack pager update it through bagDataVisibility.
                rootViewPager2.setVisibility(haveBagData ? View.VISIBLE : View.GONE);
                layoutGiftBagEmpty.setVisibility(haveBagData ? View.GONE : View.VISIBLE);
                layout_bag.setVisibility(View.VISIBLE);
                fatherViewpager.setVisibility(GONE);
                dotGroup.setVisibility(GONE);
                giftTipView.setVisibility(GONE);
            }
        });
    }

    // 取消所有标签的选中状态
    private void tabSelectCancle() {
        if (tabLayout != null && tabLayout.getTabCount() > 0) {
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab.getCustomView() != null) {
                    tab.getCustomView().findViewById(R.id.tab_icon).setSelected(false);
                    tab.getCustomView().findViewById(R.id.tab_icon).setBackgroundResource(R.drawable.selector_tab_icon_normal_bg);
                } else {
                    ((TextView) tab.view.getChildAt(1)).setTextColor(getResources().getColor(R.color.c_333333));
                }
            }
            tabLayout.setSelectedTabIndicatorHeight(0);
        }
    }

    /**
     * Looks up the views, registers the backpack callbacks, takes the user's cash as the balance
     * baseline and styles the recipient label.
     */
    private void initView(View view) {
        fatherViewpager = findViewById(R.id.fatherViewpager);
        rootViewPager2 = findViewById(R.id.root_view_pager2);
        // haveBagData updates the flag and the backpack visibility; isView shows or hides the prop
        // reminder icon.
        rootViewPager2.setIsViewListener(new PackageViewpager.BagDataListener() {
            @Override
            public void haveBagData(boolean bagData) {
                haveBagData = bagData;
                bagDataVisibility(haveBagData);
            }

            @Override
            public void isView(boolean View) {
                propVisibility(View);
            }
        });
        layoutGiftBagEmpty = findViewById(R.id.voice_show_livefetaure_layoutbagEmpty);
        layout_bag = findViewById(R.id.voice_show_livefetaure_layout_bag);
        tvPackage = findViewById(R.id.iv_package);
        ivPropRemind = findViewById(R.id.iv_prop_remind);
        tabLayout = view.findViewById(R.id.tabs);
        giftTipView = view.findViewById(R.id.gift_tip);
        bill_count = view.findViewById(R.id.bill_count);
        originalCatCurrency = User.get().getCash();
        bill_count.setText(String.valueOf(originalCatCurrency));
        add_currency1 = view.findViewById(R.id.add_currency1);
        add_currency2 = view.findViewById(R.id.add_currency2);
        gift_to = view.findViewById(R.id.gift_to);
        view.findViewById(R.id.recharge).setOnClickListener(this);
        view.findViewById(R.id.btn_send).setOnClickListener(this);
        view.findViewById(R.id.gift_to).setOnClickListener(this);
        dotGroup = view.findViewById(R.id.dotGroup);
        // giftToUsers is still null here, so giftUserInfo returns "" and leaves an empty
        // LinkedList in giftToUsers, which later code relies on.
        gift_to.setText(giftUserInfo());
        gift_to.setSelected(true);
        gift_to.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        gift_to.setTextColor(getResources().getColor(R.color.white));
        gift_to.setBackground(getResources().getDrawable(R.drawable.bg_room_click_gift));
        Drawable drawable = getResources().getDrawable(R.drawable.arrow_down);
        gift_to.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        gift_to.setPadding(AndroidUtils.dpToPx(5), 0, AndroidUtils.dpToPx(10), 0);
        adSdBig = findViewById(R.id.ad_sd_big);
        adSdSmall = findViewById(R.id.ad_sd_small);
        adSdBig.setOnClickListener(this);
        adSdSmall.setOnClickListener(this);
    }

    /**
     * The bag layout is shown only in backpack mode, which is marked by the disabled icon; inside
     * it, the flag chooses between the pager and the empty layout.
     */
    private void bagDataVisibility(boolean visibility) {
        if (!tvPackage.isEnabled()) {
            layout_bag.setVisibility(View.VISIBLE);
            layoutGiftBagEmpty.setVisibility(visibility ? GONE : VISIBLE);
            rootViewPager2.setVisibility(visibility ? VISIBLE : GONE);
        } else {
            layout_bag.setVisibility(GONE);
        }
    }

    private void propVisibility(boolean visibility) {
        // INVISIBLE rather than GONE, so the reminder keeps its place in the layout when hidden.
        ivPropRemind.setVisibility(visibility ? VISIBLE : INVISIBLE);
    }

    /**
     * Clears both "+n" labels. Both labels are looked up together in initView, so checking one for
     * null covers the other.
     */
    private void resetCatAnimation() {
        if (add_currency1 != null) {
            add_currency1.setText("");
            add_currency2.setText("");
        }
    }

    /**
     * Two animation sets built lazily, one for each "+n" label, so that a new gain can start on
     * one label while the other is still fading.
     */
    private AnimationSet[] animationSet;

    /**
     * Each set fades from 1 to 0 and rises by 1.5 times the view's own height over 1500 ms, with a
     * decelerating curve. fillAfter keeps the label faded at the end. The sets are built once and
     * reused, and the one for the label chosen by catCurrencyView is returned.
     */
    private AnimationSet catFoodAnimation() {
        if (animationSet == null) {
            animationSet = new AnimationSet[2];
            for (int i = 0; i < animationSet.length; i++) {
                animationSet[i] = new AnimationSet(true);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(1500);
                TranslateAnimation translate = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                        0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                        -1.5f);
                translate.setDuration(1500);
                DecelerateInterpolator interpolator = new DecelerateInterpolator(2.0f);
                animationSet[i].addAnimation(alphaAnimation);
                animationSet[i].addAnimation(translate);
                animationSet[i].setInterpolator(interpolator);
                animationSet[i].setFillAfter(true);
            }
        }
        return animationSet[catCurrencyView];
    }

    /**
     * 更新cat当前的猫粮
     */
    @SuppressLint("SetTextI18n")
    public void updateCash(long cash) {
        bill_count.setText(String.valueOf(cash));
        if (cash > originalCatCurrency) {
            if (catCurrencyView == 0) {
                add_currency1.setText("+" + (cash - originalCatCurrency));
                add_currency1.startAnimation(catFoodAnimation());
            } else {
                add_currency2.setText("+" + (cash - originalCatCurrency));
                add_currency2.startAnimation(catFoodAnimation());
            }
            catCurrencyView = (catCurrencyView + 1) % 2;
        }
        originalCatCurrency = cash;
    }

    /**
     * 更新背包道具的张数
     */
    public void updatePropNum(UpdateProp updateProp) {
        // Forwards the quantity change to the backpack pager, which owns the prop list.
        rootViewPager2.applyPropUpdate(updateProp);
    }

    public Gift getGift() {
        // The backpack counts as open when either its pager or its empty layout is visible; in
        // that case the pager's current gift is returned and currentGift is not used.
        if ((rootViewPager2.getVisibility() == VISIBLE) || layoutGiftBagEmpty.getVisibility() == VISIBLE) {
            return rootViewPager2.getPackageGift();
        } else {
            return currentGift;
        }
    }

    public void setOnGiftListener(OnGiftActionListener listener) {
        this.giftListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Every button depends on the listener, so clicks are dropped until setOnGiftListener is
        // called.
        if (giftListener == null) {
            return;
        }
        switch (v.getId()) {
            // 充值
            case R.id.recharge:
                giftListener.showChargeActivity();
                break;
            // 赠送广告
            case R.id.ad_sd_big:
            case R.id.ad_sd_small:
                Gift gift = getGift();
                if (giftListener != null) {
                    if (gift != null) {
                        giftListener.showGiftAd(gift.getGiftAdLinkUrl(), gift.getGiftAdTitle());
                    }
                }
                break;
            // 赠送
            case R.id.btn_send:
                gift = getGift();
                if (gift != null) {
                    // With a recipient list, a group send happens when no single user is set or
                    // when toUser matches the first listed user by idx. A toUser with idx 0 gets
                    // the mic-users toast. Any other toUser, for example one set through
                    // updateSendUser, gets a single send.
                    if (giftToUsers != null && giftToUsers.size() > 0) {
                        if (toUser == null) {
                            giftListener.sendGift(gift, giftToUsers);
                        } else if (toUser.getIdx() == giftToUsers.get(0).getIdx()) {
                            giftListener.sendGift(gift, giftToUsers);
                        } else if (toUser.getIdx() == 0) {
                            // 选中的用户无效，提示确认麦上有人
                            ToastUtil.showText(context.getString(R.string.please_make_sure_there_are_people_on_the_microphone));
                        } else {
                            // 选中非麦上用户，还是赠送单独用户
                            giftListener.sendGift(gift);
                        }
                    } else if (toUser != null && toUser.getIdx() != 0) {
                        giftListener.sendGift(gift);
                    } else {
                        // 没有可赠送的用户
                        ToastUtil.showText(context.getString(R.string.please_make_sure_there_are_people_on_the_microphone));
                    }
                }
                break;
            // 用户
            case R.id.gift_to:
                showGiftView(v);
                break;
        }
    }

    /**
     * 送给指定人
     */
    private void showGiftView(View view) {
        if (giftReceiverDF != null && giftReceiverDF.isShowing()) {
            return;
        }
        Drawable drawable = getResources().getDrawable(R.drawable.arrow_up);
        gift_to.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        List<GiftRoomUser> list = sortGiftUserList();
        if (list == null) {
            ToastUtil.showText(getResources().getString(R.string.live_show_giftdf_no_guest_tip3));
        } else {
            giftReceiverDF = new GiftReceivePopupWindow(getContext(), list);
            giftReceiverDF.setOnNativeDismissListener(this);
            giftReceiverDF.show(view, getContext());
        }
    }

    // 生成麦上用户列表，已选中的用户标记为选中
    private List<GiftRoomUser> sortGiftUserList() {
        List<RoomUser> userList = VoiceRoom.getInstance().getAnchorList();
        if (userList != null && userList.size() > 0) {
            List<RoomUser> mlist = new ArrayList<>();
            for (int i = 0; i < userList.size(); i++) {
                if (userList.get(i).getIdx() != 0) {
                    mlist.add(userList.get(i));
                }
            }
            if (mlist.size() <= 0) {
                return null;
            }
            List<GiftRoomUser> giftRoomUserList = new ArrayList<>();
            for (int i = 0; i < mlist.size(); i++) {
                GiftRoomUser roomUser = new GiftRoomUser(mlist.get(i), false);
                giftRoomUserList.add(roomUser);
                if (giftToUsers != null && giftToUsers.size() > 0) {
                    for (int n = 0; n < giftToUsers.size(); n++) {
                        if (giftToUsers.get(n).getIdx() == mlist.get(i).getIdx()) {
                            roomUser.setCheck(true);
                        }
                    }
                }
            }
            return giftRoomUserList;
        }

        return null;
    }

    @Override
    public void onDismiss(List<RoomUser> selectedUserList) {
        Drawable drawable = getResources().getDrawable(R.drawable.arrow_down);
        gift_to.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

        if ((selectedUserList != null) && (selectedUserList.size() > 0)) {
            this.giftToUsers.clear();
            this.giftToUsers = selectedUserList;
        } else {
            if (isAnchor) {
                this.giftToUsers.clear();
                this.giftToUsers = selectedUserList;
            }
        }
        gift_to.setText(giftUserInfo());
    }

    /**
     * Builds the label and has side effects: with one recipient the label is that user's nickname,
     * with three it is "送给3人", and toUser becomes the first entry. With none, the label is "" and
     * a new empty list is stored, while toUser keeps its old value.
     */
    private String giftUserInfo() {
        String giftUserInfo = "";
        if (giftToUsers != null && giftToUsers.size() > 0) {
            if (giftToUsers.size() > 1) {
                giftUserInfo = "送给" + giftToUsers.size() + "人";
            } else {
                giftUserInfo = giftToUsers.get(0).getNickname();
            }
            toUser = giftToUsers.get(0);
        } else {
            giftToUsers = new LinkedList<>();
        }
        return giftUserInfo;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onItemClick(View view, int position, Gift gift) {
        adSdBig.setVisibility(GONE);
        adSdSmall.setVisibility(GONE);
        if (gift.getTabid() == 10) {//抽奖礼物，抽奖礼物选中直接送
            if (giftListener != null) {
                if (giftToUsers != null && giftToUsers.size() > 0) {
                    giftListener.showDrawGift(gift, giftToUsers.get(0));
                } else {
                    giftListener.showDrawGift(gift, toUser);
                }

            }
            return;
        }
        if (lastClickItemView != null && lastClickItemView != view) {
            lastClickItemView.findViewById(R.id.giftNumTV).setVisibility(INVISIBLE);
            lastClickItemView.findViewById(R.id.giftIV_ok).setVisibility(INVISIBLE);
            lastClickItemView.findViewById(R.id.giftNameTV).setVisibility(VISIBLE);
            clickCount = 0;
            PhotoView lastIconIV = lastClickItemView.findViewById(R.id.giftPV);
            // Read before currentGift is reassigned below, so the hot icon restored is the one
            // belonging to the previously selected item.
            Gift temp = currentGift;
            if (temp != null) {
                String hotIconUrl = temp.getHotIcon();
                if (MediaUtil.isNotEmpty(hotIconUrl)) {
                    lastIconIV.setImage(hotIconUrl);
                }
            }
            // The previous icon goes back to 50dp, and the new selection is enlarged to 55dp
            // below.
            ViewGroup.LayoutParams params = lastIconIV.getLayoutParams();
            params.width = AndroidUtils.dpToPxWithContext(context, 50);
            params.height = AndroidUtils.dpToPxWithContext(context, 50);
            lastIconIV.setLayoutParams(params);
        }
        // 选中按钮
        TextView giftNumTV = view.findViewById(R.id.giftNumTV);
        ImageView giftIV_ok = view.findViewById(R.id.giftIV_ok);
        PhotoView giftPV = view.findViewById(R.id.giftPV);
        TextView giftNameTV = view.findViewById(R.id.giftNameTV);
        giftNameTV.setVisibility(VISIBLE);
        giftIV_ok.setVisibility(VISIBLE);
        // 显示动态图标
        String dynamicIconUrl = gift.getWebpIcon();
        if (MediaUtil.isNotEmpty(dynamicIconUrl)) {
            giftPV.setImage(dynamicIconUrl);
        }

        // Only one ad banner shows at a time; both were hidden at the top of this method, and
        // isGiftAdBig picks which one to fill.
        String giftAdImageUrl = gift.getGiftAdImageUrl();
        if (!TextUtils.isEmpty(giftAdImageUrl)) {
            if (gift.isGiftAdBig()) {
                adSdBig.setImage(giftAdImageUrl);
                adSdBig.setVisibility(VISIBLE);
            } else {
                adSdSmall.setImage(giftAdImageUrl);
                adSdSmall.setVisibility(VISIBLE);
            }
        }

        //放大选中礼物的图标
        ViewGroup.LayoutParams params = giftPV.getLayoutParams();
        params.width = AndroidUtils.dpToPxWithContext(context, 55);
        params.height = AndroidUtils.dpToPxWithContext(context, 55);
        giftPV.setLayoutParams(params);

        // The current tab's gift list is found by matching the tab id of
        // tabList[currentFatherPager] against the map keys. Matching by id rather than by object
        // lets tabs that are equal by id but different objects still match.
        List<Gift> gifts = null;
        Set<HomeTab> keys = giftMap.keySet();
        if (keys != null && keys.size() > 0) {
            if (!MediaUtil.isEmpty(tabList)) {
                for (HomeTab tab : keys) {
                    if (tab.getTabid() == tabList.get(currentFatherPager).getTabid()) {
                        gifts = giftMap.get(tab);
                        break;
                    }
                }
            }
        }
        if (MediaUtil.isEmpty(gifts)) {
            return;
        }

        // 事件回调完成分页后集合的索引
        gift = gifts.get(currentChildPager * ONE_PAGER_MAX_COUNT + position);
        currentGift = gift;
        // The switch value is a comma list of quantities, and clickCount cycles through it. With
        // "1,10,66" the clicks give 1, 10, 66, and the fourth click wraps back to 1. Gifts of type
        // 2 or higher always get 1.
        String giftNumberStr = ConfigManager.getInstance().getSwitchValue(SwitchId.GIFT_NUM);
        String[] giftNumbers = giftNumberStr.split(",");
        if (++clickCount > giftNumbers.length) {
            clickCount = 1;
        }
        int currentNum = 1;
        if (gift.getGiftType() < 2) {
            currentNum = Integer.parseInt(giftNumbers[clickCount - 1]);
        }
        giftNumTV.setVisibility(VISIBLE);
        giftNumTV.setText("X" + currentNum);
        gift.setCount(currentNum);
        giftNameTV.setText(gift.getName());
        giftTipView.setVisibility(VISIBLE);
        giftTipView.setText(gift.getContent());
        lastClickItemView = view;
    }

    /**
     * Called with a gift id. When the common list already holds 8 or more gifts, the last one is
     * removed and deleted from LocalStore for the current user. When the common list is enabled, a
     * copy of the gift is put at the front, tagged TAB_COMMON and with isVideo and isBox set to 0.
     * The common tab's pages are then rebuilt.
     */
    public void refreshCommonGift(int giftId) {
        if (giftMap == null || giftMap.size() <= 0) {
            return;
        }
        Set<HomeTab> homeTabSet = giftMap.keySet();
        if (homeTabSet == null || homeTabSet.size() <= 0) {
            return;
        }
        for (HomeTab homeTab : homeTabSet) {
            if (homeTab.getTabid() == GiftManager.TAB_COMMON) {
                List<Gift> commonGifts = giftMap.get(homeTab);
                if (commonGifts == null) {
                    commonGifts = new ArrayList<>();
                }
                // The cap keeps the common tab to one page: 8 gifts become 7 after the removal and
                // 8 again after the insert.
                if (commonGifts.size() >= 8) {
                    Gift removeGift = commonGifts.remove(commonGifts.size() - 1);//remove最后一个礼物
                    if (removeGift != null) {
                        LocalStore.getInstance(context).deleteGift(User.get().getIdx(), removeGift.getGiftId());
                    }
                }

                //如果全局常用配置开启，刷新常用列表礼物
                if (videoConfig != null && videoConfig.getGiftCommonList().equals("1")) {
                    Gift giftById = GiftManager.getInstance(context).getGiftById(giftId);
                    if (giftById != null) {
                        Gift gift = new Gift();
                        gift.setTabid(GiftManager.TAB_COMMON);
                        gift.setGiftId(giftById.getGiftId());
                        gift.setName(giftById.getName());
                        gift.setIcon(giftById.getIcon());
                        gift.setCombos(giftById.getCombos());
                        gift.setGiftType(giftById.getGiftType());
                        gift.setPrice(giftById.getPrice());
                        gift.setRate(giftById.getRate());
                        gift.setRoomRate(giftById.getRoomRate());
                        gift.setGiftOrder(giftById.getGiftOrder());
                        gift.setContent(giftById.getContent());
                        gift.setUnit(giftById.getUnit());
                        gift.setReward(giftById.getReward());
                        gift.setGiftCartoon(giftById.getGiftCartoon());
                        gift.setHotIcon(giftById.getHotIcon());
                        gift.setIslock(giftById.getIslock());
                        gift.setIsshowtb(giftById.getIsshowtb());
                        gift.setWebpIcon(giftById.getWebpIcon());
                        gift.setNum(giftById.getNum());
                        gift.setIsView(giftById.getIsView());
                        gift.setIsVideo(0);
                        gift.setIsBox(0);
                        commonGifts.add(0, gift);//添加到commonGifts
                    }
                }
                // The pages are rebuilt from the changed list once they exist; while the first tab
                // is current, its dots restart at page 0.
                if (childViewPagers.isEmpty()) {
                    return;
                }
                // Rebuilds the first inner pager, on the assumption that it belongs to the common
                // tab.
                ViewPager viewPager = (ViewPager) childViewPagers.get(0);
                List<ViewGroup> rvs = new ArrayList<>();
                int pagerCount = commonGifts.size() / ONE_PAGER_MAX_COUNT;
                if (commonGifts.size() % ONE_PAGER_MAX_COUNT != 0) {
                    pagerCount++;
                }
                for (int i = 0; i < pagerCount; i++) {
                    rvs.add(initRecyclerView(i, commonGifts));
                }
                viewPager.setAdapter(new GiftViewPagerAdapter(rvs, null));
                if (currentFatherPager == 0) {
                    currentChildPager = 0;
                    initDots(commonGifts, 0);
                }
                // The old listener is removed first, so that a rebuilt pager does not update the
                // dots twice for one swipe.
                viewPager.clearOnPageChangeListeners();
                viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // Widens the dot for the new page to 10dp and shrinks the one for the page
                        // in currentChildPager to 5dp, then records the new page so that
                        // onItemClick computes indices on it.
                        RadioButton radioButton = (RadioButton) dotGroup.getChildAt(position);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) radioButton.getLayoutParams();
                        layoutParams.width = AndroidUtils.dpToPxWithContext(getContext(), 10);
                        layoutParams.leftMargin = 10;
                        radioButton.setLayoutParams(layoutParams);
                        RadioButton radioButtonPre = (RadioButton) dotGroup.getChildAt(currentChildPager);
                        LinearLayout.LayoutParams layoutParamsPre = (LinearLayout.LayoutParams) radioButtonPre.getLayoutParams();
                        layoutParamsPre.width = AndroidUtils.dpToPxWithContext(getContext(), 5);
                        layoutParamsPre.leftMargin = 10;
                        radioButtonPre.setLayoutParams(layoutParamsPre);
                        radioButton.setChecked(true);
                        currentChildPager = position;
                    }
                });
                break;
            }
        }
    }

    // 从网络加载礼物和标签列表
    private void initNetData() {
        ApiClient.getInstance().getGiftList("3", new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String data) {
                if (code == 100 && !TextUtils.isEmpty(data)) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(data);
                        List<Gift> giftList = null;
                        if (jsonObject.has("giftList")) {
                            String list = jsonObject.getString("giftList");
                            giftList = JsonUtils.fromJsonList(list, Gift[].class);
                        }

                        // The tab list gets the same GooglePlay filtering as in the constructor,
                        // so both paths show the same tabs.
                        if (jsonObject.has("tabList")) {
                            String tab = jsonObject.getString("tabList");
                            List<HomeTab> commonTabList = JsonUtils.fromJsonList(tab, HomeTab[].class);
                            if (ChannelUtils.isChannelIn("GooglePlay")) {
                                GiftPanelView.this.tabList = new ArrayList<>();
                                for (HomeTab homeTab : commonTabList) {
                                    if (homeTab.getIsGoogle() == 1 || homeTab.getTabid() == 11) {
                                        continue;
                                    }
                                    GiftPanelView.this.tabList.add(homeTab);
                                }
                            } else {
                                GiftPanelView.this.tabList = commonTabList;
                            }
                        }
                        // When the common list is enabled and the first tab is not already the
                        // common one, a common tab with a fixed resource icon is put in front,
                        // which gives it index 0 as refreshCommonGift expects.
                        if (!MediaUtil.isEmpty(GiftPanelView.this.tabList)
                                && GiftPanelView.this.tabList.get(0).getTabid() != GiftManager.TAB_COMMON
                                && videoConfig != null && videoConfig.getGiftCommonList().equals("1")) {
                            HomeTab commonTab = new HomeTab();
                            commonTab.setTabid(GiftManager.TAB_COMMON);
                            commonTab.setTabIcon("res:///2131231204");
                            GiftPanelView.this.tabList.add(0, commonTab);
                        }

                        // Groups the parsed gifts under the final tab list using tab mode 1, then
                        // builds the display on the same callback.
                        giftMap = GiftManager.groupGiftsByTabMode(GiftPanelView.this.tabList, giftList, 1);
                        initGiftDisplay();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Draws the dots for the first tab, then creates one inner pager for each map key that has a
     * matching tab id in tabList. Pagers follow the map's key order, while the outer adapter pairs
     * them with tabList positions. A tab whose gift list is null gets no pager.
     */
    private void initGiftDisplay() {
        List<Gift> currentChildGifts = giftMap.get(tabList.get(0));
        initDots(currentChildGifts, 0);
        Set<HomeTab> keys = giftMap.keySet();
        if (keys != null && keys.size() > 0) {
            if (!MediaUtil.isEmpty(tabList)) {
                for (HomeTab tab : keys) {
                    for (HomeTab lessonTab : tabList) {
                        if (tab.getTabid() == lessonTab.getTabid()) {
                            List<Gift> gifts1 = giftMap.get(tab);
                            initChildViewPager(gifts1);
                        }
                    }
                }
            }
        }
        initFatherViewPager();
    }

    /**
     * An empty or null list removes every dot. Otherwise the dot count is made equal to the page
     * count: 19 gifts need 3 pages, so 5 existing dots lose 2 and 1 existing dot gains 2. The dot
     * at currentIndex is drawn 10dp wide and checked, and the others are 5dp.
     */
    private void initDots(List<Gift> gifts, final int currentIndex) {
        if (gifts == null || gifts.size() == 0) {
            dotGroup.removeAllViews();
            return;
        }
        int pagerCount = gifts.size() / ONE_PAGER_MAX_COUNT;
        if (gifts.size() % ONE_PAGER_MAX_COUNT != 0) {
            pagerCount++;
        }
        int dotCurrentViewSize = dotGroup.getChildCount();
        if (dotCurrentViewSize > pagerCount) {
            for (int i = pagerCount; i < dotCurrentViewSize; i++) {
                // The index stays at pagerCount because each removal shifts the later dots left.
                dotGroup.removeViewAt(pagerCount);
            }
        } else if (dotCurrentViewSize < pagerCount) {
            for (int i = dotCurrentViewSize; i < pagerCount; i++) {
                RadioButton radioButton = new AppCompatRadioButton(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AndroidUtils.dpToPxWithContext(getContext(), 10), ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = 10;
                radioButton.setLayoutParams(layoutParams);
                radioButton.setButtonDrawable(R.drawable.gift_tab_dot_selector);
                dotGroup.addView(radioButton, i);
            }
        }
        for (int i = 0; i < dotGroup.getChildCount(); i++) {
            RadioButton view = (RadioButton) dotGroup.getChildAt(i);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (currentIndex == i) {
                layoutParams.width = AndroidUtils.dpToPxWithContext(getContext(), 10);
            } else {
                layoutParams.width = AndroidUtils.dpToPxWithContext(getContext(), 5);
            }
            layoutParams.leftMargin = 10;
            view.setLayoutParams(layoutParams);
        }
        RadioButton radioButtonItem = (RadioButton) dotGroup.getChildAt(currentIndex);
        radioButtonItem.setChecked(true);
    }

    /**
     * Builds one tab's pager of grid pages and appends it to childViewPagers. A null list adds
     * nothing, which shifts the positions of later pagers.
     */
    private void initChildViewPager(final List<Gift> gifts) {
        if (gifts == null) {
            return;
        }
        ViewPager viewPager = new ViewPager(context);
        List<ViewGroup> recyclerViews = new ArrayList<>();
        int pagerCount = gifts.size() / ONE_PAGER_MAX_COUNT;
        if (gifts.size() % ONE_PAGER_MAX_COUNT != 0) {
            pagerCount++;
        }
        for (int i = 0; i < pagerCount; i++) {
            recyclerViews.add(initRecyclerView(i, gifts));
        }
        viewPager.setAdapter(new GiftViewPagerAdapter(recyclerViews, null));
        // Same dot handling as in refreshCommonGift: it widens the new page's dot, shrinks the
        // previous one and updates currentChildPager.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                RadioButton radioButton = (RadioButton) dotGroup.getChildAt(position);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) radioButton.getLayoutParams();
                layoutParams.width = AndroidUtils.dpToPxWithContext(getContext(), 10);
                layoutParams.leftMargin = 10;
                radioButton.setLayoutParams(layoutParams);
                RadioButton radioButtonPre = (RadioButton) dotGroup.getChildAt(currentChildPager);
                LinearLayout.LayoutParams layoutParamsPre = (LinearLayout.LayoutParams) radioButtonPre.getLayoutParams();
                layoutParamsPre.width = AndroidUtils.dpToPxWithContext(getContext(), 5);
                layoutParamsPre.leftMargin = 10;
                radioButtonPre.setLayoutParams(layoutParamsPre);
                radioButton.setChecked(true);
                currentChildPager = position;
            }
        });
        childViewPagers.add(viewPager);
    }

    /**
     * A 4-column grid page. The adapter gets the whole list and its page index, and the panel
     * receives its clicks with the position inside the page.
     */
    private RecyclerView initRecyclerView(int position, List<Gift> gifts) {
        RecyclerView recyclerView = new RecyclerView(context);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setVerticalScrollBarEnabled(false);
        final GiftGridViewAdapter adapter = new GiftGridViewAdapter(context, gifts, position);
        recyclerView.setAdapter(adapter);
        adapter.setOnGiftClickListener(this);
        return recyclerView;
    }

    /**
     * Ties the tabs to the outer pager and then sets the adapter, which creates the tabs. Custom
     * views are inflated last, once getTabAt can return them.
     */
    private void initFatherViewPager() {
        tabLayout.setupWithViewPager(fatherViewpager);
        GiftViewPagerAdapter adapter = new GiftViewPagerAdapter(childViewPagers, tabList);
        fatherViewpager.setAdapter(adapter);
        fatherViewpager.setCurrentItem(0);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The first selection after the backpack was opened restores the gift view and
                // enables the backpack icon again.
                if (isSelectAgain) {
                    adSdBig.setVisibility(GONE);
                    adSdSmall.setVisibility(GONE);
                    isSelectAgain = false;
                    tvPackage.setEnabled(true);
                    tvPackage.setBackgroundResource(R.drawable.selector_bag_bg);
                    tab.select();
                    rootViewPager2.setVisibility(GONE);
                    layoutGiftBagEmpty.setVisibility(GONE);
                    layout_bag.setVisibility(GONE);
                    fatherViewpager.setVisibility(VISIBLE);
                    dotGroup.setVisibility(VISIBLE);
                    giftTipView.setVisibility(VISIBLE);
                }
                // Tabs with an icon use their custom view's selected background; text tabs change
                // the text color of child 1 of the tab view.
                if (tab.getCustomView() != null) {
                    tab.getCustomView().findViewById(R.id.tab_icon).setSelected(true);
                    tab.getCustomView().findViewById(R.id.tab_icon).setBackgroundResource(R.drawable.selector_tab_icon_bg);
                } else {
                    ((TextView) tab.view.getChildAt(1)).setTextColor(getResources().getColor(R.color.gift_tab_selected));
                }
                tabLayout.setSelectedTabIndicatorHeight(AndroidUtils.dpToPx(2));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    tab.getCustomView().findViewById(R.id.tab_icon).setSelected(false);
                    tab.getCustomView().findViewById(R.id.tab_icon).setBackgroundResource(R.drawable.selector_tab_icon_normal_bg);
                } else {
                    ((TextView) tab.view.getChildAt(1)).setTextColor(getResources().getColor(R.color.c_333333));
                }
                tabLayout.setSelectedTabIndicatorHeight(0);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                adSdBig.setVisibility(GONE);
                adSdSmall.setVisibility(GONE);
                tvPackage.setEnabled(true);
                tvPackage.setBackgroundResource(R.drawable.selector_bag_bg);
                rootViewPager2.setVisibility(GONE);
                layoutGiftBagEmpty.setVisibility(GONE);
                layout_bag.setVisibility(GONE);
                fatherViewpager.setVisibility(VISIBLE);
                dotGroup.setVisibility(VISIBLE);
                giftTipView.setVisibility(VISIBLE);
                if (tab.getCustomView() != null) {
                    tab.getCustomView().findViewById(R.id.tab_icon).setSelected(true);
                    tab.getCustomView().findViewById(R.id.tab_icon).setBackgroundResource(R.drawable.selector_tab_icon_bg);
                } else {
                    ((TextView) tab.view.getChildAt(1)).setTextColor(getResources().getColor(R.color.gift_tab_selected));
                }
                tabLayout.setSelectedTabIndicatorHeight(AndroidUtils.dpToPx(2));
            }
        });
        fatherViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Restores the page the child pager was left on, redraws the dots for that tab,
                // and only then updates currentFatherPager; onItemClick reads both values.
                ViewPager viewPager = (ViewPager) childViewPagers.get(position);
                int currentItem = viewPager.getCurrentItem();
                currentChildPager = currentItem;
                List<Gift> currentChildGifts = giftMap.get(tabList.get(position));
                initDots(currentChildGifts, currentChildPager);
                currentFatherPager = position;
            }
        });
        // Only tabs with an icon get a custom view; the others keep TabLayout's text view, which
        // is why the tab handlers branch on getCustomView.
        for (int i = 0; i < tabList.size(); i++) {
            if (!TextUtils.isEmpty(tabList.get(i).getTabIcon())) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(LayoutInflater.from(context).inflate(R.layout.tab_item_gift, null));
                }
            }

        }
    }

    /**
     * Receives every action from the panel. The two sendGift forms separate a send to one user,
     * where no list is passed, from a send to the selected recipient list.
     */
    public interface OnGiftActionListener {
        void sendGift(Gift gift);

        void sendGift(Gift gift, List<RoomUser> mGiftToUser);

        void showDrawGift(Gift gift, RoomUser toUser);

        void showChargeActivity();

        /**
         * 显示礼物广告页面
         */
        void showGiftAd(String url, String title);

        /**
         * 当礼物面板隐藏时
         */
        void onGiftPanelViewHide(Gift gift);
    }

    /**
     * Topping clicks from the grid adapter are received but have no effect in this panel.
     */
    @Override
    public void onItemToppingClick(View view, int position, Gift gift) {

    }
}
