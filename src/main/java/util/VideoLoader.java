/*
 * Reads video rows newest first through MediaLoader, adding each video with its duration to the
 * all-videos album and to the album of its bucket, made on first sight and kept in first-seen
 * order.
 */
package util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.quatetor.mcat.R;
import com.zalveren.album.entity.Video;
import com.zalveren.album.entity.VideoAlbum;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's videos as albums: first all of them (type -1), then one album per folder (type = its bucket id).
 * No videos give no albums.
 */
public class VideoLoader {

    public static List<VideoAlbum> load(Context context) {
        VideoAlbum all = new VideoAlbum(-1, context.getString(R.string.allVideos));
        Map<Integer, VideoAlbum> folders = new LinkedHashMap<>();
        String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME};
        // No selection, so every video in the store is read; a null cursor skips the loop.
        try (Cursor cursor = new MediaLoader(context).query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                Video video = new Video(cursor.getString(0), cursor.getLong(1));
                all.addVideo(video);
                VideoAlbum folder = folders.get(cursor.getInt(2));
                if (folder == null) {
                    // The folder album takes its bucket name from the row and its path from the
                    // first video's parent directory.
                    folder = new VideoAlbum(cursor.getInt(2), cursor.getString(3), new File(video.getPath()).getParent());
                    folders.put(cursor.getInt(2), folder);
                }
                folder.addVideo(video);
            }
        }
        List<VideoAlbum> albums = new ArrayList<>();
        // With no rows read, an empty list comes back, not a lone empty all-videos album.
        if (all.getCount() > 0) {
            albums.add(all);
            albums.addAll(folders.values());
        }
        return albums;
    }
}
