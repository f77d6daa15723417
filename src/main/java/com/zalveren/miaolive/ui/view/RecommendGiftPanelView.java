/*
 * Builds a live-room gift panel: a tab strip over an outer ViewPager whose pages are inner
 * ViewPagers of four-column RecyclerView grids, eight gifts per page, plus a package view, a cash
 * display and send, recharge and ad buttons. The constructor reads tabs and the gift map from
 * GiftManager and narrows the tabs on the GooglePlay channel. initGiftPages then builds one inner
 * pager per tab, and setupTabs wires the tabs and the indicator dots. currentTabIndex and
 * currentPageIndex, kept up to date by the page listeners, are shared state that onItemClick uses
 * to find the tapped gift. The package button and tab callbacks switch visibility between grid
 * mode and package mode, and the host receives actions through GiftActionListener.
 */
package com.zalveren.miaolive.ui.view;

import app.config.AppConfigManager;
import app.config.ConfigManager;
import app.config.GiftManager;
import app.storage.LocalStore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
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
import com.zalveren.miaolive.model.prop.PropManager;
import com.zalveren.miaolive.ui.adapter.GiftGridViewAdapter;
import com.zalveren.miaolive.ui.adapter.GiftViewPagerAdapter;
import com.zalveren.miaolive.ui.gift.PackageViewpager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import app.util.AndroidUtils;
import app.util.ChannelUtils;
import app.util.MediaUtil;

/**
 * Acts as its own click listener for the recharge, send and ad views, and as the GiftClickListener
 * of every grid adapter made by createGiftGrid, so taps from all tabs and pages arrive in
 * onItemClick.
 */
public class RecommendGiftPanelView extends RelativeLayout implements View.OnClickListener, GiftGridViewAdapter.GiftClickListener {

    /**
     * Set by setOnGiftListener; while it is null, onClick ignores every click and onItemClick
     * skips draw-gift handling.
     */
    private GiftActionListener listener;
    /**
     * Gift chosen in the grid by onItemClick, with its count already set; getGift returns it when
     * package mode is not showing.
     */
    private Gift selectedGift;
    /**
     * Balance last shown; updateCash subtracts it from the new value to get the gain shown in the
     * floating text.
     */
    private long cashBalance;
    private TextView cashView;
    private TextView messageView;

    /**
     * Two animation sets created lazily by getCashAnimation, one per gain view, so a second gain
     * can animate while the first is still running.
     */
    private AnimationSet[] cashAnimations;
    private TextView gainViewFirst;
    private TextView gainViewSecond;
    /**
     * Either 0 or 1; picks the gain view and animation set for the next gain and flips after each
     * use.
     */
    private int animIndex;
    /**
     * One inner ViewPager per tab, appended by addGiftPage; setupTabs and the outer page listener
     * index it by tab position, and refreshGiftPages rebuilds entry 0.
     */
    private List<ViewGroup> gridPages = new ArrayList<>();
    /**
     * Grid cell last selected by onItemClick, kept so that its count badge, highlight and icon
     * size can be reset when another cell is tapped.
     */
    private View selectedItemView;
    // 礼物数量档位的索引
    private int giftNumIndex = 0;
    private TextView descriptionView;
    private RoomUser roomUser;
    private boolean available = true;
    private ViewPager giftViewPager;
    private PackageViewpager packageViewPager;

    private ConstraintLayout recommendLayout, emptyLayout;
    private ImageView packageButton, arrowView;
    /**
     * True while package mode is showing; the package button sets it and selecting a tab clears
     * it.
     */
    private boolean packageSelected;
    private RadioGroup indicatorGroup;
    /**
     * Last value reported by the package pager's BagDataListener; it chooses between the package
     * pager and the recommend layout.
     */
    private boolean hasBagData;
    /**
     * Gifts per tab from GiftManager; its key order is the order in which initGiftPages adds
     * pages.
     */
    private LinkedHashMap<HomeTab, List<Gift>> giftsByTab;
    private List<HomeTab> homeTabs;
    private TabLayout tabLayout;

    /**
     * Index of the tab shown in the outer pager; onItemClick reads it to pick the tab's list, and
     * refreshGiftPages rebuilds pages only when it is 0.
     */
    private int currentTabIndex = 0;
    /**
     * Page shown in the current tab's inner pager. All inner pagers share it, and it is read back
     * from the inner pager whenever the outer page changes; onItemClick multiplies it by eight to
     * find the tapped gift.
     */
    private int currentPageIndex = 0;
    private Context context;
    /**
     * Read once in the constructor; refreshGiftPages changes the recommend list only when it is
     * non-null and its stock-gift switch is "1".
     */
    private VideoConfig videoConfig;
    private PhotoView bigGiftAdView;
    private PhotoView smallGiftAdView;

    public RecommendGiftPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendGiftPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Because attachToRoot is true, inflate returns this panel itself, so contentView in
        // initViews and findViewById on the panel search the same tree.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_recommend_gift_panel, this, true);
        videoConfig = AppConfigManager.getInstance().getVideoConfig();

        // initViews has to run first, because bindPackageButton and the tab setup use views that
        // it looks up.
        initViews(rootView);
        bindPackageButton();

        GiftManager giftManager = GiftManager.getInstance(context);
        // Google Play 渠道只保留部分标签
        if (ChannelUtils.isChannelIn("GooglePlay")) {
            // A fresh list, so filtering leaves GiftManager's tab list unchanged; in the other
            // branch homeTabs is the manager's own list.
            homeTabs = new ArrayList<>();
            if (giftManager.getMclipTabs() != null) {
                for (HomeTab tab : giftManager.getMclipTabs()) {
                    // Only tabs whose isGoogle is not 1 and whose id is 10003 or TAB_MCLIP are kept
                    // on this channel.
                    if (tab.getIsGoogle() != 1 && tab.getTabid() == GiftManager.TAB_MCLIP_ALL) {
                        homeTabs.add(tab);
                    }else if (tab.getIsGoogle() != 1 && tab.getTabid() == GiftManager.TAB_MCLIP) {
                        homeTabs.add(tab);
                    }
                }
            }
        } else {
            // 其他渠道使用全部标签
            homeTabs = giftManager.getMclipTabs();
        }

        // On the non-GooglePlay path homeTabs is null whenever getMclipTabs returns null. Both the
        // map and the tabs are checked before any page is built, and when either is empty no pages
        // are created and no tabs are set up.
        giftsByTab = giftManager.groupGiftsMclip(homeTabs);
        if (giftsByTab != null && giftsByTab.size() != 0 && homeTabs != null
                && homeTabs.size() != 0) {
            initGiftPages();
        }
    }

    /**
     * Called from the package pager's bag-data callback. A disabled packageButton marks package
     * mode, so only in that mode does it switch between the package pager (has data) and the
     * recommend layout (no data); in grid mode it just hides the empty layout.
     */
    private void updatePackageVisibility(boolean haveData) {
        if (!packageButton.isEnabled()) {
            emptyLayout.setVisibility(View.VISIBLE);
            recommendLayout.setVisibility(haveData ? View.GONE : View.VISIBLE);
            packageViewPager.setVisibility(haveData ? View.VISIBLE : View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds both sets on first use. Each fades from opaque to transparent while moving up by 1.5
     * times the view's own height over 1500 ms, decelerating with factor 2. fillAfter keeps the
     * faded end state, so the text stays hidden until it is started again. Returns the set for the
     * current animIndex, which updateCash flips after use.
     */
    private AnimationSet getCashAnimation() {

        if (cashAnimations == null) {
            cashAnimations = new AnimationSet[2];
            for (int i = 0; i < 2; i++) {
                cashAnimations[i] = new AnimationSet(true);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                alphaAnimation.setDuration(1500);
                TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, -1.5f);
                translateAnimation.setDuration(1500);
                DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(2);
                cashAnimations[i].addAnimation(alphaAnimation);
                cashAnimations[i].addAnimation(translateAnimation);
                cashAnimations[i].setInterpolator(decelerateInterpolator);
                cashAnimations[i].setFillAfter(true);
            }
        }

        return cashAnimations[animIndex];
    }

    /**
     * Builds one tab's inner ViewPager: the list is split into pages of eight, each a grid from
     * createGiftGrid, and the pager is appended to gridPages. A null list returns before anything
     * is appended.
     */
    private void addGiftPage(List<Gift> giftList) {

        if (giftList == null) {
            return;
        }

        ViewPager viewPager = new ViewPager(context);
        List<ViewGroup> pageList = new ArrayList<>();
        // Rounds up: 17 gifts give 2 + 1 = 3 pages, 16 give exactly 2, and an empty list gives 0.
        final int size = (giftList.size() % 8 == 0) ? (giftList.size() / 8) : (giftList.size() / 8 + 1);
        for (int i = 0; i < size; i++) {
            RecyclerView recyclerView = createGiftGrid(i, giftList);
            pageList.add(recyclerView);
        }
        viewPager.setAdapter(new GiftViewPagerAdapter(pageList, null));

        // Each inner pager drives the one shared dot row as its own pages change.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Widens the newly selected dot to 10 dp. updateIndicator has already sized the
                // dot row to this tab's page count, so position falls within it.
                RadioButton radioButton = (RadioButton) indicatorGroup.getChildAt(position);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) radioButton.getLayoutParams();

                layoutParams.width = AndroidUtils.dpToPxWithContext(getContext(), 10);
                layoutParams.leftMargin = 10;
                radioButton.setLayoutParams(layoutParams);

                // Shrinks the previously active dot. This reads currentPageIndex before it is
                // overwritten below.
                RadioButton previousButton = (RadioButton) indicatorGroup.getChildAt(currentPageIndex);
                LinearLayout.LayoutParams previousParams = (LinearLayout.LayoutParams) previousButton.getLayoutParams();
                previousParams.width = AndroidUtils.dpToPxWithContext(getContext(), 5);
                previousParams.leftMargin = 10;
                previousButton.setLayoutParams(previousParams);
                radioButton.setChecked(true);
                currentPageIndex = position;

            }
        });
        gridPages.add(viewPager);
    }


    /**
     * Makes the dot row match the page count of the given list, then marks position as active.
     * Extra dots are removed from the end and missing ones are appended, so existing dots are
     * reused; a null or empty list clears the row. position must be below the page count, because
     * the dot at that index is then checked.
     */
    private void updateIndicator(List<Gift> giftList, int position) {

        if (giftList == null || giftList.size() == 0) {
            indicatorGroup.removeAllViews();
            return;
        }

        final int size = (giftList.size() % 8 == 0) ? (giftList.size() / 8) : (giftList.size() / 8 + 1);

        final int viewCount = indicatorGroup.getChildCount();

        // Removing at index size each time drops the tail: with 5 dots and 2 pages, index 2 is
        // removed three times, leaving 2 dots.
        if (viewCount > size) {
            for (int i = size; i < viewCount; i++) {
                indicatorGroup.removeViewAt(size);
            }
        } else if (viewCount < size) {

            for (int i = viewCount; i < size; i++) {
                RadioButton radioButton = new AppCompatRadioButton(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AndroidUtils.dpToPxWithContext(getContext(), 10),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = 10;

                radioButton.setLayoutParams(layoutParams);
                radioButton.setButtonDrawable(R.drawable.gift_indicator);
                indicatorGroup.addView(radioButton, i);
            }
        }

        for (int i = 0; i < indicatorGroup.getChildCount(); i++) {

            RadioButton radioButton = (RadioButton) indicatorGroup.getChildAt(i);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) radioButton.getLayoutParams();

            // The active dot is 10 dp wide and the others 5 dp; the left margin stays at 10 raw
            // pixels for all of them.
            if (position == i) {
                layoutParams.width = AndroidUtils.dpToPxWithContext(getContext(), 10);
            } else {
                layoutParams.width = AndroidUtils.dpToPxWithContext(getContext(), 5);
            }

            layoutParams.leftMargin = 10;
            radioButton.setLayoutParams(layoutParams);
        }

        RadioButton radioButton = (RadioButton) indicatorGroup.getChildAt(position);
        radioButton.setChecked(true);
    }


    /**
     * Connects the outer pager to the tab strip, using gridPages as pages and homeTabs for the
     * adapter, then registers the tab and page listeners. Picking a tab during package mode
     * returns the panel to grid mode, and tab highlighting and the dot row follow the shown tab.
     */
    private void setupTabs() {
        tabLayout.setupWithViewPager(giftViewPager);
        GiftViewPagerAdapter giftViewPagerAdapter = new GiftViewPagerAdapter(gridPages, homeTabs);
        giftViewPager.setAdapter(giftViewPagerAdapter);
        giftViewPager.setCurrentItem(0);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            // Tapping the tab that is already selected fires no onTabSelected, so this path
            // restores grid mode unconditionally after the package button has cleared the tab
            // highlight.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

                bigGiftAdView.setVisibility(GONE);
                smallGiftAdView.setVisibility(GONE);
                packageButton.setEnabled(true);
                packageButton.setBackgroundResource(R.drawable.gift_tab_select_draw);
                packageViewPager.setVisibility(View.GONE);
                recommendLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                giftViewPager.setVisibility(View.VISIBLE);
                indicatorGroup.setVisibility(View.VISIBLE);
                descriptionView.setVisibility(View.VISIBLE);
                if (null != tab.getCustomView()) {
                    tab.getCustomView().findViewById(R.id.view_indicator).setSelected(true);
                    tab.getCustomView().findViewById(R.id.view_indicator).setBackgroundResource(R.drawable.bg_indicator_on);
                } else {
                    TextView view = (TextView) tab.view.getChildAt(1);
                    view.setTextColor(getResources().getColor(R.color.link_text_material_light));
                }
                tabLayout.setSelectedTabIndicatorHeight(AndroidUtils.dpToPx(2));
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Leaves package mode only when it was active; otherwise the tab is only
                // highlighted.
                if (packageSelected) {
                    bigGiftAdView.setVisibility(GONE);
                    smallGiftAdView.setVisibility(GONE);
                    packageSelected = false;
                    packageButton.setEnabled(true);
                    packageButton.setBackgroundResource(R.drawable.gift_tab_select_draw);
                    tab.select();
                    packageViewPager.setVisibility(View.GONE);
                    recommendLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);
                    giftViewPager.setVisibility(View.VISIBLE);
                    indicatorGroup.setVisibility(View.VISIBLE);
                    descriptionView.setVisibility(View.VISIBLE);
                }
                if (null != tab.getCustomView()) {
                    tab.getCustomView().findViewById(R.id.view_indicator).setSelected(true);
                    tab.getCustomView().findViewById(R.id.view_indicator).setBackgroundResource(R.drawable.bg_indicator_on);
                } else {
                    // Tabs without a custom view use the second child of their own tab view as the
                    // label and recolor it.
                    TextView view = (TextView) tab.view.getChildAt(1);
                    view.setTextColor(getResources().getColor(R.color.link_text_material_light));
                }
                tabLayout.setSelectedTabIndicatorHeight(AndroidUtils.dpToPx(2));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (null != tab.getCustomView()) {
                    tab.getCustomView().findViewById(R.id.view_indicator).setSelected(false);
                    tab.getCustomView().findViewById(R.id.view_indicator).setBackgroundResource(R.drawable.bg_indicator_off);
                } else {
                    TextView view = (TextView) tab.view.getChildAt(1);
                    view.setTextColor(getResources().getColor(R.color.gift_tab_gray));
                }
                // A height of 0 hides the strip's underline; selecting a tab sets it back to 2 dp.
                tabLayout.setSelectedTabIndicatorHeight(0);
            }
        });
        giftViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Outer page positions match tab positions, so gridPages and homeTabs are indexed
                // with the same position. The inner pager's page is read back because
                // currentPageIndex may still hold another tab's page.
                ViewPager viewPager = (ViewPager) gridPages.get(position);
                currentPageIndex = viewPager.getCurrentItem();
                updateIndicator(giftsByTab.get(homeTabs.get(position)), currentPageIndex);
                currentTabIndex = position;
            }
        });

        // 带图标的标签使用自定义视图
        for (int i = 0; i < homeTabs.size(); i++) {
            // Runs after the adapter is set, when the tabs exist; the null check skips any index
            // the strip does not have.
            if (!TextUtils.isEmpty(homeTabs.get(i).getTabIcon())) {
                if (tabLayout.getTabAt(i) != null) {
                    View mView = LayoutInflater.from(context).inflate(R.layout.layout_home_tab_item, null);
                    tabLayout.getTabAt(i).setCustomView(mView);
                }
            }
        }

    }

    /**
     * Builds the dots for the first tab, then one inner pager for each map key that matches a tab
     * id, in the map's key order. The outer adapter pairs gridPages[i] with homeTabs[i], so the
     * key order has to match homeTabs for titles and pages to line up. A key that matches two tabs
     * adds two pagers.
     */
    private void initGiftPages() {
        updateIndicator(giftsByTab.get(homeTabs.get(0)), 0);
        Set<HomeTab> set = giftsByTab.keySet();

        if (set != null && set.size() > 0 && !MediaUtil.isEmpty(homeTabs)) {
            for (HomeTab key : set) {
                for (HomeTab tab : homeTabs) {

                    if (key.getTabid() == tab.getTabid()) {
                        addGiftPage(giftsByTab.get(key));
                    }
                }
            }
        }
        // Must come last, because the outer adapter takes the gridPages list filled above.
        setupTabs();
    }

    /**
     * Switches to package mode. It asks the package pager to load its list, and disables and
     * restyles the button, which updatePackageVisibility reads as the mode flag. It also clears
     * tab highlighting and hides the grid, dots and description. hasBagData from the last callback
     * picks the package pager or the recommend layout, and a later callback can change that choice
     * once loading finishes.
     */
    private void bindPackageButton() {
        packageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (packageViewPager != null) {
                    packageViewPager.loadGiftList();
                }
                bigGiftAdView.setVisibility(GONE);
                smallGiftAdView.setVisibility(GONE);
                packageButton.setEnabled(false);
                packageButton.setBackgroundResource(R.drawable.gift_tab_unselect_draw);
                resetTabs();
                PropManager.update = false;
                packageSelected = true;
                packageViewPager.setVisibility(hasBagData ? View.VISIBLE : View.GONE);
                recommendLayout.setVisibility(hasBagData ? View.GONE : View.VISIBLE);
                emptyLayout.setVisibility(View.VISIBLE);
                giftViewPager.setVisibility(View.GONE);
                indicatorGroup.setVisibility(View.GONE);
                descriptionView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Creates one page: a 4-column grid without a vertical scrollbar. The adapter gets the full
     * list plus the page index, and this panel is its click listener, so taps land in onItemClick
     * with a position that onItemClick treats as an offset within the page.
     */
    private RecyclerView createGiftGrid(int position, List<Gift> giftList) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setVerticalScrollBarEnabled(false);
        GiftGridViewAdapter adapter = new GiftGridViewAdapter(context, giftList, position);
        recyclerView.setAdapter(adapter);
        adapter.setOnGiftClickListener(this);
        return recyclerView;
    }

    /**
     * Looks up the child views and registers the listeners. The package pager's callbacks feed
     * hasBagData and the arrow. The cash text starts at the user's current balance, which also
     * seeds cashBalance for the gain animations.
     */
    private void initViews(View contentView) {
        giftViewPager = findViewById(R.id.vp_selfRoom);
        packageViewPager = findViewById(R.id.vp_package);
        packageViewPager.setIsViewListener(new PackageViewpager.BagDataListener() {
            @Override
            public void haveBagData(boolean hasData) {
                hasBagData = hasData;
                updatePackageVisibility(hasBagData);
            }


            @Override
            public void isView(boolean isNumEnable) {
                hideArrow(isNumEnable);
            }

        });
        recommendLayout = findViewById(R.id.layout_commend);
        emptyLayout = findViewById(R.id.layout_empty);
        packageButton = findViewById(R.id.btn_package);
        arrowView = findViewById(R.id.iv_right_arrow);
        tabLayout = contentView.findViewById(R.id.tab_mColumn);

        descriptionView = contentView.findViewById(R.id.tv_gift_description);

        cashView = contentView.findViewById(R.id.tv_cash);
        cashBalance = User.get().getCash();
        cashView.setText(String.valueOf(cashBalance));

        gainViewFirst = contentView.findViewById(R.id.tv_gain_first);
        gainViewSecond = contentView.findViewById(R.id.tv_gain_second);

        messageView = contentView.findViewById(R.id.tv_message);

        contentView.findViewById(R.id.btn_recharge).setOnClickListener(this);
        contentView.findViewById(R.id.btn_send).setOnClickListener(this);
        contentView.findViewById(R.id.tv_message).setOnClickListener(this);

        indicatorGroup = contentView.findViewById(R.id.radiogroup);
        bigGiftAdView = findViewById(R.id.pv_gift_ad_big);
        smallGiftAdView = findViewById(R.id.pv_gift_ad_small);

        bigGiftAdView.setOnClickListener(this);
        smallGiftAdView.setOnClickListener(this);
    }

    private void hideArrow(boolean isNumEnable) {
        arrowView.setVisibility(INVISIBLE);
    }

    /**
     * Used by setMessage, so no gain value from updateCash stays on screen next to a new message.
     */
    private void clearGainViews() {
        if (gainViewFirst != null) {
            gainViewFirst.setText("");
            gainViewSecond.setText("");
        }
    }

    /**
     * Clears the selected look on every tab and hides the underline, so no tab appears active in
     * package mode. The TabLayout selection itself stays as it is, which is why tapping that tab
     * again arrives in onTabReselected.
     */
    private void resetTabs() {
        if (tabLayout != null && tabLayout.getTabCount() > 0) {
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (null != tab.getCustomView()) {
                    tab.getCustomView().findViewById(R.id.view_indicator).setSelected(false);
                    tab.getCustomView().findViewById(R.id.view_indicator).setBackgroundResource(R.drawable.bg_indicator_off);
                } else {
                    TextView view = (TextView) tab.view.getChildAt(1);
                    view.setTextColor(getResources().getColor(R.color.gift_tab_gray));
                }
            }
            tabLayout.setSelectedTabIndicatorHeight(0);
        }
    }

    public boolean isAvailable() {
        return available;
    }

    /*把指定礼物加入推荐合集，当前为第一个标签时刷新其页面*/
    public void refreshGiftPages(int giftId) {

        // Finds the TAB_MCLIP_ALL entry and, when the map holds a list for it, updates that list
        // in place. It then rebuilds only gridPages entry 0, which is the outer page shown while
        // currentTabIndex is 0; on any other tab the data changes but the pages are left alone.
        // The stock-gift switch must be "1" and the gift must exist in GiftManager for the list to
        // change.
        if (giftsByTab != null && giftsByTab.size() > 0) {
            Set<HomeTab> set = giftsByTab.keySet();
            if (set != null && set.size() > 0) {
                for (HomeTab key : set) {
                    if (key.getTabid() == GiftManager.TAB_MCLIP_ALL) {
                        List<Gift> list = giftsByTab.get(key);
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        // The recommend collection holds at most 8 gifts, one page. When it is
                        // full, the last gift is dropped and also deleted from LocalStore. For
                        // example, 8 gifts go to 7 and then back to 8 after the insert. Nothing
                        // is dropped when no gift will be inserted below.
                        if (list.size() >= 8 && videoConfig != null && videoConfig.getMclipStockGiftSwitch().equals("1")
                                && GiftManager.getInstance(context).getGiftById(giftId) != null) {
                            Gift delGift = list.remove(list.size() - 1);//删除最后一个礼物
                            if (delGift != null) {
                                LocalStore.getInstance(context).deleteRecommendGift(User.get().getIdx(), delGift.getGiftId());
                            }
                        }

                        if (videoConfig != null && videoConfig.getMclipStockGiftSwitch().equals("1")) {
                            Gift newGift = GiftManager.getInstance(context).getGiftById(giftId);
                            if (newGift != null) {
                                // A new Gift is built instead of inserting newGift, so the tab id
                                // and isMclip flag set here leave the object GiftManager returned
                                // unchanged. It goes to index 0, the first cell of the first page.
                                Gift recommendGift = new Gift();
                                recommendGift.setTabid(GiftManager.TAB_MCLIP_ALL);
                                recommendGift.setGiftId(newGift.getGiftId());
                                recommendGift.setName(newGift.getName());
                                recommendGift.setIcon(newGift.getIcon());
                                recommendGift.setCombos(newGift.getCombos());
                                recommendGift.setGiftType(newGift.getGiftType());
                                recommendGift.setPrice(newGift.getPrice());
                                recommendGift.setRate(newGift.getRate());
                                recommendGift.setRoomRate(newGift.getRoomRate());
                                recommendGift.setGiftOrder(newGift.getGiftOrder());
                                recommendGift.setContent(newGift.getContent());
                                recommendGift.setUnit(newGift.getUnit());
                                recommendGift.setReward(newGift.getReward());
                                recommendGift.setGiftCartoon(newGift.getGiftCartoon());
                                recommendGift.setHotIcon(newGift.getHotIcon());
                                recommendGift.setIslock(newGift.getIslock());
                                recommendGift.setIsshowtb(newGift.getIsshowtb());
                                recommendGift.setWebpIcon(newGift.getWebpIcon());
                                recommendGift.setNum(newGift.getNum());
                                recommendGift.setIsView(newGift.getIsView());
                                recommendGift.setIsMclip(1);
                                list.add(0, recommendGift);
                            }
                        }
                        if (currentTabIndex != 0) {
                            return;
                        }

                        ViewPager viewPager = (ViewPager) gridPages.get(0);
                        List<ViewGroup> pageList = new ArrayList<>();
                        // With 8 gifts this gives one page, and with 9 it gives two.
                        final int size = (list.size() % 8 == 0) ? (list.size() / 8) : (list.size() / 8 + 1);
                        for (int i = 0; i < size; i++) {
                            RecyclerView recyclerView = createGiftGrid(i, list);
                            pageList.add(recyclerView);
                        }
                        viewPager.setAdapter(new GiftViewPagerAdapter(pageList, null));

                        // Drops the listener added by addGiftPage before adding the same dot
                        // logic, so each page change updates the dots once. The dot row itself is
                        // not rebuilt here.
                        viewPager.clearOnPageChangeListeners();
                        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                            @Override
                            public void onPageSelected(int position) {
                                RadioButton radioButton = (RadioButton) indicatorGroup.getChildAt(position);

                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) radioButton.getLayoutParams();

                                layoutParams.width = AndroidUtils.dpToPxWithContext(getContext(), 10);
                                layoutParams.leftMargin = 10;
                                radioButton.setLayoutParams(layoutParams);

                                RadioButton previousButton = (RadioButton) indicatorGroup.getChildAt(currentPageIndex);
                                LinearLayout.LayoutParams previousParams = (LinearLayout.LayoutParams) previousButton.getLayoutParams();
                                previousParams.width = AndroidUtils.dpToPxWithContext(getContext(), 5);
                                previousParams.leftMargin = 10;
                                previousButton.setLayoutParams(previousParams);
                                radioButton.setChecked(true);
                                currentPageIndex = position;

                            }
                        });

                        // Only the first matching key is handled.
                        break;
                    }
                }
            }
        }
    }


    /**
     * Shows the new balance and, only when it rose, floats the gain on one of two views. From 100
     * to 150 the next view shows "+50" and animIndex flips, so two quick gains use different
     * views. A drop or no change just updates the text. cashBalance is stored last, after the
     * difference is taken.
     */
    @SuppressLint("SetTextI18n")
    public void updateCash(long cash) {
        cashView.setText(String.valueOf(cash));

        if (cash > cashBalance) {

            if (animIndex == 0) {
                gainViewFirst.setText("+" + (cash - cashBalance));
                gainViewFirst.startAnimation(getCashAnimation());
            } else {
                gainViewSecond.setText("+" + (cash - cashBalance));
                gainViewSecond.startAnimation(getCashAnimation());
            }

            animIndex = (animIndex + 1) % 2;
        }

        cashBalance = cash;
    }

    /**
     * Sets the message text and clears any gain text left over from updateCash.
     */
    public void setMessage(String waringMsg) {

        if (waringMsg == null) {
            messageView.setSelected(true);
        }
        Log.e("panelsenduser", String.valueOf(waringMsg));
        messageView.setText(waringMsg);
        clearGainViews();
    }

    /**
     * Package mode shows either the package pager or the recommend layout, so if either is visible
     * the package pager's gift is returned. Otherwise the grid selection is returned, which is
     * null until a gift has been tapped.
     */
    public Gift getGift() {
        if (packageViewPager.getVisibility() == VISIBLE || recommendLayout.getVisibility() == VISIBLE) {
            return packageViewPager.getPackageGift();
        } else {
            return selectedGift;
        }
    }

    /**
     * Does nothing until a listener is set. Send and both ad views go through getGift, so they act
     * on the package gift in package mode and on the grid gift otherwise; with no gift, nothing is
     * sent.
     */
    @Override
    public void onClick(View v) {

        if (listener == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.btn_recharge:
                listener.showChargeActivity();
                break;

            case R.id.btn_send:
                Gift gift = getGift();
                if (gift != null) {
                    listener.sendGift(gift);
                }
                break;
            case R.id.pv_gift_ad_big:
            case R.id.pv_gift_ad_small:
                gift = getGift();
                if (listener != null && gift != null) {
                    listener.showGiftAd(gift.getGiftAdLinkUrl(), gift.getGiftAdTitle());
                }
                break;
        }

    }


    /**
     * Handles a tap on a grid cell. Gifts with tab id 10 go to showDrawGift and are not selected.
     * For the others, the previous cell goes back to a 50 dp icon, the tapped cell grows to 55 dp
     * and shows a count, and the gift's ad image is shown. selectedGift is read from the current
     * tab's list, not taken from the callback argument.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void onItemClick(View view, int position, Gift gift) {

        // Ads are hidden first, so only the tapped gift's ad, if it has one, stays visible.
        bigGiftAdView.setVisibility(GONE);
        smallGiftAdView.setVisibility(GONE);

        if (gift.getTabid() == 10) {
            if (listener != null) {
                listener.showDrawGift(gift, roomUser);
            }
        } else {

            // Tapping a different cell resets the count cycle to 0; tapping the same cell keeps
            // it, so repeated taps step through the count options.
            if (selectedItemView != null && selectedItemView != view) {
                selectedItemView.findViewById(R.id.tv_num).setVisibility(INVISIBLE);
                selectedItemView.findViewById(R.id.view_choiceness).setVisibility(INVISIBLE);
                selectedItemView.findViewById(R.id.name).setVisibility(VISIBLE);
                giftNumIndex = 0;
                // 礼物图片
                PhotoView photoView = selectedItemView.findViewById(R.id.iv_icon);
                // The old cell gets its hot icon back when the gift selected before has one.
                if (selectedGift != null) {
                    String hotIcon = selectedGift.getHotIcon();
                    if (MediaUtil.isNotEmpty(hotIcon)) {
                        photoView.setImage(hotIcon);
                    }
                }
                // 礼物图片大小
                ViewGroup.LayoutParams params = photoView.getLayoutParams();
                params.width = AndroidUtils.dpToPxWithContext(context, 50);
                params.height = AndroidUtils.dpToPxWithContext(context, 50);
                photoView.setLayoutParams(params);
            }

            final TextView numText = view.findViewById(R.id.tv_num);
            ImageView choiceness = view.findViewById(R.id.view_choiceness);
            // 礼物图片
            PhotoView iconImage = view.findViewById(R.id.iv_icon);
            TextView giftName = view.findViewById(R.id.name);
            giftName.setVisibility(VISIBLE);
            choiceness.setVisibility(VISIBLE);

            String imageUrl;
            imageUrl = gift.getWebpIcon();

            if (MediaUtil.isNotEmpty(imageUrl)) {
                iconImage.setImage(imageUrl);
            }

            String giftAdImageUrl = gift.getGiftAdImageUrl();
            if (!TextUtils.isEmpty(giftAdImageUrl)) {
                if (gift.isGiftAdBig()) {
                    bigGiftAdView.setImage(giftAdImageUrl);
                    bigGiftAdView.setVisibility(VISIBLE);
                } else {
                    smallGiftAdView.setImage(giftAdImageUrl);
                    smallGiftAdView.setVisibility(VISIBLE);
                }
            }

            // 增加礼物图片大小
            ViewGroup.LayoutParams params = iconImage.getLayoutParams();
            params.width = AndroidUtils.dpToPxWithContext(context, 55);
            params.height = AndroidUtils.dpToPxWithContext(context, 55);
            iconImage.setLayoutParams(params);

            List<Gift> giftList = null;
            Set<HomeTab> set = giftsByTab.keySet();
            if (!(set == null || set.size() <= 0 || MediaUtil.isEmpty(homeTabs))) {
                for (HomeTab key : set) {
                    if (key.getTabid() == homeTabs.get(currentTabIndex).getTabid()) {
                        giftList = giftsByTab.get(key);
                        break;
                    }
                }
            }
            if (MediaUtil.isEmpty(giftList)) {
                return;
            }

            // position counts within the page, so page 1, cell 3 gives index 1 * 8 + 3 = 11 in the
            // tab's list.
            selectedGift = giftList.get(currentPageIndex * 8 + position);
            // The GIFT_NUM switch is a comma-separated list of counts. giftNumIndex runs from 1 to
            // its length: with three values, taps give indexes 1, 2, 3 and then 1 again, reading
            // entries 0, 1, 2 and then 0.
            String[] mSwitch = ConfigManager.getInstance().getSwitchValue(SwitchId.GIFT_NUM).split(",");
            giftNumIndex++;
            if (giftNumIndex > mSwitch.length) {
                giftNumIndex = 1;
            }
            // 选中礼物显示的数量
            int showNum = 1;
            // Only gift types below 2 use the configured count; all other types show and carry a
            // count of 1.
            if (selectedGift.getGiftType() < 2) {
                showNum = Integer.parseInt(mSwitch[giftNumIndex - 1]);
            }
            numText.setVisibility(VISIBLE);
            numText.setText("X" + showNum);
            // The count is stored on the gift itself, so sendGift receives it through getGift.
            selectedGift.setCount(showNum);
            giftName.setText(selectedGift.getName());

            descriptionView.setVisibility(VISIBLE);
            descriptionView.setText(selectedGift.getContent());
            selectedItemView = view;
        }
    }

    @Override
    public void onItemToppingClick(View view, int position, Gift gift) {
        // 置顶合集的礼物点击不做处理
    }

    /**
     * Replaces any earlier listener; with null, onClick ignores every click.
     */
    public void setOnGiftListener(GiftActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks to the host for the recharge button, the send button, taps on ad images and taps
     * on tab-10 gifts, the last one together with the room user.
     */
    public interface GiftActionListener {

        void showChargeActivity();

        /**
         * Receives the package gift in package mode, and otherwise the grid gift with its chosen
         * count.
         */
        void sendGift(Gift gift);

        // 礼物广告
        void showGiftAd(String linkUrl, String giftAdTitle);

        // 抽奖礼物
        void showDrawGift(Gift gift, RoomUser roomUser);
    }

}
