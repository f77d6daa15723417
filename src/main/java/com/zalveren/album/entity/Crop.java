package com.zalveren.album.entity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * How the photo picker cuts the photo it returns: a centred square, scaled to this side in pixels.
 */
public class Crop implements Serializable {

    private final int size;

    public Crop(int size) {
        this.size = size;
    }

    /**
     * Cuts the photo at path to the square and saves it as a JPEG in dir; returns the saved file's path, or the
     * given path when it is not a picture.
     */
    public String cut(String path, File dir) throws IOException {
        Bitmap photo = BitmapFactory.decodeFile(path);
        if (photo == null) {
            return path;
        }
        int side = Math.min(photo.getWidth(), photo.getHeight());
        Bitmap square = Bitmap.createBitmap(photo, (photo.getWidth() - side) / 2, (photo.getHeight() - side) / 2, side, side);
        Bitmap scaled = Bitmap.createScaledBitmap(square, size, size, true);
        File file = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }
}
