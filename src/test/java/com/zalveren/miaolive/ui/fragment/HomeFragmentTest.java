package com.zalveren.miaolive.ui.fragment;

import static com.quatetor.mcat.host.StartApp.textView;
import static com.quatetor.mcat.host.StartApp.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quatetor.mcat.R;
import com.quatetor.mcat.host.BackendRule;
import com.quatetor.mcat.host.StartApp;
import com.quatetor.mcat.standin.BackendLink;
import com.zalveren.miaolive.ui.activity.RoomTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import crypto.SignUtil;

import java.time.Duration;
import java.util.List;

/**
 * Home's jobs from the program's start: log in, then use the home tabs and the search as a user does, against the
 * backend stand-in. The seed has Mimi (10001), Nora (10003) and, in the members' tab, Luna (10008) live, Leo (10002)
 * following Nora only, and a recommended video of Mimi's first.
 */
/* Each test runs in a sandbox of its own (its own instrumentedPackages): the app's singletons outlive a test. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Class name expected in the intent that follows a successful login.
     */
    private static final String HOME = "com.zalveren.miaolive.ui.activity.HomeActivity";
    /**
     * Upper bound for every wait in this class except two: the ten-second check that the agreement
     * stays away, and the fixed two-second pause in startHome.
     */
    private static final Duration WAIT = Duration.ofSeconds(30);

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    @Config(instrumentedPackages = "home.hotTabShowsTheLiveAnchors", qualifiers = "w360dp-h760dp")
    public void hotTabShowsTheLiveAnchors() throws Exception {
        // Logged in as Mimi with the start pop-ups closed; the same call leaves the launched home
        // activity in current, which the next check reads.
        ViewPager pages = homePages("10001", "mimi2024");
        // The seed's games are none newer than the app has seen, so home's game dot stays hidden.
        assertEquals(View.GONE, current.findViewById(R.id.ivGameDot).getVisibility());
        // Index 2 is the page whose fragment is HotFragmentJava; other tests use 0 for the game
        // tab, 1 for follow, 3 for recommend and the last index for discovery.
        pages.setCurrentItem(2);

        // page is looked up again on each poll, because the tab's view may not exist yet when the
        // pager is first switched.
        assertTrue(StartApp.runUntil(() -> texts(page(pages, "HotFragmentJava")).contains("Mimi"), WAIT));
        // Nora's row comes below the fold, where a user scrolls the list to.
        ((RecyclerView) page(pages, "HotFragmentJava").findViewById(R.id.stickyRecyclerView_3)).scrollBy(0, 300);
        // After the 300 px scroll the list may still be binding rows, so Nora's name is polled for
        // rather than read at once.
        assertTrue(StartApp.runUntil(() -> texts(page(pages, "HotFragmentJava")).contains("Nora"), WAIT));
    }

    @Test
    @Config(instrumentedPackages = "home.theHotTabsListAndFold", qualifiers = "w360dp-h760dp")
    public void theHotTabsListTurnsItsListsSmallAndLargeAndItsFoldButtonFoldsTheTabs() throws Exception {
        // Waits until the hot tab shows its chips row (R.id.recyclerView) before any of its views
        // are read.
        View hot = leosHotTab(R.id.recyclerView);
        RecyclerView tabs = hot.findViewById(R.id.recyclerView);
        // The seed's chip list has eight entries; waiting for the count ensures the fold check
        // below starts from the full list.
        assertTrue(StartApp.runUntil(() -> tabs.getAdapter() != null && tabs.getAdapter().getItemCount() == 8, WAIT));
        // The anchor list's span count shows its mode: 1 means one large card a row, 2 means two
        // small cards a row.
        GridLayoutManager list = (GridLayoutManager) ((RecyclerView) hot.findViewById(R.id.stickyRecyclerView_3)).getLayoutManager();

        // Large lists at first; List turns them small, two a row, and back.
        assertEquals(1, list.getSpanCount());
        // Each click of toggleMode flips the span count, so two clicks go 1 to 2 and back to 1.
        hot.findViewById(R.id.toggleMode).performClick();
        assertEquals(2, list.getSpanCount());
        hot.findViewById(R.id.toggleMode).performClick();
        assertEquals(1, list.getSpanCount());

        // The fold button keeps the first four tabs, and shows all again.
        hot.findViewById(R.id.toggle_container).performClick();
        // Folded, the adapter reports only four chips; the next click unfolds it back to all
        // eight.
        assertEquals(4, tabs.getAdapter().getItemCount());
        hot.findViewById(R.id.toggle_container).performClick();
        assertEquals(8, tabs.getAdapter().getItemCount());
    }

    @Test
    @Config(instrumentedPackages = "home.aMembersOnlyRoomOffersTheShop", qualifiers = "w360dp-h760dp")
    public void aMembersOnlyRoomOffersTheShopsMemberCardsToAUserWithoutAVip() throws Exception {
        // Luna (10008) is live in a room of the members' tab (72); Leo (10002) has no VIP. He scrolls to her whole row.
        RecyclerView list = leosHotTab(R.id.stickyRecyclerView_3).findViewById(R.id.stickyRecyclerView_3);
        // Each poll scrolls another 100 px and holds only once Luna's card is bound and its bottom
        // edge is inside the list, so the whole row can be touched.
        assertTrue(StartApp.runUntil(() -> {
            list.scrollBy(0, 100);
            return textView(list, "Luna") != null && ((View) textView(list, "Luna").getParent()).getBottom() <= list.getHeight();
        }, WAIT));
        // Climbs from the name's text view to the list's direct child, the full row, because
        // cover_image is looked up within that row.
        View row = textView(list, "Luna");
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        // A moment after the last tap, so that this one counts (ClickThrottle reads the wall clock).
        Thread.sleep(700);
        // A touch on the cover, not a plain click, starts the room entry; since Leo has no VIP, a
        // dialog is expected instead of the room.
        RoomTest.touch(row.findViewById(R.id.cover_image));

        // Holds only when the latest dialog is an AlertDialog whose text includes the
        // vip_not_activated string, which separates it from any other dialog.
        assertTrue(StartApp.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(current.getString(R.string.vip_not_activated)), WAIT));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's positive button leads to the shop; type 1 is the extra value this test
        // requires of that intent.
        Intent shop = StartApp.nextStarted(WAIT);
        assertEquals("com.zalveren.miaolive.ui.activity.ShopActivity", shop.getComponent().getClassName());
        assertEquals(1, shop.getIntExtra("type", 0));
    }

    @Test
    @Config(instrumentedPackages = "home.theHotTabsRoomAdEntersItsRoom", qualifiers = "w360dp-h760dp")
    public void theHotTabShowsTheSeedsRoomAdWhoseTouchEntersItsRoom() throws Exception {
        // The seed's room ad of the hot tab, Nora's room 2003, stands third among the live anchors: Leo scrolls to it.
        RecyclerView list = leosHotTab(R.id.stickyRecyclerView_3).findViewById(R.id.stickyRecyclerView_3);
        // Waits for the first row's anchor and the chips row before scrolling, so the scroll loop
        // works on a filled list.
        assertTrue(StartApp.runUntil(() -> texts(list).containsAll(List.of("Mimi", "Late talk")), WAIT));
        // Scrolls 100 px a step until the ad's title is bound, and stops at the list's end if it
        // never appears, after which the touch below fails.
        while (textView(list, "Nora dances now") == null && list.canScrollVertically(1)) {
            list.scrollBy(0, 100);
        }
        // A further 200 px scroll before the touch below.
        list.scrollBy(0, 200);
        // Same 700 ms pause as in the members' test, so the touch is not dropped by the throttle.
        Thread.sleep(700);
        // The cover shares a parent with the ad's title, so it is found through the title's
        // parent.
        RoomTest.touch(((View) textView(list, "Nora dances now").getParent()).findViewById(R.id.cover));

        Intent room = StartApp.nextStarted(WAIT);
        assertEquals("com.zalveren.miaolive.ui.activity.RoomActivity", room.getComponent().getClassName());
        // The room is given to RoomActivity as an Anchor parcelable under enter_room; 2003 is the
        // room of the seed's ad.
        assertEquals(2003, ((com.zalveren.miaolive.model.Anchor) room.getParcelableExtra("enter_room")).getRoomId());
    }

    /** Leo's hot tab, once its view of that id shows. */
    private View leosHotTab(int id) throws Exception {
        // Leo has no VIP and follows only Nora, which the members' and ad tests rely on.
        ViewPager pages = homePages("10002", "leo2024");
        // Switches without the smooth scroll, so the hot page is current at once.
        pages.setCurrentItem(2, false);
        // page is called again after the wait, because the tab's view may not have existed on the
        // first lookup.
        waitForView(page(pages, "HotFragmentJava"), id);
        return page(pages, "HotFragmentJava");
    }

    @Test
    @Config(instrumentedPackages = "home.aHotTabChipOpensThatTabsList", qualifiers = "w360dp-h760dp")
    public void aHotTabChipOpensThatTabsList() throws Exception {
        // Reaching HomeAllTabActivity is checked inside allTabs; here only its list content is
        // awaited.
        Activity allTabs = allTabs();

        assertTrue(StartApp.runUntil(() -> texts(allTabs.getWindow().getDecorView()).contains("Late talk"), WAIT));
    }

    @Test
    @Config(instrumentedPackages = "home.thePkTabListsTheMatchesOnAir", qualifiers = "w360dp-h760dp")
    public void thePkTabListsTheMatchesOnAir() throws Exception {
        // PK is the tab title looked up in the all-tabs pager.
        Fragment pk = allTabsPage("PK");

        // The simple class name checks that the title maps to the expected fragment, not just to
        // some page.
        assertEquals("PKHomeFragment", pk.getClass().getSimpleName());
        // Both seeded live anchors must appear in that page's list.
        assertTrue(StartApp.runUntil(() -> texts(pk.getView()).containsAll(List.of("Mimi", "Nora")), WAIT));
    }

    @Test
    @Config(instrumentedPackages = "home.aCommonTabListsTheLiveAnchors", qualifiers = "w360dp-h760dp")
    public void aCommonTabListsTheLiveAnchors() throws Exception {
        // Singers is an ordinary tab served by the common list fragment.
        Fragment singers = allTabsPage("Singers");

        assertEquals("CommonFragment", singers.getClass().getSimpleName());
        // The common list shows the same two live anchors.
        assertTrue(StartApp.runUntil(() -> texts(singers.getView()).containsAll(List.of("Mimi", "Nora")), WAIT));
    }

    @Test
    @Config(instrumentedPackages = "home.theOverseasTabListsTheLiveAnchors", qualifiers = "w360dp-h760dp")
    public void theOverseasTabListsTheLiveAnchors() throws Exception {
        // The overseas tab is served by its own list fragment.
        Fragment overseas = allTabsPage("Overseas");

        assertEquals("TwAnchorListFragment", overseas.getClass().getSimpleName());
        // Its list shows the same two live anchors.
        assertTrue(StartApp.runUntil(() -> texts(overseas.getView()).containsAll(List.of("Mimi", "Nora")), WAIT));
    }

    @Test
    @Config(instrumentedPackages = "home.theClassesTabListsTheTabs", qualifiers = "w360dp-h760dp")
    public void theClassesTabListsTheTabs() throws Exception {
        // The classes tab lists tab names, not anchors.
        Fragment classes = allTabsPage("Classes");

        assertEquals("HomeTabListFragment", classes.getClass().getSimpleName());
        // Newest and Singers are names from the seed's tab list.
        assertTrue(StartApp.runUntil(() -> texts(classes.getView()).containsAll(List.of("Newest", "Singers")), WAIT));
    }

    /** The all-tabs page of that title, made current. */
    private Fragment allTabsPage(String title) throws Exception {
        // Each call starts from a fresh login and opens a new all-tabs screen.
        Activity allTabs = allTabs();
        ViewPager tabs = allTabs.findViewById(R.id.viewPager);
        // The adapter is set asynchronously; reading its count before that would throw.
        assertTrue(StartApp.runUntil(() -> tabs.getAdapter() != null, WAIT));
        // Compares every page title with contentEquals, since titles are CharSequences and may not
        // be Strings.
        for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
            if (title.contentEquals(tabs.getAdapter().getPageTitle(i))) {
                // Makes the page current; there is no break, so with repeated titles the last
                // match wins.
                tabs.setCurrentItem(i);
            }
        }
        // Takes the fragment whose position in the activity's fragment list equals the current
        // page index, so it expects that list in page order.
        return ((FragmentActivity) allTabs).getSupportFragmentManager().getFragments().get(tabs.getCurrentItem());
    }

    /** Opens the all-tabs lists from the hot tab's first chip, the newest voice rooms. */
    private Activity allTabs() throws Exception {
        // Mimi's login is used here; the chips row needs only some logged-in user.
        ViewPager pages = homePages("10001", "mimi2024");
        pages.setCurrentItem(2);
        // The hot tab's chips row; its first child is the Newest chip.
        View newest = waitForView(page(pages, "HotFragmentJava"), R.id.recyclerView);
        // Waiting for Newest ensures the children are bound before getChildAt(0) is clicked.
        assertTrue(StartApp.runUntil(() -> texts(newest).contains("Newest"), WAIT));
        ((ViewGroup) newest).getChildAt(0).performClick();

        // The chip starts an activity; the intent is checked before it is launched for real.
        Intent next = StartApp.nextStarted(WAIT);
        assertEquals("com.zalveren.miaolive.ui.activity.HomeAllTabActivity", next.getComponent().getClassName());
        // The new activity is launched from the captured intent and returned.
        return StartApp.launch(next);
    }

    @Test
    @Config(instrumentedPackages = "home.theStartShowsTheUnreadPopUpMessages")
    public void theStartShowsTheUnreadPopUpMessages() throws Exception {
        // startHome, not homePages, so the pop-ups home opens with stay open to be checked.
        startHome("10001", "mimi2024");

        // Summer party is the seed's unread pop-up message shown in HomePopUpMsgDf.
        assertTrue(StartApp.runUntil(() -> texts(dialog("HomePopUpMsgDf")).contains("Summer party"), WAIT));
        // The pop-up's layout width must be below the screen's pixel width, so it shows as a card
        // rather than full width.
        assertTrue(dialog("HomePopUpMsgDf").getLayoutParams().width < current.getResources().getDisplayMetrics().widthPixels);
        // Closes the start pop-ups the same way homePages does.
        StartApp.closeStartPopUps((FragmentActivity) current);
        // Once the dialog is gone, dialog() falls back to an empty view, whose text list is empty.
        assertTrue(texts(dialog("HomePopUpMsgDf")).isEmpty());
    }

    @Test
    @Config(instrumentedPackages = "home.theStartShowsTheUsersOwnPopUp")
    public void theStartShowsTheUsersOwnPopUp() throws Exception {
        // Nora's account carries a pop-up of its own in the seed.
        startHome("10003", "nora2024");

        // The expected text is Nora's fan-club message in HomePopDf.
        assertTrue(StartApp.runUntil(() -> texts(dialog("HomePopDf")).contains("Your fan club is one member from level 2."), WAIT));
        // Same width check as for the message pop-up.
        assertTrue(dialog("HomePopDf").getLayoutParams().width < current.getResources().getDisplayMetrics().widthPixels);
        // Closes it the way homePages does.
        StartApp.closeStartPopUps((FragmentActivity) current);
        // Empty texts mean the dialog is no longer showing.
        assertTrue(texts(dialog("HomePopDf")).isEmpty());
    }

    @Test
    @Config(instrumentedPackages = "home.theHomeAgreementIsAskedOnceAndAgreeingKeepsIt")
    public void theHomeAgreementIsAskedOnceAndAgreeingKeepsIt() throws Exception {
        // Leo has not yet agreed, so home asks for the agreement after login.
        startHome("10002", "leo2024");
        // The confirm button exists only while HomeUserAgreeDialogFragment's dialog is showing;
        // before that dialog() returns an empty view and the lookup gives null.
        assertTrue(StartApp.runUntil(() -> dialog("HomeUserAgreeDialogFragment").findViewById(R.id.btn_confirm_btn) != null, WAIT));
        // Confirms the agreement.
        dialog("HomeUserAgreeDialogFragment").findViewById(R.id.btn_confirm_btn).performClick();
        // A null lookup shows the dialog has closed.
        assertTrue(StartApp.runUntil(() -> dialog("HomeUserAgreeDialogFragment").findViewById(R.id.btn_confirm_btn) == null, WAIT));

        // The next start takes Leo home with the stored login, and the agreement is not asked again.
        StartApp.finishAll();
        // Launches the splash again; the login stored by the earlier start, with checkBox20 set,
        // leads straight to home.
        StartApp.launch(StartApp.launcherIntent());
        // current is replaced, so dialog() below searches the new home activity.
        current = StartApp.launch(StartApp.nextStarted(WAIT));
        // Checks the launched activity's own class, not just the intent.
        assertEquals(HOME, current.getClass().getName());
        // The condition must stay false for the full ten seconds, so the agreement dialog is not
        // shown again.
        assertFalse(StartApp.runUntil(() -> dialog("HomeUserAgreeDialogFragment").findViewById(R.id.btn_confirm_btn) != null,
                Duration.ofSeconds(10)));
    }

    @Test
    @Config(instrumentedPackages = "home.aVipInItsLastDaysIsToldAtTheStart")
    public void aVipInItsLastDaysIsToldAtTheStart() throws Exception {
        // Ivy's seeded VIP is in its last days.
        startHome("10006", "ivy2024");

        // dialog_size_text is a format string; 2 fills its argument, so the expected text is built
        // the same way the dialog's is.
        assertTrue(StartApp.runUntil(() -> texts(dialog("VIPExpiredDialogFragment")).contains(
                current.getString(R.string.dialog_size_text, 2)), WAIT));
        // Its privileges button, which shows its word, opens the levels' page.
        View privileges = dialog("VIPExpiredDialogFragment").findViewById(R.id.tv_see_VIP_privilege);
        // A positive width shows the button was laid out with its text, not collapsed.
        assertTrue(privileges.getWidth() > 0);
        // The click starts an activity; only its web_type extra is checked.
        privileges.performClick();
        // web_level is the web_type expected for the levels' page.
        assertEquals("web_level", StartApp.nextStarted(WAIT).getStringExtra("web_type"));
    }

    @Test
    @Config(instrumentedPackages = "home.anAnchorWhoAgreesToThePolicyStartsALiveRoom")
    public void anAnchorWhoAgreesToThePolicyStartsALiveRoom() throws Exception {
        // Logs Mimi in; her home activity is left in current.
        homePages("10001", "mimi2024");
        // start_fl is home's button for going live; it first asks for the policy.
        current.findViewById(R.id.start_fl).performClick();
        // Waits until WebPolicyDialogFragment is showing with its agree button.
        assertTrue(StartApp.runUntil(() -> dialog("WebPolicyDialogFragment").findViewById(R.id.tv_agree) != null, WAIT));
        // Keeps the policy dialog's view for the two steps below.
        View policy = dialog("WebPolicyDialogFragment");
        ((CompoundButton) policy.findViewById(R.id.check_box)).setChecked(true);
        // Agreeing takes effect only with the check box ticked, which the line above does.
        policy.findViewById(R.id.tv_agree).performClick();

        // Going live opens RoomActivity.
        assertEquals("com.zalveren.miaolive.ui.activity.RoomActivity",
                StartApp.nextStarted(WAIT).getComponent().getClassName());
    }

    @Test
    @Config(instrumentedPackages = "home.followFromTheRecommendFeedShowsInTheFollowList")
    public void followFromTheRecommendFeedShowsInTheFollowList() throws Exception {
        // Leo follows only Nora, so Mimi in his follow list can only come from this test's follow.
        ViewPager pages = homePages("10002", "leo2024");
        // Index 3 is the recommend feed, whose first video is Mimi's.
        pages.setCurrentItem(3);
        // Waits for the follow button to be visible.
        View follow = waitForView(page(pages, "RecommendFragment"), R.id.tvFollow);
        // Follows the video's author.
        follow.performClick();
        // The button hides once the follow has gone through.
        assertTrue(StartApp.runUntil(() -> follow.getVisibility() == View.GONE, WAIT));

        // Index 1 is the follow tab.
        pages.setCurrentItem(1);
        // The follow list must now include Mimi.
        assertTrue(StartApp.runUntil(() -> texts(page(pages, "FollowFragment")).contains("Mimi"), WAIT));
    }

    @Test
    @Config(instrumentedPackages = "home.aLikeInTheRecommendFeedCountsAndIsKept")
    public void aLikeInTheRecommendFeedCountsAndIsKept() throws Exception {
        // recommendFeed returns only after the first video shows 8 likes, so a 9 below comes from
        // this double tap.
        View feed = recommendFeed();
        // The like count shown under the video.
        TextView likes = feed.findViewById(R.id.tv_like_count);
        // A like is given by a double tap, not by a single click.
        doubleTap(feed.findViewById(R.id.like_view));

        // The shown count goes from 8 to 9.
        assertTrue(StartApp.runUntil(() -> "9".contentEquals(likes.getText()), WAIT));
        assertTrue(StartApp.runUntil(() -> askBackend("/Vdo/IsCollect?useridx=10002&vid=1").contains("\"islike\":1"), WAIT));
    }

    @Test
    @Config(instrumentedPackages = "home.aCollectInTheRecommendFeedCountsAndIsKept")
    public void aCollectInTheRecommendFeedCountsAndIsKept() throws Exception {
        // Same feed start, with the first video loaded.
        View feed = recommendFeed();
        // The collect count shown under the video.
        TextView collects = feed.findViewById(R.id.tv_collect_count);
        // The seeded collect count is 3 before the click.
        assertEquals("3", collects.getText().toString());
        // A single click collects the video.
        feed.findViewById(R.id.llCollection).performClick();

        // The count becomes 4 on screen.
        assertTrue(StartApp.runUntil(() -> "4".contentEquals(collects.getText()), WAIT));
        assertTrue(StartApp.runUntil(() -> askBackend("/Vdo/IsCollect?useridx=10002&vid=1").contains("\"data\":1"), WAIT));
    }

    @Test
    @Config(instrumentedPackages = "home.aCommentFromTheRecommendFeedIsSentAndListed")
    public void aCommentFromTheRecommendFeedIsSentAndListed() throws Exception {
        // Same feed start as the other feed tests.
        View feed = recommendFeed();
        // Opens the comment sheet by a touch.
        RoomTest.touch(feed.findViewById(R.id.llComment));
        // The sheet is ready once its input field exists.
        assertTrue(StartApp.runUntil(() -> dialog("VideoCommentDf").findViewById(R.id.inputField) != null, WAIT));
        // The second comment is sent below the listed first one, and the sheet closes from its close.
        for (String comment : List.of("Lovely song", "Lovely piano")) {
            ((TextView) dialog("VideoCommentDf").findViewById(R.id.inputField)).setText(comment);
            // Sending asks for confirmation in an AlertDialog before the comment goes out.
            RoomTest.touch(dialog("VideoCommentDf").findViewById(R.id.sendButton));
            // Waits until the confirmation dialog is showing before pressing its button.
            assertTrue(StartApp.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                    && ShadowDialog.getLatestDialog().isShowing(), WAIT));
            // Touches the positive button to confirm the send.
            RoomTest.touch(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            // Each sent comment must appear in the sheet's list before the next one is typed.
            assertTrue(StartApp.runUntil(() -> texts(dialog("VideoCommentDf")).contains(comment), WAIT));
        }
        // rightIcon is the sheet's close.
        RoomTest.touch(dialog("VideoCommentDf").findViewById(R.id.rightIcon));

        // A null input field means the sheet's dialog is no longer showing.
        assertTrue(StartApp.runUntil(() -> dialog("VideoCommentDf").findViewById(R.id.inputField) == null, WAIT));
    }

    @Test
    @Config(instrumentedPackages = "home.aGiftFromTheRecommendFeedCostsItsPrice")
    public void aGiftFromTheRecommendFeedCostsItsPrice() throws Exception {
        // Leo's feed; his seeded balance is 800 coins.
        View feed = recommendFeed();
        // llAsk opens the gift panel.
        feed.findViewById(R.id.llAsk).performClick();
        // The panel is ready once Rose is listed.
        assertTrue(StartApp.runUntil(() -> texts(dialog("HomeRecommendGiftPanelDF")).contains("Rose"), WAIT));
        // Keeps the panel's view for the steps below.
        View panel = dialog("HomeRecommendGiftPanelDF");
        // tv_cash shows the user's balance.
        TextView coins = panel.findViewById(R.id.tv_cash);
        // Leo's seeded balance of 800 before any gift.
        assertEquals("800", coins.getText().toString());
        // Starts from the Rose label to find its gift item.
        View rose = textView(panel, "Rose");
        // Climbs until the parent is the gift RecyclerView, so rose becomes the list item that
        // takes the click.
        while (!(rose.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            rose = (View) rose.getParent();
        }
        // Selects the rose.
        rose.performClick();
        // Sends the selected gift.
        panel.findViewById(R.id.btn_send).performClick();

        // A rose is 10 coins: the panel's balance shows Leo's 800 become 790 once the server has taken the app's gift.
        // Only then is his cash read there, by a login of his elsewhere, which ends the app's session.
        assertTrue(StartApp.runUntil(() -> "790".contentEquals(coins.getText()), WAIT));
        // The feed's banner shows the gift from Leo.
        View banner = feed.findViewById(R.id.c_bullet_view);
        // Looks for Leo's name inside the banner view and requires it to be actually shown, not
        // just present.
        assertTrue(StartApp.runUntil(() -> textView(banner, "Leo") != null && textView(banner, "Leo").isShown(), WAIT));
        // The socket login takes the password through SignUtil.sign, as the app sends it, and
        // reads the cash from its data; 800 minus 10 gives 790.
        assertEquals(790, BackendLink.call("/socket/login", "type", 0, "account", "10002",
                "password", SignUtil.sign("leo2024")).optJSONObject("data").optLong("cash"));
    }

    @Test
    @Config(instrumentedPackages = "home.theRecommendFeedSharesTheVideoAndOpensItsAuthorsPage")
    public void theRecommendFeedSharesTheVideoAndOpensItsAuthorsPage() throws Exception {
        // Same feed start; the first video is Mimi's.
        View feed = recommendFeed();
        // The share button opens a popup window, not an activity.
        feed.findViewById(R.id.imageview_share).performClick();
        // Robolectric's application shadow gives the last popup window shown.
        android.widget.PopupWindow share = shadowOf(current.getApplication()).getLatestPopupWindow();
        // The share popup must be showing.
        assertTrue(share.isShowing());
        // It offers Copy link among its entries.
        assertTrue(texts(share.getContentView()).contains("Copy link"));
        // Copies the video's share link.
        share.getContentView().findViewById(R.id.ll_copy).performClick();
        // Reads the copied text back from the system clipboard.
        android.content.ClipboardManager clipboard = current.getSystemService(android.content.ClipboardManager.class);
        // The expected share URL of the video.
        assertEquals("https://web.example/Share/Video", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The author's avatar opens the author's page.
        feed.findViewById(R.id.imgPersonalHomepage).performClick();
        // Launches that page from the captured intent.
        Activity profile = StartApp.launch(StartApp.nextStarted(WAIT));
        // Mimi, the video's author, must show on her page.
        assertTrue(StartApp.runUntil(() -> texts(profile.getWindow().getDecorView()).contains("Mimi"), WAIT));
    }

    @Test
    @Config(instrumentedPackages = "home.theRecommendFeedsViewersListShowsWhoWatched")
    public void theRecommendFeedsViewersListShowsWhoWatched() throws Exception {
        // Same feed start.
        View feed = recommendFeed();
        // llDonate opens the viewers' list.
        feed.findViewById(R.id.llDonate).performClick();
        // Nora must be listed among those who watched.
        assertTrue(StartApp.runUntil(() -> texts(dialog("VideoWatchLogDF")).contains("Nora"), WAIT));
    }

    /** Leo's recommend feed, once its first video's detail (Mimi's, 8 likes) has arrived. */
    private View recommendFeed() throws Exception {
        // Leo is used for every feed test, so the seeded counts of 8 likes and 3 collects apply to
        // each.
        ViewPager pages = homePages("10002", "leo2024");
        // Index 3 is the recommend tab.
        pages.setCurrentItem(3);
        // The feed's view; page falls back to the pager itself until the fragment's view exists.
        View feed = page(pages, "RecommendFragment");
        // Waits until the like count view is visible.
        TextView likes = (TextView) waitForView(feed, R.id.tv_like_count);
        // 8 is the seeded like count of the first video; waiting for it ensures that video's
        // detail has loaded before the feed is used.
        assertTrue(StartApp.runUntil(() -> "8".contentEquals(likes.getText()), WAIT));
        // Returns the feed view, with its first video loaded.
        return feed;
    }

    /** Two taps in quick succession, as a finger gives them. */
    private static void doubleTap(View view) {
        // Uses uptime, the time base of MotionEvent, so the event times match the system clock.
        long now = android.os.SystemClock.uptimeMillis();
        // First tap goes down at 0 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // First tap lifts at 50 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Second tap goes down at 100 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(now + 100, now + 100, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Second tap lifts at 150 ms, all at point (10, 10) in the view.
        view.dispatchTouchEvent(MotionEvent.obtain(now + 100, now + 150, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** The stand-in's answer to a request of that path and query. */
    private String askBackend(String pathAndQuery) {
        try (java.io.InputStream in = new java.net.URL(backend.get().url() + pathAndQuery).openStream()) {
            // The whole answer as one string.
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            // Rethrown unchecked, so the lambdas that call this method need not handle
            // IOException.
            throw new java.io.UncheckedIOException(e);
        }
    }

    @Test
    @Config(instrumentedPackages = "home.searchForANameFindsThatUser")
    public void searchForANameFindsThatUser() throws Exception {
        // Searches as Mimi for the name Nora.
        Activity search = search("Nora");

        // Nora must appear in the search results list.
        assertTrue(StartApp.runUntil(() -> texts(search.findViewById(R.id.recycler_search)).contains("Nora"), WAIT));
    }

    @Test
    @Config(instrumentedPackages = "home.searchWithNoMatchShowsTheNoResultView")
    public void searchWithNoMatchShowsTheNoResultView() throws Exception {
        // A name that matches no seeded user.
        Activity search = search("nobody-by-this-name");

        // The view shown when a search finds nothing.
        View noResult = search.findViewById(R.id.layout_search_no_result);
        // The no-result view must become visible.
        assertTrue(StartApp.runUntil(() -> noResult.getVisibility() == View.VISIBLE, WAIT));
        // The results list must be hidden at the same time.
        assertEquals(View.GONE, search.findViewById(R.id.recycler_search).getVisibility());
    }

    @Test
    @Config(instrumentedPackages = "home.theSearchOffersRandomLiveAnchors")
    public void theSearchOffersRandomLiveAnchors() throws Exception {
        // Opens the search without a query; it offers some live anchors.
        Activity search = openSearch();

        // The offered anchors are shown with their cities; both seeded cities must appear.
        assertTrue(StartApp.runUntil(() -> texts(search.findViewById(R.id.recycler_view)).containsAll(List.of("Taipei", "Tokyo")), WAIT));
    }

    @Test
    @Config(instrumentedPackages = "home.aCitySearchFindsTheAnchorsLiveThere")
    public void aCitySearchFindsTheAnchorsLiveThere() throws Exception {
        // Opens the search screen.
        Activity search = openSearch();
        ((CompoundButton) search.findViewById(R.id.rb_city)).setChecked(true);
        // Searches for Tokyo with the city mode selected.
        query(search, "Tokyo");

        // City results have their own list.
        View found = search.findViewById(R.id.recycler_view_city);
        // Requires Tokyo and forbids Taipei, so the list is filtered by city, not just filled.
        assertTrue(StartApp.runUntil(() -> texts(found).contains("Tokyo") && !texts(found).contains("Taipei"), WAIT));
    }

    @Test
    @Config(instrumentedPackages = "home.theGameTabOpensTheGameHall")
    public void theGameTabOpensTheGameHall() throws Exception {
        // Logs Mimi in and closes the start pop-ups.
        ViewPager pages = homePages("10001", "mimi2024");
        // Index 0 is the game tab.
        pages.setCurrentItem(0);

        // Finds the first web view under the game tab and checks the last URL loaded into it, read
        // through its Robolectric shadow.
        assertTrue(StartApp.runUntil(() -> page(pages, "GameFragment") instanceof ViewGroup
                && "https://portal.example/game/hall".equals(shadowOf(webView(page(pages, "GameFragment"))).getLastLoadedUrl()), WAIT));
    }

    @Test
    @Config(instrumentedPackages = "home.theDiscoveryTabShowsTheCampaigns")
    public void theDiscoveryTabShowsTheCampaigns() throws Exception {
        // Logs Mimi in and closes the start pop-ups.
        ViewPager pages = homePages("10001", "mimi2024");
        // The discovery tab is the pager's last page, found from the adapter's count.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);

        // Both seeded campaigns must be listed.
        assertTrue(StartApp.runUntil(() -> texts(page(pages, "DisCoveryFragment")).containsAll(
                List.of("Summer party", "Star of the month")), WAIT));
    }

    /**
     * Opens the search from home's search button and searches for the words, as the system hands a search to
     * the searchable screen.
     */
    private Activity search(String words) throws Exception {
        // Opens the search screen.
        Activity search = openSearch();
        // Hands it the words as a search intent.
        query(search, words);
        // Returns the search activity.
        return search;
    }

    /**
     * Logs Mimi in and opens the search screen from home's search button, launched from the intent
     * it starts.
     */
    private Activity openSearch() throws Exception {
        // Logs Mimi in and closes the start pop-ups.
        homePages("10001", "mimi2024");
        // The search button on home.
        current.findViewById(R.id.search_iv).performClick();
        // Launches the search screen from the intent the button starts.
        return StartApp.launch(StartApp.nextStarted(WAIT));
    }

    /**
     * Hands a query to the search screen as an ACTION_SEARCH intent with the words under
     * SearchManager.QUERY.
     */
    private static void query(Activity search, String words) {
        // Builds the search intent with the words.
        Intent query = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, words);
        // onNewIntent is protected, so it is called through ReflectionHelpers rather than
        // directly.
        ReflectionHelpers.callInstanceMethod(search, "onNewIntent", ClassParameter.from(Intent.class, query));
    }

    /**
     * The home activity of the running test; set by startHome and replaced in the agreement test.
     */
    private Activity current;

    /**
     * Starts the app as the system does, logs in on the login screen, closes the pop-ups home opens with, and returns
     * the pager of home's tabs.
     */
    private ViewPager homePages(String account, String password) throws Exception {
        // Logs in and reaches home.
        ViewPager pages = startHome(account, password);
        // Closes the start pop-ups.
        StartApp.closeStartPopUps((FragmentActivity) current);
        // Returns the tabs' pager.
        return pages;
    }

    /** The same, with the pop-ups home opens with left open. */
    private ViewPager startHome(String account, String password) throws Exception {
        // Launches the splash from the launcher intent.
        Activity splash = StartApp.launch(StartApp.launcherIntent());
        // The agreement button is tapped only when the splash has one.
        if (splash.findViewById(R.id.btn_agree) != null) {
            splash.findViewById(R.id.btn_agree).performClick();
        }
        // The splash goes on to the login screen, which is launched from the intent it starts.
        Activity login = StartApp.launch(StartApp.nextStarted(WAIT));
        ((TextView) login.findViewById(R.id.editText17)).setText(account);
        ((TextView) login.findViewById(R.id.editText19)).setText(password);
        ((CompoundButton) login.findViewById(R.id.checkBox20)).setChecked(true);
        // firstText sends the login; checkBox20 is ticked first, and the agreement test relies on
        // the login being stored then.
        login.findViewById(R.id.firstText).performClick();
        // The activity started after a successful login.
        Intent next = StartApp.nextStarted(WAIT);
        // Fails here if nothing starts after the login.
        assertNotNull(next);
        // It must be home.
        assertEquals(HOME, next.getComponent().getClassName());
        // Stores home in current, which the other helpers read.
        current = StartApp.launch(next);
        // The condition never holds, so this always waits the full two seconds, giving home's
        // startup work that time; the false result is ignored.
        StartApp.runUntil(() -> false, Duration.ofSeconds(2));
        // viewPager_2 holds home's tabs.
        return current.findViewById(R.id.viewPager_2);
    }

    /** The view of the showing dialog fragment of that class name, or an empty view. */
    private View dialog(String fragmentName) {
        // Searches every fragment of the home activity, nested ones included.
        return dialog(((FragmentActivity) current).getSupportFragmentManager().getFragments(), fragmentName);
    }

    /** The same among the fragments and, nested, their child fragments. */
    private View dialog(List<Fragment> fragments, String fragmentName) {
        // Each fragment is checked in turn.
        for (Fragment shown : fragments) {
            // Child fragments are searched only for added fragments, since only those have a
            // usable child manager.
            View nested = shown.isAdded() ? dialog(shown.getChildFragmentManager().getFragments(), fragmentName) : null;
            // The empty placeholder is a plain View, so its exact class tells a miss from a found
            // decor view.
            if (nested != null && !nested.getClass().equals(View.class)) {
                // Returns a dialog found among the child fragments.
                return nested;
            }
            // Matches by simple class name and only while the dialog is showing, so a closed
            // dialog counts as absent.
            if (shown.getClass().getSimpleName().equals(fragmentName) && shown instanceof DialogFragment
                    && ((DialogFragment) shown).getDialog() != null && ((DialogFragment) shown).getDialog().isShowing()) {
                // Returns the dialog window's whole view tree.
                return ((DialogFragment) shown).getDialog().getWindow().getDecorView();
            }
        }
        // A new View has no id, so findViewById on it gives null and it shows no text.
        return new View(current);
    }

    /** The view of the home tab whose fragment has that class name. */
    private View page(ViewPager pages, String fragmentName) {
        // The top fragments of the home activity.
        for (Fragment home : ((FragmentActivity) current).getSupportFragmentManager().getFragments()) {
            // Their child fragments, which hold the tab pages.
            for (Fragment tab : home.getChildFragmentManager().getFragments()) {
                // A tab whose view is not yet created is skipped.
                if (tab.getClass().getSimpleName().equals(fragmentName) && tab.getView() != null) {
                    // Returns that tab's view.
                    return tab.getView();
                }
            }
        }
        // Falls back to the pager itself, so a poll on a tab not yet created looks at the pager
        // instead of failing on null.
        return pages;
    }

    /**
     * Waits, up to WAIT, for a visible view of that id under root and returns it, failing the test
     * if none appears.
     */
    private static View waitForView(View root, int id) throws InterruptedException {
        // A one-element array, because a lambda cannot assign a local variable.
        View[] found = new View[1];
        // Lookup and visibility are checked together on each poll.
        assertTrue(StartApp.runUntil(() -> (found[0] = root.findViewById(id)) != null
                && found[0].getVisibility() == View.VISIBLE, WAIT));
        // Returns the view found.
        return found[0];
    }

    /** The first web view in the view's tree, or null. */
    private static WebView webView(View view) {
        // The view itself is checked first.
        if (view instanceof WebView) {
            // Returns it when it is a web view.
            return (WebView) view;
        }
        // The loop condition also checks for a ViewGroup, so a leaf view ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            // Searches that child's subtree.
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            // The first hit ends the search.
            if (found != null) {
                // Returns the first web view found.
                return found;
            }
        }
        // No web view in the tree.
        return null;
    }
}
