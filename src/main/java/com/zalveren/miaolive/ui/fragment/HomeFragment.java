/*
 * Hosts the home screen's paged tabs and restyles the tab strip, the pager and the nearby controls
 * whenever the selected page changes. onViewCreated builds the fragment and title lists in a fixed
 * order, inserting optional mclip and events tabs from remote configuration, so the last tab's
 * index shifts by the number of optional tabs present. The static selectedTab holds the current
 * index; a page change updates it, calls updateTabBackground and then updateTabStyles, and may
 * open MainVideoActivity for the optional tabs. The fragment stays registered with EventBus from
 * onCreate to onDestroy, posting pause and bottom-bar events and reacting to tab and pause events,
 * including the OtherPauseVideoInfo it posts itself.
 */
package com.zalveren.miaolive.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.config.AppConfigManager;
import app.config.ConfigManager;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.HomeFragmentBinding;
import com.zalveren.miaolive.model.ChangeBottomStateInfo;
import com.zalveren.miaolive.model.HomeTab;
import com.zalveren.miaolive.model.MclipConfig;
import com.zalveren.miaolive.model.OtherPauseVideoInfo;
import com.zalveren.miaolive.model.PauseVideoInfo;
import com.zalveren.miaolive.model.event.EventTab;
import com.zalveren.miaolive.model.event.RecommendEventTab;
import com.zalveren.miaolive.third.permission.EasyPermission;
import com.zalveren.miaolive.ui.activity.HomeActivity;
import com.zalveren.miaolive.ui.activity.SearchActivity;
import com.zalveren.miaolive.ui.adapter.FragmentPageAdapter;
import com.zalveren.miaolive.video.activity.MainVideoActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.util.AndroidUtils;
import app.util.MediaUtil;
import app.util.Navigator;
import app.util.SettingsLauncher;
import app.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends Fragment {
    /**
     * Static, so the last selected index is shared by every instance and survives recreation of
     * the fragment. The default 3 is the recommend page.
     */
    public static int selectedTab = 3;

    private HotFragmentJava hotFragment;
    private DisCoveryFragment discoveryFragment;
    private FollowFragment followFragment;
    private RecommendFragment recommendFragment;
    private GameFragment gameFragment;
    /**
     * Placeholder pages in the optional tab slots; selecting one of those slots starts
     * MainVideoActivity.
     */
    private EmptyFragment emptyFragment, emptyFragmentTwo;

    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private HomeFragmentBinding binding;
    private FragmentPageAdapter pageAdapter;
    /**
     * Set in onViewCreated. They decide the last tab's index in updateTabStyles and which indices
     * launch MainVideoActivity.
     */
    private boolean hasEventTab = false;
    private boolean hasMclipTab = false;

    /**
     * Measures the selected title's text with its own Paint and scales the underline bitmap to
     * exactly that width and height before setting it as the title's background. The previous
     * title's background is cleared by the caller. The bitmap is decoded again on every call. An
     * empty title gives zero bounds, which createScaledBitmap rejects.
     */
    private void updateTabBackground() {
        TextView textView = binding.slidingTabLayout.getTitleView(selectedTab);
        Rect bounds = new Rect();
        textView.getPaint().getTextBounds(textView.getText().toString(), 0, textView.getText().length(), bounds);

        Bitmap originalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tt_tab_under_dark);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, bounds.width(), bounds.height(), false);
        BitmapDrawable newDrawable = new BitmapDrawable(getResources(), scaledBitmap);
        textView.setBackground(newDrawable);
    }

    private void updateTabStyles() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.viewPager.getLayoutParams();
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        // Position of the last tab, which depends on the optional tabs
        int eventTabSet = hasMclipTab && hasEventTab ? 6 : !hasMclipTab && !hasEventTab ? 4 : 5;

        // Example: with both optional tabs the order is game, follow, hot, recommend, mclip,
        // events, me, so eventTabSet is 6; with neither it is 4. Game, follow, hot and the last
        // tab get transparent titles, a pager placed below the guideline with a 50dp bottom
        // margin, and OtherPauseVideoInfo(0). Every other index gets white shadowed titles, a
        // full-height pager and OtherPauseVideoInfo(1).
        if (selectedTab == 0 || selectedTab == 1 || selectedTab == 2
                || selectedTab == eventTabSet) {
            if (!MediaUtil.isEmpty(titles)) {
                for (int i = 0; i < titles.size(); i++) {
                    TextView titleView = binding.slidingTabLayout.getTitleView(i);
                    titleView.setShadowLayer(0, 0, 0, getResources().getColor(R.color.transparent));
                    titleView.setTextColor(getResources().getColor(R.color.transparent));
                }
            }

            binding.secondText.setTextColor(getResources().getColor(R.color.transparent));
            binding.secondText.setShadowLayer(0, 0, 0, getResources().getColor(R.color.transparent));
            binding.firstText.setTextColor(getResources().getColor(R.color.transparent));
            binding.firstText.setShadowLayer(0, 0, 0, getResources().getColor(R.color.transparent));
            // topToTop is unset so that the topToBottom constraint to the guideline decides the
            // pager's top edge.
            layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.topToBottom = R.id.guideline;
            layoutParams.bottomMargin = AndroidUtils.dpToPx(50.0F);

            EventBus.getDefault().post(new OtherPauseVideoInfo(0));

        } else {
            if (!MediaUtil.isEmpty(titles)) {
                for (int i = 0; i < titles.size(); i++) {
                    TextView titleView = binding.slidingTabLayout.getTitleView(i);
                    titleView.setShadowLayer(5, 5, 5, getResources().getColor(R.color.color_000000));
                    titleView.setTextColor(getResources().getColor(R.color.color_ffffff));
                }
            }
            binding.secondText.setTextColor(getResources().getColor(R.color.color_ffffff));
            binding.secondText.setShadowLayer(4, 4, 4, getResources().getColor(R.color.color_000000));
            binding.firstText.setTextColor(getResources().getColor(R.color.color_ffffff));
            binding.firstText.setShadowLayer(4, 4, 4, getResources().getColor(R.color.color_000000));
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.bottomMargin = 0;
            EventBus.getDefault().post(new OtherPauseVideoInfo(1));
        }
        // Runs after either branch, so the selected title always ends up e6e6e6, overriding the
        // transparent or white colour set above.
        binding.slidingTabLayout.getTitleView(selectedTab).setTextColor(getResources().getColor(R.color.color_e6e6e6));
        binding.viewPager.setLayoutParams(layoutParams);
        // Only index 3 gets the dark "me" icon and ChangeBottomStateInfo(1). Every other listed
        // index gets the light icon and ChangeBottomStateInfo(0).
        if (selectedTab == 0 || selectedTab == 1 || selectedTab == 2 || selectedTab == 4 || selectedTab == 5 || selectedTab == 6) {
            binding.fourthImage.setBackgroundResource(R.drawable.bottom_menu_me);
            EventBus.getDefault().post(new ChangeBottomStateInfo(0));

        } else {
            binding.fourthImage.setBackgroundResource(R.drawable.bottom_menu_me_dark);
            EventBus.getDefault().post(new ChangeBottomStateInfo(1));
        }
    }

    /**
     * Instance accessor for the static field.
     */
    public int getSelectedTab() {
        return selectedTab;
    }

    /**
     * Acts only when page 1 (follow) is current and its fragment is attached. It hides thirdImage
     * and calls hideMsg(0) on the tab strip.
     */
    public void resetFollowTab() {
        if (binding.viewPager.getCurrentItem() == 1 && followFragment != null && followFragment.isAdded()) {
            binding.thirdImage.setVisibility(View.INVISIBLE);
            binding.slidingTabLayout.hideMsg(0);
        }
    }

    /**
     * Works as a toggle: if page 3 is current and attached it moves to page 2; from any other page
     * it moves to page 3.
     */
    public void switchToRecommendTab() {
        if (binding.viewPager.getCurrentItem() == 3 && recommendFragment != null && recommendFragment.isAdded()) {
            binding.viewPager.setCurrentItem(2);
        } else {
            binding.viewPager.setCurrentItem(3);
        }
    }

    /**
     * Also called from onHiddenChanged with the inverse of hidden.
     */
    public void onTabVisibilityChanged(boolean isVisible) {
        // Visibility is only forwarded while index 2 (hot) is current.
        if (binding.viewPager.getCurrentItem() == 2 && hotFragment != null && hotFragment.isAdded()) {
            hotFragment.setUserVisibleHint(isVisible);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs when returning from the screen started with SettingsLauncher.REQUEST_CODE. It shows
        // a toast only if coarse location is still not granted; resultCode and data are not
        // examined.
        if (requestCode == SettingsLauncher.REQUEST_CODE && !EasyPermission.hasPermissions(getActivity(), "android.permission.ACCESS_COARSE_LOCATION")) {
            ToastUtil.showResource(R.string.title_location);
        }
    }

    /**
     * Wired through the data-binding listener set in onCreateView. search_iv opens SearchActivity,
     * charge_small_iv opens top-up, and every other id is ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_iv:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.charge_small_iv:
                Navigator.openTopUp(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration follows the fragment's lifetime rather than its view's, and is paired with
        // the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.home_fragment, container, false);

        // On API 23 and above, fifthContainer is pushed down by the status bar height plus 10dp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ViewGroup.MarginLayoutParams fifthContainerLayoutParams = (ViewGroup.MarginLayoutParams) binding.fifthContainer.getLayoutParams();
            fifthContainerLayoutParams.topMargin = AndroidUtils.getStatusBarHeight() + AndroidUtils.dpToPx(10.0F);
            binding.fifthContainer.setLayoutParams(fifthContainerLayoutParams);
        }
        binding.setClickListener(this::onClick);
        // The dark icon matches the default index 3. updateTabStyles sets it again for the stored
        // index in onViewCreated.
        binding.fourthImage.setBackgroundResource(R.drawable.bottom_menu_me_dark);
        return binding.getRoot();
    }

    @Subscribe
    public void onEvent(EventTab eventTab) {
        // Tab id 1 selects page 2 (hot), but only once hotFragment has been attached.
        if (eventTab.getTabId() == 1 && hotFragment != null && hotFragment.isAdded()) {
            binding.viewPager.setCurrentItem(2);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hidden fragment forwards false and a shown one forwards true.
        onTabVisibilityChanged(!hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.fifthImage.
                setImageResource(R.drawable.btn_major);
        hotFragment = new HotFragmentJava();
        Bundle bundle = new Bundle();
        // hotFragment receives a HomeTab(1, "") under the "tabInfo" key.
        bundle.putSerializable("tabInfo", new HomeTab(1, ""));
        hotFragment.setArguments(bundle);
        gameFragment = new GameFragment();
        followFragment = new FollowFragment();
        discoveryFragment = new DisCoveryFragment();
        recommendFragment = new RecommendFragment();
        emptyFragment = new EmptyFragment();
        emptyFragmentTwo = new EmptyFragment();

        // Insertion order fixes the indices: 0 game, 1 follow, 2 hotFragment under the discovery
        // title, 3 recommend. The optional tabs take 4 and 5, and discoveryFragment, titled "me",
        // always comes last at 4, 5 or 6.
        fragments.add(gameFragment);
        titles.add(getString(R.string.game));

        fragments.add(followFragment);
        titles.add(getString(R.string.follow));

        fragments.add(hotFragment);
        titles.add(getString(R.string.discovery));

        fragments.add(recommendFragment);
        titles.add(getString(R.string.recommend));

        MclipConfig mclipConfig = AppConfigManager.getInstance().getMclipConfig();
        // The mclip tab is added only when a config exists and its show flag equals "1".
        if (mclipConfig != null &&
                mclipConfig.getMclipVdoShow().equals("1")) {
            fragments.add(emptyFragmentTwo);
            titles.add(getString(R.string.mclip));
            hasMclipTab = true;
        }

        ConfigManager configManager = ConfigManager.getInstance();
        // The events tab is added only when the main switch equals "0". Because it follows the
        // mclip check, it lands at index 5 when both are present.
        if (configManager != null &&
                configManager.getMainSwitch().equals("0")
        ) {
            fragments.add(emptyFragment);
            titles.add(getString(R.string.events));
            hasEventTab = true;
        }

        fragments.add(discoveryFragment);
        titles.add(getString(R.string.me));

        // Both lists are complete before the adapter and tab strip are attached.
        pageAdapter = new FragmentPageAdapter(getChildFragmentManager(), fragments, titles);
        binding.viewPager.setAdapter(pageAdapter);
        binding.slidingTabLayout.setViewPager(binding.viewPager);
        // Keeps up to four pages alive on each side of the current one. From index 3 with seven
        // tabs, that covers indices 0 through 6, so no page is dropped.
        binding.viewPager.setOffscreenPageLimit(4);
        binding.thirdImage.setVisibility(View.INVISIBLE);

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // While scrolling, position 0 hides thirdImage and position 1 calls hideMsg(0),
                // matching resetFollowTab.
                if (position == 0) {
                    binding.thirdImage.setVisibility(View.INVISIBLE);
                }
                if (position == 1) {
                    binding.slidingTabLayout.hideMsg(0);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Reselecting the current index does nothing. This also covers the initial jump to
                // a stored index equal to selectedTab.
                if (selectedTab == position) {
                    return;
                }

                // The old title's underline is cleared before selectedTab changes, because
                // updateTabBackground only draws on the new title.
                binding.slidingTabLayout.getTitleView(selectedTab).setBackground(null);
                selectedTab = position;
                updateTabBackground();
                updateTabStyles();

                // Example: with both optional tabs, index 4 opens MainVideoActivity with isMclip 1
                // and index 5 with isMclip 0. With only one optional tab, index 4 opens it with 1
                // for mclip or 0 for events.
                if (hasMclipTab && hasEventTab) {
                    if (selectedTab == 4 || selectedTab == 5) {
                        Intent intent = new Intent(getActivity(), MainVideoActivity.class);
                        intent.putExtra("isMclip", selectedTab == 4 ? 1 : 0);
                        startActivity(intent);
                    }
                } else if (hasMclipTab && selectedTab == 4) {
                    Intent intent = new Intent(getActivity(), MainVideoActivity.class);
                    intent.putExtra("isMclip", 1);
                    startActivity(intent);
                } else if (hasEventTab && selectedTab == 4) {
                    Intent intent = new Intent(getActivity(), MainVideoActivity.class);
                    intent.putExtra("isMclip", 0);
                    startActivity(intent);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // onPageSelected returns early when the position equals selectedTab, so the initial jump
        // may not style anything. Both update methods are therefore called directly afterwards.
        binding.viewPager.setCurrentItem(selectedTab);
        binding.slidingTabLayout.setCurrentTab(selectedTab);
        updateTabBackground();
        updateTabStyles();
    }

    /**
     * Refreshes recommend when page 3 is current, or follow when page 1 is current, also clearing
     * follow's indicators. On any other page it does nothing.
     */
    public void refresh() {
        if (binding.viewPager.getCurrentItem() == 3 && recommendFragment != null && recommendFragment.isAdded()) {
            recommendFragment.refresh();
        } else if (binding.viewPager.getCurrentItem() == 1 && followFragment != null && followFragment.isAdded()) {
            followFragment.refresh();
            binding.thirdImage.setVisibility(View.INVISIBLE);
            binding.slidingTabLayout.hideMsg(0);
        }
    }

    @Subscribe
    public void onEvent(RecommendEventTab eventTab) {
        // On index 4 or 5 this returns to page 3. Which tabs those indices are depends on which
        // optional tabs were added.
        if (selectedTab == 4 || selectedTab == 5) {
            binding.viewPager.setCurrentItem(3);
        }
    }

    /**
     * Delivered on the main thread because it changes window flags. Any action other than 1 posts
     * PauseVideoInfo(0) and clears keep-screen-on. Action 1 posts PauseVideoInfo(1) and keeps the
     * screen on only when the activity's current tab is "home" and selectedTab is 3. Without an
     * activity, the current tab falls back to "me", so action 1 does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OtherPauseVideoInfo eventPauseVideo) {
        HomeActivity homeActivity = (HomeActivity) getActivity();
        String currentTab = homeActivity != null ? homeActivity.getCurrentTab() : "me";
        if (eventPauseVideo.getAction() != 1) {
            EventBus.getDefault().post(new PauseVideoInfo(0));
            if (getActivity() != null) {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } else {
            if (!TextUtils.isEmpty(currentTab) && currentTab.equals("home")) {
                if (selectedTab == 3) {
                    EventBus.getDefault().post(new PauseVideoInfo(1));
                    if (getActivity() != null) {
                        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                }
            }
        }
    }
}
