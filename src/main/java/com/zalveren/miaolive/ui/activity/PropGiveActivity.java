/*
 * Lets the user buy a skin item from the shop as a gift for another user. The item comes in
 * through the launching intent, and its purchase options load into a two-column grid. The
 * recipient is picked either from a paged friends list or from a paged keyword search. Choices
 * live as flags on the list items, which the adapter listener callbacks set. The buy button reads
 * those flags, asks for confirmation, then posts the purchase. Network callbacks advance the page
 * counters and fill the lists that the load-more listeners read, so both sides share that state.
 */
package com.zalveren.miaolive.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import widget.LoadMoreListener;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ActivityPropGiveBinding;
import com.zalveren.miaolive.base.MobileActivity;
import com.zalveren.miaolive.model.Fans;
import com.zalveren.miaolive.model.FollowMe;
import com.zalveren.miaolive.model.Search;
import com.zalveren.miaolive.model.SearchData;
import com.zalveren.miaolive.model.ShopInfo;
import com.zalveren.miaolive.model.ShopPurchaseInfo;
import com.zalveren.miaolive.model.ShopPurchaseInfoData;
import com.zalveren.miaolive.model.ShopPurchaseResultInfo;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.ApiClient;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.adapter.PropGiveFollowUserAdapter;
import com.zalveren.miaolive.ui.adapter.PropGiveSearchUserAdapter;
import com.zalveren.miaolive.ui.adapter.ShopPurchaseInfoAdapter;
import com.zalveren.miaolive.ui.fragment.PropGiveSuccessDialogFragment;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.MediaUtil;
import app.util.StatusBarHelper;
import app.util.ToastUtil;
import app.util.AndroidUtils;

/**
 * The three adapter listener interfaces let the purchase grid and both user lists report taps back
 * here, where the selection flags are updated.
 */
public class PropGiveActivity extends MobileActivity implements ShopPurchaseInfoAdapter.PurchaseListener,
        PropGiveFollowUserAdapter.OnUserSelectedListener,
        PropGiveSearchUserAdapter.OnSearchUserSelectedListener {

    private ActivityPropGiveBinding binding;

    /**
     * Each list is handed to its adapter once in onCreate, so it is only cleared and refilled in
     * place, followed by notifyDataSetChanged, and never reassigned.
     */
    private List<ShopPurchaseInfo> purchaseInfos;
    private ShopPurchaseInfoAdapter purchaseAdapter;
    private List<Fans> fansList;
    private PropGiveFollowUserAdapter fansAdapter;
    private List<Search> searchList;
    private PropGiveSearchUserAdapter searchAdapter;

    /**
     * fansPage is the next friends page to request; it starts at 1 and advances only after a
     * successful load. fansTotalPages stays 0 until the first response.
     */
    private int fansPage = 1;
    private int fansTotalPages;

    private int searchPage = 1;
    /**
     * searchTotalPages comes from the server on each successful search, and searchKeyword is the
     * last keyword submitted with the search icon.
     */
    private int searchTotalPages = 1;
    private String searchKeyword;

    private ShopInfo shopInfo;
    private ShopPurchaseInfo selectedPurchaseInfo;
    private Fans selectedFans;
    private Search selectedSearch;

    /**
     * Filled by showBuyConfirm from whichever tab is active, then read by onPositiveClick when the
     * dialog is confirmed.
     */
    private int selectedUserIdx;

    /**
     * Holds the view id of the active tab; it decides which list supplies the recipient and which
     * pick is passed to the success dialog.
     */
    private int selectedTab = R.id.select_fans_tab;

    /**
     * The "shop_info" key must match the one read in onCreate; the ShopInfo travels as a
     * Serializable extra.
     */
    public static Intent newIntent(Context context, ShopInfo shopInfo) {
        Intent intent = new Intent(context, PropGiveActivity.class);
        intent.putExtra("shop_info", shopInfo);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        StatusBarHelper.setTranslucentStatusBar(window);
        StatusBarHelper.setLightStatusBar(window);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_prop_give);
        binding.setClickListener(this::onClick);

        // With a translucent status bar the title bar would sit under it, so on API 23 and above
        // its top margin becomes the status bar height plus 10dp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.titleBar.getLayoutParams();
            layoutParams.topMargin = AndroidUtils.getStatusBarHeight() + AndroidUtils.dpToPx(10.0F);
            binding.titleBar.setLayoutParams(layoutParams);
        }

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("shop_info")) {
                // shopInfo can stay null; initData, loadPurchaseInfos and showBuyConfirm each
                // check for that before using it.
                shopInfo = (ShopInfo) intent.getSerializableExtra("shop_info");
            }
        }
        purchaseInfos = new ArrayList<>();
        purchaseAdapter = new ShopPurchaseInfoAdapter(purchaseInfos);
        GridLayoutManager purchaseLayoutManager = new GridLayoutManager(this, 2);
        binding.purchaseRecycler.setLayoutManager(purchaseLayoutManager);
        binding.purchaseRecycler.setAdapter(purchaseAdapter);
        purchaseAdapter.setPurchaseListener(this);

        fansList = new ArrayList<>();
        fansAdapter = new PropGiveFollowUserAdapter(fansList);
        LinearLayoutManager fansLayoutManager = new LinearLayoutManager(this);
        binding.fansRecycler.setLayoutManager(fansLayoutManager);
        binding.fansRecycler.setAdapter(fansAdapter);
        fansAdapter.setUserListener(this);
        binding.fansRecycler.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The list is complete once fansPage passes fansTotalPages. With 45 friends there
                // are 3 pages, so after page 3 loads fansPage is 4 and the toast shows. Before the
                // first response the total is 0, so a scroll then also shows the toast.
                if (fansPage > fansTotalPages) {
                    ToastUtil.showText(getString(R.string.already_bottom));
                } else {
                    // The loading flag is cleared in the loadFansPage callback whatever code comes
                    // back.
                    binding.fansRecycler.setLoading(true);
                    loadFansPage(fansPage);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });

        searchList = new ArrayList<>();
        searchAdapter = new PropGiveSearchUserAdapter(searchList);
        LinearLayoutManager searchLayoutManager = new LinearLayoutManager(this);
        binding.searchRecycler.setLayoutManager(searchLayoutManager);
        binding.searchRecycler.setAdapter(searchAdapter);
        searchAdapter.setUserListener(this);
        binding.searchRecycler.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Paging is not possible before any keyword has been submitted.
                if (TextUtils.isEmpty(searchKeyword)) {
                    return;
                }
                // Past the last page this stops quietly, unlike the friends list, which shows a
                // toast.
                if (searchPage <= searchTotalPages) {
                    binding.searchRecycler.setLoading(true);
                    searchUsers(searchKeyword, searchPage);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });

        // Start on the friends tab with the search box hidden; the first friends page is requested
        // below.
        binding.selectFansTab.setSelected(true);
        binding.selectSearchTab.setSelected(false);
        binding.searchLayout.setVisibility(View.GONE);

        // The purchase options and the first friends page are requested independently and fill
        // different views, so the order of their responses does not matter.
        initData();
        loadPurchaseInfos();
        loadFansPage(1);
    }

    private void initData() {
        if (shopInfo != null) {
            binding.skinNameText.setText(shopInfo.getSkinName());
            String mallPic = shopInfo.getMallPic();
            if (!TextUtils.isEmpty(mallPic)) {
                ImageLoader.loadImage(mallPic, binding.skinImage);
            }
        }
    }

    /**
     * Suppresses the lint warning about switching on resource ids.
     */
    @SuppressLint("NonConstantResourceId")
    private void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // Tapping the friends tab always reloads from page 1, even when it is already active;
            // a load with page 1 replaces the list.
            case R.id.select_fans_tab:
                selectedTab = R.id.select_fans_tab;
                view.setSelected(true);
                binding.selectSearchTab.setSelected(false);
                if (binding.searchLayout.getVisibility() != View.GONE) {
                    binding.searchLayout.setVisibility(View.GONE);
                }
                binding.searchRecycler.setVisibility(View.GONE);
                fansPage = 1;
                loadFansPage(1);
                break;
            case R.id.select_search_tab:
                // A repeat tap on the search tab is ignored, so the typed keyword and the results
                // are kept.
                if (selectedTab == R.id.select_search_tab) {
                    return;
                }
                selectedTab = R.id.select_search_tab;
                binding.selectFansTab.setSelected(false);
                view.setSelected(true);
                if (binding.searchLayout.getVisibility() != View.VISIBLE) {
                    binding.searchLayout.setVisibility(View.VISIBLE);
                }
                binding.fansRecycler.setVisibility(View.GONE);
                // Entering the search tab clears the input and old results, but searchKeyword and
                // searchPage keep their values until the next search.
                binding.searchEdit.getText().clear();
                if (searchList != null && searchList.size() > 0) {
                    searchList.clear();
                    searchAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.buy_icon:
                showBuyConfirm();
                break;
            case R.id.search_icon:
                // A blank keyword is ignored. Otherwise searchPage is reset to 1 before the
                // request, because the search callback reads that field to decide whether to
                // replace the results.
                String keyword = binding.searchEdit.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    return;
                }
                searchPage = 1;
                searchKeyword = keyword;
                searchUsers(keyword, 1);
                break;
            default:
                break;
        }
    }

    /**
     * load is the page number: page 1 replaces the list and later pages append. A code 100
     * response also switches the view to the friends list and advances fansPage, while code 106
     * hides the list.
     */
    private void loadFansPage(final int load) {
        ApiClient.getInstance().getFriendsList(User.get().getIdx(), load, new HttpCallback<FollowMe>() {
            @Override
            protected void onSuccess(int code, FollowMe data) {
                if (code == 100 && data != null) {
                    // The page count assumes 20 entries per page and rounds up: 40 friends give 2
                    // pages and 41 give 3.
                    boolean isDivision = data.getCounts() % 20 == 0;
                    fansTotalPages = isDivision ? data.getCounts() / 20 : data.getCounts() / 20 + 1;
                    // This local list shadows the field, which is why the field is reached through
                    // PropGiveActivity.this below.
                    List<Fans> fansList = data.getList();
                    binding.searchRecycler.setVisibility(View.GONE);
                    binding.fansRecycler.setVisibility(View.VISIBLE);
                    binding.searchLayout.setVisibility(View.GONE);
                    if (load == 1) {
                        PropGiveActivity.this.fansList.clear();
                    }
                    PropGiveActivity.this.fansList.addAll(fansList);
                    fansAdapter.notifyDataSetChanged();
                    fansPage++;
                } else if (code == 106) {
                    binding.fansRecycler.setVisibility(View.GONE);
                }
                // This runs for every code, so a failed page still releases the load-more lock
                // without advancing fansPage.
                binding.fansRecycler.setLoading(false);
            }
        });
    }


    /**
     * Posts the purchase with the shop id, the buyer, the recipient and the option pid. The reply
     * is parsed as JSON, and only data equal to "1" counts as success. Any other value shows the
     * server message when one is present.
     */
    private void buySkin(ShopInfo shopInfo, ShopPurchaseInfo info, int toUserIdx) {
        HttpRequest httpRequest = new HttpRequest("https://api.example/SKin/BuySkin");
        httpRequest.addParam("sid", shopInfo.getsId());
        httpRequest.addParam("fromidx", User.get().getIdx());
        httpRequest.addParam("touseridx", toUserIdx);
        httpRequest.addParam("pid", info.getPid());
        RequestHelper.postEncrypted(httpRequest, new HttpCallback<String>() {
            @Override
            public void onSuccess(int code, String msg) {
                if (code == 100 && !TextUtils.isEmpty(msg)) {
                    ShopPurchaseResultInfo resultInfo = JsonUtils.fromJson(msg, ShopPurchaseResultInfo.class);
                    if (resultInfo != null) {
                        String message = resultInfo.getMsg();
                        String data = resultInfo.getData();
                        if (!TextUtils.equals(data, "1")) {
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtil.showText(message);
                            }
                        }
                        if (TextUtils.equals(data, "1")) {
                            // Only the pick from the active tab goes to the success dialog; the
                            // other argument is null.
                            PropGiveSuccessDialogFragment.newInstance(shopInfo, info,
                                    selectedTab == R.id.select_search_tab ? selectedSearch : null,
                                    selectedTab == R.id.select_fans_tab ? selectedFans : null)
                                    .show(getSupportFragmentManager(), PropGiveSuccessDialogFragment.class.getSimpleName());
                        }
                    }
                }
            }
        });
    }

    /**
     * Needs shopInfo for its sid; without it the grid stays empty.
     */
    private void loadPurchaseInfos() {
        if (shopInfo == null) {
            return;
        }
        HttpRequest httpRequest = new HttpRequest("https://api.example/SKin/GetSkinInfo");
        httpRequest.addParam("sid", shopInfo.getsId());
        RequestHelper.postEncrypted(httpRequest, new HttpCallback<String>() {
            @Override
            public void onSuccess(int code, String msg) {
                if (code == 100 && !TextUtils.isEmpty(msg)) {
                    if (purchaseInfos != null) {
                        // The old options are cleared before parsing, so a reply with no options
                        // leaves the list empty.
                        purchaseInfos.clear();
                    }
                    ShopPurchaseInfoData infoData = JsonUtils.fromJson(msg, ShopPurchaseInfoData.class);
                    if (infoData != null && !MediaUtil.isEmpty(infoData.getData())) {
                        List<ShopPurchaseInfo> infos = infoData.getData();
                        if (infos != null) {
                            purchaseInfos.addAll(infos);
                            purchaseAdapter.notifyDataSetChanged();
                            // The detail text is shown only when the server sends a non-empty
                            // detail, and hidden otherwise.
                            if (TextUtils.isEmpty(infoData.getDetail())) {
                                binding.detailText.setVisibility(View.GONE);
                            } else {
                                binding.detailText.setVisibility(View.VISIBLE);
                                binding.detailText.setText(infoData.getDetail());
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Finds the chosen option by its isSelected flag and the recipient from the active tab. Each
     * missing piece makes it return quietly without a message. The dialog opens only when both are
     * found.
     */
    private void showBuyConfirm() {
        if (shopInfo == null) {
            return;
        }
        if (!MediaUtil.isEmpty(purchaseInfos)) {
            for (ShopPurchaseInfo item : purchaseInfos) {
                if (item.isSelected()) {
                    selectedPurchaseInfo = item;
                    break;
                }
            }
        }
        if (selectedPurchaseInfo == null) {
            return;
        }
        // Both picks are reset so a recipient chosen earlier on the other tab cannot be carried
        // into this purchase.
        selectedFans = null;
        selectedSearch = null;
        if (selectedTab == R.id.select_fans_tab && !MediaUtil.isEmpty(fansList)) {
            for (Fans fans : fansList) {
                if (fans.isSelect()) {
                    selectedFans = fans;
                    selectedUserIdx = fans.getUserIdx();
                    break;
                }
            }
        }
        if (selectedTab == R.id.select_fans_tab && selectedFans == null) {
            return;
        }
        if (selectedTab == R.id.select_search_tab && !MediaUtil.isEmpty(searchList)) {
            for (Search search : searchList) {
                if (search.isSelect()) {
                    selectedSearch = search;
                    selectedUserIdx = search.getUserIdx();
                    break;
                }
            }
        }
        if (selectedTab == R.id.select_search_tab && selectedSearch == null) {
            return;
        }
        // The dialog only reads fields already set above; confirming it calls buySkin with those
        // values.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.sure_to_buy_title));
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> onNegativeClick(dialog, which));
        builder.setPositiveButton(R.string.ok, (dialog, which) -> onPositiveClick(dialog, which));
        builder.show();
    }

    /**
     * where is the keyword and page is the page to fetch. Clearing is decided by the searchPage
     * field rather than this argument, so callers set the field first.
     */
    private void searchUsers(String where, int page) {
        HttpRequest httpRequest = new HttpRequest("https://api.example/UserInfo/SearchShopUser");
        httpRequest.addStringParam("where", where);
        httpRequest.addParam("page", page);
        RequestHelper.postEncrypted(httpRequest, new HttpCallback<SearchData>() {
            @Override
            protected void onSuccess(int code, SearchData data) {
                if (code == 100) {
                    binding.fansRecycler.setVisibility(View.GONE);
                    binding.searchRecycler.setVisibility(View.VISIBLE);
                    if (data != null) {
                        searchTotalPages = data.getTotalPage();
                        // With searchPage at 1 the results replace the old list; on later pages
                        // they are appended.
                        if (searchPage == 1 && searchList != null) {
                            searchList.clear();
                        }
                        if (searchList != null) {
                            searchList.addAll(data.getList());
                        }
                        searchAdapter.notifyDataSetChanged();
                        searchPage++;
                    }
                } else if (code == 106) {
                    binding.searchRecycler.setVisibility(View.GONE);
                }
                binding.searchRecycler.setLoading(false);
            }

        });
    }

    @Override
    public void onUserSelected(Fans fans) {
        // Matches by user idx rather than by reference, setting the flag on the tapped user and
        // clearing it on all others.
        if (MediaUtil.isEmpty(fansList)) {
            return;
        }
        for (Fans item : fansList) {
            if (item.getUserIdx() == fans.getUserIdx()) {
                item.setSelect(true);
            } else {
                item.setSelect(false);
            }
        }
        fansAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPurchaseSelected(ShopPurchaseInfo info) {
        // The same single-choice marking as for users, keyed by pid; showBuyConfirm later reads
        // these flags.
        if (MediaUtil.isEmpty(purchaseInfos)) {
            return;
        }
        for (ShopPurchaseInfo item : purchaseInfos) {
            if (item.getPid() == info.getPid()) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
        }
        purchaseAdapter.notifyDataSetChanged();
    }

    /**
     * Uses the option and recipient that showBuyConfirm stored just before opening the dialog.
     */
    private void onPositiveClick(DialogInterface dialog, int which) {
        buySkin(shopInfo, selectedPurchaseInfo, selectedUserIdx);
    }

    /**
     * Cancel needs no action, since AlertDialog buttons dismiss the dialog themselves.
     */
    private static void onNegativeClick(DialogInterface dialog, int which) {
    }

    @Override
    public void onSearchUserSelected(Search search) {
        // Keeps a single search result flagged by user idx, which showBuyConfirm reads when the
        // search tab is active.
        if (MediaUtil.isEmpty(searchList)) {
            return;
        }
        for (Search item : searchList) {
            if (item.getUserIdx() == search.getUserIdx()) {
                item.setSelect(true);
            } else {
                item.setSelect(false);
            }
        }
        searchAdapter.notifyDataSetChanged();
    }
}
