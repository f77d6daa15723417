/*
 * Reads image rows newest first through MediaLoader and puts each photo into the all-photos album
 * and into the album of its bucket, one album per bucket id in first-seen order. The all-photos
 * album leads the list whether or not any row came back.
 */
package util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.quatetor.mcat.R;
import com.zalveren.album.entity.PhotoAlbum;
import com.zalveren.album.entity.PhotoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's photos as albums: first all of them (type -1, there even when empty), then one album per folder
 * (type = its bucket id). mimeTypes, when given, keeps only photos of those types.
 */
public class PhotoLoader {

    public static List<PhotoAlbum> load(Context context, String[] mimeTypes) {
        PhotoAlbum all = new PhotoAlbum(-1, context.getString(R.string.allPhotos));
        Map<Integer, PhotoAlbum> folders = new LinkedHashMap<>();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // One placeholder per mime type: {"image/jpeg", "image/png"} gives mime_type IN (?,?) with
        // the array as its arguments; null selects every image.
        String selection = mimeTypes == null ? null : MediaStore.Images.Media.MIME_TYPE + " IN ("
                + String.join(",", Collections.nCopies(mimeTypes.length, "?")) + ")";
        try (Cursor cursor = new MediaLoader(context).query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, selection, mimeTypes)) {
            // A null cursor, when the store cannot be read, skips the loop and leaves only the
            // empty all-photos album.
            while (cursor != null && cursor.moveToNext()) {
                PhotoItem photo = new PhotoItem(cursor.getString(0));
                all.addItem(photo);
                PhotoAlbum folder = folders.get(cursor.getInt(1));
                if (folder == null) {
                    // The folder's path comes from the parent directory of the first photo seen in
                    // that bucket.
                    folder = new PhotoAlbum(cursor.getInt(1), cursor.getString(2), new File(photo.getPath()).getParent());
                    folders.put(cursor.getInt(1), folder);
                }
                folder.addItem(photo);
            }
        }
        List<PhotoAlbum> albums = new ArrayList<>(Arrays.asList(all));
        albums.addAll(folders.values());
        return albums;
    }
}
