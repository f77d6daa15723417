package com.quatetor.mcat.host;

import android.graphics.Paint;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowNativePaint;
import org.robolectric.shadows.ShadowPaint;

/**
 * Test helper: Robolectric's legacy graphics (the mode that runs on Arm and x86 alike) leave text bounds empty, which
 * screens that size a bitmap to their title's bounds (HomeFragment's tab underline) cannot take. This gives the
 * bounds of the text as legacy measureText measures it, one text size high. Native graphics (StartApp's screenshots)
 * keep their own paint.
 */
@Implements(value = Paint.class, shadowPicker = ShadowTextBoundsPaint.Picker.class)
public class ShadowTextBoundsPaint extends ShadowPaint {

    public static final class Picker extends GraphicsShadowPicker<Object> {
        public Picker() {
            super(ShadowTextBoundsPaint.class, ShadowNativePaint.class);
        }
    }

    @Implementation
    protected void getTextBounds(String text, int start, int end, Rect bounds) {
        bounds.set(0, 0, (int) Math.ceil(measureText(text, start, end)), (int) Math.ceil(getTextSize()));
    }
}
