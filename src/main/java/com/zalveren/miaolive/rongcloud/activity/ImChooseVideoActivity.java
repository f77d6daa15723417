/*
 * Lists device videos longer than three seconds in a three-column grid and returns the tapped one
 * to the caller. initView builds the grid and requests media and camera permissions. Once video
 * read access is granted, loadVideos queries MediaStore on an io thread, parseVideos turns the
 * rows into LocalVideoBean items in the shared videoList, and showVideos hands that list to the
 * adapter on the main thread. Picking a video finishes the activity with RESULT_OK and the path in
 * the "videoPath" extra.
 */
package com.zalveren.miaolive.rongcloud.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ActivityChooseVideoBinding;
import com.zalveren.miaolive.base.BaseActivity;
import com.zalveren.miaolive.model.LocalVideoBean;
import com.zalveren.miaolive.video.adapter.LocalVideoAdapter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

public class ImChooseVideoActivity extends BaseActivity {

    /**
     * Columns requested from MediaStore; parseVideos reads only DATA, DURATION and SIZE, and
     * getColumnIndexOrThrow needs each of them in this projection.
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

    private ActivityChooseVideoBinding binding;

    private LocalVideoAdapter videoAdapter;

    private int selectedIndex = 0;

    /**
     * Refilled in place by every parse, so the adapter receives the same list instance on each
     * load.
     */
    private List<LocalVideoBean> videoList = new ArrayList<>();

    /**
     * Clears videoList, keeps each row with a non-empty path and a duration above 3000 ms, and
     * closes the cursor once all rows are read.
     */
    private List<LocalVideoBean> parseVideos(Cursor cursor) {
        videoList.clear();
        while (cursor.moveToNext()) {
            int idIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            String data = cursor.getString(idIndex);

            int durationColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
            // Duration is read as an int and widened to long.
            long duration = cursor.getInt(durationColumnIndex);

            int sizeColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
            long size = cursor.getLong(sizeColumnIndex);

            // MediaStore durations are in milliseconds, so a 3000 ms clip is skipped and a 3001 ms
            // clip is kept.
            if (duration <= 3000) continue;

            if (!TextUtils.isEmpty(data)) {
                LocalVideoBean videoItem = new LocalVideoBean();
                videoItem.setVideoPath(data);
                videoItem.setDuration(duration);
                videoItem.setSize(size);
                videoList.add(videoItem);
            }
        }
        cursor.close();
        return videoList;
    }

    private List<LocalVideoBean> convertCursor(Cursor cursor) throws Exception {
        return parseVideos(cursor);
    }

    /**
     * Replaces the adapter's data and redraws the whole grid.
     */
    private void showVideos(List<LocalVideoBean> videos) throws Exception {
        videoAdapter.setDatas(videos);
        videoAdapter.notifyDataSetChanged();
    }

    public void loadVideos(Context context) {
        // Only video rows are queried, and the duration filtering is left to parseVideos.
        // query and parse on a background scheduler, show the result on the main thread
        Observable.fromCallable(() -> context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION, null, null, null))
                .map(cursor -> convertCursor(cursor))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(videos -> showVideos(videos));
    }

    @Override
    public String initTitle() {
        return getString(R.string.zrjk_30);
    }

    @Override
    public boolean isShowActionBar() {
        return true;
    }

    @Override
    public void initView() {
        binding = (ActivityChooseVideoBinding) bindingInflate(R.layout.activity_choose_video);

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);

        videoAdapter = new LocalVideoAdapter(this);
        binding.recyclerView.setAdapter(videoAdapter);

        videoAdapter.setOnVideoSelectedListener(new LocalVideoAdapter.OnVideoSelectedListener() {
            @Override
            public void onVideoSelected(int position, String videoPath, long videoSize) {
                Intent intent = new Intent();
                intent.putExtra("videoPath", videoPath);
                // The "time" extra carries the adapter position of the chosen video, not its
                // duration.
                intent.putExtra("time", position);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Images, camera and video access are requested together; the videos load only from the
        // grant callback.
        XXPermissions.with(this)
                .permission(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_VIDEO).request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> grantedList, boolean isAll) {
                        // Videos load whenever video access is granted, even if other requested
                        // permissions are denied.
                        if (grantedList.contains(Manifest.permission.READ_MEDIA_VIDEO)) {
                            loadVideos(ImChooseVideoActivity.this);
                        }
                    }

                    @Override
                    public void onDenied(List<String> deniedList, boolean doNotAsk) {
                        OnPermissionCallback.super.onDenied(deniedList, doNotAsk);
                    }
                });
    }
}
