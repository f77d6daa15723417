/*
 * Lets the user pick a part of fixed length from a local MP4 and cut it into a new file.
 * initVideoByUri must run first: it reads the length, sets keepMillis and the seek bar's range,
 * starts playback and starts a thread that fills the frame strip. The seek bar's progress is the
 * kept part's start in milliseconds; dragging it seeks the video and updates the range text.
 * Finish cuts on a background thread and posts the path to the listener, and release stops
 * playback and interrupts the frame thread.
 */
package com.zalveren.miaolive.videotrim.trim;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetor.mcat.R;

import java.io.File;
import java.io.IOException;

import app.config.GiftManager;
import app.util.MediaUtil;
import app.util.ToastUtil;
import core.VideoTrimmer;
import listener.OnTrimVideoListener;

/**
 * The trimmer: the video playing, ten of its frames in a strip, and a bar that sets where the kept part starts.
 * The kept part lasts as long as the limit allows (minutes for time type 0, seconds for 1), or the whole video when
 * that is shorter. Finish cuts it into a new MP4 in the trim folder and tells the listener its path.
 */
public class VideoTrimmerView extends LinearLayout {

    private final VideoView videoView;
    private final SeekBar startBar;
    private final TextView rangeText;
    private final VideoTrimmerAdapter frameAdapter;
    private OnTrimVideoListener listener;
    private String path;
    /**
     * Length of the kept part in milliseconds, fixed once per video by initVideoByUri.
     */
    private long keepMillis;
    /** Set while the screen is away: on return the video waits at the kept part's start instead of playing. */
    private boolean restoreState;
    /**
     * Kept so that release can interrupt it.
     */
    private Thread frameLoader;

    public VideoTrimmerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.video_trimmer_view, this);
        videoView = findViewById(R.id.trimVideo);
        RecyclerView frames = findViewById(R.id.trimFrames);
        frames.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        frameAdapter = new VideoTrimmerAdapter(context);
        frames.setAdapter(frameAdapter);
        rangeText = findViewById(R.id.trimRange);
        startBar = findViewById(R.id.trimStart);
        startBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showRange();
                if (fromUser) {
                    // Only a drag seeks; progress set from code just updates the text.
                    videoView.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        videoView.setOnPreparedListener(player -> {
            // Every prepare, including one after the screen comes back, puts playback at the
            // chosen start rather than at 0.
            videoView.seekTo(startBar.getProgress());
            if (!restoreState) {
                videoView.start();
            }
            // Cleared so that only one prepare is held back from playing.
            restoreState = false;
        });
        findViewById(R.id.trimCancel).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        findViewById(R.id.trimFinish).setOnClickListener(v -> finishTrim());
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        this.listener = listener;
    }

    public void initVideoByUri(Uri uri, int limit, int timeType) {
        path = uri.getPath();
        VideoTrimmer trimmer = new VideoTrimmer(path);
        // The length in milliseconds of the longest track; the constructor throws
        // IllegalArgumentException for a file that is not a readable MP4.
        long duration = Long.parseLong(trimmer.getDuration());
        trimmer.release();
        // Time type 0 counts minutes and any other value seconds. For example, limit 15 with type
        // 1 gives 15000; a 10000 ms video then keeps 10000.
        keepMillis = Math.min(duration, limit * (timeType == 0 ? 60000L : 1000L));
        // This keeps start + keepMillis within the video. In the 10000 ms example the maximum is
        // 0, so the bar cannot move.
        startBar.setMax((int) (duration - keepMillis));
        showRange();
        videoView.setVideoURI(uri);
        frameLoader = new Thread(() -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                // The interrupt check lets release stop the loop between frames.
                for (int i = 0; i < 10 && !Thread.currentThread().isInterrupted(); i++) {
                    // Times are in microseconds: duration × 100 × i is i tenths of the video. For
                    // a 20000 ms video, i = 3 gives 6,000,000 µs, which is 6 s, so frames run from
                    // 0 to 90%.
                    Bitmap frame = retriever.getFrameAtTime(duration * 100 * i, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    if (frame != null) {
                        // Posted so the adapter is only changed on the UI thread; the frames
                        // arrive in order.
                        post(() -> frameAdapter.addBitmap(frame));
                    }
                }
            } catch (RuntimeException e) {
                // No frames: the strip stays empty, the video still plays and trims.
            } finally {
                try {
                    retriever.release();
                } catch (IOException e) {
                    // Nothing more to do with the retriever.
                }
            }
        });
        frameLoader.start();
    }

    private void showRange() {
        long start = startBar.getProgress();
        // Shows the kept part's start and end, both worked out from the bar's progress.
        rangeText.setText(MediaUtil.formatSeconds(start) + " - " + MediaUtil.formatSeconds(start + keepMillis));
    }

    private void finishTrim() {
        // Read on the UI thread before the work moves to the background thread.
        long start = startBar.getProgress();
        // Named by the current time, so each finish writes a new file.
        File dest = new File(GiftManager.getVideoTrimDir(), "trim_" + System.currentTimeMillis() + ".mp4");
        videoView.pause();
        new Thread(() -> {
            VideoTrimmer trimmer = new VideoTrimmer(path);
            try {
                // trim moves the start back to the key frame at or before it, so the file can
                // begin a little before the start that was shown.
                trimmer.trim(start, start + keepMillis, dest);
                post(() -> {
                    if (listener != null) {
                        listener.onFinishTrim(dest.getPath());
                    }
                });
            } catch (IOException e) {
                // The failure message is shown on the UI thread, and the listener is not told.
                post(() -> ToastUtil.showText(e.getMessage()));
            } finally {
                // The tracks are closed whether or not the cut succeeded.
                trimmer.release();
            }
        }).start();
    }

    public void onVideoPause() {
        videoView.pause();
    }

    /**
     * Set true while the screen is away so that the next prepare waits at the start instead of
     * playing.
     */
    public void setRestoreState(boolean restoreState) {
        this.restoreState = restoreState;
    }

    public void release() {
        videoView.stopPlayback();
        if (frameLoader != null) {
            // This only stops the loop at its next check; a frame that is already being read
            // finishes first.
            frameLoader.interrupt();
        }
    }
}
