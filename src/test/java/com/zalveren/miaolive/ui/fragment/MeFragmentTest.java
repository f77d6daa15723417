/*
 * End-to-end Robolectric tests for the me tab. They drive the app from its launcher intent through
 * login to home's me tab, then tap through profile, settings, lists, schedule and gift screens the
 * way a user would. Each screen is launched by reach from the next intent the app starts, and
 * every controller goes into opened so that closeScreens can tear it down after the test. The
 * outcome is checked twice: once on the screen, and once by posting straight to the backend
 * through post or socketLogin, whose raw JSON text is searched for exact substrings.
 */
package com.zalveren.miaolive.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.FragmentMeBinding;
import com.quatetor.mcat.host.BackendRule;
import com.quatetor.mcat.host.StartApp;
import com.zalveren.album.PhotoListActivity;
import com.zalveren.album.entity.PhotoItem;
import com.zalveren.miaolive.ui.activity.RoomTest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import crypto.SignUtil;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The me page's jobs, from the program's start: log in on the login screen, open the "me" tab of home, and go on
 * from there as a user does, against the backend stand-in and the room socket's shadow.
 */
/* Each test runs in a sandbox of its own (its own instrumentedPackages): the app's singletons outlive a test. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    /**
     * Class name of the home screen. reach compares it with each launched activity's class, both
     * after login and when a language change starts home again.
     */
    private static final String HOME = "com.zalveren.miaolive.ui.activity.HomeActivity";
    /**
     * Upper bound for every polled condition and every wait for a started intent; a condition
     * still false after this long fails its assertTrue.
     */
    private static final Duration WAIT = Duration.ofSeconds(30);

    /**
     * Serves the backend the app talks to; post and the avatar check build their URLs from
     * backend.get().url().
     */
    @Rule
    public final BackendRule backend = new BackendRule();
    /** The screens this test opened, closed after it so that none hears the next test's events. */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /**
     * Runs after each test, success or failure. It walks the controllers in the order they were
     * launched.
     */
    @After
    public void closeScreens() {
        for (ActivityController<? extends Activity> screen : opened) {
            // Screens the app already destroyed are skipped so that no controller is driven
            // through its lifecycle a second time.
            if (!screen.get().isDestroyed()) {
                // Steps go in lifecycle order, pause then stop then destroy, as the system would
                // end a visible screen.
                screen.pause().stop().destroy();
            }
        }
    }

    /**
     * Edits the nick and then the signature in one editor session. It checks the editor, the me
     * tab after a tab round trip, and the account data returned by a fresh socket login.
     */
    @Test
    @Config(instrumentedPackages = "me.editedNickShowsOnTheMePage")
    public void editedNickShowsOnTheMePage() throws Exception {
        // Account 10001 is logged in with its seed password; meTab returns home with the me tab
        // already selected.
        Activity home = meTab("10001", "mimi2024");
        Activity edit = open(home, R.id.profile_edit_button, "EditProfileActivity");
        edit.findViewById(R.id.nick_item).performClick();
        // The wait's result is not asserted here; a missing input fails at the cast on the next
        // line with a NullPointerException instead.
        StartApp.runUntil(() -> edit.findViewById(R.id.editNickInput) != null, WAIT);
        ((TextView) edit.findViewById(R.id.editNickInput)).setText("MimiStar");
        // Saving goes through the editor's options menu item, not a button, so the Robolectric
        // activity shadow clicks it.
        shadowOf(edit).clickMenuItem(R.id.action_finish);
        // The signature, in the same editor, shows there once the socket confirmed it.
        assertTrue(StartApp.runUntil(() -> edit.findViewById(R.id.sign_item) != null, WAIT));
        // The sign row is tapped only after it exists again, so the tap lands on the editor view
        // shown after the nick save.
        edit.findViewById(R.id.sign_item).performClick();
        StartApp.runUntil(() -> edit.findViewById(R.id.edit_input) != null, WAIT);
        ((TextView) edit.findViewById(R.id.edit_input)).setText("Songs_every_night");
        shadowOf(edit).clickMenuItem(R.id.save);
        // Both the view's presence and its exact text are polled, because tvSign can exist before
        // the saved words reach it.
        assertTrue(StartApp.runUntil(() -> edit.findViewById(R.id.tvSign) != null
                && "Songs_every_night".contentEquals(((TextView) edit.findViewById(R.id.tvSign)).getText()), WAIT));

        // Back on home: the me tab shows the nick the socket confirmed, and the account keeps it.
        tapTab(home, R.id.homeLl);
        // Going to the home tab and back to me makes the me tab show again before its nick view is
        // read.
        tapTab(home, R.id.meLl);
        TextView nick = home.findViewById(R.id.main_entry_layout);
        assertTrue(StartApp.runUntil(() -> "MimiStar".contentEquals(nick.getText()), WAIT));
        // The login answer is raw JSON, so the two contains checks depend on the backend writing
        // keys without spaces around the colon.
        String account = socketLogin("10001", "mimi2024");
        assertTrue(account.contains("\"nickname\":\"MimiStar\"") && account.contains("\"sign\":\"Songs_every_night\""));
    }

    /**
     * Follows settings to the block list of account 10006. It checks that the one seeded row names
     * 10003, and that tapping its button empties the list both on screen and in the backend.
     */
    @Test
    @Config(instrumentedPackages = "me.blockedAnchorIsListedAndUnblocked")
    public void blockedAnchorIsListedAndUnblocked() throws Exception {
        // The seed has Ivy (10006) blocking Nora's (10003) lives.
        Activity home = meTab("10006", "ivy2024");
        Activity settings = open(home, R.id.menu_setting, "SettingActivity");
        Activity blocks = open(settings, R.id.tv_blockLiveUser, "BlockLiveUserActivity");
        RecyclerView list = blocks.findViewById(R.id.id_recyclerview);
        // getChildCount counts rows laid out on screen, so this waits until the fetched entry has
        // actually been bound.
        assertTrue(StartApp.runUntil(() -> list.getChildCount() == 1, WAIT));
        assertEquals("10003", ((TextView) list.getChildAt(0).findViewById(R.id.tv_id)).getText().toString());

        // The unblock control sits inside the row, so it is found from the row view rather than
        // from the activity.
        list.getChildAt(0).findViewById(R.id.sure).performClick();
        // After the tap the adapter count is checked rather than child views, since removed rows
        // may still be laid out during an animation.
        assertTrue(StartApp.runUntil(() -> list.getAdapter().getItemCount() == 0, WAIT));
        // The block list is read again straight from the backend with type 0, and the answer is
        // expected to carry code 106.
        assertTrue(post("/Black/BlackUserInfoList", "useridx", "10006", "type", "0").contains("\"code\":106"));
    }

    /**
     * Submits the feedback form with nothing typed. The form must answer with the opinion_tip
     * toast and stay open.
     */
    @Test
    @Config(instrumentedPackages = "me.emptyFeedbackIsRefusedOnTheForm")
    public void emptyFeedbackIsRefusedOnTheForm() throws Exception {
        Activity home = meTab("10001", "mimi2024");
        Activity opinion = open(home, R.id.menu_suggest, "OpinionActivity");
        opinion.findViewById(R.id.tv_submit).performClick();
        // The wait is not asserted; if no toast shows, getTextOfLatestToast has nothing to return
        // and the assertEquals below fails.
        StartApp.runUntil(() -> ShadowToast.getLatestToast() != null, WAIT);

        assertEquals(opinion.getString(R.string.opinion_tip), ShadowToast.getTextOfLatestToast());
        // The screen must not start finishing, so a refused submit leaves the user on the form.
        assertFalse(opinion.isFinishing());
    }

    /**
     * Logs out from settings through its confirmation dialog. It expects the next activity the app
     * starts to be the login screen.
     */
    @Test
    @Config(instrumentedPackages = "me.logoutReachesTheLoginScreen")
    public void logoutReachesTheLoginScreen() throws Exception {
        Activity home = meTab("10001", "mimi2024");
        Activity settings = open(home, R.id.menu_setting, "SettingActivity");
        settings.findViewById(R.id.tv_logout).performClick();
        // The dialog is read as an appcompat AlertDialog, because the positive button is reached
        // through getButton.
        StartApp.runUntil(() -> ShadowDialog.getLatestDialog() != null, WAIT);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The intent is only inspected, not launched, so the login screen is never created in this
        // test.
        Intent next = StartApp.nextStarted(WAIT);
        assertNotNull(next);
        assertEquals("com.zalveren.miaolive.login.LoginActivity", next.getComponent().getClassName());
    }

    /**
     * Opens the follow list and the fan list of account 10002 and checks the names in them against
     * the seed.
     */
    @Test
    @Config(instrumentedPackages = "me.followAndFanListsShowTheSeedsFollows")
    public void followAndFanListsShowTheSeedsFollows() throws Exception {
        // The seed has Leo (10002) following Nora, and Mimi and Nora following Leo.
        Activity home = meTab("10002", "leo2024");
        // The follow screen is launched and at once searched for its list. The list view is
        // created with the screen, before its rows arrive.
        RecyclerView follows = open(home, R.id.top_action_one, "MeFollowActivity").findViewById(R.id.recyclerView_2);
        assertTrue(StartApp.runUntil(() -> follows.getChildCount() == 1, WAIT));
        assertEquals("Nora", ((TextView) follows.getChildAt(0).findViewById(R.id.tv_fans_nickname)).getText().toString());

        // The fans under the guard header, each once however often the list asks for more.
        RecyclerView fans = open(home, R.id.top_action_two, "MeFansActivity").findViewById(R.id.recyclerView_2);
        // The condition is never true, so this waits the full three seconds. Any repeated
        // load-more requests get time to append before the rows are counted.
        StartApp.runUntil(() -> false, Duration.ofSeconds(3));
        // Three children are one guard header plus two fans, so a fan added twice would make the
        // count exceed three.
        assertEquals(3, fans.getChildCount());
        // Index 0 is the header; the fans start at index 1 in seed order.
        assertEquals("Mimi", ((TextView) fans.getChildAt(1).findViewById(R.id.tv_fans_nickname)).getText().toString());
        assertEquals("Nora", ((TextView) fans.getChildAt(2).findViewById(R.id.tv_fans_nickname)).getText().toString());
    }

    /**
     * Opens the live-room management screen of account 10003, checks the one room she administers,
     * and dismisses herself by long press.
     */
    @Test
    @Config(instrumentedPackages = "me.roomAdminStepsDownFromTheLiveRoomsSheManages")
    public void roomAdminStepsDownFromTheLiveRoomsSheManages() throws Exception {
        // The seed has Nora (10003) an admin of Mimi's live room.
        Activity home = meTab("10003", "nora2024");
        Activity manage = open(home, R.id.me_ll_live_manage, "SettingManagerActivity");
        RecyclerView rooms = manage.findViewById(R.id.recyclerView_4);
        assertTrue(StartApp.runUntil(() -> rooms.getChildCount() == 1, WAIT));
        assertEquals("Mimi", ((TextView) rooms.getChildAt(0).findViewById(R.id.name_item_setting_manager)).getText().toString());

        // A long press offers the dismissal; the row goes once the room server confirms it.
        rooms.getChildAt(0).performLongClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Both the empty adapter and the shown no-result layout are required, so the screen must
        // switch to its empty state, not merely drop the row.
        assertTrue(StartApp.runUntil(() -> rooms.getAdapter().getItemCount() == 0
                && manage.findViewById(R.id.no_result_layout).isShown(), WAIT));
        // The backend is asked again for this user's admin rooms; room 2001 must no longer appear
        // in the raw answer.
        assertFalse(post("/Room/GetMyRoomAdmin", "useridx", "10003").contains("\"roomid\":2001"));
    }

    /**
     * Opens the gift box talk of account 10002 with the seeded box gift's sender.
     */
    @Test
    @Config(instrumentedPackages = "me.giftBoxOpensTheTalkWithTheSender")
    public void giftBoxOpensTheTalkWithTheSender() throws Exception {
        // The seed has Nora (10003) sending Leo (10002) a box gift.
        Activity talk = giftBoxTalk();
        // The message list of the talk screen, whose adapter count is polled below.
        RecyclerView messages = talk.findViewById(R.id.recyclerView);

        // The action bar title carries the sender's nick, so the talk is with the sender and not
        // with the receiver.
        assertEquals("Nora", ((AppCompatActivity) talk).getSupportActionBar().getTitle().toString());
        // The seeded box gift counts as the talk's single message.
        assertTrue(StartApp.runUntil(() -> messages.getAdapter().getItemCount() == 1, WAIT));
    }

    /**
     * Sends a gift from inside the gift box talk. It checks the new message in the talk, the
     * sender's box message list, and the receiver's cash after a socket login.
     */
    @Test
    @Config(instrumentedPackages = "me.giftFromTheGiftBoxTalkGoesThrough")
    public void giftFromTheGiftBoxTalkGoesThrough() throws Exception {
        Activity talk = giftBoxTalk();
        RecyclerView messages = talk.findViewById(R.id.recyclerView);
        // The first message must be bound before the gift panel opens, so the count of two later
        // means exactly one new message.
        assertTrue(StartApp.runUntil(() -> messages.getAdapter().getItemCount() == 1, WAIT));

        // The cover opens the gift panel; a Rose (10 coins) picked on its gift box tab goes to Nora.
        talk.findViewById(R.id.coverImage).performClick();
        // Its bag button shows the gifts Leo holds.
        talk.findViewById(R.id.img_package).performClick();
        // Cake in the package view shows the bag's contents have loaded before the tab is
        // switched.
        assertTrue(StartApp.runUntil(() -> named(talk.findViewById(R.id.package_view), "Cake") != null, WAIT));
        ((com.google.android.material.tabs.TabLayout) talk.findViewById(R.id.tab)).getTabAt(1).select();
        // A one-element array holds the found view, because a lambda can assign only into an
        // effectively final holder, not into a local variable.
        View[] rose = new View[1];
        // The Rose label may be anywhere under the decor view, including the panel just opened, so
        // the whole window is searched.
        assertTrue(StartApp.runUntil(() -> (rose[0] = named(talk.getWindow().getDecorView(), "Rose")) != null, WAIT));
        View cell = rose[0];
        while (!(cell.getParent() instanceof RecyclerView)) cell = (View) cell.getParent();
        cell.performClick();
        talk.findViewById(R.id.tv_send).performClick();
        // Two messages are the seeded box gift plus the sent Rose.
        assertTrue(StartApp.runUntil(() -> messages.getAdapter().getItemCount() == 2, WAIT));
        // The backend's gift box list for 10003 must record the Rose as one sent.
        assertTrue(post("/Room/GetGiftBoxMsglist", "useridx", "10003").contains("sent you 1 Rose"));
        // Logs in again as 10002 to read the cash the backend now holds, expecting exactly 790.
        assertTrue(post("/socket/login", "type", "0", "account", "10002", "password", SignUtil.sign("leo2024"))
                .contains("\"cash\":790"));
    }

    /** Leo's gift box talk with Nora, opened from his gift box. */
    private Activity giftBoxTalk() throws Exception {
        // Logs in as 10002, the receiver of the seeded box gift.
        Activity home = meTab("10002", "leo2024");
        RecyclerView box = open(home, R.id.top_bell, "GiftBoxActivity").findViewById(R.id.recyclerView);
        // One row in the gift box, the seeded gift from 10003.
        assertTrue(StartApp.runUntil(() -> box.getChildCount() == 1, WAIT));
        // The same 700 ms pause tapTab uses before a tap, here before tapping the box row.
        Thread.sleep(700);
        box.getChildAt(0).performClick();
        // Tapping the row starts the detail screen, which reach launches and returns.
        return reach("com.zalveren.miaolive.ui.activity.GiftBoxDetailActivity");
    }

    /** The first text view in the tree that reads the text. */
    private static View named(View view, String text) {
        // Matches on exact text through contentEquals, so a label that only contains the words
        // does not match.
        return first(view, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** The first view in the tree that passes the test. */
    private static View first(View view, Predicate<View> test) {
        // Pre-order depth-first search: the root is tested before its children, and children in
        // index order, so the first match in drawing order wins.
        if (test.test(view)) return view;
        // The instanceof check sits in the loop condition, so a leaf view runs no iterations and
        // the method returns null below.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = first(((ViewGroup) view).getChildAt(i), test);
            if (found != null) return found;
        }
        // Null when no view in the subtree passes; callers either poll for a non-null result or
        // cast it directly.
        return null;
    }

    /**
     * Opens the profile page of account 10001 and checks the name, the friend count of 1, and the
     * one seeded schedule entry shown in its sheet.
     */
    @Test
    @Config(instrumentedPackages = "me.profilePageShowsTheUsersDataAndSchedule")
    public void profilePageShowsTheUsersDataAndSchedule() throws Exception {
        Activity home = meTab("10001", "mimi2024");
        Activity profile = open(home, R.id.menu_my_icon, "NewUserCenterActivity");
        View header = profile.findViewById(R.id.userInfo);
        TextView name = header.findViewById(R.id.nameText);
        // Waits on the name so that the friend count is read only after the profile data has
        // arrived.
        assertTrue(StartApp.runUntil(() -> "Mimi".contentEquals(name.getText()), WAIT));
        assertEquals("1", ((TextView) header.findViewById(R.id.friendNumText)).getText().toString());

        // Her live schedule, from the seed, opens over the page.
        Thread.sleep(700);
        // The program row opens the schedule as a dialog, so its views are found through
        // ShadowDialog, not the activity.
        profile.findViewById(R.id.layout_program).performClick();
        // The latest dialog must also hold the list, so an unrelated dialog shown earlier cannot
        // satisfy the wait.
        assertTrue(StartApp.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.stickyRecyclerView) != null, WAIT));
        RecyclerView schedule = ShadowDialog.getLatestDialog().findViewById(R.id.stickyRecyclerView);
        // The adapter count waits for the data; the child count below waits for the row to be laid
        // out, and only then can its texts be read.
        assertTrue(StartApp.runUntil(() -> schedule.getAdapter().getItemCount() == 1, WAIT));
        // Its row shows, with the entry's date and words.
        assertTrue(StartApp.runUntil(() -> schedule.getChildCount() == 1, WAIT));
        // The seeded entry's row must show both its time string and its words; other texts in the
        // row are allowed.
        assertTrue(StartApp.texts(schedule.getChildAt(0)).containsAll(List.of("2026-12-24 21:00:00", "Night songs")));
    }

    /**
     * In the schedule sheet of account 10001, the test refuses a past day, adds two future
     * entries, and checks that a third Confirm still produces a toast when the sheet closes at
     * once.
     */
    @Test
    @Config(instrumentedPackages = "me.anAnchorAddsTwoEntriesToHerScheduleAndClosesIt")
    public void anAnchorAddsTwoEntriesToHerScheduleAndClosesIt() throws Exception {
        Activity profile = openMimisProfile();
        Dialog schedule = openSchedule(profile);
        RecyclerView entries = schedule.findViewById(R.id.stickyRecyclerView);
        // The seeded entry is listed, so the counts expected below start from 1.
        assertTrue(StartApp.runUntil(() -> entries.getChildCount() == 1, WAIT));

        // The time picker opens on the current date and time; a day already past is refused with its message, and
        // nothing is added.
        LocalDateTime opened = addToSchedule(schedule, LocalDate.now().minusDays(1), "Too late");
        // The picker's reading is truncated to the minute and must lie less than five minutes
        // before now. A picker opening on another date or time would fail, with its value as the
        // message.
        assertTrue(opened.toString(), Duration.between(opened, LocalDateTime.now()).toMinutes() < 5);
        // The toast text is polled, so an earlier toast does not pass this check.
        assertTrue(StartApp.runUntil(() -> profile.getString(R.string.future_time).equals(ShadowToast.getTextOfLatestToast()), WAIT));
        // Two shows next week, a week from the day it opened on, are added, each listed last once the stand-in has
        // it, where she scrolls to.
        addToSchedule(schedule, opened.toLocalDate().plusWeeks(1), "Morning show");
        assertTrue(listedLast(entries, 2, "Morning show"));
        addToSchedule(schedule, opened.toLocalDate().plusWeeks(1).plusDays(1), "Evening show");
        // Three entries are the seed plus the two added shows.
        assertTrue(listedLast(entries, 3, "Evening show"));

        // Closed at once after a third show's Confirm, the sheet still tells her the show was added.
        int toasts = ShadowToast.shownToastCount();
        addToSchedule(schedule, opened.toLocalDate().plusWeeks(1).plusDays(2), "Late show");
        // The back control is tapped right after Confirm, with no wait for the backend to answer.
        schedule.findViewById(R.id.ivBack).performClick();
        ((AppCompatActivity) profile).getSupportFragmentManager().executePendingTransactions();
        // The sheet must be gone and at least one new toast shown, so the add's confirmation still
        // reaches the user after the sheet closes.
        assertTrue(StartApp.runUntil(() -> !schedule.isShowing() && ShadowToast.shownToastCount() > toasts, WAIT));
    }

    /**
     * Deletes the one seeded schedule entry of account 10001 through the row's action and its
     * confirmation dialog.
     */
    @Test
    @Config(instrumentedPackages = "me.anAnchorDeletesHerOnlyScheduleEntry")
    public void anAnchorDeletesHerOnlyScheduleEntry() throws Exception {
        Dialog schedule = openSchedule(openMimisProfile());
        RecyclerView entries = schedule.findViewById(R.id.stickyRecyclerView);
        assertTrue(StartApp.runUntil(() -> entries.getChildCount() == 1, WAIT));

        // Her one entry's action asks first; once confirmed, the list empties.
        tap(entries.getChildAt(0).findViewById(R.id.tv_action));
        // The confirmation is the latest dialog, an appcompat AlertDialog, and its positive button
        // does the deletion.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(StartApp.runUntil(() -> entries.getAdapter().getItemCount() == 0, WAIT));
    }

    /** Mimi's own profile page, opened from her me tab. */
    private Activity openMimisProfile() throws Exception {
        // Account 10001 owns the seeded schedule entry, so her own profile shows it with the add
        // and delete controls.
        Activity home = meTab("10001", "mimi2024");
        Activity profile = open(home, R.id.menu_my_icon, "NewUserCenterActivity");
        // Pauses 700 ms after the profile opens, before the caller's first tap on it.
        Thread.sleep(700);
        return profile;
    }

    /** The schedule sheet, opened from the profile's program row. */
    private static Dialog openSchedule(Activity profile) throws InterruptedException {
        // Clicked at once, without tap's wait for the row to show.
        profile.findViewById(R.id.layout_program).performClick();
        assertTrue(StartApp.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.stickyRecyclerView) != null, WAIT));
        // The sheet is returned as a Dialog. Callers look up its list and controls by id through
        // it, and addToSchedule reads the picker from the newer latest dialog.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Picks the day on the schedule's time picker, at the time it shows, types the words and taps Confirm, as the
     * anchor does; returns the date and time the picker opened on.
     */
    private static LocalDateTime addToSchedule(Dialog schedule, LocalDate day, String words) throws InterruptedException {
        // The bottom layout opens the date and time picker as a new latest dialog over the sheet.
        tap(schedule.findViewById(R.id.layoutBottom));
        ViewGroup picker = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The date and time pickers are found by type anywhere in the picker's content, whatever
        // their ids or nesting.
        DatePicker date = (DatePicker) first(picker, DatePicker.class::isInstance);
        TimePicker time = (TimePicker) first(picker, TimePicker.class::isInstance);
        // DatePicker months run from 0, so the reading adds 1. For example, December reads 11 and
        // becomes month 12.
        LocalDateTime opened = LocalDateTime.of(date.getYear(), date.getMonth() + 1, date.getDayOfMonth(), time.getHour(), time.getMinute());
        // Only the date is changed, back to a 0-based month, and the time stays as the picker
        // showed it. For example, the 24th of December is set as (year, 11, 24).
        date.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        // OK is found by its label through StartApp.textView, and tap waits until it shows.
        tap(StartApp.textView(picker, "OK"));
        TextView input = schedule.findViewById(R.id.editSearch);
        // The words field must carry a non-empty hint, so the sheet has shown its input state by
        // now.
        assertTrue(input.getHint().length() > 0);
        // The input is tapped before text is set, as a user would focus it first.
        tap(input);
        input.setText(words);
        tap(schedule.findViewById(R.id.tv_confirm));
        // The picker's opening time is returned so that callers can base later days on it.
        return opened;
    }

    /** Taps the view as a finger does, once it shows with some size. */
    private static void tap(View view) throws InterruptedException {
        // The click waits until the view is shown and laid out with a non-zero width and height.
        // Otherwise the assertion fails after WAIT.
        assertTrue(StartApp.runUntil(() -> view.isShown() && view.getWidth() > 0 && view.getHeight() > 0, WAIT));
        view.performClick();
    }

    /** Whether the list comes to hold that many entries, the last showing the words once scrolled to. */
    private static boolean listedLast(RecyclerView entries, int count, String words) throws InterruptedException {
        // First waits for the adapter to reach the count, so that the entry exists in the data
        // before the rows are searched.
        return StartApp.runUntil(() -> entries.getAdapter().getItemCount() == count, WAIT)
                && StartApp.runUntil(() -> {
                    // Scrolls on every poll, because the last row may not be bound until it is
                    // brought into view. For example, count 3 scrolls to position 2.
                    entries.scrollToPosition(count - 1);
                    return StartApp.texts(entries).contains(words);
                }, WAIT);
    }

    /**
     * For each of the two fans of account 10002, opens her profile, checks it shows a video room,
     * enters the room, finds her nick there, then leaves and goes back.
     */
    @Test
    @Config(instrumentedPackages = "me.enterRoomOnTheProfilesOfTwoLiveAnchorsTakesTheViewerIn")
    public void enterRoomOnTheProfilesOfTwoLiveAnchorsTakesTheViewerIn() throws Exception {
        // Leo's fans are Mimi and Nora, each live in her room as the seed has it.
        Activity home = meTab("10002", "leo2024");
        RecyclerView fans = open(home, R.id.top_action_two, "MeFansActivity").findViewById(R.id.recyclerView_2);
        // Three children are the header plus the two fans, so the rows to visit are indices 1 and
        // 2.
        assertTrue(StartApp.runUntil(() -> fans.getChildCount() == 3, WAIT));
        for (int row = 1; row <= 2; row++) {
            // The nick is read from the row before the tap, then looked for on the room screen.
            String name = ((TextView) fans.getChildAt(row).findViewById(R.id.tv_fans_nickname)).getText().toString();
            Thread.sleep(700);
            fans.getChildAt(row).performClick();
            Activity profile = reach("com.zalveren.miaolive.ui.activity.NewUserCenterActivity");
            TextView roomType = profile.findViewById(R.id.roomTypeText);
            // The room type label must be shown and read video_room before the room button is
            // tapped.
            assertTrue(StartApp.runUntil(() -> roomType.isShown() && profile.getString(R.string.video_room).contentEquals(roomType.getText()), WAIT));

            Thread.sleep(700);
            tap(profile.findViewById(R.id.room_button));
            Activity room = reach("com.zalveren.miaolive.ui.activity.RoomActivity");
            // The nick is the failure message, so a failed check names which anchor's room lacked
            // it.
            assertTrue(name, StartApp.runUntil(() -> StartApp.texts(room.getWindow().getDecorView()).contains(name), WAIT));

            // He leaves the room and goes back from her page to the list.
            RoomTest.leave(room);
            assertTrue(room.isFinishing());
            Thread.sleep(700);
            // The profile's back control must finish it, so the next pass taps the fan list again.
            profile.findViewById(R.id.iv_back).performClick();
            assertTrue(profile.isFinishing());
        }
    }

    /**
     * Saves two signatures in a row while home is stopped beneath the editor. Once home resumes,
     * its me page must show the second one.
     */
    @Test
    @Config(instrumentedPackages = "me.theMePageShowsTheLastOfTwoSignatureEdits")
    public void theMePageShowsTheLastOfTwoSignatureEdits() throws Exception {
        Activity home = meTab("10001", "mimi2024");
        Activity edit = open(home, R.id.profile_edit_button, "EditProfileActivity");
        // The system stops home under the editor, and brings it back when the editor closes.
        ActivityController<? extends Activity> homeScreen = opened.stream().filter(s -> s.get() == home).findFirst().get();
        // Home is paused and stopped by hand, since launching the editor through Robolectric does
        // not move home's lifecycle.
        homeScreen.pause().stop();
        for (String words : List.of("Songs_at_nine", "Songs_at_ten")) {
            Thread.sleep(700);
            edit.findViewById(R.id.sign_item).performClick();
            assertTrue(StartApp.runUntil(() -> edit.findViewById(R.id.edit_input) != null, WAIT));
            ((TextView) edit.findViewById(R.id.edit_input)).setText(words);
            // Saves through the menu item, then waits for tvSign to read these exact words before
            // the next edit.
            shadowOf(edit).clickMenuItem(R.id.save);
            assertTrue(StartApp.runUntil(() -> edit.findViewById(R.id.tvSign) != null
                    && words.contentEquals(((TextView) edit.findViewById(R.id.tvSign)).getText()), WAIT));
        }
        // The back press must finish the editor before home is brought back, as when the system
        // returns to home.
        edit.onBackPressed();
        assertTrue(edit.isFinishing());
        // Restart, start and resume is the lifecycle order of a stopped screen coming back.
        homeScreen.restart().start().resume();

        // The data binding of the me fragment is reached from one of its views, so that its label9
        // can be read.
        FragmentMeBinding me = DataBindingUtil.findBinding(home.findViewById(R.id.menu_setting));
        // label9 is polled, since the me page may update after resuming; only the second signature
        // passes.
        assertTrue(StartApp.runUntil(() -> "Songs_at_ten".contentEquals(me.label9.getText()), WAIT));
    }

    /**
     * Opens the profile of the one account 10002 follows. It checks the follow state and name, and
     * that the backend logged the visit.
     */
    @Test
    @Config(instrumentedPackages = "me.visitToAFollowedProfileIsLogged")
    public void visitToAFollowedProfileIsLogged() throws Exception {
        Activity home = meTab("10002", "leo2024");
        RecyclerView follows = open(home, R.id.top_action_one, "MeFollowActivity").findViewById(R.id.recyclerView_2);
        assertTrue(StartApp.runUntil(() -> follows.getChildCount() == 1, WAIT));
        Thread.sleep(700);
        follows.getChildAt(0).performClick();
        Activity profile = reach("com.zalveren.miaolive.ui.activity.NewUserCenterActivity");

        TextView followState = profile.findViewById(R.id.tvFollow);
        // The follow button reads the following string, so the profile knows the viewer already
        // follows her.
        assertTrue(StartApp.runUntil(() -> profile.getString(R.string.following).contentEquals(followState.getText()), WAIT));
        assertEquals("Nora", ((TextView) profile.findViewById(R.id.userInfo).findViewById(R.id.nameText)).getText().toString());
        // The visitor log of 10003, read from the backend, must list 10002.
        assertTrue(post("/vdo/GetPersonalHomepageVisitorLog", "useridx", "10003").contains("\"UserIdx\":10002"));
    }

    /**
     * Loads the room invite list of account 10002, then pulls to refresh with the backend property
     * pointing at an address the test treats as unreachable. The refresh spinner must start and
     * then stop.
     */
    @Test
    @Config(instrumentedPackages = "me.invites.offline")
    public void aPullOnTheRoomInvitesEndsWhenTheNetworkIsDown() throws Exception {
        Activity home = meTab("10002", "leo2024");
        tap(home.findViewById(R.id.top_action_three));
        Activity invites = reach("com.zalveren.miaolive.ui.activity.PaidRoomInviteListActivity");
        RecyclerView list = invites.findViewById(R.id.inviteRecyclerView);
        // The first load runs against the real backend, so one invite row shows before the address
        // is changed.
        assertTrue(StartApp.runUntil(() -> list.getChildCount() == 1, WAIT));

        SwipeRefreshLayout refresh = invites.findViewById(R.id.refreshLayout);
        // Set only after the list loaded, so just the pull's request uses the new address.
        System.setProperty("mcat.backend", "http://127.0.0.1:1");
        // StartApp.pull performs the pull gesture on the list; right after it the layout must
        // report refreshing.
        StartApp.pull(list);
        assertTrue(refresh.isRefreshing());
        // The spinner must end on its own once the failed request returns, rather than stay
        // refreshing.
        assertTrue(StartApp.runUntil(() -> !refresh.isRefreshing(), WAIT));
    }

    /**
     * Saves an about-me text from the editor and checks that the profile page starts with it.
     */
    @Test
    @Config(instrumentedPackages = "me.aboutMeShowsOnTheProfilePage")
    public void aboutMeShowsOnTheProfilePage() throws Exception {
        Activity home = meTab("10001", "mimi2024");
        Activity edit = open(home, R.id.profile_edit_button, "EditProfileActivity");
        ((TextView) edit.findViewById(R.id.etIntroduce)).setText("Songs on request");
        // Saving goes through a button, unlike the menu items used for nick and signature.
        edit.findViewById(R.id.bntSave).performClick();
        // The success toast shows the save completed before the editor is finished.
        assertTrue(StartApp.runUntil(() -> edit.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast()), WAIT));
        edit.finish();

        Activity profile = open(home, R.id.menu_my_icon, "NewUserCenterActivity");
        TextView aboutMe = profile.findViewById(R.id.giftText);
        // startsWith leaves room for text the page appends after the saved words.
        assertTrue(StartApp.runUntil(() -> aboutMe.getText().toString().startsWith("Songs on request"), WAIT));
    }

    /**
     * Picks a 60 by 20 photo through the editor's picker flow. The me page's avatar must show it
     * in 3:1 proportion, and the account must store a files URL on the backend.
     */
    @Test
    @Config(instrumentedPackages = "me.uploadedAvatarShowsOnTheMePage")
    public void uploadedAvatarShowsOnTheMePage() throws Exception {
        Activity home = meTab("10001", "mimi2024");
        Activity edit = open(home, R.id.profile_edit_button, "EditProfileActivity");
        // The user allows the camera and photos; the picker hands back the photo picked, as the system would.
        shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        File photo = new File(edit.getCacheDir(), "beach.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // PNG is lossless, so the 100 quality has no effect; the file keeps the 60 by 20 size,
            // whose 3:1 shape is checked later.
            Bitmap.createBitmap(60, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        edit.findViewById(R.id.photo_lay).performClick();
        StartApp.runUntil(() -> ShadowDialog.getLatestDialog() != null, WAIT);
        ((CompoundButton) ShadowDialog.getLatestDialog().findViewById(R.id.check_box)).setChecked(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        // The picker is not launched. Its intent is taken here, and its result is handed to the
        // editor below.
        Intent toPicker = StartApp.nextStarted(WAIT);
        assertEquals(PhotoListActivity.class.getName(), toPicker.getComponent().getClassName());
        ArrayList<PhotoItem> picked = new ArrayList<>();
        picked.add(new PhotoItem(photo.getPath()));
        // The result carries the picked photo under the selectPhotoList key, as a list of
        // PhotoItem.
        shadowOf(edit).receiveResult(toPicker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("selectPhotoList", picked));

        // The stand-in keeps the uploaded picture, and the me page's avatar shows it (its 3:1 shape).
        FragmentMeBinding me = DataBindingUtil.findBinding(home.findViewById(R.id.menu_setting));
        // Scaling may round the drawable's size, so a difference of up to 3 pixels is allowed. For
        // example, 60 by 20 gives 60 - 3 * 20 = 0.
        assertTrue(StartApp.runUntil(() -> me.profileImage.getDrawable() != null && Math.abs(
                me.profileImage.getDrawable().getIntrinsicWidth() - 3 * me.profileImage.getDrawable().getIntrinsicHeight()) <= 3, WAIT));
        // The stored photo URL must begin with the backend's own files path, so the upload went to
        // this backend.
        assertTrue(socketLogin("10001", "mimi2024").contains("\"photo\":\"" + backend.get().url() + "/files/"));
    }

    /**
     * Changes the comment switch, the live notice and an effect switch, closes the screens, and
     * checks all three after reopening. A language choice must then restart home and show the
     * choice in settings.
     */
    @Test
    @Config(instrumentedPackages = "me.settingsSurviveReopeningTheScreen")
    public void settingsSurviveReopeningTheScreen() throws Exception {
        Activity home = meTab("10002", "leo2024");
        Activity settings = open(home, R.id.menu_setting, "SettingActivity");
        CompoundButton comments = settings.findViewById(R.id.fourthSwitch);
        // Waits for the comment switch to load as on before it is tapped off.
        assertTrue(StartApp.runUntil(comments::isChecked, WAIT));
        comments.performClick();
        // The live notice, on as the socket told at login, is turned off.
        CompoundButton liveNotice = settings.findViewById(R.id.notify_live);
        // Read at once, as the value from login is already there when settings opens.
        assertTrue(liveNotice.isChecked());
        liveNotice.performClick();
        Activity effects = open(settings, R.id.tv_grade, "EffectActivity");
        ((CompoundButton) effects.findViewById(R.id.effectSwitch1)).setChecked(true);
        effects.finish();
        settings.finish();

        Activity again = open(home, R.id.menu_setting, "SettingActivity");
        // Waits the full two seconds so the reopened screen loads its saved states before they are
        // read.
        StartApp.runUntil(() -> false, Duration.ofSeconds(2));
        assertFalse(((CompoundButton) again.findViewById(R.id.fourthSwitch)).isChecked());
        assertFalse(((CompoundButton) again.findViewById(R.id.notify_live)).isChecked());
        // The backend must hold isComment 2 for 10002 after the comment switch was turned off.
        assertTrue(post("/Vdo/GetUserCommentStatus", "useridx", "10002").contains("\"isComment\":2"));
        Activity effectsAgain = open(again, R.id.tv_grade, "EffectActivity");
        assertTrue(((CompoundButton) effectsAgain.findViewById(R.id.effectSwitch1)).isChecked());

        // Choosing Japanese starts home afresh; the settings it opens show the choice.
        again.findViewById(R.id.tv_language).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // reach launches the screens started on the way and returns the new home.
        Activity newHome = reach(HOME);
        StartApp.closeStartPopUps((AppCompatActivity) newHome);
        tapTab(newHome, R.id.meLl);
        StartApp.runUntil(() -> false, Duration.ofSeconds(2));
        Activity settingsThen = open(newHome, R.id.menu_setting, "SettingActivity");
        // The settings opened from the new home must label the language as sys_ja.
        assertEquals(settingsThen.getString(R.string.sys_ja), ((TextView) settingsThen.findViewById(R.id.fourthLabel)).getText().toString());
    }

    /**
     * Moves the font slider near its right end and checks that the preview grows and keeps that
     * size when the font screen is opened again.
     */
    @Test
    @Config(instrumentedPackages = "me.chosenFontSizeStaysOnReopening")
    public void chosenFontSizeStaysOnReopening() throws Exception {
        Activity home = meTab("10002", "leo2024");
        Activity settings = open(home, R.id.menu_setting, "SettingActivity");
        Activity font = open(settings, R.id.tv_font_adjust, "FontAdjustActivity");
        // The preview's size before any change, to compare with after the touch.
        float standard = previewTextSize(font);
        // A tap near the slider's right end moves it to the largest size; the preview takes it.
        View slider = font.findViewById(R.id.view_font_adjust);
        long now = SystemClock.uptimeMillis();
        // DOWN and UP share the same down time and position at 90 percent of the slider's width,
        // 10 pixels from the top, so together they form one tap.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, slider.getWidth() * 0.9f, 10, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, slider.getWidth() * 0.9f, 10, 0));
        // Polled, since the preview may resize after the touch is handled.
        assertTrue(StartApp.runUntil(() -> previewTextSize(font) > standard, WAIT));
        float chosen = previewTextSize(font);
        font.finish();

        Activity again = open(settings, R.id.tv_font_adjust, "FontAdjustActivity");
        // Compared within half a pixel, allowing for rounding of the stored size.
        assertEquals(chosen, previewTextSize(again), 0.5f);
    }

    /** The text size of the font screen's first preview message. */
    private static float previewTextSize(Activity font) {
        // Reads child 0, so the chat list must have laid out at least one row; otherwise this
        // throws.
        RecyclerView messages = font.findViewById(R.id.chat_recycler);
        return ((TextView) messages.getChildAt(0).findViewById(R.id.message_text)).getTextSize();
    }

    /**
     * Deletes account 10002 from settings. It checks the move to the login screen, the success
     * toast, and that a new socket login gets code 1.
     */
    @Test
    @Config(instrumentedPackages = "me.deletedAccountCannotLogInAgain")
    public void deletedAccountCannotLogInAgain() throws Exception {
        Activity home = meTab("10002", "leo2024");
        Activity settings = open(home, R.id.menu_setting, "SettingActivity");
        Activity delete = open(settings, R.id.act_setting_account_delete, "AccountDeleteActivity");
        ((CompoundButton) delete.findViewById(R.id.agreeCheckBox)).setChecked(true);
        delete.findViewById(R.id.deleteButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent next = StartApp.nextStarted(WAIT);
        assertNotNull(next);
        assertEquals("com.zalveren.miaolive.login.LoginActivity", next.getComponent().getClassName());
        assertEquals(delete.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        // The comma after 1 keeps the check from matching longer codes, such as "code":106.
        assertTrue(socketLogin("10002", "leo2024").contains("\"code\":1,"));
    }

    /**
     * Starts the app as the system does, logs in on the login screen with the account, and opens home's me tab.
     */
    private Activity meTab(String account, String password) throws Exception {
        // Launches the launcher intent through launch, so the splash screen is kept in opened too.
        Activity splash = launch(StartApp.launcherIntent());
        // The agree button is tapped only when the splash screen has it.
        if (splash.findViewById(R.id.btn_agree) != null) {
            splash.findViewById(R.id.btn_agree).performClick();
        }
        // Screens started between the splash and the login are launched and passed over by reach.
        Activity login = reach("com.zalveren.miaolive.login.LoginActivity");
        ((TextView) login.findViewById(R.id.editText17)).setText(account);
        ((TextView) login.findViewById(R.id.editText19)).setText(password);
        ((CompoundButton) login.findViewById(R.id.checkBox20)).setChecked(true);
        login.findViewById(R.id.firstText).performClick();
        Activity home = reach(HOME);
        // Start-up pop-ups are closed before the tab is tapped, so they cannot cover it.
        StartApp.closeStartPopUps((AppCompatActivity) home);
        tapTab(home, R.id.meLl);
        // Waits the full two seconds for the me tab to load before returning.
        StartApp.runUntil(() -> false, Duration.ofSeconds(2));
        return home;
    }

    /** Taps a tab of home; home takes one tap each 600 ms (ClickThrottle), so the tap waits that long first. */
    private static void tapTab(Activity home, int tabId) throws InterruptedException {
        // 700 ms leaves a margin over the 600 ms throttle.
        Thread.sleep(700);
        home.findViewById(tabId).performClick();
    }

    /**
     * Taps the view and returns the screen of ui.activity it opens.
     */
    private Activity open(Activity from, int viewId, String screen) throws Exception {
        // The click is immediate; callers pass views already present on the screen.
        from.findViewById(viewId).performClick();
        // Only screens under ui.activity can be named this way; others go through reach with a
        // full name.
        return reach("com.zalveren.miaolive.ui.activity." + screen);
    }

    /**
     * Launches each activity the app starts until the one of that class shows, passing over the system's screens.
     */
    private Activity reach(String className) throws Exception {
        // No limit on loops beyond nextStarted's wait: each intent that is not the target is
        // launched and kept, so the chain of screens unfolds as in the app.
        while (true) {
            Intent next = StartApp.nextStarted(WAIT);
            // A null intent means nothing started within WAIT, and the message names the target
            // class.
            assertNotNull("nothing started on the way to " + className, next);
            if (next.getComponent() == null) continue; // the system's permission prompt
            // Screens that are not the target are created anyway, since they may start the next
            // screen on the way.
            Activity activity = launch(next);
            if (activity.getClass().getName().equals(className)) {
                // Runs one more second before returning, so the target's first loads can begin.
                StartApp.runUntil(() -> false, Duration.ofSeconds(1));
                return activity;
            }
        }
    }

    /** Creates, starts and shows the screen the intent names, as StartApp.launch does, and keeps it to close. */
    @SuppressWarnings("unchecked")
    private Activity launch(Intent intent) throws ClassNotFoundException {
        // The intent must name a component, as reach checks; otherwise getComponent is null here.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup drives the screen through create, start, postCreate, resume and visible.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
        // Kept so that closeScreens can destroy it after the test.
        opened.add(screen);
        return screen.get();
    }


    /**
     * A fresh socket login with the signed password, returning its raw body for substring checks.
     */
    private String socketLogin(String account, String password) throws Exception {
        return post("/socket/login", "type", "0", "account", account, "password", SignUtil.sign(password));
    }

    private String post(String path, String... params) throws Exception {
        // Params come as name-value pairs. An odd count throws on the last name, since params[i +
        // 1] is read.
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        // A new client is built for each call, and the response is closed by try-with-resources
        // after its body is read.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(backend.get().url() + path)
                .post(form.build()).build()).execute()) {
            return response.body().string();
        }
    }
}
