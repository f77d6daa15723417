/*
 * Trims a video chosen by the caller. start packs the path and options into extras and launches
 * this screen for a result. initView hands the path, duration limit and timeType to the trimmer
 * view, which reports back through OnTrimVideoListener. When trimming ends, timeType 0 moves on to
 * SetVideoTitleActivity with the trimmed file and its length, while any other timeType returns the
 * trimmed path to the caller as the result.
 */
package com.zalveren.miaolive.videotrim.trim;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ActivityVideoTrimBinding;
import com.zalveren.miaolive.base.BaseActivity;
import com.zalveren.miaolive.video.activity.SetVideoTitleActivity;

import core.VideoTrimmer;
import listener.OnTrimVideoListener;

public class VideoTrimmerActivity extends BaseActivity implements OnTrimVideoListener {

    private ActivityVideoTrimBinding binding;
    private VideoTrimmer trimmer;

    /**
     * These options are copied from the launch extras and passed on after trimming; all of them
     * stay 0 when there are no extras.
     */
    private int isMclip = 0;
    private int durationLimit;
    private int timeType = 0;
    private int type;
    private int fromSource;

    @Override
    public void onResume() {
        super.onResume();
    }

    public static void start(final FragmentActivity context, String videoPath, int type, int fromSource, int isMclip, int durationLimit, int timeType) {
        // A null or empty path launches nothing.
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("video-file-path", videoPath);
        bundle.putInt("type", type);
        bundle.putInt("from_source", fromSource);
        bundle.putInt("isMclip", isMclip);
        bundle.putInt("vdoDurationLimit", durationLimit);
        bundle.putInt("timeType", timeType);
        Intent intent = new Intent(context, VideoTrimmerActivity.class);
        intent.putExtras(bundle);
        // Launched with request code 1, so the calling FragmentActivity receives the trimmed path
        // in onActivityResult when timeType is not 0.
        context.startActivityForResult(intent, 1);
    }

    @Override
    public String initTitle() {
        return getString(R.string.cut_video_title_1);
    }

    @Override
    public boolean isShowActionBar() {
        return true;
    }

    @Override
    public void initView() {
        binding = (ActivityVideoTrimBinding) bindingInflate(R.layout.activity_video_trim);
        Bundle extras = getIntent().getExtras();
        String videoPath;
        if (extras != null) {
            videoPath = extras.getString("video-file-path");
            type = extras.getInt("type");
            fromSource = extras.getInt("from_source");
            isMclip = extras.getInt("isMclip");
            durationLimit = extras.getInt("vdoDurationLimit");
            timeType = extras.getInt("timeType");
        } else {
            // Without extras an empty path goes to the trimmer view, and all options keep their
            // defaults.
            videoPath = "";
        }
        binding.videoTrimmerView.setOnTrimVideoListener(this);
        binding.videoTrimmerView.initVideoByUri(Uri.parse(videoPath), durationLimit, timeType);

    }

    @Override
    public void onCancel() {
        binding.videoTrimmerView.release();
        finish();
    }

    @Override
    public void onFinishTrim(String uri) {
        if (timeType == 0) {
            trimmer = new VideoTrimmer(uri);
            Intent intent = new Intent(VideoTrimmerActivity.this, SetVideoTitleActivity.class);
            intent.putExtra("video_path", uri);
            intent.putExtra("type", type);
            intent.putExtra("from_source", fromSource);
            // The duration string is parsed and divided by 1000 with integer division, e.g.
            // "15400" gives 15.
            intent.putExtra("time", Integer.parseInt(trimmer.getDuration()) / 1000);
            intent.putExtra("isMclip", isMclip);
            startActivity(intent);
            finish();
        } else {
            trimmer = new VideoTrimmer(uri);
            Intent intentBack = new Intent(VideoTrimmerActivity.this, SetVideoTitleActivity.class);
            intentBack.putExtra("short_video_path", uri);
            // This intent only carries the trimmed path back as result data; the activity class it
            // names is not started.
            setResult(Activity.RESULT_OK, intentBack);
            finish();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused whenever the activity leaves the foreground.
        binding.videoTrimmerView.onVideoPause();
        binding.videoTrimmerView.setRestoreState(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding.videoTrimmerView.release();
        // trimmer exists only after onFinishTrim has run, so it is released only in that case.
        if (trimmer != null) {
            trimmer.release();
        }
    }
}
