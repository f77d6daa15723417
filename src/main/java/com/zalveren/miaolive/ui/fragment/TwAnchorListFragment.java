/*
 * Shows one home tab as a grid of live anchors under an auto-turning ad banner, loading its data
 * lazily. lazyData fetches banner pages and the ad list; when the ads arrive, updateList either
 * fills the grid with ads alone (onlyAd mode) or loads the anchors and splices the ads in between
 * them. The anchors list is shared with the adapter, so it is always cleared and refilled in place
 * and then announced with notifyDataSetChanged. Tapping an anchor enters its room with the non-ad
 * anchors as a follow list; returning after more than two minutes away reloads the anchors.
 */
package com.zalveren.miaolive.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.HomeTwAnchorFragmentBinding;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.AdInfo;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.HomeTab;
import com.zalveren.miaolive.model.TwAnchor;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.mytask.Advertisement;
import com.zalveren.miaolive.net.ApiClient;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.adapter.TwAnchorListAdapter;
import com.zalveren.miaolive.ui.view.ConvenientBanner;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import banner.AdItemClickListener;
import banner.BannerHolder;

import okhttp3.Callback;

import app.util.JsonUtils;
import app.util.TextFormatter;
import app.util.Navigator;
import app.util.PrefsUtils;
import app.util.MediaUtil;

public class TwAnchorListFragment extends LazyFragment implements AdItemClickListener, TwAnchorListAdapter.OnAnchorClickListener {

	private HomeTab tab;
	/**
	 * Current banner pages, replaced whenever a non-empty result arrives; onDestroy clears the
	 * list and sets it to null.
	 */
	private List<AdInfo> bannerInfos = new ArrayList<>();
	/**
	 * Read from preferences; it picks a one-column or two-column grid and is passed to the
	 * adapter.
	 */
	private boolean largeMode;
	public NoRealAnchorDialogFragment noRealAnchorDialog;

	private GridLayoutManager layoutManager;
	/**
	 * The same instance is handed to the adapter in onCreate, so it is never reassigned, only
	 * cleared and refilled.
	 */
	private ArrayList<TwAnchor> anchors;
	private TwAnchorListAdapter adapter;
	private List<Advertisement> advertisements;//广告（混合直播）
	private List<Advertisement> onlyAdAdvertisements;//广告（广告页面）
	private HomeTwAnchorFragmentBinding binding;

	private boolean isScrollIdle = true;
	/**
	 * Ads-only mode: the ad request sends devtype 3 and the grid is built from ads alone.
	 */
	private boolean onlyAd;
	private boolean secondary;
	/**
	 * Non-ad anchors in list order, converted to Anchor and sent to the room screen as its follow
	 * list.
	 */
	private ArrayList<Anchor> followList = new ArrayList<>();

	/**
	 * Defaults to 1 when no tab argument is given; it is used for both the banner and the anchor
	 * requests.
	 */
	private int tabId = 1;

	/**
	 * 获得广告数据
	 */
	private void fetchAdvertisement(final Callback callback) {
		HttpRequest request = new HttpRequest("https://home.streaming.example/living/GetHotListAds");
		// devtype is 3 for the ads-only page and 1 for the mixed list.
		request.addParam("devtype", onlyAd ? "3" : "1");
		request.addParam("version", "2.1.6");

		RequestHelper.execute(request, callback);
	}

	private void getAdBannerInfo() {
		HttpRequest request = new HttpRequest("https://home.streaming.example/Living/GetAD");
		request.addIntParam("tabid", tabId);
		RequestHelper.execute(request, new HttpCallback<List<AdInfo>>() {

			@Override
			protected void onSuccess(int responseCode, List<AdInfo> adInfos) {
				// A response code of 100 is treated as success by every request in this class.
				if (responseCode != 100) return;

				// An empty result keeps the pages already shown.
				if (MediaUtil.isEmpty(adInfos)) return;
				if (bannerInfos != null) {
					bannerInfos.clear();
					bannerInfos.addAll(adInfos);
				}
				if (bannerInfos != null && bannerInfos.size() > 0) {
					binding.banner.setPages(BannerHolder::new, bannerInfos)
							.setPageIndicator(new int[]{R.drawable.admob_ellipse_default, R.drawable.admob_ellipse_choose})
							.setPageIndicatorAlign(ConvenientBanner.Alignment.ALIGN_PARENT_LEFT);
					if (bannerInfos != null) {
						// The cut time is multiplied by 1000 to get a millisecond interval, so a
						// cut time of 5 turns pages every 5000 ms.
						binding.banner.startTurning(bannerInfos.get(0).getCutTime() * 1000);
					}
				}
			}
		});
	}

	/**
	 * Copies the fields the room screen needs; used both for entering a room and for building
	 * followList.
	 */
	private Anchor convertToAnchor(TwAnchor twAnchor) {
		Anchor anchor = new Anchor();
		anchor.setUserIdx(twAnchor.getUserIdx());
		anchor.setAnchorName(twAnchor.getNickName());
		anchor.setFamilyName(twAnchor.getFamilyName());
		anchor.setSmallPic(twAnchor.getSmallPic());
		anchor.setBigPic(twAnchor.getBigPic());
		anchor.setStarLevel(twAnchor.getStarLevel());
		anchor.setGameid(twAnchor.getGameId());
		anchor.setFlv(twAnchor.getVideoUrl());
		anchor.setRoomId(twAnchor.getRoomId());
		anchor.setServerId(twAnchor.getServerId());
		anchor.setArea(twAnchor.getGps());
		anchor.setIsSign(twAnchor.getIsSign());
		anchor.setLock(twAnchor.getIsLock());
		anchor.setTotalNum(twAnchor.getAllNum());
		anchor.setIsLive(twAnchor.isLive());
		anchor.setContent(twAnchor.getContent());
		anchor.setLockType(twAnchor.getLockType());
		return anchor;
	}

	private void updateList() {
		if (onlyAd) {
			//广告页面直接使用广告接口的数据
			binding.refreshLayout.setRefreshing(false);
			if (onlyAdAdvertisements == null || onlyAdAdvertisements.size() == 0) return;

			//下拉刷新，清除旧数据，重新加载
			if (anchors != null && anchors.size() > 0) {
				anchors.clear();
			}

			// Each ad is wrapped in a TwAnchor, so the adapter can draw it as an ad item.
			for (int i = 0; i < onlyAdAdvertisements.size(); i++) {
				TwAnchor twAnchor = new TwAnchor();
				twAnchor.setAdvertisement(onlyAdAdvertisements.get(i));
				anchors.add(twAnchor);
			}
			adapter.notifyDataSetChanged();
		} else {
			//加载主播列表并将广告内容整合进去
			loadOverseasInfo(tabId);
		}
	}

	private void insertAdvertisement(List<Advertisement> advertisements, List<TwAnchor> anchorList) {
		if (advertisements == null || advertisements.size() == 0) return;
		if (anchorList == null) return;

		// The first ad's loopStatus picks the placement mode for the whole list.
		int loopStatus = advertisements.get(0).getLoopStatus();
		//0：按每条广告自己的位置插入
		//1：每隔 position 个主播插入一条随机广告
		if (loopStatus == 0) {
			int j = 0;
			for (Advertisement advertisement : advertisements) {
				// Position is 1-based and j counts earlier ads, so it is measured against the
				// original anchors. Example: with 10 anchors and positions 2 and 5, the first ad
				// goes to index 1, and the second goes to index 5, just before the fifth original
				// anchor.
				int index = advertisement.getPosition() - 1 + j;
				// A position past the end is skipped without advancing j.
				if (index > anchorList.size() - 1) {
					continue;
				}
				// An ad already in that slot is left alone, but j still advances.
				if (!anchorList.get(index).isAdvertisement()) {
					TwAnchor twAnchor = new TwAnchor();
					twAnchor.setAdvertisement(advertisement);
					anchorList.add(index, twAnchor);
				}
				j++;
			}
		} else if (loopStatus == 1) {
			int position = advertisements.get(0).getPosition();
			// Position is the spacing between ads here, so the number of slots is the anchor count
			// divided by it. Example: 10 anchors with spacing 3 give 3 slots at indexes 3, 7 and
			// 11, so an ad follows every third anchor.
			int size = anchorList.size() / position;
			Random random = new Random();
			int i = 0;
			int j = 0;
			while (i < size) {
				i++;
				int index = i * position + j;
				if (index > anchorList.size() - 1) {
					continue;
				}
				if (!anchorList.get(index).isAdvertisement()) {
					// Each slot gets a random ad, so the same ad can appear more than once.
					Advertisement advertisement = advertisements.get(random.nextInt(advertisements.size()));
					TwAnchor twAnchor = new TwAnchor();
					twAnchor.setAdvertisement(advertisement);
					anchorList.add(index, twAnchor);
				}
				j++;
			}
		}

	}

	private void openPage() {
		Navigator.openTopUp(getActivity());
	}

	private void onRefresh() {
		refresh();
	}

	private void loadOverseasInfo(int typeId) {
		HttpRequest request = new HttpRequest("https://home.streaming.example/room/Get_OverseasInfo");
		request.addIntParam("type", typeId);
		RequestHelper.execute(request, new HttpCallback<String>() {
			@Override
			protected void onSuccess(int responseCode, String anchorsInfo) {
				// Both lists are cleared before the response code is checked, so a non-100 code
				// leaves an empty grid.
				if (anchors != null) {
					anchors.clear();
				}
				if (followList != null) {
					followList.clear();
				}

				if (responseCode == 100) {
					if (!TextUtils.isEmpty(anchorsInfo) && anchors != null) {
						anchors.addAll(JsonUtils.fromJsonList(anchorsInfo, TwAnchor[].class));
					}
					// Ads from the most recent loadData are merged in; if they have not arrived
					// yet, the list is null and nothing is inserted.
					insertAdvertisement(advertisements, anchors);
					if (anchors != null) {
						if (anchors.size() > 0) {
							for (TwAnchor twAnchor : anchors) {
								// Ads are left out, so followList holds only real anchors.
								if (!twAnchor.isAdvertisement() && followList != null) {
									followList.add(convertToAnchor(twAnchor));
								}
							}
						}
					}
				}
				adapter.notifyDataSetChanged();
				binding.refreshLayout.setRefreshing(false);
			}

			@Override
			protected void onFailed(String errorMsg, Exception exception) {
				// On failure the current list is kept and only the spinner stops.
				binding.refreshLayout.setRefreshing(false);
			}
		});
	}

	private void loadData() {
		fetchAdvertisement(new HttpCallback<String>() {
			@Override
			protected void onSuccess(int responseCode, String responseString) {
				// Any failure code or empty body stores an empty list for the current mode, so
				// updateList always runs.
				if (responseCode == 100 && !TextUtils.isEmpty(responseString)) {
					if (onlyAd) {
						onlyAdAdvertisements = JsonUtils.fromJsonList(responseString, Advertisement[].class);
					} else {
						advertisements = JsonUtils.fromJsonList(responseString, Advertisement[].class);
					}
				} else {
					if (onlyAd) {
						onlyAdAdvertisements = new ArrayList<>();
					} else {
						advertisements = new ArrayList<>();
					}
				}
				updateList();
			}

			@Override
			protected void onFailed(String errorMsg, Exception exception) {
				super.onFailed(errorMsg, exception);
				// Only the mixed-mode list is reset here; updateList still runs, so the spinner
				// stops in both modes.
				advertisements = new ArrayList<>();
				updateList();
			}
		});
	}

	@Override
	public void onAnchorClick(int position, TwAnchor twAnchor) {
		if (getActivity() == null) return;

		// Until the app reports that ads have loaded, a tap opens a dialog for the push target
		// instead of a room. Its listener opens the top-up page, and with no target id the tap is
		// ignored.
		if (!AppHolder.getInstance().getAdsLoaded()) {
			String pushTargetId = AppHolder.getInstance().getPushTargetId();

			if (TextUtils.isEmpty(pushTargetId)) return;

			noRealAnchorDialog = NoRealAnchorDialogFragment.newInstance(pushTargetId, getActivity());
			noRealAnchorDialog.setListener(() -> {
				openPage();
			});
			noRealAnchorDialog.show(getActivity().getSupportFragmentManager(), NoRealAnchorDialogFragment.class.getName());
			return;
		}
		//房间有效性判断
		if ((twAnchor != null && twAnchor.getRoomId() > 0 && twAnchor.getServerId() > 0)
				|| (twAnchor != null && !TextUtils.isEmpty(twAnchor.getVideoUrl()) && twAnchor.getRoomId() > 0 && twAnchor.getVideoUrl().length() > 0)) {
			Intent intent = RoomActivity.createEnterRoomIntent(getActivity(), convertToAnchor(twAnchor));
			intent.putParcelableArrayListExtra("follow_list", followList);

			getActivity().startActivity(intent);
		}
	}

	@Override
	public void lazyData() {
		Log.e("dev", "twanchorlistlazy");

		/**
		 * 加载数据
		 */
		getAdBannerInfo();
		// The banner and the list load independently of each other.
		loadData();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to true, which means a single column.
		this.largeMode = PrefsUtils.getBoolean("large_mode", true);
		anchors = new ArrayList<>();
		// Arguments must be set before creation; when tabInfo is missing, tabId stays at 1.
		this.tab = (HomeTab) getArguments().getSerializable("tabInfo");
		onlyAd = getArguments().getBoolean("onlyAd");
		if (tab != null) {
			this.tabId = tab.getTabid();
		}

		secondary = getArguments().getBoolean("secondary");

		if (savedInstanceState == null) {
			adapter = new TwAnchorListAdapter(anchors, getActivity(), largeMode);
		}

		// This covers a restored instance, where the first branch is skipped and no adapter exists
		// yet.
		if (adapter == null) {
			adapter = new TwAnchorListAdapter(anchors, getActivity(), largeMode);
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(inflater, R.layout.home_tw_anchor_fragment, container, false);
		return binding.getRoot();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (bannerInfos != null) {
			bannerInfos.clear();
			bannerInfos = null;
		}
	}

	@Override
	public void onItemClick(int position) {
		// The banner position indexes bannerInfos directly.
		AdInfo adBannerInfo = bannerInfos.get(position);
		String link = adBannerInfo.getLink();
		int roomId = adBannerInfo.getRoomId();
		User user = User.get();
		// The click is reported before any navigation happens.
		ApiClient.getInstance().reportClick("0", adBannerInfo.getId() + "", String.valueOf(user.getIdx()), null);
		// A non-zero room id opens that room, with null text fields replaced by empty strings.
		// Otherwise a non-empty link is opened with user parameters and the 1-based slot appended.
		if (roomId != 0) {
			Anchor anchor = new Anchor();
			anchor.setRoomId(roomId);
			anchor.setUserIdx(adBannerInfo.getUserIdx());
			anchor.setServerId(adBannerInfo.getServerId());
			anchor.setAnchorName(adBannerInfo.getName() == null ? "" : adBannerInfo.getName());
			anchor.setBigPic(adBannerInfo.getBigPic() == null ? "" : adBannerInfo.getBigPic());
			anchor.setSmallPic(adBannerInfo.getSmallPic() == null ? "" : adBannerInfo.getSmallPic());
			if (TextUtils.isEmpty(adBannerInfo.getFlv())) {
				anchor.setFlv("");
			} else {
				anchor.setFlv(adBannerInfo.getFlv());
			}
			anchor.setArea(adBannerInfo.getGps() == null ? "" : adBannerInfo.getGps());
			getActivity().startActivity(RoomActivity.createEnterRoomIntent(getActivity(), anchor));
		} else if (!TextUtils.isEmpty(link)) {
			String suffix = TextFormatter.buildAdParams(user.getIdx(), user.getPassword(), position + 1);
			link += suffix;

			Navigator.openWeb(getActivity(), "web_ad", bannerInfos.get(position).getTitle(), link);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		if (!onlyAd) {
			long currentTime = System.currentTimeMillis();
			long enterRoomTime = PrefsUtils.getLong("enter_room_time", 0);
			// 120000 ms is two minutes; a stored value of 0 means no room entry was recorded.
			if (enterRoomTime != 0 && (currentTime - enterRoomTime) > 120000) {//时间大于两分钟
				loadOverseasInfo(tabId);
			}
		}

		if (binding.banner == null) {
			return;
		}
		// Restarts the turning that onStop paused, using the first page's interval.
		if (!binding.banner.isTurning() && bannerInfos != null && bannerInfos.size() > 0) {
			binding.banner.startTurning(bannerInfos.get(0).getCutTime() * 1000);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (binding.banner != null) {
			binding.banner.stopTurning();
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		binding.banner.setOnItemClickListener(this);
		binding.banner.setIsShowShadow(!secondary);
		layoutManager = new GridLayoutManager(getActivity(), largeMode ? 1 : 2);
		binding.recyclerView.setLayoutManager(layoutManager);
		binding.recyclerView.setAdapter(adapter);
		adapter.setListener(this);
		// Pull-to-refresh runs the same path as refresh().
		binding.refreshLayout.setOnRefreshListener(this::onRefresh);
		binding.recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				isScrollIdle = newState == RecyclerView.SCROLL_STATE_IDLE;
			}
		});
	}

	/**
	 * Shows the spinner and reloads the banner. Ads-only mode fetches the ads again because they
	 * are its content; mixed mode reloads only the anchors and reuses the cached ads.
	 */
	public void refresh() {
		binding.refreshLayout.setRefreshing(true);

		getAdBannerInfo();
		if (onlyAd) {
			loadData();
		} else {
			updateList();
		}
	}
}
