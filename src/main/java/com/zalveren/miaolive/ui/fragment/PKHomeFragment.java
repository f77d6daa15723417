/*
 * Shows an ad banner and a paged, pull-to-refresh list of PK pairings, each row drawing both
 * sides' names, pictures and contribution scores plus a proportional score bar. Ads and list
 * entries come from HTTP requests whose callbacks write into the view binding. pkList is the same
 * list the adapter edits, while adList backs the banner. A refresh or lazy load sets page to 1 so
 * the next successful reply replaces the rows, and load-more raises page and appends. Tapping
 * either avatar opens that side's room with every row's from-side anchor attached, and tapping an
 * ad opens its room or its web link.
 */
package com.zalveren.miaolive.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.FragmentPkHomeBinding;
import com.zalveren.miaolive.model.AdInfo;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.HomeTab;
import com.zalveren.miaolive.model.PKListBean;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.ApiClient;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.view.ConvenientBanner;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import banner.AdItemClickListener;
import banner.BannerHolder;

import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.TextFormatter;
import app.util.ToastUtil;
import app.util.Navigator;
import app.util.PrefsUtils;
import app.util.MediaUtil;
import app.util.ClickThrottle;
import app.util.AndroidUtils;

/**
 * Registers itself as the refresh listener and the banner click listener, both wired in initView.
 */
public class PKHomeFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener, AdItemClickListener {
    private FragmentPkHomeBinding binding;
    private PkAdapter adapter;
    /**
     * Holds the ads shown in the banner; showBanner refills this same instance, and onDestroy sets
     * it to null, after which showBanner and onResume skip it.
     */
    private List<AdInfo> adList = new ArrayList<>();
    /**
     * Handed to PkAdapter as its backing list, so the adapter's clear and add calls change this
     * field's contents.
     */
    private List<PKListBean> pkList = new ArrayList<>();
    private HomeTab tab;
    /**
     * Sent as the tabid parameter of the ad request; stays 1 from the constructor unless the
     * arguments carry a HomeTab.
     */
    private int tabId;
    /**
     * 1-based page number sent as begin; a value of 1 makes the next successful reply replace the
     * rows instead of appending.
     */
    private int page = 1;
    /**
     * False until a page arrives, and false again once a page holds fewer than 20 entries;
     * onLoadMore stops requesting while it is false.
     */
    private boolean hasMore;

    public PKHomeFragment() {
        tabId = 1;
    }

    // Width of the "from" side of the score bar, clamped so both sides stay visible.
    private int calcBarWidth(int left, float total) {
        // Usable width is the screen minus 20dp; for example 1080px at density 3 gives 1080 - 60 =
        // 1020px.
        int maxWidth = AndroidUtils.getScreenWidthPx(getActivity()) - AndroidUtils.dpToPx(20);
        // Equal scores, including both zero, give half the width, which also keeps the later
        // division away from a zero sum.
        if (left == total) {
            return maxWidth / 2;
        }
        int minWidth = AndroidUtils.dpToPx(40);

        // left is an int but total is a float, so this is float division: left 300 and total 100
        // give 300 / 400 * 1020 = 765px.
        int currentWidth = (int) (left / (left + total) * maxWidth);

        // Keeps at least 40dp for this side and leaves at least 40dp for the other: at density 3 a
        // result of 30px becomes 120px, and 990px out of 1020 becomes 900px.
        if (minWidth > currentWidth) {
            return minWidth;
        } else if (maxWidth - currentWidth < minWidth) {
            return maxWidth - minWidth;
        }

        return currentWidth;
    }

    private String formatContribution(int contribution) {
        // Values above 1000 print in thousands with two decimals, so 1500 gives 1.50k while
        // exactly 1000 stays 1000.
        if (contribution > 1000) {
            return String.format("%.2f", contribution / 1000f) + "k";
        } else {
            return String.valueOf(contribution);
        }
    }

    /**
     * Builds one Anchor per entry from the from side only, keeping list order; the to side of each
     * pairing is left out.
     */
    private List<com.zalveren.miaolive.model.Anchor> toAnchors(List<PKListBean> uels) {
        List<com.zalveren.miaolive.model.Anchor> anchors = new ArrayList<>();
        for (PKListBean uel : uels) {
            com.zalveren.miaolive.model.Anchor anchor = new com.zalveren.miaolive.model.Anchor();
            anchor.setBigPic(uel.getFrompic());
            anchor.setAnchorName(uel.getFrommyname());
            anchor.setRoomId(uel.getFromroomid());
            anchor.setUserIdx(uel.getFromuseridx());
            anchor.setServerId(uel.getFromserverid());
            anchors.add(anchor);
        }
        return anchors;
    }

    private void loadPkList() {
        // begin carries the current page; the reply is parsed as a list of PKListBean.
        HttpRequest request = new HttpRequest("https://api.example/pk/GetRoomOnlinepkList");
        request.addParam("begin", page);

        RequestHelper.get(request, new HttpCallback<List<PKListBean>>() {
            @Override
            protected void onFailed(String errorCode, Exception e) {
                super.onFailed(errorCode, e);
                // Failure stops the refresh spinner and, past the first page, steps page back so
                // the next load-more asks for the same page again.
                binding.swipeRefreshLayout.setRefreshing(false);
                if (page > 1) {
                    page--;
                }
            }

            @Override
            protected void onSuccess(int event, List<PKListBean> data) {
                binding.swipeRefreshLayout.setRefreshing(false);
                // Only event 100 with a non-null list changes the rows; any other reply just stops
                // the spinner.
                if (event == 100 && data != null) {
                    hasMore = true;
                    // A page shorter than 20 is taken as the last one: 20 entries keep load-more
                    // on, 7 turn it off.
                    if (data.size() < 20) {
                        hasMore = false;
                    }
                    // Page 1 comes from a refresh or lazy load, so old rows are dropped before the
                    // new ones are added.
                    if (page == 1) {
                        adapter.clearItems();
                    }
                    adapter.addItems(data);
                }
            }
        });
    }

    private void loadData() {
        // Both requests are issued without waiting on each other, and each callback updates only
        // its own view.
        getAdBannerInfo();
        loadPkList();
    }

    /**
     * Builds an Anchor for the tapped side of the row at position (from side when selfFirst, to
     * side otherwise) and starts RoomActivity with it, plus the toAnchors list under follow_list.
     */
    private void openPkRoom(boolean selfFirst, List<PKListBean> items, int position) {
        com.zalveren.miaolive.model.Anchor anchor = new com.zalveren.miaolive.model.Anchor();
        PKListBean item = items.get(position);
        List<com.zalveren.miaolive.model.Anchor> anchorList = toAnchors(items);
        if (selfFirst) {
            anchor.setBigPic(item.getFrompic());
            anchor.setAnchorName(item.getFrommyname());
            anchor.setRoomId(item.getFromroomid());
            anchor.setUserIdx(item.getFromuseridx());
            anchor.setServerId(item.getFromserverid());
            // The throttle check sits after the anchor is built but before any Intent, so a rapid
            // second tap starts nothing.
            if (ClickThrottle.isRapidClick()) {
                return;
            }
            Intent intent = RoomActivity.createEnterRoomIntent(getActivity(), anchor);
            // toAnchors returns an ArrayList, so this cast matches the runtime type.
            intent.putParcelableArrayListExtra("follow_list", (ArrayList<? extends Parcelable>) anchorList);
            getActivity().startActivity(intent);
        } else {
            anchor.setBigPic(item.getTopic());
            anchor.setAnchorName(item.getTomyname());
            anchor.setRoomId(item.getToroomid());
            anchor.setUserIdx(item.getTouseridx());
            anchor.setServerId(item.getToserverid());
            if (ClickThrottle.isRapidClick()) {
                return;
            }
            Intent intent = RoomActivity.createEnterRoomIntent(getActivity(), anchor);
            intent.putParcelableArrayListExtra("follow_list", (ArrayList<? extends Parcelable>) anchorList);
            getActivity().startActivity(intent);
        }

    }

    /**
     * Returns false on both paths; with more pages it advances page and requests it, and onFailed
     * steps page back if that request fails.
     */
    private boolean onLoadMore() {
        if (!hasMore) {
            ToastUtil.show(getString(R.string.loaded_to_end));
            return false;
        } else {
            page++;
            loadPkList();
        }
        return false;
    }

    private void getAdBannerInfo() {
        HttpRequest request = new HttpRequest("https://api.example/Living/GetAD");
        // Ads are requested per tab through tabid.
        request.addParam("tabid", tabId);
        RequestHelper.get(request, new HttpCallback<List<com.zalveren.miaolive.model.AdInfo>>() {
            @Override
            protected void onSuccess(int event, List<com.zalveren.miaolive.model.AdInfo> data) {
                // Event 100 with ads shows them; event 100 with an empty list, or any other event,
                // hides the banner.
                if (event == 100) {
                    if (MediaUtil.isEmpty(data)) {
                        binding.banner.setVisibility(View.GONE);
                    } else {
                        showBanner(data);
                    }
                } else {
                    binding.banner.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onFailed(String errorCode, Exception e) {
                super.onFailed(errorCode, e);
                // Only the call failed! error code falls back to ads cached in preferences under
                // hot_page_banner_list; other error codes leave the banner as it was.
                if (TextUtils.equals("call failed!", errorCode)) {
                    String json = PrefsUtils.getString("hot_page_banner_list", "");
                    if (TextUtils.isEmpty(json)) {
                        binding.banner.setVisibility(View.GONE);
                    } else {
                        // A cached list that parses to nothing leaves the banner visibility
                        // unchanged.
                        ArrayList<com.zalveren.miaolive.model.AdInfo> data = JsonUtils.parseArray(json, com.zalveren.miaolive.model.AdInfo[].class);
                        if (!MediaUtil.isEmpty(data)) {
                            showBanner(data);
                        }

                    }
                }
            }
        });

    }

    @Override
    public void lazyData() {
        Log.e("PKHome", "pkhomelazyData: ");
        // Resetting to page 1 makes this load replace any existing rows instead of appending to
        // them.
        page = 1;
        loadData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced without a check, so the fragment needs an arguments
        // bundle; tabInfo itself may be missing, which leaves tabId at 1.
        tab = (HomeTab) getArguments().getSerializable("tabInfo");
        if (tab != null) {
            tabId = tab.getTabid();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // binding is created here and used by every network callback and lifecycle method below.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_pk_home, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this adList is null, which showBanner and onResume check for.
        if (adList != null) {
            adList.clear();
            adList = null;
        }
    }

    @Override
    public void onItemClick(int position) {
        // position indexes adList, the list the banner pages were built from.
        String link = adList.get(position).getLink();
        int roomid = adList.get(position).getRoomId();

        User user = User.get();
        // Without a current user nothing happens, not even the click report.
        if (user == null) {
            return;
        }
        // The click is reported with the ad id and the user idx before any navigation.
        ApiClient.getInstance().reportClick("0", adList.get(position).getId()+"", String.valueOf(user.getIdx()),  null);

        // A non-zero room id takes priority over the link: the ad's room fields fill an Anchor,
        // with null strings replaced by empty ones.
        if (roomid != 0) {
            Anchor anchor = new Anchor();
            anchor.setRoomId(roomid);
            anchor.setUserIdx(adList.get(position).getUserIdx());
            anchor.setServerId(adList.get(position).getServerId());
            anchor.setAnchorName(adList.get(position).getName() == null ? "" : adList.get(position).getName());
            anchor.setBigPic(adList.get(position).getBigPic() == null ? "" : adList.get(position).getBigPic());
            anchor.setSmallPic(adList.get(position).getSmallPic() == null ? "" : adList.get(position).getSmallPic());
            if (TextUtils.isEmpty(adList.get(position).getFlv())) {
                anchor.setFlv("");
            } else {
                anchor.setFlv(adList.get(position).getFlv());
            }
            anchor.setArea(adList.get(position).getGps() == null ? "" : adList.get(position).getGps());
            getActivity().startActivity(RoomActivity.createEnterRoomIntent(getActivity(), anchor));

        } else if (!TextUtils.isEmpty(link)) {
            // Otherwise a non-empty link gets user parameters appended, including the 1-based
            // banner position, so position 0 sends 1.
            String params = TextFormatter.buildAdParams(user.getIdx(), user.getPassword(), position + 1);
            String url = link + params;
            String title = adList.get(position).getTitle();
            Navigator.openWeb(getActivity(), "web_ad", title, url);
        }
    }

    @Override
    public void onRefresh() {
        // Refresh reloads only the list from page 1; the banner is fetched again only through
        // lazyData.
        page = 1;
        loadPkList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return, auto-turning restarts if ads are loaded and it is stopped; the interval is
        // the first ad's cut time times 1000, so 3 gives 3000.
        if (binding.banner != null && !binding.banner.isTurning() && adList != null && adList.size() > 0) {
            binding.banner.startTurning(adList.get(0).getCutTime() * 1000);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops auto-turning while the fragment is not visible; onResume starts it again.
        if (binding.banner != null) {
            binding.banner.stopTurning();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        binding.swipeRefreshLayout.setOnRefreshListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives pkList itself, so the rows and the field remain one list.
        adapter = new PkAdapter(pkList);
        // Avatar taps in the adapter reach openPkRoom through OnPkClickListener.
        adapter.setListener(this::openPkRoom);
        binding.recyclerView.setAdapter(adapter);
        // Reaching the end of the list calls onLoadMore.
        binding.recyclerView.setOnLoadMoreListener(this::onLoadMore);
        binding.banner.setOnItemClickListener(this);

    }

    private void showBanner(List<com.zalveren.miaolive.model.AdInfo> data) {
        // adList is refilled in place rather than replaced, and is skipped once onDestroy has set
        // it to null.
        if (adList != null) {
            adList.clear();
            adList.addAll(data);
        }
        if (adList != null && adList.size() > 0) {
            binding.banner.setVisibility(View.VISIBLE);
            // Pages are built with BannerHolder over adList, with two dot drawables as a
            // left-aligned indicator.
            binding.banner.setPages(BannerHolder::new, adList).setPageIndicator(new int[]{R.drawable.ic_dot_normal, R.drawable.ic_dot_selected}).setPageIndicatorAlign(ConvenientBanner.Alignment.ALIGN_PARENT_LEFT);
            if (adList != null) {
                // Turning starts at once, using the first ad's cut time times 1000.
                binding.banner.startTurning(adList.get(0).getCutTime() * 1000);
            }
        }
    }

    /**
     * selfFirst is true for the left (from) avatar and false for the right (to) avatar; items is
     * the adapter's whole list.
     */
    public interface OnPkClickListener {
        void onPkClick(boolean selfFirst, List<PKListBean> items, int position);
    }

    /**
     * Looks up the row views of item_pk_history once per holder, so binding does no further
     * lookups.
     */
    private class PkViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout layout;
        private SimpleDraweeView fromAvatar, fromCover, toAvatar, toCover;
        private TextView fromName, toName, fromScore, toScore;
        private View scoreBar, divider;

        public PkViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            fromAvatar = itemView.findViewById(R.id.civ_from_head);
            toAvatar = itemView.findViewById(R.id.civ_to_head);
            fromCover = itemView.findViewById(R.id.iv_from_cover);
            toCover = itemView.findViewById(R.id.iv_to_cover);
            fromName = itemView.findViewById(R.id.tv_from_name);
            toName = itemView.findViewById(R.id.tv_to_name);
            fromScore = itemView.findViewById(R.id.tv_from_score);
            toScore = itemView.findViewById(R.id.tv_to_score);
            scoreBar = itemView.findViewById(R.id.score_bar);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    private class PkAdapter extends RecyclerView.Adapter<PkViewHolder> {
        /**
         * The same list object as the fragment's pkList.
         */
        private List<PKListBean> items;
        /**
         * Null until setListener is called; avatar taps are ignored while it is null.
         */
        private OnPkClickListener listener;

        public PkAdapter(List<PKListBean> oilItems) {
            items = oilItems;
        }

        public void setListener(OnPkClickListener listener) {
            this.listener = listener;
        }

        @NonNull
        @Override
        public PkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity())
                    .inflate(R.layout.item_pk_history, parent, false);
            return new PkViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PkViewHolder holder, int position) {
            PKListBean item = items.get(position);
            ViewGroup.LayoutParams layoutParams = holder.scoreBar.getLayoutParams();
            int toContribution = item.getTocontribution();
            int fromContribution = item.getFromcontribution();
            // The bar width is the from side's share of the from plus to contributions, worked out
            // by calcBarWidth.
            layoutParams.width = calcBarWidth(fromContribution, toContribution);
            holder.scoreBar.setLayoutParams(layoutParams);
            holder.fromScore.setText(formatContribution(fromContribution));
            holder.toScore.setText(formatContribution(toContribution));
            holder.fromName.setText(item.getFrommyname());
            holder.toName.setText(item.getTomyname());
            // Each side's one picture fills both its cover and its avatar.
            ImageLoader.loadImage(item.getFrompic(), holder.fromCover);
            ImageLoader.loadImage(item.getFrompic(), holder.fromAvatar);
            ImageLoader.loadImage(item.getTopic(), holder.toAvatar);
            ImageLoader.loadImage(item.getTopic(), holder.toCover);

            // Only the avatars react to taps; position is captured at bind time, and it stays
            // correct because rows are only appended, or all cleared with a full rebind.
            holder.fromAvatar.setOnClickListener((v) -> {
                onLeftClick(position, v);
            });
            holder.toAvatar.setOnClickListener((v) -> {
                onRightClick(position, v);
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        private void onLeftClick(int position, View v) {
            if (listener != null) {
                listener.onPkClick(true, items, position);
            }
        }

        private void onRightClick(int position, View v) {
            if (listener != null) {
                listener.onPkClick(false, items, position);
            }
        }

        public void addItems(List<PKListBean> newItems) {
            if (newItems != null) {
                items.addAll(newItems);
                // The inserted range starts at the old size: 20 rows plus 20 new ones give size
                // 40, so the start is 40 - 20 = 20 and the count is 20; a null list is ignored.
                notifyItemRangeInserted(items.size() - newItems.size(), newItems.size());
            }
        }

        public void clearItems() {
            items.clear();
            // Every row is gone, so the whole list is notified.
            notifyDataSetChanged();
        }
    }
}
