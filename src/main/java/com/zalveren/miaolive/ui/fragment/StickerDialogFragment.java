/*
 * Shows a bottom sheet grid of stickers fetched from the server and marks as downloaded (state 2)
 * those whose sub-file name already sits as a zip in the cache "sticker" folder. It then restores
 * the saved selection. Tapping an item clears the current pick, starts a thread-pool download for
 * a state 0 item, or re-sends the local path for a state 2 item. Download results come back to the
 * main thread through runOnUiThread. The chosen path is posted on EventBus as a StickerInfo whose
 * fileUrl holds it, and an empty path clears the sticker. currentPosition, the adapter's selected
 * position and the "current_sticker_position" preference are written together so the grid, the
 * send logic and the next opening agree.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.StickerDfLayoutBinding;
import com.zalveren.miaolive.model.StickerInfo;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.adapter.StickerAdapter;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import app.config.ThreadPoolManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.util.FileUtils;
import app.util.IoUtils;
import app.util.JsonUtils;
import app.util.MediaUtil;
import app.util.PrefsUtils;
import app.util.AndroidUtils;
import app.util.NetworkUtils;
import app.util.AppApi;
import app.util.ToastUtil;

/**
 * Bottom sheet that lists stickers in a 5-column grid. Picked sticker zips are downloaded into the
 * cache "sticker" folder. The chosen sticker is sent as a local path through
 * EventBus, and an empty path clears it.
 */
public class StickerDialogFragment extends BaseDialogFragment {

    private StickerDfLayoutBinding binding;
    private WindowManager.LayoutParams layoutParams;
    private StickerAdapter adapter;
    private Window window;
    private List<StickerInfo> stickers;

    /**
     * Index of the selected sticker, or -1 for none; kept in step with the adapter selection and
     * the stored preference.
     */
    private int currentPosition = -1;
    /**
     * Zip file names found in the cache folder, matched by name against getSubFileUrl; it can be
     * null when listLocalZips finds no folder, so every reader checks it with MediaUtil.isEmpty
     * first.
     */
    private List<String> downloadedList;

    /**
     * Blocking GET that writes the body to filePath, so it must run off the main thread. It
     * returns true only when the status is 200 and writeStreamToPath reports success; a bad URL,
     * an I/O error or a timeout after 3 s gives false.
     */
    private boolean download(String downloadUrl, String filePath) {
        URL fileUrl;
        boolean isFinish;
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        isFinish = false;
        try {
            fileUrl = new URL(downloadUrl);
            conn = (HttpURLConnection) fileUrl.openConnection();
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);
            conn.setRequestMethod("GET");
            // Any status other than 200 leaves isFinish false and writes nothing.
            if (conn.getResponseCode() == 200) {
                inputStream = conn.getInputStream();
                isFinish = IoUtils.writeStreamToPath(inputStream, filePath);
            }
        } catch (MalformedURLException e) {
            isFinish = false;
            e.printStackTrace();
        } catch (IOException e) {
            isFinish = false;
            e.printStackTrace();
        } finally {
            // Runs on every path, so the stream and the connection are released even after an
            // exception.
            IoUtils.closeQuietly(inputStream);
            if (conn != null) {
                conn.disconnect();
            }
        }
        return isFinish;
    }

    /**
     * Returns null when the cache folder can't be obtained; callers test the result with
     * TextUtils.isEmpty before building paths.
     */
    private String getFilePath() {
        File screenTypeFile = FileUtils.getCacheFile(getActivity(), "sticker");
        if (screenTypeFile == null) {
            return null;
        }
        return screenTypeFile.getAbsolutePath();
    }

    /**
     * Builds "<cache folder>/<sub file>" and sends it; it is reached only after a successful
     * download, which already required a non-empty folder.
     */
    private void displaySticker(StickerInfo stickerInfo) {
        StringBuilder sb = new StringBuilder();
        sb.append(getFilePath()).append("/").append(stickerInfo.getSubFileUrl());
        String path = sb.toString();
        sendGift(path, stickerInfo.getId());
    }

    /**
     * Commits the downloaded item as the selection, repaints its held view directly, then rebinds
     * the whole grid so the previous highlight goes away.
     */
    private void partRefresh(StickerInfo data, int position) {
        currentPosition = position;
        adapter.setSelectedPosition(position);
        updateItemState(data, position);
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs on a pool thread. On success it stores the position, sets state 2, then queues two
     * main-thread tasks in order: first record the name and send the path, then partRefresh. On
     * failure it resets state to 0 and repaints only that item.
     */
    private void downloadInThread(StickerInfo stickerInfo, int position) {
        if (TextUtils.isEmpty(getFilePath())) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(getFilePath()).append("/").append(stickerInfo.getSubFileUrl());
        boolean downloadResult = download(stickerInfo.getFileUrl(), sb.toString());
        if (downloadResult) {
            // download 成功保存现在使用的贴纸
            PrefsUtils.putInt("current_sticker_position", position);
            stickerInfo.state = 2;
            // 刷新需要在主线程中执行
            Activity activity = getActivity();
            // If the fragment has been detached, the UI steps are skipped, but the shared
            // StickerInfo keeps state 2 and the preference keeps the position.
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(() -> {
                // Covers both a null list (no folder at start) and an empty one, so the new name
                // always has a list to go into.
                if (MediaUtil.isEmpty(downloadedList)) {
                    downloadedList = new ArrayList<>();
                }
                downloadedList.add(stickerInfo.getSubFileUrl());
                displaySticker(stickerInfo);
            });
        } else {
            stickerInfo.state = 0;
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> updateItemState(stickerInfo, position));
            }
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> partRefresh(stickerInfo, position));
    }

    /**
     * Network is required even to deselect. The item view's tag carries its adapter position as a
     * string.
     */
    private void onItemClick(View view) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            return;
        }
        int position = Integer.parseInt(view.getTag().toString());
        StickerInfo stickerInfo = adapter.getItem(position);
        // A state 1 item is downloading; ignoring the tap avoids starting a second download of the
        // same file.
        if (stickerInfo != null && stickerInfo.state == 1) {
            // item 正在下载中,不能触发任何事件
            ToastUtil.showText(getString(R.string.loading_sticker));
            return;
        }
        // 单击触发的是同一个位置的贴纸
        if (currentPosition == position) {
            // 取消贴纸的选择
            adapter.setSelectedPosition(-1);
            // Deselecting resets all three selection stores before the empty path is posted.
            currentPosition = -1;
            PrefsUtils.putInt("current_sticker_position", -1);
            adapter.notifyDataSetChanged();
            // 把贴纸直接取消即可
            sendGift("", stickerInfo.getId());
            return;
        }

        if (stickerInfo.state == 0) {
            // 该贴纸还未下载，进行下载操作
            stickerInfo.state = 1;
            // The old selection is dropped while the download runs; partRefresh sets the new one
            // only once the file exists.
            clearSelected();
            // 当item的状态发生变化的时候，item显示指定的loading,不能进行其它的操作
            updateItemState(stickerInfo, position);
            // 把线程放到线程池中执行子线程的操作（开始下载）
            ThreadPoolManager.getInstance().getExecutor().execute(
                    () -> downloadInThread(stickerInfo, position));
        } else if (stickerInfo.state == 2) {
            // 该贴纸已经下载到本地了
            clearSelected();
            // Selection and the stored position are committed right away, but the path is sent
            // only if the name is in downloadedList; with that list empty the item stays
            // highlighted and nothing is posted.
            currentPosition = position;
            adapter.setSelectedPosition(currentPosition);
            PrefsUtils.putInt("current_sticker_position", currentPosition);
            if (MediaUtil.isEmpty(downloadedList)) {
                return;
            }
            Iterator<String> it = downloadedList.iterator();
            while (it.hasNext()) {
                if (TextUtils.equals(stickerInfo.getSubFileUrl(), it.next())) {
                    if (TextUtils.isEmpty(getFilePath())) {
                        return;
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append(getFilePath()).append("/").append(stickerInfo.getSubFileUrl());
                    sendGift(sb.toString(), stickerInfo.getId());
                }
            }
        }
    }

    public static StickerDialogFragment newInstance() {
        //创建DF实例
        return new StickerDialogFragment();
    }

    /**
     * Wraps the path in a fresh StickerInfo's fileUrl and posts it. stickerId is used only for the
     * usage log, which is skipped for an empty path, so deselecting is not logged.
     */
    private void sendGift(String filePath, int stickerId) {
        StickerInfo stickerInfo = new StickerInfo();
        stickerInfo.setFileUrl(filePath);
        EventBus.getDefault().post(stickerInfo);
        if (!TextUtils.isEmpty(filePath)) {
            //点击使用贴纸，埋点请求
            AppApi.logSetting(3, stickerId);
        }
    }

    /**
     * Clears only the in-memory and adapter selection; the stored preference is left for callers
     * to write.
     */
    private void clearSelected() {
        if (currentPosition != -1) {
            currentPosition = -1;
        }
        if (adapter != null) {
            adapter.setSelectedPosition(-1);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //此处得到dialog，并对Dialog设置属性
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        window = dialog.getWindow();
        if (window == null) {
            return;
        }

        //设置dialog左右到边
        layoutParams = window.getAttributes();
        // Pins the dialog to the bottom, full width and 200 dp tall. It is set after super.onStart
        // so the dialog and its window are available.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.windowAnimations = R.style.BottomAnimationStyle;
        layoutParams.height = AndroidUtils.dpToPx(200);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.sticker_df_layout, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 获取已近存在在本地的zip文件列表
        //得到本地存在的贴纸
        downloadedList = listLocalZips();
        // The adapter holds this same list instance, so loadData fills it in place and then
        // notifies.
        stickers = new ArrayList<>();
        binding.stickerList.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        adapter = new StickerAdapter(stickers, getActivity());
        binding.stickerList.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        //读取网络数据
        loadData();
    }

    /**
     * 返回本地的贴纸zip文件列表
     */
    public List<String> listLocalZips() {
        // Returns null when the folder path is empty, missing or unreadable; otherwise it returns
        // the names of regular files ending in "zip", an empty list if there are none. The test is
        // a case-sensitive suffix check.
        String pasterFile = getFilePath();
        if (TextUtils.isEmpty(pasterFile)) {
            return null;
        }
        List<String> zipLists = new ArrayList<>();
        File file = new File(pasterFile);
        if (!file.exists()) {
            return null;
        }
        File[] files = file.listFiles();
        if (files == null) {
            return null;
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                String fileName = files[i].getName();
                if (fileName.endsWith("zip")) {
                    zipLists.add(fileName);
                }
            }
        }
        return zipLists;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Every dismissal posts an EventRoomMessage with code 20514 and no payload.
        EventBus.getDefault().post(new EventRoomMessage(20514, null));
    }

    /**
     * 根据贴纸的状态刷新对应item的显示
     */
    public void updateItemState(StickerInfo stickerInfo, int position) {
        // Only a view holder that is currently bound is found; items off screen take their look
        // from the adapter on their next bind. Each case changes views only when the guarded
        // visibility differs. State 0 shows the lock; state 1 shows the activated select mark with
        // the loading layout; state 2 hides all three.
        RecyclerView.ViewHolder view = binding.stickerList.findViewHolderForAdapterPosition(position);
        if (view != null && binding.stickerList.getAdapter() == adapter) {
            View itemView = view.itemView;
            ImageView lockImgView = itemView.findViewById(R.id.iv_sticker_lock);
            ImageView selectedView = itemView.findViewById(R.id.iv_select_paster);
            ViewGroup downLoadingLayout = itemView.findViewById(R.id.ll_loading);
            switch (stickerInfo.state) {
                case 0:
                    if (lockImgView.getVisibility() != View.VISIBLE) {
                        lockImgView.setVisibility(View.VISIBLE);
                        selectedView.setVisibility(View.INVISIBLE);
                        selectedView.setActivated(false);
                        downLoadingLayout.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 1:
                    if (selectedView.getVisibility() != View.VISIBLE) {
                        lockImgView.setVisibility(View.INVISIBLE);
                        selectedView.setActivated(true);
                        selectedView.setVisibility(View.VISIBLE);
                        downLoadingLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    // 操作的是对应item的位置
                    if (lockImgView.getVisibility() != View.INVISIBLE || selectedView.getVisibility() != View.INVISIBLE) {
                        lockImgView.setVisibility(View.INVISIBLE);
                        selectedView.setVisibility(View.INVISIBLE);
                        selectedView.setActivated(false);
                        downLoadingLayout.setVisibility(View.INVISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * Replaces the sticker list, marks items found locally as state 2, and restores the stored
     * selection only if that index is in range and downloaded. For example, a stored 3 with 10
     * items where item 3 is state 2 selects it, while item 3 in state 0 leaves nothing selected.
     */
    private void loadData() {
        HttpRequest httpRequest = new HttpRequest("https://api.example/Living/GetPasterConfig");
        RequestHelper.get(httpRequest, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String result) {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                List<StickerInfo> datas = JsonUtils.fromJsonList(result, StickerInfo[].class);
                if (MediaUtil.isEmpty(datas)) {
                    return;
                }
                // An empty or unparseable reply returns early above, so the grid keeps its
                // previous contents in that case.
                stickers.clear();
                stickers.addAll(datas);
                for (StickerInfo data : stickers) {
                    if (MediaUtil.isEmpty(downloadedList)) {
                        continue;
                    }
                    Iterator<String> iterator = downloadedList.iterator();
                    while (iterator.hasNext()) {
                        String url = iterator.next();
                        if (TextUtils.equals(data.getSubFileUrl(), url)) {
                            data.setState(2);
                        }
                    }
                }
                // Falls back to currentPosition, normally -1, when nothing was stored.
                int index = PrefsUtils.getInt("current_sticker_position", currentPosition);
                if (index != -1 && index < stickers.size()) {
                    StickerInfo selectedItem = stickers.get(index);
                    if (selectedItem != null && selectedItem.getState() == 2) {
                        currentPosition = index;
                        adapter.setSelectedPosition(index);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

}
