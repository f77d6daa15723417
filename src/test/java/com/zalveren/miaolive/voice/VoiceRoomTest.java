package com.zalveren.miaolive.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.quatetor.mcat.R;
import com.quatetor.mcat.host.BackendRule;
import com.quatetor.mcat.host.StartApp;
import com.quatetor.mcat.standin.BackendLink;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.VoiceRoom;
import com.zalveren.miaolive.ui.activity.RoomTest;
import com.zalveren.album.PhotoListActivity;
import com.zalveren.album.entity.PhotoItem;
import com.zalveren.miaolive.voice.activity.RoomSettingActivity;
import com.zalveren.miaolive.voice.activity.VoiceActivity;
import com.zalveren.miaolive.voice.fragment.VoiceListFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import crypto.SignUtil;

/**
 * The voice room's jobs from the program's start, against the backend stand-in and the room socket's shadow: the
 * list of voice rooms, the owner's start, seats and the mic queue, gifts, admins, the room's settings, voice
 * effects, chat to a picked user, red packets, rock-paper-scissors, muting and kicking, a wormhole to another room;
 * a viewer logs in, opens the seeded voice room from home's hot list, takes a free seat by tapping it, chats to the
 * room and leaves. Where a job needs a second user, that user is a session of the stand-in on another device.
 */
/* Each test runs in a sandbox of its own (its own instrumentedPackages): the app's singletons outlive a test. */
@RunWith(RobolectricTestRunner.class)
public class VoiceRoomTest {

    private static final String HOME = "com.zalveren.miaolive.ui.activity.HomeActivity";
    private static final Duration WAIT = Duration.ofSeconds(30);
    /** The viewer, Leo, and the owner of the voice room "Late talk", Nora (backend-seed.json). */
    private static final int VIEWER = 10002;
    private static final int OWNER = 10003;
    private static final int ROOM = 3001;

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    @Config(instrumentedPackages = "voice.viewerEntersTakesASeatChatsAndLeaves")
    public void viewerEntersTakesASeatChatsAndLeaves() throws Exception {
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

        // Leaving from a seat asks first; the room then has the seat free and the viewer gone.
        room.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(StartApp.runUntil(room::isFinishing, WAIT));
        JSONObject entered = BackendLink.call("/socket/roomenter", "token", login("10003", "nora2024"), "roomId", ROOM)
                .getJSONObject("data");
        assertEquals(0, entered.getJSONArray("seats").getJSONObject(3).getInt("userIdx"));
        assertEquals(1, entered.getJSONArray("users").length());
    }

    @Test
    @Config(instrumentedPackages = "voice.theListShowsTheRoomsPageByPageAndOpensOne")
    public void theListShowsTheRoomsPageByPageAndOpensOne() throws Exception {
        FragmentActivity allTabs = (FragmentActivity) voiceList(home(String.valueOf(VIEWER), "leo2024"));
        View root = null;
        for (Fragment page : allTabs.getSupportFragmentManager().getFragments()) {
            root = page instanceof VoiceListFragment ? page.getView() : root;
        }

        // Two rooms a page, with the seed's ad between them: the third comes with the second page, which the list asks
        // for once its end shows, where the viewer scrolls to.
        View list = root;
        assertTrue(StartApp.runUntil(() -> contains(list, "Late talk"), WAIT));
        View first = find(root, "Late talk");
        while (!(first instanceof RecyclerView)) {
            first = (View) first.getParent();
        }
        RecyclerView rooms = (RecyclerView) first;
        assertTrue(StartApp.runUntil(() -> {
            rooms.scrollBy(0, 50);
            return contains(list, "Study together") && contains(list, "Morning songs");
        }, WAIT));
        View item = find(root, "Morning songs");
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        item.findViewById(R.id.iv).performClick();
        Activity room = StartApp.launch(nextScreen());
        assertTrue(StartApp.runUntil(() -> contains(room.findViewById(R.id.voiceAnchorView), "Morning songs"), WAIT));
        assertEquals(3002, VoiceRoom.getInstance().getRoomId());
    }

    @Test
    @Config(instrumentedPackages = "voice.theOwnerOpensTheRoomAndAViewerSeesIt")
    public void theOwnerOpensTheRoomAndAViewerSeesIt() throws Exception {
        Activity room = ownRoom("Nora's night");

        assertTrue(StartApp.runUntil(() -> contains(room.findViewById(R.id.voiceAnchorView), "Nora's night"), WAIT));
        assertTrue(StartApp.runUntil(() -> VoiceRoom.getInstance().getPhoneNoWithId(OWNER) == 0, WAIT));
        assertTrue(StartApp.runUntil(() -> contains(((RecyclerView) room.findViewById(R.id.messageList)).getChildAt(0), "Nora"), WAIT));
        // Leo enters on another device: the room has the owner's name, and the owner on the first seat.
        JSONObject entered = BackendLink.call("/socket/roomenter", "token", login("10002", "leo2024"), "roomId", ROOM)
                .getJSONObject("data");
        assertEquals("Nora's night", entered.getJSONObject("voiceRoom").getString("name"));
        assertEquals(OWNER, entered.getJSONArray("seats").getJSONObject(0).getInt("userIdx"));
        // Her bar counts the room's users as its server holds them: Nora and Leo.
        assertTrue(StartApp.runUntil(() -> contains(room.findViewById(R.id.voiceAnchorView), "In the room: 2 people"), WAIT));
    }

    @Test
    @Config(instrumentedPackages = "voice.aViewerWaitsForTheMicAndTheOwnerSeatsThem")
    public void aViewerWaitsForTheMicAndTheOwnerSeatsThem() throws Exception {
        Activity room = ownRoom("Late talk");
        assertTrue(StartApp.runUntil(() -> VoiceRoom.getInstance().getPhoneNoWithId(OWNER) == 0, WAIT));
        // Leo, on another device, asks for the mic without choosing a seat: he waits in the queue.
        String leo = login("10002", "leo2024");
        BackendLink.call("/socket/roomenter", "token", leo, "roomId", ROOM);
        BackendLink.call("/socket/roomseat", "token", leo, "seat", 0, "up", 1);

        TextView queue = room.findViewById(R.id.voice_talk_queue);
        assertTrue(StartApp.runUntil(() -> "1".contentEquals(queue.getText()), WAIT));
        queue.performClick();
        View[] shown = new View[1];
        assertTrue(StartApp.runUntil(() -> (shown[0] = dialog(room, "TalkQueueDF")) != null && contains(shown[0], "Leo"), WAIT));
        shown[0].findViewById(R.id.nameText).performClick();

        assertTrue(StartApp.runUntil(() -> VoiceRoom.getInstance().getPhoneNoWithId(VIEWER) == 1, WAIT));
        RecyclerView seats = room.findViewById(R.id.messageList);
        assertTrue(StartApp.runUntil(() -> contains(seats.getChildAt(1), "Leo") && "0".contentEquals(queue.getText()), WAIT));
    }

    @Test
    @Config(instrumentedPackages = "voice.aViewerAsksForTheMicAndCancels")
    public void aViewerAsksForTheMicAndCancels() throws Exception {
        Activity room = openVoiceRoomFromHome(String.valueOf(VIEWER), "leo2024");
        View ask = room.findViewById(R.id.voice_pay_query);
        assertTrue(StartApp.runUntil(() -> ask.getVisibility() == View.VISIBLE, WAIT));
        ask.performClick();

        // He waits first in line: the bottom shows his place, and the queue the room keeps holds him.
        TextView place = room.findViewById(R.id.voice_talk_queue);
        assertTrue(StartApp.runUntil(() -> place.getVisibility() == View.VISIBLE && "1".contentEquals(place.getText()), WAIT));
        assertEquals(VIEWER, VoiceRoom.getInstance().getRequestPhoneList().get(0).getIdx());
        place.performClick();
        View[] shown = new View[1];
        assertTrue(StartApp.runUntil(() -> (shown[0] = dialog(room, "TalkQueueDF")) != null, WAIT));
        shown[0].findViewById(R.id.tv_cancel_request).performClick();

        assertTrue(StartApp.runUntil(() -> VoiceRoom.getInstance().getRequestPhoneList().isEmpty()
                && ask.getVisibility() == View.VISIBLE && place.getVisibility() == View.GONE, WAIT));
        assertTrue(VoiceRoom.getInstance().getAnchorWithId(VIEWER) == null);
    }

    @Test
    @Config(instrumentedPackages = "voice.theOwnerLocksOneSeatAndMutesAnother")
    public void theOwnerLocksOneSeatAndMutesAnother() throws Exception {
        Activity room = ownRoom("Late talk");
        assertTrue(StartApp.runUntil(() -> VoiceRoom.getInstance().getPhoneNoWithId(OWNER) == 0, WAIT));
        RecyclerView seats = room.findViewById(R.id.messageList);
        // The seat's tap gives the seat's actions once she is up on her seat and the room's users hold her as its manager.
        assertTrue(StartApp.runUntil(() -> seats.getChildCount() == 9 && VoiceRoom.getInstance().isUp()
                && VoiceRoom.getInstance().getRoom().findRoomUserById(OWNER) != null
                && VoiceRoom.getInstance().getRoom().findRoomUserById(OWNER).isVoiceManager(), WAIT));

        seats.getChildAt(2).findViewById(R.id.anchorContainer).performClick();
        choose(room, room.getString(R.string.lock_square));
        assertTrue(StartApp.runUntil(() -> VoiceRoom.getInstance().getAnchorWithPhoneNo(2).isLock(), WAIT));
        // The lock rebinds the seats: the next touch waits until they are laid out again, and past ClickThrottle's 600 ms.
        assertTrue(StartApp.runUntil(() -> seats.getChildCount() == 9 && !seats.isAnimating(), WAIT));
        StartApp.runUntil(() -> false, Duration.ofMillis(700));
        seats.getChildAt(3).findViewById(R.id.anchorContainer).performClick();
        choose(room, room.getString(R.string.mic_ban));
        assertTrue(StartApp.runUntil(() -> seats.getChildAt(3).findViewById(R.id.ivMute).getVisibility() == View.VISIBLE, WAIT));

        // Leo, on another device, cannot take the locked seat.
        String leo = login("10002", "leo2024");
        BackendLink.call("/socket/roomenter", "token", leo, "roomId", ROOM);
        BackendLink.call("/socket/roomseatprice", "token", leo, "seat", 2);
        assertEquals(-3, BackendLink.call("/socket/roomseat", "token", leo, "seat", 0, "up", 1).getInt("code"));
    }

    @Test
    @Config(instrumentedPackages = "voice.aGiftToTheOwnerOnHerSeatCostsItsPrice", qualifiers = "w360dp-h760dp")
    public void aGiftToTheOwnerOnHerSeatCostsItsPrice() throws Exception {
        String nora = noraOnHerSeat();
        Activity room = openVoiceRoomFromHome(String.valueOf(VIEWER), "leo2024");
        assertTrue(StartApp.runUntil(() -> VoiceRoom.getInstance().getPhoneNoWithId(OWNER) == 0, WAIT));

        // A touch on the room beside Nora's seat, on no seat or control, closes the open gift panel.
        RoomTest.touch(room.findViewById(R.id.TopLayer_bottom_ivGift));
        StartApp.runUntil(() -> false, Duration.ofMillis(700));
        assertTrue(room.findViewById(R.id.fatherViewpager).isShown());
        RoomTest.touch(room.findViewById(R.id.messageList), 0.15f);
        assertTrue(StartApp.runUntil(() -> !room.findViewById(R.id.fatherViewpager).isShown(), WAIT));
        StartApp.runUntil(() -> false, Duration.ofMillis(700));

        // A rose costs 10 of Leo's 800 coins, the room hears of it, and its banner shows Leo's name.
        room.findViewById(R.id.TopLayer_bottom_ivGift).performClick();
        chooseGift(room, "Rose");
        room.findViewById(R.id.btn_send).performClick();
        assertTrue(hears(nora, "\"giftId\":1"));
        TextView coins = room.findViewById(R.id.bill_count);
        assertTrue(StartApp.runUntil(() -> "790".contentEquals(coins.getText()), WAIT));
        assertTrue(StartApp.runUntil(() -> contains(room.findViewById(R.id.giftControl), "Leo"), WAIT));

        // The sports car costs more than he has left: nothing is sent, and the room offers a top-up.
        chooseGift(room, "Sports car");
        room.findViewById(R.id.btn_send).performClick();
        assertTrue(StartApp.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && contains(ShadowDialog.getLatestDialog().getWindow().getDecorView(), room.getString(R.string.live_go_charge)), WAIT));
        assertEquals("790", coins.getText().toString());
    }

    @Test
    @Config(instrumentedPackages = "voice.anInvitedViewerAcceptsAndManagesTheRoom")
    public void anInvitedViewerAcceptsAndManagesTheRoom() throws Exception {
        String nora = noraOnHerSeat();
        Activity room = openVoiceRoomFromHome(String.valueOf(VIEWER), "leo2024");
        assertTrue(StartApp.runUntil(() -> VoiceRoom.getInstance().getPhoneNoWithId(OWNER) == 0, WAIT));
        String mimi = login("10001", "mimi2024");
        BackendLink.call("/socket/roomenter", "token", mimi, "roomId", ROOM);

        // Nora, from his card on her device, invites Leo to manage the room (50, as her sheet sends it); he accepts.
        BackendLink.call("/socket/roomadmin", "token", nora, "to", VIEWER, "lead", 50);
        assertTrue(StartApp.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && contains(ShadowDialog.getLatestDialog().getWindow().getDecorView(), room.getString(R.string.voice_invite_manager)), WAIT));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(hears(nora, "\"lead\":60"));

        // As a manager, Mimi's card gives him her actions: kicked out, she leaves the room's audience.
        RecyclerView audience = room.findViewById(R.id.recyclerList);
        assertTrue(StartApp.runUntil(() -> audience.getChildCount() == 3, WAIT));
        manage(room, audience, "Mimi", R.string.kick_off);
        assertTrue(hears(mimi, "\"type\":\"kick\",\"from\":10002,\"idx\":10001"));
        assertTrue(StartApp.runUntil(() -> audience.getChildCount() == 2, WAIT));
    }

    @Test
    @Config(instrumentedPackages = "voice.theOwnerChangesTheRoomsNameNoticeAndPhoto")
    public void theOwnerChangesTheRoomsNameNoticeAndPhoto() throws Exception {
        Activity room = ownRoom("Late talk");
        assertTrue(StartApp.runUntil(() -> VoiceRoom.getInstance().getPhoneNoWithId(OWNER) == 0, WAIT));
        String leo = login("10002", "leo2024");
        BackendLink.call("/socket/roomenter", "token", leo, "roomId", ROOM);
        room.findViewById(R.id.tv_nick_name).performClick();
        Activity settings = StartApp.launch(nextScreen());
        assertEquals(RoomSettingActivity.class, settings.getClass());

        settings.findViewById(R.id.layoutRoomName).performClick();
        StartApp.runUntil(() -> settings.findViewById(R.id.etRoomName) != null, WAIT);
        ((TextView) settings.findViewById(R.id.etRoomName)).setText("Talk_till_late");
        shadowOf(settings).clickMenuItem(R.id.menu_save);
        assertTrue(StartApp.runUntil(() -> contains(room.findViewById(R.id.voiceAnchorView), "Talk_till_late"), WAIT));
        assertTrue(hears(leo, "Talk_till_late"));

        settings.findViewById(R.id.layoutRoomNotice).performClick();
        StartApp.runUntil(() -> settings.findViewById(R.id.etNotifyTitle) != null, WAIT);
        ((TextView) settings.findViewById(R.id.etNotifyTitle)).setText("Tonight");
        ((TextView) settings.findViewById(R.id.etNotifyContent)).setText("Songs from the eighties");
        shadowOf(settings).clickMenuItem(R.id.menu_save);
        assertTrue(hears(leo, "Songs from the eighties"));
        room.findViewById(R.id.notice_view).performClick();
        assertTrue(StartApp.runUntil(() -> dialog(room, "VoiceTopicDF") != null
                && contains(dialog(room, "VoiceTopicDF"), "Songs from the eighties"), WAIT));

        // A photo picked after the policy and the permissions is uploaded, and the room shows it.
        shadowOf(settings.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        File photo = new File(settings.getCacheDir(), "room.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        settings.findViewById(R.id.layoutRoomPhoto).performClick();
        assertTrue(StartApp.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree) != null, WAIT));
        ((CompoundButton) ShadowDialog.getLatestDialog().findViewById(R.id.check_box)).setChecked(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        Intent toPicker = nextScreen();
        assertEquals(PhotoListActivity.class.getName(), toPicker.getComponent().getClassName());
        ArrayList<PhotoItem> picked = new ArrayList<>();
        picked.add(new PhotoItem(photo.getPath()));
        shadowOf(settings).receiveResult(toPicker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectPhotoList", picked));
        assertTrue(StartApp.runUntil(() -> VoiceRoom.getInstance().getAnnouncement().getRoomPhoto().endsWith("room.png"), WAIT));
        assertTrue(hears(leo, "room.png"));
    }

    @Test
    @Config(instrumentedPackages = "voice.aUserOnASeatPutsOnAVoiceEffect")
    public void aUserOnASeatPutsOnAVoiceEffect() throws Exception {
        Activity room = ownRoom("Late talk");
        assertTrue(StartApp.runUntil(() -> VoiceRoom.getInstance().isUp(), WAIT));
        String leo = login("10002", "leo2024");
        BackendLink.call("/socket/roomenter", "token", leo, "roomId", ROOM);

        room.findViewById(R.id.TopLayer_bottom_ivMore).performClick();
        View[] shown = new View[1];
        assertTrue(StartApp.runUntil(() -> (shown[0] = dialog(room, "VoiceMoreDF")) != null, WAIT));
        // A user's next tap comes later than the app's guard against double taps (ClickThrottle) lets pass.
        Thread.sleep(700);
        shown[0].findViewById(R.id.blockButton).performClick();
        String uncle = room.getString(R.string.voice_bs_uncle_title);

        assertTrue(StartApp.runUntil(() -> (shown[0] = dialog(room, "VoiceBsDialogFragment")) != null
                && find(shown[0], uncle) != null, WAIT));
        View effect = find(shown[0], uncle);
        Thread.sleep(700);
        ((View) effect.getParent()).performClick();

        // The room hears the effect put on her, and her effects panel marks it as the one she has on.
        JSONObject effectHeard = heard(leo, "voiceChange");
        assertEquals(OWNER, effectHeard.getInt("to"));
        assertEquals(1, effectHeard.getInt("number"));
        assertTrue(StartApp.runUntil(() -> ((View) find(dialog(room, "VoiceBsDialogFragment"), uncle).getParent())
                .findViewById(R.id.badgeImage).getVisibility() == View.VISIBLE, WAIT));
    }

    @Test
    @Config(instrumentedPackages = "voice.aViewerChatsToAUserPickedWithAt")
    public void aViewerChatsToAUserPickedWithAt() throws Exception {
        String nora = noraOnHerSeat();
        Activity room = openVoiceRoomFromHome(String.valueOf(VIEWER), "leo2024");
        assertTrue(StartApp.runUntil(() -> VoiceRoom.getInstance().getRoom().findRoomUserById(OWNER) != null, WAIT));

        // Typing "@" opens the room's users; picking Nora hands her back to the chat.
        room.findViewById(R.id.TopLayer_bottom_ivPublicChat).performClick();
        View input = room.findViewById(R.id.inputView);
        ((TextView) input.findViewById(R.id.inputEdit)).setText("@");
        Intent toUsers = nextScreen();
        Activity users = StartApp.launch(toUsers);
        GridView grid = users.findViewById(R.id.users);
        assertTrue(StartApp.runUntil(() -> find(grid, "Nora") != null, WAIT));
        for (int i = 0; i < grid.getCount(); i++) {
            if (((RoomUser) grid.getItemAtPosition(i)).getIdx() == OWNER) {
                grid.performItemClick(grid.getChildAt(i), i, i);
            }
        }
        shadowOf(room).receiveResult(toUsers, shadowOf(users).getResultCode(), shadowOf(users).getResultIntent());

        ((TextView) input.findViewById(R.id.inputEdit)).append("sing with me?");
        input.findViewById(R.id.sendButton).performClick();
        JSONObject chat = heard(nora, "sing with me?");
        assertEquals(OWNER, chat.getInt("to"));
        assertEquals("@Nora,sing with me?", chat.getString("content"));
    }

    @Test
    @Config(instrumentedPackages = "voice.aRedPacketRainsOnTheRoomAndItsRankShowsWhoGrabbedWhat")
    public void aRedPacketRainsOnTheRoomAndItsRankShowsWhoGrabbedWhat() throws Exception {
        String nora = noraOnHerSeat();
        Activity room = openVoiceRoomFromHome(String.valueOf(VIEWER), "leo2024");
        assertTrue(StartApp.runUntil(() -> VoiceRoom.getInstance().getPhoneNoWithId(OWNER) == 0, WAIT));

        // The gift panel's red packet asks for its coins; frames then follow the clock, so the rain takes its time.
        room.findViewById(R.id.TopLayer_bottom_ivGift).performClick();
        chooseGift(room, "Red packet");
        room.findViewById(R.id.btn_send).performClick();
        View[] shown = new View[1];
        assertTrue(StartApp.runUntil(() -> (shown[0] = dialog(room, "LaunchPacketDialogFragment")) != null, WAIT));
        ((TextView) shown[0].findViewById(R.id.et_red_packet_money)).setText("200");
        ShadowChoreographer.setPaused(true);
        shown[0].findViewById(R.id.iv_send_d).performClick();

        // Leo taps a packet of the rain, Nora grabs on her device; when it has fallen, the rank shows both.
        assertTrue(StartApp.runUntil(() -> (shown[0] = dialog(room, "RedPacketDialogFragment")) != null, WAIT));
        ((ViewGroup) shown[0].findViewById(R.id.red_packet_rain)).getChildAt(0).performClick();
        BackendLink.call("/socket/roomunpack", "token", nora, "index", 1);
        TextView grabbed = shown[0].findViewById(R.id.cash_text);
        assertTrue(StartApp.runUntil(() -> grabbed.getText().length() > 0, WAIT));
        assertTrue(StartApp.runUntil(() -> (shown[0] = dialog(room, "RedPacketRankDialogFragment")) != null
                && contains(shown[0], "Leo") && contains(shown[0], "Nora"), WAIT));
        int share = Integer.parseInt(grabbed.getText().toString().substring(1));
        assertEquals(800 - 200 + share, coins("10002", "leo2024"));
    }

    @Test
    @Config(instrumentedPackages = "voice.aViewerPlaysRockPaperScissorsWithTheOwnerOnHerSeat")
    public void aViewerPlaysRockPaperScissorsWithTheOwnerOnHerSeat() throws Exception {
        String nora = noraOnHerSeat();
        Activity room = openVoiceRoomFromHome(String.valueOf(VIEWER), "leo2024");
        assertTrue(StartApp.runUntil(() -> VoiceRoom.getInstance().getPhoneNoWithId(OWNER) == 0, WAIT));

        // From the more panel: the game, its first stake (a 50-coin lollipop) and hand (scissors), Nora from the seats.
        room.findViewById(R.id.TopLayer_bottom_ivMore).performClick();
        View[] shown = new View[1];
        assertTrue(StartApp.runUntil(() -> (shown[0] = dialog(room, "VoiceMoreDF")) != null, WAIT));
        Thread.sleep(700);
        shown[0].findViewById(R.id.voiceFilter).performClick();
        assertTrue(StartApp.runUntil(() -> (shown[0] = dialog(room, "AnchorLaunchGameDialogFragment")) != null, WAIT));
        shown[0].findViewById(R.id.tvSelectedUser).performClick();
        RecyclerView users = shown[0].findViewById(R.id.rvRoomUser);
        assertTrue(StartApp.runUntil(() -> contains(users, "Nora"), WAIT));
        View noraRow = find(users, "Nora");
        while (noraRow.getParent() != users) {
            noraRow = (View) noraRow.getParent();
        }
        noraRow.performClick();
        Thread.sleep(700);
        shown[0].findViewById(R.id.tvStart).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Nora, invited on her device, plays rock: rock breaks scissors, and Leo sees his result.
        assertTrue(hears(nora, "onDefaultMessage"));
        BackendLink.call("/socket/roomrpsanswer", "token", nora, "session", 1, "hand", 2, "agree", 1);
        assertTrue(StartApp.runUntil(() -> dialog(room, "LaunchGameResultDF") != null
                && contains(dialog(room, "LaunchGameResultDF"), "You lost 50 coins against Nora"), WAIT));
        assertEquals(12000 + 50, coins("10003", "nora2024"));
    }

    @Test
    @Config(instrumentedPackages = "voice.theOwnerMutesAndKicksAViewerFromHisCard")
    public void theOwnerMutesAndKicksAViewerFromHisCard() throws Exception {
        Activity room = ownRoom("Late talk");
        String leo = login("10002", "leo2024");
        RecyclerView audience = audienceWith(room, leo);

        // Leo's card, from the room's audience, manages him: muted, his chat is refused.
        manage(room, audience, "Leo", R.string.mic_forbid);
        assertTrue(StartApp.runUntil(() -> BackendLink.call("/socket/roomchat", "token", leo, "to", 0, "msgType", 0,
                "content", "hi").optInt("code") == -2, WAIT));

        // Kicked out, he leaves the room's audience and may not come back.
        manage(room, audience, "Leo", R.string.kick_off);
        assertTrue(hears(leo, "\"type\":\"kick\",\"from\":10003,\"idx\":10002"));
        assertTrue(StartApp.runUntil(() -> audience.getChildCount() == 1, WAIT));
        assertEquals(4, BackendLink.call("/socket/roomenter", "token", leo, "roomId", ROOM).getInt("code"));
    }

    @Test
    @Config(instrumentedPackages = "voice.theOwnerMakesAViewerAManagerWhoKicksAnother")
    public void theOwnerMakesAViewerAManagerWhoKicksAnother() throws Exception {
        // Leo and Mimi, entering together on their devices, both show on her audience strip beside her.
        Activity room = ownRoom("Late talk");
        String leo = login("10002", "leo2024");
        RecyclerView audience = audienceWith(room, leo, login("10001", "mimi2024"));

        // Leo's card makes him a manager (50, the sheet's set-manager code); he agrees on his device.
        manage(room, audience, "Leo", R.string.set_manager);
        assertTrue(hears(leo, "\"lead\":50"));
        BackendLink.call("/socket/roomadminanswer", "token", leo, "yes", 1);
        assertTrue(StartApp.runUntil(() -> VoiceRoom.getInstance().getRoom().findRoomUserById(VIEWER).isVoiceManager(), WAIT));

        // As a manager he kicks Mimi out, and she leaves Nora's audience.
        assertEquals(100, BackendLink.call("/socket/roomkick", "token", leo, "idx", 10001, "minutes", 5).getInt("code"));
        assertTrue(StartApp.runUntil(() -> audience.getChildCount() == 2, WAIT));
    }

    @Test
    @Config(instrumentedPackages = "voice.aViewerKickedWhileHisRoomIsInTheBackgroundLeavesIt")
    public void aViewerKickedWhileHisRoomIsInTheBackgroundLeavesIt() throws Exception {
        Activity room = openVoiceRoomFromHome(String.valueOf(VIEWER), "leo2024");
        assertTrue(StartApp.runUntil(() -> VoiceRoom.getInstance().getRoom().getUserIndexMap().get(VIEWER) != null, WAIT));

        // His room goes to the background, and Nora, on another device, kicks him: the room closes all the same.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(room);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(room);
        String nora = login("10003", "nora2024");
        BackendLink.call("/socket/roomenter", "token", nora, "roomId", ROOM);
        assertEquals(100, BackendLink.call("/socket/roomkick", "token", nora, "idx", VIEWER, "minutes", 5).getInt("code"));
        assertTrue(StartApp.runUntil(room::isFinishing, WAIT));
    }

    @Test
    @Config(instrumentedPackages = "voice.theOwnerStartsHerRoomLockedByPasswordAndAViewerMeetsIt")
    public void theOwnerStartsHerRoomLockedByPasswordAndAViewerMeetsIt() throws Exception {
        // Her lock toggle's password way, with 50 coins to enter and her password; its confirm starts the room.
        Activity room = prepare("Late talk");
        View lock = lockWay(room, R.id.password_public_chat_layout);
        ((TextView) lock.findViewById(R.id.amountInput)).setText("50");
        ((TextView) lock.findViewById(R.id.editText)).setText("4321");

        // Leo, entering on his device, meets the lock.
        assertTrue(hears(startLockedAndLeoEnters(room, lock), "\"status\":0,\"lockType\":0,\"giftId\":50"));
    }

    @Test
    @Config(instrumentedPackages = "voice.theOwnerStartsHerRoomLockedByAGiftAndAViewerMeetsIt")
    public void theOwnerStartsHerRoomLockedByAGiftAndAViewerMeetsIt() throws Exception {
        // Her lock toggle's gift way: two of the chooser's first gift, cakes; its confirm starts the room.
        Activity room = prepare("Late talk");
        View lock = lockWay(room, R.id.ticket_public_chat_layout);
        lock.findViewById(R.id.lockGiftFirstLayout).performClick();
        View[] chooser = new View[1];
        assertTrue(StartApp.runUntil(() -> (chooser[0] = dialog(room, "SelectGiftToLockRoomPopupWindow")) != null, WAIT));
        ((TextView) chooser[0].findViewById(R.id.et_gift_num)).setText("2");
        chooser[0].findViewById(R.id.bt_sure_gift_num).performClick();
        assertTrue(StartApp.runUntil(() -> dialog(room, "SelectGiftToLockRoomPopupWindow") == null, WAIT));

        // Leo, entering on his device, meets the lock: two cakes open it.
        assertTrue(hears(startLockedAndLeoEnters(room, lock), "\"status\":0,\"lockType\":2,\"giftId\":2,\"amount\":2"));
    }

    @Test
    @Config(instrumentedPackages = "voice.aWormholeFromAnotherVoiceRoomTakesTheViewerThere")
    public void aWormholeFromAnotherVoiceRoomTakesTheViewerThere() throws Exception {
        Activity room = openVoiceRoomFromHome(String.valueOf(VIEWER), "leo2024");
        assertTrue(StartApp.runUntil(() -> contains(room.findViewById(R.id.voiceAnchorView), "Late talk"), WAIT));

        // Mimi, in the voice room "Morning songs" on her device, sends a wormhole; it flies over Leo's room.
        String mimi = login("10001", "mimi2024");
        BackendLink.call("/socket/roomenter", "token", mimi, "roomId", 3002);
        ShadowChoreographer.setPaused(true);
        BackendLink.call("/socket/roomwormhole", "token", mimi, "content", "come sing with us");
        View[] barrage = new View[1];
        assertTrue(StartApp.runUntil(() -> (barrage[0] = find(room.findViewById(R.id.barrageLinear), "come sing with us")) != null, WAIT));
        while (barrage[0].getId() != R.id.rl_user_barrage) {
            barrage[0] = (View) barrage[0].getParent();
        }

        // Its tap asks first, then takes Leo to her room.
        barrage[0].performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(StartApp.runUntil(() -> VoiceRoom.getInstance().getRoomId() == 3002
                && contains(room.findViewById(R.id.voiceAnchorView), "Morning songs"), WAIT));
        JSONObject lateTalk = BackendLink.call("/socket/roomenter", "token", login("10003", "nora2024"), "roomId", ROOM)
                .getJSONObject("data");
        assertEquals(1, lateTalk.getJSONArray("users").length());
    }

    /** Starts the app as the system does and logs in on the login screen; returns home. */
    private static Activity home(String account, String password) throws Exception {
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
        StartApp.closeStartPopUps((FragmentActivity) home);
        return home;
    }

    /** The hot tab's "Voice" chip (the strip scrolled to it, as a user does) opens the list of voice rooms. */
    private static Activity voiceList(Activity home) throws Exception {
        ((ViewPager) home.findViewById(R.id.viewPager_2)).setCurrentItem(2);
        View[] chip = new View[1];
        assertTrue(StartApp.runUntil(() -> (chip[0] = find(home.getWindow().getDecorView(), "Newest")) != null, WAIT));
        View strip = chip[0];
        while (!(strip instanceof RecyclerView)) {
            strip = (View) strip.getParent();
        }
        for (int at = 0; find(strip, "Voice") == null && at < ((RecyclerView) strip).getAdapter().getItemCount(); at++) {
            ((RecyclerView) strip).scrollToPosition(at);
            StartApp.runUntil(() -> false, Duration.ofMillis(200));
        }
        chip[0] = find(strip, "Voice");
        while (!chip[0].hasOnClickListeners()) {
            chip[0] = (View) chip[0].getParent();
        }
        chip[0].performClick();
        Intent next = nextScreen();
        assertEquals("com.zalveren.miaolive.ui.activity.HomeAllTabActivity", next.getComponent().getClassName());
        return StartApp.launch(next);
    }

    /**
     * Nora goes live from home: the policy, the choice of a voice room, then the prepare screen, where she names
     * the room and starts it; returns the room.
     */
    private static Activity ownRoom(String name) throws Exception {
        Activity room = prepare(name);
        room.findViewById(R.id.startTv).performClick();
        return room;
    }

    /** Nora's way to her voice room's prepare screen, where she names the room; returns the room. */
    private static Activity prepare(String name) throws Exception {
        Activity home = home(String.valueOf(OWNER), "nora2024");
        home.findViewById(R.id.start_fl).performClick();
        View[] shown = new View[1];
        assertTrue(StartApp.runUntil(() -> (shown[0] = dialog(home, "WebPolicyDialogFragment")) != null, WAIT));
        ((CompoundButton) shown[0].findViewById(R.id.check_box)).setChecked(true);
        shown[0].findViewById(R.id.tv_agree).performClick();
        assertTrue(StartApp.runUntil(() -> (shown[0] = dialog(home, "OpenPlayDF")) != null, WAIT));
        shown[0].findViewById(R.id.rightLayout).performClick();
        Intent next = nextScreen();
        assertEquals(VoiceActivity.class.getName(), next.getComponent().getClassName());
        Activity room = StartApp.launch(next);
        ((TextView) room.findViewById(R.id.nick_editor)).setText(name);
        return room;
    }

    /** Her prepare screen's lock toggle, then the way of that row; returns the lock's dialog. */
    private static View lockWay(Activity room, int way) throws InterruptedException {
        View toggle = room.findViewById(R.id.titleText);
        assertTrue(toggle.isShown());
        toggle.performClick();
        View[] shown = new View[1];
        assertTrue(StartApp.runUntil(() -> (shown[0] = dialog(room, "SelectLockRoomWayFragment")) != null, WAIT));
        shown[0].findViewById(way).performClick();
        assertTrue(StartApp.runUntil(() -> (shown[0] = dialog(room, "LockInfoFragment")) != null, WAIT));
        return shown[0];
    }

    /** Her lock's confirm starts the room; once she is on her seat, Leo enters on his device; returns his session's token. */
    private static String startLockedAndLeoEnters(Activity room, View lock) throws Exception {
        lock.findViewById(R.id.lockConfirmButton).performClick();
        assertTrue(StartApp.runUntil(() -> VoiceRoom.getInstance().getPhoneNoWithId(OWNER) == 0, WAIT));
        String leo = login("10002", "leo2024");
        BackendLink.call("/socket/roomenter", "token", leo, "roomId", ROOM);
        return leo;
    }

    /** The window of the showing dialog fragment of that class name, among the screen's fragments; null when none shows. */
    private static View dialog(Activity activity, String fragmentName) {
        return dialog(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), fragmentName);
    }

    private static View dialog(List<Fragment> fragments, String fragmentName) {
        for (Fragment shown : fragments) {
            if (shown.getClass().getSimpleName().equals(fragmentName) && ((DialogFragment) shown).getDialog() != null
                    && ((DialogFragment) shown).getDialog().isShowing()) {
                return ((DialogFragment) shown).getDialog().getWindow().getDecorView();
            }
            View nested = shown.isAdded() ? dialog(shown.getChildFragmentManager().getFragments(), fragmentName) : null;
            if (nested != null) {
                return nested;
            }
        }
        return null;
    }

    /**
     * Once she is on her seat, the users of those sessions enter Nora's room on their devices; returns her audience
     * strip once it shows them beside her.
     */
    private static RecyclerView audienceWith(Activity room, String... sessions) throws Exception {
        assertTrue(StartApp.runUntil(() -> VoiceRoom.getInstance().getPhoneNoWithId(OWNER) == 0, WAIT));
        for (String session : sessions) {
            BackendLink.call("/socket/roomenter", "token", session, "roomId", ROOM);
        }
        RecyclerView audience = room.findViewById(R.id.recyclerList);
        assertTrue(StartApp.runUntil(() -> audience.getChildCount() == sessions.length + 1, WAIT));
        return audience;
    }

    /**
     * Taps the audience's avatars until the card shows the user, then its manage button, and that action of the
     * sheet, confirmed.
     */
    private static void manage(Activity room, RecyclerView audience, String name, int action) throws InterruptedException {
        for (int i = 0; i < audience.getChildCount(); i++) {
            audience.getChildAt(i).performClick();
            StartApp.runUntil(() -> false, Duration.ofSeconds(1));
            PopupWindow card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (contains(card.getContentView().findViewById(R.id.user_name_text), name)) {
                card.getContentView().findViewById(R.id.send_message_button).performClick();
                choose(room, room.getString(action));
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                return;
            }
            card.dismiss();
        }
        throw new AssertionError(name + " is not in the audience");
    }

    /** Taps the row of that text in the seat's action sheet. */
    private static void choose(Activity room, String action) throws InterruptedException {
        View[] row = new View[1];
        assertTrue(StartApp.runUntil(() -> dialog(room, "VoiceManagerDF") != null
                && (row[0] = find(dialog(room, "VoiceManagerDF"), action)) != null, WAIT));
        while (!(row[0].getParent() instanceof RecyclerView)) {
            row[0] = (View) row[0].getParent();
        }
        row[0].performClick();
    }

    /** The next screen the app opens, past the system's permission requests. */
    private static Intent nextScreen() throws InterruptedException {
        Intent next;
        do {
            next = StartApp.nextStarted(WAIT);
        } while (next != null && next.getComponent() == null);
        return next;
    }

    /** Nora, on another device, enters her room and takes her seat; returns her session's token. */
    private static String noraOnHerSeat() throws Exception {
        String nora = login("10003", "nora2024");
        BackendLink.call("/socket/roomenter", "token", nora, "roomId", ROOM);
        BackendLink.call("/socket/roomseat", "token", nora, "seat", 0, "up", 1);
        return nora;
    }

    /** Lets the app run until the session on another device has heard a room event that holds the text. */
    private static boolean hears(String token, String text) throws InterruptedException {
        StringBuilder heard = new StringBuilder();
        return StartApp.runUntil(() -> heard.append(BackendLink.call("/socket/roomevents", "token", token)).indexOf(text) >= 0, WAIT);
    }

    /** Lets the app run until the session on another device hears a room event that holds the text; returns it. */
    private static JSONObject heard(String token, String text) throws Exception {
        JSONObject[] event = new JSONObject[1];
        assertTrue(StartApp.runUntil(() -> {
            JSONArray events = BackendLink.call("/socket/roomevents", "token", token).optJSONArray("data");
            for (int i = 0; events != null && i < events.length(); i++) {
                event[0] = events.optJSONObject(i).toString().contains(text) ? events.optJSONObject(i) : event[0];
            }
            return event[0] != null;
        }, WAIT));
        return event[0];
    }

    /** Picks the gift of that name in the room's gift panel. */
    private static void chooseGift(Activity room, String name) throws InterruptedException {
        View[] cell = new View[1];
        assertTrue(StartApp.runUntil(() -> (cell[0] = find(room.findViewById(R.id.fatherViewpager), name)) != null, WAIT));
        while (!(cell[0].getParent() instanceof RecyclerView)) {
            cell[0] = (View) cell[0].getParent();
        }
        cell[0].performClick();
    }

    /** A socket login on another device; returns the session's token. */
    private static String login(String account, String password) throws Exception {
        return BackendLink.call("/socket/login", "type", 0, "account", account, "password", SignUtil.sign(password))
                .getJSONObject("data").getString("token");
    }

    /** The user's coins at the stand-in, as a login on another device reads them. */
    private static long coins(String account, String password) throws Exception {
        return BackendLink.call("/socket/login", "type", 0, "account", account, "password", SignUtil.sign(password))
                .getJSONObject("data").getLong("cash");
    }

    /**
     * Starts the app as the system does, logs in on the login screen, and opens the seeded voice room from the
     * hot tab of home, where the hot list shows it among the live anchors.
     */
    private Activity openVoiceRoomFromHome(String account, String password) throws Exception {
        Activity home = home(account, password);
        ((ViewPager) home.findViewById(R.id.viewPager_2)).setCurrentItem(2);
        View[] voice = new View[1];
        assertTrue(StartApp.runUntil(() -> (voice[0] = find(home.getWindow().getDecorView(), "Late talk")) != null, WAIT));
        while (voice[0].findViewById(R.id.voice_icon) == null) {
            voice[0] = (View) voice[0].getParent();
        }
        voice[0].findViewById(R.id.voice_icon).performClick();
        Intent next = nextScreen();
        assertNotNull(next);
        assertEquals(VoiceActivity.class.getName(), next.getComponent().getClassName());
        return StartApp.launch(next);
    }

    private static boolean contains(View view, String text) {
        return find(view, text) != null;
    }

    /** The first text view in the view's tree whose text holds the text; null when there is none. */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
