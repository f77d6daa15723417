package com.zalveren.miaolive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ViewSupertubeKitBinding;
import com.quatetor.mcat.host.BackendRule;
import com.quatetor.mcat.host.StartApp;
import com.quatetor.mcat.standin.BackendLink;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.fragment.GiftDrawDF;
import com.zalveren.miaolive.ui.fragment.TopPopupFragment;
import com.zalveren.miaolive.ui.view.ChatPopupWindow;
import com.zalveren.miaolive.ui.view.PrivateChatPopup;
import com.zalveren.miaolive.ui.view.SlideSwitch;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;

import app.config.PlayerManager;

/**
 * What a viewer plays at in a live room, from the program's start: the viewer Leo (800 coins) logs in and opens the
 * room of the seed's anchor Mimi from home's hot tab, Mimi being in it on another device (RoomTest's helpers start
 * the app, reach her and tap only what shows).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class RoomViewerTest {

    private static final Duration WAIT = Duration.ofSeconds(30);

    @Rule
    public final BackendRule backend = new BackendRule();
    /** Home, once Leo has logged in. */
    private Activity home;

    @After
    public void resumeFrames() {
        ShadowChoreographer.setPaused(false);
    }

    @Test
    @Config(instrumentedPackages = "room.redpacket")
    public void aRedPacketFromTheGiftPanelRainsOnTheRoomAndEachGrabPaysItsShare() throws Exception {
        RoomActivity room = enterRoom("Mimi");
        String mimi = RoomTest.mimiEntersOnAnotherDevice();

        // The gift panel's red packet gift asks for the packet's coins; frames then follow the clock as on a
        // device, so that the rain takes its time to fall.
        RoomTest.sendGift(RoomTest.topLayer(room).getView(), "Red packet");
        DialogFragment launch = (DialogFragment) shown(room, "LaunchPacketDialogFragment");
        ((TextView) launch.getView().findViewById(R.id.et_red_packet_money)).setText("200");
        ShadowChoreographer.setPaused(true);
        RoomTest.tap(launch.getView().findViewById(R.id.iv_send_d));

        assertTrue(RoomTest.deviceHears(mimi, "onNotifySendRedPackage"));
        Fragment rain = shown(room, "RedPacketDialogFragment");
        RoomTest.tap(((ViewGroup) rain.getView().findViewById(R.id.red_packet_rain)).getChildAt(0));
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
    @Config(instrumentedPackages = "room.bag")
    public void aGiftFromTheBagReachesTheAnchorsRoomAndLeavesTheBag() throws Exception {
        RoomActivity room = enterRoom("Mimi");
        View top = RoomTest.topLayer(room).getView();

        // The gift button opens the panel and its bag button the gifts Leo holds: 3 cakes; a cake goes to Mimi.
        RoomTest.tap(top.findViewById(R.id.TopLayer_bottom_ivGift));
        RoomTest.tap(top.findViewById(R.id.ivBag));
        View bag = top.findViewById(R.id.packageViewPager);
        assertTrue(StartApp.runUntil(() -> RoomTest.shows(bag, "x3"), WAIT));
        String mimi = RoomTest.mimiEntersOnAnotherDevice();
        RoomTest.tap(RoomTest.row(bag, "Cake"));
        RoomTest.tap(top.findViewById(R.id.btnSendGift));

        // Mimi's room hears the cake from Leo; his bag holds 2 and his coins stay.
        assertTrue(RoomTest.deviceHears(mimi, "\"from\":10002,\"to\":10001,\"giftId\":2"));
        assertTrue(StartApp.runUntil(() -> RoomTest.shows(bag, "x2"), WAIT));
        assertTrue(BackendLink.call("/Living/GetUserBag", "useridx", 10002).toString().contains("\"num\":2"));
        // A rose, which his bag marks as seen, leaves it too and keeps no new-gift tag.
        RoomTest.tap(RoomTest.row(bag, "Rose"));
        RoomTest.tap(top.findViewById(R.id.btnSendGift));
        assertTrue(StartApp.runUntil(() -> RoomTest.shows(bag, "x9"), WAIT));
        assertEquals(View.GONE, RoomTest.row(bag, "Rose").findViewById(R.id.ivTag).getVisibility());
        assertEquals(800, RoomTest.login("10002", "leo2024").getLong("cash"));
    }

    @Test
    @Config(instrumentedPackages = "room.weekstar")
    public void theWeekStarsRoomShowsHerIconAndHerCardHerFanClubAndAnotherAnchorsNeither() throws Exception {
        // The seed's gifts of the week make Mimi the star of the rose (gift 1) and the cake; Nora got fewer of each.
        RoomActivity room = enterRoom("Mimi");
        SimpleDraweeView icon = room.findViewById(R.id.weekStarIcon);
        assertTrue(StartApp.runUntil(() -> icon.isShown() && String.valueOf(icon.getController()).contains("giftstar/1.webp"), WAIT));
        View fanClub = anchorsCard(room).findViewById(R.id.fan_club_entry);
        RoomTest.touch(fanClub);
        assertEquals("web_iron_fans", RoomTest.nextScreen().getStringExtra("web_type"));
        Thread.sleep(700);
        RoomTest.touch(latestPopup().getContentView().findViewById(R.id.close_button));
        RoomTest.leave(room);

        RoomActivity noras = enterRoom("Nora");
        assertFalse(anchorsCard(noras).findViewById(R.id.fan_club_entry).isShown());
        assertNull(((SimpleDraweeView) noras.findViewById(R.id.weekStarIcon)).getController());
        // Turning her room to its empty page and back shows no icon either.
        ViewPager pages = noras.getMainDialogFragment().getView().findViewById(R.id.viewPager_3);
        pages.setCurrentItem(0, false);
        pages.setCurrentItem(1, false);
        assertFalse(noras.findViewById(R.id.weekStarIcon).isShown());
    }

    /** Touches the avatar of the room's anchor, a moment after the last tap; returns her card once it shows. */
    private static View anchorsCard(RoomActivity room) throws InterruptedException {
        Thread.sleep(700);
        RoomTest.touch(RoomTest.topLayer(room).getView().findViewById(R.id.anchor_head_img));
        assertTrue(StartApp.runUntil(() -> latestPopup() != null && latestPopup().isShowing()
                && latestPopup().getContentView().findViewById(R.id.fan_club_entry) != null, WAIT));
        return latestPopup().getContentView();
    }

    @Test
    @Config(instrumentedPackages = "room.draw")
    public void aGiftDrawnWithFivePointsOrMoreCostsEachPointAndShowsInTheAnchorsRoom() throws Exception {
        RoomActivity room = enterRoom("Mimi");
        String mimi = RoomTest.mimiEntersOnAnotherDevice();
        View top = RoomTest.topLayer(room).getView();

        // The gift panel's Draw tab holds the bubble, which opens the drawing panel with it as the brush.
        RoomTest.tap(top.findViewById(R.id.TopLayer_bottom_ivGift));
        assertTrue(StartApp.runUntil(() -> StartApp.textView(top.findViewById(R.id.tabLayout), "Draw") != null, WAIT));
        RoomTest.tap((View) StartApp.textView(top.findViewById(R.id.tabLayout), "Draw").getParent());
        View pages = top.findViewById(R.id.giftViewPager);
        assertTrue(StartApp.runUntil(() -> RoomTest.row(pages, "Bubble") != null && RoomTest.row(pages, "Bubble").isShown(), WAIT));
        RoomTest.tap(RoomTest.row(pages, "Bubble"));
        View draw = shown(room, GiftDrawDF.class.toString()).getView();
        View canvas = draw.findViewById(R.id.customView);
        Button send = draw.findViewById(R.id.action_button);

        // A short stroke draws too few points to send; Refresh clears them; a stroke across the canvas draws more.
        assertTrue(StartApp.runUntil(() -> canvas.getWidth() > 0, WAIT));
        StartApp.runUntil(() -> false, Duration.ofSeconds(2));
        stroke(canvas, 0.2f, 0.3f, 0.3f, 0.3f);
        assertTrue(!draw.findViewById(R.id.photoThree).isShown() && !send.isEnabled());
        RoomTest.tap(draw.findViewById(R.id.photo_one));
        assertTrue(draw.findViewById(R.id.photoThree).isShown());
        stroke(canvas, 0.1f, 0.2f, 0.9f, 0.2f, 0.9f, 0.8f);
        assertTrue(StartApp.runUntil(() -> send.isEnabled() && drawn(draw) >= 5, WAIT));
        int points = drawn(draw);
        RoomTest.tap(send);

        // Mimi's room sees the drawing; each point cost Leo the bubble's 10 coins.
        assertTrue(RoomTest.deviceHears(mimi, "drawGiftInfo"));
        assertEquals(800 - 10 * points, RoomTest.login("10002", "leo2024").getLong("cash"));
    }

    /** The points drawn, as the drawing panel's gift shows their count (X and the count). */
    private static int drawn(View draw) {
        return Integer.parseInt(((TextView) draw.findViewById(R.id.group_empty_view)).getText().toString().substring(1));
    }

    /** A finger drawn over the view through the points (fractions of its width and height), in small moves. */
    private static void stroke(View view, float... points) {
        long down = SystemClock.uptimeMillis();
        int w = view.getWidth();
        int h = view.getHeight();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, points[0] * w, points[1] * h, 0));
        for (int i = 2; i < points.length; i += 2) {
            for (int step = 1; step <= 50; step++) {
                float x = (points[i - 2] + (points[i] - points[i - 2]) * step / 50) * w;
                float y = (points[i - 1] + (points[i + 1] - points[i - 1]) * step / 50) * h;
                view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
            }
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                points[points.length - 2] * w, points[points.length - 1] * h, 0));
        // The screen shows the drawing (Robolectric draws no frame by itself), and the canvas counts what it draws.
        view.draw(new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)));
    }

    @Test
    @Config(instrumentedPackages = "room.firework")
    public void aFireworkShowsInTheRoomAndEachViewerCollectsItsRewardOnce() throws Exception {
        // Nora watches Mimi; Leo enters her room on his device and sends a firework, while Zoe watches Nora's room.
        RoomActivity room = RoomTest.enterFromHotTab(RoomTest.logIn("10003", "nora2024"), "Mimi");
        View top = RoomTest.topLayer(room).getView();
        String leo = RoomTest.login("10002", "leo2024").getString("token");
        BackendLink.call("/socket/roomenter", "token", leo, "roomId", 2001);
        // Her bar counts the room's users as its server holds them: Mimi, live, Nora and Leo.
        assertTrue(StartApp.runUntil(() -> RoomTest.shows(top.findViewById(R.id.live_follow_text), "In the room: 3"), WAIT));
        String zoe = RoomTest.login("10005", "zoe2024").getString("token");
        BackendLink.call("/socket/roomenter", "token", zoe, "roomId", 2003);
        ShadowChoreographer.setPaused(true);
        BackendLink.call("/socket/roomfirework", "token", leo, "roomId", 2001, "anchorIdx", 10001);

        // Nora's room shows Leo's firework and its reward's countdown, whose frames follow the clock as on a device;
        // her first tap collects the reward, a second gets nothing.
        assertTrue(StartApp.runUntil(() -> top.findViewById(R.id.firecracker_layout) != null
                && top.findViewById(R.id.firecracker_layout).isShown() && RoomTest.shows(top.findViewById(R.id.firecracker_layout), "Leo"), WAIT));
        RoomTest.tap(top.findViewById(R.id.fireworkRewardButton));
        assertTrue(StartApp.runUntil(() -> "Firework reward: 20 coins".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        Thread.sleep(700);
        RoomTest.tap(top.findViewById(R.id.fireworkRewardButton));
        assertTrue(StartApp.runUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("collected"), WAIT));

        // Zoe's room hears of it with the way to Mimi's; the firework cost Leo its 300 coins.
        assertTrue(RoomTest.deviceHears(zoe, "onNotifyRecvFireworkWormhole"));
        assertEquals(12000 + 20, RoomTest.login("10003", "nora2024").getLong("cash"));
        assertEquals(800 - 300, RoomTest.login("10002", "leo2024").getLong("cash"));

        // When its time is up (the seed's 10 seconds), every session told of it hears it fade.
        assertTrue(RoomTest.deviceHears(zoe, "onNotifyFadeFireworkWormhole"));
    }

    @Test
    @Config(instrumentedPackages = "room.hotgift")
    public void aViewerFollowsAHotGiftThenInterceptsItEachAtTheGiftsPrice() throws Exception {
        // Nora watches Mimi; Leo, in her room on his device, sends a lollipop, a hot gift.
        RoomActivity room = RoomTest.enterFromHotTab(RoomTest.logIn("10003", "nora2024"), "Mimi");
        View top = RoomTest.topLayer(room).getView();
        FragmentManager layer = RoomTest.topLayer(room).getChildFragmentManager();
        String leo = RoomTest.login("10002", "leo2024").getString("token");
        BackendLink.call("/socket/roomenter", "token", leo, "roomId", 2001);
        BackendLink.call("/socket/roomgift", "token", leo, "to", 10001, "giftId", 4, "count", 1, "giftType", 0);

        // Its Follow shows in Nora's room; she follows it, past the tip that explains it, and the room hears her gift.
        assertTrue(StartApp.runUntil(() -> top.findViewById(R.id.anchor_gift_icon) != null && top.findViewById(R.id.anchor_gift_icon).isShown(), WAIT));
        Thread.sleep(700);
        RoomTest.tap((View) top.findViewById(R.id.anchor_gift_icon).getParent());
        RoomTest.tap(shownIn(layer, "FollowGiftTipDF").getView().findViewById(R.id.bt_ok));
        assertTrue(RoomTest.deviceHears(leo, "\"from\":10003,\"to\":10001,\"giftId\":4"));

        // Its following over, Intercept shows in its place; her intercept ends its turn, and its Intercept goes.
        assertTrue(StartApp.runUntil(() -> top.findViewById(R.id.img_IFG_giftIcon) != null && top.findViewById(R.id.img_IFG_giftIcon).isShown()
                && !top.findViewById(R.id.anchor_gift_icon).isShown(), WAIT));
        Thread.sleep(700);
        RoomTest.tap((View) top.findViewById(R.id.img_IFG_giftIcon).getParent());
        RoomTest.tap(shownIn(layer, "InterceptGiftTipDF").getView().findViewById(R.id.bt_ok));
        assertTrue(StartApp.runUntil(() -> !top.findViewById(R.id.img_IFG_giftIcon).isShown(), WAIT));
        assertEquals(12000 - 50 - 50, RoomTest.login("10003", "nora2024").getLong("cash"));
    }

    @Test
    @Config(instrumentedPackages = "room.barrage")
    public void eachBarrageKindReachesItsRoomsAtItsPrice() throws Exception {
        RoomActivity room = enterRoom("Mimi");
        String mimi = RoomTest.mimiEntersOnAnotherDevice();
        String nora = RoomTest.login("10003", "nora2024").getString("token");
        BackendLink.call("/socket/roomenter", "token", nora, "roomId", 2003);
        View top = RoomTest.topLayer(room).getView();

        // The chat's switch turns it into a barrage over the room (10 coins); Leo's room shows it too.
        RoomTest.tap(top.findViewById(R.id.TopLayer_bottom_ivPublicChat));
        SlideSwitch barrage = top.findViewById(R.id.switchView);
        assertTrue(barrage.isShown());
        barrage.toggle();
        RoomTest.say(top, "a barrage for Mimi");
        assertTrue(RoomTest.deviceHears(mimi, "a barrage for Mimi"));
        assertTrue(StartApp.runUntil(() -> RoomTest.shows(room.findViewById(R.id.room_view_message_list), "a barrage for Mimi"), WAIT));

        // The mode label steps on: full-server (100) and wormhole (200) chat reach Nora's room too, the wormhole with
        // the way to Mimi's; the celebrity barrage (50) reaches Mimi's room.
        RoomTest.tap(top.findViewById(R.id.mode_view));
        RoomTest.say(top, "hello everywhere");
        assertTrue(RoomTest.deviceHears(nora, "\\\"msgtype\\\":1,\\\"fromUser\\\":{\\\"idx\\\":10002"));
        RoomTest.tap(top.findViewById(R.id.mode_view));
        RoomTest.say(top, "come to Mimi");
        assertTrue(RoomTest.deviceHears(nora, "\\\"anchorid\\\":10001"));
        RoomTest.tap(top.findViewById(R.id.mode_view));
        RoomTest.say(top, "a star for Mimi");
        assertTrue(RoomTest.deviceHears(mimi, "onCelBarrage"));
        assertEquals(800 - 10 - 100 - 200 - 50, RoomTest.login("10002", "leo2024").getLong("cash"));
    }

    @Test
    @Config(instrumentedPackages = "room.topping")
    public void theAnchorPinsAGiftThatAViewerSendsFromItsNoticeAndAChatOverTheRoom() throws Exception {
        RoomActivity room = enterRoom("Mimi");
        String mimi = RoomTest.mimiEntersOnAnotherDevice();
        View top = RoomTest.topLayer(room).getView();

        // Mimi, on her device, pins Leo's cakes over her room; Leo touches the notice and sends her the pinned cakes.
        BackendLink.call("/socket/roomtopping", "token", mimi, "kind", "gift", "type", 1, "giftId", 2, "count", 3,
                "from", 10002, "content", "Thanks Leo");
        View notice = top.findViewById(R.id.rootConstraint);
        assertTrue(StartApp.runUntil(() -> RoomTest.shows(notice, "Thanks Leo:Cake"), WAIT));
        Thread.sleep(700);
        RoomTest.touch(notice);
        View send = shownIn(RoomTest.topLayer(room).getChildFragmentManager(), "ToppingGiftSendDF").getView();
        Thread.sleep(700);
        RoomTest.touch(send.findViewById(R.id.btnSend));
        assertTrue(RoomTest.deviceHears(mimi, "\"from\":10002,\"to\":10001,\"giftId\":2,\"count\":3"));
        // She takes them down and pins his chat.
        BackendLink.call("/socket/roomtopping", "token", mimi, "kind", "gift", "type", 0, "giftId", 2, "from", 10002);
        assertTrue(StartApp.runUntil(() -> notice.getVisibility() == View.GONE, WAIT));
        RoomTest.say(top, "sing for us");
        BackendLink.call("/socket/roomtopping", "token", mimi, "kind", "chat", "type", 1, "from", 10002, "to", 10001,
                "content", "sing for us");
        assertTrue(StartApp.runUntil(() -> RoomTest.shows(top.findViewById(R.id.room_message_topping_view), "sing for us"), WAIT));
        // His coins are read on another device once his chat has come back to his room, its request answered.
        assertTrue(StartApp.runUntil(() -> RoomTest.shows(room.findViewById(R.id.room_view_message_list), "sing for us"), WAIT));
        assertEquals(800 - 3 * 100, RoomTest.login("10002", "leo2024").getLong("cash"));
    }

    @Test
    @Config(instrumentedPackages = "room.more")
    public void theMoreMenuSharesReportsAndOpensMessagesAndTheGamePage() throws Exception {
        RoomActivity room = enterRoom("Mimi");
        View top = RoomTest.topLayer(room).getView();

        // Share: Mimi's signed share link goes to the system's chooser.
        more(room, top, R.id.layout_quality);
        Intent chooser = StartApp.nextStarted(WAIT);
        assertEquals("https://share.example/u/10001",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // Report and the game page open their screens for Mimi's room; messages open the room's chat list.
        more(room, top, R.id.layout_settings);
        assertEquals(10001, StartApp.nextStarted(WAIT).getIntExtra("anchorIdx", 0));
        more(room, top, R.id.layout_danmaku);
        assertEquals("game", StartApp.nextStarted(WAIT).getStringExtra("web_type"));
        more(room, top, R.id.layout_pm);
        assertTrue(StartApp.runUntil(() -> latestPopup() instanceof PrivateChatPopup, WAIT));
    }

    @Test
    @Config(instrumentedPackages = "room.private")
    public void aPrivateChatFromMessagesReachesTheAnchorAtHerPrice() throws Exception {
        RoomActivity room = enterRoom("Mimi");
        String mimi = RoomTest.mimiEntersOnAnotherDevice();
        BackendLink.call("/vdo/setrongimchatprice", "useridx", 10001, "imchatPrice", 10, "imchatVoicePrice", 0,
                "imchatVdoPrice", 0, "imchatPicturePrice", 0);

        // Messages list Mimi; her row opens the private chat with her, which tells her price of 10 coins a text.
        more(room, RoomTest.topLayer(room).getView(), R.id.layout_pm);
        assertTrue(StartApp.runUntil(() -> latestPopup() instanceof PrivateChatPopup, WAIT));
        View list = latestPopup().getContentView();
        assertTrue(StartApp.runUntil(() -> RoomTest.row(list, "Mimi") != null, WAIT));
        RoomTest.tap(RoomTest.row(list, "Mimi").findViewById(R.id.ll_row));
        assertTrue(StartApp.runUntil(() -> latestPopup() instanceof ChatPopupWindow, WAIT));
        View chat = latestPopup().getContentView();
        TextView input = chat.findViewById(R.id.inputEdit);
        assertTrue(StartApp.runUntil(() -> RoomTest.shows(chat, "Mimi") && String.valueOf(input.getHint()).contains("10"), WAIT));

        // Leo types and sends: Mimi's device hears it, his chat with her shows it, and it cost him her price.
        input.setText("hello Mimi");
        RoomTest.tap(chat.findViewById(R.id.sendButton));
        assertTrue(RoomTest.deviceHears(mimi, "hello Mimi"));
        assertTrue(StartApp.runUntil(() -> RoomTest.shows(chat.findViewById(R.id.listView), "hello Mimi"), WAIT));

        // A short notice that the room's socket reports under code 129 shows in the chat with its levels link.
        byte[] notice = "Be kind".getBytes(StandardCharsets.UTF_8);
        BaseSocket.getInstance().onNotifyErrorMsg(129, notice, notice.length);
        assertTrue(StartApp.runUntil(() -> RoomTest.shows(chat.findViewById(R.id.listView), "See how levels work"), WAIT));
        assertEquals(800 - 10, RoomTest.login("10002", "leo2024").getLong("cash"));
    }

    @Test
    @Config(instrumentedPackages = "room.translate")
    public void aViewerTranslatesChatRowsWithTheirTranslateButtons() throws Exception {
        RoomActivity room = enterRoom("Mimi");
        View top = RoomTest.topLayer(room).getView();
        String mimi = RoomTest.mimiEntersOnAnotherDevice();

        // The more menu's Translate tells the offer; once taken, 20 coins buy an hour of translate buttons on the chat.
        more(room, top, R.id.layout_record);
        assertTrue(StartApp.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), WAIT));
        RoomTest.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        // Mimi says two things in Spanish on her device; each row's button shows it in English under it.
        BackendLink.call("/socket/roomchat", "token", mimi, "to", 0, "msgType", 0, "content", "hola a todos");
        BackendLink.call("/socket/roomchat", "token", mimi, "to", 0, "msgType", 0, "content", "gracias por venir");
        View messages = room.findViewById(R.id.room_view_message_list);
        for (String[] said : new String[][]{{"hola a todos", "hello everyone"}, {"gracias por venir", "thanks for coming"}}) {
            assertTrue(said[0], StartApp.runUntil(() -> RoomTest.row(messages, said[0]) != null
                    && RoomTest.row(messages, said[0]).findViewById(R.id.iv_translate).isShown(), WAIT));
            RoomTest.tap(RoomTest.row(messages, said[0]).findViewById(R.id.iv_translate));
            assertTrue(said[1], StartApp.runUntil(() -> RoomTest.shows(RoomTest.row(messages, said[0]), said[1]), WAIT));
        }
        assertEquals(800 - 20, RoomTest.login("10002", "leo2024").getLong("cash"));
    }

    @Test
    @Config(instrumentedPackages = "room.guard")
    public void aViewerJoinsTheAnchorsGuardsFromHerGuardRank() throws Exception {
        RoomActivity room = enterRoom("Nora");
        View top = RoomTest.topLayer(room).getView();
        FragmentManager layer = RoomTest.topLayer(room).getChildFragmentManager();

        // Nora's guard rank, where Leo is not yet: joining opens her guard page, whose join link takes 300 coins.
        // The entry is tapped a moment after the cover that opened the room, as a user would (ClickThrottle).
        Thread.sleep(700);
        RoomTest.tap(top.findViewById(R.id.guardRankEntry));
        RoomTest.tap(shownIn(layer, "GuardRankDF").getView().findViewById(R.id.joinButton));
        WebView page = shownIn(layer, "openGuardDF").getView().findViewById(R.id.web_view);
        Uri guardPage = Uri.parse(shadowOf(page).getLastLoadedUrl());
        String html = fetch(guardPage.getPath() + "?" + guardPage.getQuery());
        String join = html.substring(html.indexOf("href=\"") + 6, html.indexOf("\">Guard for 300 coins"));
        assertTrue(fetch(join).contains("Leo"));
        assertEquals(800 - 300, RoomTest.login("10002", "leo2024").getLong("cash"));
    }

    @Test
    @Config(instrumentedPackages = "room.watchtask")
    public void theWatchTaskPaysItsRewardOnceItsTimeIsWatched() throws Exception {
        // The watch task counts for viewers signed in with Facebook: Ann (no coins) signs in so and opens Mimi's room.
        System.setProperty("mcat.signin", "ann");
        try {
            Activity splash = StartApp.launch(StartApp.launcherIntent());
            splash.findViewById(R.id.btn_agree).performClick();
            Activity login = RoomTest.reach("com.zalveren.miaolive.login.LoginActivity");
            ((CompoundButton) login.findViewById(R.id.checkBox20)).setChecked(true);
            login.findViewById(R.id.firstImage).performClick();
            Activity home = RoomTest.reach("com.zalveren.miaolive.ui.activity.HomeActivity");
            StartApp.closeStartPopUps((FragmentActivity) home);
            RoomTest.enterFromHotTab(home, "Mimi");
        } finally {
            System.clearProperty("mcat.signin");
        }

        // Its 3 seconds watched, the timer's end pays its 30 coins (the server pays no sooner); a second end pays nothing.
        assertTrue("the watch task's end comes once its 3 seconds are watched", StartApp.runUntil(() -> User.get().getCash() == 30, WAIT));
        BaseSocket.getInstance().sendTimeRedPkgForFinish();
        StartApp.runUntil(() -> false, Duration.ofSeconds(3));
        assertEquals(30, User.get().getCash());
    }

    @Test
    @Config(instrumentedPackages = "room.floating")
    public void backWithTheOverlayAllowedFloatsTheRoomWhichCloseLeavesAndATapReopens() throws Exception {
        RoomActivity room = enterRoom("Mimi");
        String mimi = RoomTest.mimiEntersOnAnotherDevice();
        ShadowSettings.setCanDrawOverlays(true);

        // Back floats the playing room over the other screens; its close button leaves the room.
        assertTrue(StartApp.runUntil(() -> PlayerManager.getInstance().getPlayer().isPlaying(), WAIT));
        room.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(room.isFinishing());
        RoomTest.tap(PlayerManager.getInstance().getSuspendView().findViewById(R.id.float_close));
        assertTrue(RoomTest.deviceHears(mimi, "{\"type\":\"leave\",\"idx\":10002}"));

        // Floated again, a tap on it brings the app back to Mimi's room.
        room = enterRoom("Mimi");
        assertTrue(StartApp.runUntil(() -> PlayerManager.getInstance().getPlayer().isPlaying(), WAIT));
        room.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        RoomTest.tap(PlayerManager.getInstance().getSuspendView().findViewById(R.id.floatContainer));
        Intent next;
        do {
            next = StartApp.nextStarted(WAIT);
        } while (next.getComponent() == null || !RoomActivity.class.getName().equals(next.getComponent().getClassName()));
        assertEquals(10001, ((Anchor) next.getParcelableExtra("enter_room")).getUserIdx());
    }

    @Test
    @Config(instrumentedPackages = "room.rps")
    public void rockPaperScissorsBetweenTwoViewersPaysTheStakeToTheWinner() throws Exception {
        RoomActivity room = enterRoom("Mimi");
        FragmentManager layer = RoomTest.topLayer(room).getChildFragmentManager();
        String nora = RoomTest.login("10003", "nora2024").getString("token");
        BackendLink.call("/socket/roomenter", "token", nora, "roomId", 2001);

        // Nora, on her device, stakes 2 cakes (100 coins each) on paper and invites Leo.
        BackendLink.call("/socket/roomrpsinvite", "token", nora, "type", 1, "giftId", 2, "num", 2, "coin", 100,
                "seconds", 300, "anchorIdx", 10001, "roomId", 2001, "hand", 3, "invited", 10002);
        RoomTest.tap(shownIn(layer, "LaunchGameInviteDF").getView().findViewById(R.id.tvConfirm));

        // Leo plays scissors, the first hand offered, and starts: scissors cut paper.
        Thread.sleep(700);
        RoomTest.tap(shownIn(layer, "AnchorLaunchGameDialogFragment").getView().findViewById(R.id.tvStart));
        assertTrue(StartApp.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), WAIT));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        View result = shownIn(layer, "LaunchGameResultDF").getView();
        assertTrue(RoomTest.shows(result, "You won 200 coins against Nora"));
        assertEquals(12000 - 200, RoomTest.login("10003", "nora2024").getLong("cash"));
        assertEquals(800 + 200, RoomTest.login("10002", "leo2024").getLong("cash"));
    }

    @Test
    @Config(instrumentedPackages = "room.rps.launch")
    public void aViewerStartsRockPaperScissorsFromTheMoreMenuWithAGiftOrACouponAtStake() throws Exception {
        RoomActivity room = enterRoom("Mimi");
        View top = RoomTest.topLayer(room).getView();
        FragmentManager layer = RoomTest.topLayer(room).getChildFragmentManager();
        String mimi = RoomTest.mimiEntersOnAnotherDevice();

        // The more menu's game, started with nobody chosen, asks for someone.
        more(room, top, R.id.layout_report);
        View game = shownIn(layer, "AnchorLaunchGameDialogFragment").getView();
        RoomTest.tap(game.findViewById(R.id.tvStart));
        assertTrue(StartApp.runUntil(() -> room.getString(R.string.choose_at_least_one_people)
                .equals(ShadowToast.getTextOfLatestToast()), WAIT));

        // The gift at stake (50 coins) three times over, Mimi chosen: she plays rock on her device, and Leo's
        // scissors, the first hand, lose 150 coins.
        RoomTest.tap(game.findViewById(R.id.rlMultiplier));
        assertTrue(StartApp.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, WAIT));
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).clickFirstItemContainingText("3");
        startGameWith(game, mimi, 2);
        View lost = shownIn(layer, "LaunchGameResultDF").getView();
        assertTrue(RoomTest.shows(lost, "You lost 150 coins against Mimi"));
        RoomTest.tap(lost.findViewById(R.id.tvConfirm));

        // A coupon of 100 at stake: she plays paper, and Leo's scissors win it.
        more(room, top, R.id.layout_report);
        assertTrue(StartApp.runUntil(() -> layer.findFragmentByTag("LaunchGameResultDF") == null, WAIT));
        game = shownIn(layer, "AnchorLaunchGameDialogFragment").getView();
        RoomTest.tap(game.findViewById(R.id.llCouponIcon));
        startGameWith(game, mimi, 3);
        assertTrue(RoomTest.shows(shownIn(layer, "LaunchGameResultDF").getView(), "You won 100 coins against Mimi"));
        assertEquals(800 - 150 + 100, RoomTest.login("10002", "leo2024").getLong("cash"));
    }

    /**
     * Chooses Mimi, the user the game's list offers, starts the game and confirms; Mimi answers the invite her
     * device heard with the hand.
     */
    private static void startGameWith(View game, String mimi, int hand) throws Exception {
        RoomTest.tap(game.findViewById(R.id.tvSelectedUser));
        View users = game.findViewById(R.id.rvRoomUser);
        assertTrue(StartApp.runUntil(() -> RoomTest.row(users, "Mimi") != null, WAIT));
        RoomTest.tap(RoomTest.row(users, "Mimi"));
        Thread.sleep(700);
        RoomTest.tap(game.findViewById(R.id.tvStart));
        assertTrue(StartApp.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE) != null, WAIT));
        RoomTest.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        long[] session = {0};
        assertTrue(StartApp.runUntil(() -> (session[0] = rpsInvite(mimi)) != 0, WAIT));
        BackendLink.call("/socket/roomrpsanswer", "token", mimi, "session", session[0], "hand", hand, "agree", 1);
    }

    /** The session of a rock-paper-scissors invite (message 20841) among the device's new events; 0 when none. */
    private static long rpsInvite(String token) {
        try {
            JSONArray events = BackendLink.call("/socket/roomevents", "token", token).getJSONArray("data");
            for (int i = 0; i < events.length(); i++) {
                JSONArray args = events.getJSONObject(i).optJSONArray("args");
                if (args != null && args.getJSONObject(0).optInt("int") == 20841) {
                    return ByteBuffer.wrap(Base64.getDecoder().decode(args.getJSONObject(1).getString("bytes")))
                            .order(ByteOrder.LITTLE_ENDIAN).getLong();
                }
            }
            return 0;
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    @Config(instrumentedPackages = "room.luckybag")
    public void aViewerGrabsCoinsFromTheAnchorsOpenLuckyBagOnce() throws Exception {
        RoomActivity room = enterRoom("Mimi");
        View top = RoomTest.topLayer(room).getView();
        FragmentManager layer = RoomTest.topLayer(room).getChildFragmentManager();

        // Mimi's lucky bag shows open in her room; Leo's tap grabs a share of its coins, once.
        ViewGroup bag = top.findViewById(R.id.luckyBagSideDrawer);
        assertTrue(StartApp.runUntil(bag::isShown, WAIT));
        RoomTest.tap(bag.getChildAt(0));
        int grabbed = Integer.parseInt(((TextView) shownIn(layer, "LuckyBagCashDf").getView().findViewById(R.id.cashText))
                .getText().toString());
        assertTrue(grabbed > 0);
        RoomTest.tap(bag.getChildAt(0));
        assertTrue(StartApp.runUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).equals(
                room.getString(R.string.txt_cash_has_receive)), WAIT));
        assertEquals(800 + grabbed, RoomTest.login("10002", "leo2024").getLong("cash"));
    }

    @Test
    @Config(instrumentedPackages = "room.luckybag.tasks")
    public void theLuckyBagOnItsWayShowsItsLevelAndTasks() throws Exception {
        // Nora is live on her device; her lucky bag is on its way, its tasks counting her live.
        BackendLink.call("/socket/roomenter", "token", RoomTest.login("10003", "nora2024").getString("token"), "roomId", 2003);
        RoomActivity room = enterRoom("Nora");
        View top = RoomTest.topLayer(room).getView();

        // Leo's tap on her bag shows its level and tasks, Leo counted among her viewers.
        ViewGroup bag = top.findViewById(R.id.luckyBagSideDrawer);
        assertTrue(StartApp.runUntil(bag::isShown, WAIT));
        Thread.sleep(700);
        RoomTest.tap(bag.getChildAt(0));
        View tasks = shownIn(RoomTest.topLayer(room).getChildFragmentManager(), "LuckyBagDf").getView();
        assertTrue(StartApp.runUntil(() -> RoomTest.shows(tasks, "lv1") && RoomTest.shows(tasks, "Viewers come")
                && RoomTest.shows(tasks, "1/10"), WAIT));
    }

    @Test
    @Config(instrumentedPackages = "room.games")
    public void theRoomPlaysItsGameAndShowsTheAnchorsRouletteSpin() throws Exception {
        RoomActivity room = enterRoom("Mimi");
        View top = RoomTest.topLayer(room).getView();
        String mimi = RoomTest.mimiEntersOnAnotherDevice();

        // Entered, the room asks for its game: Mimi's room plays game 5, whose page loads over the room.
        assertTrue(StartApp.runUntil(() -> String.valueOf(loaded(top)).startsWith("https://portal.example/game/5"), WAIT));

        // Mimi spins her roulette on her device: it stops at its third value, and Leo's room shows it.
        BackendLink.call("/socket/roomroulette", "token", mimi, "title", "Who sings", "values", "[\"Leo\",\"Nora\",\"Mimi\"]",
                "type", 0, "result", 2);
        assertTrue(StartApp.runUntil(() -> RoomTest.shows(top, "Who sings") && top.findViewById(R.id.rouletteView).isShown(), WAIT));

        // The game's big prize offers a reward, which closes itself after five seconds: Leo leaves the app before, and
        // it closes behind him.
        ((TopPopupFragment.JsInjection) shadowOf((WebView) top.findViewById(R.id.webview)).getJavascriptInterface("android"))
                .bigprize(5, 1000);
        FragmentManager layer = RoomTest.topLayer(room).getChildFragmentManager();
        shownIn(layer, "payRewardDialogFragment");
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(room);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(room);
        assertTrue(StartApp.runUntil(() -> layer.findFragmentByTag("payRewardDialogFragment") == null, Duration.ofSeconds(6)));
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(room);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(room);
    }

    @Test
    @Config(instrumentedPackages = "room.webad")
    public void aFullScreenAdFromTheGameClosesItselfOnlyWhileTheRoomIsShown() throws Exception {
        RoomActivity room = enterRoom("Mimi");
        View top = RoomTest.topLayer(room).getView();
        assertTrue(StartApp.runUntil(() -> loaded(top) != null, WAIT));

        // The game's page opens its rule as a full-screen ad, which closes itself after five seconds: Leo leaves the
        // app before, and it waits for him; back, it closes.
        String ad = "https://portal.example/rule?value=" + Base64.getEncoder().encodeToString("scale=1|type=3".getBytes());
        ((TopPopupFragment.JsInjection) shadowOf((WebView) top.findViewById(R.id.webview)).getJavascriptInterface("android"))
                .androidRule(ad);
        FragmentManager layers = RoomTest.topLayer(room).getFragmentManager();
        shownIn(layers, "");
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(room);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(room);
        StartApp.runUntil(() -> false, Duration.ofSeconds(6));
        assertTrue(layers.findFragmentByTag("") != null);
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(room);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(room);
        assertTrue(StartApp.runUntil(() -> layers.findFragmentByTag("") == null, Duration.ofSeconds(6)));
    }

    /** The address last loaded in a web view under the view; null when none loaded one. */
    private static String loaded(View view) {
        if (view instanceof WebView) {
            return shadowOf((WebView) view).getLastLoadedUrl();
        }
        String url = null;
        for (int i = 0; view instanceof ViewGroup && url == null && i < ((ViewGroup) view).getChildCount(); i++) {
            url = loaded(((ViewGroup) view).getChildAt(i));
        }
        return url;
    }

    @Test
    @Config(instrumentedPackages = "room.cardGuard")
    public void theAnchorsCardNamesHerGuardWhoseTouchShowsHisCard() throws Exception {
        RoomActivity room = enterRoom("Mimi");
        View top = RoomTest.topLayer(room).getView();

        // Leo guards Mimi (her fan club): her card's guard avatar, asked with her profile, is his; its touch shows his card.
        Thread.sleep(700);
        RoomTest.touch(top.findViewById(R.id.anchor_head_img));
        assertTrue(StartApp.runUntil(() -> latestPopup() != null && latestPopup().isShowing()
                && StartApp.textView(latestPopup().getContentView(), "Singing every night at nine") != null, WAIT));
        StartApp.runUntil(() -> false, Duration.ofSeconds(1));
        RoomTest.touch(latestPopup().getContentView().findViewById(R.id.guard_avatar));
        assertTrue(StartApp.runUntil(() -> StartApp.textView(latestPopup().getContentView(), "Leo") != null, WAIT));
        // Leo has no guard, so his card's guard avatar opens his fan club page.
        StartApp.runUntil(() -> false, Duration.ofSeconds(1));
        RoomTest.touch(latestPopup().getContentView().findViewById(R.id.guard_avatar));
        Intent fans = RoomTest.nextScreen();
        assertEquals("web_iron_fans", fans.getStringExtra("web_type"));
        assertEquals(10002, fans.getIntExtra("anchor_idx", 0));
    }

    /** The backend's page at the path, as the guard page's web view loads it. */
    private String fetch(String path) throws Exception {
        try (InputStream in = new URL(backend.get().url() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    @Config(instrumentedPackages = "room.supervise")
    public void aSupervisorReadsTheAnchorsPushAndMovesItToALine() throws Exception {
        RoomActivity room = RoomTest.enterFromHotTab(RoomTest.logIn("10007", "max2024"), "Mimi");
        String mimi = RoomTest.mimiEntersOnAnotherDevice();

        // Max (level 130) opens Supervise stream from the More of Mimi's card: her session hears his lookup.
        RoomTest.touch(superviseRow(room));
        String supervise = room.getString(R.string.super_tube);
        DialogFragment panel = (DialogFragment) shownIn(RoomTest.topLayer(room).getChildFragmentManager(), "superTubeKitFragment");
        ViewSupertubeKitBinding kit = DataBindingUtil.getBinding(panel.getView());
        assertTrue(RoomTest.deviceHears(mimi, "\"name\":\"onNotifyLookupRTMPInfo\",\"args\":[{\"int\":10007}]"));
        // He reads her stream, her Android session and the CDN's statistics of her push: its node and her address; her
        // engine, on another device, reports no resolution here. Whois looks up its node.
        assertTrue(StartApp.runUntil(() -> "127.0.0.1".contentEquals(kit.tvDeployAddress.getText())
                && "127.0.0.1".contentEquals(kit.tvInAddress.getText()), WAIT));
        assertEquals("", kit.tvResolution.getText().toString());
        assertEquals("rtmp://127.0.0.1/live/2001.flv", kit.tvLiveFlv.getText().toString());
        assertEquals(room.getString(R.string.android), kit.tvPhoneType.getText().toString());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Thread.sleep(700);
        RoomTest.touch(kit.btnWhois);
        assertTrue(StartApp.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, WAIT));
        assertEquals("https://who.is/whois-ip/ip-address/127.0.0.1",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // Her app answers as RoomActivity.sendPushInfo does (LiveAnchorTest: hers); the panel shows its height and frame rate fields.
        BackendLink.call("/socket/roomrtmpinfo", "token", mimi, "to", 10007, "info", "0,0,0,0,0,0,720,25,127.0.0.1");
        assertTrue(StartApp.runUntil(() -> "720".contentEquals(kit.tvHeight.getText())
                && "25".contentEquals(kit.tvFrameRate.getText()), WAIT));

        // "abc" is no IP: Done keeps nothing, sends her session an empty line and closes the panel.
        kit.etRtmpLine.setText("abc");
        kit.etRtmpLine.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(RoomTest.deviceHears(mimi, "\"onNotifyRecvAlterRTMPLine\",\"args\":[{\"int\":10007},{\"bytes\":\"\"}"));
        assertTrue(StartApp.runUntil(() -> !panel.isAdded(), WAIT));
        // Opened again from the More popup, still showing, her push is on no line; a valid IP with Done goes to her session.
        Thread.sleep(700);
        RoomTest.touch(StartApp.textView(latestPopup().getContentView(), supervise));
        DialogFragment again = (DialogFragment) shownIn(RoomTest.topLayer(room).getChildFragmentManager(), "superTubeKitFragment");
        ViewSupertubeKitBinding kitAgain = DataBindingUtil.getBinding(again.getView());
        assertTrue(StartApp.runUntil(() -> "127.0.0.1".contentEquals(kitAgain.tvDeployAddress.getText())
                && room.getString(R.string.android).contentEquals(kitAgain.tvPhoneType.getText()), WAIT));
        kitAgain.etRtmpLine.setText("10.20.30.40");
        kitAgain.etRtmpLine.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(StartApp.runUntil(() -> !again.isAdded()
                && room.getString(R.string.line_change_notice).equals(ShadowToast.getTextOfLatestToast()), WAIT));
        String line = Base64.getEncoder().encodeToString("10.20.30.40".getBytes(StandardCharsets.UTF_8));
        assertTrue(RoomTest.deviceHears(mimi, "\"onNotifyRecvAlterRTMPLine\",\"args\":[{\"int\":10007},{\"bytes\":\"" + line));
    }

    @Test
    @Config(instrumentedPackages = "room.supervise.close")
    public void aSupervisorClosesThePanelBeforeItLoads() throws Exception {
        RoomActivity room = RoomTest.enterFromHotTab(RoomTest.logIn("10007", "max2024"), "Mimi");

        // The server is slow (busy with another request): Max opens Supervise stream and goes back before it answers.
        View row = superviseRow(room);
        synchronized (backend.get()) {
            RoomTest.touch(row);
            DialogFragment panel = (DialogFragment) shownIn(RoomTest.topLayer(room).getChildFragmentManager(), "superTubeKitFragment");
            panel.getDialog().onBackPressed();
            assertTrue(StartApp.runUntil(() -> !panel.isAdded(), WAIT));
        }
        // Its late answers are dropped, and he stays in the room.
        StartApp.runUntil(() -> false, Duration.ofSeconds(2));
        assertFalse(room.isFinishing());
    }

    /** Supervise stream in the More of the anchor's card, a moment after each tap as a user would. */
    private static View superviseRow(RoomActivity room) throws InterruptedException {
        Thread.sleep(700);
        RoomTest.touch(RoomTest.topLayer(room).getView().findViewById(R.id.anchor_head_img));
        assertTrue(StartApp.runUntil(() -> latestPopup() != null
                && latestPopup().getContentView().findViewById(R.id.send_message_button) != null, WAIT));
        Thread.sleep(700);
        RoomTest.touch(latestPopup().getContentView().findViewById(R.id.send_message_button));
        String supervise = room.getString(R.string.super_tube);
        assertTrue(StartApp.runUntil(() -> StartApp.textView(latestPopup().getContentView(), supervise) != null, WAIT));
        Thread.sleep(700);
        return StartApp.textView(latestPopup().getContentView(), supervise);
    }

    /** Opens the room's more menu and taps its row, a moment after the last tap as a user would. */
    private static void more(RoomActivity room, View top, int row) throws InterruptedException {
        Thread.sleep(700);
        RoomTest.tap(top.findViewById(R.id.TopLayer_bottom_ivMore));
        Fragment menu = shownIn(RoomTest.topLayer(room).getChildFragmentManager(), "RoomMoreDialogFragment");
        Thread.sleep(700);
        StartApp.runUntil(() -> false, Duration.ofSeconds(1));
        RoomTest.tap(menu.getView().findViewById(row));
    }

    /** Starts the app and logs Leo in on the login screen, once; opens the anchor's room from home's hot tab. */
    private RoomActivity enterRoom(String anchor) throws Exception {
        home = home != null ? home : RoomTest.logIn("10002", "leo2024");
        return RoomTest.enterFromHotTab(home, anchor);
    }

    /** Lets the app run until the room shows the fragment of the tag, and returns it. */
    private static Fragment shown(RoomActivity room, String tag) throws InterruptedException {
        return shownIn(room.getSupportFragmentManager(), tag);
    }

    private static Fragment shownIn(FragmentManager manager, String tag) throws InterruptedException {
        assertTrue(tag, StartApp.runUntil(() -> manager.findFragmentByTag(tag) != null
                && manager.findFragmentByTag(tag).getView() != null, WAIT));
        return manager.findFragmentByTag(tag);
    }

    /** The popup window shown last. */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
