package net.qiujuer.genius.blur;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * Stand-in for Genius-Android's StackBlur (not served by the registry): blurs a bitmap in Java, by a box blur
 * run three times over rows and columns, which comes close to the stack blur's gaussian look.
 */
public final class StackBlur {

    /**
     * The bitmap blurred with the radius in pixels; into the bitmap itself when it may be reused (as the library's
     * native code does, mutable or not), else into a copy.
     */
    public static Bitmap blur(Bitmap original, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap = canReuseInBitmap ? original : original.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] buffer = new int[Math.max(w, h)];
        for (int pass = 0; pass < 3; pass++) {
            for (int y = 0; y < h; y++) {
                boxBlur(pixels, y * w, 1, w, radius, buffer);
            }
            for (int x = 0; x < w; x++) {
                boxBlur(pixels, x, w, h, radius, buffer);
            }
        }
        if (bitmap.isMutable()) {
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        } else {
            // An immutable bitmap takes no setPixels: the pixels go in through a mutable copy's memory.
            Bitmap blurred = bitmap.copy(bitmap.getConfig(), true);
            blurred.setPixels(pixels, 0, w, 0, 0, w, h);
            ByteBuffer bytes = ByteBuffer.allocate(blurred.getByteCount());
            blurred.copyPixelsToBuffer(bytes);
            bytes.rewind();
            bitmap.copyPixelsFromBuffer(bytes);
        }
        return bitmap;
    }

    /**
     * Blurs one line of n pixels, starting at start and step apart, with a window of 2 * radius + 1.
     */
    private static void boxBlur(int[] pixels, int start, int step, int n, int radius, int[] buffer) {
        for (int i = 0; i < n; i++) {
            buffer[i] = pixels[start + i * step];
        }
        long a = 0, r = 0, g = 0, b = 0;
        int window = 2 * radius + 1;
        for (int i = -radius; i <= radius; i++) {
            int p = buffer[Math.min(Math.max(i, 0), n - 1)];
            a += p >>> 24;
            r += (p >> 16) & 0xff;
            g += (p >> 8) & 0xff;
            b += p & 0xff;
        }
        for (int i = 0; i < n; i++) {
            pixels[start + i * step] = (int) (a / window) << 24 | (int) (r / window) << 16 | (int) (g / window) << 8 | (int) (b / window);
            int out = buffer[Math.max(i - radius, 0)];
            int in = buffer[Math.min(i + radius + 1, n - 1)];
            a += (in >>> 24) - (out >>> 24);
            r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
            g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
            b += (in & 0xff) - (out & 0xff);
        }
    }
}
