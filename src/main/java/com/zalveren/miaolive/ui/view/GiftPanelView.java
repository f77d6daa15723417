/*
 * Shows a slide-up panel of gifts grouped into tabs, where each tab is a nested ViewPager of
 * 4-column grid pages holding 8 gifts each, with a row of radio-button dots marking the page
 * within the visible tab. On inflation it binds its child views and builds the tab list from
 * GiftManager's cached tabs, dropping tabs whose isGoogle is 1 on the GooglePlay channel. It then
 * builds pages from the cached gifts, or fetches gifts from ApiClient first. Tapping a grid cell
 * sets selectedGift from currentTab, currentPage and the cell index, and cycles a send count taken
 * from the GIFT_NUM switch; send, charge and ad buttons forward to OnGiftListener. An open-bag
 * button swaps the gift pager for PackageViewpager, and selecting or reselecting a tab swaps it
 * back, so getGift answers from whichever side is showing.
 */
package com.zalveren.miaolive.ui.view;

import org.greenrobot.eventbus.EventBus;
import app.config.AppConfigManager;
import app.config.ConfigManager;
import app.config.GiftManager;
import app.storage.LocalStore;
import app.util.AndroidUtils;
import app.util.ChannelUtils;
import app.util.JsonUtils;
import app.util.MediaUtil;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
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
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.HomeTab;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.SwitchId;
import com.zalveren.miaolive.model.ToppingGiftInfo;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VideoConfig;
import com.zalveren.miaolive.model.prop.PropManager;
import com.zalveren.miaolive.model.prop.UpdateProp;
import com.zalveren.miaolive.net.ApiClient;
import com.zalveren.miaolive.ui.adapter.GiftGridViewAdapter;
import com.zalveren.miaolive.ui.adapter.GiftViewPagerAdapter;
import com.zalveren.miaolive.ui.gift.PackageViewpager;
import com.alsadex.lib_network.HttpCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 送礼面板的View
 */
public class GiftPanelView extends RelativeLayout implements View.OnClickListener, GiftGridViewAdapter.GiftClickListener {

    /**
     * Used only in bag mode: tipLayout wraps the bag area, and normalLayout shows instead of
     * packageViewPager when the bag reports no data.
     */
    private ConstraintLayout normalLayout, tipLayout;
    private PhotoView adBigView;
    private PhotoView adSmallView;
    private RadioGroup indicatorGroup;
    private ViewPager giftViewPager;
    private TabLayout tabLayout;
    private TextView contentText;
    private TextView gainText, gainTextAlt;
    private TextView nicknameText;
    private TextView cashText;
    private ImageView openPackageButton, bagArrow;

    private PackageViewpager packageViewPager;

    /**
     * Tab order defines the outer pager's page order; index i here is expected to match pagerViews
     * index i, because the page listener and onItemClick index both lists with the same position.
     */
    private List<HomeTab> tabs;
    /**
     * Gifts per tab; several lookups match keys by tabid rather than by the HomeTab object, so
     * keys and tabs need not be the same instances.
     */
    private LinkedHashMap<HomeTab, List<Gift>> giftsByTab;
    /**
     * One child ViewPager per tab, used as the outer pager's pages; addCommonGift treats index 0
     * as the common tab.
     */
    private List<ViewGroup> pagerViews = new ArrayList<>();

    /**
     * Grid cell highlighted last, kept so its badge, check mark and 55dp icon can be undone when a
     * different cell is tapped.
     */
    private View lastSelectedView;
    private RoomUser roomUser;
    private Gift selectedGift;
    /**
     * Last known balance, the baseline updateCash subtracts from to show how much was gained.
     */
    private long cash;

    private OnGiftListener giftListener;
    /**
     * Two reusable animation sets, built lazily, one for each gain text so two gains can animate
     * at once.
     */
    private AnimationSet[] fadeAnimations;
    /**
     * 1-based position into the GIFT_NUM count list; reset to 0 when a different cell is picked so
     * the next tap yields the first entry.
     */
    private int giftCycleIndex = 0;

    /**
     * Alternates 0 and 1 to pick which gain text and which fade set the next gain uses.
     */
    private int animIndex;
    /**
     * Index into tabs and pagerViews of the tab on screen; written by the outer page listener.
     */
    private int currentTab = 0;
    /**
     * Page shown within the current tab's child pager; the dot listeners use it as the dot to
     * shrink before moving to the new page.
     */
    private int currentPage = 0;
    /**
     * pendingTabSwitch is raised when the bag opens, so the next tab selection restores the gift
     * view; hasBagData holds the bag pager's last haveBagData report.
     */
    private boolean pendingTabSwitch, hasBagData;

    private boolean panelShown;

    /**
     * Inflation context kept for building views and converting dp to pixels.
     */
    private Context context;

    /**
     * Passes a defStyleAttr of 0 to the three-argument constructor, which stores context.
     */
    public GiftPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Read in onFinishInflate; a giftCommonList of "1" enables the common tab and recently sent
     * gifts.
     */
    private VideoConfig videoConfig;

    /**
     * Starts the slide-out animation and then sets GONE at once; the listener receives
     * selectedGift, which is null if no cell was tapped yet.
     */
    public void hidePanel() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.gift_bottom_out);
        startAnimation(animation);
        panelShown = false;

        if (giftListener != null) giftListener.onGiftPanelViewHide(selectedGift);

        setVisibility(GONE);
    }

    public boolean isPanelShown() {
        return panelShown;
    }

    /**
     * Pushes a copy of the gift with giftId to the front of the common tab, capped at 8, then
     * rebuilds that tab's pages; does nothing before giftsByTab holds data.
     */
    public void addCommonGift(int giftId) {
        if (giftsByTab == null || giftsByTab.size() <= 0) return;
        Set<HomeTab> tab = giftsByTab.keySet();
        if (tab != null && tab.size() > 0) {
            for (HomeTab homeTab : tab) {
                if (homeTab.getTabid() == GiftManager.TAB_COMMON) {
                    List<Gift> gifts = giftsByTab.get(homeTab);
                    if (gifts == null) gifts = new ArrayList<>();
                    // At 8 or more gifts the last one is removed from the list and from LocalStore
                    // for the current user; this runs before the config check below, so it happens
                    // even when no copy is added.
                    if (gifts.size() >= 8) {
                        Gift gift = gifts.remove(gifts.size() - 1);
                        if (gift != null) LocalStore.getInstance(context).deleteGift(User.get().getIdx(), gift.getGiftId());
                    }

                    // getGiftCommonList is called only on a non-null videoConfig; any value other
                    // than "1" skips the insert.
                    if (videoConfig != null && videoConfig.getGiftCommonList().equals("1")) {
                        Gift recentGift = GiftManager.getInstance(context).getGiftById(giftId);
                        if (recentGift != null) {
                            // A fresh Gift is built so the common tab id can be set without
                            // changing the record GiftManager returned.
                            Gift giftTemp = new Gift();
                            giftTemp.setTabid(GiftManager.TAB_COMMON);
                            giftTemp.setGiftId(recentGift.getGiftId());
                            giftTemp.setName(recentGift.getName());
                            giftTemp.setIcon(recentGift.getIcon());
                            giftTemp.setCombos(recentGift.getCombos());
                            giftTemp.setGiftType(recentGift.getGiftType());
                            giftTemp.setPrice(recentGift.getPrice());
                            giftTemp.setRate(recentGift.getRate());
                            giftTemp.setRoomRate(recentGift.getRoomRate());
                            giftTemp.setGiftOrder(recentGift.getGiftOrder());
                            giftTemp.setContent(recentGift.getContent());
                            giftTemp.setUnit(recentGift.getUnit());
                            giftTemp.setReward(recentGift.getReward());
                            giftTemp.setGiftCartoon(recentGift.getGiftCartoon());
                            giftTemp.setHotIcon(recentGift.getHotIcon());
                            giftTemp.setIslock(recentGift.getIslock());
                            giftTemp.setIsshowtb(recentGift.getIsshowtb());
                            giftTemp.setWebpIcon(recentGift.getWebpIcon());
                            giftTemp.setNum(recentGift.getNum());
                            giftTemp.setIsView(recentGift.getIsView());

                            // The copy always has its video and box flags cleared, whatever the
                            // source gift held.
                            giftTemp.setIsVideo(0);
                            giftTemp.setIsBox(0);

                            gifts.add(0, giftTemp);
                        }
                    }

                    // The pages are rebuilt from the changed list once they exist; when the common
                    // tab is showing, its dots restart at page 0.
                    // pagerViews.get(0) assumes the common tab's pager is first.
                    if (pagerViews.isEmpty()) return;
                    ViewPager childViewPager = (ViewPager) pagerViews.get(0);
                    List<View> tabViewList = new ArrayList<>();
                    // Example: 8 gifts give 1 page, while 9 gifts give 8 / 8 = 1 plus 1 for the
                    // remainder, so 2 pages.
                    int pageTotal = gifts.size() / 8; // 计算包含了多少个8个的组合
                    if (gifts.size() % 8 != 0) pageTotal += 1;

                    for (int j = 0; j < pageTotal; j++) {
                        RecyclerView subRv = createGiftGrid(j, gifts);
                        tabViewList.add(subRv);
                    }

                    GiftViewPagerAdapter viewPagerAdapter = new GiftViewPagerAdapter(tabViewList, null);
                    childViewPager.setAdapter(viewPagerAdapter);
                    // Dots are reset only when the common tab is on screen, since the dot row
                    // always shows the visible tab.
                    if (currentTab == 0) {
                        currentPage = 0;
                        updateIndicators(gifts, 0);
                    }

                    // The new adapter starts at page 0, so the old listener is removed first so
                    // that listeners do not pile up on each rebuild.
                    childViewPager.clearOnPageChangeListeners();
                    childViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                        @Override
                        public void onPageSelected(int position) {
                            // Widens the new page's dot to 10dp and narrows the dot at currentPage
                            // to 5dp before currentPage moves on, matching updateIndicators'
                            // sizing.
                            final RadioButton mRadio = (RadioButton) indicatorGroup.getChildAt(position);
                            LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) mRadio.getLayoutParams();
                            mParams.width = AndroidUtils.dpToPxWithContext(getContext(), 10);
                            mParams.leftMargin = 10;
                            mRadio.setLayoutParams(mParams);
                            RadioButton previousButton = (RadioButton) indicatorGroup.getChildAt(currentPage);
                            LinearLayout.LayoutParams previousParams = (LinearLayout.LayoutParams) previousButton.getLayoutParams();
                            previousParams.width = AndroidUtils.dpToPxWithContext(getContext(), 5);
                            previousParams.leftMargin = 10;
                            previousButton.setLayoutParams(previousParams);
                            mRadio.setChecked(true);
                            currentPage = position;
                        }
                    });
                    // Only the first tab with the common id is changed.
                    break;
                }
            }
        }
    }

    /**
     * Each set fades alpha from 1 to 0 while moving up 1.5 times its own height over 1500 ms with
     * strong deceleration; fillAfter keeps the text hidden and raised. The set chosen follows
     * animIndex, so callers must read it before advancing animIndex.
     */
    private AnimationSet getFadeAnimation() {
        if (fadeAnimations == null) {
            fadeAnimations = new AnimationSet[2];
            for (int i = 0; i < 2; i++) {
                fadeAnimations[i] = new AnimationSet(true);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                alphaAnimation.setDuration(1500);
                TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                        0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                        0f, Animation.RELATIVE_TO_SELF, -1.5f);
                translateAnimation.setDuration(1500);
                DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(2);
                fadeAnimations[i].addAnimation(alphaAnimation);
                fadeAnimations[i].addAnimation(translateAnimation);
                fadeAnimations[i].setInterpolator(decelerateInterpolator);
                fadeAnimations[i].setFillAfter(true);
            }
        }

        return fadeAnimations[animIndex];
    }

    /**
     * 更新指示器
     */
    private void updateIndicators(List<Gift> gifts, int position) {
        // An empty or null list leaves no dots at all.
        if (gifts == null || gifts.size() == 0) {
            indicatorGroup.removeAllViews();
            return;
        }
        int pageTotal = gifts.size() / 8; // 计算包含了多少个8个的组合

        if (gifts.size() % 8 != 0) pageTotal += 1;

        int count = indicatorGroup.getChildCount();

        // Removing at index pageTotal repeatedly works because later children shift down; e.g. 5
        // dots and 2 pages removes index 2 three times.
        if (count > pageTotal) {
            for (int j = pageTotal; j < count; j++) {
                indicatorGroup.removeViewAt(pageTotal);
            }
        } else if (count < pageTotal) {
            // New dots are appended at the end, each a selector-drawn radio button starting 10dp
            // wide.
            for (int j = count; j < pageTotal; j++) {
                RadioButton radioButton = new AppCompatRadioButton(context);
                //指定宽高
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AndroidUtils.dpToPxWithContext(getContext(), 10), ViewGroup.LayoutParams.WRAP_CONTENT);
                //控制相邻按钮的水平间隔
                params.leftMargin = 10;
                radioButton.setLayoutParams(params);
                radioButton.setButtonDrawable(R.drawable.indicator_selector);
                indicatorGroup.addView(radioButton, j);
            }
        }

        // Every dot is resized, not only new ones: 10dp for position and 5dp for the rest, each
        // with a 10px left gap.
        for (int i = 0; i < indicatorGroup.getChildCount(); i++) {
            RadioButton mRadio = (RadioButton) indicatorGroup.getChildAt(i);
            LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) mRadio.getLayoutParams();
            if (position == i) {
                mParams.width = AndroidUtils.dpToPxWithContext(getContext(), 10);
            } else {
                mParams.width = AndroidUtils.dpToPxWithContext(getContext(), 5);
            }
            mParams.leftMargin = 10;
            mRadio.setLayoutParams(mParams);

        }
        RadioButton radioButton = (RadioButton) indicatorGroup.getChildAt(position);
        radioButton.setChecked(true);
    }

    /**
     * Builds one tab's child pager with one grid per 8 gifts and appends it to pagerViews; a null
     * list adds nothing, while an empty list adds a pager with no pages.
     */
    private void addGiftPage(List<Gift> gifts) {
        if (gifts == null) return;
        ViewPager childViewPager = new ViewPager(context);
        List<View> tabViewList = new ArrayList<>();
        int pageTotal = gifts.size() / 8; // 计算包含了多少个8个的组合

        if (gifts.size() % 8 != 0) pageTotal += 1;

        for (int m = 0; m < pageTotal; m++) {
            RecyclerView subRv = createGiftGrid(m, gifts);
            tabViewList.add(subRv);
        }

        GiftViewPagerAdapter viewPagerAdapter = new GiftViewPagerAdapter(tabViewList, null);

        childViewPager.setAdapter(viewPagerAdapter);

        // Keeps the shared dot row in step with swipes inside this tab, in the same way as the
        // listener in addCommonGift.
        childViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                final RadioButton mRadio = (RadioButton) indicatorGroup.getChildAt(position);
                LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) mRadio.getLayoutParams();
                mParams.width = AndroidUtils.dpToPxWithContext(getContext(), 10);
                mParams.leftMargin = 10;
                mRadio.setLayoutParams(mParams);
                RadioButton previousButton = (RadioButton) indicatorGroup.getChildAt(currentPage);
                LinearLayout.LayoutParams previousParams = (LinearLayout.LayoutParams) previousButton.getLayoutParams();
                previousParams.width = AndroidUtils.dpToPxWithContext(getContext(), 5);
                previousParams.leftMargin = 10;
                previousButton.setLayoutParams(previousParams);
                mRadio.setChecked(true);
                currentPage = position;
            }
        });
        pagerViews.add(childViewPager);
    }

    /**
     * Switches the panel into bag mode; the disabled open button is the flag updateViewState and
     * the tab listeners rely on to know the bag is showing.
     */
    private void bindOpenPackageButton() {
        openPackageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks the bag pager to reload; its haveBagData callback later corrects the
                // layouts set below through updateViewState.
                if (packageViewPager != null) packageViewPager.loadGiftList();
                adBigView.setVisibility(GONE);
                adSmallView.setVisibility(GONE);
                openPackageButton.setEnabled(false);
                openPackageButton.setBackgroundResource(R.drawable.room_gift_open_bag_click);
                // Clears every tab highlight so no gift tab looks selected while the bag shows.
                resetTabs();
                PropManager.update = false;
                // Makes the next onTabSelected restore the gift pager.
                pendingTabSwitch = true;
                // Chooses between the bag pager and normalLayout from the last reported
                // hasBagData.
                packageViewPager.setVisibility(hasBagData ? VISIBLE : GONE);
                normalLayout.setVisibility(hasBagData ? GONE : VISIBLE);
                tipLayout.setVisibility(VISIBLE);
                giftViewPager.setVisibility(GONE);
                indicatorGroup.setVisibility(GONE);
                contentText.setVisibility(GONE);
            }
        });
    }

    /**
     * Builds dots for the first tab at page 0, then one child pager per giftsByTab key that
     * matches a tab by tabid, then wires the tab bar.
     */
    private void setupPages() {
        if (MediaUtil.isEmpty(tabs)) return;
        // This lookup uses the HomeTab object itself, unlike the tabid match in the loop below.
        updateIndicators(giftsByTab.get(tabs.get(0)), 0);
        Set<HomeTab> set = giftsByTab.keySet();
        if (set != null && set.size() > 0 && !MediaUtil.isEmpty(tabs)) {
            Iterator<HomeTab> iterator = set.iterator();
            // Pages are added in giftsByTab iteration order, not tabs order, so both orders must
            // agree for tab i to show page i.
            while (iterator.hasNext()) {
                HomeTab tab = iterator.next();
                for (HomeTab homeTab : tabs) {
                    if (tab.getTabid() == homeTab.getTabid()) {
                        List<Gift> gifts = giftsByTab.get(tab);
                        addGiftPage(gifts);
                    }
                }
            }
        }

        setupTabs();
    }

    /**
     * Fetches tabs and gifts from the server when no cache exists and builds the panel from the
     * reply; nothing is built unless rCode is 100 and content is non-empty.
     */
    private void requestGiftData() {
        ApiClient.getInstance().getGiftList("3", new HttpCallback<String>() {
            @Override
            protected void onSuccess(int rCode, String content) {
                if (rCode == 100 && !TextUtils.isEmpty(content)) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        List<Gift> gifts = null;
                        if (jsonObject.has("giftList")) {
                            gifts = JsonUtils.fromJsonList(jsonObject.getString("giftList"), Gift[].class);
                        }
                        // Without a tabList in the reply, tabs keeps the value set in
                        // onFinishInflate.
                        if (jsonObject.has("tabList")) {
                            List<HomeTab> tabList = JsonUtils.fromJsonList(jsonObject.getString("tabList"), HomeTab[].class);
                            // GooglePlay builds get a filtered copy without tabs whose isGoogle is
                            // 1; other channels use the parsed list as is.
                            if (ChannelUtils.isChannelIn("GooglePlay")) {
                                tabs = new ArrayList<>();
                                if (tabList != null) {
                                    for (HomeTab tab : tabList) {
                                        if (tab.getIsGoogle() != 1) {
                                            tabs.add(tab);
                                        }

                                    }
                                }

                            } else {
                                tabs = tabList;

                            }

                        }

                        if (!MediaUtil.isEmpty(tabs)) {
                            // The common tab is added only when the first tab is not already the
                            // common one and the config value is "1", so a repeat call does not
                            // add a second one.
                            if (tabs.get(0).getTabid() != GiftManager.TAB_COMMON) {//如果最前面没有常用礼物，且服务器传输值为1，则加上常用礼物
                                if (videoConfig != null && videoConfig.getGiftCommonList().equals("1")) {
                                    HomeTab commonTab = new HomeTab();
                                    commonTab.setTabid(GiftManager.TAB_COMMON);
                                    commonTab.setTabIcon("res:///" + R.drawable.main_gift_common);
                                    tabs.add(0, commonTab);
                                }
                            }
                        }
                        // Groups the fetched gifts under the final tab list before pages are
                        // built; a JSONException is only printed, leaving the panel without pages.
                        giftsByTab = GiftManager.groupGiftsByTab(tabs, gifts);
                        setupPages();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Each grid gets the whole gift list plus its page index and reports cell taps back to this
     * view through onItemClick.
     */
    private RecyclerView createGiftGrid(int page, List<Gift> gifts) {
        RecyclerView rv = new RecyclerView(context);
        rv.setLayoutManager(new GridLayoutManager(context, 4));
        rv.setVerticalScrollBarEnabled(false);
        GiftGridViewAdapter adapter = new GiftGridViewAdapter(context, gifts, page);
        rv.setAdapter(adapter);
        adapter.setOnGiftClickListener(this);
        return rv;
    }

    /**
     * Connects the tab bar to the outer pager, installs tab and page listeners, and gives icon
     * tabs a custom view.
     */
    private void setupTabs() {
        // Called before the adapter is set; the tabs are created once the adapter is set on the
        // pager.
        tabLayout.setupWithViewPager(giftViewPager);
        GiftViewPagerAdapter viewPagerAdapter = new GiftViewPagerAdapter(pagerViews, tabs);
        giftViewPager.setAdapter(viewPagerAdapter);
        giftViewPager.setCurrentItem(0);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // First selection after opening the bag returns to the gift view and re-enables
                // the open button.
                if (pendingTabSwitch) {
                    adBigView.setVisibility(GONE);
                    adSmallView.setVisibility(GONE);
                    pendingTabSwitch = false;
                    openPackageButton.setEnabled(true);
                    openPackageButton.setBackgroundResource(R.drawable.room_gift_open_back);
                    tab.select();
                    packageViewPager.setVisibility(GONE);
                    normalLayout.setVisibility(GONE);
                    tipLayout.setVisibility(GONE);
                    giftViewPager.setVisibility(VISIBLE);
                    indicatorGroup.setVisibility(View.VISIBLE);
                    contentText.setVisibility(View.VISIBLE);
                }

                // Tabs with a custom view change their tvGiftBg background; plain tabs recolor the
                // text view taken as child 1 of the tab view.
                if (tab.getCustomView() != null) {
                    tab.getCustomView().findViewById(R.id.tvGiftBg).setSelected(true);
                    tab.getCustomView().findViewById(R.id.tvGiftBg).setBackgroundResource(R.drawable.bg_gift_tab_sel);
                } else {
                    TextView textView = (TextView) tab.view.getChildAt(1);
                    textView.setTextColor(getResources().getColor(R.color.matchBg));
                }

                // The indicator line is 2dp only while a tab is selected and 0 otherwise, so only
                // the chosen tab shows it.
                tabLayout.setSelectedTabIndicatorHeight(AndroidUtils.dpToPx(2));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    tab.getCustomView().findViewById(R.id.tvGiftBg).setSelected(false);
                    tab.getCustomView().findViewById(R.id.tvGiftBg).setBackgroundResource(R.drawable.bg_gift_tab_unsel);
                } else {
                    TextView textView = (TextView) tab.view.getChildAt(1);
                    textView.setTextColor(getResources().getColor(R.color.subTextColor));
                }

                tabLayout.setSelectedTabIndicatorHeight(0);
            }

            // Needed because tapping the already selected tab while the bag shows does not fire
            // onTabSelected; this always restores the gift view and re-applies the highlight that
            // resetTabs cleared.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                adBigView.setVisibility(GONE);
                adSmallView.setVisibility(GONE);
                openPackageButton.setEnabled(true);
                openPackageButton.setBackgroundResource(R.drawable.room_gift_open_back);
                packageViewPager.setVisibility(GONE);
                normalLayout.setVisibility(GONE);
                tipLayout.setVisibility(GONE);
                giftViewPager.setVisibility(VISIBLE);
                indicatorGroup.setVisibility(View.VISIBLE);
                contentText.setVisibility(View.VISIBLE);
                if (tab.getCustomView() != null) {
                    tab.getCustomView().findViewById(R.id.tvGiftBg).setSelected(true);
                    tab.getCustomView().findViewById(R.id.tvGiftBg).setBackgroundResource(R.drawable.bg_gift_tab_sel);
                } else {
                    TextView textView = (TextView) tab.view.getChildAt(1);
                    textView.setTextColor(getResources().getColor(R.color.matchBg));
                }
                tabLayout.setSelectedTabIndicatorHeight(AndroidUtils.dpToPx(2));
            }
        });

        giftViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Reads where the child pager was left so the dots reflect that tab's own page
                // rather than restarting at 0.
                ViewPager childViewPager = (ViewPager) pagerViews.get(position);
                currentPage = childViewPager.getCurrentItem();
                updateIndicators(giftsByTab.get(tabs.get(position)), currentPage);
                // Set last, after the dots for the new tab are drawn.
                currentTab = position;
            }
        });

        // Custom views go only on tabs with an icon, and only after setupWithViewPager has created
        // the tabs; getTabAt can return null if there are fewer tabs than entries.
        for (int i = 0; i < tabs.size(); i++) {
            if (!TextUtils.isEmpty(tabs.get(i).getTabIcon())) {
                TabLayout.Tab tabAt = tabLayout.getTabAt(i);
                if (tabAt != null)
                    tabAt.setCustomView(LayoutInflater.from(context).inflate(R.layout.view_gift_tab, null));
            }
        }
    }

    /**
     * Must run before any other method that uses the view fields; also registers the bag data
     * callbacks and shows the starting balance.
     */
    private void bindViews() {
        giftViewPager = findViewById(R.id.giftViewPager);
        packageViewPager = findViewById(R.id.packageViewPager);
        packageViewPager.setIsViewListener(new PackageViewpager.BagDataListener() {
            @Override
            public void haveBagData(boolean isView) {
                // haveBagData stores the flag and re-applies bag layout visibility, while isView
                // only toggles the bag arrow.
                hasBagData = isView;
                updateViewState(hasBagData);
            }

            @Override
            public void isView(boolean isView) {
                setBagArrowVisible(isView);
            }
        });
        normalLayout = findViewById(R.id.normalLayout);
        tipLayout = findViewById(R.id.tipLayout);
        openPackageButton = findViewById(R.id.ivBag);
        bagArrow = findViewById(R.id.ivBagArrow);
        tabLayout = findViewById(R.id.tabLayout);
        contentText = findViewById(R.id.tvGiftContent);
        cashText = findViewById(R.id.tvCash);

        // Seeds the cash baseline from the current user so the first updateCash measures gains
        // against it.
        cash = User.get().getCash();
        cashText.setText(String.valueOf(cash));

        gainText = findViewById(R.id.tvGain);
        gainTextAlt = findViewById(R.id.tvGain2);
        nicknameText = findViewById(R.id.tvNickname);
        findViewById(R.id.btnCharge).setOnClickListener(this);
        findViewById(R.id.btnSendGift).setOnClickListener(this);
        indicatorGroup = findViewById(R.id.rgIndicator);
        // The bag arrow starts visible when PropManager.update is already set.
        setBagArrowVisible(PropManager.update);
        adBigView = findViewById(R.id.btnGiftAdBig);
        adSmallView = findViewById(R.id.btnGiftAdSmall);
        adBigView.setOnClickListener(this);
        adSmallView.setOnClickListener(this);
    }

    /**
     * INVISIBLE rather than GONE keeps the arrow's space in the layout.
     */
    private void setBagArrowVisible(boolean isView) {
        bagArrow.setVisibility(isView ? VISIBLE : INVISIBLE);
    }

    /**
     * Empties both gain texts, guarded by gainText being bound.
     */
    private void clearGainTexts() {
        if (gainText != null) {
            gainText.setText("");
            gainTextAlt.setText("");
        }
    }

    /**
     * Clears highlights on every tab and hides the indicator line; a no-op before tabs exist.
     */
    private void resetTabs() {
        if (tabLayout != null && tabLayout.getTabCount() > 0) {
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab.getCustomView() != null) {
                    tab.getCustomView().findViewById(R.id.tvGiftBg).setSelected(false);
                    tab.getCustomView().findViewById(R.id.tvGiftBg).setBackgroundResource(R.drawable.bg_gift_tab_unsel);
                } else {
                    TextView textView = (TextView) tab.view.getChildAt(1);
                    textView.setTextColor(getResources().getColor(R.color.subTextColor));
                }
            }
            tabLayout.setSelectedTabIndicatorHeight(0);
        }
    }

    /**
     * Shows the panel with the slide-in animation; the bag is reloaded only when
     * PropManager.update is set.
     */
    public void showPanel() {
        setVisibility(VISIBLE);
        startAnimation(AnimationUtils.loadAnimation(context, R.anim.gift_bottom_in));
        panelShown = true;
        if (PropManager.update) packageViewPager.loadGiftList();
    }

    /**
     * Always shows the new balance but animates only increases: with cash 100 and newCash 130 the
     * text "+30" rises on the text chosen by animIndex, and animIndex flips. A decrease or equal
     * value just moves the baseline.
     */
    public void updateCash(long newCash) {
        cashText.setText(String.valueOf(newCash));
        if (newCash > cash) {
            if (animIndex == 0) {
                gainText.setText("+" + (newCash - cash));
                gainText.startAnimation(getFadeAnimation());
            } else {
                gainTextAlt.setText("+" + (newCash - cash));
                gainTextAlt.startAnimation(getFadeAnimation());
            }
            animIndex = (animIndex + 1) % 2;
        }
        cash = newCash;
    }

    /**
     * Passes the prop change straight to the bag pager.
     */
    public void updateProp(UpdateProp propInfo) {
        packageViewPager.applyPropUpdate(propInfo);
    }

    /**
     * A null user is ignored; the nickname is marked selected only on the first non-null user, and
     * old gain texts are cleared.
     */
    public void setRoomUser(RoomUser user) {
        if (user == null) return;
        if (roomUser == null) nicknameText.setSelected(true);
        roomUser = user;
        nicknameText.setText(roomUser.getNickname());
        clearGainTexts();
    }

    /**
     * Returns the bag's gift while the bag pager or normalLayout is visible, otherwise the grid
     * selection, which may be null.
     */
    public Gift getGift() {
        if (packageViewPager.getVisibility() == VISIBLE || normalLayout.getVisibility() == VISIBLE) {
            return packageViewPager.getPackageGift();
        }
        return selectedGift;
    }

    /**
     * A disabled open button means bag mode, where tipLayout shows and hasBagData picks bag pager
     * or normalLayout; otherwise tipLayout is hidden.
     */
    private void updateViewState(boolean isView) {
        if (!openPackageButton.isEnabled()) {
            tipLayout.setVisibility(VISIBLE);
            normalLayout.setVisibility(isView ? GONE : VISIBLE);
            packageViewPager.setVisibility(isView ? VISIBLE : GONE);
        } else {
            tipLayout.setVisibility(GONE);
        }
    }

    /**
     * All buttons do nothing until a listener is set; send and ad actions also need a non-null
     * gift from getGift.
     */
    @Override
    public void onClick(View view) {
        if (giftListener == null) return;
        if (view.getId() == R.id.btnSendGift) {
            Gift gift = getGift();
            if (gift != null) giftListener.sendGift(gift);
        } else if (view.getId() == R.id.btnCharge) {
            giftListener.showChargeActivity();
        } else if (view.getId() == R.id.btnGiftAdBig || view.getId() == R.id.btnGiftAdSmall) {
            Gift gift = getGift();
            if (giftListener != null && gift != null) {
                // The ad link and title come from the current gift, bag or grid, not from the cell
                // that showed the ad image.
                giftListener.showGiftAd(gift.getGiftAdLinkUrl(), gift.getGiftAdTitle());
            }
        }
    }

    /**
     * Order matters: videoConfig is read before anything checks it, and bindViews runs before
     * bindOpenPackageButton uses openPackageButton.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        videoConfig = AppConfigManager.getInstance().getVideoConfig();
        bindViews();
        bindOpenPackageButton();
        GiftManager giftManager = GiftManager.getInstance(context);
        if (ChannelUtils.isChannelIn("GooglePlay")) {
            tabs = new ArrayList<>();
            if (giftManager.getCommonTabs() != null) {
                for (HomeTab tab : giftManager.getCommonTabs()) {
                    if (tab.getIsGoogle() != 1) {
                        tabs.add(tab);
                    }
                }
            }

        } else {
            tabs = giftManager.getCommonTabs();

        }

        giftsByTab = giftManager.groupGifts(tabs);

        // Any missing piece, tabs or grouped gifts, sends the panel to the network path; otherwise
        // the cache is used directly.
        if (giftsByTab == null || giftsByTab.size() == 0 || tabs == null || tabs.size() == 0) {
            requestGiftData();
        } else {
            setupPages();
        }

    }


    /**
     * Handles a grid tap: restores the previous cell, highlights this one, shows its ad and free
     * badge, picks the gift and advances its send count.
     */
    @Override
    public void onItemClick(View view, int page, Gift data) {
        adBigView.setVisibility(GONE);
        adSmallView.setVisibility(GONE);
        // Gifts with tab id 10 go straight to showDrawGift and leave the selection untouched.
        if (data.getTabid() == 10) {
            OnGiftListener listener = this.giftListener;
            if (listener != null) {
                listener.showDrawGift(data, roomUser);
            }
            return;
        }
        int count;
        // Undoing the previous cell also resets giftCycleIndex, so a new gift starts from the
        // first count; tapping the same cell again skips this and advances the count.
        if (lastSelectedView != null && lastSelectedView != view) {
            lastSelectedView.findViewById(R.id.tvGiftNum).setVisibility(INVISIBLE);
            lastSelectedView.findViewById(R.id.ivSelect).setVisibility(INVISIBLE);
            lastSelectedView.findViewById(R.id.tvGiftName).setVisibility(VISIBLE);
            lastSelectedView.findViewById(R.id.tvGiftFree).setVisibility(GONE);
            giftCycleIndex = 0;
            PhotoView lastGiftIconView = lastSelectedView.findViewById(R.id.ivGiftIcon);
            // The previous cell gets back the hot icon of selectedGift, which is still the
            // previously selected gift at this point.
            if (selectedGift != null) {
                String hotIconUrl = selectedGift.getHotIcon();
                if (MediaUtil.isNotEmpty(hotIconUrl)) {
                    lastGiftIconView.setImage(hotIconUrl);
                }
            }
            ViewGroup.LayoutParams params = lastGiftIconView.getLayoutParams();
            params.width = AndroidUtils.dpToPxWithContext(context, 50);
            params.height = AndroidUtils.dpToPxWithContext(context, 50);
            lastGiftIconView.setLayoutParams(params);
        }

        TextView giftNumText = view.findViewById(R.id.tvGiftNum);
        ImageView selectIcon = view.findViewById(R.id.ivSelect);
        PhotoView giftIconView = view.findViewById(R.id.ivGiftIcon);
        TextView subTextView = view.findViewById(R.id.tvGiftName);
        ImageView freeTextView = view.findViewById(R.id.tvGiftFree);

        subTextView.setVisibility(VISIBLE);
        selectIcon.setVisibility(VISIBLE);

        // The free badge hides for gift 115, gift types 5 and 9, or while the camera is off, and
        // shows otherwise.
        if (data.getGiftId() == 115 || data.getGiftType() == 5 || data.getGiftType() == 9 || !AppHolder.getInstance().getCameraOn()) {
            freeTextView.setVisibility(GONE);
        } else {
            freeTextView.setVisibility(VISIBLE);
        }

        String iconUrl = data.getWebpIcon();
        if (MediaUtil.isNotEmpty(iconUrl)) giftIconView.setImage(iconUrl);

        String giftAdImageUrl = data.getGiftAdImageUrl();
        // An ad image goes to the big or small ad view according to isGiftAdBig; both were hidden
        // at the top, so at most one shows.
        if (!TextUtils.isEmpty(giftAdImageUrl)) {
            if (data.isGiftAdBig()) {
                adBigView.setImage(giftAdImageUrl);
                adBigView.setVisibility(VISIBLE);
            } else {
                adSmallView.setImage(giftAdImageUrl);
                adSmallView.setVisibility(VISIBLE);
            }
        }

        // The selected icon grows to 55dp; the restore step shrinks the previous one back to 50dp.
        ViewGroup.LayoutParams params = giftIconView.getLayoutParams();
        params.width = AndroidUtils.dpToPxWithContext(context, 55);
        params.height = AndroidUtils.dpToPxWithContext(context, 55);
        giftIconView.setLayoutParams(params);

        List<Gift> gifts = null;
        Set<HomeTab> set = giftsByTab.keySet();
        if (set != null && set.size() > 0 && !MediaUtil.isEmpty(tabs)) {
            Iterator<HomeTab> iterator = set.iterator();
            while (iterator.hasNext()) {
                HomeTab tab = iterator.next();
                // Finds the current tab's list by tabid; no match or an empty list ends the method
                // before selectedGift changes.
                if (tab.getTabid() == tabs.get(currentTab).getTabid()) {
                    gifts = giftsByTab.get(tab);
                    break;
                }
            }
        }
        if (MediaUtil.isEmpty(gifts)) return;

        // The value reported as page is used as the cell index within the visible page:
        // currentPage 1 and cell 3 give index 11.
        selectedGift = gifts.get(currentPage * 8 + page);
        String switchValue = ConfigManager.getInstance().getSwitchValue(SwitchId.GIFT_NUM);
        String[] giftNumbers = switchValue.split(",");

        // Cycles through the comma-separated counts: with "1,10,66", repeated taps give indexes 1,
        // 2, 3, 1 and counts 1, 10, 66, 1.
        if (++giftCycleIndex > giftNumbers.length) {
            giftCycleIndex = 1;
        }
        // Gift types 3 and above always send 1; a non-numeric entry throws NumberFormatException.
        count = selectedGift.getGiftType() < 3 ? Integer.valueOf(giftNumbers[giftCycleIndex - 1]) : 1;
        giftNumText.setVisibility(VISIBLE);
        giftNumText.setText("X" + count);
        selectedGift.setCount(count);
        subTextView.setText(selectedGift.getName());
        contentText.setVisibility(VISIBLE);
        contentText.setText(selectedGift.getContent());
        // Stored last so the next tap on another cell can undo this one.
        lastSelectedView = view;

    }

    /**
     * Posts a ToppingGiftInfo for the current selectedGift rather than the tapped data, and
     * ignores taps until a cell has been selected.
     */
    @Override
    public void onItemToppingClick(View view, int page, Gift data) {
        if (lastSelectedView == null || selectedGift == null) return;
        ToppingGiftInfo info = new ToppingGiftInfo(selectedGift);
        EventBus.getDefault().post(info);
    }

    public void setOnGiftListener(OnGiftListener listener) {
        giftListener = listener;
    }

    /**
     * Stores context for later view building; the view fields stay unbound until onFinishInflate.
     */
    public GiftPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Callbacks the host implements to send, open ads, charge, handle draw gifts and learn of
     * hiding.
     */
    public interface OnGiftListener {
        void sendGift(Gift gift);

        void showGiftAd(String url, String title);

        void showChargeActivity();

        void showDrawGift(Gift gift, RoomUser roomuser);

        void onGiftPanelViewHide(Gift selectedGift); //送礼面板隐藏
    }
}
