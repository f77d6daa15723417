package io.rong.imkit.picture;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.picture.entity.LocalMedia;

/**
 * Stand-in for RongCloud IMKit's PictureSelector: the media picker, here the system's document picker, whose
 * result obtainMultipleResult reads back as LocalMedia; and a video player for a media address.
 */
public final class PictureSelector {

    private static Context appContext;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * This stub opens the system's document picker, unlike IMKit's PictureSelector, which shows
     * the kit's own gallery screen.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    /**
     * Plays the video at the address in the device's player.
     */
    public void externalPictureVideo(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(path), "video/*");
        activity.startActivity(intent);
    }

    /**
     * The media the picker returned.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                result.add(toLocalMedia(clip.getItemAt(i).getUri(), data.getType()));
            }
        } else if (data.getData() != null) {
            result.add(toLocalMedia(data.getData(), data.getType()));
        }
        return result;
    }

    private static LocalMedia toLocalMedia(Uri uri, String type) {
        String mimeType = appContext == null ? null : appContext.getContentResolver().getType(uri);
        if (mimeType == null) {
            mimeType = type != null ? type : "image/*";
        }
        long size = 0;
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            size = new File(uri.getPath()).length();
        } else if (appContext != null) {
            try (Cursor cursor = appContext.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    size = cursor.getLong(0);
                }
            } catch (RuntimeException e) {
                size = 0;
            }
        }
        long duration = 0;
        if (mimeType.startsWith("video") && appContext != null) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(appContext, uri);
                String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                duration = millis == null ? 0 : Long.parseLong(millis);
            } catch (RuntimeException e) {
                duration = 0;
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                    // nothing was opened
                }
            }
        }
        return new LocalMedia(uri.toString(), mimeType, size, duration);
    }
}
