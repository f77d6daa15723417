package com.quatetor.mcat.host;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowNativeBitmapFactory;

/**
 * Test helper: Robolectric's legacy graphics (the mode that runs on Arm and x86 alike) decode a stream into a new
 * bitmap even when the options hand in one to reuse, where Android decodes into that one. Fresco's decoder always
 * hands in a bitmap from its pool and fails any decode that comes back in another, so no Fresco picture would load.
 * This decodes as legacy does and puts the pixels into the bitmap handed in. Native graphics keep their own factory.
 */
@Implements(value = BitmapFactory.class, shadowPicker = ShadowReusingBitmapFactory.Picker.class)
public class ShadowReusingBitmapFactory extends ShadowBitmapFactory {

    public static final class Picker extends GraphicsShadowPicker<Object> {
        public Picker() {
            super(ShadowReusingBitmapFactory.class, ShadowNativeBitmapFactory.class);
        }
    }

    @Implementation
    protected static Bitmap decodeStream(InputStream is, Rect outPadding, BitmapFactory.Options opts) {
        Bitmap decoded = ShadowBitmapFactory.decodeStream(is, outPadding, opts);
        Bitmap reuse = opts == null ? null : opts.inBitmap;
        if (decoded == null || reuse == null || reuse == decoded) {
            return decoded;
        }
        int w = decoded.getWidth();
        int h = decoded.getHeight();
        int[] pixels = new int[w * h];
        decoded.getPixels(pixels, 0, w, 0, 0, w, h);
        reuse.reconfigure(w, h, decoded.getConfig());
        reuse.setPixels(pixels, 0, w, 0, 0, w, h);
        return reuse;
    }
}
