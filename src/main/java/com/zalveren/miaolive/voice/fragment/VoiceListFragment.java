/*
 * Shows a paged, pull-to-refresh list of online voice rooms with a banner above it and
 * advertisement rows mixed into the first page. Loading starts lazily in lazyData or on a pull:
 * loadData fetches the ad list first and only then calls getData, so advertisementList is set
 * before the first page is built. getData asks for the current page, decrypts and parses the
 * reply, appends rooms not already listed and advances page. The banner is loaded on its own, and
 * a banner click opens either a room or a web page.
 */
package com.zalveren.miaolive.voice.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.FragmentVoiceListBinding;
import com.zalveren.miaolive.model.AdInfo;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.mytask.Advertisement;
import com.zalveren.miaolive.net.ApiClient;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.fragment.LazyFragment;
import com.zalveren.miaolive.ui.view.ConvenientBanner;
import com.zalveren.miaolive.voice.adapter.VoiceRoomAdatper;
import com.zalveren.miaolive.voice.bean.Voice;
import com.zalveren.miaolive.voice.bean.VoiceList;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import crypto.CipherUtil;

import banner.AdItemClickListener;
import banner.BannerHolder;

import okhttp3.Callback;

import app.util.ChannelUtils;
import app.util.JsonUtils;
import app.util.MediaUtil;
import app.util.Navigator;
import app.util.TextFormatter;

public class VoiceListFragment extends LazyFragment implements AdItemClickListener {

    /**
     * Next page to request; it starts at 1 and grows only after a page that brings rooms.
     */
    private int page = 1;
    /**
     * Page count from the last good reply; load-more stops once page passes it, e.g. after page 1
     * of 1 page becomes 2 and no more calls are made.
     */
    private int totalPage = 1;
    /**
     * The adapter holds this same list, so changing it and calling notifyDataSetChanged updates
     * the screen.
     */
    private ArrayList<Voice> voiceList = new ArrayList<>();
    /**
     * Banner items; onItemClick indexes it with the clicked banner position.
     */
    private List<AdInfo> info = new ArrayList<>();
    private List<Advertisement> advertisementList;
    private VoiceRoomAdatper adapter;
    private FragmentVoiceListBinding binding;
    private ConstraintLayout noDataLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_voice_list, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        binding.refreshLayout.setOnRefreshListener(this::refresh);
        binding.banner.setOnItemClickListener(this);
        binding.banner.setIsShowShadow(true);
        adapter = new VoiceRoomAdatper(voiceList, getActivity());
        binding.stickyList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.stickyList.setAdapter(adapter);
        // A load-more request goes out only while pages remain.
        binding.stickyList.setOnLoadMoreListener(() -> {
            if (page <= totalPage) {
                getData();
            }
        });
    }

    private void getAdBannerInfo() {
        HttpRequest request = new HttpRequest("https://api.voiceapp.example/Living/GetAD");
        request.putParam("tabid", 94);
        RequestHelper.get(request, new HttpCallback<List<AdInfo>>() {
            @Override
            protected void onSuccess(int code, List<AdInfo> responseData) {
                // Only code 100 with a non-empty list shows the banner; the first item's cut time
                // times 1000 sets how often it turns.
                if (code == 100) {
                    if (MediaUtil.isEmpty(responseData)) {
                        return;
                    }
                    binding.banner.setVisibility(View.VISIBLE);
                    info = responseData;
                    if (info.size() > 0) {
                        binding.banner.setPages(BannerHolder::new, info)
                                .setPageIndicator(new int[]{R.drawable.point_nor, R.drawable.point_select})
                                .setPageIndicatorAlign(ConvenientBanner.Alignment.ALIGN_PARENT_LEFT);
                        if (info != null) {
                            binding.banner.startTurning(info.get(0).getCutTime() * 1000);
                        }
                    }
                }
                binding.refreshLayout.setRefreshing(false);
            }

            @Override
            protected void onFailed(String errorMessage, Exception e) {
                super.onFailed(errorMessage, e);
                binding.refreshLayout.setRefreshing(false);
                // On failure the banner is hidden, so no old pages stay in view.
                binding.banner.setVisibility(View.GONE);
            }
        });
    }

    private void refresh() {
        // Back to page 1 so the next reply is handled as a refresh that clears the list.
        page = 1;
        binding.refreshLayout.setRefreshing(true);
        loadData();
    }

    private void loadData() {
        // Both outcomes set advertisementList, to the parsed ads or an empty list, and then load
        // the rooms, so a failed ad call never holds up the room list.
        fetchAdvertisement(new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String responseData) {
                if (code == 100) {
                    advertisementList = JsonUtils.fromJsonList(responseData, Advertisement[].class);
                } else {
                    advertisementList = new ArrayList<>();
                }
                getData();
            }

            @Override
            protected void onFailed(String errorMessage, Exception e) {
                super.onFailed(errorMessage, e);
                advertisementList = new ArrayList<>();
                getData();
            }
        });
    }

    /**
     * Requests the page held in page; the reply is applied only if page has not changed in the
     * meantime.
     */
    private void getData() {
        final User user = User.get();
        HttpRequest request = new HttpRequest("https://api.voiceapp.example/VoiceRoom/GetNewRoomOnlineVoiceList");
        request.putParam("page", page);
        request.addParam("version", "2.1.6");
        request.putParam("id", 0);
        request.putParam("bundleid", ChannelUtils.getChannelId());
        if (user != null)
            request.putParam("useridx", user.getIdx());
        // Captured so the reply can be matched to the page that was asked for.
        final int requestPage = page;
        RequestHelper.get(request, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String data) {
                // A reply to a page asked before a refresh comes late; the refresh's own reply follows.
                if (requestPage != page) {
                    return;
                }
                // A page 1 reply replaces the list and is the only one that gets ads inserted.
                boolean refresh = page == 1;

                if (code == 100) {
                    hideNoData();
                    // The body arrives encrypted and is decrypted with fixed key and IV strings
                    // before JSON parsing; a null or empty result leaves the list as it is.
                    String realData = CipherUtil.decrypt(data, "AES_KEY_16_BYTES", "AES_IV_16_BYTES_");
                    Log.e("VoiceData", String.valueOf(realData));
                    if (realData != null && !"".equals(realData)) {
                        VoiceList voiceLists = JsonUtils.fromJson2(realData, VoiceList.class);
                        totalPage = voiceLists.getTotalPage();
                        if (refresh) {
                            voiceList.clear();
                        }
                        if (voiceLists.getList().size() != 0) {
                            // On a refresh the list was just cleared, so removeDuplicate returns
                            // the new rooms as they are; on later pages it drops users already
                            // shown.
                            voiceList.addAll(removeDuplicate(voiceLists.getList()));
                            if (refresh) {
                                insertAdvertisement(advertisementList, voiceList);
                            }
                            adapter.notifyDataSetChanged();
                            // page moves on only when rooms arrived, so an empty later page is
                            // asked for again on the next load-more.
                            page++;
                        } else if (refresh) {

                            adapter.notifyDataSetChanged();
                        }
                    }
                } else if (code == 106) {

                    if (refresh) {
                        voiceList.clear();
                        adapter.notifyDataSetChanged();
                    }
                    displayNoData();
                }
                binding.refreshLayout.setRefreshing(false);
            }

            @Override
            protected void onFailed(String errorMessage, Exception e) {
                // On failure the spinner is stopped; the list and page stay as they were.
                binding.refreshLayout.setRefreshing(false);
            }

        });
    }

    private void displayNoData() {
        // A ViewStub can be inflated once and then leaves the hierarchy, so the inflated layout is
        // kept here and reused.
        if (noDataLayout == null) {
            ViewStub viewStub = binding.getRoot().findViewById(R.id.stub_empty);
            if (viewStub != null) {
                noDataLayout = (ConstraintLayout) viewStub.inflate();
            }
        }
        binding.stickyList.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
    }

    private void hideNoData() {
        if (noDataLayout != null) {
            noDataLayout.setVisibility(View.GONE);
        }
        binding.stickyList.setVisibility(View.VISIBLE);
    }


    // Drops entries whose user is already in the current list
    private List<Voice> removeDuplicate(List<Voice> list) {
        List<Voice> cloneList = new ArrayList<>(list);
        if (voiceList.size() == 0) return list;
        Iterator cloneIterator = cloneList.iterator();
        while (true) {
            while (cloneIterator.hasNext()) {
                Voice voice = (Voice) cloneIterator.next();
                Iterator voiceIterator = voiceList.iterator();
                while (voiceIterator.hasNext()) {
                    Voice item = (Voice) voiceIterator.next();
                    if (voice.getUseridx() == item.getUseridx()) {
                        list.remove(voice);
                    }
                }
            }
            return list;
        }
    }

    /*
     * Inserts advertisement entries into the room list.
     * Loop status 0: each ad at its own position; 1: a random ad every "position" items.
     * */
    private void insertAdvertisement(List<Advertisement> dataList, List<Voice> list) {
        // Mode comes from the first ad only; any other value than 0 or 1 inserts nothing.
        if (dataList == null || dataList.size() == 0 || list == null) return;
        int mod = dataList.get(0).getLoopStatus();
        if (mod == 0) {

            int addCount = 0;
            for (int i = 0; i < dataList.size(); i++) {
                Advertisement add = dataList.get(i);
                // addCount shifts each position past the ads placed before it, so positions count
                // rooms; e.g. ads at positions 3 and 5 go in at index 2 and then at index 5, just
                // before the third and fifth rooms. An ad past the end of the list is skipped and
                // does not shift later ones, while a slot that already holds an ad gets no new one
                // but still shifts.
                int index = add.getPosition() - 1 + addCount;
                if (index > list.size() - 1) continue;
                if (!list.get(index).isAdvertisement()) {
                    Voice ad = new Voice();
                    ad.setAdvertisement(add);
                    list.add(index, ad);
                }
                addCount++;
            }
        } else if (mod == 1) {

            // With spacing p, slots are (i+1)*p + i, the +i covering ads already placed; e.g. p =
            // 4 and 10 rooms give loopCount 2 and ads at index 4 and then 9, after every four
            // rooms. loopCount is fixed from the size before any insert.
            int position = dataList.get(0).getPosition();
            int loopCount = list.size() / position;
            int loopMax = 0;

            Random r = new Random();
            for (int i = 0; i < loopCount; i++) {
                loopMax++;
                int addPosition = loopMax * position + i;
                if (addPosition > list.size() - 1) continue;
                if (!list.get(addPosition).isAdvertisement()) {
                    // Each slot gets an ad picked at random, so the same ad can appear more than
                    // once.
                    int index = r.nextInt(dataList.size());

                    Advertisement advertisement = dataList.get(index);
                    Voice vLiveList = new Voice();
                    vLiveList.setAdvertisement(advertisement);
                    list.add(addPosition, vLiveList);
                }
            }
        }
    }


    /**
     * The HttpCallback instances passed here are accepted as okhttp3 Callbacks, so their onSuccess
     * and onFailed run on the reply.
     */
    private void fetchAdvertisement(Callback callback) {
        HttpRequest request = new HttpRequest("https://api.voiceapp.example/living/GetHotListAds");
        request.addParam("devtype", "1");
        request.addParam("version", "2.1.6");
        RequestHelper.get(request, callback);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void lazyData() {
        Log.e("VoiceLazy","pkvoicelistlazyData: ");
        // The first lazy load always starts from page 1, like a refresh but without the spinner.
        page = 1;
        loadData();
        getAdBannerInfo();
    }

    @Override
    public void onItemClick(int position) {
        final AdInfo adInfo = info.get(position);
        String url = adInfo.getLink();
        int roomid = adInfo.getRoomId();
        final User user = User.get();
        // The click is reported before either navigation, using the current user's idx.
        ApiClient.getInstance().reportClick("0", adInfo.getId() + "", String.valueOf(user.getIdx()), null);
        // A nonzero room id opens that room; otherwise the ad link is opened in a web page.
        if (roomid != 0) {
            Anchor anchor = new Anchor();
            anchor.setRoomId(roomid);
            anchor.setUserIdx(adInfo.getUserIdx());
            anchor.setServerId(adInfo.getServerId());
            // Null text fields become empty strings, so the room screen always gets non-null
            // values.
            anchor.setAnchorName(adInfo.getName() == null ? "" : adInfo.getName());
            anchor.setBigPic(adInfo.getBigPic() == null ? "" : adInfo.getBigPic());
            anchor.setSmallPic(adInfo.getSmallPic() == null ? "" : adInfo.getSmallPic());
            if (TextUtils.isEmpty(adInfo.getFlv())) {
                anchor.setFlv("");
            } else {
                anchor.setFlv(adInfo.getFlv());
            }
            anchor.setArea(adInfo.getGps() != null ? adInfo.getGps() : "");
            if (getActivity() != null) {
                getActivity().startActivity(RoomActivity.createEnterRoomIntent(getActivity(), anchor));
            }
        } else {
            if (!TextUtils.isEmpty(url)) {
                // User credentials and the 1-based banner position are appended to the link; an
                // empty link opens nothing.
                url +=  TextFormatter.buildAdParams(user.getIdx(), user.getPassword(), (position + 1));
                Navigator.openWeb(getActivity(), "web_ad", info.get(position).getTitle(), url);
            }

        }
    }
}
