package com.zalveren.miaolive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.quatetor.mcat.R;
import com.quatetor.mcat.host.BackendRule;
import com.quatetor.mcat.host.StartApp;
import com.quatetor.mcat.standin.BackendLink;
import com.zalveren.miaolive.ui.view.SlideSwitch;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import app.config.GiftManager;

/**
 * What a viewer plays at in a live room, from the program's start: the viewer Leo (800 coins) logs in and opens the
 * room of the seed's anchor Mimi, who is in it on another device (RoomTest's helpers start the app and reach her).
 */
@RunWith(RobolectricTestRunner.class)
public class RoomViewerTest {

    private static final Duration WAIT = Duration.ofSeconds(30);

    @Rule
    public final BackendRule backend = new BackendRule();
    private ActivityController<RoomActivity> screen;

    @After
    public void closeRoom() {
        ShadowChoreographer.setPaused(false);
        if (screen != null && !screen.get().isDestroyed()) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    @Config(instrumentedPackages = "room.redpacket")
    public void aRedPacketFromTheGiftPanelRainsOnTheRoomAndEachGrabPaysItsShare() throws Exception {
        RoomActivity room = enterMimisRoom();
        String mimi = RoomTest.mimiEntersOnAnotherDevice();

        // The gift panel's red packet gift asks for the packet's coins; frames then follow the clock as on a
        // device, so that the rain takes its time to fall.
        RoomTest.topLayer(room).sendGift(GiftManager.getInstance(room).getGiftById(30));
        DialogFragment launch = (DialogFragment) shown(room, "LaunchPacketDialogFragment");
        ((TextView) launch.getView().findViewById(R.id.et_red_packet_money)).setText("200");
        ShadowChoreographer.setPaused(true);
        launch.getView().findViewById(R.id.iv_send_d).performClick();

        assertTrue(RoomTest.deviceHears(mimi, "onNotifySendRedPackage"));
        Fragment rain = shown(room, "RedPacketDialogFragment");
        ((ViewGroup) rain.getView().findViewById(R.id.red_packet_rain)).getChildAt(0).performClick();
        BackendLink.call("/socket/roomunpack", "token", mimi, "index", 1);
        TextView grabbed = rain.getView().findViewById(R.id.cash_text);
        assertTrue(StartApp.runUntil(() -> grabbed.getText().length() > 0, WAIT));

        // When the rain has fallen, the rank shows who grabbed what: Leo and Mimi.
        View rank = shown(room, "RedPacketRankDialogFragment").getView();
        assertTrue(StartApp.runUntil(() -> RoomTest.shows(rank, "Leo") && RoomTest.shows(rank, "Mimi"), WAIT));
        int share = Integer.parseInt(grabbed.getText().toString().substring(1));
        assertEquals(800 - 200 + share, RoomTest.login("10002", "leo2024").getLong("cash"));
    }

    @Test
    @Config(instrumentedPackages = "room.barrage")
    public void eachBarrageKindReachesItsRoomsAtItsPrice() throws Exception {
        RoomActivity room = enterMimisRoom();
        String mimi = RoomTest.mimiEntersOnAnotherDevice();
        String nora = RoomTest.login("10003", "nora2024").getString("token");
        BackendLink.call("/socket/roomenter", "token", nora, "roomId", 2003);
        View top = RoomTest.topLayer(room).getView();

        // The switch turns the chat into a barrage over the room (10 coins); Leo's room shows it too.
        ((SlideSwitch) top.findViewById(R.id.switchView)).toggle();
        say(top, "a barrage for Mimi");
        assertTrue(RoomTest.deviceHears(mimi, "a barrage for Mimi"));
        assertTrue(StartApp.runUntil(() -> RoomTest.shows(room.findViewById(R.id.room_view_message_list), "a barrage for Mimi"), WAIT));

        // The mode label steps on: full-server (100) and wormhole (200) chat reach Nora's room too, the wormhole with
        // the way to Mimi's; the celebrity barrage (50) reaches Mimi's room.
        top.findViewById(R.id.mode_view).performClick();
        say(top, "hello everywhere");
        assertTrue(RoomTest.deviceHears(nora, "\\\"msgtype\\\":1,\\\"fromUser\\\":{\\\"idx\\\":10002"));
        top.findViewById(R.id.mode_view).performClick();
        say(top, "come to Mimi");
        assertTrue(RoomTest.deviceHears(nora, "\\\"anchorid\\\":10001"));
        top.findViewById(R.id.mode_view).performClick();
        say(top, "a star for Mimi");
        assertTrue(RoomTest.deviceHears(mimi, "onCelBarrage"));
        assertEquals(800 - 10 - 100 - 200 - 50, RoomTest.login("10002", "leo2024").getLong("cash"));
    }

    @Test
    @Config(instrumentedPackages = "room.topping")
    public void theAnchorPinsAGiftAndAChatOverTheRoom() throws Exception {
        RoomActivity room = enterMimisRoom();
        String mimi = RoomTest.mimiEntersOnAnotherDevice();
        View top = RoomTest.topLayer(room).getView();

        // Mimi, on her device, pins Leo's cakes over her room, then takes them down and pins his chat.
        BackendLink.call("/socket/roomtopping", "token", mimi, "kind", "gift", "type", 1, "giftId", 2, "count", 3,
                "from", 10002, "content", "Thanks Leo");
        assertTrue(StartApp.runUntil(() -> RoomTest.shows(top.findViewById(R.id.giftNoticeLayout), "Thanks Leo:Cake"), WAIT));
        BackendLink.call("/socket/roomtopping", "token", mimi, "kind", "gift", "type", 0, "giftId", 2, "from", 10002);
        assertTrue(StartApp.runUntil(() -> top.findViewById(R.id.giftNoticeLayout).getVisibility() == View.GONE, WAIT));
        say(top, "sing for us");
        BackendLink.call("/socket/roomtopping", "token", mimi, "kind", "chat", "type", 1, "from", 10002, "to", 10001,
                "content", "sing for us");
        assertTrue(StartApp.runUntil(() -> RoomTest.shows(top.findViewById(R.id.room_message_topping_view), "sing for us"), WAIT));
    }

    /** Types the text in the room's input and sends it. */
    private static void say(View top, String text) {
        ((TextView) top.findViewById(R.id.inputEdit)).setText(text);
        top.findViewById(R.id.sendButton).performClick();
    }

    /** Starts the app, logs Leo in on the login screen and opens Mimi's room as the home lists do. */
    private RoomActivity enterMimisRoom() throws Exception {
        Activity home = RoomTest.logIn("10002", "leo2024");
        screen = Robolectric.buildActivity(RoomActivity.class,
                RoomActivity.createEnterRoomIntent(home, RoomTest.anchor(10001, 2001))).setup();
        RoomTest.topLayer(screen.get());
        return screen.get();
    }

    /** Lets the app run until the room shows the fragment of the tag, and returns it. */
    private static Fragment shown(RoomActivity room, String tag) throws InterruptedException {
        assertTrue(tag, StartApp.runUntil(() -> room.getSupportFragmentManager().findFragmentByTag(tag) != null
                && room.getSupportFragmentManager().findFragmentByTag(tag).getView() != null, WAIT));
        return room.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
