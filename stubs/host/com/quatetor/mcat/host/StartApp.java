package com.quatetor.mcat.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quatetor.mcat.R;

import app.storage.LocalStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;
import org.junit.runners.model.InitializationError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

/**
 * The start command (README): starts the backend stand-in, points the app at it, launches the manifest's
 * launcher activity under Robolectric and lets the start run, following each activity it starts and saving a
 * screenshot of each screen under target/screens/. A first start goes through the agreement to the login screen
 * and logs in there with the account of -Dmcat.account / -Dmcat.password (a user of backend-seed.json by default);
 * a second start then logs in with the stored login and goes home.
 * <p>
 * Run it with {@code mvn -B test -Dtest=StartApp}; its name keeps surefire's default includes from running it
 * with the tests. The screenshots need Robolectric's native graphics, which load on x86_64 only; elsewhere (Linux on
 * Arm) the walk is the same and each screen's shown texts are printed in place of its screenshot.
 */
@RunWith(StartApp.Runner.class)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    /** Robolectric's native graphics, which draw the screenshots, load on x86_64 machines only. */
    private static final boolean NATIVE_GRAPHICS = System.getProperty("os.arch").matches("amd64|x86_64");

    /**
     * Robolectric's runner, in native graphics where they load and in legacy graphics elsewhere.
     */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> test) throws InitializationError {
            super(test, defaultInjector().bind(Properties.class, properties()).build());
        }

        private static Properties properties() {
            Properties properties = new Properties();
            properties.putAll(System.getProperties());
            properties.setProperty("robolectric.graphicsMode", NATIVE_GRAPHICS ? "NATIVE" : "LEGACY");
            return properties;
        }
    }

    private static final String HOME = "com.zalveren.miaolive.ui.activity.HomeActivity";
    private static final List<ActivityController<? extends Activity>> running = new ArrayList<>();
    private int shots;

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start();
        System.setProperty("mcat.backend", backend.url());
        try {
            // First start: splash, agreement, then the login screen, where the user logs in.
            Activity splash = launch(launcherIntent());
            shot(splash, "splash");
            View agree = splash.findViewById(R.id.btn_agree);
            if (agree != null) {
                agree.performClick();
            }
            Activity screen = follow(splash, Duration.ofSeconds(30));
            if (!isHome(screen)) {
                logIn(screen);
                screen = follow(screen, Duration.ofSeconds(30));
            }
            settle(Duration.ofSeconds(3));
            shot(screen, "home");

            // Second start: the stored login takes the user home.
            finishAll();
            splash = launch(launcherIntent());
            shot(splash, "splash");
            screen = follow(splash, Duration.ofSeconds(30));
            settle(Duration.ofSeconds(3));
            shot(screen, "home");
            if (!isHome(screen)) {
                throw new AssertionError("the start did not reach home, it stopped at " + screen);
            }
        } finally {
            finishAll();
            backend.stop();
        }
    }

    private static boolean isHome(Activity activity) {
        return activity.getClass().getName().equals(HOME);
    }

    /**
     * Logs in with the account the settings name: on the login screen as a user does, with its account and password
     * fields, agreement box and login button; or, with -Dmcat.signin set, with the Facebook button, whose stand-in
     * signs that account in.
     */
    private void logIn(Activity login) throws Exception {
        if (login.findViewById(R.id.editText17) == null) {
            throw new AssertionError("the start stopped at " + login + " before the login screen");
        }
        ((TextView) login.findViewById(R.id.editText17)).setText(System.getProperty("mcat.account", "10001"));
        ((TextView) login.findViewById(R.id.editText19)).setText(System.getProperty("mcat.password", "mimi2024"));
        ((CompoundButton) login.findViewById(R.id.checkBox20)).setChecked(true);
        shot(login, "login-filled");
        login.findViewById(System.getProperty("mcat.signin") != null ? R.id.firstImage : R.id.firstText).performClick();
    }

    /**
     * The manifest's launcher activity, as the system starts it.
     */
    public static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /**
     * Creates, starts and shows the activity the intent names. A singleTask activity that is open already takes the
     * intent in onNewIntent instead, and the screens over it close, as the system does.
     */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityInfo info = intent.resolveActivityInfo(RuntimeEnvironment.getApplication().getPackageManager(), 0);
        if (info != null && info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            for (int i = running.size() - 1; i >= 0; i--) {
                Activity open = running.get(i).get();
                if (open.getClass() == type && !open.isFinishing() && !open.isDestroyed()) {
                    for (ActivityController<? extends Activity> over : running.subList(i + 1, running.size())) {
                        if (!over.get().isDestroyed()) {
                            over.get().finish();
                            over.pause().stop().destroy();
                        }
                    }
                    running.get(i).newIntent(intent);
                    return open;
                }
            }
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        running.add(controller);
        return controller.get();
    }

    /**
     * Lets the app run (its main looper, on a clock that moves 100 ms a step, while the network answers) until
     * the condition holds or the time is up, on the app's clock and then on the wall's, so that the network of a
     * slow machine has that time too; returns the condition's last value.
     */
    public static boolean runUntil(BooleanSupplier condition, Duration time) throws InterruptedException {
        long steps = time.toMillis() / 100;
        long end = System.nanoTime() + time.toNanos();
        for (long step = 0; step < steps || System.nanoTime() < end; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step < steps ? 100 : 0));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    /**
     * Lets the app run until it starts an activity, and returns that intent; null when none starts in time. The
     * system's permission prompt, which the app may ask for at any time (home does soon after it opens), is passed
     * over, as a user who leaves it unanswered.
     */
    public static Intent nextStarted(Duration time) throws InterruptedException {
        Intent[] next = new Intent[1];
        boolean started = runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next[0].getAction()), time);
        return started ? next[0] : null;
    }

    /**
     * Follows the activities the app starts, launching each and saving its screenshot, until home shows or the
     * time is up; returns the last activity reached. An activity whose class is not in the build yet ends the walk
     * at the one that started it.
     */
    private Activity follow(Activity from, Duration time) throws Exception {
        Activity current = from;
        long end = System.currentTimeMillis() + time.toMillis();
        while (!isHome(current) && System.currentTimeMillis() < end) {
            Intent next = nextStarted(Duration.ofMillis(end - System.currentTimeMillis()));
            if (next == null) {
                break;
            }
            if (next.getComponent() == null) {
                System.out.println("StartApp: " + next + " goes outside the app");
                continue;
            }
            try {
                current = launch(next);
            } catch (ClassNotFoundException notWritten) {
                System.out.println("StartApp: " + next.getComponent().getClassName() + " is not in the build yet");
                break;
            }
            settle(Duration.ofSeconds(1));
            shot(current, current.getClass().getSimpleName());
        }
        return current;
    }

    private static void settle(Duration time) throws InterruptedException {
        runUntil(() -> false, time);
    }

    /** The first text view in the view's tree that shows the text, or null. */
    public static TextView textView(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = textView(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the text views in the view's tree. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Closes the pop-ups home shows at its start as a user does, by the Close each shows: HomePopDf's closeButton,
     * HomePopUpMsgDf's view above its pages, a VIP's notice of her last days (VIPExpiredDialogFragment) by its Close,
     * and the recommend tab's agreement (HomeUserAgreeDialogFragment, in that tab's own fragments) by its Agree, which
     * a user who has not agreed yet waits for. A Close of no size, which no finger can tap, fails the test. Home takes
     * one tap each 600 ms (ClickThrottle), so a Close is tapped again until its pop-up is gone.
     */
    public static void closeStartPopUps(FragmentActivity home) throws InterruptedException {
        View[] close = new View[1];
        while (runUntil(() -> (close[0] = startPopUpClose(home.getSupportFragmentManager().getFragments())) != null,
                Duration.ofSeconds(LocalStore.getInstance(home).getUserAgreeData(3, 1) == null ? 30 : 3))) {
            View tap = close[0];
            if (tap.getWidth() == 0 || tap.getHeight() == 0) {
                throw new AssertionError("the pop-up's Close has no size");
            }
            if (!runUntil(() -> tap.performClick() && !tap.isShown(), Duration.ofSeconds(5))) {
                throw new AssertionError("the pop-up stays after its Close");
            }
        }
    }

    /** The Close of a start pop-up that shows among the fragments or, nested, their child fragments; or null. */
    private static View startPopUpClose(List<Fragment> fragments) {
        for (Fragment shown : fragments) {
            View nested = shown.isAdded() ? startPopUpClose(shown.getChildFragmentManager().getFragments()) : null;
            if (nested != null) {
                return nested;
            }
            Dialog dialog = shown instanceof DialogFragment ? ((DialogFragment) shown).getDialog() : null;
            if (dialog == null || !dialog.isShowing()) {
                continue;
            }
            if (shown.getClass().getSimpleName().equals("HomeUserAgreeDialogFragment")) {
                return dialog.findViewById(R.id.btn_confirm_btn);
            }
            if (shown.getClass().getSimpleName().equals("HomePopDf")) {
                return dialog.findViewById(R.id.closeButton);
            }
            if (shown.getClass().getSimpleName().equals("VIPExpiredDialogFragment")) {
                return dialog.findViewById(R.id.tv_VIP_expired_close);
            }
            if (shown.getClass().getSimpleName().equals("HomePopUpMsgDf")) {
                return ((ViewGroup) dialog.findViewById(R.id.viewPager).getParent()).getChildAt(0);
            }
        }
        return null;
    }

    /**
     * A finger pulls the list down from its top and lets go, through the window of its screen, which then draws its
     * frames for a third of a second as the system's do (Robolectric draws none by itself, and a pull's spinner ends
     * its animation, and so starts the refresh, only as frames are drawn).
     */
    public static void pull(View list) {
        Activity screen = (Activity) list.getContext();
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        long down = SystemClock.uptimeMillis();
        for (int step = 0; step <= 21; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 21 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            screen.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, at[1] + 10 + step * 20, 0));
        }
        View window = screen.getWindow().getDecorView();
        Object attachInfo = ReflectionHelpers.getField(window, "mAttachInfo");
        Bitmap frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        for (int step = 0; step < 20; step++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
            window.draw(new Canvas(frame));
        }
    }

    public static void finishAll() {
        for (ActivityController<? extends Activity> controller : running) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        running.clear();
    }

    /**
     * Draws the activity's window into target/screens/NN-name.png, and each dialog a fragment shows over it into a
     * file of its own (NN-name-DialogClass.png); without native graphics, prints the texts each shows instead.
     */
    private void shot(Activity activity, String name) throws Exception {
        String file = String.format("%02d-%s", ++shots, name);
        save(activity.getWindow().getDecorView(), file);
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                Dialog dialog = fragment instanceof DialogFragment ? ((DialogFragment) fragment).getDialog() : null;
                if (dialog != null && dialog.isShowing()) {
                    save(dialog.getWindow().getDecorView(), file + "-" + fragment.getClass().getSimpleName());
                }
            }
        }
    }

    private static void save(View root, String name) throws Exception {
        if (!NATIVE_GRAPHICS) {
            List<String> texts = texts(root);
            texts.removeIf(String::isEmpty);
            System.out.println("StartApp: " + name + " shows " + texts);
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("StartApp: " + file);
    }
}
