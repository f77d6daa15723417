package io.rong.imkit.picture;

import android.app.Activity;
import android.content.Intent;

import io.rong.imkit.KitImageEngine;
import io.rong.imkit.picture.config.PictureMimeType;
import io.rong.imkit.picture.config.PictureSelectionConfig;

/**
 * Stand-in for RongCloud IMKit's PictureSelectionModel: the settings of one opening of the picker.
 */
public final class PictureSelectionModel {

    private final Activity activity;
    private final PictureSelectionConfig config = PictureSelectionConfig.getInstance();

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        config.chooseMode = mimeType;
    }

    /**
     * The engine is ignored in this stub, unlike IMKit, where it loads the picker's thumbnails.
     */
    public PictureSelectionModel loadImageEngine(KitImageEngine engine) {
        return this;
    }

    public PictureSelectionModel setRequestedOrientation(int orientation) {
        activity.setRequestedOrientation(orientation);
        return this;
    }

    public PictureSelectionModel videoDurationLimit(int seconds) {
        config.videoDurationLimit = seconds;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int count) {
        config.maxSelectNum = count;
        return this;
    }

    /**
     * The count is ignored in this stub; IMKit sets the number of columns in the picker grid.
     */
    public PictureSelectionModel imageSpanCount(int count) {
        return this;
    }

    public PictureSelectionModel isGif(boolean gif) {
        return this;
    }

    /**
     * Opens the picker; its result comes to the activity's onActivityResult under the request code.
     */
    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
        if (config.chooseMode == PictureMimeType.ofImage()) {
            intent.setType("image/*");
        } else {
            intent.setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.maxSelectNum > 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
