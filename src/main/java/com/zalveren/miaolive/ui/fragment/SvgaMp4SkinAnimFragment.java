package com.zalveren.miaolive.ui.fragment;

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

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.SvgaMp4AnimFragmentBinding;
import com.zalveren.miaolive.model.RoomSkinMountInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import display.ScaleType;

import app.config.ThreadPoolManager;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import app.util.FileUtils;
import app.util.IoUtils;

/**
 * Plays a queue of room-skin mounts one after another, as SVGA or MP4, and removes itself once the
 * queue is empty.
 */
public class SvgaMp4SkinAnimFragment extends Fragment {
    private RoomSkinMountInfo currentMount;
    private String currentUrl;
    private String cacheDir;
    private List<RoomSkinMountInfo> mountQueue = new ArrayList<>();
    private SvgaMp4AnimFragmentBinding binding;
    private SVGAParser filePicker;

    // Plays the next mount once the current video ends
    final ViewListener playbackCallback = new ViewListener() {
        @Override
        public void onPlayStart() {
            // no-op
        }

        @Override
        public void onVideoSizeChanged(int width, int height, ScaleType scaleType) {
            // no-op
        }

        @Override
        public void onPlayEnd() {
            SvgaMp4SkinAnimFragment.this.playNextMount();
        }
    };

    // Set once the fragment is destroyed; later messages are ignored
    private boolean destroyed;

    // Handler to run code on main thread after background download completes
    Handler mainHandler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (destroyed){
                return;
            }
            if (msg.what==1){
                // Start video player with downloaded file
                binding.videoView.startVideo(cacheDir, currentUrl.substring(currentUrl.lastIndexOf("/") + 1), false);
                SvgaMp4SkinAnimFragment.this.showMount(currentMount);
            }else if (msg.what==2){
                SvgaMp4SkinAnimFragment.this.playNextMount();
            }
        }
    };
    private static void onDownloadResult(boolean success, String filePath, int progress, int fileSize, String failReason) {
        // no-op
    }

    // Player monitor callback; its results are ignored
    final PlayCallback downloadCallback = (success, filePath, progress, fileSize, failReason) -> SvgaMp4SkinAnimFragment.onDownloadResult(success, filePath, progress, fileSize, failReason);

    /**
     * Factory method to create an instance of this fragment bound to a specific RoomSkinMountInfo.
     * The mount info is passed via fragment arguments.
     */
    public static SvgaMp4SkinAnimFragment newInstance(RoomSkinMountInfo mount){
        SvgaMp4SkinAnimFragment svgaMp4SkinAnimFragment=new SvgaMp4SkinAnimFragment();
        Bundle args=new Bundle();
        args.putSerializable(RoomSkinMountInfo.class.getSimpleName(),mount);
        svgaMp4SkinAnimFragment.setArguments(args);
        return svgaMp4SkinAnimFragment;
    }

    /**
     * Downloads the file at the given URL synchronously to the given path.
     * Returns true if the file was successfully written.
     */
    private boolean downloadFile(String urlStr, String fileName) {
        InputStream ins = null;
        HttpURLConnection connection = null;
        boolean result = false;
        try {
            URL url = new URL(urlStr);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            connection.setRequestMethod("GET");
            // Any status other than 200 returns false without writing a file.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                ins = connection.getInputStream();
                result = IoUtils.writeStreamToPath(ins, fileName);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed on every path, including failures.
            IoUtils.closeQuietly(ins);
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

    /**
     * Executes on a background thread - downloads the MP4 file for the current mount,
     * then notifies the main thread so playback can start.
     */
    private void downloadInBackground() {
        String url=currentUrl;
        // The file name is the last path segment, matching the check in playUrl so the next play
        // finds the cache. For example ".../x/car.mp4" becomes cacheDir/car.mp4.
        String filepath=cacheDir+File.separator+url.substring(url.lastIndexOf("/")+1);
        boolean success=downloadFile(url,filepath);
        // A failed download skips this mount and advances the queue.
        if (success){
            mainHandler.sendEmptyMessage(1);
        }else {
            mainHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Plays the next mount in the playlist. If no more mounts remain, this fragment
     * removes itself from the fragment manager.
     */
    private void playNextMount() {
        // Playback callbacks can arrive after the fragment has left its activity; nothing advances
        // then.
        if (getActivity() == null) {
            return;
        }
        if (mountQueue.size() > 0) {
            // The queue is first-in, first-out.
            currentMount=mountQueue.remove(0);
            playUrl(currentMount.getMount());
        }else {
            if (getFragmentManager()!=null){
                getFragmentManager().beginTransaction()
                .remove(SvgaMp4SkinAnimFragment.this)
                .commitAllowingStateLoss();
            }
        }

    }

    /**
     * Plays the given SVGA or MP4 URL. A missing MP4 file is downloaded to the cache
     * in the background before playback. An empty URL skips to the next mount.
     */
    private void playUrl(String url) {
        currentUrl=url;
        // An empty URL is skipped at once. A run of empty URLs recurses through playNextMount
        // until one plays or the queue empties.
        if (TextUtils.isEmpty(currentUrl)){
            playNextMount();
            return;
        }
        // The type is chosen by suffix only. A URL with any other ending shows nothing and does
        // not advance the queue.
        if (currentUrl.endsWith(".svga")){
            binding.svgaImage.setVisibility(View.VISIBLE);
            binding.videoView.setVisibility(View.INVISIBLE);
            URL u = null;
            // A malformed URL returns without advancing the queue.
            try {u=new URL(currentUrl);} catch (Exception e) {e.printStackTrace(); return; }
            filePicker.decodeFromURL(u, new SVGAParser.ParseCompletion() {

                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    binding.svgaImage.clearAnimation();
                    binding.svgaImage.setVideoItem(videoItem);
                    // Plays once per mount.
                    binding.svgaImage.setLoops(1);
                    binding.svgaImage.startAnimation();
                    showMount(currentMount);
                }

                @Override
                public void onError() {
                    mainHandler.sendEmptyMessage(2);
                }

            },new SVGAParser.PlayCallback(){

                @Override
                public void onPlay(@NonNull List<? extends File> files) {

                }
            });
        }else if (currentUrl.endsWith(".mp4")){
            binding.svgaImage.setVisibility(View.INVISIBLE);
            binding.videoView.setVisibility(View.VISIBLE);
            // cacheDir is assigned only on the MP4 path, before any download or playback reads it.
            cacheDir= FileUtils.getCacheFile(getActivity(),"alphaplayer").getAbsolutePath();
            String fileName=cacheDir+ File.separator+currentUrl.substring(currentUrl.lastIndexOf("/")+1);
            // If file is not yet cached, download it in the background
            if (!new File(fileName).exists()){
                ThreadPoolManager.getInstance().getExecutor().execute(() -> downloadInBackground());
            }else {
                // Play local file
                binding.videoView.startVideo(cacheDir,currentUrl.substring(currentUrl.lastIndexOf("/")+1),false);
                showMount(currentMount);
            }
        }

    }

    /** Shows the supplied mount's info on screen. */
    public void showMount(RoomSkinMountInfo mountInfo) {
        if (mountInfo == null) return;
        binding.titleLayout.bind(mountInfo);
    }

    /** Adds a mount to the playback queue. */
    public void enqueue(RoomSkinMountInfo mount) {
        mountQueue.add(mount);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getArguments();
        if (bundle!=null){
            currentMount=(RoomSkinMountInfo) bundle.getSerializable(RoomSkinMountInfo.class.getSimpleName());
        }
        filePicker=new SVGAParser(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding=DataBindingUtil.inflate(inflater, R.layout.svga_mp4_anim_fragment,container,false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // The player is released here. Pending message 1 is removed so a late download cannot
        // start it again.
        binding.videoView.detachView();
        binding.videoView.releasePlayer();
        if(mainHandler != null){
            mainHandler.removeMessages(1);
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
        // Attach callbacks for both SVGA view and MP4 player
        binding.svgaImage.setCallback(new SvgaMp4SkinAnimCallback(SvgaMp4SkinAnimFragment.this));
        // The player must be initialised and attached before the first playUrl.
        binding.videoView.initPlayer(getContext(),this,playbackCallback, downloadCallback);
        binding.videoView.attachView();
        // Needs the mount supplied through newInstance; without it currentMount is null.
        currentUrl=currentMount.getMount();
        playUrl(currentUrl);
    }

    /** Lets the SVGA callback advance to the next mount. */
    public static void playNext(SvgaMp4SkinAnimFragment fragment) {
        fragment.playNextMount();
    }
}
