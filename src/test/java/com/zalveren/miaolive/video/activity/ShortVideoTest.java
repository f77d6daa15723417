package com.zalveren.miaolive.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ActivitySetVideoTitleBinding;
import com.quatetor.mcat.host.BackendRule;
import com.quatetor.mcat.host.StartApp;
import com.zalveren.album.entity.PhotoItem;
import com.zalveren.miaolive.video.fragment.HotVideoFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import crypto.CipherUtil;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The short-video jobs, from the program's start against the backend stand-in: the hub's hot feed shows the
 * stand-in's videos, a like and a collect on the player reach the stand-in, and a published video's upload reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest {

    private static final Duration WAIT = Duration.ofSeconds(30);

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    @Config(instrumentedPackages = "video.hot.feed")
    public void hotFeedShowsTheStandInsVideosMostPlayedFirst() throws Exception {
        RecyclerView feed = hotFeed(hub("10002", "leo2024"));

        // The seed's three videos, the most played (Nora's, 300 plays) first.
        assertTrue(StartApp.runUntil(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 3
                && feed.getChildCount() > 0, WAIT));
        assertEquals("Dance hour highlights", ((TextView) feed.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    @Config(instrumentedPackages = "video.like.collect")
    public void likeAndCollectOnThePlayerReachTheStandIn() throws Exception {
        RecyclerView feed = hotFeed(hub("10002", "leo2024"));
        StartApp.runUntil(() -> feed.getChildCount() > 0, WAIT);
        feed.getChildAt(0).performClick();
        Activity player = reach("com.zalveren.miaolive.video.activity.VideoDetailActivity");
        StartApp.runUntil(() -> player.findViewById(R.id.video_controller_like) != null
                && player.findViewById(R.id.video_controller_like).hasOnClickListeners(), WAIT);

        player.findViewById(R.id.video_controller_like).performClick();
        player.findViewById(R.id.video_controller_collection).performClick();

        assertTrue(StartApp.runUntil(() -> "{\"data\":1,\"islike\":1}".equals(marks("10002", "2")), WAIT));
    }

    @Test
    @Config(instrumentedPackages = "video.unlock")
    public void unlockingAPaidVideoOnThePlayerBuysItOnTheStandIn() throws Exception {
        RecyclerView feed = hotFeed(hub("10002", "leo2024"));
        StartApp.runUntil(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 3, WAIT);
        feed.scrollToPosition(2);
        assertTrue(StartApp.runUntil(() -> row(feed, "Backstage") != null, WAIT));
        row(feed, "Backstage").performClick();
        FragmentActivity player = (FragmentActivity) reach("com.zalveren.miaolive.video.activity.VideoDetailActivity");

        // The locked video's page offers its gift price; its button asks to confirm the payment.
        Fragment[] lock = new Fragment[1];
        assertTrue(StartApp.runUntil(() -> (lock[0] = player.getSupportFragmentManager()
                .findFragmentByTag("VideoLockInfoFragment")) != null && lock[0].getView() != null, WAIT));
        lock[0].getView().findViewById(R.id.lockConfirmButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(StartApp.runUntil(() -> videoList("/Vdo/GetMyBuyVideoList", "10002", "AES_KEY_PLACEHOLDER",
                "AES_IV_PLACEHOLDER").contains("\"VideoTitle\":\"Backstage\""), WAIT));
    }

    @Test
    @Config(instrumentedPackages = "video.upload")
    public void publishedVideoUploadsToTheStandIn() throws Exception {
        Activity home = reachHome("10001", "mimi2024");
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // The title page as the video picker opens it for a picked video, whose frame becomes the automatic cover.
        String video = file(dir, "rehearsal.mp4").getPath();
        ShadowMediaMetadataRetriever.addFrame(video, 1, Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
        Activity title = StartApp.launch(new Intent(home, SetVideoTitleActivity.class)
                .putExtra("video_path", video).putExtra("type", 0)
                .putExtra("from_source", 0).putExtra("time", 12).putExtra("isMclip", 0));
        ActivitySetVideoTitleBinding page = DataBindingUtil.findBinding(
                ((ViewGroup) title.findViewById(android.R.id.content)).getChildAt(0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                "android.permission.READ_MEDIA_IMAGES");
        page.t.performClick();
        Intent album = StartApp.nextStarted(WAIT);
        ArrayList<PhotoItem> picked = new ArrayList<>();
        picked.add(new PhotoItem(file(dir, "cover.jpg").getPath()));
        shadowOf(title).receiveResult(album, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("selectPhotoList", picked));
        StartApp.runUntil(() -> page.h.getVisibility() == View.GONE, WAIT);
        page.m.setText("Rehearsal");
        page.v.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The published list that the title page opens starts the upload service, as the system would run it.
        reach("com.zalveren.miaolive.video.activity.AnchorVideoActivity");
        Intent upload = null;
        for (long end = System.currentTimeMillis() + WAIT.toMillis(); upload == null && System.currentTimeMillis() < end; ) {
            StartApp.runUntil(() -> false, Duration.ofMillis(200));
            upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertNotNull(upload);
        Class<? extends Service> type = Class.forName(upload.getComponent().getClassName()).asSubclass(Service.class);
        Robolectric.buildService(type, upload).create().startCommand(0, 1);

        assertTrue(StartApp.runUntil(() -> videoList("/Vdo/GetMyVideoList_v2", "10001", "YOUR_AES_KEY", "YOUR_AES_IV")
                .contains("\"VideoTitle\":\"Rehearsal\""), WAIT));
    }

    /** Logs in from the start as a user does and opens the short-video hub from home's mclip page. */
    private Activity hub(String account, String password) throws Exception {
        Activity home = reachHome(account, password);
        ViewPager pages = home.findViewById(R.id.viewPager_2);
        pages.setCurrentItem(4);
        return reach("com.zalveren.miaolive.video.activity.MainVideoActivity");
    }

    private static RecyclerView hotFeed(Activity hub) throws InterruptedException {
        Fragment[] hot = new Fragment[1];
        StartApp.runUntil(() -> {
            for (Fragment fragment : ((FragmentActivity) hub).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof HotVideoFragment && fragment.getView() != null) {
                    hot[0] = fragment;
                }
            }
            return hot[0] != null;
        }, WAIT);
        return hot[0].getView().findViewById(R.id.stickyRecyclerView);
    }

    private static View row(RecyclerView feed, String title) {
        for (int i = 0; i < feed.getChildCount(); i++) {
            TextView shown = feed.getChildAt(i).findViewById(R.id.tv_title);
            if (shown != null && title.contentEquals(shown.getText())) {
                return feed.getChildAt(i);
            }
        }
        return null;
    }

    private Activity reachHome(String account, String password) throws Exception {
        Activity splash = StartApp.launch(StartApp.launcherIntent());
        if (splash.findViewById(R.id.btn_agree) != null) {
            splash.findViewById(R.id.btn_agree).performClick();
        }
        Activity login = reach("com.zalveren.miaolive.login.LoginActivity");
        ((TextView) login.findViewById(R.id.editText17)).setText(account);
        ((TextView) login.findViewById(R.id.editText19)).setText(password);
        ((CompoundButton) login.findViewById(R.id.checkBox20)).setChecked(true);
        login.findViewById(R.id.firstText).performClick();
        return reach("com.zalveren.miaolive.ui.activity.HomeActivity");
    }

    /** Launches each activity the app starts until the one of that class shows. */
    private static Activity reach(String className) throws Exception {
        while (true) {
            Intent next = StartApp.nextStarted(WAIT);
            assertNotNull("nothing started on the way to " + className, next);
            Activity activity = StartApp.launch(next);
            if (activity.getClass().getName().equals(className)) {
                StartApp.runUntil(() -> false, Duration.ofSeconds(1));
                return activity;
            }
        }
    }

    private static File file(File dir, String name) throws Exception {
        File file = new File(dir, name);
        Files.write(file.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        return file;
    }

    /** The stand-in's collect and like marks of the user on the video, as the player reads them. */
    private String marks(String user, String vid) {
        try {
            return JsonParser.parseString(post("/Vdo/IsCollect", "useridx", user, "vid", vid)).getAsJsonObject()
                    .get("data").toString();
        } catch (Exception e) {
            return e.toString();
        }
    }

    /**
     * A video list of the user on the stand-in, as its screen decrypts it: the bought list (Vdo/GetMyBuyVideoList)
     * or the anchor's published list (Vdo/GetMyVideoList_v2).
     */
    private String videoList(String path, String user, String key, String iv) {
        try {
            JsonObject reply = JsonParser.parseString(post(path, "useridx", user, "page", "1")).getAsJsonObject();
            return reply.has("data") ? CipherUtil.decrypt(reply.get("data").getAsString(), key, iv) : "";
        } catch (Exception e) {
            return e.toString();
        }
    }

    private String post(String path, String... params) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(backend.get().url() + path)
                .post(form.build()).build()).execute()) {
            return response.body().string();
        }
    }
}
