/*
 * Input filter that rejects an edit whose inserted text is exactly one space; returning null
 * accepts every other edit unchanged.
 */
package app.util;

import android.text.InputFilter;
import android.text.Spanned;

public class SpaceInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return source.toString().equals(" ") ? "" : null;
    }
}
