package com.zalveren.miaolive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quatetor.mcat.R;
import com.quatetor.mcat.host.BackendRule;
import com.quatetor.mcat.host.StartApp;
import com.quatetor.mcat.standin.BackendLink;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.ui.fragment.EndLiveFragment;
import com.zalveren.miaolive.ui.fragment.WatchEndFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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
        String leo = RoomTest.login("10002", "leo2024").getString("token");
        BackendLink.call("/socket/roomenter", "token", leo, "roomId", 2001);
        BackendLink.call("/socket/roomgift", "token", leo, "to", 10001, "giftId", 2, "count", 3, "giftType", 0);
        StartApp.runUntil(() -> false, Duration.ofSeconds(2));

        // Back asks whether to end the live; she ends it.
        room.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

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
        Activity home = RoomTest.logIn("10002", "leo2024");
        RoomActivity room = Robolectric.buildActivity(RoomActivity.class,
                RoomActivity.createEnterRoomIntent(home, RoomTest.anchor(10001, 2001))).setup().get();
        StartApp.runUntil(() -> heard.stream().anyMatch(m -> m.getMsgType() == 20003), WAIT);

        // Mimi, live on her device, ends her live.
        String mimi = RoomTest.mimiEntersOnAnotherDevice();
        BackendLink.call("/socket/roomdown", "token", mimi);

        assertTrue(StartApp.runUntil(() -> endScreen(room) instanceof WatchEndFragment, WAIT));
    }

    private static androidx.fragment.app.Fragment endScreen(RoomActivity room) {
        return room.getSupportFragmentManager().findFragmentById(R.id.rl_room_fragment_wrapper);
    }

    /** Mimi logs in, goes live from home (the start shared to her fans first) and her room is entered. */
    private RoomActivity mimiGoesLive() throws Exception {
        RoomActivity room = RoomTest.mimiOpensHerLivePanel();
        room.getSupportFragmentManager().findFragmentByTag("LiveDialogFragment").getView().findViewById(R.id.ctl_finish)
                .performClick();
        Intent share = RoomTest.nextScreen();
        shadowOf(room).receiveResult(share, Activity.RESULT_OK, new Intent());
        assertTrue(StartApp.runUntil(() -> heard.stream().anyMatch(m -> m.getMsgType() == 20003), WAIT));
        return room;
    }
}
