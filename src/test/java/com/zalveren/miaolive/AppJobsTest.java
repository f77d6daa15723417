package com.zalveren.miaolive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.alsadex.lib_network.HttpCallback;
import com.quatetor.mcat.R;
import com.quatetor.mcat.host.BackendRule;
import com.quatetor.mcat.host.StartApp;
import com.quatetor.mcat.standin.BackendLink;
import com.zalveren.miaolive.model.ImTokenInfo;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.ui.JsInjection;
import com.zalveren.miaolive.ui.activity.RoomTest;
import com.zalveren.miaolive.ui.view.RoundProgressBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.config.PlayerManager;
import crypto.SignUtil;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app-wide jobs from the program's start, as a user meets them: the hot tab's rooms and their stream, the splash
 * ad, a room activity's web page and its bridge, crash reports and search suggestions, my tasks, and the hot tab's
 * watch-ad banner, against the backend stand-in and the room socket's shadow. Each test is a sandbox of its own
 * (instrumentedPackages), since the app's singletons outlive a test.
 */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

    private static final String LOGIN = "com.zalveren.miaolive.login.LoginActivity";
    private static final String HOME = "com.zalveren.miaolive.ui.activity.HomeActivity";
    private static final String ROOM = "com.zalveren.miaolive.ui.activity.RoomActivity";
    private static final Duration WAIT = Duration.ofSeconds(30);

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    @Config(instrumentedPackages = "app.hotTabRoom", qualifiers = "w360dp-h760dp")
    public void aCoverOnTheHotTabOpensTheRoomWhoseStreamPlaysAndAPhoneCallPausesIt() throws Exception {
        Activity room = roomFromHotTab("10002", "leo2024", "Mimi");
        assertTrue(StartApp.runUntil(() -> PlayerManager.getInstance().getPlayer() != null
                && PlayerManager.getInstance().getPlayer().isPlaying(), WAIT));

        phone(room, TelephonyManager.CALL_STATE_RINGING);
        assertTrue(StartApp.runUntil(() -> !PlayerManager.getInstance().getPlayer().isPlaying(), WAIT));
        phone(room, TelephonyManager.CALL_STATE_IDLE);
        assertTrue(StartApp.runUntil(() -> PlayerManager.getInstance().getPlayer().isPlaying(), WAIT));
    }

    @Test
    @Config(instrumentedPackages = "app.splashAdRoom")
    public void theSplashAdCountsDownAndItsTapOpensTheAdsRoom() throws Exception {
        View ad = splashAd();
        RoundProgressBar countdown = ad.findViewById(R.id.round_progress_bar);
        assertTrue(StartApp.runUntil(() -> countdown.getProgress() < 90, WAIT));
        tap(pager(ad));

        Activity home = logIn(reach(LOGIN), "10002", "leo2024");
        assertEquals(HOME, home.getClass().getName());
        Intent room = next(ROOM);
        assertEquals(2003, ((com.zalveren.miaolive.model.Anchor) room.getParcelableExtra("enter_room")).getRoomId());
    }

    @Test
    @Config(instrumentedPackages = "app.splashAdPage")
    public void theSplashAdOfAPageOpensThePageAfterTheLogin() throws Exception {
        View ad = splashAd();
        pager(ad).setCurrentItem(1);
        tap(pager(ad));

        logIn(reach(LOGIN), "10002", "leo2024");
        assertEquals("https://portal.example/active/summer", next("WebActivity").getStringExtra("web_url"));
    }

    @Test
    @Config(instrumentedPackages = "app.webBridge", qualifiers = "w360dp-h760dp")
    public void aRoomActivitysPageTalksThroughTheBridgeAndItsCoinChangeRefreshesTheCoins() throws Exception {
        FragmentActivity room = (FragmentActivity) roomFromHotTab("10002", "leo2024", "Mimi");
        View banner = room.findViewById(R.id.convenientBanner);
        assertTrue(StartApp.runUntil(() -> pager(banner).getAdapter() != null, WAIT));
        tap(pager(banner));
        assertTrue(StartApp.runUntil(() -> room.getSupportFragmentManager().findFragmentByTag("CommonWebDialogFragment") != null
                && room.getSupportFragmentManager().findFragmentByTag("CommonWebDialogFragment").getView() != null, WAIT));
        WebView page = room.getSupportFragmentManager().findFragmentByTag("CommonWebDialogFragment").getView().findViewById(R.id.webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://portal.example/active/summer?roomid=2001"));

        // The page's top-up gave Leo 1000 coins more; it tells the app, which asks the socket for the balance.
        backend.get().setCash(10002, 1800);
        ((JsInjection) shadowOf(page).getJavascriptInterface("android")).CoinChange(1800);
        assertTrue(StartApp.runUntil(() -> User.get().getCash() == 1800, WAIT));
        ((JsInjection) shadowOf(page).getJavascriptInterface("android")).closeview(1);
        assertTrue(StartApp.runUntil(() -> room.getSupportFragmentManager().findFragmentByTag("CommonWebDialogFragment") == null, WAIT));
    }

    @Test
    @Config(instrumentedPackages = "app.crash")
    public void aCrashIsReportedWithItsReasonAndUser() throws Exception {
        logIn(loginScreen(), "10002", "leo2024");

        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("the decoder gave up");
        });
        crashing.start();
        crashing.join();

        assertTrue(StartApp.runUntil(() -> backend.get().crashReports().stream().anyMatch(report ->
                report.get("useridx").getAsString().equals("10002")
                        && report.get("reason").getAsString().contains("the decoder gave up")), WAIT));
    }

    @Test
    @Config(instrumentedPackages = "app.suggestions")
    public void aSearchSuggestionQueryReturnsTheMatchingCities() throws Exception {
        logIn(loginScreen(), "10002", "leo2024");

        // As the search box asks the searchable's provider for the suggestions of what is typed.
        Uri suggestions = Uri.parse("content://com.quatetor.mcat.SearchContentProvider/" + SearchManager.SUGGEST_URI_PATH_QUERY + "/tai");
        List<String> cities = new ArrayList<>();
        try (Cursor found = RuntimeEnvironment.getApplication().getContentResolver().query(suggestions, null, " ?", new String[]{"tai"}, null)) {
            assertNotNull(found);
            do {
                cities.add(found.getString(found.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
            } while (found.moveToNext());
        }
        assertEquals(List.of("Taichung", "Taipei"), cities);
    }

    @Test
    @Config(instrumentedPackages = "app.tasks")
    public void myTasksListsTheTasksAndAFinishedOnesRewardIsPaidOnce() throws Exception {
        Activity home = logIn(loginScreen(), "10006", "ivy2024");
        Thread.sleep(700);
        home.findViewById(R.id.meLl).performClick();
        StartApp.runUntil(() -> false, Duration.ofSeconds(2));
        home.findViewById(R.id.menu_quest).performClick();
        FragmentActivity myTasks = (FragmentActivity) reach("com.zalveren.miaolive.ui.activity.MyTaskActivity");
        assertTrue(StartApp.runUntil(() -> popup() != null, WAIT));
        View tasks = popup().getContentView();
        assertTrue(StartApp.runUntil(() -> StartApp.texts(tasks).containsAll(List.of("Daily", "Watch a live show", "Send a gift")), WAIT));

        // The finished task: its reward is claimed from its dialog, once.
        ((View) StartApp.textView(tasks, "Watch a live show").getParent()).performClick();
        // The reward dialog is a platform DialogFragment, on the platform's fragment manager.
        assertTrue(StartApp.runUntil(() -> myTasks.getFragmentManager().findFragmentByTag("") != null, WAIT));
        android.app.DialogFragment reward = (android.app.DialogFragment) myTasks.getFragmentManager().findFragmentByTag("");
        View dialog = reward.getDialog().getWindow().getDecorView();
        TextView claim = dialog.findViewById(R.id.tv_action);
        claim.performClick();
        assertTrue(StartApp.runUntil(() -> claim.getText().toString().equals(home.getString(R.string.completed)), WAIT));
        // A second tap claims again, which pays nothing: Ivy's 300 coins and the one reward of 20.
        claim.performClick();
        StartApp.runUntil(() -> false, Duration.ofSeconds(2));
        // Read through the app's own session: a login elsewhere would end it, and a second claim still under way
        // would be refused as not logged in instead of as claimed.
        assertEquals(320, BackendLink.call("/socket/cash", "token", com.zalveren.miaolive.net.BaseSocket.getInstance().getToken())
                .optJSONObject("data").optLong("cash"));
    }

    @Test
    @Config(instrumentedPackages = "app.adBanner", qualifiers = "w360dp-h760dp")
    public void theHotTabsAdBannerOpensTheWatchAdPopupAndAWatchedAdPays() throws Exception {
        Activity home = logIn(loginScreen(), "10002", "leo2024");
        View banner = waitForVisible(RoomTest.hotTab(home), R.id.secondImage_2);
        ((View) banner.getParent()).performClick();

        assertTrue(StartApp.runUntil(() -> popup() != null
                && popup().isShowing(), WAIT));
        PopupWindow popup = popup();
        popup.getContentView().findViewById(R.id.btn_watch).performClick();
        StartApp.launch(next("WatchADActivity"));

        // The seed's ad pays 20 coins once watched to its 15th second.
        boolean paid = StartApp.runUntil(() -> User.get().getCash() == 820, Duration.ofSeconds(15).plus(WAIT));
        if (!paid) {
            // Asked only on a miss: the stand-in's login that tells the coins ends the app's session.
            fail("coins shown " + User.get().getCash() + ", at the stand-in " + cashAtBackend("10002", "leo2024"));
        }
    }

    @Test
    public void anAnswerWhoseDataIsNotTheExpectedModelReachesOnFailed() throws Exception {
        // As OkHttp hands the callback an answer, here one whose data is a message where a model is expected.
        Request request = new Request.Builder().url(backend.get().url() + "/").build();
        Response response = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), "{\"code\":101,\"data\":\"no such user\"}")).build();
        String[] failed = new String[1];
        new HttpCallback<ImTokenInfo>() {
            @Override
            protected void onSuccess(int code, ImTokenInfo data) {
                failed[0] = "success";
            }

            @Override
            protected void onFailed(String errorMsg, Exception e) {
                failed[0] = errorMsg;
            }
        }.onResponse(new OkHttpClient().newCall(request), response);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("parse failed!", failed[0]);
    }

    /** The popup window shown last. */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The first start after the agreement, up to the splash ad's dialog; returns the dialog's view. */
    private View splashAd() throws Exception {
        FragmentActivity splash = (FragmentActivity) agreedStart();
        assertTrue(StartApp.runUntil(() -> dialog(splash, "SplashDialogFragment").findViewById(R.id.convenientBanner) != null, WAIT));
        return dialog(splash, "SplashDialogFragment");
    }

    private static Activity agreedStart() throws Exception {
        Activity splash = StartApp.launch(StartApp.launcherIntent());
        splash.findViewById(R.id.btn_agree).performClick();
        return splash;
    }

    /** The login screen of a first start. */
    private static Activity loginScreen() throws Exception {
        agreedStart();
        return reach(LOGIN);
    }

    /** The user's coins at the stand-in, as a login to it tells them. */
    private static long cashAtBackend(String account, String password) {
        return BackendLink.call("/socket/login", "type", 0, "account", account, "password", SignUtil.sign(password))
                .optJSONObject("data").optLong("cash");
    }

    /** Logs in on the login screen; returns home. */
    private static Activity logIn(Activity login, String account, String password) throws Exception {
        ((TextView) login.findViewById(R.id.editText17)).setText(account);
        ((TextView) login.findViewById(R.id.editText19)).setText(password);
        ((CompoundButton) login.findViewById(R.id.checkBox20)).setChecked(true);
        login.findViewById(R.id.firstText).performClick();
        Activity home = reach(HOME);
        StartApp.closeStartPopUps((FragmentActivity) home);
        return home;
    }

    /** Logs in, opens the hot tab and taps the cover of the anchor of that name; returns her room. */
    private static Activity roomFromHotTab(String account, String password, String anchor) throws Exception {
        return RoomTest.enterFromHotTab(logIn(loginScreen(), account, password), anchor);
    }

    /** The phone's call state changes, and the system tells the receivers. */
    private static void phone(Context context, int state) {
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
        context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
    }

    /** A finger's tap on the view. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** The pager of a banner (ConvenientBanner) in the view's tree. */
    private static ViewPager pager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewPager found = pager(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Lets the app run until it starts the activity whose class name ends so, passing over others; returns its intent. */
    private static Intent next(String className) throws Exception {
        while (true) {
            Intent next = StartApp.nextStarted(WAIT);
            assertNotNull("nothing started on the way to " + className, next);
            if (next.getComponent() != null && next.getComponent().getClassName().endsWith(className)) {
                return next;
            }
        }
    }

    /** Launches the activity of that class once the app starts it. */
    private static Activity reach(String className) throws Exception {
        Activity activity = StartApp.launch(next(className));
        StartApp.runUntil(() -> false, Duration.ofSeconds(1));
        return activity;
    }

    /** The view of the showing dialog fragment of that class name, or an empty view. */
    private static View dialog(FragmentActivity activity, String fragmentName) {
        for (Fragment shown : activity.getSupportFragmentManager().getFragments()) {
            if (shown.getClass().getSimpleName().equals(fragmentName) && ((DialogFragment) shown).getDialog() != null
                    && ((DialogFragment) shown).getDialog().isShowing()) {
                return ((DialogFragment) shown).getDialog().getWindow().getDecorView();
            }
        }
        return new View(activity);
    }

    private static View waitForVisible(View root, int id) throws InterruptedException {
        assertTrue(StartApp.runUntil(() -> root.findViewById(id) != null && root.findViewById(id).isShown(), WAIT));
        return root.findViewById(id);
    }
}
