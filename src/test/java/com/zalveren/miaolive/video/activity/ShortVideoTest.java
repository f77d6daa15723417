/*
 * Drives the app under Robolectric from its launcher through login into the short-video screens,
 * and checks each outcome both on screen and on the backend that BackendRule serves, which post
 * queries directly over OkHttp. Navigation rests on reach, which launches each started intent in
 * turn until the named activity shows; hub, meTab, open, page and titlePage build on it. Pickers
 * and the trimmer are driven by handing their result intents back through receiveResult, and the
 * Gallery provider feeds them a generated video and photo. The home field is set by hub or meTab
 * and read by myVideos, so myVideos needs one of them to have run first.
 */
package com.zalveren.miaolive.video.activity;

import static com.quatetor.mcat.host.StartApp.textView;
import static com.zalveren.miaolive.ui.activity.RoomTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ActivitySetVideoTitleBinding;
import com.quatetor.mcat.host.BackendRule;
import com.quatetor.mcat.host.StartApp;
import com.quatetor.mcat.standin.BackendLink;
import com.zalveren.miaolive.video.fragment.HotVideoFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.tracks.TextTrackImpl;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.config.UploadVideoManager;

import crypto.CipherUtil;
import crypto.SignUtil;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The short-video jobs, from the program's start against the backend stand-in: the hub's hot feed shows the
 * stand-in's videos, a like and a collect on the player reach the stand-in, and a published video's upload reaches it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ShortVideoTest {

    /**
     * Bounds every runUntil and nextStarted wait; a condition still false after 30 seconds makes
     * runUntil return false, which the tests assert or expect turns into an error.
     */
    private static final Duration WAIT = Duration.ofSeconds(30);

    /**
     * Supplies the backend whose url post prefixes to every path.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /** Home, once the test's login has reached it. */
    private Activity home;

    @Test
    @Config(instrumentedPackages = "video.hot.feed")
    public void hotFeedShowsTheStandInsVideosMostPlayedFirst() throws Exception {
        // hub logs in and opens the video hub; hotFeed then waits until the hot fragment has a
        // view and returns its list.
        RecyclerView feed = hotFeed(hub("10002", "leo2024"));

        // The seed's three videos, the most played (Nora's, 300 plays) first.
        assertTrue(StartApp.runUntil(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 3
                && feed.getChildCount() > 0, WAIT));
        // Child 0 is the top laid-out row, and the wait above made sure one exists and all three
        // items are loaded.
        assertEquals("Dance hour highlights", ((TextView) feed.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    @Config(instrumentedPackages = "video.like.collect")
    public void aVideoLikedAndCollectedOnThePlayerIsInMyCollectedVideos() throws Exception {
        RecyclerView feed = hotFeed(hub("10002", "leo2024"));
        // The wait's result is not asserted; the click below needs at least one laid-out row.
        StartApp.runUntil(() -> feed.getChildCount() > 0, WAIT);
        feed.getChildAt(0).performClick();
        Activity player = reach("VideoDetailActivity");
        // Waits for a click listener as well as the view, so the like tap below reaches a bound
        // control.
        StartApp.runUntil(() -> player.findViewById(R.id.video_controller_like) != null
                && player.findViewById(R.id.video_controller_like).hasOnClickListeners(), WAIT);

        // Like first, then collect; both are checked together through IsCollect below.
        player.findViewById(R.id.video_controller_like).performClick();
        player.findViewById(R.id.video_controller_collection).performClick();

        // marks returns the data field as JSON text, so this comparison is exact, including key
        // order; until both marks land it differs and the poll continues.
        assertTrue(StartApp.runUntil(() -> "{\"data\":1,\"islike\":1}".equals(marks("10002", "2")), WAIT));
        // Index 0 of myVideos is the collected list, reached through the home field that hub set.
        RecyclerView collected = myVideos(0);
        expect(() -> row(collected, R.id.tv_title, "Dance hour highlights") != null, collected);
    }

    @Test
    @Config(instrumentedPackages = "video.gift", qualifiers = "w360dp-h760dp")
    public void aRoseAndACakeSentOnAClipTakeTheirPricesAndShowTheBanner() throws Exception {
        RecyclerView feed = hotFeed(hub("10002", "leo2024"));
        expect(() -> row(feed, R.id.tv_title, "Dance hour highlights") != null, feed);
        // row returns the item view whose title matches, and touch is applied to that whole row.
        touch(row(feed, R.id.tv_title, "Dance hour highlights"));
        Activity player = reach("VideoDetailActivity");
        // The arrow opens the gift panel, whose balance view is awaited below.
        touch(player.findViewById(R.id.video_controller_arrow));
        expect(() -> player.findViewById(R.id.tv_cash) != null && player.findViewById(R.id.tv_cash).isShown(),
                player.findViewById(android.R.id.content));
        TextView coins = player.findViewById(R.id.tv_cash);
        // The balance before any gift, the starting point of the 800, 790, 690 sequence.
        assertEquals("800", coins.getText().toString());

        // A rose is 10 coins and a cake 100: the panel's balance shows Leo's 800 become 790, then 690.
        for (String[] gift : new String[][]{{"Rose", "790"}, {"Cake", "690"}}) {
            // Runs the app for 700 ms with a never-true condition, keeping this tap more than the
            // 600 ms that meTab's comment notes apart from the one before.
            StartApp.runUntil(() -> false, Duration.ofMillis(700));
            // Finds the label with the gift's name inside the panel's pager; the label alone may
            // not be the clickable cell.
            View cell = textView(player.findViewById(R.id.gift_panel_view_pager), gift[0]);
            // Climbs parents until the parent is the grid's RecyclerView, leaving cell as the item
            // view that takes the tap.
            while (!(cell.getParent() instanceof RecyclerView)) {
                cell = (View) cell.getParent();
            }
            touch(cell);
            StartApp.runUntil(() -> false, Duration.ofMillis(700));
            touch(player.findViewById(R.id.btn_send));
            // contentEquals compares with the view's CharSequence directly; e.g. after the rose
            // the balance must read 790, then 690 after the cake.
            expect(() -> gift[1].contentEquals(coins.getText()), coins);
        }
        // The banner must show both names and be shown, so a banner that is built but hidden
        // fails.
        View banner = player.findViewById(R.id.r);
        expect(() -> texts(banner).contains("Leo") && texts(banner).contains("Nora") && banner.isShown(), banner);
        // The bag button beside the balance opens Leo's bag from the seed; the Gifts tab brings the grid back.
        StartApp.runUntil(() -> false, Duration.ofMillis(700));
        touch(player.findViewById(R.id.more_btn_package));
        View bag = player.findViewById(R.id.gift_packageViewpager);
        // The bag's texts are joined with single spaces, so the expected substring depends on the
        // labels' order in the view tree.
        expect(() -> bag.isShown() && String.join(" ", texts(bag)).contains("Cake x3 Rose x10"), bag);
        StartApp.runUntil(() -> false, Duration.ofMillis(700));
        touch(textView(player.findViewById(R.id.gift_panel_tab_layout), "Gifts"));
        // The grid must show again and the bag must be hidden, proving the tab switched rather
        // than stacked.
        expect(() -> player.findViewById(R.id.gift_panel_view_pager).isShown() && !bag.isShown(), bag);
        // The stand-in holds his 690, read by a login elsewhere once the app's gifts are answered.
        assertEquals(690, BackendLink.call("/socket/login", "type", 0, "account", "10002",
                "password", SignUtil.sign("leo2024")).optJSONObject("data").optLong("cash"));
    }

    @Test
    @Config(instrumentedPackages = "video.unlock")
    public void aPaidVideoUnlockedOnThePlayerIsInMyPurchasedVideos() throws Exception {
        RecyclerView feed = hotFeed(hub("10002", "leo2024"));
        // Waits for all three items, as the locked video is the third.
        StartApp.runUntil(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 3, WAIT);
        // row sees only attached children, so the third row is scrolled into layout before it is
        // searched for.
        feed.scrollToPosition(2);
        assertTrue(StartApp.runUntil(() -> row(feed, R.id.tv_title, "Backstage") != null, WAIT));
        row(feed, R.id.tv_title, "Backstage").performClick();
        // The cast is needed to reach the support fragment manager below.
        FragmentActivity player = (FragmentActivity) reach("VideoDetailActivity");

        // The locked video's page offers its gift price; its button asks to confirm the payment.
        Fragment[] lock = new Fragment[1];
        // The one-slot array lets the lambda hand the found fragment out, since a lambda can
        // capture only effectively final locals.
        assertTrue(StartApp.runUntil(() -> (lock[0] = player.getSupportFragmentManager()
                .findFragmentByTag("VideoLockInfoFragment")) != null && lock[0].getView() != null, WAIT));
        // The lock fragment's confirm button raises a dialog whose positive button is pressed
        // next.
        lock[0].getView().findViewById(R.id.lockConfirmButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Polls the bought list on the backend, decrypted with the key and iv given here, until
        // the unlocked title appears.
        assertTrue(StartApp.runUntil(() -> videoList("/Vdo/GetMyBuyVideoList", "10002", "AES_KEY_PLACEHOLDER",
                "AES_IV_PLACEHOLDER").contains("\"VideoTitle\":\"Backstage\""), WAIT));
        // Index 1 of myVideos is the purchased list.
        RecyclerView purchased = myVideos(1);
        expect(() -> row(purchased, R.id.tv_title, "Backstage") != null, purchased);
    }

    @Test
    @Config(instrumentedPackages = "video.upload")
    public void anUploadGoesFromTheMePageThroughTheTrimmerToThePublishedList() throws Exception {
        // Signs in as account 10001 and opens the me tab, from which the video manager is opened.
        Activity home = meTab("10001", "mimi2024");
        Activity videos = open(home, R.id.menu_my_video, "AnchorVideoActivity");
        // firstText is the upload button this test passes to titlePage; the paid test passes
        // secondText instead.
        ActivitySetVideoTitleBinding page = titlePage(videos, R.id.firstText);

        // A title is asked for first; with it and the cover from the photo picker, the video is published.
        page.v.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Submitting before any title must raise the not-empty toast; runUntil polls the latest
        // toast text.
        assertTrue(StartApp.runUntil(() -> videos.getString(R.string.title_tab_not_empty).equals(ShadowToast.getTextOfLatestToast()), WAIT));
        // The cover is picked before the title is typed and the second submit.
        pickCover(page);
        page.m.setText("Rehearsal");
        page.v.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the confirm, the app starts the video manager again, which reach waits for.
        Activity published = reach("AnchorVideoActivity");

        // The upload service runs as the system starts it; the published list then holds the video from the stand-in.
        runUploadService();
        // Polls the published list on the backend until the new title is in it.
        assertTrue(StartApp.runUntil(() -> videoList("/Vdo/GetMyVideoList_v2", "10001", "YOUR_AES_KEY", "YOUR_AES_IV")
                .contains("\"VideoTitle\":\"Rehearsal\""), WAIT));
        // Page 0 of the manager is the published list, which must hold both the new video and the
        // seeded one.
        RecyclerView list = pageList(published, 0);
        expect(() -> row(list, R.id.tv_title, "Rehearsal") != null && row(list, R.id.tv_title, "Studio session") != null, list);
    }

    @Test
    @Config(instrumentedPackages = "video.reupload")
    public void aDraftWhoseFileFailedIsUploadedAgainFromTheDrafts() throws Exception {
        Activity home = meTab("10001", "mimi2024");
        Activity videos = open(home, R.id.menu_my_video, "AnchorVideoActivity");
        ActivitySetVideoTitleBinding page = titlePage(videos, R.id.firstText);
        pickCover(page);
        page.m.setText("Encore");
        page.v.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Activity drafts = reach("AnchorVideoActivity");

        // The trimmed file is gone when the upload starts, so it fails and the draft's row shows its upload-again button.
        File trimmed = new File(UploadVideoManager.getInstance().getUploadVideoInfo().getVideoPath());
        // Keeps the file's bytes so the same file can be restored before the retry.
        byte[] bytes = Files.readAllBytes(trimmed.toPath());
        // Deleting the file makes the upload that follows fail.
        Files.delete(trimmed.toPath());
        runUploadService();
        RecyclerView list = pageList(drafts, 1);
        View[] again = new View[1];
        // The button must be shown and laid out with a width, so the later click lands on a real
        // view; again carries it out of the lambda.
        assertTrue(StartApp.runUntil(() -> list.getChildCount() > 0
                && (again[0] = list.getChildAt(0).findViewById(R.id.tv_count_down)).isShown() && again[0].getWidth() > 0, WAIT));
        // The file is restored before the retry, so this upload can succeed.
        Files.write(trimmed.toPath(), bytes);
        again[0].performClick();

        // The drafts list on the backend must now carry a VideoUrl starting with http right after
        // the title.
        assertTrue(StartApp.runUntil(() -> videoList("/Vdo/GetMyDraftsVideoList", "10001", "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER")
                .contains("\"VideoTitle\":\"Encore\",\"VideoUrl\":\"http"), WAIT));
        // The drafts then hold the uploaded video once, its file in place (no lock on its cover).
        expect(() -> list.getAdapter().getItemCount() == 2
                && row(list, R.id.tv_title, "Encore").findViewById(R.id.iv_lock).getVisibility() == View.GONE, list);
    }

    @Test
    @Config(instrumentedPackages = "video.cover.gone")
    public void aDraftWhoseCoverIsGoneWhenItsVideoIsUploadedShowsItFailed() throws Exception {
        Activity videos = open(meTab("10001", "mimi2024"), R.id.menu_my_video, "AnchorVideoActivity");
        ActivitySetVideoTitleBinding page = titlePage(videos, R.id.firstText);
        pickCover(page);
        page.m.setText("Encore");
        page.v.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        RecyclerView list = pageList(reach("AnchorVideoActivity"), 1);

        // Her video uploads, but its cover is gone by then: the draft's row shows its upload-again button.
        Files.delete(new File(UploadVideoManager.getInstance().getUploadVideoInfo().getVideoCoverUrl()).toPath());
        // Runs the upload with the cover file already deleted.
        runUploadService();
        // Page 1's first row must show its upload-again button.
        assertTrue(StartApp.runUntil(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_count_down).isShown(), WAIT));
    }

    @Test
    @Config(instrumentedPackages = "video.paid.fail")
    public void aPaidVideoWhoseClipFailsToUploadSaysSo() throws Exception {
        Activity home = meTab("10001", "mimi2024");
        Activity videos = open(home, R.id.menu_my_video, "AnchorVideoActivity");
        // secondText selects the paid upload on the upload screen.
        ActivitySetVideoTitleBinding page = titlePage(videos, R.id.secondText);
        // The title activity is taken from the binding's root context, so results can be delivered
        // to it and its strings read.
        Activity title = (Activity) page.getRoot().getContext();
        pickCover(page);
        page.m.setText("Preview");

        // The clip cut for the paid video is gone when it is uploaded, so its upload fails.
        page.j.performClick();
        // The started intent is kept, since receiveResult below must be given the same request
        // intent.
        Intent toTrimmer = StartApp.nextStarted(WAIT);
        Activity trimmer = StartApp.launch(toTrimmer);
        trimmer.findViewById(R.id.trimFinish).performClick();
        // Waits until the trimmer has set its result, which carries the clip's path.
        assertTrue(StartApp.runUntil(() -> shadowOf(trimmer).getResultIntent() != null, WAIT));
        Intent clip = shadowOf(trimmer).getResultIntent();
        // Delivers the trimmer's code and intent to the title activity, as the system does when
        // the trimmer finishes.
        shadowOf(title).receiveResult(toTrimmer, shadowOf(trimmer).getResultCode(), clip);
        // Deletes the clip named by the short_video_path extra, so the paid upload that follows
        // fails.
        Files.delete(new File(clip.getStringExtra("short_video_path")).toPath());
        // The submit and its positive confirm start the upload that is expected to fail.
        page.v.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The progress goes and the anchor is told, so she may submit again.
        assertTrue(StartApp.runUntil(() -> title.getString(R.string.video_upload_fail_tip).equals(ShadowToast.getTextOfLatestToast())
                && !ShadowDialog.getLatestDialog().isShowing(), WAIT));
    }

    @Test
    @Config(instrumentedPackages = "video.published")
    public void anExpiredPaidVideoGoesBackOnSaleAndAVideoIsDeleted() throws Exception {
        Activity home = meTab("10001", "mimi2024");
        Activity videos = open(home, R.id.menu_my_video, "AnchorVideoActivity");
        RecyclerView list = pageList(videos, 0);
        expect(() -> row(list, R.id.tv_title, "Studio session") != null, list);

        // The seeded expired video's row carries the resell button, visible before any tap.
        View resell = row(list, R.id.tv_title, "Studio session").findViewById(R.id.expire_button);
        assertEquals(View.VISIBLE, resell.getVisibility());
        // Keeps the tap apart from the previous one by 700 ms.
        Thread.sleep(700);
        resell.performClick();
        // After the resell the button must be hidden on the re-found row.
        expect(() -> row(list, R.id.tv_title, "Studio session").findViewById(R.id.expire_button).getVisibility() == View.GONE, list);
        // Read once, not polled: the screen's change above is taken as the sign the backend has
        // answered.
        String onSale = videoList("/Vdo/GetMyVideoList_v2", "10001", "YOUR_AES_KEY", "YOUR_AES_IV");
        // The reply text is the failure message, so a miss shows what the backend returned.
        assertTrue(onSale, onSale.contains("\"VideoTitle\":\"Studio session\"") && !onSale.contains("\"isExpire\":2"));

        // action_view on the other row raises a confirm; its positive button deletes that video.
        row(list, R.id.tv_title, "Piano evening").findViewById(R.id.action_view).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The deleted row must be gone while the resold one stays.
        assertTrue(StartApp.runUntil(() -> row(list, R.id.tv_title, "Studio session") != null
                && row(list, R.id.tv_title, "Piano evening") == null, WAIT));
    }

    @Test
    @Config(instrumentedPackages = "video.drafts")
    public void aDraftIsEditedAndThenDeleted() throws Exception {
        Activity home = meTab("10001", "mimi2024");
        Activity videos = open(home, R.id.menu_my_video, "AnchorVideoActivity");
        RecyclerView list = pageList(videos, 1);
        expect(() -> row(list, R.id.tv_title, "Warm-up") != null, list);

        // The edit screen opened below picks a cover too, so the media store and permissions are
        // set up first.
        gallery();
        Thread.sleep(700);
        // tv_delete on the draft's row opens the edit screen, as the reach below shows.
        row(list, R.id.tv_title, "Warm-up").findViewById(R.id.tv_delete).performClick();
        Activity edit = reach("SetVideoTitleActivity");
        // The binding is recovered from the content view's first child, the root that data binding
        // inflated.
        ActivitySetVideoTitleBinding page = DataBindingUtil.findBinding(((ViewGroup) edit.findViewById(android.R.id.content)).getChildAt(0));
        pickCover(page);
        page.m.setText("Warm-up two");
        page.v.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(StartApp.runUntil(() -> row(list, R.id.tv_title, "Warm-up two") != null, WAIT));

        // iv_more with its positive confirm deletes the edited draft.
        row(list, R.id.tv_title, "Warm-up two").findViewById(R.id.iv_more).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        expect(() -> list.getAdapter().getItemCount() == 0, list);
        // After the delete the drafts list on the backend must come back empty.
        assertEquals("", videoList("/Vdo/GetMyDraftsVideoList", "10001", "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER"));
    }

    @Test
    @Config(instrumentedPackages = "video.buffets")
    public void anAnchorSetsUpABuffetFromHerVideosAndClosesAnEndedOne() throws Exception {
        Activity home = meTab("10001", "mimi2024");
        // Opens the buffet list from the me tab's buffet entry.
        Activity buffets = open(home, R.id.menu_my_video_buffet, "AnchorVideoBuffetListActivity");
        RecyclerView list = buffets.findViewById(R.id.recyclerView);
        expect(() -> row(list, R.id.tv_name, "Spring songs") != null, list);

        // titleText opens the chooser on the list screen, and on the chooser it submits the
        // selection.
        Activity choose = open(buffets, R.id.titleText, "AnchorChooseVideoBuffetActivity");
        RecyclerView grid = choose.findViewById(R.id.recyclerView);
        expect(() -> row(grid, R.id.tv_title, "Piano evening") != null, grid);
        // iv_select marks the video for the new buffet.
        row(grid, R.id.tv_title, "Piano evening").findViewById(R.id.iv_select).performClick();
        choose.findViewById(R.id.titleText).performClick();
        Fragment[] form = new Fragment[1];
        // Waits for the time sheet by its tag, and for its view, before filling its fields.
        assertTrue(StartApp.runUntil(() -> (form[0] = ((FragmentActivity) choose).getSupportFragmentManager()
                .findFragmentByTag("VideoBuffetChooseTimeDialogFragment")) != null && form[0].getView() != null, WAIT));
        View sheet = form[0].getView();
        ((TextView) sheet.findViewById(R.id.etName)).setText("Night pack");
        ((TextView) sheet.findViewById(R.id.etPrice)).setText("25");
        ((TextView) sheet.findViewById(R.id.etSellTime)).setText("10");
        ((TextView) sheet.findViewById(R.id.etExpiryTime)).setText("20");
        // Spaces the confirm tap from the previous tap.
        Thread.sleep(700);
        sheet.findViewById(R.id.tv_ok).performClick();
        // The chooser finishing marks the sheet's submission as done.
        assertTrue(StartApp.runUntil(choose::isFinishing, WAIT));
        // Back on the list, which reloads when it shows again.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(buffets);
        // A pause and resume pair on the list screen runs the reload it does when it shows again.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(buffets);
        assertTrue(StartApp.runUntil(() -> row(list, R.id.tv_name, "Night pack") != null, WAIT));

        // iv_detail on the ended buffet's row with its positive confirm closes it; the new buffet
        // must stay.
        row(list, R.id.tv_name, "Spring songs").findViewById(R.id.iv_detail).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(StartApp.runUntil(() -> row(list, R.id.tv_name, "Spring songs") == null
                && row(list, R.id.tv_name, "Night pack") != null, WAIT));
    }

    @Test
    @Config(instrumentedPackages = "video.buffet.buy", qualifiers = "w360dp-h1400dp")
    public void aViewerBuysABuffetOnAProfileAndHisSpendingShowsIt() throws Exception {
        Activity home = meTab("10002", "leo2024");
        // noraPages reaches the followed anchor's profile from the follow list, with its four
        // pages.
        ViewPager pages = noraPages(home);
        // Page 3 of the profile is the buffets page.
        RecyclerView buffets = page(pages, 3).findViewById(R.id.loadMoreList);
        expect(() -> row(buffets, R.id.tv_buffet_name, "Dance pack") != null, buffets);

        row(buffets, R.id.tv_buffet_name, "Dance pack").findViewById(R.id.tv_buffet_pay).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After paying, the row stays and its pay button is hidden.
        assertTrue(StartApp.runUntil(() -> row(buffets, R.id.tv_buffet_name, "Dance pack") != null && row(buffets,
                R.id.tv_buffet_name, "Dance pack").findViewById(R.id.tv_buffet_pay).getVisibility() == View.GONE, WAIT));

        // The spending screen is opened from home's top-up entry.
        RecyclerView spending = open(home, R.id.menu_video_top_up, "VideoExpensesDetailActivity").findViewById(R.id.recyclerView);
        expect(() -> row(spending, R.id.tv_content, "Buffet: Dance pack") != null, spending);
        // The row's income field shows the buffet's price as text.
        assertEquals("60", ((TextView) row(spending, R.id.tv_content, "Buffet: Dance pack").findViewById(R.id.tv_income)).getText().toString());
    }

    @Test
    @Config(instrumentedPackages = "video.profile", qualifiers = "w360dp-h1400dp")
    public void aProfileShowsTheAnchorsVideosAndClipsOnTheirTabs() throws Exception {
        // The test's 1400dp-tall screen leaves room for the pages below the profile header.
        ViewPager pages = noraPages(meTab("10002", "leo2024"));
        RecyclerView videos = page(pages, 1).findViewById(R.id.recyclerView);
        // A height over 300 px rules out a list laid out too short to show its rows.
        expect(() -> row(videos, R.id.tv_title, "Salsa basics") != null && videos.getHeight() > 300, videos);
        RecyclerView clips = page(pages, 2).findViewById(R.id.recyclerView);
        expect(() -> row(clips, R.id.tv_title, "Dance hour highlights") != null, clips);
    }

    @Test
    @Config(instrumentedPackages = "video.search")
    public void searchFindsAUsersVideosAndTellsWhenThereAreNone() throws Exception {
        Activity hub = hub("10002", "leo2024");
        Thread.sleep(700);
        // thirdImage_2 on the hub opens the search screen.
        touch(hub.findViewById(R.id.thirdImage_2));
        Activity search = reach("SearchVideoActivity");
        RecyclerView found = search.findViewById(R.id.stickyRecyclerView);
        TextView input = search.findViewById(R.id.searchInput);

        input.setText("10003");
        search.findViewById(R.id.textView).performClick();
        // The user 10003 has two videos in the results, one of them Backstage.
        expect(() -> found.getChildCount() == 2 && row(found, R.id.tv_title, "Backstage") != null, found);
        // A phone number's eleven digits are no user idx: the search sends nothing and the rows stay.
        input.setText("13800138000");
        search.findViewById(R.id.textView).performClick();
        // Checked at once without running the app, so it only shows that the two rows are still
        // there.
        assertEquals(2, found.getChildCount());

        input.setText("10002");
        search.findViewById(R.id.textView).performClick();
        // The user 10002's search leaves the list empty and shows the empty-state image.
        assertTrue(StartApp.runUntil(() -> search.findViewById(R.id.imageView).getVisibility() == View.VISIBLE
                && found.getAdapter().getItemCount() == 0, WAIT));
    }

    @Test
    @Config(instrumentedPackages = "video.subtitle.buffet.feeds")
    public void theVideoHubShowsTheSubtitleAndBuffetFeeds() throws Exception {
        ViewPager homePages = reachHome("10002", "leo2024").findViewById(R.id.viewPager_2);
        // Page 2 of home's pager holds the chip list that leads to the video hub.
        RecyclerView chips = page(homePages, 2).findViewById(R.id.recyclerView);
        expect(() -> chips.getAdapter() != null && chips.getAdapter().getItemCount() > 1, chips);
        // The Videos chip is the last, so it is scrolled into layout before row texts are read.
        chips.scrollToPosition(chips.getAdapter().getItemCount() - 1);
        expect(() -> texts(chips).contains("Videos"), chips);
        // Clicks every laid-out chip whose texts contain Videos.
        for (int i = 0; i < chips.getChildCount(); i++) {
            if (texts(chips.getChildAt(i)).contains("Videos")) {
                chips.getChildAt(i).performClick();
            }
        }
        Activity hub = reach("MainVideoActivity");
        ViewPager tabs = hub.findViewById(R.id.viewPager_4);

        // Page 4 of the hub is the subtitle feed, which must hold exactly one laid-out row.
        RecyclerView subtitled = page(tabs, 4).findViewById(R.id.stickyList);
        expect(() -> row(subtitled, R.id.tv_title, "Piano evening") != null && subtitled.getChildCount() == 1, subtitled);
        // Page 5 is the buffet feed, which must list the first anchor and not the second.
        View buffet = page(tabs, 5);
        expect(() -> texts(buffet).contains("Nora") && !texts(buffet).contains("Mimi"), buffet);

        // Nora's video on the buffet feed opens her buffets, the Dance pack among them.
        RecyclerView sold = buffet.findViewById(R.id.stickyRecyclerView);
        Thread.sleep(700);
        // On this feed the row's tv_title holds the anchor's name.
        row(sold, R.id.tv_title, "Nora").performClick();
        Activity list = reach("BuffetListActivity");
        RecyclerView buffets = list.findViewById(R.id.recyclerView);
        expect(() -> row(buffets, R.id.tv_buffet_name, "Dance pack") != null, buffets);

        // With the network down, her pull to refresh them ends, and the buffets she had stay.
        SwipeRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        // Points mcat.backend at port 1 on the loopback address, where connections are normally
        // refused.
        System.setProperty("mcat.backend", "http://127.0.0.1:1");
        StartApp.pull(buffets);
        // Checked right after the pull, so the refresh must start at once.
        assertTrue(refresh.isRefreshing());
        // The refresh must end even though its request fails.
        assertTrue(StartApp.runUntil(() -> !refresh.isRefreshing(), WAIT));
        // The buffet loaded earlier stays after the failed refresh.
        assertNotNull(row(buffets, R.id.tv_buffet_name, "Dance pack"));
    }

    @Test
    @Config(instrumentedPackages = "video.income")
    public void anAnchorsIncomeLogShowsAViewersPurchase() throws Exception {
        Activity home = meTab("10001", "mimi2024");
        // Leo, on his own phone, unlocks her paid video.
        assertTrue(post("/Vdo/BuyVideo", "useridx", "10002", "vid", "5").contains("\"res\":\"1\""));

        // The income log is opened from home's income entry.
        RecyclerView income = open(home, R.id.menu_video_income, "VideoIncomeDetailActivity").findViewById(R.id.recyclerView);
        expect(() -> row(income, R.id.tv_fans_nickname, "Leo") != null, income);
        View purchase = row(income, R.id.tv_fans_nickname, "Leo");
        assertEquals("Video: Studio session", ((TextView) purchase.findViewById(R.id.tv_content)).getText().toString());
        // The row's income field shows the video's price as text.
        assertEquals("30", ((TextView) purchase.findViewById(R.id.tv_income)).getText().toString());
    }

    /** Logs in from the start as a user does and opens the short-video hub from home's mclip page. */
    private Activity hub(String account, String password) throws Exception {
        // Stores home for myVideos, which reopens the me tab from it.
        home = reachHome(account, password);
        ViewPager pages = home.findViewById(R.id.viewPager_2);
        // Page 4 of home's pager starts the hub, which reach then waits for.
        pages.setCurrentItem(4);
        return reach("MainVideoActivity");
    }

    /**
     * Polls the hub's fragments until a HotVideoFragment with a view is found; if the wait times
     * out, hot[0] stays null and the last line throws.
     */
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

    /** The list's row whose view of that id shows the text; null when none does. */
    private static View row(RecyclerView list, int id, String text) {
        // Only attached children are searched, so rows outside the layout are missed; callers
        // scroll first where needed.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(id);
            // Match is exact: contentEquals needs the same characters, not a substring.
            if (shown != null && text.contentEquals(shown.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Collects texts depth first in child order; for a group holding a TextView "A" and a group
     * with "B", the list is ["A", "B"].
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Any TextView subclass, buttons included, counts as text; other leaf views add nothing.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Lets the app run until the condition holds; fails with the texts the screen shows when it does not. */
    private static void expect(BooleanSupplier condition, View screen) throws InterruptedException {
        // On timeout the error lists every text under screen, to show what was shown instead.
        if (!StartApp.runUntil(condition, WAIT)) {
            throw new AssertionError("the screen shows " + texts(screen));
        }
    }

    private Activity reachHome(String account, String password) throws Exception {
        // Launches the launcher intent, as the system starts the app.
        Activity splash = StartApp.launch(StartApp.launcherIntent());
        // The agree button is clicked only when the splash shows it.
        if (splash.findViewById(R.id.btn_agree) != null) {
            splash.findViewById(R.id.btn_agree).performClick();
        }
        // Login is reached through whatever the splash starts first.
        Activity login = reach("LoginActivity");
        ((TextView) login.findViewById(R.id.editText17)).setText(account);
        ((TextView) login.findViewById(R.id.editText19)).setText(password);
        ((CompoundButton) login.findViewById(R.id.checkBox20)).setChecked(true);
        // firstText submits the login form.
        login.findViewById(R.id.firstText).performClick();
        Activity home = reach("HomeActivity");
        // Pop-ups that home raises at start are closed so later taps reach home itself.
        StartApp.closeStartPopUps((FragmentActivity) home);
        return home;
    }

    /** Logs in from the start and opens home's me tab (home takes one tap each 600 ms). */
    private Activity meTab(String account, String password) throws Exception {
        home = reachHome(account, password);
        // Waits over 600 ms before the me tab tap, since home takes one tap per 600 ms.
        Thread.sleep(700);
        home.findViewById(R.id.meLl).performClick();
        // Runs the app for a second so the me tab can load before callers use it.
        StartApp.runUntil(() -> false, Duration.ofSeconds(1));
        return home;
    }

    /** Taps the view and returns the screen it opens. */
    private static Activity open(Activity from, int viewId, String screen) throws Exception {
        // Waits 700 ms, so taps made through open are never closer than that.
        Thread.sleep(700);
        from.findViewById(viewId).performClick();
        return reach(screen);
    }

    /** Launches each activity the app starts, passing over the system's screens, until the one of that name shows. */
    private static Activity reach(String name) throws Exception {
        // Each pass takes one started intent; the loop ends only on a match or when nextStarted
        // returns null and the assert fails.
        while (true) {
            Intent next = StartApp.nextStarted(WAIT);
            assertNotNull("nothing started on the way to " + name, next);
            // Intents without a component name no activity class to launch, so they are passed
            // over.
            if (next.getComponent() == null) {
                continue;
            }
            Activity activity = StartApp.launch(next);
            // endsWith lets a simple class name match the full name.
            if (activity.getClass().getName().endsWith(name)) {
                // Runs the app a second so the reached screen can load before it is used.
                StartApp.runUntil(() -> false, Duration.ofSeconds(1));
                return activity;
            }
        }
    }

    /** A list of my videos from home's me tab (0 collected, 1 purchased). */
    private RecyclerView myVideos(int index) throws Exception {
        // Spaces this tap from the last tap on home.
        Thread.sleep(700);
        home.findViewById(R.id.meLl).performClick();
        StartApp.runUntil(() -> false, Duration.ofSeconds(1));
        // The favorites screen's pager holds the collected and purchased pages.
        ViewPager pages = open(home, R.id.menu_my_favorite, "MyCollectVideoActivity").findViewById(R.id.viewPager);
        return page(pages, index).findViewById(R.id.recyclerView);
    }

    /**
     * The pages of Leo's followed anchor Nora (about her, her videos, her clips, her buffets), her profile reached from
     * his follow list. Its long header stands above the pages, which the tests' tall screen shows below it.
     */
    private ViewPager noraPages(Activity home) throws Exception {
        RecyclerView follows = open(home, R.id.top_action_one, "MeFollowActivity").findViewById(R.id.recyclerView_2);
        // Waits for the follow list's single row.
        assertTrue(StartApp.runUntil(() -> follows.getChildCount() == 1, WAIT));
        Thread.sleep(700);
        follows.getChildAt(0).performClick();
        ViewPager pages = reach("NewUserCenterActivity").findViewById(R.id.viewPager);
        // The profile is ready once its pager's adapter reports four pages.
        expect(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 4, pages);
        return pages;
    }

    /** The list of the video manager's page (0 published, 1 drafts). */
    private static RecyclerView pageList(Activity videos, int index) throws InterruptedException {
        // The manager's pager page holds its list under recyclerView_2.
        return page(videos.findViewById(R.id.viewPager), index).findViewById(R.id.recyclerView_2);
    }

    /** Turns the pager to the page and returns the page's view once it has one. */
    private static View page(ViewPager pages, int index) throws InterruptedException {
        // Turns the pager first so the page's fragment gets a view.
        pages.setCurrentItem(index);
        Fragment[] page = new Fragment[1];
        // Handles both pager adapter types; any other adapter type makes the cast throw.
        assertTrue(StartApp.runUntil(() -> (page[0] = pages.getAdapter() instanceof FragmentPagerAdapter
                ? ((FragmentPagerAdapter) pages.getAdapter()).getItem(index)
                : ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(index)).getView() != null, WAIT));
        return page[0].getView();
    }

    /**
     * From the video manager to the title page as the anchor goes: the upload button, the free or paid upload, the chooser
     * (a 12-second video of the media store, the camera and photos allowed), the trimmer and its finish.
     */
    private ActivitySetVideoTitleBinding titlePage(Activity videos, int uploadButton) throws Exception {
        // The chooser reads the media store, so it is set up before the upload screen opens.
        gallery();
        Activity upload = open(videos, R.id.imageLeft, "UploadVideoActivity");
        Activity choose = open(upload, uploadButton, "ChooseVideoActivity");
        RecyclerView grid = choose.findViewById(R.id.recyclerView);
        // The chooser's grid shows one entry, the single video Gallery serves.
        assertTrue(StartApp.runUntil(() -> grid.getChildCount() == 1, WAIT));
        grid.getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The chooser's confirm leads on to the trimmer.
        Activity trimmer = reach("VideoTrimmerActivity");
        trimmer.findViewById(R.id.trimFinish).performClick();
        Activity title = reach("SetVideoTitleActivity");
        // The title page's binding comes from the content view's first child, as in
        // aDraftIsEditedAndThenDeleted.
        return DataBindingUtil.findBinding(((ViewGroup) title.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** The device's media store holds a 12-second video and a photo; the user allows the camera, photos and videos. */
    private static void gallery() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // The file lives in the app's cache dir and is set on Gallery, which serves its path.
        Gallery.video = new File(dir, "rehearsal.mp4");
        Movie movie = new Movie();
        TextTrackImpl track = new TextTrackImpl();
        // One subtitle line from 0 to 12000 ms gives the movie its 12-second length.
        track.getSubs().add(new TextTrackImpl.Line(0, 12000, "rehearsal"));
        movie.addTrack(track);
        try (FileOutputStream out = new FileOutputStream(Gallery.video)) {
            // Writes the built mp4 container through the stream's channel; the try closes the
            // stream.
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
        }
        Gallery.photo = new File(dir, "cover.png");
        try (FileOutputStream out = new FileOutputStream(Gallery.photo)) {
            // A blank 60x60 ARGB bitmap compressed as PNG serves as the cover photo.
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(Gallery.class, "media");
        // Grants the camera and media read permissions, so the pickers need no permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
    }

    /** The cover, from the photo picker the title page opens, which returns its pick to the page. */
    private static void pickCover(ActivitySetVideoTitleBinding page) throws Exception {
        Activity title = (Activity) page.getRoot().getContext();
        // Clicking t on the binding starts the photo picker, whose intent is taken next.
        page.t.performClick();
        Intent toPicker = StartApp.nextStarted(WAIT);
        Activity picker = StartApp.launch(toPicker);
        RecyclerView photos = picker.findViewById(R.id.recyclerView);
        assertTrue(StartApp.runUntil(() -> photos.getChildCount() == 1, WAIT));
        photos.getChildAt(0).performClick();
        // Hands the picker's result back to the title activity, keyed by the same request intent.
        shadowOf(title).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Waits until h on the binding is gone after the cover arrives.
        assertTrue(StartApp.runUntil(() -> page.h.getVisibility() == View.GONE, WAIT));
    }

    /** Runs the upload service that the video manager starts, as the system would run it. */
    private static void runUploadService() throws Exception {
        Intent upload = null;
        // Polls every 200 ms, up to WAIT, for a service start the app has made.
        for (long end = System.currentTimeMillis() + WAIT.toMillis(); upload == null && System.currentTimeMillis() < end; ) {
            StartApp.runUntil(() -> false, Duration.ofMillis(200));
            upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertNotNull(upload);
        // Takes the service class from the intent's component; a class that is not a Service makes
        // asSubclass throw.
        Class<? extends Service> type = Class.forName(upload.getComponent().getClassName()).asSubclass(Service.class);
        // Creates the service and sends one start command with flags 0 and start id 1, as the
        // system would.
        Robolectric.buildService(type, upload).create().startCommand(0, 1);
    }

    /** The device's media store as the pickers read it: one video and one photo. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, since Robolectric creates the provider itself; gallery() sets the files the
         * provider serves.
         */
        static File video;
        static File photo;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns the pickers read: file path, bucket id and name, duration in ms, and size in
            // bytes.
            MatrixCursor rows = new MatrixCursor(new String[]{"_data", "bucket_id", "bucket_display_name", "duration", "_size"});
            // A uri whose path contains images gets the photo; all other uris get the video.
            File file = uri.getPath().contains("images") ? photo : video;
            // Only the video has a duration, 12000 ms; the photo's is 0.
            rows.addRow(new Object[]{file.getPath(), 1, "Camera", file == video ? 12000 : 0, file.length()});
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is given for any uri.
            return null;
        }

        /**
         * Writes are unsupported: insert returns null and delete and update report no rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The stand-in's collect and like marks of the user on the video, as the player reads them. */
    private String marks(String user, String vid) {
        // On any failure the exception text is returned, so a polling comparison stays false
        // instead of throwing.
        try {
            // Returns the reply's data field as JSON text, which the like test compares against a
            // literal.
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
            // Asks for the first page of the list.
            JsonObject reply = JsonParser.parseString(post(path, "useridx", user, "page", "1")).getAsJsonObject();
            // A reply without data gives ""; otherwise data is decrypted with the key and iv the
            // caller passes.
            return reply.has("data") ? CipherUtil.decrypt(reply.get("data").getAsString(), key, iv) : "";
        } catch (Exception e) {
            // Failures come back as text, so a contains check keeps polling.
            return e.toString();
        }
    }

    /**
     * params alternate name and value; an odd count makes params[i + 1] throw.
     */
    private String post(String path, String... params) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        // A new client per call; try-with-resources closes the response once its body is read.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(backend.get().url() + path)
                .post(form.build()).build()).execute()) {
            // The body is read whole as a string before the response closes.
            return response.body().string();
        }
    }
}
