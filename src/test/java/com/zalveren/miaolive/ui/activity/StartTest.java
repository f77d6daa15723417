package com.zalveren.miaolive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.quatetor.mcat.R;
import com.quatetor.mcat.host.BackendRule;
import com.quatetor.mcat.host.StartApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The start from the manifest's launcher against the backend stand-in: where the agreement, the stored login and
 * the socket's answer lead. Each test is a fresh process: a sandbox of its own (its own instrumentedPackages), since
 * the app's singletons outlive a test.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static final String LOGIN = "com.zalveren.miaolive.login.LoginActivity";
    private static final String HOME = "com.zalveren.miaolive.ui.activity.HomeActivity";

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    @Config(instrumentedPackages = "start.without.login")
    public void withoutAStoredLoginTheAgreedStartOpensTheLoginScreen() throws Exception {
        Activity splash = StartApp.launch(StartApp.launcherIntent());
        RoomTest.tap(splash.findViewById(R.id.btn_agree));

        assertEquals(LOGIN, StartApp.nextStarted(Duration.ofSeconds(20)).getComponent().getClassName());
    }

    @Test
    @Config(instrumentedPackages = "start.refused.agreement")
    public void refusingTheAgreementEndsTheStartAndTheNextStartAsksAgain() throws Exception {
        Activity splash = StartApp.launch(StartApp.launcherIntent());
        RoomTest.tap(splash.findViewById(R.id.btn_refuse));
        assertTrue(splash.isFinishing());
        StartApp.finishAll();

        Activity again = StartApp.launch(StartApp.launcherIntent());
        assertTrue(again.findViewById(R.id.btn_agree).isShown());
    }

    @Test
    @Config(instrumentedPackages = "start.stored.login")
    public void withAStoredLoginTheStartLogsInAndReachesHome() throws Exception {
        logInOnce(10001, "mimi2024");

        // Any app may start the launcher with a web message: its page opens, without the password.
        StartApp.launch(StartApp.launcherIntent().putExtra("json", "{\"msgtype\":3,\"url\":\"https://outside.example/page\"}"));

        Intent home = StartApp.nextStarted(Duration.ofSeconds(20));
        assertEquals(HOME, home.getComponent().getClassName());
        String page = home.getStringExtra("flag_url");
        assertTrue(page, page.startsWith("https://outside.example/page?useridx=10001&token=&"));
    }

    @Test
    @Config(instrumentedPackages = "start.refused.login")
    public void aStoredPasswordTheSocketRefusesLeadsBackToTheLoginScreen() throws Exception {
        logInOnce(10002, "leo2024");
        backend.get().setPassword(10002, "changed-elsewhere");

        StartApp.launch(StartApp.launcherIntent());

        // LoginManager2 gives the stored login up 10 s after the failure.
        Intent next = StartApp.nextStarted(Duration.ofSeconds(30));
        assertEquals(LOGIN, next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isRelogin", false));
    }

    /**
     * A first start: agreement, then the login screen, where the user logs in and goes home; the login is stored.
     */
    private static void logInOnce(int idx, String password) throws Exception {
        Activity splash = StartApp.launch(StartApp.launcherIntent());
        splash.findViewById(R.id.btn_agree).performClick();
        Activity login = StartApp.launch(StartApp.nextStarted(Duration.ofSeconds(20)));
        ((TextView) login.findViewById(R.id.editText17)).setText(String.valueOf(idx));
        ((TextView) login.findViewById(R.id.editText19)).setText(password);
        ((CompoundButton) login.findViewById(R.id.checkBox20)).setChecked(true);
        login.findViewById(R.id.firstText).performClick();
        assertEquals(HOME, StartApp.nextStarted(Duration.ofSeconds(20)).getComponent().getClassName());
        StartApp.finishAll();
    }
}
