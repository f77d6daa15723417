/*
 * Shows a bottom panel of box gifts: tabs in a TabLayout drive an outer ViewPager whose pages are
 * inner ViewPagers, each splitting one tab's gift list into grids of 8, with a row of radio-button
 * dots marking the inner page. The constructor filters the tabs, groups the gifts per tab and
 * builds the pagers. The page listeners keep currentTab and currentPage up to date, and
 * onItemClick uses them to find the tapped gift at currentPage * 8 + position in the current tab's
 * list. The package button swaps the gift pagers for the package view, and selecting or
 * reselecting a tab swaps them back. Send, top-up and ad-image clicks, and hiding, are forwarded
 * to a GiftPanelListener, and updateCash animates balance gains in two alternating text views.
 */
package com.zalveren.miaolive.ui.view;

import app.config.ConfigManager;
import app.config.GiftManager;
import app.storage.LocalStore;

import android.annotation.SuppressLint;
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
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.HomeTab;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.SwitchId;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.prop.PropManager;
import com.zalveren.miaolive.ui.adapter.GiftGridViewAdapter;
import com.zalveren.miaolive.ui.adapter.GiftViewPagerAdapter;
import com.zalveren.miaolive.ui.gift.PackageViewpager;

import app.util.AndroidUtils;
import app.util.ChannelUtils;
import app.util.MediaUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * Acts as its own click listener for the buttons and ad images, and as the click listener of every
 * gift grid it creates.
 */
public class BoxGiftPanelView extends RelativeLayout implements View.OnClickListener, GiftGridViewAdapter.GiftClickListener {
    /**
     * One inner ViewPager per matched tab, added in giftMap key order by setGiftPage; the outer
     * pager listener reads it by the same position it uses for tabs.
     */
    private List<ViewGroup> pageViews;
    private ViewPager viewPager;
    private PackageViewpager pView;
    /**
     * Set only by showPanel and hidePanel.
     */
    private boolean showing;
    /**
     * Grid cell tapped last; it is shrunk back and its badges hidden when a different cell is
     * tapped.
     */
    private View selectedView;
    private Gift selectedGift;
    /**
     * Balance shown last; updateCash subtracts it from the new balance to get the gain to animate.
     */
    private long cash;
    private TextView firstGainText, secondGainText, nicknameText, contentText, cashText;
    private RoomUser roomUser;
    private GiftPanelListener listener;
    /**
     * Two fade-and-rise animations built lazily, one per gain text, so a new gain does not restart
     * the one still running on the other text.
     */
    private AnimationSet[] gainAnimations;
    private RadioGroup pointRadio;
    /**
     * 1-based position in the GIFT_NUM switch list; 0 means no pick yet, so the next tap picks the
     * first entry.
     */
    private int giftNumIndex = 0;
    /**
     * Alternates 0, 1, 0, … to choose which gain text and animation updateCash uses.
     */
    private int gainIndex;
    private ImageView packageImg, helpImage;
    private Context context;
    private TabLayout tab;
    private List<HomeTab> tabs;
    private int currentTab = 0;// 當前tab
    private int currentPage = 0;// 當前頁
    private ConstraintLayout buy_layout;
    private ConstraintLayout box_layout;
    private PhotoView largeSizeImg;
    private PhotoView littleImg;
    /**
     * Gift lists keyed by tab, as grouped by GiftManager.groupGiftsBox; addRecentGift edits the
     * TAB_BOX_ALL list in place.
     */
    private LinkedHashMap<HomeTab, List<Gift>> giftMap;
    /**
     * True while the package view is open, so the next tab selection restores the gift pagers.
     */
    private boolean isItemPackage = false;
    /**
     * Last value reported by haveBagData; it picks the package pager when the bag has data,
     * otherwise box_layout.
     */
    private boolean isView;

    public BoxGiftPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public BoxGiftPanelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pageViews = new ArrayList<>();
        this.context = context;
        // Inflated with attachToRoot true, so bindViews can look up children through this view as
        // well as through the returned root.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_gift_panel_box, this, true);
        bindViews(view);
        // Must come after bindViews, because it uses packageImg, pView and the layouts found
        // there.
        bindPackageBtn();
        final GiftManager giftManager = GiftManager.getInstance(context);

        // On the Google Play channel, only tabs whose isGoogle is not 1 and whose id is
        // TAB_BOX_ALL or TAB_BOX are kept; other channels use every box tab.
        if (ChannelUtils.isChannelIn("GooglePlay")) {
            tabs = new ArrayList<>();
            if (giftManager.getGiftBoxTabs()!=null) {
                for (HomeTab homeTab : giftManager.getGiftBoxTabs()) {
                    if (homeTab.getIsGoogle() != 1 && homeTab.getTabid() == GiftManager.TAB_BOX_ALL) {
                        tabs.add(homeTab);
                    } else if (homeTab.getIsGoogle() != 1 && homeTab.getTabid() == GiftManager.TAB_BOX) {
                        tabs.add(homeTab);
                    }
                }
            }

        } else {
            tabs = giftManager.getGiftBoxTabs();
        }
        giftMap = giftManager.groupGiftsBox(tabs);

        // With no grouped gifts or no tabs, no pagers are built and no adapters are set.
        if (giftMap != null && giftMap.size() != 0) {
            if (tabs != null && tabs.size() != 0) {
                setGiftPage();
            }
        }
    }

    /**
     * Lazily builds both sets on first use, then returns the one for gainIndex. Each set fades
     * alpha from 1 to 0 and moves the view up by 1.5 times its own height over 1500 ms. Both parts
     * share one decelerate interpolator with factor 2, and fillAfter keeps the text hidden at the
     * end.
     */
    private AnimationSet getGainAnimation() {
        if (gainAnimations == null) {
            gainAnimations = new AnimationSet[2];
            for (int i = 0; i < 2; i++) {
                gainAnimations[i] = new AnimationSet(true);
                AlphaAnimation a = new AlphaAnimation(1, 0);
                a.setDuration(1500);
                TranslateAnimation t = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                        0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1.5f);
                t.setDuration(1500);
                DecelerateInterpolator d = new DecelerateInterpolator(2);
                gainAnimations[i].addAnimation(a);
                gainAnimations[i].addAnimation(t);
                gainAnimations[i].setInterpolator(d);
                gainAnimations[i].setFillAfter(true);
            }
        }
        return gainAnimations[gainIndex];
    }

    /**
     * 添加礼物页面
     */
    private void addGiftPager(List<Gift> gifts) {
        // A null list adds no pager; an empty list still adds a pager with zero pages.
        if (gifts == null) {
            return;
        }
        ViewPager viewPage = new ViewPager(context);

        List<ViewGroup> pagerViews = new ArrayList<>();
        // Rounds up: 17 gifts give 17 / 8 = 2 and a remainder of 1, so 3 pages.
        int pageCount = gifts.size() / 8;// 总共要分pageCount页
        if (gifts.size() % 8 != 0) {
            pageCount += 1;
        }
        for (int i = 0; i < pageCount; i++) {
            // Each grid gets the whole list plus its page index, and the adapter receives the same
            // two values.
            RecyclerView gridView = createGiftGrid(i, gifts);// 创建一个 GridView
            pagerViews.add(gridView);
        }
        GiftViewPagerAdapter viewPagerAdapter = new GiftViewPagerAdapter(pagerViews, null);
        viewPage.setAdapter(viewPagerAdapter);
        // pointRadio is shared by all tabs, so this listener resizes the same dot row that the
        // outer pager refills per tab.
        viewPage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                RadioButton cur = (RadioButton) pointRadio.getChildAt(position);
                LinearLayout.LayoutParams curParams = (LinearLayout.LayoutParams) cur
                        .getLayoutParams(); // 调整大小
                curParams.width = AndroidUtils.dpToPxWithContext(getContext(), 10);
                curParams.leftMargin = 10;
                cur.setLayoutParams(curParams);

                // Read before currentPage is overwritten below, so the dot of the page being left
                // shrinks back to 5 dp while the new one grows to 10 dp.
                RadioButton last = (RadioButton) pointRadio.getChildAt(currentPage);
                LinearLayout.LayoutParams lastParams = (LinearLayout.LayoutParams) last.getLayoutParams(); // 调整大小

                lastParams.width = AndroidUtils.dpToPxWithContext(getContext(), 5);
                lastParams.leftMargin = 10;
                last.setLayoutParams(lastParams);

                // getChild（位置）这里一定要选对位置，不然会和你想要的效果不同
                cur.setChecked(true);
                currentPage = position;
            }
        });
        pageViews.add(viewPage);
    }

    /**
     * 更新礼物分页标签
     *
     * @param gifts        礼物集合
     * @param currentIndex 当前索引
     */
    private void updatePageIndicator(List<Gift> gifts, int currentIndex) {
        // Empty or null lists clear every dot.
        if (gifts == null || gifts.size() == 0) {
            pointRadio.removeAllViews();
            return;
        }

        int page = gifts.size() / 8;
        if (gifts.size() % 8 != 0) {
            page += 1;
        }
        int childSize = pointRadio.getChildCount();
        // Trailing dots are removed by deleting index page repeatedly: with 5 dots and 3 pages,
        // index 3 is removed twice.
        if (childSize > page) {
            for (int i = page; i < childSize; i++) {
                pointRadio.removeViewAt(page);
            }
        } else if (childSize < page) {
            for (int i = childSize; i < page; i++) {
                RadioButton radioButton = new AppCompatRadioButton(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        AndroidUtils.dpToPxWithContext(getContext(), 10), ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = 10;
                radioButton.setLayoutParams(params);
                radioButton.setButtonDrawable(R.drawable.shape_indicator_point);
                pointRadio.addView(radioButton, i);
            }
        }
        // Sizes every dot: 10 dp for currentIndex and 5 dp for the others, with a left margin of
        // 10 pixels.
        for (int i = 0; i < pointRadio.getChildCount(); i++) {
            RadioButton cur = (RadioButton) pointRadio.getChildAt(i);
            LinearLayout.LayoutParams curParams = (LinearLayout.LayoutParams) cur.getLayoutParams(); // 调整大小
            if (currentIndex == i) {
                curParams.width = AndroidUtils.dpToPxWithContext(getContext(), 10);
            } else {
                curParams.width = AndroidUtils.dpToPxWithContext(getContext(), 5);
            }

            curParams.leftMargin = 10;
            cur.setLayoutParams(curParams);

        }

        // currentIndex must be below the page count, or no dot exists at that index.
        RadioButton radioButton = (RadioButton) pointRadio.getChildAt(currentIndex);
        radioButton.setChecked(true);
    }

    /**
     * 设置礼物页面
     */
    private void setupTabs() {
        // Links the tab strip to the outer pager before its adapter, built from pageViews and
        // tabs, is set.
        tab.setupWithViewPager(viewPager);
        GiftViewPagerAdapter viewPagerAdapter = new GiftViewPagerAdapter(pageViews, tabs);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setCurrentItem(0);

        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Leaving the package view: hides the ad images and package layouts, re-enables
                // the package button and shows the gift pager, dots and description again.
                if (isItemPackage) {
                    largeSizeImg.setVisibility(GONE);
                    littleImg.setVisibility(GONE);
                    isItemPackage = false;

                    packageImg.setEnabled(true);
                    packageImg.setBackgroundResource(R.drawable.selector_btn_live_tab_bag);

                    tab.select();

                    pView.setVisibility(GONE);
                    box_layout.setVisibility(GONE);
                    buy_layout.setVisibility(GONE);

                    viewPager.setVisibility(VISIBLE);
                    pointRadio.setVisibility(VISIBLE);
                    contentText.setVisibility(VISIBLE);
                }
                // Tabs with a custom view are styled through its tab_item child; otherwise the tab
                // view's second child is treated as the title TextView.
                if (tab.getCustomView() != null) {
                    tab.getCustomView().findViewById(R.id.tab_item).setSelected(true);
                    tab.getCustomView().findViewById(R.id.tab_item).setBackgroundResource(R.drawable.bg_gift_tab_sel);
                } else {
                    ((TextView) tab.view.getChildAt(1))
                            .setTextColor(getResources().getColor(R.color.general_text_red));
                }

                // The outer field is used here because the parameter named tab hides it; the
                // indicator gets its 2 dp height back after resetTabBg set it to 0.
                BoxGiftPanelView.this.tab.setSelectedTabIndicatorHeight(AndroidUtils.dpToPx(2));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    tab.getCustomView().findViewById(R.id.tab_item).setSelected(false);
                    tab.getCustomView().findViewById(R.id.tab_item).setBackgroundResource(R.drawable.bg_gift_tab_nor);
                } else {
                    ((TextView) tab.view.getChildAt(1))
                            .setTextColor(getResources().getColor(R.color.background_gray));
                }
                BoxGiftPanelView.this.tab.setSelectedTabIndicatorHeight(0);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                largeSizeImg.setVisibility(GONE);
                littleImg.setVisibility(GONE);

                packageImg.setEnabled(true);
                packageImg.setBackgroundResource(R.drawable.selector_btn_live_tab_bag);

                pView.setVisibility(GONE);
                box_layout.setVisibility(GONE);
                buy_layout.setVisibility(GONE);

                viewPager.setVisibility(VISIBLE);
                pointRadio.setVisibility(VISIBLE);
                contentText.setVisibility(VISIBLE);
                if (tab.getCustomView() != null) {
                    tab.getCustomView().findViewById(R.id.tab_item).setSelected(true);
                    tab.getCustomView().findViewById(R.id.tab_item).setBackgroundResource(R.drawable.bg_gift_tab_sel);
                } else {
                    ((TextView) tab.view.getChildAt(1))
                            .setTextColor(getResources().getColor(R.color.general_text_red));
                }

                BoxGiftPanelView.this.tab.setSelectedTabIndicatorHeight(AndroidUtils.dpToPx(2));
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // Restores the dots to the inner page each tab was left on, and only then records
                // the new tab as currentTab.
                ViewPager viewPage = (ViewPager) pageViews.get(arg0);
                currentPage = viewPage.getCurrentItem();
                List<Gift> gifts = giftMap.get(tabs.get(arg0));
                updatePageIndicator(gifts, currentPage);

                currentTab = arg0;
            }

        });

        // Only tabs with an icon get the custom indicator layout; getTabAt can return null, so it
        // is checked.
        for (int i = 0; i < tabs.size(); i++) {
            if (!TextUtils.isEmpty(tabs.get(i).getTabIcon())) {
                TabLayout.Tab tabAt = tab.getTabAt(i);
                if (tabAt != null) {
                    tabAt.setCustomView(LayoutInflater.from(context)
                            .inflate(R.layout.layout_gift_tab_indicator, null, false));
                }
            }
        }
    }

    /**
     * 设置礼物页面
     */
    private void setGiftPage() {
        // 添加礼物页面
        List<Gift> firstList = giftMap.get(tabs.get(0));
        updatePageIndicator(firstList, 0);
        Set<HomeTab> set = giftMap.keySet();
        if (set != null && set.size() > 0 && !MediaUtil.isEmpty(tabs)) {
            // Adds one inner pager for each tab whose id matches a map key, so pageViews follows
            // giftMap key order.
            for (HomeTab key : set) {// 根据HashMap的键搜索给定的TabID, 一致就添加到添加页面
                for (HomeTab tab : tabs) {
                    if (key.getTabid() == tab.getTabid()) {
                        List<Gift> gifts = giftMap.get(key);
                        addGiftPager(gifts);
                    }

                }

            }
        }
        // Runs after every inner pager exists, since the outer adapter is built from pageViews.
        setupTabs();
    }

    private void bindPackageBtn() {
        // Opens the package view: reloads the bag, hides the ad images and disables the button.
        // isVisibles reads the disabled state to know the package is open. It also clears all tab
        // styling and sets isItemPackage, so the next tab selection undoes this.
        packageImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 檢查背包是否有數據
                if (pView != null) {
                    pView.loadGiftList();
                }

                largeSizeImg.setVisibility(GONE);
                littleImg.setVisibility(GONE);

                packageImg.setEnabled(false);// 打开背包有数据点击更新
                packageImg.setBackgroundResource(R.drawable.bg_bag_on);
                resetTabBg();
                // Clears the shared PropManager.update flag.
                PropManager.update = false;
                isItemPackage = true;

                // When the bag has data the package pager is shown, otherwise box_layout is shown;
                // buy_layout is shown in both cases.
                pView.setVisibility(isView ? VISIBLE : GONE);
                box_layout.setVisibility(isView ? GONE : VISIBLE);
                buy_layout.setVisibility(VISIBLE);

                viewPager.setVisibility(GONE);
                pointRadio.setVisibility(GONE);
                contentText.setVisibility(GONE);
            }
        });
    }

    /**
     * 创建一个展示礼物的 GridView
     */
    private RecyclerView createGiftGrid(int page, List<Gift> gifts) {
        // Four columns per row; this panel is registered as the grid's click listener so taps
        // reach onItemClick.
        RecyclerView gridView = new RecyclerView(context);
        gridView.setLayoutManager(new GridLayoutManager(context, 4));
        gridView.setVerticalScrollBarEnabled(false);
        GiftGridViewAdapter adapter = new GiftGridViewAdapter(context, gifts, page);
        gridView.setAdapter(adapter);
        adapter.setOnGiftClickListener(this);
        return gridView;
    }

    private void bindViews(View view) {
        viewPager = (ViewPager) findViewById(R.id.vp_content);
        pView = (PackageViewpager) findViewById(R.id.package_view);
        // haveBagData stores whether the bag has items and reapplies the layout; isView toggles
        // the hint image.
        pView.setIsViewListener(new PackageViewpager.BagDataListener() {
            @Override
            public void haveBagData(boolean b) {// 是否有数据，有就是true
                isView = b;
                isVisibles(isView);
            }

            @Override
            public void isView(boolean b) {// 是否显示提示图标
                setHintVisibility(b);
            }
        });
        box_layout = (ConstraintLayout) findViewById(R.id.box_layout);

        buy_layout = (ConstraintLayout) findViewById(R.id.buy_layout);

        packageImg = (ImageView) findViewById(R.id.img_package);
        helpImage = (ImageView) findViewById(R.id.number_img);

        tab = (TabLayout) view.findViewById(R.id.tab);

        contentText = (TextView) view.findViewById(R.id.tv_content);
        cashText = (TextView) view.findViewById(R.id.tv_cash);
        // The user's current balance becomes the baseline that updateCash compares against.
        cash = User.get().getCash();
        cashText.setText(String.valueOf(cash));
        firstGainText = (TextView) view.findViewById(R.id.tv_gain_1);
        secondGainText = (TextView) view.findViewById(R.id.tv_gain_2);
        nicknameText = (TextView) view.findViewById(R.id.tv_nickname);

        view.findViewById(R.id.tv_top_up).setOnClickListener(this);
        view.findViewById(R.id.tv_send).setOnClickListener(this);
        view.findViewById(R.id.tv_nickname).setOnClickListener(this);
        pointRadio = (RadioGroup) view.findViewById(R.id.gift_home_point);

        largeSizeImg = (PhotoView) findViewById(R.id.img_large_size);
        littleImg = (PhotoView) findViewById(R.id.img_gift);

        largeSizeImg.setOnClickListener(this);
        littleImg.setOnClickListener(this);
    }

    private void setHintVisibility(boolean b) {
        helpImage.setVisibility(b ? VISIBLE : INVISIBLE);
    }

    // Only applies while the package view is open (package button disabled)
    private void isVisibles(boolean isView) {
        // With the button enabled, the gift tabs are showing, so only buy_layout is hidden.
        if (!packageImg.isEnabled()) {
            buy_layout.setVisibility(VISIBLE);
            box_layout.setVisibility(isView ? GONE : VISIBLE);
            pView.setVisibility(isView ? VISIBLE : GONE);
        } else {
            buy_layout.setVisibility(GONE);
        }
    }

    /**
     * Clears both gain texts; a running animation is not stopped here.
     */
    private void resetGains() {
        if (firstGainText != null) {
            firstGainText.setText("");
            secondGainText.setText("");
        }
    }

    /**
     * Clears the look of every tab and hides the indicator, without changing which tab TabLayout
     * counts as selected.
     */
    private void resetTabBg() {
        if (tab != null && tab.getTabCount() > 0) {
            for (int i = 0; i < tab.getTabCount(); i++) {
                TabLayout.Tab tab = this.tab.getTabAt(i);
                if (tab.getCustomView() != null) {
                    tab.getCustomView().findViewById(R.id.tab_item).setSelected(false);
                    tab.getCustomView().findViewById(R.id.tab_item).setBackgroundResource(R.drawable.bg_gift_tab_nor);
                } else {
                    ((TextView) tab.view.getChildAt(1))
                            .setTextColor(getResources().getColor(R.color.background_gray));
                }
            }
            BoxGiftPanelView.this.tab.setSelectedTabIndicatorHeight(0);
        }
    }

    public void hidePanel() {
        // The exit animation is started, but visibility becomes GONE in the same call.
        startAnimation(AnimationUtils.loadAnimation(context, R.anim.bottom_exit));
        showing = false;
        if (listener != null) {
            // The listener receives the grid selection, which may be null if no gift was tapped.
            listener.onGiftPanelViewHide(selectedGift);
        }
        setVisibility(GONE);
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * 添加最近使用礼物
     *
     * @param id 礼物id
     */
    public void addRecentGift(int id) {
        // Finds the TAB_BOX_ALL list and puts a copy of the gift at its front.
        if (giftMap == null || giftMap.size() <= 0) {
            return;
        }
        Set<HomeTab> key = giftMap.keySet();
        if (key != null && key.size() > 0) {
            for (HomeTab homeTab : key) {
                if (homeTab.getTabid() == GiftManager.TAB_BOX_ALL) {
                    List<Gift> gifts = giftMap.get(homeTab);
                    if (gifts == null) {
                        gifts = new ArrayList<>();
                    }
                    // Keeps the list at most 8 long: when it already holds 8, the last gift is
                    // removed here and also deleted from LocalStore for the current user, so
                    // adding one leaves 8.
                    if (gifts.size() >= 8) {// 超过8个删除最后一个
                        Gift removedGift = gifts.remove(gifts.size() - 1);
                        if (removedGift != null) {
                            LocalStore.getInstance(context).deleteBoxGift(User.get().getIdx(), removedGift.getGiftId());
                        }
                    }
                    Gift gift = GiftManager.getInstance(context).getGiftById(id);
                    if (gift != null) {
                        // Copied into a new Gift, so setting tabid and isBox changes only the
                        // recent entry and not the catalog gift that getGiftById returned.
                        final Gift recentGift = new Gift();
                        recentGift.setTabid(GiftManager.TAB_BOX_ALL);
                        recentGift.setGiftId(gift.getGiftId());
                        recentGift.setName(gift.getName());
                        recentGift.setIcon(gift.getIcon());
                        recentGift.setCombos(gift.getCombos());
                        recentGift.setGiftType(gift.getGiftType());
                        recentGift.setPrice(gift.getPrice());
                        recentGift.setRate(gift.getRate());
                        recentGift.setRoomRate(gift.getRoomRate());
                        recentGift.setGiftOrder(gift.getGiftOrder());
                        recentGift.setContent(gift.getContent());
                        recentGift.setUnit(gift.getUnit());
                        recentGift.setReward(gift.getReward());
                        recentGift.setGiftCartoon(gift.getGiftCartoon());
                        recentGift.setHotIcon(gift.getHotIcon());
                        recentGift.setIslock(gift.getIslock());
                        recentGift.setIsshowtb(gift.getIsshowtb());
                        recentGift.setWebpIcon(gift.getWebpIcon());
                        recentGift.setNum(gift.getNum());//礼物数量
                        recentGift.setIsView(gift.getIsView());
                        recentGift.setIsBox(1);
                        gifts.add(0, recentGift);
                    }
                    // The pages are rebuilt once they exist; while the first tab is showing, its
                    // indicator is reset after the pages are rebuilt below.
                    if (pageViews.isEmpty()) {
                        return;
                    }
                    // The first inner pager gets a fresh adapter built from the updated list,
                    // using the same round-up page count as addGiftPager.
                    ViewPager viewPage = (ViewPager) pageViews.get(0);
                    List<ViewGroup> pagerViews = new ArrayList<ViewGroup>();
                    int pageCount = gifts.size() / 8;// 总共要分pageCount页
                    if (gifts.size() % 8 != 0) {
                        pageCount += 1;
                    }
                    for (int i = 0; i < pageCount; i++) {
                        RecyclerView gridView = createGiftGrid(i, gifts);// 创建一个 GridView
                        pagerViews.add(gridView);
                    }
                    GiftViewPagerAdapter viewPagerAdapter = new GiftViewPagerAdapter(pagerViews, null);
                    viewPage.setAdapter(viewPagerAdapter);
                    // Removes the old listener before adding a new one, so page changes do not
                    // resize the dots twice.
                    viewPage.clearOnPageChangeListeners();
                    viewPage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                        @Override
                        public void onPageSelected(int position) {
                            RadioButton cur = (RadioButton) pointRadio.getChildAt(position);
                            LinearLayout.LayoutParams curParams = (LinearLayout.LayoutParams) cur
                                    .getLayoutParams(); // 调整大小
                            curParams.width = AndroidUtils.dpToPxWithContext(getContext(), 10);
                            curParams.leftMargin = 10;
                            cur.setLayoutParams(curParams);

                            RadioButton last = (RadioButton) pointRadio.getChildAt(currentPage);
                            LinearLayout.LayoutParams lastParams = (LinearLayout.LayoutParams) last.getLayoutParams(); // 调整大小
                            lastParams.width = AndroidUtils.dpToPxWithContext(getContext(), 5);
                            lastParams.leftMargin = 10;
                            last.setLayoutParams(lastParams);
                            // getChild（位置）这里一定要选对位置，不然会和你想要的效果不同
                            cur.setChecked(true);
                            currentPage = position;
                        }
                    });
                    // The dots show only the current tab, so they are reset to page 0 only when
                    // the first tab is showing.
                    if (currentTab == 0) {
                        currentPage = 0;
                        updatePageIndicator(gifts, 0);
                    }
                    // Only the first TAB_BOX_ALL key is handled.
                    break;
                }

            }

        }

    }

    /**
     * 显示
     */
    public void showPanel() {
        setVisibility(VISIBLE);
        startAnimation(AnimationUtils.loadAnimation(context, R.anim.bottom_enter));
        showing = true;
    }

    /**
     * 更新余额
     */
    @SuppressLint("SetTextI18n")
    public void updateCash(long cashNew) {
        // A lower or equal balance just updates the text and the baseline, with no animation.
        cashText.setText(String.valueOf(cashNew));
        if (cashNew > cash) {
            if (gainIndex == 0) {
                // Example: a balance going from 100 to 150 shows "+50" on the first gain text, and
                // the next gain uses the second text.
                firstGainText.setText("+" + (cashNew - cash));
                firstGainText.startAnimation(getGainAnimation());
            } else {
                secondGainText.setText("+" + (cashNew - cash));
                secondGainText.startAnimation(getGainAnimation());
            }
            gainIndex = (gainIndex + 1) % 2;

        }
        this.cash = cashNew;
    }

    /**
     * 设置用户
     */
    public void setRoomUser(RoomUser user) {
        // A null user is ignored and the current user and nickname stay.
        if (user == null) {
            return;
        }
        if (roomUser == null) {
            // The nickname is marked selected once, when the first user is set.
            nicknameText.setSelected(true);
        }
        roomUser = user;
        nicknameText.setText(user.getNickname());
        // Gain texts from the previous user are cleared.
        resetGains();
    }

    /**
     * 获取当前礼物
     */
    public Gift getGift() {
        Gift gift = null;
        // While the package pager or box_layout is visible, the gift comes from the package view;
        // otherwise it is the grid selection.
        if (pView.getVisibility() == VISIBLE || box_layout.getVisibility() == VISIBLE) {
            gift = pView.getPackageGift();
        } else {
            gift = selectedGift;
        }
        return gift;
    }

    @Override
    public void onClick(View v) {
        // With no listener registered, every click on the panel is ignored.
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_send:// 礼物按钮
                // Nothing is sent when no gift is available.
                Gift gift = getGift();
                if (gift != null) {
                    listener.sendGift(gift);
                }
                break;
            case R.id.tv_top_up:// 充值按钮
                listener.showChargeActivity();
                break;
            case R.id.img_large_size://大厅图片
            // Both ad images open the ad link and title of the gift getGift returns.
            case R.id.img_gift: {//小厅图片
                Gift gift1 = getGift();
                if (listener != null && gift1 != null) {
                    listener.showGiftAd(gift1.getGiftAdLinkUrl(), gift1.getGiftAdTitle());
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 礼物点击
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void onItemClick(View v, int position, Gift gift) {
        TextView number;
        PhotoView imageView;
        ImageView imgGo;
        TextView name;
        largeSizeImg.setVisibility(GONE);
        littleImg.setVisibility(GONE);
        // Gifts with tab id 10 are passed to showDrawGift and are not stored as the selection.
        if (gift.getTabid() == 10) {
            if (listener != null) {
                listener.showDrawGift(gift, roomUser);
            }
            return;
        }
        // Restores the cell selected before: hides its count and go icon, puts back its hot icon
        // and shrinks the image back to 50 dp. It also resets the count cycle, so the new cell
        // starts at the first quantity.
        if (selectedView != null && selectedView != v) {
            number = (TextView) selectedView.findViewById(R.id.number);
            number.setVisibility(INVISIBLE);
            imgGo = selectedView.findViewById(R.id.img_Go);
            imgGo.setVisibility(INVISIBLE);
            name = selectedView.findViewById(R.id.name);
            name.setVisibility(VISIBLE);
            //清零数量index
            giftNumIndex = 0;
            imageView = (PhotoView) selectedView.findViewById(R.id.img);
            if (selectedGift != null) {
                String hotIcon = selectedGift.getHotIcon();
                if (MediaUtil.isNotEmpty(hotIcon)) {
                    imageView.setImage(hotIcon);
                }
            }
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = AndroidUtils.dpToPxWithContext(context, 50);// 原來設置的大小
            params.height = AndroidUtils.dpToPxWithContext(context, 50);
            imageView.setLayoutParams(params);
        }
        number = (TextView) v.findViewById(R.id.number);
        imgGo = v.findViewById(R.id.img_Go);
        name = v.findViewById(R.id.name);
        name.setVisibility(VISIBLE);
        imgGo.setVisibility(VISIBLE);
        imageView = (PhotoView) v.findViewById(R.id.img);
        String iconUrl = gift.getWebpIcon();
        if (MediaUtil.isNotEmpty(iconUrl))
            imageView.setImage(iconUrl);
        String giftAdImgUrl = gift.getGiftAdImageUrl();
        if (!TextUtils.isEmpty(giftAdImgUrl)) {
            // The gift's ad image is shown in the large view or the small one, depending on
            // isGiftAdBig.
            if (gift.isGiftAdBig()) {
                largeSizeImg.setImage(giftAdImgUrl);
                largeSizeImg.setVisibility(VISIBLE);
            } else {
                littleImg.setImage(giftAdImgUrl);
                littleImg.setVisibility(VISIBLE);
            }
        }
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = AndroidUtils.dpToPxWithContext(context, 55);
        layoutParams.height = AndroidUtils.dpToPxWithContext(context, 55);
        imageView.setLayoutParams(layoutParams);
        List<Gift> gifts = null;
        // Takes the gift list of the current tab by matching tab ids; with no list, the cell is
        // enlarged but nothing is selected.
        Set<HomeTab> key = giftMap.keySet();
        if (key != null && key.size() > 0 && !MediaUtil.isEmpty(tabs)) {
            for (HomeTab tab : key) {
                if (tab.getTabid() == tabs.get(currentTab).getTabid()) {
                    gifts = giftMap.get(tab);
                    break;
                }
            }

        }
        if (MediaUtil.isEmpty(gifts)) {
            return;
        }
        // Replaces the tapped gift with the entry from the panel's own list: page 1 and position 3
        // give index 1 * 8 + 3 = 11.
        gift = gifts.get(currentPage * 8 + position);
        selectedGift = gift;

        // Repeated taps on the same cell step through the comma list: for "1,10,99" the index goes
        // 1, 2, 3, then wraps to 1, giving 1, 10, 99, 1. Each entry must parse as an integer.
        String number_gift = ConfigManager.getInstance().getSwitchValue(SwitchId.GIFT_NUM);
        String[] array_Number = number_gift.split(",");
        giftNumIndex++;
        if (giftNumIndex > array_Number.length) {
            giftNumIndex = 1;
        }

        // Only gifts with a type below 2 use the quantity list; the others are always sent one at
        // a time.
        int giftNum = gift.getGiftType() < 2 ? Integer.parseInt(array_Number[giftNumIndex - 1]) : 1;
        number.setVisibility(VISIBLE);
        number.setText("X" + giftNum);
        gift.setCount(giftNum);

        name.setText(gift.getName());
        contentText.setVisibility(VISIBLE);
        contentText.setText(gift.getContent());

        selectedView = v;

    }

    @Override
    public void onItemToppingClick(View v, int position, Gift gift) {

    }

    /**
     * Callbacks through which the panel hands sending, top-up, draw gifts, ad links and hiding to
     * its host.
     */
    public interface GiftPanelListener {
        void sendGift(Gift gift);

        void showChargeActivity();

        void showDrawGift(Gift gift, RoomUser roomUser);

        void onGiftPanelViewHide(Gift gift);

        //点击礼物广告
        void showGiftAd(String url,String title);
    }

    /**
     * Until this is called, onClick ignores every click and hidePanel reports to no one.
     */
    public void setOnGiftListener(GiftPanelListener listener) {
        this.listener = listener;
    }
}
