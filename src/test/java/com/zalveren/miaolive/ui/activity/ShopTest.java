/*
 * Drives the app end to end under Robolectric and checks each result through the screen, toasts,
 * the clipboard, started intents or a direct request to the backend rule. Most tests share one
 * path: logIn runs splash and login and returns home, fromMe taps an entry on the me tab and
 * launches the activity it started, and the test then acts on that activity's lists. row,
 * waitForRows and waitFor carry the timing: they lay lists out and poll with StartApp.runUntil up
 * to WAIT, because server replies arrive asynchronously. Steps depend on their order: login before
 * any screen, a screen before its rows, and a row before its dialog.
 */
package com.zalveren.miaolive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetor.mcat.R;
import com.quatetor.mcat.host.BackendRule;
import com.quatetor.mcat.host.StartApp;
import com.zalveren.miaolive.model.AdVideoInfo;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.ui.fragment.MySkinUseDialogFragment;
import com.zalveren.miaolive.ui.fragment.PropGiveSuccessDialogFragment;
import com.zalveren.miaolive.ui.fragment.ShopPurchaseDialogFragment;
import com.zalveren.miaolive.ui.fragment.ShopPurchaseSuccessDialogFragment;
import com.zalveren.miaolive.ui.view.AdWatchPopupWindow;
import com.zalveren.miaolive.ui.view.SharePopup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.Supplier;

/**
 * The shop and the screens beside it, logged in through the start against the backend stand-in: buying, giving and
 * wearing skins, the VJ-star and premium skins, top-up channels, the ad videos that pay coins, the income log and
 * sharing. Each test is a fresh process (its own instrumentedPackages), since the app's singletons outlive a test.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /**
     * Upper bound for every poll. runUntil returns false when the time runs out, so a call wrapped
     * in assertTrue fails, while a bare call simply carries on.
     */
    private static final Duration WAIT = Duration.ofSeconds(20);

    /**
     * Gives each test its own backend. get() returns the object whose url() the get helper builds
     * on, and which aSkinDialogClosedBeforeItLoadsLeavesMySkins locks.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    @Config(instrumentedPackages = "shop.buy")
    public void aSkinBoughtInTheShopIsAmongMySkins() throws Exception {
        Activity home = logIn(10002, "leo2024");
        FragmentActivity shop = fromMe(home, R.id.top_shop_action);
        // At least three rows are required, because buy reads position 2 next.
        RecyclerView mall = waitForRows(shop.findViewById(R.id.loadMoreList), 3);

        // Highest price first: the chat bubble, the cheapest, is last.
        buy(shop, mall, 2);
        // The success dialog is a child of one of the shop's page fragments, not of the activity,
        // so child searches the pages' child managers.
        assertNotNull(waitFor(() -> child(shop, ShopPurchaseSuccessDialogFragment.class)));

        // home is still the me page under the shop, so its wishlist entry can be tapped directly;
        // exactly one row means the new skin is the only one.
        FragmentActivity mine = fromMe(home, R.id.menu_wishlist);
        RecyclerView skins = waitForRows(mine.findViewById(R.id.skinRecycler), 1);
        assertEquals(1, skins.getAdapter().getItemCount());
    }

    @Test
    @Config(instrumentedPackages = "shop.coins")
    public void eachPurchaseTakesItsPriceUntilTheCoinsRunOut() throws Exception {
        Activity home = logIn(10002, "leo2024");
        FragmentActivity shop = fromMe(home, R.id.top_shop_action);
        RecyclerView mall = waitForRows(shop.findViewById(R.id.loadMoreList), 3);

        // 800 coins: the golden frame's week (300) twice, then 200 are left.
        for (int bought = 0; bought < 2; bought++) {
            // Worked example: 800 coins less 300 is 500, less 300 again is 200, so the third buy
            // of the same 300 week cannot be paid.
            buy(shop, mall, 1);
            ShopPurchaseSuccessDialogFragment done = waitFor(() -> child(shop, ShopPurchaseSuccessDialogFragment.class));
            done.dismiss();
            // Waits until the dismissed dialog is gone. Without this, the next waitFor could
            // return the old success dialog and the loop would pass without a real purchase.
            StartApp.runUntil(() -> child(shop, ShopPurchaseSuccessDialogFragment.class) == null, WAIT);
        }
        // The third dialog is kept so the test can check that it stays open after the refusal.
        ShopPurchaseDialogFragment third = buy(shop, mall, 1);

        // String.valueOf turns a missing toast into the text "null", so the comparison fails and
        // the poll retries instead of throwing.
        assertTrue(StartApp.runUntil(() -> "Not enough coins".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), WAIT));
        assertTrue(third.isShowing());
        // No success dialog may appear for the refused purchase.
        assertEquals(null, child(shop, ShopPurchaseSuccessDialogFragment.class));
        // The me page behind the shop shows the coins left (its binding's label1), as the socket tells them.
        TextView coins = home.findViewById(R.id.divider_1);
        // Polled, because the balance label updates only when the socket reports the new amount.
        assertTrue(StartApp.runUntil(() -> "200".equals(coins.getText().toString()), WAIT));
    }

    @Test
    @Config(instrumentedPackages = "shop.sort")
    public void theSortButtonOrdersTheMallByPrice() throws Exception {
        FragmentActivity shop = fromMe(logIn(10002, "leo2024"), R.id.top_shop_action);
        RecyclerView mall = waitForRows(shop.findViewById(R.id.loadMoreList), 3);
        // Before any sort click, the mall's own first row is the sports car.
        assertEquals("Sports car", skinName(mall, 0));

        // Highest first, then the mall's own order, then lowest first.
        shop.findViewById(R.id.tv_point).performClick();
        // The first click puts the golden frame on top; the second puts the chat bubble there.
        assertTrue(StartApp.runUntil(() -> "Golden frame".equals(skinName(mall, 0)), WAIT));
        shop.findViewById(R.id.tv_point).performClick();
        assertTrue(StartApp.runUntil(() -> "Chat bubble".equals(skinName(mall, 0)), WAIT));
    }

    @Test
    @Config(instrumentedPackages = "shop.wear")
    public void aSkinOfMineIsPutOnFromItsDialog() throws Exception {
        FragmentActivity mine = fromMe(logIn(10001, "mimi2024"), R.id.menu_wishlist);
        RecyclerView skins = waitForRows(mine.findViewById(R.id.skinRecycler), 1);

        // tap waits past the click throttle. The row opens the use dialog, found in the activity's
        // own fragment manager.
        tap(row(skins, 0));
        MySkinUseDialogFragment dialog = waitFor(() -> shown(mine.getSupportFragmentManager(), MySkinUseDialogFragment.class));
        TextView action = dialog.getView().findViewById(R.id.action_text);
        // contentEquals compares the String with the label's CharSequence directly. The label
        // reads "use" only once the dialog's request has answered.
        assertTrue(StartApp.runUntil(() -> mine.getString(R.string.common_use).contentEquals(action.getText()), WAIT));

        // Tapping the same label makes it change to the in-use text.
        tap(action);
        assertTrue(StartApp.runUntil(() -> mine.getString(R.string.text_skin_in_use).contentEquals(action.getText()), WAIT));
    }

    @Test
    @Config(instrumentedPackages = "shop.wear.closed")
    public void aSkinDialogClosedBeforeItLoadsLeavesMySkins() throws Exception {
        FragmentActivity mine = fromMe(logIn(10001, "mimi2024"), R.id.menu_wishlist);
        RecyclerView skins = waitForRows(mine.findViewById(R.id.skinRecycler), 1);

        // The server is slow (busy with another request): she opens her skin and closes it before it answers.
        synchronized (backend.get()) {
            // Everything up to the closing brace runs while this thread holds the backend object's
            // lock, so the dialog is opened and closed before its reply comes back.
            tap(row(skins, 0));
            MySkinUseDialogFragment dialog = waitFor(() -> shown(mine.getSupportFragmentManager(), MySkinUseDialogFragment.class));
            // Closes the dialog the way the back key does, not through dismiss.
            dialog.getDialog().onBackPressed();
            assertTrue(StartApp.runUntil(() -> shown(mine.getSupportFragmentManager(), MySkinUseDialogFragment.class) == null, WAIT));
        }
        // Its late answer is dropped, and her skins stay.
        StartApp.runUntil(() -> false, Duration.ofSeconds(2));
        // After two seconds of looper time with a condition that never holds, the late reply has
        // been processed and the skins screen must still be open.
        assertFalse(mine.isFinishing());
    }

    @Test
    @Config(instrumentedPackages = "shop.give")
    public void aSkinGivenToASearchedUserIsTheirs() throws Exception {
        FragmentActivity shop = fromMe(logIn(10003, "nora2024"), R.id.top_shop_action);
        RecyclerView mall = waitForRows(shop.findViewById(R.id.loadMoreList), 3);
        // The golden frame's give button
        tap(row(mall, 1).findViewById(R.id.tv_title));
        // The give button starts a new activity; nextStarted takes its intent and launch brings it
        // up.
        FragmentActivity give = (FragmentActivity) StartApp.launch(StartApp.nextStarted(WAIT));
        // Two purchase options must be loaded; the first is picked.
        RecyclerView options = waitForRows(give.findViewById(R.id.purchaseRecycler), 2);
        tap(row(options, 0));

        tap(give.findViewById(R.id.select_search_tab));
        ((TextView) give.findViewById(R.id.searchEdit)).setText("Leo");
        // The search runs on the server, so the result list is awaited before its first user is
        // tapped.
        tap(give.findViewById(R.id.search_icon));
        RecyclerView found = waitForRows(give.findViewById(R.id.searchRecycler), 1);
        tap(row(found, 0));
        tap(give.findViewById(R.id.buy_icon));
        // 300 ms of looper time lets the confirmation dialog be created before it is read.
        StartApp.runUntil(() -> false, Duration.ofMillis(300));
        // The latest dialog created is the confirmation the buy icon opened; its positive button
        // sends the gift.
        AlertDialog confirm = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertNotNull(waitFor(() -> shown(give.getSupportFragmentManager(), PropGiveSuccessDialogFragment.class)));
        // Read straight from the server for the recipient, 10002. The gift has landed if the list
        // contains the golden frame's SID 1.
        assertTrue(get("/skin/getmyskinlist?useridx=10002&skinType=0&page=1&pagesize=20").contains("\"SID\":1"));
    }

    @Test
    @Config(instrumentedPackages = "shop.vjstar")
    public void anAnchorReceivesTheVjStarSkin() throws Exception {
        FragmentActivity shop = fromMe(logIn(10001, "mimi2024"), R.id.top_shop_action);
        RecyclerView stars = waitForRows(shop.findViewById(R.id.recyclerView), 1);
        // The first VJ-star row's button claims the skin for the logged-in anchor.
        row(stars, 0).findViewById(R.id.countText).performClick();

        assertTrue(StartApp.runUntil(() -> "Received".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), WAIT));
        // After the claim, the row's button is disabled so it cannot be claimed twice.
        assertFalse(row(stars, 0).findViewById(R.id.countText).isEnabled());
    }

    @Test
    @Config(instrumentedPackages = "shop.premium")
    public void thePremiumSkinNeedsItsVipLevel() throws Exception {
        FragmentActivity shop = fromMe(logIn(10001, "mimi2024"), R.id.top_shop_action);
        ((ViewPager) shop.findViewById(R.id.viewPager_2)).setCurrentItem(2);
        // Page index 2 of the shop's pager holds the premium list, which loads only after that
        // page is selected.
        RecyclerView premium = waitForRows(shop.findViewById(R.id.loadMoreRecyclerView), 1);
        row(premium, 0).findViewById(R.id.nameText).performClick();

        // The logged-in user's VIP level is below the skin's requirement, so only the toast
        // appears.
        assertTrue(StartApp.runUntil(() -> "Needs VIP 2".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), WAIT));
    }

    @Test
    @Config(instrumentedPackages = "shop.topup")
    public void aPayChannelOpensItsPageForTheUser() throws Exception {
        Activity topUp = fromMe(logIn(10002, "leo2024"), R.id.menu_help_center);
        View trueMoney = topUp.findViewById(R.id.btn_truemoney);
        // The channel button stays hidden until the channel list has loaded.
        assertTrue(StartApp.runUntil(() -> trueMoney.getVisibility() == View.VISIBLE, WAIT));

        trueMoney.performClick();

        // Takes the next intent the application was asked to start, the one the click just sent.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // Only the URL's prefix is checked, since the page may add its own query.
        assertTrue(page.getStringExtra("web_url").startsWith("https://pay.example/truemoney"));
    }

    @Test
    @Config(instrumentedPackages = "shop.adwatch")
    public void watchingAnAdVideoToItsTargetSecondPaysItsCoins() throws Exception {
        Activity home = logIn(10002, "leo2024");
        // Balance before watching; the end check compares against it, not against a fixed number.
        long before = User.get().getCash();
        // The ad list is fetched by the test itself, unwrapped by data to its data member, and
        // parsed with Gson into the model the popup takes.
        AdVideoInfo ads = new com.google.gson.Gson().fromJson(data(get("/activity/videowatchlist?useridx=10002&mtype=1")), AdVideoInfo.class);
        AdWatchPopupWindow popup = new AdWatchPopupWindow(home, ads, 1);
        popup.show(home);
        popup.getContentView().findViewById(R.id.btn_watch).performClick();

        Intent watch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The watch button must have started the player activity, which is then launched by hand.
        assertEquals(WatchADActivity.class.getName(), watch.getComponent().getClassName());
        Activity player = StartApp.launch(watch);

        // The ad's target is its 15th second; 20 coins then.
        assertTrue(StartApp.runUntil(() -> User.get().getCash() == before + 20, Duration.ofSeconds(40)));
        // The player closes itself after paying.
        assertTrue(StartApp.runUntil(player::isFinishing, Duration.ofSeconds(40)));
    }

    @Test
    @Config(instrumentedPackages = "shop.income")
    public void theLiveIncomeLogListsWhoPaid() throws Exception {
        logIn(10001, "mimi2024");
        // Launched directly, not from the me tab; it needs only the session logIn created.
        Activity log = StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), PayLiveLogActivity.class));

        RecyclerView rows = waitForRows(log.findViewById(R.id.recyclerView), 1);
        // The first row's nickname is read from a laid-out view holder.
        assertEquals("Leo", ((TextView) row(rows, 0).findViewById(R.id.tv_log_nickname)).getText().toString());
    }

    @Test
    @Config(instrumentedPackages = "shop.share")
    public void copyingAShareLinkPutsItOnTheClipboard() throws Exception {
        Activity home = logIn(10002, "leo2024");
        // The decor view anchors the popup; the URL passed here is what the copy row must place on
        // the clipboard.
        SharePopup share = new SharePopup(home, home.getWindow().getDecorView(), 0, 2, "https://web.example/page", "Page");
        share.show();

        tap(share.getContentView().findViewById(R.id.ll_copy));

        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        // The primary clip's first item must hold exactly the URL passed to the popup.
        assertEquals("https://web.example/page", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    @Config(instrumentedPackages = "shop.facebook")
    public void aFacebookShareWithoutFacebookEndsWithItsNotice() throws Exception {
        // No login is needed: the activity gets everything it uses from this intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FacebookShareActivity.class);
        intent.putExtra("web_url", "https://web.example/page");
        Activity facebook = StartApp.launch(intent);

        // Without the Facebook app, the activity shows a notice and finishes itself.
        assertTrue(StartApp.runUntil(facebook::isFinishing, WAIT));
        // At least one toast must have been shown.
        assertFalse(ShadowToast.shownToastCount() == 0);
    }

    /** Taps the buy button of the mall's row, picks its first option and buys; returns the purchase dialog. */
    private static ShopPurchaseDialogFragment buy(FragmentActivity shop, RecyclerView mall, int position) throws Exception {
        // The tv_content view in a mall row is its buy button; it opens the purchase dialog as a
        // child of a shop page.
        row(mall, position).findViewById(R.id.tv_content).performClick();
        ShopPurchaseDialogFragment dialog = waitFor(() -> child(shop, ShopPurchaseDialogFragment.class));
        // The options load after the dialog opens, so one row is awaited before the first is
        // tapped.
        RecyclerView options = waitForRows(dialog.getView().findViewById(R.id.purchaseRecycler), 1);
        tap(row(options, 0));
        dialog.getView().findViewById(R.id.buyButton).performClick();
        // Returned so a caller can check the dialog after a refused purchase.
        return dialog;
    }

    /** Opens the me tab of home and taps its entry; returns the screen the entry starts. */
    private static FragmentActivity fromMe(Activity home, int entry) throws Exception {
        tap(home.findViewById(R.id.meLl));
        // One second of looper time lets the me page show before its entry view is looked up.
        StartApp.runUntil(() -> false, Duration.ofSeconds(1));
        tap(home.findViewById(entry));
        // Assumes the entry starts a FragmentActivity; any other activity throws
        // ClassCastException here.
        return (FragmentActivity) StartApp.launch(StartApp.nextStarted(WAIT));
    }

    /** A tap as a user makes it: the app takes one tap each 600 ms (ClickThrottle), so it waits that long first. */
    private static void tap(View view) throws InterruptedException {
        // 700 ms clears the 600 ms window even right after the previous tap.
        Thread.sleep(700);
        view.performClick();
    }

    private static String skinName(RecyclerView mall, int position) {
        View row = row(mall, position);
        // null while the row is not bound yet, so a poll comparing against it simply retries.
        return row == null ? null : ((TextView) row.findViewById(R.id.purchase_tv)).getText().toString();
    }

    /** The row at the position, scrolled into view and laid out. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Robolectric runs no layout pass by itself, so the list is measured and laid out at a
        // fixed 1080×1920. Otherwise it binds no view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Runs posts queued by the scroll and layout so the holder for the position is bound.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Still null if the position is outside the adapter or was not laid out.
        return holder == null ? null : holder.itemView;
    }

    private static RecyclerView waitForRows(RecyclerView list, int rows) throws InterruptedException {
        // The adapter may be set late, hence the null check; the comparison is at least, so extra
        // rows pass.
        assertTrue(StartApp.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= rows, WAIT));
        return list;
    }

    /** A dialog fragment of that class shown by a fragment of the activity. */
    private static <T extends Fragment> T child(FragmentActivity activity, Class<T> type) {
        // Searches every fragment of the activity's manager and returns the first match found in a
        // child manager.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            // getChildFragmentManager throws on a fragment that is not attached, so fragments not
            // yet added are skipped.
            T found = page.isAdded() ? shown(page.getChildFragmentManager(), type) : null;
            if (found != null) return found;
        }
        return null;
    }

    private static <T extends Fragment> T shown(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            // A fragment counts only once its view exists, so a dialog still being created or
            // already torn down is not returned.
            if (type.isInstance(fragment) && fragment.getView() != null) return type.cast(fragment);
        }
        return null;
    }

    private static <T> T waitFor(Supplier<T> found) throws InterruptedException {
        Object[] value = new Object[1];
        // The one-element array carries the found value out of the lambda, which cannot assign a
        // local; the loop stops on the first non-null.
        StartApp.runUntil(() -> (value[0] = found.get()) != null, WAIT);
        @SuppressWarnings("unchecked") T result = (T) value[0];
        // Turns a timeout into a test failure instead of a later NullPointerException.
        assertNotNull(result);
        return result;
    }

    /** A reply of the backend stand-in, read as the app's code would not: straight from the test. */
    private String get(String pathAndQuery) throws Exception {
        // Not static, because it needs the rule instance; it bypasses the app's HTTP stack and
        // session.
        try (InputStream in = new URL(backend.get().url() + pathAndQuery).openStream()) {
            // The whole body is read and decoded as UTF-8.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String data(String reply) {
        // Returns the JSON text of the reply's data member; a reply that is not an object throws.
        return com.google.gson.JsonParser.parseString(reply).getAsJsonObject().get("data").toString();
    }

    /**
     * A first start: agreement, then the login screen, where the user logs in; returns the home screen.
     */
    private static Activity logIn(int idx, String password) throws Exception {
        Activity splash = StartApp.launch(StartApp.launcherIntent());
        // The agreement screen must be accepted before the login screen is started.
        splash.findViewById(R.id.btn_agree).performClick();
        Activity login = StartApp.launch(StartApp.nextStarted(WAIT));
        ((TextView) login.findViewById(R.id.editText17)).setText(String.valueOf(idx));
        ((TextView) login.findViewById(R.id.editText19)).setText(password);
        ((CompoundButton) login.findViewById(R.id.checkBox20)).setChecked(true);
        // The checkbox is checked before the login button is pressed.
        login.findViewById(R.id.firstText).performClick();
        Activity home = StartApp.launch(StartApp.nextStarted(WAIT));
        // The pop-ups shown after login are closed so later taps on home reach its views.
        StartApp.closeStartPopUps((FragmentActivity) home);
        return home;
    }
}
