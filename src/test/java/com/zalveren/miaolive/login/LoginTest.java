/*
 * Runs the login flows end to end from a first start. Each test launches the launcher intent,
 * agrees on the splash, and launches the next started intent as the login screen. It then fills
 * fields and clicks, and follows the intents the app starts next through StartApp. Checks cover
 * toasts, dialogs, the LocalStore login user and the User singleton. Robolectric does not pass an
 * activity result between screens, so the register test passes it by hand with receiveResult. The
 * one system property a test sets is cleared after every test.
 */
package com.zalveren.miaolive.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ActivityLoginBinding;
import com.quatetor.mcat.databinding.ActivityMliveLoginBinding;
import com.quatetor.mcat.host.BackendRule;
import com.quatetor.mcat.host.StartApp;
import com.quatetor.mcat.standin.BackendLink;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.ui.fragment.TopNumberDialogFragment;
import com.zalveren.miaolive.ui.activity.HomeActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.storage.LocalStore;
import crypto.SignUtil;

/**
 * The login screens from the program's start against the backend and socket stand-ins: a refused password,
 * registration, a social sign-in. Each test is a fresh process, a sandbox of its own (its own instrumentedPackages),
 * since the login's singletons (LoginManager2, User, LocalStore) live as long as the process.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * backend.get() is not used here; the login calls made by the app, and BackendLink's direct
     * call, reach the backend this rule provides.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Runs after every test, whether or not it passed, so a sign-in account set by one test is
     * never seen by a later one in the same JVM.
     */
    @After
    public void clearSignIn() {
        // Clearing a property that was never set does nothing, so the tests that do not set it are
        // unaffected.
        System.clearProperty("mcat.signin");
    }

    /** A first start: the splash, its agreement, then the login screen with the login agreement ticked. */
    private static Activity openLogin() throws Exception {
        // The splash is the launcher's activity; its agree button must be clicked before the app
        // starts the login screen.
        Activity splash = StartApp.launch(StartApp.launcherIntent());
        splash.findViewById(R.id.btn_agree).performClick();
        // Whatever intent is started first after the agreement is taken as the login screen; if
        // none comes within 20 s, launch gets null.
        Activity login = StartApp.launch(StartApp.nextStarted(Duration.ofSeconds(20)));
        ((CompoundButton) login.findViewById(R.id.checkBox20)).setChecked(true);
        // The agreement box is already ticked on the returned screen, so callers only fill fields
        // and click.
        return login;
    }

    /** Logs in on the login screen of a first start as a user does: account, password, login button. */
    private static void logIn(String account, String password) throws Exception {
        // Each call starts from a fresh launch, so logIn can be used only once per test.
        Activity login = openLogin();
        ((TextView) login.findViewById(R.id.editText17)).setText(account);
        ((TextView) login.findViewById(R.id.editText19)).setText(password);
        // Only triggers the login; the caller waits for its outcome (toast, started intent or User
        // fields).
        login.findViewById(R.id.firstText).performClick();
    }

    /**
     * Returns the class name of the next started activity, or null when none starts within 20 s.
     */
    private static String nextStarted() throws InterruptedException {
        Intent next = StartApp.nextStarted(Duration.ofSeconds(20));
        // A started intent with no component would throw here; these tests expect only explicit
        // activity intents.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    @Config(instrumentedPackages = "login.wrong.password")
    public void aWrongPasswordFailsAndStoresNothing() throws Exception {
        // Account 10002 with a password that does not match it.
        logIn("10002", "wrong");

        // The toast is polled, not read once, because the refusal arrives from the backend after
        // the click returns.
        assertTrue(StartApp.runUntil(() -> "Login Fail".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(20)));
        // No activity was started: the app stays on the login screen after the failed login.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A refused login leaves no user saved for the next start.
        assertNull(LocalStore.getInstance(AppHolder.getInstance()).getLoginUser());
    }

    @Test
    @Config(instrumentedPackages = "login.banned")
    public void aBannedAccountIsToldSoAndSentBackToTheLoginScreen() throws Exception {
        // Kai (backend-seed.json) is banned.
        logIn("10004", "kai2024");

        // The ban is told by toast text, polled for up to 20 s.
        assertTrue(StartApp.runUntil(() -> "Your Account has been banned!".equals(ShadowToast.getTextOfLatestToast()),
                Duration.ofSeconds(20)));
        // After the ban the app itself starts the next screen; it must come within 5 s.
        Intent next = StartApp.nextStarted(Duration.ofSeconds(5));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen is started as a relogin, the flag the app sets when it sends a user
        // back.
        assertTrue(next.getBooleanExtra("isRelogin", false));
    }

    @Test
    @Config(instrumentedPackages = "login.register")
    public void aTakenNameIsRefusedANewOneRegistersAndLogsIn() throws Exception {
        // The binding is found from one of its views, so its other views can be reached as fields.
        ActivityLoginBinding login = DataBindingUtil.findBinding(openLogin().findViewById(R.id.editText17));
        // secondText leads to a second login screen, which is the next started intent.
        login.secondText.performClick();
        Activity mlive = StartApp.launch(StartApp.nextStarted(Duration.ofSeconds(20)));
        ActivityMliveLoginBinding mliveLogin = DataBindingUtil.findBinding(mlive.findViewById(R.id.editText17));
        mliveLogin.checkBox20.setChecked(true);
        // With its own agreement box ticked, thirdText starts the registration screen; its intent
        // is kept to deliver the result later.
        mliveLogin.thirdText.performClick();
        Intent toRegister = StartApp.nextStarted(Duration.ofSeconds(20));
        Activity register = StartApp.launch(toRegister);

        // Nickname Mimi belongs to an existing account, so the backend refuses it.
        submit(register, "Mimi");
        // The refusal shows as a dialog whose message view holds the text; message returns ""
        // until such a dialog exists.
        assertTrue(StartApp.runUntil(() -> message(ShadowDialog.getLatestDialog()).equals("The user name Mimi is already taken"),
                Duration.ofSeconds(20)));
        // A refused name leaves the registration screen open for another try.
        assertFalse(register.isFinishing());

        submit(register, "newcomer7");
        // A name not taken yet makes the screen finish with RESULT_OK.
        assertTrue(StartApp.runUntil(register::isFinishing, Duration.ofSeconds(20)));
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        // The host hands the finished screen's result back to the one that asked for it.
        shadowOf(mlive).receiveResult(toRegister, Activity.RESULT_OK, shadowOf(register).getResultIntent());

        // Given the result, the second login screen logs the new account in and starts home.
        assertEquals(HomeActivity.class.getName(), nextStarted());
        // The User singleton now holds the registered nickname.
        assertEquals("newcomer7", User.get().getNickname());
    }

    /**
     * Reads the platform message view of the dialog; both a missing dialog and a dialog without
     * that view give "", so the poll keeps waiting.
     */
    private static String message(Dialog dialog) {
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        // An empty string never equals the expected refusal, so polling goes on rather than
        // failing early.
        return message == null ? "" : message.getText().toString();
    }

    private static void submit(Activity register, String name) {
        ((TextView) register.findViewById(R.id.nicknameEdit)).setText(name);
        ((TextView) register.findViewById(R.id.codeEdit)).setText("secret7");
        ((TextView) register.findViewById(R.id.passwordEdit)).setText("secret7");
        ((TextView) register.findViewById(R.id.phoneEdit)).setText(name + "@example.com");
        // Only submits; callers poll for the dialog or for the screen finishing.
        register.findViewById(R.id.register_submit).performClick();
    }

    @Test
    @Config(instrumentedPackages = "login.facebook")
    public void aFacebookSignInReachesHomeAsTheAccountItNames() throws Exception {
        // Set before the tap; the test then expects home with the nickname ann, and clearSignIn
        // removes the property afterwards.
        System.setProperty("mcat.signin", "ann");
        // firstImage on the login screen starts the social sign-in.
        openLogin().findViewById(R.id.firstImage).performClick();

        assertEquals(HomeActivity.class.getName(), nextStarted());
        assertEquals("ann", User.get().getNickname());
        // The stored login user records login type 2 for this sign-in, against type 0 in the
        // socket logins.
        assertEquals(2, LocalStore.getInstance(AppHolder.getInstance()).getLoginUser().getLoginType());
    }

    @Test
    @Config(instrumentedPackages = "login.session")
    public void theSessionTellsCashOnlineAndStreamAndALoginOnAnotherDeviceEndsIt() throws Exception {
        // Account 10001 logs in; home is the next intent started.
        logIn("10001", "mimi2024");
        FragmentActivity home = (FragmentActivity) StartApp.launch(StartApp.nextStarted(Duration.ofSeconds(20)));

        // Mimi (backend-seed.json): 5000 coins, the anchor of room 2001.
        assertTrue(StartApp.runUntil(() -> User.get().getLiveId() == 2001, Duration.ofSeconds(10)));
        // The balance and the other session fields are read only after the live id has arrived, so
        // they are filled by then.
        assertEquals(5000, User.get().getCash());
        assertEquals(1, User.get().getOnline());
        // The stream URL is checked by its ending, which carries the room id 2001.
        assertTrue(User.get().getLiveUrl().endsWith("/live/2001"));

        // The same account logs in to the socket from another device.
        BackendLink.call("/socket/login", "account", "10001", "password", SignUtil.sign("mimi2024"), "type", 0,
                "device", "another-phone");
        // A one-slot array lets the lambda store the fragment it found for use after the poll.
        Fragment[] notice = new Fragment[1];
        // The second login, with a different device, makes the app show this notice on home within
        // 10 s.
        assertTrue(StartApp.runUntil(() -> (notice[0] = home.getSupportFragmentManager()
                .findFragmentByTag(TopNumberDialogFragment.class.getSimpleName())) != null, Duration.ofSeconds(10)));
        // Its logout text sends the user to the login screen; the next started intent is checked
        // for the relogin flag.
        notice[0].requireView().findViewById(R.id.logout_text).performClick();

        Intent next = StartApp.nextStarted(Duration.ofSeconds(10));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isRelogin", false));
    }
}
