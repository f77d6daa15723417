/*
 * Shows a sliding gift panel in which a tab strip picks a gift group and each group pages through
 * its gifts eight at a time in four-column grids, with a row of radio buttons marking the page.
 * The constructor picks the tabs from the channel and RoomCache.getUserCount(), groups gifts per
 * tab through GiftManager, and then builds one inner ViewPager per group inside the outer pager.
 * Grid clicks come back through onItemClick, which uses currentTab and currentPage to find the
 * chosen gift and cycles its count through a configured list. A package button swaps the grids for
 * a PackageViewpager; getGift then returns the package gift instead of the grid selection. Send,
 * charge and ad clicks, draw gifts and hiding are all forwarded to a GiftPanelListener.
 */
package com.zalveren.miaolive.ui.view;

import app.config.AppConfigManager;
import app.config.ConfigManager;
import app.config.GiftManager;
import app.storage.LocalStore;
import app.util.AndroidUtils;
import app.util.ChannelUtils;
import app.util.MediaUtil;
import app.util.RoomCache;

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
import com.zalveren.miaolive.model.prop.PropManager;
import com.zalveren.miaolive.ui.adapter.GiftGridViewAdapter;
import com.zalveren.miaolive.ui.adapter.GiftViewPagerAdapter;
import com.zalveren.miaolive.ui.gift.PackageViewpager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * Acts as its own click listener for the charge, send, message and ad views, and as the
 * GiftClickListener of every grid adapter it creates.
 */
public class VideoGiftPanelView extends RelativeLayout implements View.OnClickListener, GiftGridViewAdapter
        .GiftClickListener {

    /**
     * Receiver of all outward actions; onClick does nothing while it is null.
     */
    private GiftPanelListener listener;
    private TabLayout tabLayout;
    private ViewPager giftViewPager;
    private ImageView packageButton;
    private ImageView hintView;
    private TextView contentView;
    private TextView cashView;
    private TextView messageView;
    private TextView gainTextFirst;
    private TextView gainTextSecond;
    private PhotoView bigAdView;
    private PhotoView smallAdView;
    /**
     * Grid cell that was clicked last, so the next click on a different cell can shrink it back
     * and hide its count and tip.
     */
    private View lastSelectedView;
    /**
     * Gift taken from the current tab's list on the last grid click; its count is set on that same
     * object.
     */
    private Gift selectedGift;
    private RoomUser roomUser;
    private RadioGroup pageIndicator;
    /**
     * One inner ViewPager per gift group, expected at the same index as its tab in tabs, because
     * the outer pager listener reads pages.get(position) against tabs.get(position).
     */
    private List<ViewGroup> pages = new ArrayList<>();
    private PackageViewpager packageViewPager;
    /**
     * Position in the configured count list for the cell now selected; it resets to 0 when a
     * different cell is clicked, so the first click gives the first count.
     */
    private int numIndex = 0;
    /**
     * Index of the outer page (tab) now shown, set by the outer pager listener.
     */
    private int currentTab = 0;
    /**
     * Inner page shown in the current tab, used with the click position to index that tab's gift
     * list.
     */
    private int currentPage = 0;
    private ConstraintLayout normalLayout;
    private ConstraintLayout packageLayout;
    /**
     * Cash shown before the latest update, kept so updateCash can show only the gain.
     */
    private long lastCash;
    private boolean panelShown;
    private List<HomeTab> tabs;
    /**
     * Set when the package view is opened; a later tab selection uses it to switch back to the
     * gift grids.
     */
    private boolean packageOpen;
    /**
     * Last value reported by the package pager, read when the package view opens to choose between
     * the package pager and the normal layout.
     */
    private boolean hasBagData;
    /**
     * Gifts per tab in the manager's key order; pages are built in this order, not in the order of
     * tabs.
     */
    private LinkedHashMap<HomeTab, List<Gift>> giftsByTab;
    private VideoConfig videoConfig;
    private Context context;
    private int isMclip = 0;

    public VideoGiftPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Views must be bound before setupPackageButton, which attaches to packageButton; the tab and
     * gift lookups follow, and the pages are only built when both come back non-empty.
     */
    public VideoGiftPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_video_gift_panel, this, true);
        videoConfig = AppConfigManager.getInstance().getVideoConfig();
        bindViews(view);
        setupPackageButton();

        final GiftManager giftManager = GiftManager.getInstance(context);
        // On this channel, only tabs whose isGoogle value is not 1 and whose id is one of two ids
        // are kept. With no room users these are TAB_VIDEO and TAB_OPENFANS from the common tabs;
        // otherwise they are TAB_MCLIP_ALL and TAB_MCLIP from the mclip tabs. The mclip branch
        // sits inside the common-tabs null check, so when the common tabs are null the list stays
        // empty in both cases.
        if (ChannelUtils.isChannelIn("GooglePlay")) {
            tabs = new ArrayList<>();
            if (giftManager.getCommonTabs() != null) {
                if (RoomCache.getUserCount() == 0) {
                    for (HomeTab tab : giftManager.getCommonTabs()) {
                        if (tab.getIsGoogle() != 1 && tab.getTabid() == GiftManager.TAB_VIDEO) {
                            tabs.add(tab);
                        } else {
                            if (tab.getIsGoogle() != 1 && tab.getTabid() == GiftManager.TAB_OPENFANS) {
                                tabs.add(tab);
                            }
                        }
                    }
                } else if (giftManager.getMclipTabs() != null) {
                    for (HomeTab tab : giftManager.getMclipTabs()) {
                        if (tab.getIsGoogle() != 1 && tab.getTabid() == GiftManager.TAB_MCLIP_ALL) {
                            tabs.add(tab);
                        } else {
                            if (tab.getIsGoogle() != 1 && tab.getTabid() == GiftManager.TAB_MCLIP) {
                                tabs.add(tab);
                            }
                        }
                    }
                }
            }
        } else {
            // Other channels take the manager's list unfiltered, which can be null; the checks
            // further down stop the build in that case.
            if (RoomCache.getUserCount() == 0) {
                tabs = giftManager.getCommonTabs();
            } else {
                tabs = giftManager.getMclipTabs();
            }
        }
        // Grouping uses the same room-user test as the tab choice, so video tabs are grouped with
        // the video rule and mclip tabs with the mclip rule.
        if (RoomCache.getUserCount() == 0) {
            giftsByTab = giftManager.groupGiftsVideo(tabs);
        } else {
            giftsByTab = giftManager.groupGiftsMclip(tabs);
        }
        // Returning here leaves pages empty and never calls setupTabs, so the tab strip and outer
        // pager get no adapter.
        if (giftsByTab == null || giftsByTab.size() == 0)
            return;
        if (tabs == null || tabs.size() == 0)
            return;
        initPages();
    }

    /**
     * A disabled packageButton is how the package view's open state is read: setupPackageButton
     * disables it on opening and the tab listeners enable it again. While it is open, the package
     * pager shows when there is bag data and the normal layout shows when there is none.
     */
    private void updatePanelVisibility(boolean isHasData) {
        if (!packageButton.isEnabled()) {
            packageLayout.setVisibility(VISIBLE);
            normalLayout.setVisibility(isHasData ? GONE : VISIBLE);
            packageViewPager.setVisibility(isHasData ? VISIBLE : GONE);
        } else {
            packageLayout.setVisibility(GONE);
        }
    }

    /**
     * Two animation sets that updateCash alternates between, so a second gain can start on the
     * other text view while the first is still fading.
     */
    private AnimationSet[] animationSets;
    private int animIndex;

    /**
     * Builds both sets on first use. Each one fades from 1 to 0 and rises by one and a half times
     * the view's own height over 1500 ms, with a decelerate factor of 2, and fillAfter keeps the
     * text hidden once it ends. Returns the set at animIndex; the caller advances the index.
     */
    private AnimationSet getAnimationSet() {
        if (animationSets == null) {
            animationSets = new AnimationSet[2];
            for (int i = 0; i < animationSets.length; i++) {
                animationSets[i] = new AnimationSet(true);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(1500);
                TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, -1.5f);
                translateAnimation.setDuration(1500);
                DecelerateInterpolator interpolator = new DecelerateInterpolator(2);
                animationSets[i].addAnimation(alphaAnimation);
                animationSets[i].addAnimation(translateAnimation);
                animationSets[i].setInterpolator(interpolator);
                animationSets[i].setFillAfter(true);
            }
        }
        return animationSets[animIndex];
    }

    /**
     * Page count is the ceiling of size / 8, so 17 gifts give 2 full pages plus 1 more, 3 in all.
     * Every grid gets the whole list together with its page index. A null list adds no pager, so
     * pages then holds fewer entries than tabs.
     */
    private void addGiftPages(List<Gift> gifts) {
        if (gifts == null)
            return;
        ViewPager giftPager = new ViewPager(context);
        List<ViewGroup> gridViews = new ArrayList<>();
        int pageCount = gifts.size() / 8;
        if (gifts.size() % 8 != 0) {
            pageCount += 1;
        }
        for (int page = 0; page < pageCount; page++) {
            RecyclerView gridView = createGridPage(page, gifts);
            gridViews.add(gridView);
        }
        GiftViewPagerAdapter giftViewPagerAdapter = new GiftViewPagerAdapter(gridViews, null);
        giftPager.setAdapter(giftViewPagerAdapter);
        // Widens the newly selected indicator to 10 dp and narrows the one at the old currentPage
        // to 5 dp before saving the new position, so the old index has to be read before the
        // update.
        giftPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                RadioButton radioButton = (RadioButton) pageIndicator.getChildAt(position);
                LinearLayout.LayoutParams viewLayoutParams = (LinearLayout.LayoutParams) radioButton.getLayoutParams();
                viewLayoutParams.width = AndroidUtils.dpToPxWithContext(getContext(), 10);
                viewLayoutParams.leftMargin = 10;
                radioButton.setLayoutParams(viewLayoutParams);

                RadioButton radioButton1 = (RadioButton) pageIndicator.getChildAt(currentPage);
                LinearLayout.LayoutParams viewLayoutParams1 = (LinearLayout.LayoutParams) radioButton1.getLayoutParams();
                viewLayoutParams1.width = AndroidUtils.dpToPxWithContext(getContext(), 5);
                viewLayoutParams1.leftMargin = 10;
                radioButton1.setLayoutParams(viewLayoutParams1);
                radioButton.setChecked(true);
                currentPage = position;
            }
        });
        // The pager's position in pages follows the order of addGiftPages calls made by initPages.
        pages.add(giftPager);
    }

    /**
     * Reuses the existing radio buttons and only adds or removes the difference, then sizes them
     * all so that the one at pageIndex is 10 dp and the rest are 5 dp. pageIndex has to be below
     * the page count, or no button exists to check. An empty or null list clears every button and
     * returns early.
     */
    private void updatePageIndicator(List<Gift> gifts, int pageIndex) {
        if (gifts == null || gifts.size() == 0) {
            pageIndicator.removeAllViews();
            return;
        }
        int pageCount = gifts.size() / 8;
        if (gifts.size() % 8 != 0) {
            pageCount += 1;
        }
        int childCount = pageIndicator.getChildCount();
        // Each removal shifts the later children down, so removing at index pageCount again and
        // again clears the tail; with 5 buttons and 3 pages it removes at index 3 twice.
        if (childCount > pageCount) {
            for (int i = pageCount; i < childCount; i++) {
                pageIndicator.removeViewAt(pageCount);
            }
        } else if (childCount < pageCount) {
            // New buttons are inserted at their own index, which keeps them in page order after
            // the existing ones.
            for (int i = childCount; i < pageCount; i++) {
                RadioButton cb = new AppCompatRadioButton(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        AndroidUtils.dpToPxWithContext(getContext(), 10), LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = 10;
                cb.setLayoutParams(layoutParams);
                cb.setButtonDrawable(R.drawable.bg_gift_page_indicator_btn);
                pageIndicator.addView(cb, i);
            }
        }

        for (int i = 0; i < pageIndicator.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) pageIndicator.getChildAt(i);
            LinearLayout.LayoutParams viewLayoutParams = (LinearLayout.LayoutParams) radioButton.getLayoutParams();
            if (pageIndex == i) {
                viewLayoutParams.width = AndroidUtils.dpToPxWithContext(getContext(), 10);
            } else {
                viewLayoutParams.width = AndroidUtils.dpToPxWithContext(getContext(), 5);
            }
            viewLayoutParams.leftMargin = 10;
            radioButton.setLayoutParams(viewLayoutParams);
        }
        RadioButton radioButton = (RadioButton) pageIndicator.getChildAt(pageIndex);
        radioButton.setChecked(true);
    }

    /**
     * The TabLayout is linked to the pager before the adapter is set; TabLayout listens for
     * adapter changes, so its tabs are created from the adapter that is set afterwards.
     */
    private void setupTabs() {
        tabLayout.setupWithViewPager(giftViewPager);
        GiftViewPagerAdapter giftViewPagerAdapter = new GiftViewPagerAdapter(pages, tabs);
        giftViewPager.setAdapter(giftViewPagerAdapter);
        giftViewPager.setCurrentItem(0);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Choosing a tab while the package view is open closes it: the package button is
                // enabled and shown as normal, the package views are hidden, and the grids,
                // indicator and content text come back.
                if (packageOpen) {
                    bigAdView.setVisibility(GONE);
                    smallAdView.setVisibility(GONE);
                    packageOpen = false;
                    packageButton.setEnabled(true);
                    packageButton.setBackgroundResource(R.drawable.ic_gift_package_normal);

                    tab.select();
                    packageViewPager.setVisibility(GONE);
                    normalLayout.setVisibility(GONE);
                    packageLayout.setVisibility(GONE);
                    giftViewPager.setVisibility(VISIBLE);
                    pageIndicator.setVisibility(VISIBLE);
                    contentView.setVisibility(VISIBLE);
                }
                // Tabs with an icon carry the custom view and mark its image as selected; plain
                // tabs instead recolor the tab view's child at index 1 as a TextView.
                if (tab.getCustomView() != null) {
                    tab.getCustomView().findViewById(R.id.image).setSelected(true);
                    tab.getCustomView().findViewById(R.id.image).setBackgroundResource(R.drawable.bg_gift_tab_select);
                } else {
                    ((TextView) tab.view.getChildAt(1))
                            .setTextColor(getResources().getColor(R.color.text_color_02));
                }

                // The underline is shown only while a tab is selected; onTabUnselected and
                // resetTabs set its height to 0.
                tabLayout.setSelectedTabIndicatorHeight(AndroidUtils.dpToPx(2));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    tab.getCustomView().findViewById(R.id.image).setSelected(false);
                    tab.getCustomView().findViewById(R.id.image).setBackgroundResource(R.drawable.bg_gift_tab_normal);

                } else {
                    ((TextView) tab.view.getChildAt(1))
                            .setTextColor(getResources().getColor(R.color.text_color_07));
                }
                tabLayout.setSelectedTabIndicatorHeight(0);

            }

            // Tapping the tab that is already selected fires only this callback, so it is the way
            // back from the package view when resetTabs has only styled the tabs as unselected. It
            // restores the grid views whether or not the package view was open.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                bigAdView.setVisibility(GONE);
                smallAdView.setVisibility(GONE);
                packageButton.setEnabled(true);
                packageButton.setBackgroundResource(R.drawable.ic_gift_package_normal);
                packageViewPager.setVisibility(GONE);
                normalLayout.setVisibility(GONE);
                packageLayout.setVisibility(GONE);
                giftViewPager.setVisibility(VISIBLE);
                pageIndicator.setVisibility(VISIBLE);
                contentView.setVisibility(VISIBLE);
                if (tab.getCustomView() != null) {
                    tab.getCustomView().findViewById(R.id.image).setSelected(true);
                    tab.getCustomView().findViewById(R.id.image).setBackgroundResource(R.drawable.bg_gift_tab_select);
                } else {
                    ((TextView) tab.view.getChildAt(1))
                            .setTextColor(getResources().getColor(R.color.text_color_02));
                }
                tabLayout.setSelectedTabIndicatorHeight(AndroidUtils.dpToPx(2));
            }
        });
        // On a tab change, the inner pager of that tab supplies its own current page, the
        // indicator is rebuilt for that tab's gift list, and then currentTab is updated for later
        // clicks.
        giftViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ViewPager giftViewPage = (ViewPager) pages.get(position);
                currentPage = giftViewPage.getCurrentItem();
                updatePageIndicator(giftsByTab.get(tabs.get(position)), currentPage);
                currentTab = position;
            }
        });

        //tabs with an icon get the custom tab view
        for (int i = 0; i < tabs.size(); i++) {
            HomeTab homeTab = tabs.get(i);
            if (TextUtils.isEmpty(homeTab.getTabIcon())) {
                continue;
            }
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View view = LayoutInflater.from(context).inflate(R.layout.layout_tab_gift, null);
                tab.setCustomView(view);
            }
        }
    }

    /**
     * The indicator starts on page 0 of the first tab. Pages are added for each map key whose id
     * matches a tab, in map order, so the same key is added twice if two tabs share its id.
     */
    private void initPages() {
        //init indicator
        updatePageIndicator(giftsByTab.get(tabs.get(0)), 0);
        //init pages
        Set<HomeTab> mapKeys = giftsByTab.keySet();
        if (mapKeys != null && mapKeys.size() > 0 && !MediaUtil.isEmpty(tabs)) {
            for (HomeTab mapKey : mapKeys) {
                for (HomeTab tab : tabs) {
                    if (mapKey.getTabid() == tab.getTabid()) {
                        addGiftPages(giftsByTab.get(mapKey));
                    }
                }
            }
        }
        setupTabs();
    }


    /**
     * Opening the package view loads its list, hides the ads and disables the button, which serves
     * as the open state for updatePanelVisibility. It also styles every tab as unselected without
     * changing the TabLayout selection. The bag view choice relies on the last hasBagData value
     * the package pager reported.
     */
    private void setupPackageButton() {
        packageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != packageViewPager) {
                    packageViewPager.loadGiftList();
                }
                bigAdView.setVisibility(GONE);
                smallAdView.setVisibility(GONE);
                packageButton.setEnabled(false);
                packageButton.setBackgroundResource(R.drawable.ic_gift_package_pressed);

                resetTabs();
                PropManager.update = false;
                packageOpen = true;

                packageViewPager.setVisibility(hasBagData ? VISIBLE : GONE);
                normalLayout.setVisibility(hasBagData ? GONE : VISIBLE);
                packageLayout.setVisibility(VISIBLE);

                giftViewPager.setVisibility(GONE);
                pageIndicator.setVisibility(GONE);
                contentView.setVisibility(GONE);
            }
        });
    }

    /**
     * Each page is a four-column RecyclerView whose adapter gets the full list and the page index,
     * and it reports clicks to this panel.
     */
    private RecyclerView createGridPage(int page, List<Gift> gifts) {
        RecyclerView recyclerView = new RecyclerView(context);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setVerticalScrollBarEnabled(false);
        GiftGridViewAdapter itemAdapter = new GiftGridViewAdapter(context, gifts, page);
        recyclerView.setAdapter(itemAdapter);
        itemAdapter.setOnGiftClickListener(this);
        return recyclerView;
    }


    /**
     * The layout is inflated into this view with attachToRoot set, so view is this panel and
     * lookups through either one reach the same children.
     */
    private void bindViews(View view) {
        giftViewPager = findViewById(R.id.gift_panel_view_pager);
        packageViewPager = findViewById(R.id.gift_packageViewpager);
        // The package pager reports whether it has bag data, which is stored and applied to the
        // panel, and whether a view happened, which hides the hint icon.
        packageViewPager.setIsViewListener(new PackageViewpager.BagDataListener() {
            @Override
            public void haveBagData(boolean isHasData) {
                hasBagData = isHasData;
                updatePanelVisibility(hasBagData);

            }

            @Override
            public void isView(boolean isView) {
                hideHint(isView);
            }
        });
        normalLayout = findViewById(R.id.content_title_content);
        packageLayout = findViewById(R.id.content_more);
        packageButton = findViewById(R.id.more_btn_package);
        hintView = findViewById(R.id.img_gift_icon_hint);
        tabLayout = (TabLayout) view.findViewById(R.id.gift_panel_tab_layout);
        contentView = (TextView) view.findViewById(R.id.gift_content);
        cashView = (TextView) view.findViewById(R.id.tv_cash);
        // Starting from the user's current cash lets the first updateCash call show only the gain
        // made since the panel was built.
        lastCash = User.get().getCash();
        cashView.setText(String.valueOf(lastCash));
        gainTextFirst = (TextView) view.findViewById(R.id.tv_gain_first);
        gainTextSecond = (TextView) view.findViewById(R.id.tv_gain_second);
        messageView = (TextView) view.findViewById(R.id.tv_message);
        view.findViewById(R.id.btn_charge).setOnClickListener(this);
        view.findViewById(R.id.btn_send).setOnClickListener(this);
        view.findViewById(R.id.tv_message).setOnClickListener(this);
        pageIndicator = (RadioGroup) view.findViewById(R.id.gift_pages_indicator);
        bigAdView = findViewById(R.id.photo_view_ad_big);
        smallAdView = findViewById(R.id.photo_view_ad_small);
        bigAdView.setOnClickListener(this);
        smallAdView.setOnClickListener(this);

    }

    //hide tip
    private void hideHint(boolean checked) {
        // The hint is hidden whichever value arrives; INVISIBLE keeps its space in the layout.
        hintView.setVisibility(INVISIBLE);
    }


    /**
     * Only the first text view is checked for null; both are bound together in bindViews.
     */
    private void clearGainText() {
        if (null == gainTextFirst)
            return;
        gainTextFirst.setText("");
        gainTextSecond.setText("");
    }

    /**
     * Clears only the tab styling and the underline; the TabLayout still counts its tab as
     * selected, which is why onTabReselected handles the way back from the package view.
     */
    private void resetTabs() {
        if (null == tabLayout)
            return;
        if (tabLayout.getTabCount() <= 0)
            return;
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab.getCustomView() != null) {
                tab.getCustomView().findViewById(R.id.image).setSelected(false);
                tab.getCustomView().findViewById(R.id.image).setBackgroundResource(R.drawable.bg_gift_tab_normal);

            } else {
                ((TextView) tab.view.getChildAt(1))
                        .setTextColor(getResources().getColor(R.color.text_color_07));
            }
        }
        tabLayout.setSelectedTabIndicatorHeight(0);
    }

    /**
     * The exit animation starts and the view becomes GONE at once. panelShown is cleared before
     * the listener runs, so isPanelShown already returns false inside onGiftPanelViewHide, which
     * may receive a null gift.
     */
    public void hidePanel() {
        startAnimation(AnimationUtils.loadAnimation(context, R.anim.send_gift_out));
        panelShown = false;
        if (listener != null) {
            listener.onGiftPanelViewHide(selectedGift);
        }
        setVisibility(GONE);
    }

    public boolean isPanelShown() {
        return panelShown;
    }

    //puts the gift at the front of the recent tab's list
    public void addGiftToRecent(int giftId) {
        if (giftsByTab == null || giftsByTab.size() <= 0) {
            return;
        }
        Set<HomeTab> mapKeys = giftsByTab.keySet();
        if (mapKeys == null || mapKeys.size() <= 0)
            return;
        for (HomeTab mapKey : mapKeys) {
            if (RoomCache.getUserCount() == 0) {
                if (mapKey.getTabid() == GiftManager.TAB_VIDEO) {
                    List<Gift> gotGifts = giftsByTab.get(mapKey);
                    if (gotGifts == null) {
                        gotGifts = new ArrayList<>();
                    }
                    // The dropped gift is also deleted from local storage for the current user.
                    // Nothing is dropped when the id below is not found.
                    if (gotGifts.size() >= 8 && GiftManager.getInstance(context).getGiftById(giftId) != null) {
                        Gift removed = gotGifts.remove(gotGifts.size() - 1);
                        if (removed != null) {
                            LocalStore.getInstance(context).deleteVideoGift(User.get().getIdx(), removed.getGiftId());
                        }
                    }
                    Gift gift = GiftManager.getInstance(context).getGiftById(giftId);
                    if (gift != null) {
                        // Copies the catalogue gift field by field rather than inserting the
                        // shared instance, so the recent entry carries this tab's id and the video
                        // flag and the catalogue object is left unchanged.
                        Gift gellgift = new Gift();
                        gellgift.setTabid(GiftManager.TAB_VIDEO);
                        gellgift.setGiftId(gift.getGiftId());
                        gellgift.setName(gift.getName());
                        gellgift.setIcon(gift.getIcon());
                        gellgift.setCombos(gift.getCombos());
                        gellgift.setGiftType(gift.getGiftType());
                        gellgift.setPrice(gift.getPrice());
                        gellgift.setRate(gift.getRate());
                        gellgift.setRoomRate(gift.getRoomRate());
                        gellgift.setGiftOrder(gift.getGiftOrder());
                        gellgift.setContent(gift.getContent());
                        gellgift.setUnit(gift.getUnit());
                        gellgift.setReward(gift.getReward());
                        gellgift.setGiftCartoon(gift.getGiftCartoon());
                        gellgift.setHotIcon(gift.getHotIcon());
                        gellgift.setIslock(gift.getIslock());
                        gellgift.setIsshowtb(gift.getIsshowtb());
                        gellgift.setWebpIcon(gift.getWebpIcon());
                        gellgift.setNum(gift.getNum());
                        gellgift.setIsView(gift.getIsView());
                        gellgift.setIsVideo(1);
                        gotGifts.add(0, gellgift);
                    }
                    // While the first tab is current, the list only changes in place and its pages
                    // are not rebuilt here; they are rebuilt on a later call made while another
                    // tab is current.
                    if (currentTab == 0) {
                        return;
                    }
                    // Rebuilds the pager at index 0 of pages, which assumes the recent tab's pager
                    // was added first. Old listeners are cleared so that only one indicator
                    // listener stays attached after the adapter swap.
                    ViewPager giftViewPage = (ViewPager) pages.get(0);
                    giftViewPage.clearOnPageChangeListeners();
                    List<ViewGroup> gridViews = new ArrayList<>();

                    int pageCount = gotGifts.size() / 8;
                    if (gotGifts.size() % 8 != 0) {
                        pageCount += 1;
                    }

                    for (int page = 0; page < pageCount; page++) {
                        RecyclerView gridView = createGridPage(page, gotGifts);
                        gridViews.add(gridView);
                    }
                    GiftViewPagerAdapter giftViewPagerAdapter = new GiftViewPagerAdapter(gridViews, null);
                    giftViewPage.setAdapter(giftViewPagerAdapter);
                    giftViewPage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                        @Override
                        public void onPageSelected(int position) {
                            RadioButton radioButton = (RadioButton) pageIndicator.getChildAt(position);
                            LinearLayout.LayoutParams viewLayoutParams = (LinearLayout.LayoutParams) radioButton.getLayoutParams();
                            viewLayoutParams.width = AndroidUtils.dpToPxWithContext(getContext(), 10);
                            viewLayoutParams.leftMargin = 10;
                            radioButton.setLayoutParams(viewLayoutParams);

                            RadioButton radioButton1 = (RadioButton) pageIndicator.getChildAt(currentPage);
                            LinearLayout.LayoutParams viewLayoutParams1 = (LinearLayout.LayoutParams) radioButton1.getLayoutParams();
                            viewLayoutParams1.width = AndroidUtils.dpToPxWithContext(getContext(), 5);
                            viewLayoutParams1.leftMargin = 10;
                            radioButton1.setLayoutParams(viewLayoutParams1);
                            radioButton.setChecked(true);
                            currentPage = position;
                        }
                    });
                    return;
                }
            } else {
                // In mclip rooms, both dropping the last gift and inserting at the front take
                // place only when the video config exists and its stock-gift switch equals "1".
                if (mapKey.getTabid() == GiftManager.TAB_MCLIP_ALL) {
                    List<Gift> gotGifts = giftsByTab.get(mapKey);
                    if (gotGifts == null) {
                        gotGifts = new ArrayList<>();
                    }
                    if (gotGifts.size() >= 8 && videoConfig != null && videoConfig.getMclipStockGiftSwitch().equals("1")
                            && GiftManager.getInstance(context).getGiftById(giftId) != null) {
                        Gift removed = gotGifts.remove(gotGifts.size() - 1);
                        if (removed != null) {
                            LocalStore.getInstance(context).deleteRecommendGift(User.get().getIdx(), removed.getGiftId());
                        }
                    }
                    if (videoConfig != null) {
                        // Here the gift is added only when this switch is "1".
                        if (videoConfig.getMclipStockGiftSwitch().equals("1")) {
                            Gift gift = GiftManager.getInstance(context).getGiftById(giftId);
                            if (gift != null) {
                                Gift gellgift = new Gift();
                                // The recent copy is marked with TAB_MCLIP_ALL and the mclip flag
                                // instead of the video flag.
                                gellgift.setTabid(GiftManager.TAB_MCLIP_ALL);
                                gellgift.setGiftId(gift.getGiftId());
                                gellgift.setName(gift.getName());
                                gellgift.setIcon(gift.getIcon());
                                gellgift.setCombos(gift.getCombos());
                                gellgift.setGiftType(gift.getGiftType());
                                gellgift.setPrice(gift.getPrice());
                                gellgift.setRate(gift.getRate());
                                gellgift.setRoomRate(gift.getRoomRate());
                                gellgift.setGiftOrder(gift.getGiftOrder());
                                gellgift.setContent(gift.getContent());
                                gellgift.setUnit(gift.getUnit());
                                gellgift.setReward(gift.getReward());
                                gellgift.setGiftCartoon(gift.getGiftCartoon());
                                gellgift.setHotIcon(gift.getHotIcon());
                                gellgift.setIslock(gift.getIslock());
                                gellgift.setIsshowtb(gift.getIsshowtb());
                                gellgift.setWebpIcon(gift.getWebpIcon());
                                gellgift.setNum(gift.getNum());
                                gellgift.setIsView(gift.getIsView());
                                gellgift.setIsMclip(1);
                                gotGifts.add(0, gellgift);
                            }
                        }
                    }
                    if (currentTab == 0) {
                        return;
                    }
                    // Same rebuild as in the video branch, with the same page-count rule and
                    // indicator listener.
                    ViewPager giftViewPage = (ViewPager) pages.get(0);
                    giftViewPage.clearOnPageChangeListeners();
                    List<ViewGroup> gridViews = new ArrayList<>();

                    int pageCount = gotGifts.size() / 8;
                    if (gotGifts.size() % 8 != 0) {
                        pageCount += 1;
                    }

                    for (int page = 0; page < pageCount; page++) {
                        RecyclerView gridView = createGridPage(page, gotGifts);
                        gridViews.add(gridView);
                    }
                    GiftViewPagerAdapter giftViewPagerAdapter = new GiftViewPagerAdapter(gridViews, null);
                    giftViewPage.setAdapter(giftViewPagerAdapter);
                    giftViewPage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                        @Override
                        public void onPageSelected(int position) {
                            RadioButton radioButton = (RadioButton) pageIndicator.getChildAt(position);
                            LinearLayout.LayoutParams viewLayoutParams = (LinearLayout.LayoutParams) radioButton.getLayoutParams();
                            viewLayoutParams.width = AndroidUtils.dpToPxWithContext(getContext(), 10);
                            viewLayoutParams.leftMargin = 10;
                            radioButton.setLayoutParams(viewLayoutParams);

                            RadioButton radioButton1 = (RadioButton) pageIndicator.getChildAt(currentPage);
                            LinearLayout.LayoutParams viewLayoutParams1 = (LinearLayout.LayoutParams) radioButton1.getLayoutParams();
                            viewLayoutParams1.width = AndroidUtils.dpToPxWithContext(getContext(), 5);
                            viewLayoutParams1.leftMargin = 10;
                            radioButton1.setLayoutParams(viewLayoutParams1);
                            radioButton.setChecked(true);
                            currentPage = position;
                        }
                    });
                    return;
                }
            }

        }
    }

    /**
     * The view is made visible before the entry animation starts so the animation can be seen.
     */
    public void showPanel() {
        setVisibility(VISIBLE);
        startAnimation(AnimationUtils.loadAnimation(context, R.anim.send_gift_in));
        panelShown = true;
    }

    /**
     * Example: lastCash is 100, userCash is 150 and animIndex is 0, so the first text shows "+50"
     * and animIndex becomes 1. A drop or an equal value only updates the cash text and lastCash.
     */
    @SuppressLint("SetTextI18n")
    public void updateCash(long userCash) {
        cashView.setText(String.valueOf(userCash));
        if (userCash > lastCash) {
            if (animIndex == 0) {
                gainTextFirst.setText("+" + (userCash - lastCash));
                gainTextFirst.startAnimation(getAnimationSet());
            } else {
                gainTextSecond.setText("+" + (userCash - lastCash));
                gainTextSecond.startAnimation(getAnimationSet());
            }
            animIndex = (animIndex + 1) % 2;
        }
        lastCash = userCash;
    }

    /**
     * Stores the flag; nothing else in this class reads it.
     */
    public void setIsMclip(int isMclip) {
        this.isMclip = isMclip;
    }

    /**
     * shows the message (a null message selects the message view) and clears the gain text
     */
    public void setUserMessage(String message) {
        // A null message selects the message view; TextView then shows null as empty text. A
        // non-null message is also logged at error level.
        if (message == null) {
            messageView.setSelected(true);
        } else {
            Log.e("panelsenduser", message);
        }
        messageView.setText(message);
        clearGainText();
    }

    /**
     * The package pager and the normal layout are only shown in package mode, so either one being
     * visible means the package gift is returned, which can be null when the bag is empty.
     * Otherwise the last grid selection is returned.
     */
    public Gift getGift() {
        if (packageViewPager.getVisibility() == VISIBLE || normalLayout.getVisibility() == VISIBLE) {
            return packageViewPager.getPackageGift();
        }
        return selectedGift;
    }

    //custom click listener
    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        Gift gift;
        switch (v.getId()) {
            case R.id.btn_charge:
                listener.showChargeActivity();
                break;
            case R.id.btn_send:
                gift = getGift();
                if (gift != null) {
                    listener.sendGift(gift);
                }
                break;
            case R.id.photo_view_ad_big:
            case R.id.photo_view_ad_small:
                gift = getGift();
                if (listener != null && gift != null) {
                    listener.showGiftAd(gift.getGiftAdLinkUrl(), gift.getGiftAdTitle());
                }
                break;
        }
    }

    public void setOnGiftListener(GiftPanelListener listener) {
        this.listener = listener;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onItemClick(View view, int position, Gift selected) {
        bigAdView.setVisibility(View.GONE);
        smallAdView.setVisibility(View.GONE);
        if (selected.getTabid() == 10) {
            if (listener != null) {
                listener.showDrawGift(selected, roomUser);
            }
            return;
        }
        if (lastSelectedView != null && lastSelectedView != view) {
            lastSelectedView.findViewById(R.id.text_num).setVisibility(View.INVISIBLE);
            lastSelectedView.findViewById(R.id.tv_tips).setVisibility(View.INVISIBLE);
            lastSelectedView.findViewById(R.id.tv_name).setVisibility(View.VISIBLE);
            numIndex = 0;
            PhotoView giftIcon = lastSelectedView.findViewById(R.id.img_icon);
            if (null != selectedGift) {
                String webpIcon = selectedGift.getHotIcon();
                if (MediaUtil.isNotEmpty(webpIcon)) {
                    giftIcon.setImage(webpIcon);
                }
            }
            ViewGroup.LayoutParams layoutParams = giftIcon.getLayoutParams();
            layoutParams.width = AndroidUtils.dpToPxWithContext(context, 50);
            layoutParams.height = AndroidUtils.dpToPxWithContext(context, 50);
            giftIcon.setLayoutParams(layoutParams);
        }
        TextView gainHintView = view.findViewById(R.id.text_num);
        ImageView selectedImage = view.findViewById(R.id.tv_tips);
        PhotoView giftIcon = view.findViewById(R.id.img_icon);
        TextView textName = view.findViewById(R.id.tv_name);
        textName.setVisibility(View.VISIBLE);
        selectedImage.setVisibility(View.VISIBLE);

        String webpIcon = selected.getWebpIcon();
        if (MediaUtil.isNotEmpty(webpIcon)) {
            giftIcon.setImage(webpIcon);
        }

        String url = selected.getGiftAdImageUrl();
        if (!TextUtils.isEmpty(url)) {
            if (selected.isGiftAdBig()) {
                bigAdView.setImage(url);
                bigAdView.setVisibility(View.VISIBLE);
            } else {
                smallAdView.setImage(url);
                smallAdView.setVisibility(View.VISIBLE);
            }
        }
        ViewGroup.LayoutParams layoutParams = giftIcon.getLayoutParams();
        layoutParams.width = AndroidUtils.dpToPxWithContext(context, 55);
        layoutParams.height = AndroidUtils.dpToPxWithContext(context, 55);
        giftIcon.setLayoutParams(layoutParams);

        // Looks up the list for the current tab by tab id; a tab with no list or an empty list
        // ends the click without changing the selection.
        Set<HomeTab> mapKeys = giftsByTab.keySet();
        List<Gift> openGifts = null;
        if (mapKeys != null && mapKeys.size() > 0 && !MediaUtil.isEmpty(tabs)) {
            for (HomeTab mapKey : mapKeys) {
                if (mapKey.getTabid() == tabs.get(currentTab).getTabid()) {
                    openGifts = giftsByTab.get(mapKey);
                    break;
                }
            }
        }
        if (MediaUtil.isEmpty(openGifts))
            return;
        // Index is page times 8 plus position, so the fourth cell on the third page is 2 * 8 + 3 =
        // 19.
        selectedGift = openGifts.get(currentPage * 8 + position);
        // Counts cycle through the configured comma list on repeated clicks of the same cell. With
        // "1,10,99", clicks give 1, 10, 99 and then 1 again, because numIndex wraps to 1 once it
        // passes the length. Gifts of type 2 or above always get 1, but numIndex still advances.
        String numArray = ConfigManager.getInstance().getSwitchValue(SwitchId.GIFT_NUM);
        String[] nums = numArray.split(",");
        numIndex++;
        if (this.numIndex > nums.length) {
            this.numIndex = 1;
        }
        int number = 1;
        if (selectedGift.getGiftType() < 2) {
            number = Integer.parseInt(nums[numIndex - 1]);
        }
        gainHintView.setVisibility(View.VISIBLE);
        gainHintView.setText("X" + number);
        // The count is stored on the gift object in the tab's list, so a later send reads it from
        // selectedGift.
        selectedGift.setCount(number);
        textName.setText(selectedGift.getName());
        contentView.setVisibility(VISIBLE);
        contentView.setText(selectedGift.getContent());
        lastSelectedView = view;
    }

    @Override
    public void onItemToppingClick(View view, int position, Gift gift) {
    }

    /**
     * Implemented by the host: onClick calls the ad, charge and send methods, onItemClick calls
     * showDrawGift, and hidePanel calls onGiftPanelViewHide.
     */
    public interface GiftPanelListener {
        void showGiftAd(String linkUrl, String title);

        void showChargeActivity();

        void sendGift(Gift selected);

        void showDrawGift(Gift gift, RoomUser roomUser);

        void onGiftPanelViewHide(Gift gift);
    }
}
