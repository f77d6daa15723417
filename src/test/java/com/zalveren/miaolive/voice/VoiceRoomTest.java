package com.zalveren.miaolive.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quatetor.mcat.R;
import com.quatetor.mcat.host.BackendRule;
import com.quatetor.mcat.host.StartApp;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.VoiceRoom;
import com.zalveren.miaolive.voice.activity.VoiceActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The voice room's jobs from the program's start, against the backend stand-in and the room socket's shadow: a
 * viewer logs in, opens the seeded voice room from home's hot list, takes a free seat by tapping it, and chats to
 * the room.
 */
/* Each test runs in a sandbox of its own (its own instrumentedPackages): the app's singletons outlive a test. */
@RunWith(RobolectricTestRunner.class)
public class VoiceRoomTest {

    private static final String HOME = "com.zalveren.miaolive.ui.activity.HomeActivity";
    private static final Duration WAIT = Duration.ofSeconds(30);
    /** The viewer, Leo (backend-seed.json). */
    private static final int VIEWER = 10002;

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    @Config(instrumentedPackages = "voice.viewerEntersTakesASeatAndChats")
    public void viewerEntersTakesASeatAndChats() throws Exception {
        Activity room = openVoiceRoomFromHome(String.valueOf(VIEWER), "leo2024");
        assertTrue(StartApp.runUntil(() -> VoiceRoom.getInstance().getRoom().getUserIndexMap().get(VIEWER) != null, WAIT));
        assertTrue(StartApp.runUntil(() -> contains(room.findViewById(R.id.voiceAnchorView), "Late talk"), WAIT));

        // Seat 3 is free: the tap asks its price (none) and takes it, and the room shows the viewer there.
        RecyclerView seats = room.findViewById(R.id.messageList);
        assertTrue(StartApp.runUntil(() -> seats.getChildCount() == 9, WAIT));
        seats.getChildAt(3).findViewById(R.id.anchorContainer).performClick();
        assertTrue(StartApp.runUntil(() -> VoiceRoom.getInstance().isUp(), WAIT));
        RoomUser seat = VoiceRoom.getInstance().getAnchorWithId(VIEWER);
        assertNotNull(seat);
        assertEquals(3, seat.getPhoneNo());
        assertTrue(StartApp.runUntil(() -> contains(seats.getChildAt(3), "Leo"), WAIT));

        // A chat goes through the room and comes back to the room's message list.
        View input = room.findViewById(R.id.inputView);
        ((TextView) input.findViewById(R.id.inputEdit)).setText("hello voice room");
        input.findViewById(R.id.sendButton).performClick();
        RecyclerView messages = room.findViewById(R.id.chat_recycler);
        assertTrue(StartApp.runUntil(() -> contains(messages, "hello voice room"), WAIT));
    }

    /**
     * Starts the app as the system does, logs in on the login screen, and opens the seeded voice room from the
     * hot tab of home, where the hot list shows it among the live anchors.
     */
    private Activity openVoiceRoomFromHome(String account, String password) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity splash = StartApp.launch(StartApp.launcherIntent());
        splash.findViewById(R.id.btn_agree).performClick();
        Activity login = StartApp.launch(StartApp.nextStarted(WAIT));
        ((TextView) login.findViewById(R.id.editText17)).setText(account);
        ((TextView) login.findViewById(R.id.editText19)).setText(password);
        ((CompoundButton) login.findViewById(R.id.checkBox20)).setChecked(true);
        login.findViewById(R.id.firstText).performClick();
        Intent next = StartApp.nextStarted(WAIT);
        assertEquals(HOME, next.getComponent().getClassName());
        Activity home = StartApp.launch(next);
        StartApp.runUntil(() -> false, Duration.ofSeconds(2));

        ((ViewPager) home.findViewById(R.id.viewPager_2)).setCurrentItem(2);
        View[] voice = new View[1];
        assertTrue(StartApp.runUntil(() -> (voice[0] = home.findViewById(R.id.voice_icon)) != null, WAIT));
        voice[0].performClick();
        next = StartApp.nextStarted(WAIT);
        assertNotNull(next);
        assertEquals(VoiceActivity.class.getName(), next.getComponent().getClassName());
        return StartApp.launch(next);
    }

    private static boolean contains(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
