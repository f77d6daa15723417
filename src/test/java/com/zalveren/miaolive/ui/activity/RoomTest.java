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
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetor.mcat.R;
import com.quatetor.mcat.host.BackendRule;
import com.quatetor.mcat.host.StartApp;
import com.quatetor.mcat.standin.BackendLink;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.ui.fragment.TopLayerFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.config.StickerManager;
import crypto.SignUtil;

/**
 * The live room, from the program's start: log in, open the room of the seed's anchor Mimi (room 2001) as the
 * viewer Leo (800 coins), and do in it what a viewer does, against the backend stand-in and the room socket's shadow.
 * Each test is a sandbox of its own (instrumentedPackages), since the app's singletons outlive a test.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomTest {

    private static final Duration WAIT = Duration.ofSeconds(30);

    @Rule
    public final BackendRule backend = new BackendRule();
    private ActivityController<RoomActivity> screen;
    /** The room messages the socket posted, as the room hears them. */
    private final List<EventRoomMessage> heard = new CopyOnWriteArrayList<>();

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void closeRoom() {
        EventBus.getDefault().unregister(this);
        if (screen != null && !screen.get().isDestroyed()) {
            screen.pause().stop().destroy();
        }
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
    }

    @Test
    @Config(instrumentedPackages = "room.hot", qualifiers = "w360dp-h760dp")
    public void aViewerWithATaskRewardOpensALiveRoomFromTheHotTab() throws Exception {
        Activity home = logIn("10006", "ivy2024");
        LiveAnchorTest.tap((View) StartApp.textView(home.getWindow().getDecorView(), home.getString(R.string.discovery)).getParent());
        View[] mimi = new View[1];
        assertTrue(StartApp.runUntil(() -> hotTab((AppCompatActivity) home) != null
                && (mimi[0] = StartApp.textView(hotTab((AppCompatActivity) home), "Mimi")) != null && mimi[0].isShown(), WAIT));
        View row = mimi[0];
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // Ivy has a task's reward to take: her room's task box wobbles and glows without end, so frames follow the
        // clock, as on a device, and setting up her room ends.
        ShadowChoreographer.setPaused(true);
        Thread.sleep(700);
        LiveAnchorTest.tap(row.findViewById(R.id.cover_image));

        RoomActivity room = (RoomActivity) reach("com.zalveren.miaolive.ui.activity.RoomActivity");
        assertTrue(StartApp.runUntil(() -> heardMessage(20003, "0"), WAIT));
        View top = topLayer(room).getView();
        assertTrue(StartApp.runUntil(() -> shows(top, "Mimi"), WAIT));
    }

    /** Home's hot tab; null until it shows. */
    private static View hotTab(AppCompatActivity home) {
        for (Fragment tabs : home.getSupportFragmentManager().getFragments()) {
            for (Fragment tab : tabs.getChildFragmentManager().getFragments()) {
                if (tab.getClass().getSimpleName().equals("HotFragmentJava") && tab.getView() != null) {
                    return tab.getView();
                }
            }
        }
        return null;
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

        View top = topLayer(room).getView();
        ((TextView) top.findViewById(R.id.inputEdit)).setText("sing for us");
        top.findViewById(R.id.sendButton).performClick();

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

        topLayer(room).getView().findViewById(R.id.inputButton).performClick();

        assertTrue(deviceHears(token, "{\"type\":\"like\",\"from\":10002,\"to\":10001,\"count\":1}"));
    }

    @Test
    @Config(instrumentedPackages = "room.follow")
    public void followingTheAnchorFromHerHeaderAddsTheFollow() throws Exception {
        RoomActivity room = enterMimisRoom();
        StartApp.runUntil(() -> heardMessage(20003, "0"), WAIT);

        topLayer(room).getView().findViewById(R.id.iv_follow).performClick();

        assertTrue(StartApp.runUntil(() -> "1".equals(BackendLink.call("/fans/isfollow", "fuserIdx", 10002, "userIdx", 10001)
                .optString("data")), WAIT));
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
    @Config(instrumentedPackages = "room.slide")
    public void slidingUpLeavesForTheNextAnchorsRoom() throws Exception {
        RoomActivity room = enterMimisRoom(anchor(10001, 2001), anchor(10003, 2003));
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
    }

    @Test
    @Config(instrumentedPackages = "room.anchor")
    public void anAnchorStartsHerLiveFromHome() throws Exception {
        RoomActivity room = mimiOpensHerLivePanel();
        LiveAnchorTest.tap(room.getSupportFragmentManager().findFragmentByTag("LiveDialogFragment").getView().findViewById(R.id.ctl_finish));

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

        LiveAnchorTest.tap(room.getSupportFragmentManager().findFragmentByTag("LiveDialogFragment").getView().findViewById(R.id.ctl_close));

        assertTrue(room.isFinishing());
    }

    @Test
    @Config(instrumentedPackages = "room.gift")
    public void aGiftCostsTheSenderItsPriceAndTheRoomSeesIt() throws Exception {
        RoomActivity room = enterMimisRoom();
        StartApp.runUntil(() -> heardMessage(20003, "0"), WAIT);

        topLayer(room).sendGift(gift(2, 3));

        // 3 cakes of 100 coins: Leo's 800 coins become 500, and the room hears the gift from Leo.
        assertTrue(StartApp.runUntil(() -> heardMessage(20011, "500"), WAIT));
        assertTrue(StartApp.runUntil(() -> heard.stream().anyMatch(m -> m.getMsgType() == 20009
                && ((Gift) m.getMsgContent()).getFromUserIdx() == 10002), WAIT));
        assertEquals(500, login("10002", "leo2024").getLong("cash"));
    }

    @Test
    @Config(instrumentedPackages = "room.gift.short")
    public void aGiftTheCoinsDoNotCoverCostsNothingAndOffersATopUp() throws Exception {
        RoomActivity room = enterMimisRoom();
        StartApp.runUntil(() -> heardMessage(20003, "0"), WAIT);

        topLayer(room).sendGift(gift(3, 1));

        // A sports car is 3000 coins; Leo has 800. The room offers a top-up and the coins stay.
        assertTrue(StartApp.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, WAIT));
        assertEquals(800, login("10002", "leo2024").getLong("cash"));
    }

    /**
     * Starts the app as the system does, logs in as Leo on the login screen, and opens Mimi's room as the lists do,
     * with the anchors the room slides through when a list hands them on.
     */
    private RoomActivity enterMimisRoom(Anchor... slideList) throws Exception {
        Activity home = logIn("10002", "leo2024");
        Intent intent = RoomActivity.createEnterRoomIntent(home, anchor(10001, 2001));
        if (slideList.length > 0) {
            intent.putParcelableArrayListExtra("follow_list", new ArrayList<>(Arrays.asList(slideList)));
        }
        screen = Robolectric.buildActivity(RoomActivity.class, intent).setup();
        return screen.get();
    }

    /** Mimi logs in, taps start at home and agrees to the policy; returns her room once its set-up panel shows. */
    static RoomActivity mimiOpensHerLivePanel() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppCompatActivity home = (AppCompatActivity) logIn("10001", "mimi2024");

        // A moment after the login's tap, so that the tap counts (ClickThrottle reads the wall clock).
        Thread.sleep(700);
        LiveAnchorTest.tap(home.findViewById(R.id.start_fl));
        StartApp.runUntil(() -> home.getSupportFragmentManager().findFragmentByTag("WebPolicyDialogFragment") != null, WAIT);
        LiveAnchorTest.tap(home.getSupportFragmentManager().findFragmentByTag("WebPolicyDialogFragment").getView().findViewById(R.id.tv_agree));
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

    private static Gift gift(int giftId, int count) {
        Gift gift = new Gift();
        gift.setGiftId(giftId);
        gift.setCount(count);
        return gift;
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
