/*
 * Lists device videos longer than three seconds in a three-column grid and sends the chosen one
 * either to a title page or to a trimmer. initView builds the grid and the selection dialog, then
 * asks for media and camera permissions. Once video access is granted, queryLocalVideos reads the
 * media store off the main thread and loadVideosFromCursor filters the rows. The result reaches
 * the adapter on the main thread. Choosing a video reads size and duration limits that depend on
 * the isMclip extra, and the dialog's two buttons lead to validateAndStartTitle or startTrimmer. A
 * FinishActivityInfo event on EventBus closes the screen.
 */
package com.zalveren.miaolive.video.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.config.AppConfigManager;
import app.config.ConfigManager;
import app.util.ToastUtil;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ActivityChooseVideoBinding;
import com.zalveren.miaolive.base.BaseActivity;
import com.zalveren.miaolive.model.FinishActivityInfo;
import com.zalveren.miaolive.model.LocalVideoBean;
import com.zalveren.miaolive.video.adapter.LocalVideoAdapter;
import com.zalveren.miaolive.videotrim.trim.VideoTrimmerActivity;

import app.config.ScreenMetrics;

import app.config.VideoTrimConfig;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChooseVideoActivity extends BaseActivity {
    /**
     * Value of the "type" intent extra, 0 when absent; it is passed on to the trimmer.
     */
    private int type;
    private ActivityChooseVideoBinding binding;
    private LocalVideoAdapter videoAdapter;
    /**
     * Columns asked of the media store; loadVideosFromCursor reads only DATA, DURATION and SIZE
     * from them.
     */
    protected static final String[] VIDEO_PROJECTION = {
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.ORIENTATION,
    };
    /**
     * Value of the "isMclip" extra: 0 picks the general limits in onVideoSelected and any other
     * value picks the mclip limits. It is forwarded to both following screens.
     */
    private int mclip = 0;
    /**
     * Reused across queries: loadVideosFromCursor clears and refills this same list, and that
     * instance is what the adapter receives.
     */
    private List<LocalVideoBean> videoList = new ArrayList<>();

    /**
     * Walks every row and keeps videos longer than 3000 ms that have a non-empty path. It closes
     * the cursor itself, so the caller must not use it afterwards. Example: a 2,500 ms clip is
     * skipped, and a 3,001 ms clip with a path is kept.
     */
    private List<LocalVideoBean> loadVideosFromCursor(Cursor cursor) {
        videoList.clear();
        while (cursor.moveToNext()) {
            String videoPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
            // Duration is read as int milliseconds and widened to long.
            long duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
            long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));

            if (duration > 3 * 1000 && !TextUtils.isEmpty(videoPath)) { // 提取视频
                LocalVideoBean videoBean = new LocalVideoBean();
                videoBean.setVideoPath(videoPath);
                videoBean.setDuration(duration);
                videoBean.setSize(size);
                videoList.add(videoBean);
            }
        }
        cursor.close();
        return videoList;
    }

    /**
     * The query runs on the background scheduler and covers only the video table, so the duration
     * and path check in loadVideosFromCursor does the rest of the filtering.
     */
    public void queryLocalVideos(Context context) {
        // The query's cursor goes to the map step, which consumes and closes it on the io thread;
        // only the adapter update runs on the main thread.
        Observable.fromCallable(() -> context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                VIDEO_PROJECTION, null, null, null))
                .map(cursor -> loadVideosFromCursor(cursor))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(videos -> {
                    // The whole list is handed over at once, so the full grid is redrawn rather
                    // than single items.
                    videoAdapter.setDatas(videos);
                    videoAdapter.notifyDataSetChanged();
                });
    }

    @Override
    public String initTitle() {
        return getString(R.string.Title_chooseVideo);
    }

    @Override
    public boolean isShowActionBar() {
        return true;
    }

    @Override
    public void initView() {
        binding = (ActivityChooseVideoBinding) bindingInflate(R.layout.activity_choose_video);
        // Registered here so that onEvent can finish this screen when a FinishActivityInfo is
        // posted.
        EventBus.getDefault().register(this);

        type = getIntent().getIntExtra("type", 0);
        mclip = getIntent().getIntExtra("isMclip", 0);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        videoAdapter = new LocalVideoAdapter(this);
        binding.recyclerView.setAdapter(videoAdapter);
        videoAdapter.setOnVideoSelectedListener(new LocalVideoAdapter.OnVideoSelectedListener() {
            // 校验大小、时长和格式后进入设置标题页
            private void validateAndStartTitle(long size, int videoSizeLimit, int duration, int videoDurationLimit, String videoPath, DialogInterface dialog, int which) {
                // Checks run in the order size, duration, path, and the first one that fails shows
                // its toast. The size limit is in megabytes and the duration limit in minutes.
                // With limits of 50 and 5, a file over 52,428,800 bytes or longer than 300,000 ms
                // is rejected.
                if (size > videoSizeLimit * 1024 * 1024) {
                    ToastUtil.showText(getString(R.string.Hint_55, videoSizeLimit));
                } else if (duration > videoDurationLimit * 60 * 1000) {
                    ToastUtil.showText(getString(R.string.Hint_56, videoDurationLimit));
                } else if (!TextUtils.isEmpty(videoPath)) {
                    // Only names ending in .mp4, in any letter case, go on; other files and empty
                    // paths get the same note toast.
                    if (videoPath.toLowerCase().endsWith(".mp4")) {
                        Intent intent = new Intent(ChooseVideoActivity.this, SetVideoTitleActivity.class);
                        intent.putExtra("video_path", videoPath);
                        intent.putExtra("type", getIntent().getIntExtra("type", 0));
                        intent.putExtra("from_source", 0);
                        // The next screen gets whole seconds: 125,400 ms becomes 125.
                        intent.putExtra("time", duration / 1000);
                        intent.putExtra("isMclip", mclip);
                        startActivity(intent);
                    } else {
                        ToastUtil.showText(getString(R.string.note));
                    }
                } else {
                    ToastUtil.showText(getString(R.string.note));
                }
            }

            // Before the trimmer opens, the shared static VideoTrimConfig values are written from
            // the chosen clip's length; non-mp4 paths only get the note toast.
            private void startTrimmer(String videoPath, int duration, int videoDurationLimit, DialogInterface dialog, int which) {
                if (videoPath.toLowerCase().endsWith(".mp4")) {
                    VideoTrimConfig.stepSeconds = duration / 1000;
                    VideoTrimConfig.stepMillis = VideoTrimConfig.stepSeconds * 1000L;
                    int measureWidth = (ScreenMetrics.getScreenWidth() - VideoTrimConfig.padding * 2);
                    // Example: a 125,400 ms clip gives stepSeconds 125 and stepMillis 125,000.
                    // With a 1080 px screen and a padding of 40, the measured width is 1000, so
                    // frameCount is 1000 / 125 = 8.
                    VideoTrimConfig.frameCount = measureWidth / VideoTrimConfig.stepSeconds;

                    // The duration limit in minutes chosen in onVideoSelected is passed along with
                    // type and mclip.
                    VideoTrimmerActivity.start(ChooseVideoActivity.this, videoPath, type, 0, mclip, videoDurationLimit, 0);
                } else {
                    ToastUtil.showText(getString(R.string.note));
                }
            }

            @Override
            public void onVideoSelected(int duration, String videoPath, long size) {
                int videoSizeLimit, videoDurationLimit;
                // With mclip 0, the size limit comes from the app config and the duration limit
                // from the video config. Otherwise both come from the mclip fields of the video
                // config. Integer.parseInt throws NumberFormatException if any of these strings is
                // not a plain integer.
                if (mclip == 0) {
                    ConfigManager configManager = ConfigManager.getInstance();
                    videoSizeLimit = configManager.getAppConfig().getOpenFansVdoLimit();

                    AppConfigManager appConfigManager = AppConfigManager.getInstance();
                    videoDurationLimit = Integer.parseInt(appConfigManager.getVideoConfig().getVdoDuration());
                } else {
                    videoSizeLimit = Integer.parseInt(AppConfigManager.getInstance().getVideoConfig().getMclipVdoSizeLimit());
                    videoDurationLimit = Integer.parseInt(AppConfigManager.getInstance().getVideoConfig().getMclipVdoDuration());
                }
                // The negative button, labelled cancel, still goes on: it validates the clip and
                // opens the title page. The positive button opens the trimmer without the size and
                // duration checks.
                AlertDialog.Builder builder = new AlertDialog.Builder(ChooseVideoActivity.this);
                builder.setTitle(getString(R.string.Content_cut_pic))
                        .setNegativeButton(R.string.cancel, (dialog, which) -> validateAndStartTitle(size, videoSizeLimit, duration, videoDurationLimit, videoPath, dialog, which))
                        .setPositiveButton(R.string.Hint_57, (dialog, which) -> startTrimmer(videoPath, duration, videoDurationLimit, dialog, which)).show();
            }
        });

        // Image, camera and video access are requested together; videos are loaded only from the
        // granted branch.
        XXPermissions.with(this)
                .permission("android.permission.READ_MEDIA_IMAGES",
                        "android.permission.CAMERA",
                        "android.permission.READ_MEDIA_VIDEO")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                        // Videos are listed whenever video access is granted; without it the
                        // failure toast shows.
                        if (permissions.contains("android.permission.READ_MEDIA_VIDEO")) {
                            queryLocalVideos(ChooseVideoActivity.this);
                        } else {
                            ToastUtil.showResource(R.string.permission_failed);
                        }
                    }

                    @Override
                    public void onDenied(List permissions, boolean neverAskAgain) {
                        // Denial falls back to the interface's default handling, and no query is
                        // started.
                        OnPermissionCallback.super.onDenied(permissions, neverAskAgain);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishActivityInfo info) {
        finish();
    }
}
