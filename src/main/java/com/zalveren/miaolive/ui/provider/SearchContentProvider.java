/*
 * Serves read-only search data through a content provider. A static UriMatcher maps each incoming
 * URI to one of three codes. getType reports MIME types for the two city paths. query sends
 * suggestion and list lookups to LocalStore.querySuggestions and single-item lookups to
 * LocalStore.queryByUri, each with a fixed column set. Insert, update and delete throw
 * UnsupportedOperationException, so only reads are answered.
 */
package com.zalveren.miaolive.ui.provider;

import app.storage.LocalStore;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;

public class SearchContentProvider extends ContentProvider {

    /**
     * Match codes returned by uriMatcher; getType and query switch on these values, so they must
     * stay distinct.
     */
    private final static int SEARCH_ALL = 0;
    private final static int SEARCH_NUMBER = 1;
    private final static int SEARCH_SUGGEST = 2;

    /**
     * Built once when the class loads and shared by every instance; URIs that fit no registered
     * pattern match none of the switch cases, so getType and query return null for them.
     */
    private static UriMatcher uriMatcher = buildUriMatcher();

    private static UriMatcher buildUriMatcher() {
        final String authority = "com.quatetor.mcat.SearchContentProvider";

        UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        // "city" stands for the whole list, while "city/#" matches exactly one numeric segment:
        // city/42 gives SEARCH_NUMBER, but city/abc matches nothing.
        sUriMatcher.addURI(authority, "city", SEARCH_ALL);
        sUriMatcher.addURI(authority, "city/#", SEARCH_NUMBER);

        // Both the bare suggestion path and the path with one trailing keyword segment map to
        // SEARCH_SUGGEST, so suggestion requests reach query either way.
        sUriMatcher.addURI(authority, SearchManager.SUGGEST_URI_PATH_QUERY, SEARCH_SUGGEST);
        sUriMatcher.addURI(authority, SearchManager.SUGGEST_URI_PATH_QUERY + "/*", SEARCH_SUGGEST);
        return sUriMatcher;

    }

    public SearchContentProvider() {
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        // Implement this to handle requests to delete one or more rows.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public String getType(@NonNull Uri uri) {

        // Only the two city paths have MIME types, "dir" for a list and "item" for one row;
        // suggestion and unmatched URIs fall through to null.
        switch (uriMatcher.match(uri)) {
            case SEARCH_ALL:
                return "vnd.android.cursor.dir/city";
            case SEARCH_NUMBER:
                return "vnd.android.cursor.item/city";
        }

        return null;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        // TODO: Implement this to handle requests to insert a new row.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public boolean onCreate() {
        // No setup is done here; LocalStore is obtained in each query call through getContext().
        return true;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String orderBy) {

        switch (uriMatcher.match(uri)) {
            // SEARCH_SUGGEST has no break and falls through into SEARCH_ALL, so suggestion and
            // city-list requests run the same lookup.
            case SearchContentProvider.SEARCH_SUGGEST:
                //content://com.quatetor.mcat.SearchContentProvider/search_suggest_query/keyword

            case SearchContentProvider.SEARCH_ALL:
                // The term comes from selectionArgs[0], not from the URI's keyword segment, so
                // callers must pass selectionArgs with at least one element; lowercasing makes
                // "Paris" and "paris" send the same term.
                String query = selectionArgs[0].toLowerCase();
                // Columns follow the SearchManager suggestion layout: _id, display text, intent
                // data id and icon.
                String[] columns = new String[]{
                        "_id",
                        SearchManager.SUGGEST_COLUMN_TEXT_1,
                        SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID,
                        SearchManager.SUGGEST_COLUMN_ICON_1
                };
                return LocalStore.getInstance(getContext()).querySuggestions(query, columns);

            case SearchContentProvider.SEARCH_NUMBER:
                //content://com.quatetor.mcat.SearchContentProvider/city/#
                String[] columns_all = new String[]{
                        "_id",
                        SearchManager.SUGGEST_COLUMN_TEXT_1
                };
                // The whole URI is passed on rather than a parsed id, with only _id and display
                // text requested.
                return LocalStore.getInstance(getContext()).queryByUri(uri, columns_all);
        }

        // Unmatched URIs get null, not an empty cursor.
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        // TODO: Implement this to handle requests to update one or more rows.
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
