/*
 * Builds an in-chat gift panel: it picks IM gift tabs from GiftManager, groups their gifts, and
 * gives each tab an inner ViewPager of 8-gift grid pages under one TabLayout and one shared row of
 * page dots. Grid taps arrive through onItemClick, which enlarges the tapped cell, cycles its send
 * count through a configured list and records selectedGift; the send button passes getGift() to an
 * OnGiftActionListener. The open button switches to a bag view backed by PackageViewpager, and the
 * next tab selection or reselection switches back; restoreTabOnSelect and the open button's
 * disabled state mark that mode. currentTabPosition and currentPage are shared by every pager
 * listener, the dots and onItemClick, so they must stay in step whenever pages or tabs change.
 * updateCash and addRecentGift let the host push balance changes and put recently sent gifts at
 * the front of the first tab.
 */
package com.zalveren.miaolive.ui.view;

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
 * Acts as its own click listener for the send, recharge, message and ad views, and as every grid
 * adapter's gift listener, so taps on all pages land in onItemClick.
 */
public class ImGiftPanelView extends RelativeLayout implements View.OnClickListener,
        GiftGridViewAdapter.GiftClickListener {

    private Context context;
    /**
     * Two gain animations built lazily by getGainAnimation, one per gain label, so both labels can
     * animate at the same time.
     */
    private AnimationSet[] gainAnimations;
    private PhotoView bigAdView;
    private PhotoView smallAdView;
    private OnGiftActionListener listener;
    /**
     * Grid cell of the last tapped gift; it is returned to its small idle look when a different
     * cell is tapped.
     */
    private View lastSelectedView;
    private PackageViewpager packageViewPager;
    private ImageView openButton;
    private ImageView gainIconView;
    private ViewPager giftViewPager;
    private RadioGroup pageIndicator;
    private TabLayout tabLayout;
    private TextView giftContentView;
    private TextView cashView;
    private TextView firstGainView;
    private TextView secondGainView;
    private TextView messageView;
    /**
     * Which gain label, 0 or 1, the next cash increase uses; updateCash alternates it.
     */
    private int gainIndex;
    /**
     * Gift from the current tab's list chosen by the last grid tap; getGift returns it while the
     * bag view is hidden, and it is null before any tap.
     */
    private Gift selectedGift;
    /**
     * Balance last shown, kept as the baseline so updateCash can display only the increase.
     */
    private long lastCash;
    /**
     * Gifts per tab from GiftManager.groupGiftsIm; addRecentGift edits the TAB_IM_ALL list in
     * place.
     */
    private LinkedHashMap<HomeTab, List<Gift>> giftsByTab;
    /**
     * One inner ViewPager per tab, in the order setupPagers adds them; index i is always read
     * together with tabs.get(i).
     */
    private List<ViewGroup> pagers = new ArrayList<>();
    private List<HomeTab> tabs;
    private ConstraintLayout bagEmptyLayout;
    private ConstraintLayout noBagLayout;
    /**
     * Last bag state reported by PackageViewpager.haveBagData; chooses between the bag pager and
     * the empty-bag layout.
     */
    private boolean hasBag;

    //当前礼物数量在配置列表中的位置，循环取值
    private int giftNumIndex = 0;

    private RoomUser roomUser;
    /**
     * Index of the outer tab page on screen, set by the outer pager listener and used by
     * onItemClick to find that tab's gift list.
     */
    private int currentTabPosition = 0;
    /**
     * Inner page on screen for the current tab; shared by all inner pagers, the dots and
     * onItemClick's index arithmetic.
     */
    private int currentPage = 0;

    /**
     * Set when the open button switches to the bag view, so the next onTabSelected switches back
     * to the gift grid and clears it.
     */
    private boolean restoreTabOnSelect;
    private boolean giftEnabled = true;

    public ImGiftPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout must be inflated and initViews run first, because bindOpenButton and setupPagers
     * use the views it looks up.
     */
    public ImGiftPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_im_gift, this, true);
        initViews(this);
        bindOpenButton();

        GiftManager giftManager = GiftManager.getInstance(context);
        // On the channel named in this check, only tabs whose isGoogle is not 1 and whose id is
        // TAB_IM_ALL or TAB_IM are kept; other channels use every IM tab as given.
        if (ChannelUtils.isChannelIn("GooglePlay")) {
            tabs = new ArrayList<>();
            if (giftManager.getImTabs() != null) {
                for (HomeTab homeTab : giftManager.getImTabs()) {
                    if (homeTab.getIsGoogle() != 1 && homeTab.getTabid() == GiftManager.TAB_IM_ALL) {
                        tabs.add(homeTab);
                    } else if (homeTab.getIsGoogle() != 1 && homeTab.getTabid() == GiftManager.TAB_IM) {
                        tabs.add(homeTab);
                    }
                }
            }
        } else {
            tabs = giftManager.getImTabs();
        }

        giftsByTab = giftManager.groupGiftsIm(tabs);
        // With no grouped gifts or no tabs the panel stops here: no pagers are built, no tab
        // listeners are added and the TabLayout is never tied to giftViewPager.
        if (giftsByTab == null || giftsByTab.size() == 0) {
            return;
        }
        if (tabs == null || tabs.size() == 0) {
            return;
        }
        setupPagers();
    }

    /**
     * The open button is disabled only while the bag view is shown, so its state tells which view
     * this callback adjusts; in the gift view only the bag overlay is hidden.
     */
    private void updatePanelVisibility(boolean hasBag) {
        if (!openButton.isEnabled()) {
            noBagLayout.setVisibility(VISIBLE);
            bagEmptyLayout.setVisibility(hasBag ? GONE : VISIBLE);
            packageViewPager.setVisibility(hasBag ? VISIBLE : GONE);
        } else {
            noBagLayout.setVisibility(GONE);
        }
    }


    public Gift getGift() {
        // While the bag pager or the empty-bag layout is visible the bag's own choice is returned,
        // otherwise the grid selection.
        if (packageViewPager.getVisibility() == VISIBLE || bagEmptyLayout.getVisibility() == VISIBLE) {
            return packageViewPager.getPackageGift();
        }
        return selectedGift;
    }

    public void setOnGiftListener(OnGiftActionListener listener) {
        this.listener = listener;
    }

    /**
     * Both sets fade from opaque to clear while moving up one and a half times the label's height
     * over 1500 ms with a decelerating curve; setFillAfter keeps the label hidden after the run.
     */
    private AnimationSet getGainAnimation() {
        if (gainAnimations == null) {
            gainAnimations = new AnimationSet[2];
            for (int i = 0; i < 2; i++) {
                gainAnimations[i] = new AnimationSet(true);
                Animation alphaAnimation = new AlphaAnimation(1.0f, 0f);
                alphaAnimation.setDuration(1500);
                Animation translateAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1.5f);
                translateAnimation.setDuration(1500);

                DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(2f);
                gainAnimations[i].addAnimation(alphaAnimation);
                gainAnimations[i].addAnimation(translateAnimation);
                gainAnimations[i].setInterpolator(decelerateInterpolator);
                gainAnimations[i].setFillAfter(true);
            }
        }
        // gainIndex picks the set belonging to the label updateCash is about to animate.
        return gainAnimations[gainIndex];
    }

    /**
     * 添加一页gifView，并加入到pager中
     */
    private void addPager(List<Gift> gifts) {
        if (gifts == null) {
            return;
        }


        ViewPager giftItemPager = new ViewPager(context);//内部pager

        List<ViewGroup> pager = new ArrayList<>();

        // Pages hold 8 gifts and the count rounds up: 17 gifts give 17/8 = 2 full pages plus a
        // remainder of 1, so 3 pages; an empty list gives 0 pages.
        int equlCount = gifts.size() / 8;
        int remainderCount = gifts.size() % 8;
        if (remainderCount != 0) {
            equlCount = equlCount + 1;
        }

        for (int i = 0; i < equlCount; i++) {

            RecyclerView gridView = createGridView(i, gifts);
            pager.add(gridView);
        }

        // Inner pages take no titles, hence null; only the outer adapter in setupTabs gets the tab
        // list.
        GiftViewPagerAdapter adapter = new GiftViewPagerAdapter(pager, null);
        giftItemPager.setAdapter(adapter);
        giftItemPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The dots are shared by all tabs: the new page's dot widens to 10 dp and the dot
                // at currentPage shrinks to 5 dp, so currentPage must still hold the old page here
                // and is updated last.
                RadioButton checkPageButton = (RadioButton) pageIndicator.getChildAt(position);
                LinearLayout.LayoutParams lpNew = (LinearLayout.LayoutParams) checkPageButton.getLayoutParams();
                lpNew.width = AndroidUtils.dpToPxWithContext(getContext(), 10);
                lpNew.leftMargin = 10;
                checkPageButton.setLayoutParams(lpNew);

                RadioButton currentRadioButton = (RadioButton) pageIndicator.getChildAt(currentPage);
                LinearLayout.LayoutParams lpOld = (LinearLayout.LayoutParams) currentRadioButton.getLayoutParams();
                lpOld.width = AndroidUtils.dpToPxWithContext(getContext(), 5);
                lpOld.leftMargin = 10;
                currentRadioButton.setLayoutParams(lpOld);
                checkPageButton.setChecked(true);

                currentPage = position;
            }
        });
        // Appended in call order, so the pager for the n-th added tab sits at index n.
        pagers.add(giftItemPager);
    }

    private void updatePageIndicator(List<Gift> gifts, int position) {
        // With no gifts every dot is removed and nothing is checked.
        if (gifts == null || gifts.size() == 0) {
            pageIndicator.removeAllViews();
            return;
        }
        // Dot count uses the same round-up as addPager, giving one dot per page.
        int total = gifts.size() / 8;// 总页数
        int rest = gifts.size() % 8;
        if (rest == 0) {
            rest = total;
        } else {
            rest = total + 1;
        }
        int count = pageIndicator.getChildCount();
        if (count > rest) {
            // Removing at index rest each time drops the tail: with 5 dots and 3 pages, index 3 is
            // removed twice as the later dot shifts down into it.
            for (int i = rest; i < count; i++) {
                pageIndicator.removeViewAt(rest);
            }
        } else if (count < rest) {
            // Missing dots are appended with the page indicator drawable at 10 dp width; the loop
            // below then sets the final widths.
            for (int i = count; i < rest; i++) {
                RadioButton button = new AppCompatRadioButton(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AndroidUtils.dpToPxWithContext(getContext(), 10), LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = 10;
                button.setLayoutParams(lp);
                button.setButtonDrawable(R.drawable.gift_page_indicator_bg);
                pageIndicator.addView(button, i);
            }
        }
        // Only the dot at position is wide; position must be a valid page index, since the dot at
        // that index is checked at the end.
        for (int j = 0; j < pageIndicator.getChildCount(); j++) {
            RadioButton radioButton = (RadioButton) pageIndicator.getChildAt(j);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) radioButton.getLayoutParams();
            if (position == j) {
                lp.width = AndroidUtils.dpToPxWithContext(getContext(), 10);
            } else {
                lp.width = AndroidUtils.dpToPxWithContext(getContext(), 5);
            }
            lp.leftMargin = 10;
            radioButton.setLayoutParams(lp);
        }
        ((RadioButton) pageIndicator.getChildAt(position)).setChecked(true);
    }

    private void setupTabs() {
        // The TabLayout is tied to giftViewPager before the adapter is set, so it builds its tabs
        // from the adapter set next, which is given the tab list.
        tabLayout.setupWithViewPager(giftViewPager);
        GiftViewPagerAdapter adapter = new GiftViewPagerAdapter(pagers, tabs);// 自定义适配器
        giftViewPager.setAdapter(adapter);
        giftViewPager.setCurrentItem(0);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // True only after the open button switched to the bag view; any tab pick then
                // hides the ads, re-enables the open button and shows the gift grid again.
                if (restoreTabOnSelect) {
                    bigAdView.setVisibility(GONE);
                    smallAdView.setVisibility(GONE);
                    restoreTabOnSelect = false;
                    openButton.setEnabled(true);
                    openButton.setBackgroundResource(R.drawable.ic_gift_back);
                    tab.select();

                    packageViewPager.setVisibility(GONE);
                    bagEmptyLayout.setVisibility(GONE);
                    noBagLayout.setVisibility(GONE);
                    giftViewPager.setVisibility(VISIBLE);
                    pageIndicator.setVisibility(VISIBLE);
                    giftContentView.setVisibility(VISIBLE);
                }
                // Tabs with an icon carry the custom view inflated at the end of this method;
                // plain tabs are styled through the tab view's child at index 1, cast to a
                // TextView.
                if (tab.getCustomView() != null) {
                    tab.getCustomView().findViewById(R.id.tab_iv).setSelected(true);
                    tab.getCustomView().findViewById(R.id.tab_iv).setBackgroundResource(R.drawable.tab_selector_red);
                } else {
                    TextView txt = (TextView) tab.view.getChildAt(1);
                    txt.setTextColor(getResources().getColor(R.color.white));
                }
                // The underline shows only while a tab is selected; onTabUnselected and resetTabs
                // set its height to 0.
                tabLayout.setSelectedTabIndicatorHeight(AndroidUtils.dpToPx(2));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    tab.getCustomView().findViewById(R.id.tab_iv).setSelected(false);
                    tab.getCustomView().findViewById(R.id.tab_iv).setBackgroundResource(R.drawable.tab_selector_red_no);
                } else {
                    TextView txt = (TextView) tab.view.getChildAt(1); // 获取Tab上的TextView控件
                    txt.setTextColor(getResources().getColor(R.color.text_send_gift));
                }
                tabLayout.setSelectedTabIndicatorHeight(0);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                bigAdView.setVisibility(GONE);
                smallAdView.setVisibility(GONE);
                openButton.setEnabled(true);
                openButton.setBackgroundResource(R.drawable.ic_gift_back);

                packageViewPager.setVisibility(GONE);
                bagEmptyLayout.setVisibility(GONE);
                noBagLayout.setVisibility(GONE);
                giftViewPager.setVisibility(VISIBLE);
                pageIndicator.setVisibility(VISIBLE);
                giftContentView.setVisibility(VISIBLE);
                if (tab.getCustomView() != null) {
                    tab.getCustomView().findViewById(R.id.tab_iv).setSelected(true);
                    tab.getCustomView().findViewById(R.id.tab_iv).setBackgroundResource(R.drawable.tab_selector_red);
                } else {
                    //选中的字体颜色
                    TextView txt = (TextView) tab.view.getChildAt(1);
                    txt.setTextColor(getResources().getColor(R.color.white));
                }
                tabLayout.setSelectedTabIndicatorHeight(AndroidUtils.dpToPx(2));
            }
        });

        giftViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each outer page is an inner ViewPager that keeps its own page, so currentPage
                // and the dots follow that tab's last page instead of restarting at 0.
                ViewPager vp =
                        (ViewPager) pagers.get(position);
                currentPage = vp.getCurrentItem();
                // tabs.get(position) is the map key here, so pager order and tab order must agree
                // for the dots to match the pages shown.
                updatePageIndicator(giftsByTab.get(tabs.get(position)), currentPage);
                currentTabPosition = position;
            }

        });
        // TabLayout tab i is taken to be tabs.get(i); only tabs with an icon get the custom
        // layout, whose R.id.tab_iv the tab listeners restyle.
        for (int i = 0; i < tabs.size(); i++) {
            if (!TextUtils.isEmpty(tabs.get(i).getTabIcon())) {
                TabLayout.Tab tabAt = tabLayout.getTabAt(i);
                if (tabAt != null) {
                    @SuppressLint("InflateParams") View vTab = LayoutInflater.from(context).inflate(R.layout.item_gift_tab_layout, null);
                    tabAt.setCustomView(vTab);
                }
            }
        }
    }

    private void setupPagers() {
        // Dots start on the first tab's page 0, matching setCurrentItem(0) in setupTabs.
        updatePageIndicator(giftsByTab.get(tabs.get(0)), 0);

        Set<HomeTab> tabGroup = giftsByTab.keySet();
        // Pagers are added in the map's key order, once for every entry in tabs with the same id,
        // so a key that matches no tab gets no pager.
        if (tabGroup != null && tabGroup.size() > 0 && !MediaUtil.isEmpty(tabs)) {
            for (HomeTab tab : tabGroup) {
                for (HomeTab homeTab : tabs) {
                    if (tab.getTabid() == homeTab.getTabid()) {
                        addPager(giftsByTab.get(tab));
                    }
                }
            }
        }
        // setupTabs must run after the loop, because its adapter is built from the finished pagers
        // list.
        setupTabs();
    }

    private void bindOpenButton() {
        openButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (packageViewPager != null) {
                    // The bag list is reloaded on every open; when the pager reports through
                    // haveBagData, updatePanelVisibility sets the bag layouts again.
                    packageViewPager.loadGiftList();
                }
                bigAdView.setVisibility(GONE);
                smallAdView.setVisibility(GONE);
                // The disabled state marks the bag view as showing; updatePanelVisibility reads
                // it.
                openButton.setEnabled(false);
                openButton.setBackgroundResource(R.drawable.ic_gift_top_back);
                // No gift tab is active in the bag view, so every tab loses its selected look.
                resetTabs();
                PropManager.update = false;
                // Makes the next tab selection return to the gift grid.
                restoreTabOnSelect = true;
                // Uses the last known hasBag until the pager reports again.
                packageViewPager.setVisibility(hasBag ? VISIBLE : GONE);
                bagEmptyLayout.setVisibility(hasBag ? GONE : VISIBLE);
                noBagLayout.setVisibility(VISIBLE);
                giftViewPager.setVisibility(GONE);
                pageIndicator.setVisibility(GONE);
                giftContentView.setVisibility(GONE);
            }
        });
    }

    private RecyclerView createGridView(int position, List<Gift> gifts) {

        RecyclerView recyclerView = new RecyclerView(context);
        // Four columns; each grid receives the whole gift list plus its page index, and this panel
        // as its click listener.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setVerticalScrollBarEnabled(false);

        GiftGridViewAdapter adapter = new GiftGridViewAdapter(context, gifts, position);
        recyclerView.setAdapter(adapter);
        adapter.setOnGiftClickListener(this);

        return recyclerView;
    }

    private void initViews(View viewLayout) {
        packageViewPager = (PackageViewpager) findViewById(R.id.packageViewpager);
        giftViewPager = (ViewPager) findViewById(R.id.giftViewPager);
        // haveBagData stores the bag state and lays out the bag view; isView only hides the gain
        // icon.
        packageViewPager.setIsViewListener(new PackageViewpager.BagDataListener() {
            @Override
            public void haveBagData(boolean isShow) {
                hasBag = isShow;
                updatePanelVisibility(hasBag);
            }

            @Override
            public void isView(boolean isShow) {
                hideGainIcon(isShow);
            }
        }
        );
        bagEmptyLayout = (ConstraintLayout) findViewById(R.id.bagEmptyLayout);
        noBagLayout = (ConstraintLayout) findViewById(R.id.noBagLayout);
        openButton = (ImageView) findViewById(R.id.openButton);
        gainIconView = (ImageView) findViewById(R.id.gain_icon);
        tabLayout = (TabLayout) viewLayout.findViewById(R.id.giftTabLayout);
        giftContentView = viewLayout.findViewById(R.id.gift_content);
        cashView = viewLayout.findViewById(R.id.cashView);
        // The current balance seeds lastCash so the first updateCash shows only the difference.
        lastCash = User.get().getCash();
        cashView.setText(String.valueOf(lastCash));
        firstGainView = viewLayout.findViewById(R.id.gainView1);
        secondGainView = viewLayout.findViewById(R.id.gainView2);
        messageView = viewLayout.findViewById(R.id.messageView);
        OnClickListener onClickListener = this;
        // All three views share onClick; the message view has no case there, so its clicks do
        // nothing.
        viewLayout.findViewById(R.id.rechargeView).setOnClickListener(onClickListener);
        viewLayout.findViewById(R.id.chargeBtn).setOnClickListener(onClickListener);
        viewLayout.findViewById(R.id.messageView).setOnClickListener(onClickListener);
        pageIndicator = viewLayout.findViewById(R.id.page_indicator);
        bigAdView = findViewById(R.id.giftBigAD);
        smallAdView = findViewById(R.id.giftSmallAD);
        // Both ad images open the current gift's ad through onClick.
        bigAdView.setOnClickListener(this);
        smallAdView.setOnClickListener(this);
    }

    private void hideGainIcon(boolean isShow) {
        gainIconView.setVisibility(INVISIBLE);
    }

    private void clearGainText() {
        // Clears both gain labels; showMessage calls this after setting its text.
        if (firstGainView != null) {
            firstGainView.setText("");
            secondGainView.setText("");
        }
    }

    private void resetTabs() {
        // Styles every tab as unselected, icon or text alike, and hides the underline so no tab
        // looks active.
        if (tabLayout != null && tabLayout.getTabCount() > 0) {
            TabLayout.Tab mTabAt;
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                mTabAt = tabLayout.getTabAt(i);
                if (mTabAt.getCustomView() != null) {
                    mTabAt.getCustomView().findViewById(R.id.tab_iv).setSelected(false);
                    mTabAt.getCustomView()
                            .findViewById(R.id.tab_iv)
                            .setBackgroundResource(R.drawable.tab_selector_red_no);
                } else {
                    TextView txt = (TextView) mTabAt.view.getChildAt(1); // 获取Tab上的TextView控件
                    txt.setTextColor(getResources().getColor(R.color.text_send_gift));
                }
            }
            tabLayout.setSelectedTabIndicatorHeight(0);
        }
    }


    @Override
    public void onClick(View v) {
        // Without a listener every click is ignored.
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.chargeBtn:
                // Sends the bag gift or the grid selection as chosen by getGift; nothing is sent
                // while that is null.
                Gift gift = getGift();
                if (gift != null) {
                    listener.sendGift(gift);
                }
                break;
            case R.id.rechargeView:
                listener.showChargeActivity();
                break;
            case R.id.giftBigAD:
            case R.id.giftSmallAD:
                // Both ad views use the gift the send button would send, passing its ad link and
                // title.
                Gift adGift = getGift();
                if (listener != null && adGift != null) {
                    listener.showGiftAd(adGift.getGiftAdLinkUrl(), adGift.getGiftAdTitle());
                }
                break;
        }
    }

    /**
     * Host callbacks for the recharge screen, a gift's ad page, sending a gift, and gifts of tab
     * id 10, which onItemClick hands over with roomUser.
     */
    public interface OnGiftActionListener {
        void showChargeActivity();

        void showGiftAd(String url, String name);

        void sendGift(Gift gift);

        void showDrawGift(Gift gift, RoomUser roomUser);
    }

    /**
     * Puts a copy of the catalog gift with id giftidx at the front of the TAB_IM_ALL tab's list
     * and rebuilds that tab's pages; an earlier entry with the same id stays where it is.
     */
    public void addRecentGift(int giftidx) {
        Gift gift = null;
        List<Gift> bagGifts = null;
        if (giftsByTab != null && giftsByTab.size() > 0) {
            Set<HomeTab> tabGroup = giftsByTab.keySet();
            if (tabGroup != null && tabGroup.size() > 0) {
                HomeTab recentTab = null;
                for (HomeTab tab : tabGroup) {
                    // Only the TAB_IM_ALL key is edited; if the map has none, nothing changes.
                    if (tab.getTabid() == GiftManager.TAB_IM_ALL) {
                        recentTab = tab;
                        break;
                    }
                }
                if (recentTab == null) {
                    return;
                }
                // This is the map's own list, so the edits below change giftsByTab directly.
                bagGifts = giftsByTab.get(recentTab);
                if (bagGifts == null) {
                    bagGifts = new ArrayList<>();
                }
                // Caps the list at 8: with 8 listed, the last one is removed and deleted from
                // LocalStore for the current user, then the new copy makes 8 again, so the tab
                // stays one page.
                if (bagGifts.size() >= 8) {
                    gift = bagGifts.remove(bagGifts.size() - 1);
                    if (gift != null) {
                        LocalStore.getInstance(context).deleteImGift(User.get().getIdx(), gift.getGiftId());
                    }
                }
                // An id unknown to GiftManager adds nothing, so the list only shrinks by the
                // removed entry.
                gift = GiftManager.getInstance(context).getGiftById(giftidx);
                if (gift != null) {
                    Gift tmpGift = new Gift();
                    tmpGift.setTabid(GiftManager.TAB_IM_ALL);
                    tmpGift.setGiftId(gift.getGiftId());
                    tmpGift.setName(gift.getName());
                    tmpGift.setIcon(gift.getIcon());
                    tmpGift.setCombos(gift.getCombos());
                    tmpGift.setGiftType(gift.getGiftType());
                    tmpGift.setPrice(gift.getPrice());
                    tmpGift.setRate(gift.getRate());
                    tmpGift.setRoomRate(gift.getRoomRate());
                    tmpGift.setGiftOrder(gift.getGiftOrder());
                    tmpGift.setContent(gift.getContent());
                    tmpGift.setUnit(gift.getUnit());
                    tmpGift.setReward(gift.getReward());
                    tmpGift.setGiftCartoon(gift.getGiftCartoon());
                    tmpGift.setHotIcon(gift.getHotIcon());
                    tmpGift.setIslock(gift.getIslock());
                    tmpGift.setIsshowtb(gift.getIsshowtb());
                    tmpGift.setWebpIcon(gift.getWebpIcon());
                    tmpGift.setNum(gift.getNum());
                    tmpGift.setIsView(gift.getIsView());
                    // The copy takes the catalog fields but carries tab id TAB_IM_ALL and isIM 1.
                    tmpGift.setIsIM(1);
                    bagGifts.add(0, tmpGift);
                }
                // Page 0 of the first pager is rebuilt once the pagers exist. While the first tab
                // is current, its dots restart at page 0.
                if (!pagers.isEmpty()) {
                    // The first pager is taken to belong to the TAB_IM_ALL tab; its pages are
                    // rebuilt with the same 8-per-page round-up as addPager.
                    ViewPager giftItemPager = (ViewPager) pagers.get(0);

                    List<ViewGroup> pager = new ArrayList<>();

                    int equlCount = bagGifts.size() / 8;
                    int remainderCount = bagGifts.size() % 8;
                    if (remainderCount != 0) {
                        equlCount = equlCount + 1;
                    }

                    for (int i = 0; i < equlCount; i++) {

                        RecyclerView gridView = createGridView(i, bagGifts);
                        pager.add(gridView);
                    }

                    GiftViewPagerAdapter adapter = new GiftViewPagerAdapter(pager, null);
                    giftItemPager.setAdapter(adapter);
                    if (currentTabPosition == 0) {
                        currentPage = 0;
                        updatePageIndicator(bagGifts, 0);
                    }
                    // The old listener is cleared before the new one is added, so a page change
                    // resizes the dots only once.
                    giftItemPager.clearOnPageChangeListeners();
                    giftItemPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                        @Override
                        public void onPageSelected(int position) {
                            RadioButton checkPageButton = (RadioButton) pageIndicator.getChildAt(position);
                            LinearLayout.LayoutParams lpNew = (LinearLayout.LayoutParams) checkPageButton.getLayoutParams();
                            lpNew.width = AndroidUtils.dpToPxWithContext(getContext(), 10);
                            lpNew.leftMargin = 10;
                            checkPageButton.setLayoutParams(lpNew);

                            RadioButton currentRadioButton = (RadioButton) pageIndicator.getChildAt(currentPage);
                            LinearLayout.LayoutParams lpOld = (LinearLayout.LayoutParams) currentRadioButton.getLayoutParams();
                            lpOld.width = AndroidUtils.dpToPxWithContext(getContext(), 5);
                            lpOld.leftMargin = 10;
                            currentRadioButton.setLayoutParams(lpOld);
                            checkPageButton.setChecked(true);

                            currentPage = position;
                        }
                    });
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    public void updateCash(long cash) {
        // The text always shows the new value; only an increase animates, e.g. going from 100 to
        // 150 shows "+50" on the label chosen by gainIndex.
        cashView.setText(String.valueOf(cash));

        if (cash > lastCash) {
            if (gainIndex == 0) {
                firstGainView.setText("+" + (cash - lastCash));
                firstGainView.startAnimation(getGainAnimation());
            } else {
                secondGainView.setText("+" + (cash - lastCash));
                secondGainView.startAnimation(getGainAnimation());
            }

            // Pre-increment then modulo turns 0 into 1 and 1 into 0, so consecutive gains
            // alternate labels.
            gainIndex = ++gainIndex % 2;
        }

        // Updated on decreases too, so the next increase is measured from the latest balance.
        lastCash = cash;
    }

    public void showMessage(String message) {
        // A null message marks the view selected; the text is set and the gain labels are cleared
        // in both cases.
        if (message == null) {
            messageView.setSelected(true);
        }
        Log.e("imsenduser", String.valueOf(message));
        messageView.setText(message);
        clearGainText();
    }

    public boolean isGiftEnabled() {
        return giftEnabled;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onItemClick(View view, int position, Gift gift) {
        // Every tap hides both ad images; they come back below only if the tapped gift has an ad
        // image.
        bigAdView.setVisibility(GONE);
        smallAdView.setVisibility(GONE);
        // Gifts with tab id 10 go straight to showDrawGift with roomUser and leave the selection
        // unchanged.
        if (gift.getTabid() == 10) {
            if (listener != null) {
                listener.showDrawGift(gift, roomUser);
            }
            return;
        }

        // A new cell returns the old one to idle: count and number icon hidden, name shown, hot
        // icon restored, image at 50 dp, and giftNumIndex reset so the new gift starts at the
        // first configured count.
        if (lastSelectedView != null && lastSelectedView != view) {
            lastSelectedView.findViewById(R.id.tv_com).setVisibility(INVISIBLE);
            lastSelectedView.findViewById(R.id.iv_gift_nums).setVisibility(INVISIBLE);
            lastSelectedView.findViewById(R.id.tv_gift_name).setVisibility(VISIBLE);
            giftNumIndex = 0;
            PhotoView gifImageView = lastSelectedView.findViewById(R.id.iv_gift);
            if (selectedGift != null) {
                String icon = selectedGift.getHotIcon();
                if (MediaUtil.isNotEmpty(icon)) {
                    gifImageView.setImage(icon);
                }
            }
            ViewGroup.LayoutParams lp = gifImageView.getLayoutParams();
            lp.width = AndroidUtils.dpToPxWithContext(context, 50);
            lp.height = AndroidUtils.dpToPxWithContext(context, 50);
            gifImageView.setLayoutParams(lp);

        }

        TextView tvComNums = view.findViewById(R.id.tv_com);
        ImageView ivNumsIcon = view.findViewById(R.id.iv_gift_nums);
        PhotoView gifImageView = view.findViewById(R.id.iv_gift);
        TextView giftNameTextView = view.findViewById(R.id.tv_gift_name);
        giftNameTextView.setVisibility(VISIBLE);
        ivNumsIcon.setVisibility(VISIBLE);

        String iconStr = gift.getWebpIcon();
        if (MediaUtil.isNotEmpty(iconStr)) {
            gifImageView.setImage(iconStr);
        }

        String bigADUrl = gift.getGiftAdImageUrl();
        if (!TextUtils.isEmpty(bigADUrl)) {
            if (gift.isGiftAdBig()) {
                bigAdView.setImage(bigADUrl);
                bigAdView.setVisibility(VISIBLE);
            } else {
                smallAdView.setImage(bigADUrl);
                smallAdView.setVisibility(VISIBLE);
            }
        }

        // The selected cell's image is 55 dp against 50 dp for idle cells.
        ViewGroup.LayoutParams lp = gifImageView.getLayoutParams();
        lp.width = AndroidUtils.dpToPxWithContext(context, 55);
        lp.height = AndroidUtils.dpToPxWithContext(context, 55);
        gifImageView.setLayoutParams(lp);

        List<Gift> gifts = null;
        // Finds the current tab's list by tab id, since the adapter reports only a position within
        // its page.
        Set<HomeTab> tabGroup = giftsByTab.keySet();
        if (tabGroup != null && tabGroup.size() > 0 && !MediaUtil.isEmpty(tabs)) {
            for (HomeTab tab : tabGroup) {
                if (tab.getTabid() == tabs.get(currentTabPosition).getTabid()) {
                    gifts = giftsByTab.get(tab);
                    break;
                }
            }
        }
        if (MediaUtil.isEmpty(gifts)) {
            return;
        }
        // The position within the page becomes a list index at 8 gifts per page: page 2, position
        // 3 gives 2 * 8 + 3 = 19.
        Gift giftLast = gifts.get(currentPage * 8 + position);
        selectedGift = giftLast;
        // 选中礼物后，底部显示礼物信息
        String[] giftNumbers = ConfigManager.getInstance().getSwitchValue(SwitchId.GIFT_NUM).split(",");
        giftNumIndex++;
        if (giftNumIndex > giftNumbers.length) {
            giftNumIndex = 1;
        }
        int giftCount = 1;

        // Gift types below 2 use the configured count, which must parse as an int; other types are
        // sent one at a time.
        if (selectedGift.getGiftType() < 2) {
            giftCount = Integer.parseInt(giftNumbers[giftNumIndex - 1]);
        }
        tvComNums.setVisibility(VISIBLE);
        tvComNums.setText("X" + giftCount);
        // The count is stored on the list's gift object, which getGift hands to the send button.
        selectedGift.setCount(giftCount);
        giftNameTextView.setText(selectedGift.getName());
        giftContentView.setVisibility(VISIBLE);
        giftContentView.setText(giftLast.getContent());
        lastSelectedView = view;
    }

    @Override
    public void onItemToppingClick(View view, int position, Gift gift) {

    }
}
