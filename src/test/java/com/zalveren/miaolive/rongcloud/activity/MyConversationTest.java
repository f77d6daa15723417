/*
 * Walks the chat screens from a fresh login while a second party acts directly on the backend with
 * form POSTs (post, imToken, socketLogin). Assertions read both sides: the on-screen tree through
 * find and shows, and the backend's /im/pull and /socket/login answers for what arrived and what
 * coins are left. The helpers chain logIn to openProfile to openChatFromProfile, or logIn to
 * openMessages. launchNext takes started intents in order and asserts the class of each, so every
 * screen must be launched before the next one starts. Taps on throttled views are kept 700 ms
 * apart.
 */
package com.zalveren.miaolive.rongcloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.quatetor.mcat.R;
import com.quatetor.mcat.host.BackendRule;
import com.quatetor.mcat.host.StartApp;
import com.zalveren.miaolive.ui.activity.RoomTest;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.DateFormat;
import java.time.Duration;
import java.util.Date;

import crypto.SignUtil;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The private chat from the program's start, through the IM stand-in and the backend stand-in: Nora (10003) has
 * written to Leo (10002); Leo logs in, opens his messages from the me page, opens Nora's conversation there and
 * answers, and the answer shows in the conversation and reaches Nora.
 */
/* Each test runs in a sandbox of its own (its own instrumentedPackages): the app's singletons outlive a test. */
@RunWith(RobolectricTestRunner.class)
public class MyConversationTest {

    /**
     * Compared with the component of the intent the login starts, and used as a class name to
     * start home directly after a chat is finished.
     */
    private static final String HOME = "com.zalveren.miaolive.ui.activity.HomeActivity";
    /**
     * The default limit for polls and nextStarted waits; a few polls use shorter fixed runs.
     */
    private static final Duration WAIT = Duration.ofSeconds(30);

    /**
     * backend.get() gives the base URL for post and the object whose monitor the slow-server tests
     * hold.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    @Config(instrumentedPackages = "chat.answerFromTheConversationListShows")
    public void answerFromTheConversationListShows() throws Exception {
        // The message is posted before the login, so it waits in the list when the list first
        // loads; her token is kept for pulling later.
        String nora = noraWrites("10002", "hi Leo");
        // The list holds Nora's conversation, by her name, with its one unread message; a tap opens it.
        Activity list = openMessages("10002", "leo2024");
        // waitFor only needs the badge to exist; its count is read once and must be 1 for her
        // single message.
        View unread = waitFor(list, R.id.rc_conversation_unread_count);
        assertEquals("1", ((TextView) unread).getText().toString());
        TextView title = list.findViewById(R.id.rc_conversation_title);
        assertTrue(StartApp.runUntil(() -> "Nora".contentEquals(title.getText()), WAIT));
        ((View) title.getParent()).performClick();

        // A tap on the title's parent row starts the conversation, which must be the next intent.
        Activity chat = launchNext(MyConversationActivity.class);
        View root = chat.getWindow().getDecorView();
        assertTrue(StartApp.runUntil(() -> shows(root, "hi Leo"), WAIT));
        sendText(chat, "hello Nora");
        assertTrue(StartApp.runUntil(() -> shows(root, "hello Nora"), WAIT));
        // The reply counts as delivered only once the recipient's own pull contains it.
        assertTrue(StartApp.runUntil(() -> post("/im/pull", "token", nora, "after", "1").contains("hello Nora"), WAIT));
    }

    @Test
    @Config(instrumentedPackages = "chat.aConversationsRowShowsItsLastMessage")
    public void aConversationsRowShowsItsLastMessage() throws Exception {
        String nora = imToken("10003", "nora2024");
        // The sentTime the backend stamps is what the row's date must show.
        long sent = new JSONObject(post("/im/send", "token", nora, "targetId", "10002", "conversationType", "PRIVATE",
                "objectName", "RC:TxtMsg", "content", new JSONObject().put("content", "hi Leo").toString()))
                .getJSONObject("data").getLong("sentTime");
        // Nora's row: her portrait and name, her text and the time she sent it.
        Activity list = openMessages("10002", "leo2024");
        // Waiting for the content view means the row is bound before the title and portrait are
        // read.
        waitFor(list, R.id.rc_conversation_content);
        assertTrue(StartApp.runUntil(() -> "Nora".contentEquals(list.<TextView>findViewById(R.id.rc_conversation_title).getText()), WAIT));
        assertTrue(list.findViewById(R.id.rc_conversation_portrait).isShown());
        assertEquals("hi Leo", list.<TextView>findViewById(R.id.rc_conversation_content).getText().toString());
        // The expected date is the send time formatted as a short time in the JVM's default
        // locale, the same formatter the row must match.
        assertEquals(DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date(sent)),
                list.<TextView>findViewById(R.id.rc_conversation_date).getText().toString());
        // An image, then a gift: the row names each kind.
        post("/im/send", "token", nora, "targetId", "10002", "conversationType", "PRIVATE", "objectName", "RC:ImgMsg",
                "content", new JSONObject().put("imageUri", backend.get().url() + "/files/beach.png").toString());
        // An image message's row shows "[Image]" instead of its URL.
        assertTrue(StartApp.runUntil(() -> "[Image]".contentEquals(list.<TextView>findViewById(R.id.rc_conversation_content).getText()), WAIT));
        // A gift's content is a JSON string nested inside the content JSON, holding gift id, count
        // and sender.
        post("/im/send", "token", nora, "targetId", "10002", "conversationType", "PRIVATE", "objectName", "MC:gift",
                "content", new JSONObject().put("content", new JSONObject().put("giftId", 1).put("giftNum", 1).put("fromIdx", 10003)
                        .toString()).toString());
        // The row names the gift by the plain text "gift".
        assertTrue(StartApp.runUntil(() -> "gift".contentEquals(list.<TextView>findViewById(R.id.rc_conversation_content).getText()), WAIT));
    }

    @Test
    @Config(instrumentedPackages = "chat.messageFromAProfileReachesTheUser")
    public void messageFromAProfileReachesTheUser() throws Exception {
        // The token is taken before the chat opens; pull later uses it to read what reached the
        // recipient.
        String nora = imToken("10003", "nora2024");
        Activity chat = openChatFromProfile("10002", "leo2024", "Nora");
        View root = chat.getWindow().getDecorView();
        sendText(chat, "hello from your profile");
        assertTrue(StartApp.runUntil(() -> shows(root, "hello from your profile"), WAIT));
        assertTrue(StartApp.runUntil(() -> post("/im/pull", "token", nora, "after", "0").contains("hello from your profile"), WAIT));
    }

    @Test
    @Config(instrumentedPackages = "chat.aGiftCostsItsPriceAndShowsToBoth")
    public void aGiftCostsItsPriceAndShowsToBoth() throws Exception {
        String leo = imToken("10002", "leo2024");
        Activity chat = openChatFromProfile("10001", "mimi2024", "Leo");
        View root = chat.getWindow().getDecorView();
        // tapPlugin opens the "+" panel and taps the entry with this title.
        tapPlugin(root, "Send gift");
        View panel = waitForDialog((FragmentActivity) chat, "ImGiftPanelDF");
        ((TabLayout) panel.findViewById(R.id.giftTabLayout)).getTabAt(1).select(); // the chat's gifts
        // The gift list fills after the tab is chosen, so the Rose row is polled for.
        assertTrue(StartApp.runUntil(() -> find(panel, "Rose") != null, WAIT));
        tapRow(find(panel, "Rose"));
        // chargeBtn sends the selected gift.
        panel.findViewById(R.id.chargeBtn).performClick();
        // The gift row shows in the conversation, reaches Leo, and its 10 coins left Mimi's 5000.
        assertTrue(StartApp.runUntil(() -> shows(root, "Rose x1"), WAIT));
        assertTrue(StartApp.runUntil(() -> post("/im/pull", "token", leo, "after", "0").contains("MC:gift"), WAIT));
        // The sender's balance is read by a fresh socket login: 5000 less the Rose's 10 is 4990.
        assertEquals(4990, socketLogin("10001", "mimi2024").getLong("cash"));
    }

    @Test
    @Config(instrumentedPackages = "chat.aPickedImageReachesTheUserForItsPrice")
    public void aPickedImageReachesTheUserForItsPrice() throws Exception {
        String nora = imToken("10003", "nora2024");
        // The recipient's picture price is set to 100 before the chat opens.
        post("/vdo/setrongimchatprice", "useridx", "10003", "imchatPicturePrice", "100");
        Activity chat = openChatFromProfile("10002", "leo2024", "Nora");
        // The message list is taken now, while empty, so its rows can be counted after the send.
        ViewGroup messages = (ViewGroup) messageList(chat.getWindow().getDecorView());
        tapPlugin(chat.getWindow().getDecorView(), "Image");
        Intent picker = StartApp.nextStarted(WAIT);
        // The Image plugin must ask the system picker for content.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File photo = File.createTempFile("photo", ".png");
        // A four-byte temp .png file is enough to stand as the picked photo.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // The picker's result is given to the chat by hand, as the system would after a pick.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The image row shows, and Nora gets the image at its stored address, for her picture price.
        assertTrue(StartApp.runUntil(() -> messages.getChildCount() == 1 && messages.getChildAt(0).getHeight() > 0, WAIT));
        // The pulled message must be an image message whose address points into the backend's
        // files.
        assertTrue(StartApp.runUntil(() -> post("/im/pull", "token", nora, "after", "0").matches(".*RC:ImgMsg.*files.*"), WAIT));
        // 800 coins less the picture price of 100 leaves 700.
        assertEquals(700, socketLogin("10002", "leo2024").getLong("cash"));
    }

    @Test
    @Config(instrumentedPackages = "chat.anAnchorsChosenVideoIsSentAndOpensItsDetail")
    public void anAnchorsChosenVideoIsSentAndOpensItsDetail() throws Exception {
        String leo = imToken("10002", "leo2024");
        Activity chat = openChatFromProfile("10001", "mimi2024", "Leo");
        View root = chat.getWindow().getDecorView();
        tapPlugin(root, "Send video");
        // The intent is kept to pass the chooser's result back to the chat.
        Intent start = StartApp.nextStarted(WAIT);
        Activity choose = StartApp.launch(start);
        // Mimi's own clip, picked and confirmed.
        assertTrue(StartApp.runUntil(() -> shows(choose.getWindow().getDecorView(), "Night songs live"), WAIT));
        // The clip is selected and then confirmed with the title bar's button, which finishes the
        // chooser with RESULT_OK.
        choose.findViewById(R.id.iv_select).performClick();
        choose.findViewById(R.id.titleText).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        shadowOf(chat).receiveResult(start, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        // The video shows in the conversation and reaches Leo; a tap on it opens its detail.
        assertTrue(StartApp.runUntil(() -> shows(root, "Night songs live"), WAIT));
        assertTrue(StartApp.runUntil(() -> post("/im/pull", "token", leo, "after", "0").contains("MC:video"), WAIT));
        // Keeps the tap on the video row past the click throttle.
        Thread.sleep(700);
        tapRow(find(root, "Night songs live"));
        // The video row's tap must start the detail screen next.
        launchNext(com.zalveren.miaolive.video.activity.VideoDetailActivity.class);
    }

    @Test
    @Config(instrumentedPackages = "chat.aPaidPhotoIsSentAtItsPrice")
    public void aPaidPhotoIsSentAtItsPrice() throws Exception {
        String leo = imToken("10002", "leo2024");
        Activity chat = openChatFromProfile("10001", "mimi2024", "Leo");
        ViewGroup messages = (ViewGroup) messageList(chat.getWindow().getDecorView());
        // Mimi allows her photos and picks one for her private photos.
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        tapPlugin(chat.getWindow().getDecorView(), "Private photos");
        Intent picker = StartApp.nextStarted(WAIT);
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        Thread.sleep(700);
        // The result carries the file and its MIME type, handed back as the picker would.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setDataAndType(Uri.fromFile(photo), "image/png"));
        // Her price, in hundreds within the config's 100-10000: 5 is 500 coins.
        View price = waitForDialog((FragmentActivity) chat, "PaidAlbumSetPriceFragment");
        ((TextView) price.findViewById(R.id.etPrice)).setText("5");
        Thread.sleep(700);
        price.findViewById(R.id.tv_ok).performClick();
        // One row in the list means the paid photo was added once.
        assertTrue(StartApp.runUntil(() -> messages.getChildCount() == 1, WAIT));
        // The pulled expansion must carry the stored file's URL, 500 coins for the typed 5, and
        // the paid flag.
        assertTrue(StartApp.runUntil(() -> post("/im/pull", "token", leo, "after", "0")
                .matches(".*MC:paidalbum.*\"fileUrl\":\"http[^\"]*/files/.*\"coin\":\"500\",\"messageId\":\"1\",\"paid\":\"1\".*"), WAIT));
    }

    @Test
    @Config(instrumentedPackages = "chat.aPaidPhotoIsBoughtForItsPriceAndThenShown")
    public void aPaidPhotoIsBoughtForItsPriceAndThenShown() throws Exception {
        String nora = imToken("10003", "nora2024");
        String photo = backend.get().url() + "/files/beach.png";
        // The expansion marks the photo unpaid (isPay 0), at 500 coins, and names the sender
        // 10003.
        post("/im/send", "token", nora, "targetId", "10002", "conversationType", "PRIVATE", "objectName", "MC:paidalbum",
                "content", new JSONObject().put("mediaUrl", photo).toString(), "expansion", new JSONObject().put("isPay", "0")
                        .put("fileUrl", photo).put("type", "1").put("coin", "500").put("fromIdx", "10003").toString());
        Activity chat = openChatFromProfile("10002", "leo2024", "Nora");
        ViewGroup messages = (ViewGroup) messageList(chat.getWindow().getDecorView());
        assertTrue(StartApp.runUntil(() -> messages.getChildCount() == 1, WAIT));
        // An unpaid photo shows a lock on its row.
        View lock = messages.findViewById(R.id.rong_lock);
        assertTrue(lock.isShown());
        Thread.sleep(700);
        tapRow(lock);
        // Tapping the lock opens a confirm dialog naming the price.
        AlertDialog buy = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(buy.getWindow().getDecorView(), "Unlock this video for 500 coins?"));
        buy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Bought: the coins go from Leo to Nora, the photo unlocks, and a tap shows it.
        assertTrue(StartApp.runUntil(() -> !messages.findViewById(R.id.rong_lock).isShown(), WAIT));
        // Buying moves coins both ways: 800 less 500 leaves 300 for the buyer.
        assertEquals(300, socketLogin("10002", "leo2024").getLong("cash"));
        assertEquals(12500, socketLogin("10003", "nora2024").getLong("cash"));
        Thread.sleep(700);
        // Once bought, the same row's tap opens the image in a dialog instead of the buy prompt.
        tapRow(messages.findViewById(R.id.rong_lock));
        View shown = waitForDialog((FragmentActivity) chat, "ImageDialogFragment");
        assertTrue(shown.isShown());

        // One whose expansion names no sender is bought from the user who sent it.
        post("/im/send", "token", nora, "targetId", "10002", "conversationType", "PRIVATE", "objectName", "MC:paidalbum",
                "content", new JSONObject().put("mediaUrl", photo).toString(), "expansion", new JSONObject().put("isPay", "0")
                        .put("fileUrl", photo).put("type", "1").put("coin", "200").toString());
        // The second message is the second row, index 1.
        assertTrue(StartApp.runUntil(() -> messages.getChildCount() == 2, WAIT));
        Thread.sleep(700);
        tapRow(messages.getChildAt(1).findViewById(R.id.rong_lock));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(StartApp.runUntil(() -> !messages.getChildAt(1).findViewById(R.id.rong_lock).isShown(), WAIT));
        // 300 less 200 leaves 100, so the unnamed sender's photo was still charged.
        assertEquals(100, socketLogin("10002", "leo2024").getLong("cash"));
    }

    @Test
    @Config(instrumentedPackages = "chat.aMessageInTheBackgroundIsNotifiedByTheSendersName")
    public void aMessageInTheBackgroundIsNotifiedByTheSendersName() throws Exception {
        String nora = imToken("10003", "nora2024");
        logIn("10002", "leo2024");
        // After this call no screen is shown, so the message must surface as a notification.
        StartApp.finishAll(); // Leo leaves the app, which stays connected
        post("/im/send", "token", nora, "targetId", "10002", "conversationType", "PRIVATE", "objectName", "RC:TxtMsg",
                "content", new JSONObject().put("content", "are you there?").toString());
        ShadowNotificationManager notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class));
        // Exactly one notification is expected for the one message.
        assertTrue(StartApp.runUntil(() -> notifications.size() == 1, WAIT));
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("Nora", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Its tap starts the app, which opens the conversation under her name.
        notification.contentIntent.send();
        Intent next = StartApp.nextStarted(WAIT);
        // Intents without a component are skipped without launching, as they are not app screens.
        while (next.getComponent() == null || !MyConversationActivity.class.getName().equals(next.getComponent().getClassName())) {
            if (next.getComponent() != null) {
                StartApp.launch(next);
            }
            next = StartApp.nextStarted(WAIT);
        }
        // The conversation opened from the notification is titled with the sender's name.
        TextView title = StartApp.launch(next).findViewById(R.id.titleText);
        assertEquals("Nora", title.getText().toString());
    }

    @Test
    @Config(instrumentedPackages = "chat.aUserBlockedFromTheChatIsListedAndUnblocked")
    public void aUserBlockedFromTheChatIsListedAndUnblocked() throws Exception {
        Activity chat = openChatFromProfile("10001", "mimi2024", "Leo");
        // moreRow opens the More sheet and returns its block row.
        View more = moreRow(chat, R.id.block_layout);
        more.performClick();
        // The block is checked on the backend's black list for account 10001, by name.
        assertTrue(StartApp.runUntil(() -> post("/vdo/getblacklist", "useridx", "10001").contains("Leo"), WAIT));
        // Settings' black list shows Leo; his unblock button takes him off it, at the stand-in too.
        chat.finish();
        // With the chat finished, home is started directly by its class name on the launcher
        // intent.
        Activity home = StartApp.launch(StartApp.launcherIntent().setClassName(chat, HOME));
        Thread.sleep(700);
        home.findViewById(R.id.meLl).performClick();
        // The settings entry appears only after the me page is shown, so it is waited for.
        waitFor(home, R.id.menu_setting).performClick();
        Activity settings = launchNext(com.zalveren.miaolive.ui.activity.SettingActivity.class);
        settings.findViewById(R.id.tv_black).performClick();
        Activity blackList = launchNext(ImBlackListActivity.class);
        View root = blackList.getWindow().getDecorView();
        assertTrue(StartApp.runUntil(() -> shows(root, "Leo"), WAIT));
        Thread.sleep(700);
        // The list's action button unblocks its first row's user.
        blackList.findViewById(R.id.tv_action).performClick();
        assertTrue(StartApp.runUntil(() -> !shows(root, "Leo"), WAIT));
        // After the unblock the backend's black list answer carries code 106.
        assertTrue(post("/vdo/getblacklist", "useridx", "10001").contains("\"code\":106"));
    }

    @Test
    @Config(instrumentedPackages = "chat.freeChatIsGrantedForHoursAndCancelled")
    public void freeChatIsGrantedForHoursAndCancelled() throws Exception {
        String leo = imToken("10002", "leo2024");
        // The owner's text price is 100, so a paid text would change the other side's 800 coins.
        post("/vdo/setrongimchatprice", "useridx", "10001", "imchatPrice", "100");
        Activity chat = openChatFromProfile("10001", "mimi2024", "Leo");
        View panel = freeChatPanel(chat);
        // The panel shows this line while no free chat is granted.
        assertTrue(StartApp.runUntil(() -> shows(panel, "Let this user chat with you for free"), WAIT)); // not granted
        Thread.sleep(700);
        panel.findViewById(R.id.tv_user_home).performClick();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first option of the hours list is 24 hours.
        assertEquals("24 Hours", options.getListView().getAdapter().getItem(0));
        // Clicking the item at position 0 grants free chat for that many hours.
        options.getListView().performItemClick(null, 0, 0);
        // Leo hears of it, and his texts to Mimi cost nothing of her price of 100.
        assertTrue(StartApp.runUntil(() -> post("/im/pull", "token", leo, "after", "0").contains("Free chat for 24 hours"), WAIT));
        post("/im/send", "token", leo, "targetId", "10001", "conversationType", "PRIVATE", "objectName", "RC:TxtMsg",
                "content", new JSONObject().put("content", "thanks").toString());
        // The text sent after the grant leaves 800 coins, so it cost nothing.
        assertEquals(800, socketLogin("10002", "leo2024").getLong("cash"));
        // Opened again, the panel shows it granted, and a tap cancels it.
        View again = freeChatPanel(chat);
        assertTrue(StartApp.runUntil(() -> shows(again, "Cancel this user's free chat"), WAIT));
        Thread.sleep(700);
        again.findViewById(R.id.tv_user_home).performClick();
        // After the cancel, the backend's free chat status answer ends with code 0.
        assertTrue(StartApp.runUntil(() -> post("/vdo/checkfreechatstatus", "fromuseridx", "10001", "touseridx", "10002")
                .contains("\"code\":0}"), WAIT));
    }

    @Test
    @Config(instrumentedPackages = "chat.freeChatSheetClosedBeforeItsAnswer")
    public void freeChatGrantedAfterItsSheetIsClosedIsToldDone() throws Exception {
        Activity chat = openChatFromProfile("10001", "mimi2024", "Leo");
        View panel = freeChatPanel(chat);
        assertTrue(StartApp.runUntil(() -> shows(panel, "Let this user chat with you for free"), WAIT));
        // The sheet is kept to close it and to check its removal later.
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) chat).getSupportFragmentManager().findFragmentByTag("FreeChatPriceSetFragment");
        // The server is slow: Mimi picks 24 hours and closes the sheet before it answers.
        synchronized (backend.get()) {
            Thread.sleep(700);
            // RoomTest.touch is used here instead of performClick.
            RoomTest.touch(panel.findViewById(R.id.tv_user_home));
            assertTrue(StartApp.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, WAIT));
            AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
            // The first visible list row, the 24-hour option, is touched.
            RoomTest.touch(options.getListView().getChildAt(0));
            assertTrue(StartApp.runUntil(() -> !options.isShowing(), WAIT));
            // Back on the sheet's dialog closes it before the answer arrives.
            sheet.getDialog().onBackPressed();
            assertTrue(StartApp.runUntil(() -> !sheet.isAdded(), WAIT));
        }
        // Even with the sheet gone, the late answer must still show the success toast.
        assertTrue(StartApp.runUntil(() -> chat.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast()), WAIT));
    }

    @Test
    @Config(instrumentedPackages = "chat.reportFromTheChatOpensTheReportScreen")
    public void reportFromTheChatOpensTheReportScreen() throws Exception {
        Activity chat = openChatFromProfile("10001", "mimi2024", "Leo");
        moreRow(chat, R.id.tv_write_brand).performClick();
        // The report row must start the report screen next.
        launchNext(com.zalveren.miaolive.ui.activity.ReportActivity.class);
    }

    @Test
    @Config(instrumentedPackages = "chat.pricesSetOnTheMessageListAreKept")
    public void pricesSetOnTheMessageListAreKept() throws Exception {
        Activity list = openMessages("10003", "nora2024");
        Thread.sleep(700);
        list.findViewById(R.id.moreImage).performClick();
        // The price sheet opens from the list's More button.
        View dialog = waitForDialog((FragmentActivity) list, "SetChatPriceFragment");
        // Each price is typed in tens, within the config's range (10-1000 for a text).
        for (int field : new int[]{R.id.etChatPrice, R.id.etVoicePrice, R.id.etVideoPrice, R.id.etPicturePrice}) {
            ((TextView) dialog.findViewById(field)).setText("12");
        }
        ((TextView) dialog.findViewById(R.id.etVideoPrice)).setText("50"); // above the video range, 10-200
        Thread.sleep(700);
        dialog.findViewById(R.id.tv_ok).performClick();
        assertTrue(StartApp.runUntil(() -> "Enter a price within 10-200".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        ((TextView) dialog.findViewById(R.id.etVideoPrice)).setText("5");
        Thread.sleep(700);
        dialog.findViewById(R.id.tv_ok).performClick();
        // The saved prices: 12 typed gives 120 for text, voice and picture; 5 typed gives 50 for
        // video.
        assertTrue(StartApp.runUntil(() -> post("/vdo/getchatprice", "touseridx", "10003")
                .contains("{\"imchatPrice\":120,\"imchatVoicePrice\":120,\"imchatVdoPrice\":50,\"imchatPicturePrice\":120}"), WAIT));
    }

    @Test
    @Config(instrumentedPackages = "chat.aPricedTextCostsItsPriceAndTooFewCoinsOfferATopUp")
    public void aPricedTextCostsItsPriceAndTooFewCoinsOfferATopUp() throws Exception {
        String nora = imToken("10003", "nora2024");
        // The recipient's text price is set to 350.
        post("/vdo/setrongimchatprice", "useridx", "10003", "imchatPrice", "350");
        Activity chat = openChatFromProfile("10002", "leo2024", "Nora");
        View root = chat.getWindow().getDecorView();
        // The notice of paid chat shows once; its Ok keeps it from showing again.
        View notice = waitForDialog((FragmentActivity) chat, "ChatPriceNoticeTipFragment");
        assertTrue(shows(notice, "Chat notice"));
        Thread.sleep(700);
        // The notice's Ok is tapped once; the test later expects no other dialog in its way.
        notice.findViewById(R.id.tv_ok).performClick();
        // Nora's prices, closed by Back, and her text price on the input.
        Thread.sleep(700);
        // The avatar opens the recipient's price sheet.
        chat.findViewById(R.id.avatarImage).performClick();
        View prices = waitForDialog((FragmentActivity) chat, "ChatPriceIntroFragment");
        assertTrue(StartApp.runUntil(() -> shows(prices, "Message: 350 coins"), WAIT));
        ((DialogFragment) ((FragmentActivity) chat).getSupportFragmentManager().findFragmentByTag("ChatPriceIntroFragment"))
                .getDialog().onBackPressed();
        // Two texts take 350 each of Leo's 800, and the server tells the app the 100 left as the second is paid (Leo
        // types the next within a third of a second), so the third offers a top-up and is not sent.
        for (String text : new String[]{"hello Nora", "are you there"}) {
            // Each text costs 350: 800 to 450, then to 100; the hint names the price.
            assertEquals("Each message costs 350 coins", sendText(chat, text).getHint().toString());
            assertTrue(StartApp.runUntil(() -> post("/im/pull", "token", nora, "after", "0").contains(text), WAIT));
            // A 300 ms run after each send lets the balance update arrive before the next text.
            StartApp.runUntil(() -> false, Duration.ofMillis(300));
        }
        // 100 coins is less than 350, so this text opens a top-up dialog instead of sending.
        sendText(chat, "one more");
        AlertDialog topUp = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(topUp.getWindow().getDecorView(), "Not enough coins"));
        assertFalse(shows(root, "one more"));
        // The dialog's positive button must start the top-up screen.
        topUp.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        launchNext(com.zalveren.miaolive.ui.activity.TopUpActivity.class);
        assertFalse(post("/im/pull", "token", nora, "after", "0").contains("one more"));
        // The refused text cost nothing: the balance stays 100.
        assertEquals(100, socketLogin("10002", "leo2024").getLong("cash"));
    }

    @Test
    @Config(instrumentedPackages = "chat.aClosedChatLeavesTheNextOneWorking")
    public void aChatClosedAfterItsPricesLoadedLeavesTheNextOneWorking() throws Exception {
        // A text price of 1000 is more than the sender's 800 coins.
        post("/vdo/setrongimchatprice", "useridx", "10003", "imchatPrice", "1000"); // more than Leo's 800 coins
        Activity profile = openProfile("10002", "leo2024", "Nora");
        Thread.sleep(700);
        // RoomTest.touch on the profile's chat row starts the first conversation.
        RoomTest.touch(profile.findViewById(R.id.chatLayout));
        // This first chat is built by hand so the test can run its pause, stop and destroy itself.
        ActivityController<MyConversationActivity> first = Robolectric.buildActivity(MyConversationActivity.class,
                StartApp.nextStarted(WAIT)).setup();
        // The input is the first child of the send button's parent, as in sendText.
        TextView input = (TextView) ((ViewGroup) waitFor(first.get(), android.R.id.button1).getParent()).getChildAt(0);
        assertTrue(StartApp.runUntil(() -> "Each message costs 1000 coins".equals(String.valueOf(input.getHint())), WAIT));
        // Back then the full lifecycle end close the first chat after its prices loaded.
        first.get().onBackPressed();
        first.pause().stop().destroy();
        // He opens her chat again and writes before her prices are back (the server is busy).
        TextView again;
        // Holding the backend object's monitor, the second chat is opened and a text is sent
        // before its prices come back.
        synchronized (backend.get()) {
            Thread.sleep(700);
            RoomTest.touch(profile.findViewById(R.id.chatLayout));
            again = sendText(launchNext(MyConversationActivity.class), "hello again");
            // A fixed one-second run inside the block, whose result is not checked.
            StartApp.runUntil(() -> false, Duration.ofSeconds(1));
        }
        // After the block, the second chat still shows the price hint of 1000.
        assertTrue(StartApp.runUntil(() -> "Each message costs 1000 coins".equals(String.valueOf(again.getHint())), WAIT));
    }

    @Test
    @Config(instrumentedPackages = "chat.aGiftAboveTheCoinsOffersATopUpAndIsNotSent")
    public void aGiftAboveTheCoinsOffersATopUpAndIsNotSent() throws Exception {
        // 10005 starts with a message from 10003 in the list.
        String nora = noraWrites("10005", "hi Zoe");
        // Zoe answers Nora from her messages with the chat's gifts.
        Activity list = openMessages("10005", "zoe2024");
        TextView title = (TextView) waitFor(list, R.id.rc_conversation_title);
        assertTrue(StartApp.runUntil(() -> "Nora".contentEquals(title.getText()), WAIT));
        ((View) title.getParent()).performClick();
        Activity chat = launchNext(MyConversationActivity.class);
        View root = chat.getWindow().getDecorView();
        tapPlugin(root, "Send gift");
        View panel = waitForDialog((FragmentActivity) chat, "ImGiftPanelDF");
        ((TabLayout) panel.findViewById(R.id.giftTabLayout)).getTabAt(1).select();
        // Waiting for Cake, the dearer gift, means the gift list has filled.
        assertTrue(StartApp.runUntil(() -> find(panel, "Cake") != null, WAIT));
        // A Rose takes 10 of her 100 coins, which the panel shows; a Cake of 100 is then too much.
        tapRow(find(panel, "Rose"));
        panel.findViewById(R.id.chargeBtn).performClick();
        // The panel's balance text shows 90 after the Rose: 100 less 10.
        assertTrue(StartApp.runUntil(() -> shows(root, "Rose x1") && shows(panel, "90"), WAIT));
        Thread.sleep(700);
        tapRow(find(panel, "Cake"));
        // A Cake costs 100, more than the 90 left, so the top-up dialog opens.
        panel.findViewById(R.id.chargeBtn).performClick();
        assertTrue(StartApp.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Not enough coins: top up?"), WAIT));
        AlertDialog topUp = (AlertDialog) ShadowDialog.getLatestDialog();
        topUp.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        launchNext(com.zalveren.miaolive.ui.activity.TopUpActivity.class);
        assertFalse(shows(root, "Cake x1"));
        // The pull after 2 skips her text and the Rose, so any gift found would be the Cake.
        assertFalse(post("/im/pull", "token", nora, "after", "2").contains("MC:gift")); // after her text and the Rose
        // The balance stays 90 after the refused Cake.
        assertEquals(90, socketLogin("10005", "zoe2024").getLong("cash"));
    }

    @Test
    @Config(instrumentedPackages = "chat.aVipClaimsASystemMessagesRewardOnce")
    public void aVipClaimsASystemMessagesRewardOnce() throws Exception {
        // Ivy, a VIP with 300 coins, opens the system messages from her messages and claims the VIP reward's 100 coins.
        Activity list = openMessages("10006", "ivy2024");
        View root = list.getWindow().getDecorView();
        // The System messages row waits for the list to load.
        assertTrue(StartApp.runUntil(() -> shows(root, "System messages"), WAIT));
        Thread.sleep(700);
        tapRow(find(root, "System messages"));
        assertTrue(StartApp.runUntil(() -> shows(root, "Claim reward"), WAIT));
        Thread.sleep(700);
        tapRow(find(root, "Claim reward"));
        // The claim's row text changes to this once the reward is paid.
        assertTrue(StartApp.runUntil(() -> shows(root, "Reward claimed"), WAIT));
        // A second claim of it is refused, which the app shows.
        com.zalveren.miaolive.net.BaseSocket.getInstance().vipReward(5, 10006, 1);
        assertTrue(StartApp.runUntil(() -> "Could not claim the VIP reward".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        // Only one reward of 100 is added to the starting 300.
        assertEquals(300 + 100, socketLogin("10006", "ivy2024").getLong("cash"));
        // Back shows the list again, its header built into the list's new view.
        list.onBackPressed();
        assertTrue(StartApp.runUntil(() -> shows(root, "System messages") && !shows(root, "Claim reward"), WAIT));
    }

    /** Taps the row that holds the view: its nearest ancestor that takes clicks. */
    private static void tapRow(View view) {
        // Climbs ancestors until one has a click listener; a view that has one is clicked itself.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The conversation's list of messages. */
    private static View messageList(View view) {
        // Depth-first: the first RecyclerView found, in child order, is the message list.
        if (view instanceof RecyclerView) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = messageList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        // Null when the tree holds no RecyclerView, e.g. before the list is inflated.
        return null;
    }

    /** The free chat panel, from the chat's more sheet. */
    private View freeChatPanel(Activity chat) throws Exception {
        // Open the free chat row, then wait out the throttle before the panel is read.
        moreRow(chat, R.id.layout_token).performClick();
        Thread.sleep(700);
        return waitForDialog((FragmentActivity) chat, "FreeChatPriceSetFragment");
    }

    /** A row of the chat's more sheet, opened from its More button past the click throttle. */
    private static View moreRow(Activity chat, int row) throws Exception {
        // Each tap waits 700 ms so it is never swallowed as a double tap.
        Thread.sleep(700);
        chat.findViewById(R.id.moreImage).performClick();
        View sheet = waitForDialog((FragmentActivity) chat, "ImMoreDF");
        Thread.sleep(700);
        // The row is returned unclicked, so each caller decides to tap it.
        return sheet.findViewById(row);
    }

    /** Nora's text to the user, sent from her device; her IM token. */
    private String noraWrites(String to, String text) throws Exception {
        // Her IM token is fetched first, as the send needs it.
        String nora = imToken("10003", "nora2024");
        post("/im/send", "token", nora, "targetId", to, "conversationType", "PRIVATE", "objectName", "RC:TxtMsg",
                "content", new JSONObject().put("content", text).toString());
        return nora;
    }

    /** From the start to the account's messages: me, then its messages button. */
    private Activity openMessages(String account, String password) throws Exception {
        // A fresh login each time, so a test calls only one of the open... helpers.
        Activity home = logIn(account, password);
        Thread.sleep(700); // home takes one tap each 600 ms (ClickThrottle)
        home.findViewById(R.id.meLl).performClick();
        // The messages button appears once the me page shows, so it is waited for.
        waitFor(home, R.id.top_message).performClick();
        // The list screen must be the next started intent.
        return launchNext(MyConversationListActivity.class);
    }

    /** From the start to the chat with the one user the account follows: me, follows, her profile, chat. */
    private Activity openChatFromProfile(String account, String password, String name) throws Exception {
        Activity profile = openProfile(account, password, name);
        Thread.sleep(700);
        profile.findViewById(R.id.chatLayout).performClick();
        return launchNext(MyConversationActivity.class);
    }

    /** From the start to the profile of the one user the account follows: me, follows, her profile. */
    private Activity openProfile(String account, String password, String name) throws Exception {
        Activity home = logIn(account, password);
        Thread.sleep(700);
        home.findViewById(R.id.meLl).performClick();
        waitFor(home, R.id.top_action_one).performClick();
        Activity follows = launchNext(com.zalveren.miaolive.ui.activity.MeFollowActivity.class);
        ViewGroup list = (ViewGroup) waitFor(follows, R.id.recyclerView_2);
        // The follows list holds exactly one user for these accounts; that row is the profile
        // opened.
        assertTrue(StartApp.runUntil(() -> list.getChildCount() == 1, WAIT));
        Thread.sleep(700);
        list.getChildAt(0).performClick();
        Activity profile = launchNext(com.zalveren.miaolive.ui.activity.NewUserCenterActivity.class);
        TextView nameText = profile.findViewById(R.id.userInfo).findViewById(R.id.nameText);
        // The profile is returned only once its name matches, so its buttons are bound.
        assertTrue(StartApp.runUntil(() -> name.contentEquals(nameText.getText()), WAIT));
        return profile;
    }

    /** Types the text in the conversation's input bar (its text box, beside the send button) and sends it; the text box. */
    private static TextView sendText(Activity chat, String text) throws InterruptedException {
        // The send button is waited for because the input bar is added after the chat opens.
        View send = waitFor(chat, android.R.id.button1);
        // The text box is the send button's first sibling in its parent.
        TextView input = (TextView) ((ViewGroup) send.getParent()).getChildAt(0);
        input.setText(text);
        send.performClick();
        // The text box is returned so callers can read its price hint.
        return input;
    }

    /** Opens the input bar's plugins ("+") and taps the one of that title, past the click throttle. */
    private static void tapPlugin(View root, String title) throws InterruptedException {
        // "+" is one character, so find matches it only exactly, not inside another text.
        assertTrue(StartApp.runUntil(() -> find(root, "+") != null, WAIT));
        View more = find(root, "+");
        more.performClick();
        assertTrue(StartApp.runUntil(() -> find(root, title) != null, WAIT));
        // 700 ms between the "+" and the plugin's tap, for the throttle.
        Thread.sleep(700);
        find(root, title).performClick();
    }

    /** The window of the dialog fragment shown under that tag. */
    private static View waitForDialog(FragmentActivity activity, String tag) throws InterruptedException {
        assertTrue(StartApp.runUntil(() -> {
            // Showing means found, with a dialog, and the dialog on screen; any of those missing
            // keeps polling.
            DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
            return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
        }, WAIT));
        // The decor view lets callers find the dialog's own views.
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    private Activity logIn(String account, String password) throws Exception {
        // Same steps as the login screen's first start, with account and password filled and the
        // box ticked.
        Activity splash = StartApp.launch(StartApp.launcherIntent());
        splash.findViewById(R.id.btn_agree).performClick();
        Activity login = StartApp.launch(StartApp.nextStarted(WAIT));
        ((TextView) login.findViewById(R.id.editText17)).setText(account);
        ((TextView) login.findViewById(R.id.editText19)).setText(password);
        ((CompoundButton) login.findViewById(R.id.checkBox20)).setChecked(true);
        login.findViewById(R.id.firstText).performClick();
        Intent next = StartApp.nextStarted(WAIT);
        // The login must start home next; any other screen fails the test.
        assertEquals(HOME, next.getComponent().getClassName());
        Activity home = StartApp.launch(next);
        // Closes the pop-ups home shows at start so they do not cover later taps.
        StartApp.closeStartPopUps((FragmentActivity) home);
        return home;
    }

    private static Activity launchNext(Class<? extends Activity> screen) throws Exception {
        Intent next = StartApp.nextStarted(WAIT);
        // A started intent without a component, such as a permission prompt, is skipped before the
        // class check.
        while (next.getComponent() == null) { // the system's permission prompt
            next = StartApp.nextStarted(WAIT);
        }
        // Each expected screen must be the next app screen, in order.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return StartApp.launch(next);
    }

    private static View waitFor(Activity activity, int id) throws InterruptedException {
        View[] found = new View[1];
        // The found view is kept in a one-slot array so the lambda can hand it out.
        assertTrue(StartApp.runUntil(() -> (found[0] = activity.findViewById(id)) != null, WAIT));
        return found[0];
    }

    /** An IM token of the user's own, as the app gets one: a socket login, then Vdo/GetUserToken. */
    private String imToken(String account, String password) throws Exception {
        // The socket login's token is exchanged for an IM token through /vdo/getusertoken.
        JSONObject login = socketLogin(account, password);
        return new JSONObject(post("/vdo/getusertoken", "useridx", account, "token", login.getString("token")))
                .getJSONObject("data").getString("token");
    }

    /** The account as a room socket login finds it at the stand-in (its coins, ...). */
    private JSONObject socketLogin(String account, String password) throws Exception {
        // A fresh socket login answers with the account's current data, such as its coins.
        return new JSONObject(post("/socket/login", "type", "0", "account", account,
                "password", SignUtil.sign(password))).getJSONObject("data");
    }

    /**
     * Params come as name and value pairs: for ("token", t, "after", "0") it adds token=t and
     * after=0.
     */
    private String post(String path, String... params) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        // Every call makes a new OkHttpClient and posts a form to the backend URL plus path.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(backend.get().url() + path)
                .post(form.build()).build()).execute()) {
            // The body is read and the response closed by try-with-resources.
            return response.body().string();
        } catch (java.io.IOException e) {
            // A network failure becomes an AssertionError, so the test fails at that step.
            throw new AssertionError(e);
        }
    }

    private static boolean shows(View view, String text) {
        // Only views shown on screen count.
        return find(view, text) != null;
    }

    /** The first shown text view in the tree that holds the text (the whole text, for a short one). */
    private static View find(View view, String text) {
        // Hidden text views, and views that are not text views, give null and are passed over.
        String shown = view instanceof TextView && view.isShown() ? ((TextView) view).getText().toString() : null;
        // Texts longer than one character match as a part of the shown text; one character must
        // equal it, so "+" does not match "+1".
        if (shown != null && (text.length() > 1 ? shown.contains(text) : shown.equals(text))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are searched in order, depth-first, and the first match wins.
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no shown text view holds the text.
        return null;
    }
}
