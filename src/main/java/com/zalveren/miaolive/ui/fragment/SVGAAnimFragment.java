/*
 * Plays gift animations one at a time over the room. URLs ending in .svga are decoded with
 * SVGAParser after the sender and receiver head images are fetched. URLs ending in .mp4 play in
 * the video view from a cache folder, downloaded first on a pool thread when absent. Each start
 * shows the gift banner and posts a chat line to RoomActivity. Each finish, failure or empty URL
 * goes through playNext, which reports the gift, takes the next from giftQueue or removes the
 * fragment when none remain.
 */
package com.zalveren.miaolive.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.config.ThreadPoolManager;
import app.util.FileUtils;
import app.util.IoUtils;

import com.bumptech.glide.Glide;
import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.SvgaAnimFragmentBinding;
import com.rxjava.rxlife.RxLife;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.SVGAGift;
import com.zalveren.miaolive.ui.activity.RoomActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;


import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import display.ScaleType;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;


public class SVGAAnimFragment extends Fragment {
    /**
     * Current gift; read from the arguments in onCreate and replaced by each queued item in
     * playNext.
     */
    private SVGAGift gift;
    private SVGAParser filePicker;

    private SvgaAnimFragmentBinding binding;
    /**
     * FIFO of pending gifts: enqueue appends, playNext removes index 0.
     */
    private List<SVGAGift> giftQueue = new ArrayList<>();
    /**
     * Last URL given to playUrl; the handler and downloadVideo derive the cache file name from its
     * last path segment.
     */
    private String url;
    /**
     * Set only on the mp4 path in playUrl, before a download or playback reads it.
     */
    private String cacheDir;
    /**
     * Main-thread handler; message 1 means an mp4 download finished and starts it from the cache
     * while an activity is attached. onDestroy removes any pending message 1.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1 && getActivity() != null) {

                // Name is the text after the last '/', e.g. ".../gift/heart.mp4" gives
                // "heart.mp4", the same name downloadVideo wrote.
                binding.videoView.startVideo(cacheDir, url.substring(url.lastIndexOf("/") + 1), false);

                showGiftChat(gift);
            }
        }

    };
    final ViewListener playCallback = new ViewListener() {

        @Override
        public void onPlayStart() {

        }

        @Override
        public void onPlayEnd() {
            // An mp4 that finishes moves straight to the next gift.
            playNext();
        }

        @Override
        public void onVideoSizeChanged(int width, int height, ScaleType scaleType) {

        }
    };
    final PlayCallback progressListener = SVGAAnimFragment::onDownloadProgress;

    /**
     * Stores an SVGAGift under the passed object's runtime class name, while onCreate reads it
     * under Gift.class's name; the two keys match only when the object's class is Gift itself.
     */
    public static SVGAAnimFragment newInstance(Gift gift) {
        SVGAAnimFragment svgaAnimFragment = new SVGAAnimFragment();
        Bundle args = new Bundle();
        args.putParcelable(gift.getClass().getSimpleName(), new SVGAGift(gift));
        svgaAnimFragment.setArguments(args);
        return svgaAnimFragment;
    }

    private Observable<Bitmap> loadBitmap(String url) {
        // Observable.fromFuture blocks on Glide's future, so it subscribes on the io scheduler.
        // The bitmap is circle-cropped and skips both memory and disk caches.
        return Observable.fromFuture(Glide.with(SVGAAnimFragment.this)
                .asBitmap()
                .load(url).apply(new RequestOptions().circleCrop())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .submit())
                .subscribeOn(Schedulers.io());

    }

    private void loadHeadsAndPlay(SVGAGift gift) {
        // concat fetches the sender head, then the receiver head, and buffer(2) emits them as one
        // list in that order. An error in either fetch or a wait over 3 s replaces the list with
        // an empty one, which padding makes two nulls, so the animation still plays without heads.
        // RxLife ends the subscription with this fragment's lifecycle.
        Observable.concat(
                loadBitmap(gift.getFromHead()),
                loadBitmap(gift.getToHead())).buffer(2)
                .timeout(3, TimeUnit.SECONDS)
                .onErrorReturnItem(new ArrayList<>())
                .doOnNext(SVGAAnimFragment::padWithNulls) // pad missing heads with null
                .as(RxLife.as(this))
                .subscribe(list -> this.onHeadsLoaded((List<Bitmap>) list));
    }



    /**
     * Binds bitmaps to the SVGA keys "righthead" and "lefthead"; a null head leaves its key
     * without a replacement image.
     */
    private SVGADynamicEntity buildImageMap(@Nullable Bitmap rightHead, @Nullable Bitmap leftHead) {
        SVGADynamicEntity map = new SVGADynamicEntity();
        if (rightHead != null) {
            map.setDynamicImage(rightHead, "righthead");
        }
        if (leftHead != null) {
            map.setDynamicImage(leftHead, "lefthead");
        }
        return map;
    }


    /**
     * True only for HTTP 200 followed by a successful write. Any other status or exception yields
     * false. Connect and read timeouts are 3 s each.
     */
    private boolean downloadFile(String urlStr, String targetFilePath) {
        boolean result = false;
        InputStream inputStream = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);
            conn.setRequestMethod("GET");
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                inputStream = conn.getInputStream();
                result = IoUtils.writeStreamToPath(inputStream, targetFilePath);
            } else {
                result = false;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(inputStream);
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    private static void padWithNulls(List list) throws Exception {
        // Tops the list up to two entries so onHeadsLoaded can read indexes 0 and 1 even after an
        // error gave an empty list.
        while (list.size() < 2) {
            list.add(null);
        }
    }

    private void onHeadsLoaded(List<Bitmap> bitmaps) throws Exception {
        // Sender head (index 0) becomes the right head, receiver head (index 1) the left.
        playSvga(bitmaps.get(0), bitmaps.get(1));
    }

    /**
     * Runs on a ThreadPoolManager thread. Success sends message 1 so playback starts on the main
     * thread; failure posts playNext there, skipping the gift.
     */
    private void downloadVideo() {
        boolean b = downloadFile(url, cacheDir + File.separator + url.substring(url.lastIndexOf("/") + 1));
        if (b) {
            handler.sendEmptyMessage(1);
        } else {
            handler.post(this::playNext);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            gift = arguments.getParcelable(Gift.class.getSimpleName());
        }
        filePicker = new SVGAParser(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.svga_anim_fragment, container, false);

        return binding.getRoot();
    }

    /**
     * Runs after every gift, played or skipped. The finished gift goes to RoomActivity first, then
     * the queue head plays. An empty queue removes this fragment, and commitAllowingStateLoss lets
     * that happen after state is saved. Nothing advances once detached.
     */
    private void playNext() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        if (activity instanceof RoomActivity) {
            ((RoomActivity) activity).postSvgaGift(gift);
        }
        if (giftQueue.size() > 0) {
            gift = giftQueue.remove(0);
            playUrl(gift.getUrl());
        } else {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction()
                        .remove(this)
                        .commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Video player is released here, after the view is gone but while the binding is still
        // held.
        binding.videoView.detachView();
        binding.videoView.releasePlayer();
        if (handler != null) {
            handler.removeMessages(1);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        binding.videoView.detachView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.svgaImage.setCallback(new SvgaAnimCallback(this));
        // Player gets the end and progress callbacks before the first playUrl so an mp4 can start
        // immediately.
        binding.videoView.initPlayer(getContext(), this, playCallback, progressListener);
        binding.videoView.attachView();
        // gift must be non-null here, which needs the arguments set by newInstance.
        url = gift.getUrl();
        playUrl(url);
    }

    private static void onDownloadProgress(boolean success, String url, int current, int total, String file) {
    }

    /**
     * Extension picks the player: ".svga" shows the SVGA view, ".mp4" the video view, and a null
     * or empty URL skips straight to the next gift.
     */
    private void playUrl(String url) {
        this.url = url;
        if (!TextUtils.isEmpty(this.url)) {
            if (this.url.endsWith(".svga")) {
                binding.svgaImage.setVisibility(View.VISIBLE);
                binding.videoView.setVisibility(View.INVISIBLE);
                // Both loadHeadsAndPlay and playSvga read the gift field, not the url argument, so
                // gift must already be the item being played.
                loadHeadsAndPlay(gift);
            } else if (this.url.endsWith(".mp4")) {
                binding.svgaImage.setVisibility(View.INVISIBLE);
                binding.videoView.setVisibility(View.VISIBLE);
                cacheDir = FileUtils.getCacheFile(getActivity(), "alphaplayer").getAbsolutePath();
                // Any existing file with the same last path segment is reused, e.g. two URLs
                // ending in "/a.mp4" share one cached file.
                if (!new File(cacheDir + File.separator + this.url.substring(this.url.lastIndexOf("/") + 1)).exists()) {
                    ThreadPoolManager.getInstance().getExecutor().execute(SVGAAnimFragment.this::downloadVideo);

                } else {
                    binding.videoView.startVideo(cacheDir, this.url.substring(this.url.lastIndexOf("/") + 1), false);
                    showGiftChat(gift);
                }
            }
        } else {
            playNext();
        }
    }

    /**
     * Decodes the current gift's URL; a malformed URL or a decode error skips to the next gift. On
     * success a drawable carrying the head images plays once and the banner and chat line appear.
     * The completion stops early when the fragment has lost its activity.
     */
    private void playSvga(@Nullable final Bitmap rightHead, @Nullable final Bitmap leftHead) {
        URL url;
        try {
            url = new URL(gift.getUrl());
        } catch (MalformedURLException e) {
            playNext();
            return;
        }

        filePicker.decodeFromURL(url, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                if (getActivity() == null) return;

                final SVGADynamicEntity map = buildImageMap(rightHead, leftHead);
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, map);
                binding.svgaImage.setImageDrawable(drawable);
                binding.svgaImage.setLoops(1);
                binding.svgaImage.startAnimation();
                showGiftChat(gift);
            }

            @Override
            public void onError() {
                playNext();
            }
        }, new SVGAParser.PlayCallback() {

            @Override
            public void onPlay(@NonNull List<? extends File> list) {

            }
        });
    }

    /**
     * Banner uses the gift field and the chat line uses the parameter; every caller here passes
     * the field, so both show one gift. The banner updates even when detached, but only a
     * RoomActivity receives the chat message.
     */
    public void showGiftChat(SVGAGift gift) {

        binding.giftBanner.setVisibility(View.VISIBLE);

        this.binding.giftBanner.setGift(this.gift);


        //构造对象
        Chat chat = new Chat(gift);
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (activity instanceof RoomActivity) {
            ((RoomActivity) activity).postChatMessage(chat);
        }
    }

    // 积累动画,播放完成后弹出
    public void enqueue(Gift gift) {
        // Wraps the Gift in a new SVGAGift; only playNext takes items out, oldest first.
        SVGAGift temp = new SVGAGift(gift);
        giftQueue.add(temp);
    }

    /**
     * Ends the current gift as a normal finish would: RoomActivity is told and the queue advances.
     */
    public static void skipToNext(SVGAAnimFragment fragment) {
        fragment.playNext();
    }

}
