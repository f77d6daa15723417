/*
 * Lists an anchor's regular videos (isMclip 0) in a two-column paged grid with pull-to-refresh. A
 * cover image leads to BuffetListActivity and is shown only when the response flags isBuffet 1.
 * The anchor index comes from the arguments in onCreate. lazyData, refresh and load-more all call
 * loadVideos, which decrypts and parses a VideoList, sets totalPage and the cover state, and fills
 * videoList, which the adapter shares. page holds the next page to request.
 */
package com.zalveren.miaolive.video.fragment;

import com.facebook.drawee.backends.pipeline.Fresco;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import widget.LoadMoreListener;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.FragmentUserCenterVideoBinding;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VideoInfo;
import com.zalveren.miaolive.model.VideoList;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.activity.BuffetListActivity;
import com.zalveren.miaolive.ui.fragment.LazyFragment;
import com.zalveren.miaolive.video.adapter.UserCenterVideoAdapter;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import com.facebook.drawee.interfaces.DraweeController;

import crypto.CipherUtil;

import app.util.JsonUtils;
import app.util.ToastUtil;
import app.util.MediaUtil;
import app.util.ClickThrottle;

public class UserCenterVideoFragment extends LazyFragment {
	
	private FragmentUserCenterVideoBinding binding;
	private UserCenterVideoAdapter adapter;
	private List<VideoInfo> videoList;
	private Bundle arguments;
	private int anchorUserIdx;
	private int page = 1;
	private int totalPage = 1;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		arguments = getArguments();
		if (arguments != null) {
			anchorUserIdx = arguments.getInt("videoUserIdx");
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_user_center_video, container, false);
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		videoList = new ArrayList<>();
		adapter = new UserCenterVideoAdapter(getChildFragmentManager(), videoList);
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
		binding.recyclerView.setLayoutManager(gridLayoutManager);
		binding.recyclerView.setAdapter(adapter);
		binding.refreshLayout.setColorSchemeResources(R.color.red);
		binding.refreshLayout.setOnRefreshListener(this::refresh);
		binding.recyclerView.setOnLoadMoreListener(new LoadMoreListener() {
			@Override
			public void onLoadMore() {
				// With totalPage 2, two non-empty pages leave page at 3, so this shows the toast
				// and sends no request.
				if (page > totalPage) {
					ToastUtil.showText(getString(R.string.no_more_data));
				} else {
					binding.recyclerView.setLoading(true);
					loadVideos(page);
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

			}
		});
		binding.coverImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Repeated taps that ClickThrottle reports as rapid are ignored, so only one
				// activity is started.
				if (ClickThrottle.isRapidClick()) {
					return;
				}
				Intent intent = new Intent(getActivity(), BuffetListActivity.class);
				// The anchor index is passed as a String extra under the key "videoUserIdx".
				intent.putExtra("videoUserIdx", String.valueOf(anchorUserIdx));
				getActivity().startActivity(intent);
			}
		});
	}

	private void loadVideos(int pageIndex) {
		User user = User.get();
		HttpRequest request = new HttpRequest("https://videoapp.example/Vdo/GetUserVideoList");
		request.addParam("useridx", user.getIdx());
		request.addParam("anchoridx", anchorUserIdx);
		request.addParam("page", pageIndex);
		request.addParam("isMclip", 0);
		RequestHelper.get(request, new HttpCallback<String>() {
			@Override
			protected void onSuccess(int code, String msg) {
				boolean isRefresh = pageIndex == 1;
				if (code == 100 && !TextUtils.isEmpty(msg)) {
					String message = CipherUtil.decrypt(msg, "YOUR_AES_KEY_16B", "0392039203920300");
					if (message != null && !"".equals(message)) {
						VideoList videoListInfo = JsonUtils.fromJson(message, VideoList.class);
						totalPage = videoListInfo.getTotalPage();
						// isBuffet 1 only changes the cover on the first page. The cover is made
						// visible and its animation started; with no controller yet, one is built
						// with Fresco from the buffet_picture resource with autoplay, so the
						// animation starts once it loads.
						if (videoListInfo.getIsBuffet() == 1) {
							if (isRefresh) {
								binding.coverImage.setVisibility(View.VISIBLE);
								DraweeController draweeController = binding.coverImage.getController();
								if (draweeController != null) {
									Animatable animatable = draweeController.getAnimatable();
									if (animatable != null) {
										// The animation is started only if it is not already
										// running.
										if (!animatable.isRunning()) {
											animatable.start();
										}
									}
								} else {
									DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
											.setUri(Uri.parse("res:///" + R.mipmap.buffet_picture))
											.setAutoPlayAnimations(true)
											.build();
									binding.coverImage.setController(mDraweeController);
								}
							}
						} else {
							// Any other isBuffet value hides the cover and stops a running
							// animation, on every page and not just the first.
							binding.coverImage.setVisibility(View.GONE);
							DraweeController draweeController = binding.coverImage.getController();
							if (draweeController != null) {
								Animatable animatable = draweeController.getAnimatable();
								if (animatable != null) {
									if (animatable.isRunning()) {
										animatable.stop();
									}
								}
							}
						}
						// The list is cleared only on a refresh, before new items are added, so
						// page 1 replaces the rows and later pages append.
						if (isRefresh && !MediaUtil.isEmpty(videoList)) {
							videoList.clear();
						}
						if (videoListInfo.getData().size() != 0) {
							if (videoList != null) {
								videoList.addAll(videoListInfo.getData());
							}
							adapter.notifyDataSetChanged();
							// page advances only after a non-empty page; an empty first page still
							// notifies the adapter so the cleared list is redrawn.
							incrementPage();
						} else {
							if (isRefresh) {
								adapter.notifyDataSetChanged();
							}
						}
					}
				} else if (code == 106 && isRefresh) {
					if (!MediaUtil.isEmpty(videoList)) {
						videoList.clear();
					}
					adapter.notifyDataSetChanged();
				}
				// Runs after every success callback, so emptyLayout replaces the grid whenever
				// videoList holds nothing.
				if (MediaUtil.isEmpty(videoList)) {
					binding.recyclerView.setVisibility(View.GONE);
					binding.emptyLayout.setVisibility(View.VISIBLE);
				} else {
					binding.recyclerView.setVisibility(View.VISIBLE);
					binding.emptyLayout.setVisibility(View.GONE);
				}
				binding.refreshLayout.setRefreshing(false);
				binding.recyclerView.setLoading(false);
			}

			@Override
			protected void onFailed(String errorMsg, Exception e) {
				// On failure only the indicators are reset; page and the list are unchanged, so
				// the next load-more requests the same page again.
				super.onFailed(errorMsg, e);
				binding.refreshLayout.setRefreshing(false);
				binding.recyclerView.setLoading(false);
			}
		});
	}

	private void incrementPage() {
		page += 1;
	}

	/**
	 * The indicator is set here so it stays up until loadVideos clears it in either callback.
	 */
	private void refresh() {
		page = 1;
		binding.refreshLayout.setRefreshing(true);
		loadVideos(page);
	}

	@Override
	public void lazyData() {
		page = 1;
		loadVideos(page);
	}
}
