package com.zalveren.miaolive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quatetor.mcat.R;
import com.quatetor.mcat.host.BackendRule;
import com.quatetor.mcat.host.StartApp;
import com.quatetor.mcat.standin.BackendLink;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.UserEnterInfo;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.ui.fragment.TopLayerFragment;
import com.zalveren.miaolive.ui.fragment.VideoFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.config.StickerManager;
import crypto.SignUtil;

/**
 * The live room, from the program's start: log in, open the room of the seed's anchor Mimi (room 2001) from home's hot
 * tab as the viewer Leo (800 coins), and do in it what a viewer does, tapping only what shows, against the backend
 * stand-in and the room socket's shadow.
 * Each test is a sandbox of its own (instrumentedPackages), since the app's singletons outlive a test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class RoomTest {

    private static final Duration WAIT = Duration.ofSeconds(30);

    @Rule
    public final BackendRule backend = new BackendRule();
    /** The room messages the socket posted, as the room hears them. */
    private final List<EventRoomMessage> heard = new CopyOnWriteArrayList<>();

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventRoomMessage message) {
        heard.add(message);
    }

    @Test
    @Config(instrumentedPackages = "room.enter")
    public void enteringARoomIsConfirmedAndShowsTheRoom() throws Exception {
        RoomActivity room = enterMimisRoom();

        assertTrue(StartApp.runUntil(() -> heardMessage(20003, "0"), WAIT));
        // The room knows its members and its anchor on the mic, whom the viewer watches.
        assertTrue(StartApp.runUntil(() -> heard.stream().anyMatch(m -> m.getMsgType() == 20010
                && ((com.zalveren.miaolive.model.AnchorUpInfo) m.getMsgContent()).getToIdx() == 10001), WAIT));
        assertNotNull(room.getMainDialogFragment());
        // His entry, shown once he is in, reaches the room: Leo entering Mimi's.
        assertTrue(StartApp.runUntil(() -> heard.stream().anyMatch(m -> m.getMsgType() == 20038
                && ((UserEnterInfo) m.getMsgContent()).getUserIdx() == 10002 && ((UserEnterInfo) m.getMsgContent()).getNextAnchorId() == 10001), WAIT));
    }

    @Test
    @Config(instrumentedPackages = "room.hot", qualifiers = "w360dp-h760dp")
    public void aViewerWithATaskRewardOpensALiveRoomFromTheHotTab() throws Exception {
        Activity home = logIn("10006", "ivy2024");
        // Ivy has a task's reward to take: her room's task box wobbles and glows without end, so frames follow the
        // clock, as on a device, and setting up her room ends.
        ShadowChoreographer.setPaused(true);
        RoomActivity room = enterFromHotTab(home, "Mimi");
        assertTrue(StartApp.runUntil(() -> heardMessage(20003, "0"), WAIT));
        View top = topLayer(room).getView();
        assertTrue(StartApp.runUntil(() -> shows(top, "Mimi"), WAIT));
    }

    /** Home's hot tab, once it shows: the pager goes there at once, as its smooth scroll moves only on drawn frames. */
    public static View hotTab(Activity home) throws InterruptedException {
        ((ViewPager) home.findViewById(R.id.viewPager_2)).setCurrentItem(2, false);
        View[] hot = new View[1];
        assertTrue(StartApp.runUntil(() -> {
            for (Fragment tabs : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
                for (Fragment tab : tabs.getChildFragmentManager().getFragments()) {
                    if (tab.getClass().getSimpleName().equals("HotFragmentJava") && tab.getView() != null) {
                        hot[0] = tab.getView();
                    }
                }
            }
            return hot[0] != null;
        }, WAIT));
        return hot[0];
    }

    @Test
    @Config(instrumentedPackages = "room.chat")
    public void chatOfAnotherUserReachesTheRoomsMessageList() throws Exception {
        RoomActivity room = enterMimisRoom();
        StartApp.runUntil(() -> heardMessage(20003, "0"), WAIT);

        // Mimi, on another device, says hello to her room.
        String token = mimiEntersOnAnotherDevice();
        BackendLink.call("/socket/roomchat", "token", token, "to", 0, "msgType", 0, "content", "hello everyone");

        assertTrue(StartApp.runUntil(() -> shows(room.findViewById(R.id.room_view_message_list), "hello everyone"), WAIT));
    }

    @Test
    @Config(instrumentedPackages = "room.chat.send")
    public void aViewersChatReachesTheAnchorInTheRoom() throws Exception {
        RoomActivity room = enterMimisRoom();
        StartApp.runUntil(() -> heardMessage(20003, "0"), WAIT);
        String token = mimiEntersOnAnotherDevice();

        say(topLayer(room).getView(), "sing for us");

        // Mimi's device hears the chat, and Leo's room shows it.
        assertTrue(deviceHears(token, "sing for us"));
        assertTrue(StartApp.runUntil(() -> shows(room.findViewById(R.id.room_view_message_list), "sing for us"), WAIT));
    }

    @Test
    @Config(instrumentedPackages = "room.like")
    public void aViewersTapLikesTheAnchorAndTheRoomHearsIt() throws Exception {
        RoomActivity room = enterMimisRoom();
        StartApp.runUntil(() -> heardMessage(20003, "0"), WAIT);
        String token = mimiEntersOnAnotherDevice();

        tap(topLayer(room).getView().findViewById(R.id.inputButton));

        assertTrue(deviceHears(token, "{\"type\":\"like\",\"from\":10002,\"to\":10001,\"count\":1}"));
        // Past the window that batches further likes, his one like has not been heard again.
        StringBuilder heard = new StringBuilder();
        StartApp.runUntil(() -> heard.append(BackendLink.call("/socket/roomevents", "token", token)).length() < 0, Duration.ofSeconds(7));
        assertEquals(-1, heard.indexOf("\"type\":\"like\""));
    }

    @Test
    @Config(instrumentedPackages = "room.follow")
    public void followingTheAnchorFromHerHeaderAddsTheFollow() throws Exception {
        RoomActivity room = enterMimisRoom();
        StartApp.runUntil(() -> heardMessage(20003, "0"), WAIT);

        tap(topLayer(room).getView().findViewById(R.id.iv_follow));

        assertTrue(StartApp.runUntil(() -> "1".equals(BackendLink.call("/fans/isfollow", "fuserIdx", 10002, "userIdx", 10001)
                .optString("data")), WAIT));
    }

    @Test
    @Config(instrumentedPackages = "room.blocklive")
    public void blockingTheAnchorsLiveFromHerCardLeavesHerRoomAndHidesHerLive() throws Exception {
        RoomActivity room = enterMimisRoom();
        StartApp.runUntil(() -> heardMessage(20003, "0"), WAIT);

        // Her card's More offers Block live; confirmed, it tells of its success and Leo leaves her room.
        Thread.sleep(700);
        tap(topLayer(room).getView().findViewById(R.id.anchor_head_img));
        View[] shown = new View[1];
        assertTrue(StartApp.runUntil(() -> (shown[0] = inPopup(R.id.send_message_button)) != null, WAIT));
        tap(shown[0]);
        assertTrue(StartApp.runUntil(() -> (shown[0] = inPopup(R.id.tv_shield)) != null, WAIT));
        tap(shown[0]);
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(StartApp.runUntil(room::isFinishing, WAIT));
        assertEquals(room.getString(R.string.success), ShadowToast.getTextOfLatestToast());

        // From the next start on, his hot tab lists Nora's live and no more Mimi's.
        StartApp.finishAll();
        StartApp.launch(StartApp.launcherIntent());
        AppCompatActivity home = (AppCompatActivity) reach("com.zalveren.miaolive.ui.activity.HomeActivity");
        StartApp.closeStartPopUps(home);
        View hot = hotTab(home);
        assertTrue(StartApp.runUntil(() -> StartApp.textView(hot, "Nora") != null && StartApp.textView(hot, "Mimi") == null, WAIT));
    }

    /** The view of that id in the popup window shown last; null when none shows. */
    private static View inPopup(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null ? null : popup.getContentView().findViewById(id);
    }

    @Test
    @Config(instrumentedPackages = "room.leave")
    public void leavingTheRoomClosesItAndTellsTheOthersInIt() throws Exception {
        RoomActivity room = enterMimisRoom();
        StartApp.runUntil(() -> heardMessage(20003, "0"), WAIT);
        String token = mimiEntersOnAnotherDevice();

        leave(room);

        assertTrue(room.isFinishing());
        assertTrue(deviceHears(token, "{\"type\":\"leave\",\"idx\":10002}"));
    }

    @Test
    @Config(instrumentedPackages = "room.pause")
    public void theAnchorsCoverShowsEachTimeHerLivePauses() throws Exception {
        // Mimi, with her photo, is in her room on another device.
        String token = mimiEntersOnAnotherDevice();
        BackendLink.call("/socket/report", "token", token, "what", "photo", "value", backend.get().url() + "/files/tips/welcome.png");
        RoomActivity room = enterMimisRoom();
        StartApp.runUntil(() -> heardMessage(20003, "0"), WAIT);
        View cover = room.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof VideoFragment)
                .findFirst().get().getView().findViewById(R.id.avatarImage);

        // Her stream plays over her cover; each pause of her live shows the cover, each resume hides it again.
        for (int pause = 0; pause < 2; pause++) {
            assertTrue(StartApp.runUntil(() -> cover.getVisibility() == View.GONE, WAIT));
            BackendLink.call("/socket/roompause", "token", token, "paused", 1);
            assertTrue("pause " + pause, StartApp.runUntil(() -> cover.getVisibility() == View.VISIBLE, WAIT));
            BackendLink.call("/socket/roompause", "token", token, "paused", 0);
        }
    }

    @Test
    @Config(instrumentedPackages = "room.slide")
    public void slidingUpLeavesForTheNextAnchorsRoom() throws Exception {
        RoomActivity room = enterMimisRoom();
        StartApp.runUntil(() -> heardMessage(20003, "0"), WAIT);
        String nora = login("10003", "nora2024").getString("token");
        BackendLink.call("/socket/roomenter", "token", nora, "roomId", 2003);

        // A slow drag from the bottom to the top of the room.
        View slide = room.findViewById(R.id.room_slide);
        int bottom = slide.getHeight() - 10;
        long t = 0;
        slide.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_DOWN, 100, bottom, 0));
        for (int y = bottom; y > 10; y -= 20) {
            slide.dispatchTouchEvent(MotionEvent.obtain(0, t += 100, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        slide.dispatchTouchEvent(MotionEvent.obtain(0, t + 100, MotionEvent.ACTION_UP, 100, 10, 0));

        assertTrue(deviceHears(nora, "\"type\":\"enter\",\"user\":{\"idx\":10002"));
        // Her room's viewers show in the row beside her header, each avatar laid out.
        RecyclerView viewers = topLayer(room).getView().findViewById(R.id.recyclerView);
        assertTrue(StartApp.runUntil(() -> viewers.isShown() && viewers.getWidth() > 0 && viewers.getChildCount() == 2, WAIT));

        // Then twice from the recommended anchors' drawer, opened with its Recommend label: to Mimi, then to Luna.
        for (Map.Entry<String, Integer> next : List.of(Map.entry("Mimi", 10001), Map.entry("Luna", 10008))) {
            View top = topLayer(room).getView();
            tap(top.findViewById(R.id.expressiveGiftLabel));
            // The drawer slides open as frames draw (Robolectric draws none by itself).
            assertTrue(StartApp.runUntil(() -> {
                top.draw(new Canvas(Bitmap.createBitmap(top.getWidth(), top.getHeight(), Bitmap.Config.ARGB_8888)));
                View row = row(top.findViewById(R.id.recycler_view), next.getKey());
                return row != null && row.isShown();
            }, WAIT));
            heard.clear();
            // A row takes a tap 1.5 s after the last one (ClickThrottle reads the wall clock).
            Thread.sleep(1600);
            tap(row(top.findViewById(R.id.recycler_view), next.getKey()));
            assertTrue(next.getKey(), StartApp.runUntil(() -> heard.stream().anyMatch(m -> m.getMsgType() == 20010
                    && ((com.zalveren.miaolive.model.AnchorUpInfo) m.getMsgContent()).getToIdx() == next.getValue()), WAIT));
        }
    }

    @Test
    @Config(instrumentedPackages = "room.anchor")
    public void anAnchorStartsHerLiveFromHome() throws Exception {
        RoomActivity room = mimiOpensHerLivePanel();
        tap(room.getSupportFragmentManager().findFragmentByTag("LiveDialogFragment").getView().findViewById(R.id.ctl_finish));

        // The fans lock is on by default: the start is shared to the fans first, and back from it the live starts,
        // its set-up panel giving way to the room's own.
        Intent share = nextScreen();
        assertEquals("com.zalveren.miaolive.ui.activity.FacebookShareActivity", share.getComponent().getClassName());
        shadowOf(room).receiveResult(share, Activity.RESULT_OK, new Intent());
        assertTrue(StartApp.runUntil(() -> room.getMainDialogFragment() != null, WAIT));
        assertNull(room.getSupportFragmentManager().findFragmentByTag("LiveDialogFragment"));

        // Her room stays open, and a viewer who enters it from the lists shows among her audience.
        assertTrue(StartApp.runUntil(() -> heardMessage(20003, "0"), WAIT));
        RecyclerView audience = topLayer(room).getView().findViewById(R.id.recyclerView);
        // The audience shows her first, and refreshes at most every 800 ms of the wall clock.
        assertTrue(StartApp.runUntil(() -> audience.getAdapter().getItemCount() > 0, WAIT));
        Thread.sleep(1000);
        int before = audience.getAdapter().getItemCount();
        String leo = login("10002", "leo2024").getString("token");
        BackendLink.call("/socket/roomenter", "token", leo, "roomId", 2001);
        assertTrue(StartApp.runUntil(() -> audience.getAdapter().getItemCount() == before + 1, WAIT));
        assertFalse(room.isFinishing());
    }

    @Test
    @Config(instrumentedPackages = "room.anchor.close")
    public void anAnchorClosesHerSetUpPanelAndLeavesTheRoom() throws Exception {
        RoomActivity room = mimiOpensHerLivePanel();

        tap(room.getSupportFragmentManager().findFragmentByTag("LiveDialogFragment").getView().findViewById(R.id.ctl_close));

        assertTrue(room.isFinishing());
    }

    @Test
    @Config(instrumentedPackages = "room.gift")
    public void giftsFromTheGiftButtonCostTheirPriceAndReachTheAnchor() throws Exception {
        RoomActivity room = enterMimisRoom();
        String mimi = mimiEntersOnAnotherDevice();
        View top = topLayer(room).getView();

        // Leo's tasks are all done, so the task entry hides and the Gift button shows.
        assertTrue(StartApp.runUntil(() -> !top.findViewById(R.id.TopLayer_bottom_rlTask).isShown(), WAIT));

        // A rose (10 coins), then a cake (100), each picked in the gift panel and given: Mimi hears both.
        sendGift(top, "Rose");
        assertTrue(deviceHears(mimi, "\"from\":10002,\"to\":10001,\"giftId\":1"));
        // A touch on the room above the panel closes it; the Gift button opens it again.
        touch(top.findViewById(R.id.inputButton), 1 / 3f);
        assertTrue(StartApp.runUntil(() -> !top.findViewById(R.id.giftViewPager).isShown(), WAIT));
        sendGift(top, "Cake");
        assertTrue(deviceHears(mimi, "\"from\":10002,\"to\":10001,\"giftId\":2"));
        assertTrue(StartApp.runUntil(() -> shows(top.findViewById(R.id.tvCash), "690"), WAIT));
        // Her income's new total reaches the room, and her card flips the cake's +100.
        assertTrue(StartApp.runUntil(() -> heard.stream().anyMatch(m -> m.getMsgType() == 20032
                && "110".equals(((Map<?, ?>) m.getMsgContent()).get("roomSecondParam"))) && shows(top, "+100"), WAIT));
        assertEquals(690, login("10002", "leo2024").getLong("cash"));
    }

    @Test
    @Config(instrumentedPackages = "room.gift.short")
    public void aGiftTheCoinsDoNotCoverCostsNothingAndOffersATopUp() throws Exception {
        RoomActivity room = enterMimisRoom();
        StartApp.runUntil(() -> heardMessage(20003, "0"), WAIT);

        sendGift(topLayer(room).getView(), "Sports car");

        // A sports car is 3000 coins; Leo has 800. The room offers a top-up and the coins stay.
        assertTrue(StartApp.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, WAIT));
        assertEquals(800, login("10002", "leo2024").getLong("cash"));
    }

    /** Starts the app as the system does, logs in as Leo on the login screen, and opens Mimi's room from the hot tab. */
    private RoomActivity enterMimisRoom() throws Exception {
        return enterFromHotTab(logIn("10002", "leo2024"), "Mimi");
    }

    /**
     * Opens home's hot tab and touches the anchor's cover there, a moment after the last tap (ClickThrottle reads the
     * wall clock); returns her room once its top layer shows. The tab hands the room its anchors to slide through.
     */
    public static RoomActivity enterFromHotTab(Activity home, String anchor) throws Exception {
        View hot = hotTab(home);
        View[] name = new View[1];
        assertTrue(StartApp.runUntil(() -> (name[0] = StartApp.textView(hot, anchor)) != null && name[0].isShown(), WAIT));
        View row = name[0];
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        Thread.sleep(700);
        touch(row.findViewById(R.id.cover_image));
        RoomActivity room = (RoomActivity) reach(RoomActivity.class.getName());
        topLayer(room);
        return room;
    }

    /** Mimi logs in, taps start at home and agrees to the policy; returns her room once its set-up panel shows. */
    static RoomActivity mimiOpensHerLivePanel() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppCompatActivity home = (AppCompatActivity) logIn("10001", "mimi2024");

        // A moment after the login's tap, so that the tap counts (ClickThrottle reads the wall clock).
        Thread.sleep(700);
        tap(home.findViewById(R.id.start_fl));
        StartApp.runUntil(() -> home.getSupportFragmentManager().findFragmentByTag("WebPolicyDialogFragment") != null, WAIT);
        View policy = home.getSupportFragmentManager().findFragmentByTag("WebPolicyDialogFragment").getView();
        ((CompoundButton) policy.findViewById(R.id.check_box)).setChecked(true);
        tap(policy.findViewById(R.id.tv_agree));
        RoomActivity room = (RoomActivity) reach("com.zalveren.miaolive.ui.activity.RoomActivity");
        assertTrue(StartApp.runUntil(() -> room.getSupportFragmentManager().findFragmentByTag("LiveDialogFragment") != null
                && room.getSupportFragmentManager().findFragmentByTag("LiveDialogFragment").getView() != null, WAIT));
        return room;
    }

    /** Starts the app as the system does and logs in on the login screen; returns home once its stickers are in. */
    static Activity logIn(String account, String password) throws Exception {
        Activity splash = StartApp.launch(StartApp.launcherIntent());
        if (splash.findViewById(R.id.btn_agree) != null) {
            splash.findViewById(R.id.btn_agree).performClick();
        }
        Activity login = reach("com.zalveren.miaolive.login.LoginActivity");
        ((TextView) login.findViewById(R.id.editText17)).setText(account);
        ((TextView) login.findViewById(R.id.editText19)).setText(password);
        ((CompoundButton) login.findViewById(R.id.checkBox20)).setChecked(true);
        login.findViewById(R.id.firstText).performClick();
        Activity home = reach("com.zalveren.miaolive.ui.activity.HomeActivity");
        StartApp.closeStartPopUps((AppCompatActivity) home);
        // Home loads the room stickers, as a user's time at home lets it.
        assertTrue(StartApp.runUntil(() -> StickerManager.getInstance().getStickers() != null, WAIT));
        return home;
    }

    /** Backing out first offers the floating player, which the viewer declines; backing out again leaves. */
    public static void leave(Activity room) throws InterruptedException {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        room.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(StartApp.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, WAIT));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        room.onKeyDown(KeyEvent.KEYCODE_BACK, back);
    }

    static Anchor anchor(int idx, int roomId) {
        Anchor anchor = new Anchor();
        anchor.setUserIdx(idx);
        anchor.setRoomId(roomId);
        anchor.setServerId(1);
        return anchor;
    }

    static TopLayerFragment topLayer(RoomActivity room) throws InterruptedException {
        StartApp.runUntil(() -> room.getMainDialogFragment() != null && room.getMainDialogFragment().getTopLayer() != null
                && room.getMainDialogFragment().getTopLayer().getView() != null, WAIT);
        return room.getMainDialogFragment().getTopLayer();
    }

    /** A user's tap, once the view shows with a size. */
    static void tap(View view) throws InterruptedException {
        assertTrue("the tapped view does not show", StartApp.runUntil(() -> view.isShown() && view.getWidth() > 0
                && view.getHeight() > 0, WAIT));
        view.performClick();
    }

    /** A finger's tap at the view's centre, down and up through its window, once the view shows with a size. */
    public static void touch(View view) throws InterruptedException {
        touch(view, 0.5f);
    }

    /** A finger's tap down and up through the view's window, across its middle, at that part of its height. */
    public static void touch(View view, float down) throws InterruptedException {
        assertTrue("the touched view does not show", StartApp.runUntil(() -> view.isShown() && view.getWidth() > 0
                && view.getHeight() > 0, WAIT));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() * down;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Opens the room's input with its Chat button when it is closed, types the text and sends it. */
    static void say(View top, String text) throws InterruptedException {
        if (!top.findViewById(R.id.inputEdit).isShown()) {
            Thread.sleep(700);
            tap(top.findViewById(R.id.TopLayer_bottom_ivPublicChat));
        }
        ((TextView) top.findViewById(R.id.inputEdit)).setText(text);
        tap(top.findViewById(R.id.sendButton));
    }

    /** Opens the gift panel with the Gift button when it is closed, picks the gift of that name and gives it. */
    static void sendGift(View top, String name) throws InterruptedException {
        Thread.sleep(700);
        if (top.findViewById(R.id.giftViewPager) == null || !top.findViewById(R.id.giftViewPager).isShown()) {
            tap(top.findViewById(R.id.TopLayer_bottom_ivGift));
        }
        View pages = top.findViewById(R.id.giftViewPager);
        assertTrue(StartApp.runUntil(() -> shows(pages, name), WAIT));
        tap(row(pages, name));
        tap(top.findViewById(R.id.btnSendGift));
    }

    /** The row of a list under the view that shows the text; null when none does. */
    static View row(View view, String text) {
        if (view.getParent() instanceof RecyclerView && shows(view, text)) {
            return view;
        }
        View row = null;
        for (int i = 0; view instanceof ViewGroup && row == null && i < ((ViewGroup) view).getChildCount(); i++) {
            row = row(((ViewGroup) view).getChildAt(i), text);
        }
        return row;
    }

    private boolean heardMessage(int type, String content) {
        return heard.stream().anyMatch(m -> m.getMsgType() == type && content.equals(String.valueOf(m.getMsgContent())));
    }

    /** True when a text view under the view shows the text. */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static Activity reach(String className) throws Exception {
        while (true) {
            Activity activity = StartApp.launch(nextScreen());
            if (activity.getClass().getName().equals(className)) {
                return activity;
            }
        }
    }

    /** The next screen the app starts, past the system's own (such as the permission request). */
    static Intent nextScreen() throws InterruptedException {
        Intent next;
        do {
            next = StartApp.nextStarted(WAIT);
            assertNotNull("no screen started", next);
        } while (next.getComponent() == null);
        return next;
    }

    /** Lets the app run until the session on another device has heard a room event that holds the text. */
    static boolean deviceHears(String token, String text) throws InterruptedException {
        StringBuilder heard = new StringBuilder();
        return StartApp.runUntil(() -> heard.append(BackendLink.call("/socket/roomevents", "token", token)).indexOf(text) >= 0,
                WAIT);
    }

    /** Mimi logs in on another device and enters her room; returns her session's token. */
    static String mimiEntersOnAnotherDevice() throws Exception {
        String token = login("10001", "mimi2024").getString("token");
        BackendLink.call("/socket/roomenter", "token", token, "roomId", 2001);
        return token;
    }

    /** A socket login on another device, as the backend answers it: the user and the session's token. */
    static JSONObject login(String account, String password) throws Exception {
        return BackendLink.call("/socket/login", "type", 0, "account", account, "password", SignUtil.sign(password))
                .getJSONObject("data");
    }
}
