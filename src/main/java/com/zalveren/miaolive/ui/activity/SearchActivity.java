/*
 * Searches either users or cities, using two fragments that share one container. A radio button
 * switches which fragment is visible, and showingUserSearch records the choice so search intents
 * reach the right one. On start, initView asks the server for a list of anchors, decrypts the
 * reply and hands the parsed list to both fragments. Search intents arrive through initView and
 * onNewIntent and are handled by handleIntent. The SearchView only exists once onCreateOptionsMenu
 * has run, so a picked suggestion that arrives earlier waits in pendingQuery and is submitted
 * there.
 */
package com.zalveren.miaolive.ui.activity;

import android.Manifest;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CursorAdapter;
import android.widget.RadioButton;
import android.widget.SearchView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalveren.miaolive.R;
import com.zalveren.miaolive.base.BaseActivity;
import com.zalveren.miaolive.model.CityAnchor;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.third.permission.EasyPermission;
import com.zalveren.miaolive.ui.fragment.SearchCityFragment;
import com.zalveren.miaolive.ui.fragment.SearchUserFragment;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import java.util.List;

import crypto.CipherUtil;

import app.util.JsonUtils;
import app.util.LocationHelper;

public class SearchActivity extends BaseActivity {


    private FragmentManager fragmentManager;
    private SearchCityFragment cityFragment;

    private SearchUserFragment userFragment;
    /**
     * Starts true to match the initial transaction, which shows the user fragment and hides the
     * city fragment.
     */
    private boolean showingUserSearch = true;

    /**
     * Stays null until the anchor request succeeds with a usable reply.
     */
    private List<CityAnchor> cityAnchors;
    /**
     * This is the adapter the SearchView built from the searchable configuration. It is kept so
     * city mode can reattach it after user mode removes it.
     */
    private CursorAdapter suggestionsAdapter;

    /**
     * Null until onCreateOptionsMenu runs, so code that runs earlier must not touch it.
     */
    private SearchView searchView;

    /**
     * Cleared once submitted, so a later menu rebuild does not submit the same text again.
     */
    private String pendingQuery;
    /**
     * ACTION_SEARCH goes to whichever fragment is selected. ACTION_VIEW comes from a picked
     * suggestion: the first row's text is put back into the search view and submitted. Before
     * onCreateOptionsMenu assigns searchView, the text waits in pendingQuery.
     */
    private void handleIntent(Intent intent) {
        // Both fragments are created in initView before handleIntent is first called, so the
        // routing here can call them directly.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            if (showingUserSearch) {
                userFragment.search(query);
            } else {
                cityFragment.search(query);
            }
        } else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri data = intent.getData();
            Cursor c = getContentResolver().query(data, null, null, null, null);
            if (c == null) {
                return;
            }
            // The cursor starts before the first row
            if (!c.moveToFirst()) {
                c.close();
                return;
            }
            String query = c.getString(1);
            // Every path after a non-null query closes the cursor before returning.
            c.close();
            if (searchView == null) {
                pendingQuery = query;
                return;
            }
            searchView.setQuery(query, true);
        }
    }

    /**
     * Returns null if the options menu has not been created yet.
     */
    public SearchView getSearchView() {
        return searchView;
    }

    @Override
    public void initView() {

        setContentView(R.layout.activity_search);

        RadioButton radioButton = findViewById(R.id.rb_user);

        fragmentManager = getSupportFragmentManager();

        cityFragment = new SearchCityFragment();
        userFragment = new SearchUserFragment();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Both fragments go into the same container and only visibility is toggled, so each keeps
        // its state when the user switches modes.
        transaction.add(io.rong.imkit.R.id.content, userFragment);
        transaction.add(io.rong.imkit.R.id.content, cityFragment);
        transaction.hide(cityFragment);
        transaction.commit();

        // Only the user radio button has a listener. Unchecking it, by picking the other option,
        // switches to city mode. The handler sets the query hint on searchView, so it relies on
        // onCreateOptionsMenu having already run.
        radioButton.setOnCheckedChangeListener((compoundButton, checked) -> {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (checked) {
                showingUserSearch = true;
                fragmentTransaction.show(userFragment);
                fragmentTransaction.hide(cityFragment);
                searchView.setQueryHint(getString(R.string.search_hint_user));
                fragmentTransaction.commit();
            } else {
                showingUserSearch = false;
                fragmentTransaction.show(cityFragment);
                fragmentTransaction.hide(userFragment);
                searchView.setQueryHint(getString(R.string.search_hint_city));
                fragmentTransaction.commit();
            }
        });

        transaction.show(userFragment);

        HttpRequest request = new HttpRequest("https://api.streaming.example/Room/GetRandomAnchor");
        request.addParam("version", "2.1.6");
        // Coordinates and the user idx are sent only when coarse location permission is granted
        // and a last known location is available. Otherwise the request carries only the version
        // parameter.
        if (EasyPermission.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            LocationHelper locationHelper = new LocationHelper(this);
            locationHelper.requestLocation();
            // The location is read right after the request is started, so it may be null, and then
            // no coordinates are added.
            Location location = locationHelper.getLastLocation();
            if (location != null) {
                request.addParam("lat", String.valueOf(location.getLatitude()));
                request.addParam("lon", String.valueOf(location.getLongitude()));
                request.addParam("useridx", String.valueOf(User.get().getIdx()));
            }
        }

        RequestHelper.execute(request, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String response) {
                // Only status 100 with a non-empty body is processed. Any other response leaves
                // both fragments without anchors.
                if (code == 100 && !TextUtils.isEmpty(response)) {
                    // The body is ciphertext. A null or empty result from decryption is skipped.
                    String json = CipherUtil.decrypt(response, "KEY_PLACEHOLDER0", "IV_PLACEHOLDER00");
                    if (json != null && !"".equals(json)) {
                        // Both fragments receive the same list instance.
                        cityAnchors = JsonUtils.parseList(json, CityAnchor[].class);
                        userFragment.updateAnchors(cityAnchors);
                        cityFragment.updateAnchors(cityAnchors);
                    }
                }
            }
        });



        // The launch intent is handled last, after both fragments exist.
        handleIntent(getIntent());
    }

    @Override
    public boolean isShowActionBar() {
        return true;
    }

    @Override
    public String initTitle() {
        return "";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_search, menu);

        MenuItem item = menu.findItem(R.id.search);
        SearchManager mgr = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) item.getActionView();
        searchView.setSearchableInfo(mgr.getSearchableInfo(getComponentName()));
        // Expands the search field at once instead of leaving it collapsed behind the menu icon.
        searchView.onActionViewExpanded();
        // Captured before any text change, because onQueryTextChange may set the SearchView's
        // adapter to null.
        suggestionsAdapter = searchView.getSuggestionsAdapter();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets the SearchView handle the submit itself, which with a
                // searchable configuration means issuing a search intent.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Runs on every text change. User mode hides suggestions by removing the adapter,
                // and city mode puts back the adapter captured earlier.
                if (showingUserSearch) {
                    searchView.setSuggestionsAdapter(null);
                } else {
                    searchView.setSuggestionsAdapter(suggestionsAdapter);
                }
                return true;
            }
        });

        if (pendingQuery != null) {
            searchView.setQuery(pendingQuery, true);
            pendingQuery = null;
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is not called, so getIntent still returns the original launch intent.
        handleIntent(intent);
    }
}
