package com.zalveren.miaolive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zalveren.miaolive.ui.activity.RoomTest.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.quatetor.mcat.R;
import com.quatetor.mcat.host.BackendRule;
import com.quatetor.mcat.host.StartApp;
import com.quatetor.mcat.standin.BackendLink;
import com.zalveren.deliver.RTMPDeliver;
import com.zalveren.miaolive.live.LiveFragment;
import com.zalveren.miaolive.live.PkLiveFragment;
import com.zalveren.miaolive.model.AnchorUpInfo;
import com.zalveren.miaolive.model.AutoLockGiftInfo;
import com.zalveren.miaolive.model.LeaveInfo;
import com.zalveren.miaolive.model.LockRoomInfo;
import com.zalveren.miaolive.model.LuckyTableSocketInfo;
import com.zalveren.miaolive.model.Room;
import com.zalveren.miaolive.model.RoomStarNotice;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.ui.fragment.BeautyFragment;
import com.zalveren.miaolive.ui.fragment.ChatLevelDF;
import com.zalveren.miaolive.ui.fragment.EndLiveFragment;
import com.zalveren.miaolive.ui.fragment.LiveDialogFragment;
import com.zalveren.miaolive.ui.fragment.LockInfoFragment;
import com.zalveren.miaolive.ui.fragment.PkDialogFragment;
import com.zalveren.miaolive.ui.fragment.PkFollowAnchorFragment;
import com.zalveren.miaolive.ui.fragment.PkInviteDialogFragment;
import com.zalveren.miaolive.ui.fragment.PkSuccessDialogFragment;
import com.zalveren.miaolive.ui.fragment.RoomInviteResponseDialogFragment;
import com.zalveren.miaolive.ui.fragment.RoomInviteSetPriceFragment;
import com.zalveren.miaolive.ui.fragment.RoomInviteUserFragment;
import com.zalveren.miaolive.ui.fragment.SelectLockRoomWayFragment;
import com.zalveren.miaolive.ui.fragment.StickerDialogFragment;
import com.zalveren.miaolive.ui.fragment.ToppingGiftEditDF;
import com.zalveren.miaolive.ui.fragment.ToppingMsgDf;
import com.zalveren.miaolive.ui.fragment.WatchEndFragment;
import com.zalveren.miaolive.ui.view.StickerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.config.RoomTipImageManager;
import app.config.SettingsFlags;
import app.util.PrefsUtils;
import camera.CameraCapture;
import stream.LiveEngine;

/**
 * The anchor's live room, from the program's start: the seed's anchor Mimi logs in, goes live from home (room 2001),
 * and runs her room while viewers of the seed, on other devices, are in it; or the viewer Leo meets what she does.
 * Each test is a sandbox of its own (instrumentedPackages), since the app's singletons outlive a test.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveAnchorTest {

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
    @Config(instrumentedPackages = "anchor.end")
    public void anAnchorEndsHerLiveAndSeesItsFigures() throws Exception {
        RoomActivity room = mimiGoesLive();
        // A supervisor (Max, on his device) looks up her push, which her app answers, and moves it to a line, where it restarts.
        String max = RoomTest.login("10007", "max2024").getString("token");
        BackendLink.call("/socket/roomrtmplookup", "token", max, "anchor", 10001);
        assertTrue(RoomTest.deviceHears(max, "\"name\":\"onNotifyRecvRTMPInfo\""));
        BackendLink.call("/socket/roomrtmpline", "token", max, "anchor", 10001, "line", "10.20.30.40");
        androidx.fragment.app.Fragment live = room.getSupportFragmentManager().findFragmentByTag(LiveFragment.class.getSimpleName());
        assertTrue(StartApp.runUntil(() -> ((LiveEngine) ReflectionHelpers.getField(live, "liveEngine")).getSourceUrl()
                .startsWith("rtmp://10.20.30.40/push.streaming.example/live/2001?"), WAIT));
        String leo = RoomTest.login("10002", "leo2024").getString("token");
        BackendLink.call("/socket/roomenter", "token", leo, "roomId", 2001);
        BackendLink.call("/socket/roomgift", "token", leo, "to", 10001, "giftId", 2, "count", 3, "giftType", 0);
        StartApp.runUntil(() -> false, Duration.ofSeconds(2));

        // Back asks whether to end the live; she ends it.
        room.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        // Her end screen shows the live's figures: one viewer came and three gifts arrived; the viewer hears the end.
        assertTrue(StartApp.runUntil(() -> endScreen(room) instanceof EndLiveFragment, WAIT));
        assertEquals("1", ((TextView) endScreen(room).getView().findViewById(R.id.tvUserCount)).getText().toString());
        assertEquals("3", ((TextView) endScreen(room).getView().findViewById(R.id.tvGiftCount)).getText().toString());
        assertTrue(RoomTest.deviceHears(leo, "\"type\":\"down\""));
        // Its duration is reported to her account.
        assertTrue(RoomTest.login("10001", "mimi2024").getLong("liveDuration") > 0);
    }

    @Test
    @Config(instrumentedPackages = "anchor.end.viewer")
    public void aViewerSeesTheEndScreenWhenTheAnchorEndsHerLive() throws Exception {
        RoomActivity room = leoWatchesMimi();

        // Mimi, live on her device, ends her live.
        String mimi = RoomTest.mimiEntersOnAnotherDevice();
        BackendLink.call("/socket/roomdown", "token", mimi);

        assertTrue(StartApp.runUntil(() -> endScreen(room) instanceof WatchEndFragment, WAIT));
    }

    @Test
    @Config(instrumentedPackages = "anchor.manage")
    public void anAnchorKicksAndMutesAViewerFromHisCard() throws Exception {
        RoomActivity room = mimiGoesLive();
        String leo = leoEntersHerRoom(room);

        // From Leo's card, more: mute him, then kick him out.
        tap(userMore(room, "Leo").findViewById(R.id.tv_block_chat));
        assertTrue(StartApp.runUntil(() -> BackendLink.call("/socket/roomchat", "token", leo, "to", 0, "msgType", 0,
                "content", "hi").optInt("code") == -2, WAIT));
        tap(userMore(room, "Leo").findViewById(R.id.tv_kick));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        assertTrue(RoomTest.deviceHears(leo, "{\"type\":\"kick\",\"from\":10001,\"idx\":10002}"));
        assertTrue(StartApp.runUntil(() -> heard.stream().anyMatch(m -> m.getMsgType() == 20027), WAIT));
    }

    @Test
    @Config(instrumentedPackages = "anchor.pin")
    public void anAnchorPinsAGiftFromHerGiftPanelOverHerRoom() throws Exception {
        RoomActivity room = mimiGoesLive();

        // In her gift panel she selects the cake and touches its pin; the pin's dialog takes her words.
        Thread.sleep(700);
        RoomTest.touch(RoomTest.topLayer(room).getView().findViewById(R.id.TopLayer_bottom_ivGift));
        assertTrue(StartApp.runUntil(() -> RoomTest.shows(room.findViewById(R.id.giftViewPager), "Cake"), WAIT));
        View cake = RoomTest.row(room.findViewById(R.id.giftViewPager), "Cake");
        Thread.sleep(700);
        RoomTest.touch(cake);
        Thread.sleep(700);
        RoomTest.touch(cake.findViewById(R.id.item_pin));
        assertTrue(StartApp.runUntil(() -> topDialog(room, ToppingGiftEditDF.class) != null, WAIT));
        View edit = topDialog(room, ToppingGiftEditDF.class).getView();
        ((TextView) edit.findViewById(R.id.etMessage)).setText("Thanks Leo");
        String leo = RoomTest.login("10002", "leo2024").getString("token");
        BackendLink.call("/socket/roomenter", "token", leo, "roomId", 2001);
        RoomTest.touch(edit.findViewById(R.id.btnConfirm));

        // Leo's device, in her room, hears the pin, and her room shows it.
        assertTrue(RoomTest.deviceHears(leo, "{\"int\":20901}"));
        assertTrue(StartApp.runUntil(() -> RoomTest.shows(room.findViewById(R.id.rootConstraint), "Thanks Leo:Cake"), WAIT));
    }

    @Test
    @Config(instrumentedPackages = "anchor.pin.chat")
    public void anAnchorPinsHerReplyToAViewersChatAsHers() throws Exception {
        RoomActivity room = mimiGoesLive();
        String leo = leoEntersHerRoom(room);

        // Leo, on his device, asks her for a song; she touches his chat and sends her reply from its dialog.
        BackendLink.call("/socket/roomchat", "token", leo, "to", 10001, "msgType", 0, "content", "sing for us");
        View messages = room.findViewById(R.id.room_view_message_list);
        assertTrue(StartApp.runUntil(() -> RoomTest.row(messages, "sing for us") != null, WAIT));
        Thread.sleep(700);
        RoomTest.touch(RoomTest.row(messages, "sing for us"));
        assertTrue(StartApp.runUntil(() -> topDialog(room, ToppingMsgDf.class) != null, WAIT));
        View reply = topDialog(room, ToppingMsgDf.class).getView();
        ((TextView) reply.findViewById(R.id.edit_input)).setText("next song is yours");
        RoomTest.touch(reply.findViewById(R.id.btn_send));

        // Her reply is pinned over her room under her name, not Leo's.
        View pinned = RoomTest.topLayer(room).getView().findViewById(R.id.room_message_topping_view);
        assertTrue(StartApp.runUntil(() -> RoomTest.shows(pinned, "next song is yours"), WAIT));
        assertTrue(RoomTest.shows(pinned, "Mimi"));
    }

    @Test
    @Config(instrumentedPackages = "anchor.follow")
    public void anAnchorSeesEachNewFollowerInHerChat() throws Exception {
        RoomActivity room = mimiGoesLive();
        String leo = leoEntersHerRoom(room);
        String nora = RoomTest.login("10003", "nora2024").getString("token");
        BackendLink.call("/socket/roomenter", "token", nora, "roomId", 2001);
        RecyclerView audience = RoomTest.topLayer(room).getView().findViewById(R.id.recyclerView);
        assertTrue(StartApp.runUntil(() -> audience.getAdapter().getItemCount() == 3, WAIT));
        // Leo, then Nora, on their devices, follow her (the follow, then its word over the socket): her chat tells of
        // each, Leo with his grade and name in her fan club.
        String followed = room.getString(R.string.attention_you);
        String[][] viewers = {{"10002", leo, "Leo", "Mimi's choir"}, {"10003", nora, "Nora", followed}};
        for (String[] viewer : viewers) {
            BackendLink.call("/fans/setfollowing", "fuserIdx", viewer[0], "userIdx", 10001, "type", 1);
            BackendLink.call("/socket/roomfollow", "token", viewer[1], "to", 10001);
            assertTrue(StartApp.runUntil(() -> chatRowShows(room, viewer[2], followed, viewer[3]), WAIT));
        }
    }

    /** True when a row of the room's chat shows each of the texts. */
    private static boolean chatRowShows(RoomActivity room, String... texts) {
        RecyclerView rows = room.findViewById(R.id.chat_recycler);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (java.util.Arrays.stream(texts).allMatch(text -> RoomTest.shows(row, text))) {
                return true;
            }
        }
        return false;
    }

    @Test
    @Config(instrumentedPackages = "anchor.chatlevel")
    public void anAnchorsChatLevelKeepsLowerLevelsOutOfHerChat() throws Exception {
        RoomActivity room = RoomTest.mimiOpensHerLivePanel();
        LiveDialogFragment panel = (LiveDialogFragment) room.getSupportFragmentManager().findFragmentByTag("LiveDialogFragment");

        // Her chat level on the set-up panel: 15 is over the config's 10 and refused, 6 holds; she goes live.
        setChatLevel(panel, "15");
        assertEquals(room.getString(R.string.text_max_lv_limit, 10), ShadowToast.getTextOfLatestToast());
        setChatLevel(panel, "6");
        tap(panel.getView().findViewById(R.id.ctl_finish));
        shadowOf(room).receiveResult(RoomTest.nextScreen(), Activity.RESULT_OK, new Intent());

        // Her room shows it, and Leo's device hears it as he enters; Leo (level 5) may not chat there, Nora (20) may.
        View label = RoomTest.topLayer(room).getView().findViewById(R.id.anchor_text_u);
        assertTrue(StartApp.runUntil(() -> label.isShown() && RoomTest.shows(label, "6"), WAIT));
        String leo = RoomTest.login("10002", "leo2024").getString("token");
        String nora = RoomTest.login("10003", "nora2024").getString("token");
        BackendLink.call("/socket/roomenter", "token", leo, "roomId", 2001);
        BackendLink.call("/socket/roomenter", "token", nora, "roomId", 2001);
        assertTrue(RoomTest.deviceHears(leo, "{\"int\":20526}"));
        assertEquals(-3, BackendLink.call("/socket/roomchat", "token", leo, "to", 0, "msgType", 0, "content", "hi").optInt("code"));
        assertEquals(100, BackendLink.call("/socket/roomchat", "token", nora, "to", 0, "msgType", 0, "content", "hi").optInt("code"));
    }

    /** Her panel's chat level: its dialog, the level typed, then its button. */
    private static void setChatLevel(LiveDialogFragment panel, String level) throws Exception {
        Thread.sleep(700);
        tap(panel.getView().findViewById(R.id.ctl_like));
        assertTrue(StartApp.runUntil(() -> panelDialog(panel, ChatLevelDF.class) != null, WAIT));
        View dialog = panelDialog(panel, ChatLevelDF.class).getView();
        ((TextView) dialog.findViewById(R.id.inputEdit)).setText(level);
        tap(dialog.findViewById(R.id.titleText));
        StartApp.runUntil(() -> panelDialog(panel, ChatLevelDF.class) == null, WAIT);
    }

    @Test
    @Config(instrumentedPackages = "anchor.mic")
    public void anAnchorInvitesAViewerUpTheMicAndHeComesUp() throws Exception {
        RoomActivity room = mimiGoesLive();
        String leo = leoEntersHerRoom(room);

        tap(userMore(room, "Leo").findViewById(R.id.tv_user_info));
        assertTrue(RoomTest.deviceHears(leo, "\"type\":\"inviteup\",\"from\":10001,\"to\":10002"));
        // Leo agrees on his device: he is on the mic beside her, and leaves it again.
        BackendLink.call("/socket/roomreplyup", "token", leo, "from", 10001, "result", 1);
        assertTrue(StartApp.runUntil(() -> heard.stream().anyMatch(m -> m.getMsgType() == 20010
                && ((AnchorUpInfo) m.getMsgContent()).getToIdx() == 10002), WAIT));
        // His Mute on his device, as her mic's guest: her room's mics show his audio off.
        BackendLink.call("/socket/roomaudio", "token", leo, "on", 0);
        assertTrue(StartApp.runUntil(() -> !((Room) ReflectionHelpers.getField(room, "room"))
                .getAnchorWithId(10002).isAudioOn(), WAIT));
        // Her tools' Mute: the room, Leo's device too, hears her audio off.
        tap(tools(room).getRootView().findViewById(R.id.ll_mute));
        assertTrue(RoomTest.deviceHears(leo, "\"name\":\"onNotifyAudioStatusChanged\",\"args\":[{\"int\":10001},{\"boolean\":false}]"));
        BackendLink.call("/socket/roomdown", "token", leo);
        assertTrue(StartApp.runUntil(() -> heard.stream().anyMatch(m -> m.getMsgType() == 20015
                && ((LeaveInfo) m.getMsgContent()).getArchorId() == 10002), WAIT));
        assertEquals(null, endScreen(room));
    }

    @Test
    @Config(instrumentedPackages = "anchor.lock")
    public void anAnchorLocksHerLiveAndAViewerMeetsTheLock() throws Exception {
        RoomActivity room = RoomTest.mimiOpensHerLivePanel();
        LiveDialogFragment panel = (LiveDialogFragment) room.getSupportFragmentManager().findFragmentByTag("LiveDialogFragment");

        // The start lock, by password with 50 coins to enter: its way, then its password and amount.
        View lock = startLock(panel, R.id.password_public_chat_layout).getView();
        ((TextView) lock.findViewById(R.id.amountInput)).setText("50");
        goLiveLocked(room, panel, lock);
        assertTrue(StartApp.runUntil(() -> heard.stream().anyMatch(m -> m.getMsgType() == 20003), WAIT));

        // Leo, entering on his device, meets the lock; a wrong password does not open it, hers does.
        String leo = RoomTest.login("10002", "leo2024").getString("token");
        BackendLink.call("/socket/roomenter", "token", leo, "roomId", 2001);
        assertTrue(RoomTest.deviceHears(leo, "\"status\":0,\"lockType\":0,\"giftId\":50"));
        BackendLink.call("/socket/roomunlock", "token", leo, "pwd", 1111, "amount", 0);
        assertTrue(RoomTest.deviceHears(leo, "\"status\":2"));
        BackendLink.call("/socket/roomunlock", "token", leo, "pwd", 4321, "amount", 0);
        assertTrue(RoomTest.deviceHears(leo, "\"status\":1"));
    }

    @Test
    @Config(instrumentedPackages = "anchor.lock.password")
    public void aViewerOpensALockedRoomWithItsPassword() throws Exception {
        RoomActivity room = leoWatchesMimi();
        // Mimi, on her device, locks her room with a cake and the password 1234.
        String mimi = RoomTest.mimiEntersOnAnotherDevice();
        BackendLink.call("/socket/roomlock", "token", mimi, "pwd", 1234, "lockType", 1, "giftId", 2, "amount", 1);

        assertTrue(StartApp.runUntil(() -> lockScreen(room) != null, WAIT));
        ((TextView) lockScreen(room).getView().findViewById(R.id.editText)).setText("1111");
        assertTrue(StartApp.runUntil(() -> lockStatus(2), WAIT));
        assertTrue(StartApp.runUntil(() -> lockScreen(room) != null, WAIT));
        ((TextView) lockScreen(room).getView().findViewById(R.id.editText)).setText("1234");

        assertTrue(StartApp.runUntil(() -> lockStatus(1) && lockScreen(room) == null, WAIT));
    }

    @Test
    @Config(instrumentedPackages = "anchor.lock.gift")
    public void aViewerOpensALockedRoomWithItsGift() throws Exception {
        RoomActivity room = leoWatchesMimi();
        String mimi = RoomTest.mimiEntersOnAnotherDevice();
        BackendLink.call("/socket/roomlock", "token", mimi, "pwd", 1234, "lockType", 1, "giftId", 2, "amount", 2);

        assertTrue(StartApp.runUntil(() -> lockScreen(room) != null && lockScreen(room).getView() != null, WAIT));
        tap(lockScreen(room).getView().findViewById(R.id.lockConfirmButton));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        // Two cakes of 100 coins open the room: Leo's 800 coins become 600.
        assertTrue(StartApp.runUntil(() -> lockStatus(1) && lockScreen(room) == null, WAIT));
        assertEquals(600, RoomTest.login("10002", "leo2024").getLong("cash"));
    }

    @Test
    @Config(instrumentedPackages = "anchor.lock.auto")
    public void anAnchorsAutoLockLocksHerRoomOnceItsGiftsAreIn() throws Exception {
        RoomActivity room = RoomTest.mimiOpensHerLivePanel();
        LiveDialogFragment panel = (LiveDialogFragment) room.getSupportFragmentManager().findFragmentByTag("LiveDialogFragment");

        // The start lock's auto-lock: 40 cakes lock her room, then 30 cakes (or her password) open it.
        LockInfoFragment lock = startLock(panel, R.id.ticket_private_chat_layout);
        tap(lock.getView().findViewById(R.id.lockGiftFirstLayout));
        pickCakes(lock, "40");
        tap(lock.getView().findViewById(R.id.lockGiftSecondLayout));
        pickCakes(lock, "30");
        goLiveLocked(room, panel, lock.getView());
        // Her room shows the lock's count.
        View count = RoomTest.topLayer(room).getView().findViewById(R.id.autoLockGiftLayout);
        assertTrue(StartApp.runUntil(() -> RoomTest.shows(count, "0/40"), WAIT));

        // Nora, on her device in the room, sends the 40 cakes: the room locks for her, and she pays its 30 cakes.
        String nora = RoomTest.login("10003", "nora2024").getString("token");
        BackendLink.call("/socket/roomenter", "token", nora, "roomId", 2001);
        BackendLink.call("/socket/roomgift", "token", nora, "to", 10001, "giftId", 2, "count", 40, "giftType", 0);
        assertTrue(RoomTest.deviceHears(nora, "\"status\":0,\"lockType\":3,\"giftId\":2,\"amount\":30,\"anchor\":10001,\"auto\":1,\"price\":3000"));
        assertTrue(StartApp.runUntil(() -> heard.stream().anyMatch(m -> m.getMsgType() == 20523
                && ((AutoLockGiftInfo) m.getMsgContent()).getnRecvCount() == 40), WAIT));
        BackendLink.call("/socket/roomunlock", "token", nora, "pwd", 0, "amount", 2);
        assertTrue(RoomTest.deviceHears(nora, "\"status\":1"));
        assertEquals(5000, RoomTest.login("10003", "nora2024").getLong("cash"));
    }

    /** Her panel's start lock, the way of that row; returns the lock's dialog. */
    private static LockInfoFragment startLock(LiveDialogFragment panel, int way) throws Exception {
        tap(panel.getView().findViewById(R.id.ctl_start_lock));
        assertTrue(StartApp.runUntil(() -> panelDialog(panel, SelectLockRoomWayFragment.class) != null, WAIT));
        tap(panelDialog(panel, SelectLockRoomWayFragment.class).getView().findViewById(way));
        assertTrue(StartApp.runUntil(() -> panelDialog(panel, LockInfoFragment.class) != null, WAIT));
        return (LockInfoFragment) panelDialog(panel, LockInfoFragment.class);
    }

    /** Her lock's password 4321 and confirm, then she goes live (the start shared to her fans first). */
    private static void goLiveLocked(RoomActivity room, LiveDialogFragment panel, View lock) throws Exception {
        ((TextView) lock.findViewById(R.id.editText)).setText("4321");
        tap(lock.findViewById(R.id.lockConfirmButton));
        StartApp.runUntil(() -> panelDialog(panel, LockInfoFragment.class) == null, WAIT);
        tap(panel.getView().findViewById(R.id.ctl_finish));
        shadowOf(room).receiveResult(RoomTest.nextScreen(), Activity.RESULT_OK, new Intent());
    }

    /** Picks the lock's gift, cakes, in the gift chooser that the lock dialog shows, with the number. */
    private static void pickCakes(LockInfoFragment lock, String number) throws Exception {
        assertTrue(StartApp.runUntil(() -> lock.getChildFragmentManager().findFragmentByTag("SelectGiftToLockRoomPopupWindow") != null
                && lock.getChildFragmentManager().findFragmentByTag("SelectGiftToLockRoomPopupWindow").getView() != null, WAIT));
        View chooser = lock.getChildFragmentManager().findFragmentByTag("SelectGiftToLockRoomPopupWindow").getView();
        ((TextView) chooser.findViewById(R.id.et_gift_num)).setText(number);
        tap(chooser.findViewById(R.id.bt_sure_gift_num));
        StartApp.runUntil(() -> lock.getChildFragmentManager().findFragmentByTag("SelectGiftToLockRoomPopupWindow") == null, WAIT);
    }

    /** The dialog of that class over the live set-up panel; null when none shows. */
    private static androidx.fragment.app.Fragment panelDialog(LiveDialogFragment panel, Class<?> type) {
        androidx.fragment.app.Fragment dialog = panel.getChildFragmentManager().findFragmentByTag(type.getSimpleName());
        return dialog != null && dialog.getView() != null ? dialog : null;
    }

    @Test
    @Config(instrumentedPackages = "anchor.pk.invite")
    public void anAnchorInvitesAFollowedAnchorToAPk() throws Exception {
        RoomActivity room = mimiGoesLive();
        // Nora is live in her room, and Mimi follows her.
        String nora = RoomTest.login("10003", "nora2024").getString("token");
        BackendLink.call("/socket/roomenter", "token", nora, "roomId", 2003);
        BackendLink.call("/fans/setfollowing", "fuserIdx", 10001, "userIdx", 10003, "type", 1);

        // Her PK button, the followed anchors' tab: Nora, for 10 minutes.
        Thread.sleep(700);
        tap(RoomTest.topLayer(room).getView().findViewById(R.id.redPackageIcon));
        assertTrue(StartApp.runUntil(() -> topDialog(room, PkDialogFragment.class) != null, WAIT));
        RecyclerView anchors = topDialog(room, PkDialogFragment.class).getView().findViewById(R.id.viewPager)
                .findViewById(R.id.recyclerView);
        assertTrue(StartApp.runUntil(() -> anchors.getChildCount() == 1, WAIT));
        Thread.sleep(700);
        tap(anchors.getChildAt(0));
        PkFollowAnchorFragment follows = (PkFollowAnchorFragment) topDialog(room, PkDialogFragment.class).getChildFragmentManager()
                .getFragments().stream().filter(f -> f instanceof PkFollowAnchorFragment).findFirst().get();
        assertTrue(StartApp.runUntil(() -> follows.getChildFragmentManager().getFragments().size() == 1, WAIT));
        View times = follows.getChildFragmentManager().getFragments().get(0).getView();
        RecyclerView lengths = times.findViewById(R.id.recyclerView);
        Thread.sleep(700);
        tap(lengths.getChildAt(1));
        Thread.sleep(700);
        tap(times.findViewById(R.id.tv_ok));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        assertTrue(RoomTest.deviceHears(nora, "\"time\":10,\"from\":10001,\"fromRoom\":2001"));
    }

    @Test
    @Config(instrumentedPackages = "anchor.pk.random")
    public void anAnchorIsMatchedForARandomPk() throws Exception {
        RoomActivity room = mimiGoesLive();
        // Nora, live on her device, waits for a random PK.
        String nora = RoomTest.login("10003", "nora2024").getString("token");
        BackendLink.call("/socket/roomenter", "token", nora, "roomId", 2003);
        BackendLink.call("/socket/roompkrandom", "token", nora, "reason", 1);

        Thread.sleep(700);
        tap(RoomTest.topLayer(room).getView().findViewById(R.id.redPackageIcon));
        assertTrue(StartApp.runUntil(() -> topDialog(room, PkDialogFragment.class) != null, WAIT));
        View random = topDialog(room, PkDialogFragment.class).getView().findViewById(R.id.viewPager).findViewById(R.id.random_pk_bt);
        Thread.sleep(700);
        tap(random);

        // The two are matched, and the PK runs in her room.
        assertTrue(StartApp.runUntil(() -> room.getSupportFragmentManager().findFragmentByTag(PkLiveFragment.class.getSimpleName()) != null, WAIT));
        assertTrue(RoomTest.deviceHears(nora, "\"type\":\"pkrun\""));
    }

    @Test
    @Config(instrumentedPackages = "anchor.pk.run")
    public void anAnchorAcceptsAPkWhichRunsAndEnds() throws Exception {
        RoomActivity room = mimiGoesLive();
        String nora = RoomTest.login("10003", "nora2024").getString("token");
        String leo = RoomTest.login("10002", "leo2024").getString("token");
        BackendLink.call("/socket/roomenter", "token", leo, "roomId", 2001);
        long order = noraInvitesHer(room, nora);
        tap(room.getSupportFragmentManager().findFragmentByTag(PkInviteDialogFragment.class.getSimpleName()).getView()
                .findViewById(R.id.accept_pk_bt));

        // The PK runs in both rooms: Mimi's live goes through the PK player, and her push moves to the PK line, which
        // Leo in her room hears.
        assertTrue(StartApp.runUntil(() -> room.getSupportFragmentManager().findFragmentByTag(PkLiveFragment.class.getSimpleName()) != null, WAIT));
        assertTrue(RoomTest.deviceHears(nora, "\"type\":\"pkrun\""));
        assertTrue(RoomTest.deviceHears(leo, "onNotifyLiveChangeLine"));
        // Her PK bar opens the contributors' sheet of both sides; Nora's side there opens Nora's card.
        Thread.sleep(700);
        RoomTest.touch(RoomTest.topLayer(room).getView().findViewById(R.id.ll_pk_l1));
        assertTrue(StartApp.runUntil(() -> room.getSupportFragmentManager().findFragmentByTag("dialog") != null
                && RoomTest.shows(room.getSupportFragmentManager().findFragmentByTag("dialog").getView(), "Nora"), WAIT));
        RoomTest.touch(room.getSupportFragmentManager().findFragmentByTag("dialog").getView().findViewById(R.id.ll_contribution_her));
        assertTrue(StartApp.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && RoomTest.shows(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.user_name_text), "Nora"), WAIT));
        PkLiveFragment pk = (PkLiveFragment) room.getSupportFragmentManager().findFragmentByTag(PkLiveFragment.class.getSimpleName());
        // Nora ends it: the PK player leaves Mimi's room, letting its camera go, and her own live shows and is pushed again.
        BackendLink.call("/socket/roompkend", "token", nora, "order", order);
        assertTrue(StartApp.runUntil(() -> herOwnLiveIsBack(room), WAIT));
        assertFalse(((CameraCapture) ReflectionHelpers.getField(pk.renderer, "capture")).isCameraStarted());
    }

    @Test
    @Config(instrumentedPackages = "anchor.pk.end")
    public void anAnchorEndsAPkSheWonOnceItsTimeIsUp() throws Exception {
        RoomActivity room = mimiGoesLive();
        String nora = RoomTest.login("10003", "nora2024").getString("token");
        noraInvitesHer(room, nora);
        tap(room.getSupportFragmentManager().findFragmentByTag(PkInviteDialogFragment.class.getSimpleName()).getView()
                .findViewById(R.id.accept_pk_bt));
        assertTrue(StartApp.runUntil(() -> room.getSupportFragmentManager().findFragmentByTag(PkLiveFragment.class.getSimpleName()) != null, WAIT));
        // Her PK button refuses while the PK's time runs.
        View top = RoomTest.topLayer(room).getView();
        Thread.sleep(700);
        tap(top.findViewById(R.id.redPackageIcon));
        assertTrue(StartApp.runUntil(() -> room.getString(R.string.pking).equals(ShadowToast.getTextOfLatestToast()), WAIT));

        // Leo, in her room on his device, sends her three cakes; when the PK's minute is up, its result is hers.
        String leo = RoomTest.login("10002", "leo2024").getString("token");
        BackendLink.call("/socket/roomenter", "token", leo, "roomId", 2001);
        BackendLink.call("/socket/roomgift", "token", leo, "to", 10001, "giftId", 2, "count", 3, "giftType", 0);
        String punishment = room.getString(R.string.pk_label_end_with, "");
        assertTrue(StartApp.runUntil(() -> RoomTest.shows(top.findViewById(R.id.tv_pk_time), punishment), Duration.ofSeconds(90)));
        assertTrue(RoomTest.shows(top.findViewById(R.id.tv_pk_coin_l), "300"));
        // Her result names her, the winner, above the coins she won.
        assertTrue(StartApp.runUntil(() -> topDialog(room, PkSuccessDialogFragment.class) != null, WAIT));
        View result = topDialog(room, PkSuccessDialogFragment.class).getView();
        assertEquals("Mimi", ((TextView) result.findViewById(R.id.nameText)).getText().toString());
        assertTrue(RoomTest.shows(result.findViewById(R.id.scoreText), "300"));

        // Her PK button now ends it: both rooms hear the end, and her own live is back.
        Thread.sleep(700);
        tap(top.findViewById(R.id.redPackageIcon));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(RoomTest.deviceHears(nora, "\"type\":\"pkend\""));
        assertTrue(StartApp.runUntil(() -> herOwnLiveIsBack(room), WAIT));
    }

    /** True once the PK player has left her room, and her own live shows, pushed to her address. */
    private static boolean herOwnLiveIsBack(RoomActivity room) {
        androidx.fragment.app.Fragment live = room.getSupportFragmentManager().findFragmentByTag(LiveFragment.class.getSimpleName());
        return room.getSupportFragmentManager().findFragmentByTag(PkLiveFragment.class.getSimpleName()) == null
                && live != null && live.isVisible() && RTMPDeliver.pushUrl != null
                && ((LiveEngine) ReflectionHelpers.getField(live, "liveEngine")).getSourceUrl().startsWith(RTMPDeliver.pushUrl);
    }

    @Test
    @Config(instrumentedPackages = "anchor.pk.refuse")
    public void anAnchorRefusesAPkAndNoneRuns() throws Exception {
        RoomActivity room = mimiGoesLive();
        String nora = RoomTest.login("10003", "nora2024").getString("token");
        noraInvitesHer(room, nora);
        tap(room.getSupportFragmentManager().findFragmentByTag(PkInviteDialogFragment.class.getSimpleName()).getView()
                .findViewById(R.id.pk_invite_accept));

        // Nora hears the refusal, and no PK runs in Mimi's room.
        assertTrue(RoomTest.deviceHears(nora, "\"type\":\"pkanswer\",\"status\":2"));
        StartApp.runUntil(() -> false, Duration.ofSeconds(2));
        assertEquals(null, room.getSupportFragmentManager().findFragmentByTag(PkLiveFragment.class.getSimpleName()));
    }

    @Test
    @Config(instrumentedPackages = "anchor.pk.rematch")
    public void anAnchorAsksForARematchAndThePkRunsAgain() throws Exception {
        RoomActivity room = mimiGoesLive();
        String nora = RoomTest.login("10003", "nora2024").getString("token");
        noraInvitesHer(room, nora);
        tap(room.getSupportFragmentManager().findFragmentByTag(PkInviteDialogFragment.class.getSimpleName()).getView()
                .findViewById(R.id.accept_pk_bt));
        // Leo, in her room on his device, sends her a cake while the PK runs; when its minute is up, its result (hers)
        // offers her a rematch, which she asks Nora for.
        assertTrue(RoomTest.deviceHears(nora, "\"type\":\"pkrun\""));
        String leo = RoomTest.login("10002", "leo2024").getString("token");
        BackendLink.call("/socket/roomenter", "token", leo, "roomId", 2001);
        BackendLink.call("/socket/roomgift", "token", leo, "to", 10001, "giftId", 2, "count", 1, "giftType", 0);
        View top = RoomTest.topLayer(room).getView();
        String punishment = room.getString(R.string.pk_label_end_with, "");
        assertTrue(StartApp.runUntil(() -> RoomTest.shows(top.findViewById(R.id.tv_pk_time), punishment), Duration.ofSeconds(90)));
        Thread.sleep(700);
        tap(top.findViewById(R.id.iv_pk_action));

        // Nora's device hears it as an invite of Mimi's with flag 1, and takes it: the PK runs again in both rooms.
        StringBuilder heard = new StringBuilder();
        assertTrue(StartApp.runUntil(() -> heard.append(BackendLink.call("/socket/roomevents", "token", nora))
                .indexOf("\"flag\":1") >= 0, WAIT));
        String rematch = heard.toString().replaceAll("(?s).*\"order\":(\\d+),\"time\":1,\"from\":10001,.*", "$1");
        BackendLink.call("/socket/roompkrespond", "token", nora, "order", rematch, "agree", 1);
        String countdown = room.getString(R.string.pk_label_count_down, "");
        assertTrue(StartApp.runUntil(() -> RoomTest.shows(top.findViewById(R.id.tv_pk_time), countdown), WAIT));
        assertTrue(RoomTest.deviceHears(nora, "\"type\":\"pkrun\""));
    }

    /** Nora, live on her device, invites Mimi to a PK of a minute; returns its order once Mimi's invite shows. */
    private static long noraInvitesHer(RoomActivity room, String nora) throws Exception {
        BackendLink.call("/socket/roomenter", "token", nora, "roomId", 2003);
        long order = BackendLink.call("/socket/roompkinvite", "token", nora, "to", 10001, "time", 1).getJSONObject("data").getLong("order");
        assertTrue(StartApp.runUntil(() -> room.getSupportFragmentManager().findFragmentByTag(PkInviteDialogFragment.class.getSimpleName()) != null, WAIT));
        Thread.sleep(700);
        return order;
    }

    /** The dialog of that class over the room's top layer; null when none shows. */
    private static androidx.fragment.app.Fragment topDialog(RoomActivity room, Class<?> type) {
        androidx.fragment.app.Fragment dialog = room.getMainDialogFragment().getTopLayer().getChildFragmentManager()
                .findFragmentByTag(type.getSimpleName());
        return dialog != null && dialog.getView() != null ? dialog : null;
    }

    @Test
    @Config(instrumentedPackages = "anchor.invite")
    public void anAnchorInvitesAFanToAPaidLive() throws Exception {
        String leo = RoomTest.login("10002", "leo2024").getString("token");
        RoomActivity room = RoomTest.mimiOpensHerLivePanel();
        LiveDialogFragment panel = (LiveDialogFragment) room.getSupportFragmentManager().findFragmentByTag("LiveDialogFragment");

        // Her price (5, in hundreds), then Leo from her fans.
        Thread.sleep(700);
        tap(panel.getView().findViewById(R.id.ctl_room_invite));
        assertTrue(StartApp.runUntil(() -> panelDialog(panel, RoomInviteSetPriceFragment.class) != null, WAIT));
        View price = panelDialog(panel, RoomInviteSetPriceFragment.class).getView();
        ((TextView) price.findViewById(R.id.priceInput)).setText("5");
        Thread.sleep(700);
        tap(price.findViewById(R.id.tv_ok));
        assertTrue(StartApp.runUntil(() -> panelDialog(panel, RoomInviteUserFragment.class) != null, WAIT));
        RecyclerView fans = panelDialog(panel, RoomInviteUserFragment.class).getView().findViewById(R.id.inviteList);
        assertTrue(StartApp.runUntil(() -> fans.getChildCount() == 1 && RoomTest.shows(fans, "10002"), WAIT));
        Thread.sleep(700);
        tap(fans.getChildAt(0).findViewById(R.id.tv_confirm));
        Thread.sleep(700);
        tap(panelDialog(panel, RoomInviteUserFragment.class).getView().findViewById(R.id.tv_invite_confirm));

        // She goes live, and Leo, on his device, hears her invite at her price.
        tap(panel.getView().findViewById(R.id.ctl_finish));
        shadowOf(room).receiveResult(RoomTest.nextScreen(), Activity.RESULT_OK, new Intent());
        assertTrue(RoomTest.deviceHears(leo, "{\"type\":\"invite1v1\",\"user\":10002,\"anchor\":10001,\"name\":\"Mimi\","
                + "\"photo\":\"\",\"serverId\":1,\"roomId\":2001,\"coupon\":500}"));
    }

    @Test
    @Config(instrumentedPackages = "anchor.invite.list")
    public void anAnchorLeavesHerInviteListBeforeItLoads() throws Exception {
        RoomActivity room = RoomTest.mimiOpensHerLivePanel();
        LiveDialogFragment panel = (LiveDialogFragment) room.getSupportFragmentManager().findFragmentByTag("LiveDialogFragment");
        Thread.sleep(700);
        tap(panel.getView().findViewById(R.id.ctl_room_invite));
        assertTrue(StartApp.runUntil(() -> panelDialog(panel, RoomInviteSetPriceFragment.class) != null, WAIT));
        RoomInviteSetPriceFragment price = (RoomInviteSetPriceFragment) panelDialog(panel, RoomInviteSetPriceFragment.class);

        // The server is slow (busy with another request): she opens her invite list and goes back before it answers.
        synchronized (backend.get()) {
            Thread.sleep(700);
            tap(price.getView().findViewById(R.id.tv_invite_list));
            FragmentManager dialogs = price.getChildFragmentManager();
            assertTrue(StartApp.runUntil(() -> dialogs.findFragmentByTag("RoomInviteUserListFragment") != null, WAIT));
            ((DialogFragment) dialogs.findFragmentByTag("RoomInviteUserListFragment")).getDialog().onBackPressed();
            assertTrue(StartApp.runUntil(() -> dialogs.findFragmentByTag("RoomInviteUserListFragment") == null, WAIT));
        }
        // Its late answer is dropped, and her price dialog stays.
        StartApp.runUntil(() -> false, Duration.ofSeconds(2));
        assertTrue(price.isAdded());
    }

    @Test
    @Config(instrumentedPackages = "anchor.firework")
    public void aFireworkSentToALiveAnchorPlaysInHerRoom() throws Exception {
        RoomActivity room = RoomTest.mimiOpensHerLivePanel();
        tap(room.getSupportFragmentManager().findFragmentByTag("LiveDialogFragment").getView().findViewById(R.id.ctl_finish));
        shadowOf(room).receiveResult(RoomTest.nextScreen(), Activity.RESULT_OK, new Intent());
        View top = RoomTest.topLayer(room).getView();

        // Leo, in her room on his device, sends her a firework: her room plays it.
        String leo = RoomTest.login("10002", "leo2024").getString("token");
        BackendLink.call("/socket/roomenter", "token", leo, "roomId", 2001);
        BackendLink.call("/socket/roomfirework", "token", leo, "roomId", 2001, "anchorIdx", 10001);
        assertTrue(StartApp.runUntil(() -> top.findViewById(R.id.room_view_firework_effect).isShown(), WAIT));
    }

    @Test
    @Config(instrumentedPackages = "anchor.invite.answer")
    public void aFanTakesAPaidInviteAndPaysToEnter() throws Exception {
        AppCompatActivity home = (AppCompatActivity) RoomTest.logIn("10002", "leo2024");
        // Mimi, live on her device, invites Leo to her room for 50 coins.
        String mimi = RoomTest.mimiEntersOnAnotherDevice();
        BackendLink.call("/socket/room1v1invite", "token", mimi, "price", 50, "invited", 10002);

        assertTrue(StartApp.runUntil(() -> home.getSupportFragmentManager().findFragmentByTag(
                RoomInviteResponseDialogFragment.class.getSimpleName()) != null, WAIT));
        Thread.sleep(700);
        tap(home.getSupportFragmentManager().findFragmentByTag(RoomInviteResponseDialogFragment.class.getSimpleName()).getView()
                .findViewById(R.id.agree_btn));
        assertTrue(RoomTest.deviceHears(mimi, "{\"type\":\"answer1v1\",\"user\":10002,\"anchor\":10001,\"stat\":1"));

        // His answer takes him to her room, whose lock asks him the price; paid, he is in.
        RoomActivity room = (RoomActivity) RoomTest.reach("com.zalveren.miaolive.ui.activity.RoomActivity");
        assertTrue(StartApp.runUntil(() -> lockScreen(room) != null && lockScreen(room).getView() != null, WAIT));
        tap(lockScreen(room).getView().findViewById(R.id.lockConfirmButton));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(StartApp.runUntil(() -> lockStatus(1), WAIT));
        assertEquals(750, RoomTest.login("10002", "leo2024").getLong("cash"));
    }

    /** Leo logs in and opens Mimi's room from home; returns the room once he is in it. */
    private RoomActivity leoWatchesMimi() throws Exception {
        Activity home = RoomTest.logIn("10002", "leo2024");
        RoomActivity room = Robolectric.buildActivity(RoomActivity.class,
                RoomActivity.createEnterRoomIntent(home, RoomTest.anchor(10001, 2001))).setup().get();
        assertTrue(StartApp.runUntil(() -> heard.stream().anyMatch(m -> m.getMsgType() == 20003), WAIT));
        return room;
    }

    private boolean lockStatus(int status) {
        return heard.stream().anyMatch(m -> (m.getMsgType() == 20518 || m.getMsgType() == 20527)
                && ((LockRoomInfo) m.getMsgContent()).getStatus() == status);
    }

    /** The lock's screen over the room, as its top layer shows it; null when none shows. */
    private static LockInfoFragment lockScreen(RoomActivity room) {
        return (LockInfoFragment) room.getMainDialogFragment().getTopLayer().getChildFragmentManager()
                .findFragmentByTag(LockInfoFragment.class.getSimpleName());
    }

    @Test
    @Config(instrumentedPackages = "anchor.pause")
    public void herLivePausesInTheBackgroundAndResumesForTheRoom() throws Exception {
        RoomActivity room = mimiGoesLive();
        String leo = leoEntersHerRoom(room);

        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(room);
        system.callActivityOnStop(room);
        assertTrue(RoomTest.deviceHears(leo, "{\"type\":\"pause\",\"idx\":10001,\"paused\":1}"));
        system.callActivityOnRestart(room);
        system.callActivityOnStart(room);
        system.callActivityOnResume(room);
        // As Activity.performResume goes on: the fragments resume after the activity.
        ReflectionHelpers.callInstanceMethod(room, "onPostResume");
        assertTrue(RoomTest.deviceHears(leo, "{\"type\":\"pause\",\"idx\":10001,\"paused\":0}"));
    }

    @Test
    @Config(instrumentedPackages = "anchor.record")
    public void anAnchorRecordsAClipOfHerLive() throws Exception {
        RoomActivity room = mimiGoesLive();
        View top = RoomTest.topLayer(room).getView();

        // Her tools, "record": the recording runs, shown with its timer.
        RecyclerView tools = tools(room);
        // Scrolled down the tools to "record".
        String record = room.getString(R.string.record_video_title);
        for (int at = 0; at < tools.getAdapter().getItemCount() && !RoomTest.shows(tools, record); at++) {
            tools.scrollToPosition(at);
            StartApp.runUntil(() -> false, Duration.ofMillis(300));
        }
        for (int i = 0; i < tools.getChildCount(); i++) {
            if (RoomTest.shows(tools.getChildAt(i), record)) {
                tap(tools.getChildAt(i));
            }
        }
        assertTrue(StartApp.runUntil(() -> top.findViewById(R.id.recordControlGroup).getVisibility() == View.VISIBLE, WAIT));

        // She stops it and keeps the clip.
        Thread.sleep(700);
        tap(top.findViewById(R.id.gameTimerText));
        assertTrue(StartApp.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, WAIT));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(StartApp.runUntil(() -> room.getString(R.string.video_upload_success_tip).equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertEquals(1, RoomTest.login("10001", "mimi2024").getJSONArray("clips").length());
    }

    @Test
    @Config(instrumentedPackages = "anchor.beauty")
    public void anAnchorSetsHerBeautyBeforeGoingLive() throws Exception {
        RoomActivity room = RoomTest.mimiOpensHerLivePanel();
        LiveDialogFragment panel = (LiveDialogFragment) room.getSupportFragmentManager().findFragmentByTag("LiveDialogFragment");

        // The camera button opens the beauty panel on its first item; she drags its strength to about 60%.
        Thread.sleep(700);
        tap(panel.getView().findViewById(R.id.iv_camera));
        assertTrue(StartApp.runUntil(() -> room.getSupportFragmentManager().findFragmentByTag(BeautyFragment.class.getSimpleName()) != null
                && room.getSupportFragmentManager().findFragmentByTag(BeautyFragment.class.getSimpleName()).getView() != null, WAIT));
        View beauty = room.getSupportFragmentManager().findFragmentByTag(BeautyFragment.class.getSimpleName()).getView();
        SeekBar bar = beauty.findViewById(R.id.seekBar);
        assertTrue(StartApp.runUntil(() -> bar.getWidth() > 0, WAIT));
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getPaddingLeft(), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, bar.getPaddingLeft()
                + 0.6f * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, bar.getPaddingLeft()
                + 0.6f * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()), y, 0));

        // The panel shows the value, and the push engine's beauty keeps it for her next live.
        StartApp.runUntil(() -> false, Duration.ofSeconds(1));
        assertEquals(String.valueOf(bar.getProgress()), ((TextView) beauty.findViewById(R.id.indicator)).getText().toString());
        assertTrue(bar.getProgress() > 50);
        assertTrue(PrefsUtils.getString("mb_beauty_params", "").contains(String.valueOf(bar.getProgress() / 100f)));
    }

    @Test
    @Config(instrumentedPackages = "anchor.sticker")
    public void anAnchorPutsOnASticker() throws Exception {
        RoomActivity room = mimiGoesLive();

        // Her tools, stickers (the seventh tool): the Rain sticker, fetched and put on.
        RecyclerView tools = tools(room);
        tools.scrollToPosition(6);
        StartApp.runUntil(() -> tools.findViewHolderForAdapterPosition(6) != null, WAIT);
        Thread.sleep(700);
        tap(tools.findViewHolderForAdapterPosition(6).itemView);
        // (The top layer shows the sticker panel under its full class name.)
        androidx.fragment.app.FragmentManager top = room.getMainDialogFragment().getTopLayer().getChildFragmentManager();
        assertTrue(StartApp.runUntil(() -> top.findFragmentByTag(StickerDialogFragment.class.getName()) != null
                && top.findFragmentByTag(StickerDialogFragment.class.getName()).getView() != null, WAIT));
        RecyclerView stickers = top.findFragmentByTag(StickerDialogFragment.class.getName()).getView().findViewById(R.id.stickerList);
        assertTrue(StartApp.runUntil(() -> RoomTest.shows(stickers, "Rain"), WAIT));
        tap(stickers.getChildAt(0));

        assertTrue(StartApp.runUntil(() -> stickers.getChildAt(0).isSelected(), WAIT));
        assertTrue(new File(room.getCacheDir(), "sticker/rain.zip").exists());
    }

    @Test
    @Config(instrumentedPackages = "anchor.effects")
    public void anAnchorTurnsHerRoomsEffectsOffFromHerTools() throws Exception {
        RoomActivity room = mimiGoesLive();

        // Her tools, Special effects (the sixth tool): her room's effects go off.
        RecyclerView tools = tools(room);
        tools.scrollToPosition(5);
        assertTrue(StartApp.runUntil(() -> RoomTest.row(tools, "Special effects") != null, WAIT));
        tap(RoomTest.row(tools, "Special effects"));
        assertFalse(SettingsFlags.getInstance(room).isVisible());
    }

    @Test
    @Config(instrumentedPackages = "anchor.notice")
    public void anAnchorPlacesMovesAndDeletesARoomNoticeSticker() throws Exception {
        RoomActivity room = mimiGoesLive();
        String leo = leoEntersHerRoom(room);

        // Her tools, Notice: the app config's first tip image, written on (an empty text is refused).
        tap(tools(room).getRootView().findViewById(R.id.ll_sticker));
        View tips = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView images = tips.findViewById(R.id.recyclerView);
        assertTrue(StartApp.runUntil(() -> images.getChildCount() == 2
                && new File(RoomTipImageManager.getInstance(room).buildIconPath(1, 1)).exists(), WAIT));
        tap(images.getChildAt(0));
        tap(tips.findViewById(R.id.tv_submit));
        assertTrue(StartApp.runUntil(() -> room.getString(R.string.txt_empty_text_sticker).equals(ShadowToast.getTextOfLatestToast()), WAIT));
        ((TextView) tips.findViewById(R.id.edit_content)).setText("Hello all");
        tap(tips.findViewById(R.id.tv_submit));

        // She drags it to its place and on, then taps its delete mark: Leo's device hears it placed, moved and gone.
        View top = RoomTest.topLayer(room).getView();
        ViewGroup layer = top.findViewById(R.id.rightBarLayout);
        StickerView sticker = (StickerView) (layer.getChildCount() > 0 ? layer : (ViewGroup) top.findViewById(R.id.rightBarLayoutCamera)).getChildAt(0);
        assertTrue(StartApp.runUntil(() -> sticker.isShown() && sticker.getWidth() > 0, WAIT));
        drag(sticker, 20, 20, 40, 220);
        byte[] placed = leoHears(leo, "onNotifyStarRoomNotice");
        RoomStarNotice notice = new RoomStarNotice(placed, placed.length, false);
        assertEquals(10001, notice.getStarId());
        assertEquals(1, notice.getIconId());
        assertEquals("Hello all", notice.getContent());
        drag(sticker, 20, 20, 30, 60);
        byte[] moved = leoHears(leo, "onNotifyUpdateStarNotice");
        assertTrue(new RoomStarNotice(moved, moved.length, true).getIconDx() > notice.getIconDx());
        drag(sticker, sticker.getWidth() - 4, 4, sticker.getWidth() - 4, 4);
        byte[] gone = leoHears(leo, "onNotifyStarRoomNotice");
        assertEquals(0, new RoomStarNotice(gone, gone.length, false).getIconWidth(), 0);
        assertEquals(View.GONE, sticker.getVisibility());
    }

    @Test
    @Config(instrumentedPackages = "anchor.lucky")
    public void anAnchorSpinsDiceAndBuildsHerOwnLuckyTable() throws Exception {
        RoomActivity room = mimiGoesLive();
        String leo = leoEntersHerRoom(room);
        View top = RoomTest.topLayer(room).getView();

        // Her tools, Lucky table: Dice, spun with its Go on the room; Leo's device hears the result her room shows.
        tap(tools(room).getRootView().findViewById(R.id.ll_luckyTable));
        View tables = luckyTables(room);
        tap(((RecyclerView) tables.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.turn_table));
        ViewGroup wheel = top.findViewById(R.id.rouletteView);
        tap(wheel.getChildAt(wheel.getChildCount() - 1));
        LuckyTableSocketInfo spin = new LuckyTableSocketInfo(leoHears(leo, "onRecvRouletteData"));
        assertEquals("Dice", spin.getTitle());
        assertTrue(StartApp.runUntil(() -> ShadowToast.getLatestToast() != null && spin.getValues().get((int) spin.getResult())
                .equals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.name_ltm_state)).getText().toString()), WAIT));

        // She builds her own: removing an option below two is refused, a third is added; saved, it is offered first.
        tap(tools(room).getRootView().findViewById(R.id.ll_luckyTable));
        View editor = luckyTables(room);
        tap(editor.findViewById(R.id.add_lucky_table));
        RecyclerView rows = editor.findViewById(R.id.options_edit_rv);
        assertTrue(StartApp.runUntil(() -> rows.getChildCount() == 4, WAIT));
        tap(rows.getChildAt(2).findViewById(R.id.iv_delete));
        assertTrue(StartApp.runUntil(() -> "can not less than 2 options!".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        tap(editor.findViewById(R.id.add_option_tv));
        assertTrue(StartApp.runUntil(() -> rows.getChildCount() == 5 && RoomTest.shows(editor, "3/20"), WAIT));
        // She fills them from the last up, and saves while her title still holds the focus.
        String[] names = {"Who sings", null, "Leo", "Nora", "Mimi"};
        for (int i = names.length - 1; i >= 0; i--) {
            if (names[i] != null) {
                TextView option = rows.getChildAt(i).findViewById(R.id.lucky_table_option);
                option.requestFocus();
                option.setText(names[i]);
            }
        }
        tap(editor.findViewById(R.id.options_edit_btn));
        RecyclerView list = editor.findViewById(R.id.recyclerView);
        assertTrue(StartApp.runUntil(() -> list.getChildCount() == 3 && RoomTest.shows(list.getChildAt(0), "Nora"), WAIT));
        tap(list.getChildAt(0).findViewById(R.id.turn_table));
        assertTrue(StartApp.runUntil(() -> RoomTest.shows(top, "Who sings"), WAIT));

        // A tap on the room folds it into the room's Lucky icon (as Leo's device hears), which brings it back; its Edit
        // opens her saved table.
        tap(top.findViewById(R.id.inputButton));
        assertEquals(-2, new LuckyTableSocketInfo(leoHears(leo, "onRecvRouletteClose")).getIsEdit());
        tap(top.findViewById(R.id.TopLayer_ivMinLuckyTable));
        tap(top.findViewById(R.id.iv_close));
        RecyclerView saved = luckyTables(room).findViewById(R.id.options_edit_rv);
        assertTrue(StartApp.runUntil(() -> RoomTest.shows(saved, "Who sings") && RoomTest.shows(saved, "Mimi"), WAIT));
    }

    /** Opens her tools from the room's bottom bar; returns their list. */
    private static RecyclerView tools(RoomActivity room) throws Exception {
        Thread.sleep(700);
        tap(RoomTest.topLayer(room).getView().findViewById(R.id.TopLayer_bottom_ivTools));
        assertTrue(StartApp.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, WAIT));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.controllerRecyclerView);
    }

    /** The lucky tables' dialog that shows over her room; returns its view. */
    private static View luckyTables(RoomActivity room) throws Exception {
        androidx.fragment.app.FragmentManager fragments = room.getSupportFragmentManager();
        assertTrue(StartApp.runUntil(() -> fragments.findFragmentByTag("selectLuckyTableFragment") != null
                && fragments.findFragmentByTag("selectLuckyTableFragment").isResumed(), WAIT));
        Thread.sleep(700);
        return fragments.findFragmentByTag("selectLuckyTableFragment").getView();
    }

    /** A drag of the finger over the view, from one of its points to another. */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /** The struct of the socket's callback of that name, once Leo's device has heard it. */
    private static byte[] leoHears(String leo, String callback) throws Exception {
        byte[][] struct = new byte[1][];
        assertTrue(callback, StartApp.runUntil(() -> {
            JSONArray events = BackendLink.call("/socket/roomevents", "token", leo).optJSONArray("data");
            for (int i = 0; events != null && i < events.length(); i++) {
                if (callback.equals(events.optJSONObject(i).optString("name"))) {
                    struct[0] = Base64.getDecoder().decode(events.optJSONObject(i).optJSONArray("args").optJSONObject(0).optString("bytes"));
                }
            }
            return struct[0] != null;
        }, WAIT));
        return struct[0];
    }

    /** Leo enters Mimi's room on his device; returns his session's token once her audience shows him. */
    private static String leoEntersHerRoom(RoomActivity room) throws Exception {
        RecyclerView audience = RoomTest.topLayer(room).getView().findViewById(R.id.recyclerView);
        // The audience shows her first, and refreshes at most every 800 ms of the wall clock.
        assertTrue(StartApp.runUntil(() -> audience.getAdapter().getItemCount() == 1, WAIT));
        Thread.sleep(1000);
        String leo = RoomTest.login("10002", "leo2024").getString("token");
        BackendLink.call("/socket/roomenter", "token", leo, "roomId", 2001);
        assertTrue("audience " + audience.getAdapter().getItemCount() + " shown " + audience.getChildCount(),
                StartApp.runUntil(() -> audience.getAdapter().getItemCount() == 2 && audience.getChildCount() == 2, WAIT));
        return leo;
    }

    /** Opens the card of the named user from the room's audience and its more menu; returns the menu's view. */
    private static View userMore(RoomActivity room, String name) throws Exception {
        RecyclerView audience = RoomTest.topLayer(room).getView().findViewById(R.id.recyclerView);
        for (int i = 0; i < audience.getChildCount(); i++) {
            tap(audience.getChildAt(i));
            StartApp.runUntil(() -> false, Duration.ofSeconds(1));
            PopupWindow card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (RoomTest.shows(card.getContentView().findViewById(R.id.user_name_text), name)) {
                tap(card.getContentView().findViewById(R.id.send_message_button));
                StartApp.runUntil(() -> false, Duration.ofSeconds(1));
                return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            }
            card.dismiss();
        }
        throw new AssertionError(name + " is not in the audience");
    }

    private static androidx.fragment.app.Fragment endScreen(RoomActivity room) {
        return room.getSupportFragmentManager().findFragmentById(R.id.rl_room_fragment_wrapper);
    }

    /** Mimi logs in, goes live from home (the start shared to her fans first) and her room is entered. */
    private RoomActivity mimiGoesLive() throws Exception {
        RoomActivity room = RoomTest.mimiOpensHerLivePanel();
        tap(room.getSupportFragmentManager().findFragmentByTag("LiveDialogFragment").getView().findViewById(R.id.ctl_finish));
        Intent share = RoomTest.nextScreen();
        shadowOf(room).receiveResult(share, Activity.RESULT_OK, new Intent());
        assertTrue(StartApp.runUntil(() -> heard.stream().anyMatch(m -> m.getMsgType() == 20003), WAIT));
        return room;
    }
}
